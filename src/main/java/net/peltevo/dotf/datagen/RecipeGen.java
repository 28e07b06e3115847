/*
 * Generates crafting recipes. m_245200_ first builds one vanilla shaped recipe for the gun
 * workbench block, then a run of workbench recipes for guns, a hammer, ammo, grenades and a
 * landmine, and passes each one to the same pWriter consumer. Each workbench chain calls crafting
 * with a category, a result and sometimes a third int argument, then addIngredient for each item
 * and amount, then addCriterion with a named trigger, and ends with build. Every workbench recipe
 * here lists one criterion per ingredient item, in the same order as its ingredients. Only the
 * final call of a chain touches pWriter, so a chain that stops early emits nothing.
 */
package net.peltevo.dotf.datagen;

import java.util.function.Consumer;

import net.minecraft.data.PackOutput;
import net.minecraft.data.recipes.FinishedRecipe;
import net.minecraft.data.recipes.RecipeCategory;
import net.minecraft.data.recipes.RecipeProvider;
import net.minecraft.data.recipes.ShapedRecipeBuilder;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.peltevo.crafting.WorkbenchIngredient;
import net.peltevo.crafting.WorkbenchRecipeBuilder;
import net.peltevo.registry.BlockRegistry;
import net.peltevo.registry.GunRegistry;
import net.peltevo.registry.ItemRegistry;

public class RecipeGen extends RecipeProvider {

    /**
     * Passes the PackOutput straight up to RecipeProvider; this class keeps no fields of its own,
     * so every recipe comes from m_245200_.
     */
    public RecipeGen(PackOutput output) {
        super(output);
    }

