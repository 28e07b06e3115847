/*
 * Listens for living-entity deaths on the mod's event bus and rewards the killer's world with
 * score. When the killer is a living entity found in EntityRegistry.FLOOD_FORMS, it reads the
 * current wave and score from the level's WorldDataUtils. It then writes the score back, raised by
 * an amount that depends on the wave.
 */
package net.peltevo.event.extra;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.peltevo.registry.EntityRegistry;
import net.peltevo.util.WorldDataUtils;

@Mod.EventBusSubscriber(modid = "dotf")
public class FloodKillsEntityEvent {

    @SubscribeEvent
    public static void FloodKillsEvent(LivingDeathEvent event) {
        // Goes on only when the event and victim are non-null, the victim level's f_46443_ flag is
        // false, and the source's m_7639_ result is non-null.
        if(event != null && event.getEntity() != null && !event.getEntity().m_9236_().f_46443_ && event.getSource().m_7639_() != null) {
            // Deaths whose source yields a non-living entity give no score.
            if(!(event.getSource().m_7639_() instanceof LivingEntity)) return;
            LivingEntity entity = (LivingEntity) event.getSource().m_7639_();
            Level world = entity.m_9236_();
            // World data is taken from the killer's level, not the victim's, and that level is
            // cast to ServerLevel.
            WorldDataUtils worldDataUtils = WorldDataUtils.getWorldDataRegistry((ServerLevel) world);
            int currentWave = worldDataUtils.getWave();
            int currentScore = worldDataUtils.getScore();
            int addScore = 0;

            if(!world.f_46443_) {
                // The killer instance itself is checked for membership in FLOOD_FORMS.
                if(EntityRegistry.FLOOD_FORMS.contains(entity)) {
                        // The score awarded per kill grows with the current wave
                        switch (currentWave) {
                            // Waves outside 0 to 5 leave addScore at 0, so the score is written
                            // back unchanged; for example, at wave 3 a score of 40 becomes 60.
                            case 0 -> addScore = 5;
                            case 1 -> addScore = 10;
                            case 2 -> addScore = 15;
                            case 3 -> addScore = 20;
                            case 4 -> addScore = 50;
                            case 5 -> addScore = 100;
                        }

                        worldDataUtils.setScore(currentScore + addScore);
                }
            }
        }
    }
}
