// Stand-in for Forge 47 (1.20.1): net.minecraftforge.event.ForgeEventFactory.
package net.minecraftforge.event;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityMobGriefingEvent;
import net.minecraftforge.event.entity.EntityTeleportEvent;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.eventbus.api.Event;

/** Builds the game-bus events, posts them, and turns their outcome into the answer the caller needs. */
public class ForgeEventFactory {
    /** ALLOW or DENY from a listener wins; otherwise griefing is allowed (the mobGriefing rule's default). */
    public static boolean getMobGriefingEvent(Level level, Entity entity) {
        // Forge reads the mobGriefing rule for null entity or DEFAULT; here both give true.
        if (entity == null) return true;
        EntityMobGriefingEvent event = new EntityMobGriefingEvent(entity);
        MinecraftForge.EVENT_BUS.post(event);
        return event.getResult() != Event.Result.DENY;
    }

    /** True when a listener canceled the impact. */
    public static boolean onProjectileImpact(Projectile projectile, HitResult ray) {
        return MinecraftForge.EVENT_BUS.post(new ProjectileImpactEvent(projectile, ray));
    }

    public static EntityTeleportEvent.EnderEntity onEnderTeleport(LivingEntity entity, double targetX, double targetY, double targetZ) {
        EntityTeleportEvent.EnderEntity event = new EntityTeleportEvent.EnderEntity(entity, targetX, targetY, targetZ);
        MinecraftForge.EVENT_BUS.post(event);
        return event;
    }
}
