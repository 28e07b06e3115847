/*
 * Holds one workbench recipe: an id, a result stack and an ordered list of ingredients, which are
 * checked against and removed from a player's items through ItemUtils. hasMaterials and
 * consumeMaterials walk the same list in the same order. The Recipe overrides return fixed values
 * or the stored fields, and the serializer and type come from the registries.
 */
package net.peltevo.crafting;

import com.google.common.collect.ImmutableList;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;
import net.peltevo.blocks.blockentity.GunWorkbenchEntity;
import net.peltevo.util.ItemUtils;
import net.peltevo.registry.RecipeRegistry;
import net.peltevo.registry.RecipeSerializersRegistry;

import org.jetbrains.annotations.NotNull;

public class WorkbenchRecipe implements Recipe<GunWorkbenchEntity> {
    private final ResourceLocation id;
    private final ItemStack item;
    private final ImmutableList<WorkbenchIngredient> materials;

    public WorkbenchRecipe(ResourceLocation id, ItemStack item, ImmutableList<WorkbenchIngredient> materials)
    {
        this.id = id;
        this.item = item;
        this.materials = materials;
    }

    public ItemStack getItem()
    {
        // m_41777_ is called on every read, so callers receive its return value rather than the
        // stored field.
        return this.item.m_41777_();
    }

    public ImmutableList<WorkbenchIngredient> getMaterials()
    {
        return this.materials;
    }

    @Override
    public boolean m_5818_(GunWorkbenchEntity inv, Level worldIn)
    {
        // Returns false for any entity and level; WorkbenchRecipes finds these recipes by type and
        // id instead.
        return false;
    }

    @Override
    public ItemStack m_5874_(GunWorkbenchEntity entity, RegistryAccess access) {
        // Returns empty for any input; the result stack is exposed through getItem and m_8043_.
        return ItemStack.f_41583_;
    }

    @Override
    public boolean m_8004_(int width, int height)
    {
        // Grid size is ignored, so every width and height is accepted.
        return true;
    }

    @Override
    public ItemStack m_8043_(RegistryAccess access)
    {
        return this.item.m_41777_();
    }

    @Override
    public ResourceLocation m_6423_()
    {
        return this.id;
    }

    @Override
    @NotNull
    public RecipeSerializer<?> m_7707_()
    {
        return RecipeSerializersRegistry.GUN_WORKBENCH.get();
    }

    @Override
    @NotNull
    public RecipeType<?> m_6671_()
    {
        return RecipeRegistry.GUN_WORKBENCH.get();
    }

    public boolean hasMaterials(Player player)
    {
        // Stops at the first ingredient that ItemUtils reports as missing; an empty materials list
        // gives true.
        for (WorkbenchIngredient ingredient : this.getMaterials())
        {
            if (!ItemUtils.hasWorkstationIngredient(player, ingredient))
            {
                return false;
            }
        }

        return true;
    }

    public void consumeMaterials(Player player)
    {
        // No check is made here: every ingredient goes to removeWorkstationIngredient regardless,
        // so hasMaterials is the check this class offers for calling first.
        for (WorkbenchIngredient ingredient : this.getMaterials())
        {
            ItemUtils.removeWorkstationIngredient(player, ingredient);
        }
    }
}
