package net.peltevo.dotf.playerlib;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Forge-bus side of the abilities, on both logical sides: an entity's ability instances are made
 * when it joins a level and ticked with the entity.
 */
public class AnimationAbilityFactory {

    @SubscribeEvent
    public void onEntityJoinLevel(EntityJoinLevelEvent event) {
        // Only living entities have abilities.
        if (event.getEntity() instanceof LivingEntity livingEntity) {
            AnimationAbilityCapability.IAbilityCapability capability = AnimationAbilityHandler.INSTANCE.getAbilityCapability(livingEntity);
            if (capability != null) {
                // Every join builds new instances, so any running state from before is dropped.
                capability.instanceAbilities(livingEntity);
            }
        }
    }

    @SubscribeEvent
    public void onLivingTick(LivingEvent.LivingTickEvent event) {
        AnimationAbilityCapability.IAbilityCapability capability = AnimationAbilityHandler.INSTANCE.getAbilityCapability(event.getEntity());
        if (capability != null) {
            // Abilities tick in the map's sorted key order.
            for (DOTFAbility<?> ability : capability.getAbilities()) {
                ability.tick();
            }
        }
    }
}
