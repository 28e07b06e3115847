// Stand-in for Minecraft 1.20.1: net.minecraft.world.entity.projectile.ProjectileUtil.
package net.minecraft.world.entity.projectile;

import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class ProjectileUtil {
    // getHitResultOnMoveVector: the nearest entity whose box the move segment crosses, else the block
    // at the end of the move if it is not air, else a miss at the end of the move
    public static HitResult m_278158_(Entity projectile, Predicate<Entity> filter) {
        Vec3 start = projectile.m_20182_();
        Vec3 motion = projectile.m_20184_();
        Vec3 end = start.m_82549_(motion);
        Level level = projectile.m_9236_();
        AABB box = projectile.m_20191_();
        AABB area = new AABB(Math.min(box.minX, box.minX + motion.f_82479_), Math.min(box.minY, box.minY + motion.f_82480_), Math.min(box.minZ, box.minZ + motion.f_82481_),
                Math.max(box.maxX, box.maxX + motion.f_82479_), Math.max(box.maxY, box.maxY + motion.f_82480_), Math.max(box.maxZ, box.maxZ + motion.f_82481_)).m_82400_(1.0D);
        Entity best = null;
        Vec3 bestHit = null;
        double bestDist = Double.MAX_VALUE;
        for (Entity e : level.m_45933_(projectile, area)) {
            if (!filter.test(e)) {
                continue;
            }
            Vec3 hit = clip(e.m_20191_().m_82400_(0.3D), start, end);
            if (hit != null) {
                double d = start.m_82554_(hit);
                if (d < bestDist) {
                    bestDist = d;
                    best = e;
                    bestHit = hit;
                }
            }
        }
        if (best != null) {
            return new EntityHitResult(best, bestHit);
        }
        // Blocks are tested only at the end point and only for air, with UP as the face; the game
        // class ray-traces block shapes along the move and only takes entities hit before that
        // block.
        BlockPos endPos = BlockPos.m_274446_(end);
        if (!level.m_8055_(endPos).m_60795_()) {
            return new BlockHitResult(end, Direction.UP, endPos, false);
        }
        return BlockHitResult.m_82426_(end, Direction.UP, endPos);
    }

    // getEntityHitResult: the nearest entity in the box, passing the filter, whose box the segment from
    // start to end crosses within maxDistSqr of start, or null
    public static EntityHitResult m_37287_(Entity shooter, Vec3 start, Vec3 end, AABB area, Predicate<Entity> filter, double maxDistSqr) {
        Entity best = null;
        Vec3 bestHit = null;
        double bestDist = maxDistSqr;
        for (Entity e : shooter.m_9236_().m_45933_(shooter, area)) {
            if (!filter.test(e)) {
                continue;
            }
            // Boxes are not widened by the pick radius, and riders of the shooter's vehicle get no
            // special rule, unlike the game class.
            Vec3 hit = clip(e.m_20191_(), start, end);
            if (hit != null) {
                double dx = hit.f_82479_ - start.f_82479_;
                double dy = hit.f_82480_ - start.f_82480_;
                double dz = hit.f_82481_ - start.f_82481_;
                double d = dx * dx + dy * dy + dz * dz;
                if (d <= bestDist) {
                    bestDist = d;
                    best = e;
                    bestHit = hit;
                }
            }
        }
        return best == null ? null : new EntityHitResult(best, bestHit);
    }

    // the point where the segment from start to end first enters the box, or null
    private static Vec3 clip(AABB box, Vec3 start, Vec3 end) {
        double[] s = {start.f_82479_, start.f_82480_, start.f_82481_};
        double[] d = {end.f_82479_ - s[0], end.f_82480_ - s[1], end.f_82481_ - s[2]};
        double[] min = {box.minX, box.minY, box.minZ};
        double[] max = {box.maxX, box.maxY, box.maxZ};
        double tMin = 0.0D;
        double tMax = 1.0D;
        for (int i = 0; i < 3; i++) {
            if (Math.abs(d[i]) < 1.0E-9D) {
                if (s[i] < min[i] || s[i] > max[i]) {
                    return null;
                }
            } else {
                double t1 = (min[i] - s[i]) / d[i];
                double t2 = (max[i] - s[i]) / d[i];
                tMin = Math.max(tMin, Math.min(t1, t2));
                tMax = Math.min(tMax, Math.max(t1, t2));
                if (tMin > tMax) {
                    return null;
                }
            }
        }
        return new Vec3(s[0] + d[0] * tMin, s[1] + d[1] * tMin, s[2] + d[2] * tMin);
    }

    // getWeaponHoldingHand
    public static InteractionHand getWeaponHoldingHand(LivingEntity shooter, Predicate<Item> isWeapon) {
        return isWeapon.test(shooter.m_21205_().m_41720_()) ? InteractionHand.MAIN_HAND : InteractionHand.OFF_HAND;
    }
}
