/*
 * Cancels a living entity's switch to a new target when that target is a BodyEntity, a
 * CovenantOrsShipEntity, an UnarmedFloodedGolemEntity, or a player whose isInvincible() flag is
 * set.
 */
package net.peltevo.event.extra;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.peltevo.entity.categories.BodyEntity;
import net.peltevo.entity.custom.corpses.UnarmedFloodedGolemEntity;
import net.peltevo.entity.custom.special.CovenantOrsShipEntity;
import net.peltevo.util.PlayerVariableUtils;

@Mod.EventBusSubscriber(modid = "dotf")
public class CancelTargetingEvent {
    /**
     * receiveCanceled lets this run even after another listener has cancelled the event; it only
     * ever sets cancellation, never clears it.
     */
    @SubscribeEvent(receiveCanceled = true)
    public static void cancelTargeting(LivingChangeTargetEvent event) {
        if(event.getNewTarget() instanceof BodyEntity) { event.setCanceled(true); }
        if(event.getNewTarget() instanceof CovenantOrsShipEntity) { event.setCanceled(true); }
        if(event.getNewTarget() instanceof UnarmedFloodedGolemEntity) { event.setCanceled(true); }
        if(event.getNewTarget() instanceof Player player) {
            // The cast assumes every Player object is also a PlayerVariableUtils.
            PlayerVariableUtils playerVariableUtils = (PlayerVariableUtils) player;
            if(playerVariableUtils.isInvincible()) { event.setCanceled(true); }
        }
    }
}
