/*
 * Cancels the Forge target-change event whenever a living entity's new target is a BodyEntity or a
 * CovenantOrsShipEntity, so the change to that target does not go through.
 */
package net.peltevo.event.extra;

import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.peltevo.entity.categories.BodyEntity;
import net.peltevo.entity.custom.special.CovenantOrsShipEntity;

@Mod.EventBusSubscriber(modid = "dotf")
public class CancelBodyTargetingEvent {
    /**
     * receiveCanceled = true runs this even after another listener cancelled the event; since it
     * only ever sets cancelled to true, it cannot undo that.
     */
    @SubscribeEvent(receiveCanceled = true)
    public static void cancelTargeting(LivingChangeTargetEvent event) {
        if (event.getNewTarget() instanceof BodyEntity || event.getNewTarget() instanceof CovenantOrsShipEntity) {
            event.setCanceled(true);
        }
    }
}
