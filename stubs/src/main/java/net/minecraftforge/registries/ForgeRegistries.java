// Stand-in for Forge 47 (1.20.1): net.minecraftforge.registries.ForgeRegistries.
package net.minecraftforge.registries;

import com.mojang.serialization.Codec;

import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.decoration.PaintingVariant;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.common.world.BiomeModifier;
import net.minecraftforge.common.world.StructureModifier;
import net.minecraftforge.fluids.FluidType;

/** The registries, each a real map (ForgeRegistry) shared with DeferredRegisters made on the same key. */
public class ForgeRegistries {
    /**
     * Declares only these registries, whereas Forge's class also holds others such as ENCHANTMENTS
     * and ATTRIBUTES, and its Keys class names more keys.
     */
    public static final IForgeRegistry<Block> BLOCKS = make("minecraft", "block");
    public static final IForgeRegistry<Fluid> FLUIDS = make("minecraft", "fluid");
    public static final IForgeRegistry<Item> ITEMS = make("minecraft", "item");
    public static final IForgeRegistry<MobEffect> MOB_EFFECTS = make("minecraft", "mob_effect");
    public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = make("minecraft", "sound_event");
    public static final IForgeRegistry<Potion> POTIONS = make("minecraft", "potion");
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = make("minecraft", "entity_type");
    public static final IForgeRegistry<BlockEntityType<?>> BLOCK_ENTITY_TYPES = make("minecraft", "block_entity_type");
    public static final IForgeRegistry<ParticleType<?>> PARTICLE_TYPES = make("minecraft", "particle_type");
    public static final IForgeRegistry<MenuType<?>> MENU_TYPES = make("minecraft", "menu");
    public static final IForgeRegistry<PaintingVariant> PAINTING_VARIANTS = make("minecraft", "painting_variant");
    public static final IForgeRegistry<RecipeType<?>> RECIPE_TYPES = make("minecraft", "recipe_type");
    public static final IForgeRegistry<RecipeSerializer<?>> RECIPE_SERIALIZERS = make("minecraft", "recipe_serializer");
    public static final IForgeRegistry<FluidType> FLUID_TYPES = RegistryManager.ACTIVE.getRegistry(Keys.FLUID_TYPES);

    private static <V> IForgeRegistry<V> make(String namespace, String path) {
        // Each registry starts empty here until something registers into it, whereas Forge's
        // registries already hold the vanilla entries, such as minecraft:stone.
        return RegistryManager.ACTIVE.getRegistry(Keys.<V>key(namespace, path));
    }

    public static class Keys {
        public static final ResourceKey<Registry<Codec<? extends BiomeModifier>>> BIOME_MODIFIER_SERIALIZERS = key("forge", "biome_modifier_serializers");
        public static final ResourceKey<Registry<Codec<? extends StructureModifier>>> STRUCTURE_MODIFIER_SERIALIZERS = key("forge", "structure_modifier_serializers");
        public static final ResourceKey<Registry<BiomeModifier>> BIOME_MODIFIERS = key("forge", "biome_modifier");
        public static final ResourceKey<Registry<StructureModifier>> STRUCTURE_MODIFIERS = key("forge", "structure_modifier");
        public static final ResourceKey<Registry<FluidType>> FLUID_TYPES = key("forge", "fluid_type");

        static <V> ResourceKey<Registry<V>> key(String namespace, String path) {
            return ResourceKey.m_135788_(new ResourceLocation(namespace, path));
        }
    }
}
