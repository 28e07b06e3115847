/*
 * Common-side handler for ShieldBlockEvent. It runs when the blocking entity has a
 * PointDefenseGauntletItem in either of the two slots checked. It throws the direct damage source
 * away from the blocker and plays the energy-sword damage sound at the blocker's position.
 */
package net.peltevo.item.event;

import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraftforge.event.entity.living.ShieldBlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.peltevo.item.PointDefenseGauntletItem;
import net.peltevo.registry.SoundRegistry;

@Mod.EventBusSubscriber(modid = "dotf")
public class PointShieldEvent {
    @SubscribeEvent
    public static void overrideShieldBlock(ShieldBlockEvent event) {
        if (event.getEntity().m_21205_().m_41720_() instanceof PointDefenseGauntletItem || event.getEntity().m_21206_().m_41720_() instanceof PointDefenseGauntletItem) {
            // The direct entity: the attacker itself in melee, the projectile (not its shooter) for shots.
            if (event.getDamageSource().m_7640_() instanceof LivingEntity livingEntity) {
                // Sets f_20883_ to f_20885_ before the yaw is read, so the push direction below
                // uses that synced value.
                livingEntity.f_20883_ = livingEntity.f_20885_;
                // The direction comes from yaw + 90°. At yaw 0, f1 = cos 90° = 0 and f2 = sin 90°
                // = 1, so m_5997_ gets (0, 0.5, -1.5).
                float f1 = (float) Math.cos(Math.toRadians(livingEntity.m_146908_() + 90));
                float f2 = (float) Math.sin(Math.toRadians(livingEntity.m_146908_() + 90));

                livingEntity.m_5997_(f1 * -1.5, 0.5, f2 * -1.5);
            } else if(event.getDamageSource().m_7640_() instanceof Projectile projectile){
                // The projectile's m_5618_ is set from its m_6080_ before its yaw is read. It then
                // gets ten times the living push horizontally (-15) and 0.75 upward.
                projectile.m_5618_(projectile.m_6080_());
                float f1 = (float) Math.cos(Math.toRadians(projectile.m_146908_() + 90));
                float f2 = (float) Math.sin(Math.toRadians(projectile.m_146908_() + 90));

                projectile.m_5997_(f1 * (-15), 0.75, f2 * (-15));
            }
            // This sound plays on every block where the gauntlet is held, even when the direct
            // source is neither a living entity nor a projectile. Passing null as the first
            // argument means no player is excluded.
            event.getEntity().m_9236_().m_5594_(null, event.getEntity().m_20183_(), SoundRegistry.ENERGY_SWORD_DAMAGE.get(), SoundSource.NEUTRAL, 1.0f, 1.0f);
        }
    }
}
