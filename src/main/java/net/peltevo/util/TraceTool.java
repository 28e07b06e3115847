package net.peltevo.util;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Finds what a player's melee swing reaches.
 */
public class TraceTool {
    /**
     * The nearest entity on the player's line of sight within reach blocks of the eyes, or null.
     */
    public static Entity findMeleeEntity(Player player, double reach) {
        Vec3 eye = player.m_146892_();
        Vec3 end = eye.m_82549_(player.m_20252_(1.0F).m_82490_(reach));
        AABB box = player.m_20191_().m_82369_(player.m_20252_(1.0F).m_82490_(reach)).m_82400_(1.0D);
        // The limit is a squared distance from the eye, hence reach * reach: a reach of 3 allows
        // 9.
        EntityHitResult hit = ProjectileUtil.m_37287_(player, eye, end, box,
                entity -> !entity.m_5833_() && entity.m_6087_(), reach * reach);
        return hit == null ? null : hit.m_82443_();
    }
}
