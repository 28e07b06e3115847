package net.peltevo.dotf.playerlib;

import java.util.Collection;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;

/**
 * The ability instances of one entity, one per ability type its kind has (players: the
 * PLAYER_ABILITIES list of AnimationAbilityHandler).
 */
public class AnimationAbilityCapability {
    /**
     * The key this capability is attached under.
     */
    public static final ResourceLocation ID = new ResourceLocation("dotf", "ability_cap");

    public interface IAbilityCapability {
        /**
         * Makes a fresh instance of every ability type of the entity, replacing earlier ones.
         */
        void instanceAbilities(LivingEntity entity);

        void activateAbility(LivingEntity entity, AnimationAbilityType<?, ?> abilityType);

        Map<AnimationAbilityType<?, ?>, DOTFAbility<?>> getAbilityMap();

        Collection<DOTFAbility<?>> getAbilities();

        /**
         * The index of a type in this array is what the ability messages carry.
         */
        AnimationAbilityType<?, ?>[] getAbilityTypesOnEntity(LivingEntity entity);
    }

    public static class AbilityCapabilityImp implements IAbilityCapability {
        // Sorted by type name, so the abilities tick in the same order on both sides.
        private final SortedMap<AnimationAbilityType<?, ?>, DOTFAbility<?>> abilityInstances = new TreeMap<>();

        @Override
        public void instanceAbilities(LivingEntity entity) {
            for (AnimationAbilityType<?, ?> abilityType : this.getAbilityTypesOnEntity(entity)) {
                // put replaces any earlier instance of the same type, so a running ability is
                // dropped. An entity with no types gets none.
                this.abilityInstances.put(abilityType, abilityType.makeInstance(entity));
            }
        }

        /**
         * Starts the entity's instance of the type if it is not already running.
         */
        @Override
        public void activateAbility(LivingEntity entity, AnimationAbilityType<?, ?> abilityType) {
            DOTFAbility<?> ability = this.abilityInstances.get(abilityType);
            // A type the entity lacks gives null and is ignored. A running ability ignores the
            // call.
            if (ability != null && ability.canUse()) {
                ability.start();
            }
        }

        @Override
        public Map<AnimationAbilityType<?, ?>, DOTFAbility<?>> getAbilityMap() {
            // The live map, so callers see and make changes to the same entries.
            return this.abilityInstances;
        }

        @Override
        public Collection<DOTFAbility<?>> getAbilities() {
            // A live view in the map's sorted key order.
            return this.abilityInstances.values();
        }

        @Override
        public AnimationAbilityType<?, ?>[] getAbilityTypesOnEntity(LivingEntity entity) {
            if (entity instanceof Player) {
                // The shared array itself. Its order must stay fixed, since message indices point
                // into it.
                return AnimationAbilityHandler.PLAYER_ABILITIES;
            }
            // Non-player entities have no abilities; a new empty array is made on each call.
            return new AnimationAbilityType<?, ?>[0];
        }
    }

    public static class AbilityProvider implements ICapabilityProvider {
        /**
         * The instance is made on the first request and then kept for this provider.
         */
        private final LazyOptional<IAbilityCapability> instance = LazyOptional.of(AbilityCapabilityImp::new);

        @Override
        public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
            // Only ABILITY_CAPABILITY is answered; the side is ignored.
            return AnimationCapabilityHandler.ABILITY_CAPABILITY.orEmpty(cap, this.instance);
        }
    }
}