    /**
     * Recipes are emitted in source order, one per chain; no chain passes an explicit id to its
     * final call, so naming is left to each builder's default. Every workbench recipe uses
     * RecipeCategory.COMBAT, while the shaped one uses MISC.
     */
    protected void m_245200_(Consumer<FinishedRecipe> pWriter) {
        // The three pattern rows form a 3x3 grid. 'C' fills the top row, and 'I' fills the middle
        // row plus both outer cells of the bottom row, so one craft takes 3 of Blocks.f_50497_ and
        // 5 of Items.f_42416_. The space leaves the bottom centre empty. The two criteria,
        // "has_concrete" and "has_iron", name the same two items that the key maps.
        ShapedRecipeBuilder.m_245327_(RecipeCategory.MISC, BlockRegistry.GUN_WORKBENCH.get())
                .m_126130_("CCC")
                .m_126130_("III")
                .m_126130_("I I")
                .m_126127_('C', Blocks.f_50497_)
                .m_126127_('I', Items.f_42416_)
                .m_126132_("has_concrete", m_125977_(Blocks.f_50497_))
                .m_126132_("has_iron", m_125977_(Items.f_42416_))
                .m_176498_(pWriter);
        // The first gun recipe, and the only one that uses the item under "has_dyes_light_gray": 5
        // tungsten ingots, 3 of Items.f_42416_ and 2 of Items.f_42491_, ten items in total. Each
        // amount sits in WorkbenchIngredient.of next to its item, so changing a cost means
        // changing only that number.
        WorkbenchRecipeBuilder.crafting(RecipeCategory.COMBAT, GunRegistry.M6_MAGNUM.get())
                .addIngredient(WorkbenchIngredient.of(ItemRegistry.TUNGSTEN_INGOT.get(), 5))
                .addIngredient(WorkbenchIngredient.of(Items.f_42416_, 3))
                .addIngredient(WorkbenchIngredient.of(Items.f_42491_, 2))
                .addCriterion("has_tungsten_ingot", m_125977_(ItemRegistry.TUNGSTEN_INGOT.get()))
                .addCriterion("has_iron_ingot", m_125977_(Items.f_42416_))
                .addCriterion("has_dyes_light_gray", m_125977_(Items.f_42491_))
                .build(pWriter);
        // Same shape as the magnum recipe, but with 16 tungsten and the "has_dyes_gray" item
        // Items.f_42490_, which most of the following gun recipes also use; the total is 16 + 3 +
        // 2 = 21.
        WorkbenchRecipeBuilder.crafting(RecipeCategory.COMBAT, GunRegistry.MK50_SIDEKICK.get())
                .addIngredient(WorkbenchIngredient.of(ItemRegistry.TUNGSTEN_INGOT.get(), 16))
                .addIngredient(WorkbenchIngredient.of(Items.f_42416_, 3))
                .addIngredient(WorkbenchIngredient.of(Items.f_42490_, 2))
                .addCriterion("has_tungsten_ingot", m_125977_(ItemRegistry.TUNGSTEN_INGOT.get()))
                .addCriterion("has_iron_ingot", m_125977_(Items.f_42416_))
                .addCriterion("has_dyes_gray", m_125977_(Items.f_42490_))
                .build(pWriter);
        // Matches the MK50 recipe item for item except for tungsten, 19 instead of 16, so the two
        // differ by three ingots only.
        WorkbenchRecipeBuilder.crafting(RecipeCategory.COMBAT, GunRegistry.DISRUPTOR.get())
                .addIngredient(WorkbenchIngredient.of(ItemRegistry.TUNGSTEN_INGOT.get(), 19))
                .addIngredient(WorkbenchIngredient.of(Items.f_42416_, 3))
                .addIngredient(WorkbenchIngredient.of(Items.f_42490_, 2))
                .addCriterion("has_tungsten_ingot", m_125977_(ItemRegistry.TUNGSTEN_INGOT.get()))
                .addCriterion("has_iron_ingot", m_125977_(Items.f_42416_))
                .addCriterion("has_dyes_gray", m_125977_(Items.f_42490_))
                .build(pWriter);
        // Costs 25 + 5 + 3 = 33 items: tungsten, Items.f_42416_ and Items.f_42490_ in that order.
        WorkbenchRecipeBuilder.crafting(RecipeCategory.COMBAT, GunRegistry.MA5B_RIFLE.get())
                .addIngredient(WorkbenchIngredient.of(ItemRegistry.TUNGSTEN_INGOT.get(), 25))
                .addIngredient(WorkbenchIngredient.of(Items.f_42416_, 5))
                .addIngredient(WorkbenchIngredient.of(Items.f_42490_, 3))
                .addCriterion("has_tungsten_ingot", m_125977_(ItemRegistry.TUNGSTEN_INGOT.get()))
                .addCriterion("has_iron_ingot", m_125977_(Items.f_42416_))
                .addCriterion("has_dyes_gray", m_125977_(Items.f_42490_))
                .build(pWriter);
        // Costs 23 + 6 + 3 = 32, which is two tungsten fewer but one more Items.f_42416_ than the
        // MA5B recipe.
        WorkbenchRecipeBuilder.crafting(RecipeCategory.COMBAT, GunRegistry.M90_SHOTGUN.get())
                .addIngredient(WorkbenchIngredient.of(ItemRegistry.TUNGSTEN_INGOT.get(), 23))
                .addIngredient(WorkbenchIngredient.of(Items.f_42416_, 6))
                .addIngredient(WorkbenchIngredient.of(Items.f_42490_, 3))
                .addCriterion("has_tungsten_ingot", m_125977_(ItemRegistry.TUNGSTEN_INGOT.get()))
                .addCriterion("has_iron_ingot", m_125977_(Items.f_42416_))
                .addCriterion("has_dyes_gray", m_125977_(Items.f_42490_))
                .build(pWriter);
        // Costs 26 + 7 + 3 = 36; compared with the M90 recipe, it adds three tungsten and one
        // Items.f_42416_, while the dye count stays at 3.
        WorkbenchRecipeBuilder.crafting(RecipeCategory.COMBAT, GunRegistry.CQS48_SHOTGUN.get())
                .addIngredient(WorkbenchIngredient.of(ItemRegistry.TUNGSTEN_INGOT.get(), 26))
                .addIngredient(WorkbenchIngredient.of(Items.f_42416_, 7))
                .addIngredient(WorkbenchIngredient.of(Items.f_42490_, 3))
                .addCriterion("has_tungsten_ingot", m_125977_(ItemRegistry.TUNGSTEN_INGOT.get()))
                .addCriterion("has_iron_ingot", m_125977_(Items.f_42416_))
                .addCriterion("has_dyes_gray", m_125977_(Items.f_42490_))
                .build(pWriter);
        // Uses the same Items.f_42416_ and dye counts as the MA5B recipe (5 and 3), but 19
        // tungsten instead of 25, for a total of 27.
        WorkbenchRecipeBuilder.crafting(RecipeCategory.COMBAT, GunRegistry.M7_SMG.get())
                .addIngredient(WorkbenchIngredient.of(ItemRegistry.TUNGSTEN_INGOT.get(), 19))
                .addIngredient(WorkbenchIngredient.of(Items.f_42416_, 5))
                .addIngredient(WorkbenchIngredient.of(Items.f_42490_, 3))
                .addCriterion("has_tungsten_ingot", m_125977_(ItemRegistry.TUNGSTEN_INGOT.get()))
                .addCriterion("has_iron_ingot", m_125977_(Items.f_42416_))
                .addCriterion("has_dyes_gray", m_125977_(Items.f_42490_))
                .build(pWriter);
        // Differs from the M7 recipe by 3 more tungsten (22) and 1 more Items.f_42416_ (6); the
        // result item also differs, so both recipes exist side by side.
        WorkbenchRecipeBuilder.crafting(RecipeCategory.COMBAT, GunRegistry.M7_SMG_ODST.get())
                .addIngredient(WorkbenchIngredient.of(ItemRegistry.TUNGSTEN_INGOT.get(), 22))
                .addIngredient(WorkbenchIngredient.of(Items.f_42416_, 6))
                .addIngredient(WorkbenchIngredient.of(Items.f_42490_, 3))
                .addCriterion("has_tungsten_ingot", m_125977_(ItemRegistry.TUNGSTEN_INGOT.get()))
                .addCriterion("has_iron_ingot", m_125977_(Items.f_42416_))
                .addCriterion("has_dyes_gray", m_125977_(Items.f_42490_))
                .build(pWriter);
        // Costs 25 + 7 + 5 = 37; it is the first recipe here to take 5 of the "has_dyes_gray"
        // item.
        WorkbenchRecipeBuilder.crafting(RecipeCategory.COMBAT, GunRegistry.SRS99_SNIPER.get())
                .addIngredient(WorkbenchIngredient.of(ItemRegistry.TUNGSTEN_INGOT.get(), 25))
                .addIngredient(WorkbenchIngredient.of(Items.f_42416_, 7))
                .addIngredient(WorkbenchIngredient.of(Items.f_42490_, 5))
                .addCriterion("has_tungsten_ingot", m_125977_(ItemRegistry.TUNGSTEN_INGOT.get()))
                .addCriterion("has_iron_ingot", m_125977_(Items.f_42416_))
                .addCriterion("has_dyes_gray", m_125977_(Items.f_42490_))
                .build(pWriter);
        // Identical to the SRS99 recipe except for tungsten, 28 rather than 25, giving totals of
        // 40 against 37.
        WorkbenchRecipeBuilder.crafting(RecipeCategory.COMBAT, GunRegistry.SRSB99_SNIPER.get())
                .addIngredient(WorkbenchIngredient.of(ItemRegistry.TUNGSTEN_INGOT.get(), 28))
                .addIngredient(WorkbenchIngredient.of(Items.f_42416_, 7))
                .addIngredient(WorkbenchIngredient.of(Items.f_42490_, 5))
                .addCriterion("has_tungsten_ingot", m_125977_(ItemRegistry.TUNGSTEN_INGOT.get()))
                .addCriterion("has_iron_ingot", m_125977_(Items.f_42416_))
                .addCriterion("has_dyes_gray", m_125977_(Items.f_42490_))
                .build(pWriter);
        // The highest total in this list: 33 tungsten, 8 of Items.f_42416_ and 5 dye, 46 items in
        // all.
        WorkbenchRecipeBuilder.crafting(RecipeCategory.COMBAT, GunRegistry.BRUTE_SHOT.get())
                .addIngredient(WorkbenchIngredient.of(ItemRegistry.TUNGSTEN_INGOT.get(), 33))
                .addIngredient(WorkbenchIngredient.of(Items.f_42416_, 8))
                .addIngredient(WorkbenchIngredient.of(Items.f_42490_, 5))
                .addCriterion("has_tungsten_ingot", m_125977_(ItemRegistry.TUNGSTEN_INGOT.get()))
                .addCriterion("has_iron_ingot", m_125977_(Items.f_42416_))
                .addCriterion("has_dyes_gray", m_125977_(Items.f_42490_))
                .build(pWriter);
        // The only gun recipe whose dye criterion is "has_dyes_magenta" (Items.f_42537_); its
        // amounts of 19, 5 and 3 match the M7 recipe.
        WorkbenchRecipeBuilder.crafting(RecipeCategory.COMBAT, GunRegistry.NEEDLER.get())
                .addIngredient(WorkbenchIngredient.of(ItemRegistry.TUNGSTEN_INGOT.get(), 19))
                .addIngredient(WorkbenchIngredient.of(Items.f_42416_, 5))
                .addIngredient(WorkbenchIngredient.of(Items.f_42537_, 3))
                .addCriterion("has_tungsten_ingot", m_125977_(ItemRegistry.TUNGSTEN_INGOT.get()))
                .addCriterion("has_iron_ingot", m_125977_(Items.f_42416_))
                .addCriterion("has_dyes_magenta", m_125977_(Items.f_42537_))
                .build(pWriter);
        // Costs 20 + 5 + 3 = 28, one tungsten more than the M7 and needler recipes.
        WorkbenchRecipeBuilder.crafting(RecipeCategory.COMBAT, GunRegistry.MANGLER.get())
                .addIngredient(WorkbenchIngredient.of(ItemRegistry.TUNGSTEN_INGOT.get(), 20))
                .addIngredient(WorkbenchIngredient.of(Items.f_42416_, 5))
                .addIngredient(WorkbenchIngredient.of(Items.f_42490_, 3))
                .addCriterion("has_tungsten_ingot", m_125977_(ItemRegistry.TUNGSTEN_INGOT.get()))
                .addCriterion("has_iron_ingot", m_125977_(Items.f_42416_))
                .addCriterion("has_dyes_gray", m_125977_(Items.f_42490_))
                .build(pWriter);
        // The result comes from ItemRegistry rather than GunRegistry. Apart from the two grenade
        // recipes, this is the only one with four ingredients: 28 tungsten, 8 of Items.f_42416_, 5
        // of the "has_lapis_lazuli" item and 3 of the "has_stick" item, 44 in total.
        WorkbenchRecipeBuilder.crafting(RecipeCategory.COMBAT, ItemRegistry.GRAVITY_HAMMER.get())
                .addIngredient(WorkbenchIngredient.of(ItemRegistry.TUNGSTEN_INGOT.get(), 28))
                .addIngredient(WorkbenchIngredient.of(Items.f_42416_, 8))
                .addIngredient(WorkbenchIngredient.of(Items.f_42534_, 5))
                .addIngredient(WorkbenchIngredient.of(Items.f_42398_, 3))
                .addCriterion("has_tungsten_ingot", m_125977_(ItemRegistry.TUNGSTEN_INGOT.get()))
                .addCriterion("has_iron_ingot", m_125977_(Items.f_42416_))
                .addCriterion("has_lapis_lazuli", m_125977_(Items.f_42534_))
                .addCriterion("has_stick", m_125977_(Items.f_42398_))
                .build(pWriter);
        // From here on, each call to crafting passes a third argument (16 here), where the recipes
        // above use the two-argument form. The ingredients are 2 tungsten, 2 of Items.f_42416_ and
        // 1 of the "has_gunpowder" item Items.f_42403_.
        WorkbenchRecipeBuilder.crafting(RecipeCategory.COMBAT, ItemRegistry.M6G_MAGNUM_AMMO.get(), 16)
                .addIngredient(WorkbenchIngredient.of(ItemRegistry.TUNGSTEN_INGOT.get(), 2))
                .addIngredient(WorkbenchIngredient.of(Items.f_42416_, 2))
                .addIngredient(WorkbenchIngredient.of(Items.f_42403_, 1))
                .addCriterion("has_tungsten_ingot", m_125977_(ItemRegistry.TUNGSTEN_INGOT.get()))
                .addCriterion("has_iron_ingot", m_125977_(Items.f_42416_))
                .addCriterion("has_gunpowder", m_125977_(Items.f_42403_))
                .build(pWriter);
        // Uses the same ingredients and the same extra argument of 16 as the M6G ammo recipe; only
        // the result differs.
        WorkbenchRecipeBuilder.crafting(RecipeCategory.COMBAT, ItemRegistry.MK50_SIDEKICK_AMMO.get(), 16)
                .addIngredient(WorkbenchIngredient.of(ItemRegistry.TUNGSTEN_INGOT.get(), 2))
                .addIngredient(WorkbenchIngredient.of(Items.f_42416_, 2))
                .addIngredient(WorkbenchIngredient.of(Items.f_42403_, 1))
                .addCriterion("has_tungsten_ingot", m_125977_(ItemRegistry.TUNGSTEN_INGOT.get()))
                .addCriterion("has_iron_ingot", m_125977_(Items.f_42416_))
                .addCriterion("has_gunpowder", m_125977_(Items.f_42403_))
                .build(pWriter);
        // Passes 8 instead of 16 and takes 3 tungsten rather than 2; the other two amounts are
        // unchanged.
        WorkbenchRecipeBuilder.crafting(RecipeCategory.COMBAT, ItemRegistry.SHOTGUN_AMMO.get(), 8)
                .addIngredient(WorkbenchIngredient.of(ItemRegistry.TUNGSTEN_INGOT.get(), 3))
                .addIngredient(WorkbenchIngredient.of(Items.f_42416_, 2))
                .addIngredient(WorkbenchIngredient.of(Items.f_42403_, 1))
                .addCriterion("has_tungsten_ingot", m_125977_(ItemRegistry.TUNGSTEN_INGOT.get()))
                .addCriterion("has_iron_ingot", m_125977_(Items.f_42416_))
                .addCriterion("has_gunpowder", m_125977_(Items.f_42403_))
                .build(pWriter);
        // Passes 16 again; takes 3 tungsten and 2 each of Items.f_42416_ and Items.f_42403_, one
        // more Items.f_42403_ than the pistol ammo recipes.
        WorkbenchRecipeBuilder.crafting(RecipeCategory.COMBAT, ItemRegistry.M7_SMG_AMMO.get(), 16)
                .addIngredient(WorkbenchIngredient.of(ItemRegistry.TUNGSTEN_INGOT.get(), 3))
                .addIngredient(WorkbenchIngredient.of(Items.f_42416_, 2))
                .addIngredient(WorkbenchIngredient.of(Items.f_42403_, 2))
                .addCriterion("has_tungsten_ingot", m_125977_(ItemRegistry.TUNGSTEN_INGOT.get()))
                .addCriterion("has_iron_ingot", m_125977_(Items.f_42416_))
                .addCriterion("has_gunpowder", m_125977_(Items.f_42403_))
                .build(pWriter);
        // Like the M7 ammo recipe, but with 5 tungsten instead of 3, for a total of 9 input items
        // with the same argument of 16.
        WorkbenchRecipeBuilder.crafting(RecipeCategory.COMBAT, ItemRegistry.MA5B_RIFLE_AMMO.get(), 16)
                .addIngredient(WorkbenchIngredient.of(ItemRegistry.TUNGSTEN_INGOT.get(), 5))
                .addIngredient(WorkbenchIngredient.of(Items.f_42416_, 2))
                .addIngredient(WorkbenchIngredient.of(Items.f_42403_, 2))
                .addCriterion("has_tungsten_ingot", m_125977_(ItemRegistry.TUNGSTEN_INGOT.get()))
                .addCriterion("has_iron_ingot", m_125977_(Items.f_42416_))
                .addCriterion("has_gunpowder", m_125977_(Items.f_42403_))
                .build(pWriter);
        // Passes 8; takes 4 tungsten, 3 of Items.f_42416_ and 2 of Items.f_42403_, nine input
        // items.
        WorkbenchRecipeBuilder.crafting(RecipeCategory.COMBAT, ItemRegistry.SRS_SNIPER_AMMO.get(), 8)
                .addIngredient(WorkbenchIngredient.of(ItemRegistry.TUNGSTEN_INGOT.get(), 4))
                .addIngredient(WorkbenchIngredient.of(Items.f_42416_, 3))
                .addIngredient(WorkbenchIngredient.of(Items.f_42403_, 2))
                .addCriterion("has_tungsten_ingot", m_125977_(ItemRegistry.TUNGSTEN_INGOT.get()))
                .addCriterion("has_iron_ingot", m_125977_(Items.f_42416_))
                .addCriterion("has_gunpowder", m_125977_(Items.f_42403_))
                .build(pWriter);
        // The only workbench recipe without tungsten or Items.f_42416_: it takes 4 of the
        // "has_amethyst_shard" item and 1 of Items.f_42403_, with two criteria to match its two
        // ingredients.
        WorkbenchRecipeBuilder.crafting(RecipeCategory.COMBAT, ItemRegistry.KEMUKSURU.get(), 8)
                .addIngredient(WorkbenchIngredient.of(Items.f_151049_, 4))
                .addIngredient(WorkbenchIngredient.of(Items.f_42403_, 1))
                .addCriterion("has_amethyst_shard", m_125977_(Items.f_151049_))
                .addCriterion("has_gunpowder", m_125977_(Items.f_42403_))
                .build(pWriter);
        // Uses the same amounts as the M7 ammo recipe (3, 2 and 2), but passes 8 rather than 16.
        WorkbenchRecipeBuilder.crafting(RecipeCategory.COMBAT, ItemRegistry.MANGLER_AMMO.get(), 8)
                .addIngredient(WorkbenchIngredient.of(ItemRegistry.TUNGSTEN_INGOT.get(), 3))
                .addIngredient(WorkbenchIngredient.of(Items.f_42416_, 2))
                .addIngredient(WorkbenchIngredient.of(Items.f_42403_, 2))
                .addCriterion("has_tungsten_ingot", m_125977_(ItemRegistry.TUNGSTEN_INGOT.get()))
                .addCriterion("has_iron_ingot", m_125977_(Items.f_42416_))
                .addCriterion("has_gunpowder", m_125977_(Items.f_42403_))
                .build(pWriter);
        // Passes 2; its four ingredients total 6 + 2 + 4 + 2 = 14, and the last one is the
        // "has_dyes_green" item Items.f_42496_.
        WorkbenchRecipeBuilder.crafting(RecipeCategory.COMBAT, ItemRegistry.FRAGMENT_GRENADE.get(), 2)
                .addIngredient(WorkbenchIngredient.of(ItemRegistry.TUNGSTEN_INGOT.get(), 6))
                .addIngredient(WorkbenchIngredient.of(Items.f_42416_, 2))
                .addIngredient(WorkbenchIngredient.of(Items.f_42403_, 4))
                .addIngredient(WorkbenchIngredient.of(Items.f_42496_, 2))
                .addCriterion("has_tungsten_ingot", m_125977_(ItemRegistry.TUNGSTEN_INGOT.get()))
                .addCriterion("has_iron_ingot", m_125977_(Items.f_42416_))
                .addCriterion("has_gunpowder", m_125977_(Items.f_42403_))
                .addCriterion("has_dyes_green", m_125977_(Items.f_42496_))
                .build(pWriter);
        // Mirrors the fragment grenade recipe with 4 tungsten instead of 6 and the "has_dyes_blue"
        // item Items.f_42494_ as its fourth ingredient, 12 items in total.
        WorkbenchRecipeBuilder.crafting(RecipeCategory.COMBAT, ItemRegistry.PLASMA_GRENADE.get(), 2)
                .addIngredient(WorkbenchIngredient.of(ItemRegistry.TUNGSTEN_INGOT.get(), 4))
                .addIngredient(WorkbenchIngredient.of(Items.f_42416_, 2))
                .addIngredient(WorkbenchIngredient.of(Items.f_42403_, 4))
                .addIngredient(WorkbenchIngredient.of(Items.f_42494_, 2))
                .addCriterion("has_tungsten_ingot", m_125977_(ItemRegistry.TUNGSTEN_INGOT.get()))
                .addCriterion("has_iron_ingot", m_125977_(Items.f_42416_))
                .addCriterion("has_gunpowder", m_125977_(Items.f_42403_))
                .addCriterion("has_dyes_blue", m_125977_(Items.f_42494_))
                .build(pWriter);
        // The only workbench result taken from BlockRegistry. It passes 2 and takes 8 tungsten, 3
        // of Items.f_42416_ and 6 of Items.f_42403_, the largest amount of Items.f_42403_ in the
        // list.
        WorkbenchRecipeBuilder.crafting(RecipeCategory.COMBAT, BlockRegistry.LANDMINE.get(), 2)
                .addIngredient(WorkbenchIngredient.of(ItemRegistry.TUNGSTEN_INGOT.get(), 8))
                .addIngredient(WorkbenchIngredient.of(Items.f_42416_, 3))
                .addIngredient(WorkbenchIngredient.of(Items.f_42403_, 6))
                .addCriterion("has_tungsten_ingot", m_125977_(ItemRegistry.TUNGSTEN_INGOT.get()))
                .addCriterion("has_iron_ingot", m_125977_(Items.f_42416_))
                .addCriterion("has_gunpowder", m_125977_(Items.f_42403_))
                .build(pWriter);
    }

}
