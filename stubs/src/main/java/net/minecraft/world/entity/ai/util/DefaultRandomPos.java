// Stand-in for Minecraft 1.20.1: net.minecraft.world.entity.ai.util.DefaultRandomPos.
package net.minecraft.world.entity.ai.util;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.phys.Vec3;

// Random positions around a mob: up to horizontal blocks away (in a wanted direction when one is given)
// and up to vertical blocks up or down. The terrain is not consulted (no path finding).
public class DefaultRandomPos {
    // getPos
    public static Vec3 m_148403_(PathfinderMob mob, int horizontal, int vertical) {
        RandomSource random = mob.m_217043_();
        double angle = random.m_188500_() * Math.PI * 2.0D;
        return offset(mob, Math.cos(angle), Math.sin(angle), Math.PI, horizontal, vertical);
    }

    // getPosTowards
    public static Vec3 m_148412_(PathfinderMob mob, int horizontal, int vertical, Vec3 target, double maxAngle) {
        Vec3 dir = target.m_82546_(mob.m_20182_());
        return offset(mob, dir.f_82479_, dir.f_82481_, maxAngle, horizontal, vertical);
    }

    // getPosAway
    public static Vec3 m_148407_(PathfinderMob mob, int horizontal, int vertical, Vec3 avoid) {
        Vec3 dir = mob.m_20182_().m_82546_(avoid);
        return offset(mob, dir.f_82479_, dir.f_82481_, Math.PI / 2.0D, horizontal, vertical);
    }

    private static Vec3 offset(PathfinderMob mob, double dirX, double dirZ, double maxAngle, int horizontal, int vertical) {
        RandomSource random = mob.m_217043_();
        double base = dirX == 0.0D && dirZ == 0.0D ? 0.0D : Math.atan2(dirZ, dirX);
        double angle = base + (random.m_188500_() * 2.0D - 1.0D) * maxAngle;
        double dist = 1.0D + random.m_188500_() * Math.max(0, horizontal - 1);
        double dy = vertical <= 0 ? 0 : random.m_188503_(2 * vertical + 1) - vertical;
        // Never null, unlike the game, which gives null when no spot is found.
        return new Vec3(Math.floor(mob.m_20185_() + Math.cos(angle) * dist) + 0.5D, Math.floor(mob.m_20186_() + dy), Math.floor(mob.m_20189_() + Math.sin(angle) * dist) + 0.5D);
    }
}
