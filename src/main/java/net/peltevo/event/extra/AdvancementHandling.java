/*
 * Passes each living-entity death that happens on a server level to the advancement data of that
 * level's world data; deaths seen on a client level are skipped.
 */
package net.peltevo.event.extra;

import net.minecraft.server.level.ServerLevel;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.peltevo.util.WorldDataUtils;

@Mod.EventBusSubscriber(modid = "dotf")
public class AdvancementHandling {

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        if(event.getEntity().m_9236_() instanceof ServerLevel world) {
            WorldDataUtils worldDataUtils = WorldDataUtils.getWorldDataRegistry(world);
            worldDataUtils.getAdvancementData().onDeathEvent(event);
        }
    }

}
