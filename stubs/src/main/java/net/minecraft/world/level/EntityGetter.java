// Stand-in for Minecraft 1.20.1: net.minecraft.world.level.EntityGetter.
package net.minecraft.world.level;

import java.util.List;
import java.util.function.Predicate;
import javax.annotation.Nullable;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;

public interface EntityGetter {
    List<Entity> m_6249_(@Nullable Entity except, AABB box, Predicate<? super Entity> filter);

    <T extends Entity> List<T> m_6443_(Class<T> clazz, AABB box, Predicate<? super T> filter);

    List<? extends Player> m_6907_();

    /**
     * Spectators are included here; Minecraft's two-argument form passes
     * EntitySelector.NO_SPECTATORS, so it leaves them out.
     */
    default List<Entity> m_45933_(@Nullable Entity except, AABB box) { return m_6249_(except, box, e -> true); }

    /**
     * Likewise all entities of the class pass here, where Minecraft leaves out spectators.
     */
    default <T extends Entity> List<T> m_45976_(Class<T> clazz, AABB box) { return m_6443_(clazz, box, e -> true); }

    @Nullable
    default Player m_5788_(double x, double y, double z, double distance, @Nullable Predicate<Entity> filter) {
        Player best = null;
        double bestDist = -1.0D;
        for (Player p : m_6907_()) {
            if (filter != null && !filter.test(p)) continue;
            double d = p.m_20275_(x, y, z);
            if ((distance < 0.0D || d < distance * distance) && (bestDist == -1.0D || d < bestDist)) {
                bestDist = d;
                best = p;
            }
        }
        return best;
    }

    @Nullable
    default Player m_45930_(Entity entity, double distance) {
        return m_5788_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), distance, null);
    }

    @Nullable
    default Player m_45924_(double x, double y, double z, double distance, boolean creativePlayers) {
        Predicate<Entity> filter = creativePlayers ? null : e -> !(e instanceof Player p && (p.m_7500_() || p.m_5833_()));
        return m_5788_(x, y, z, distance, filter);
    }

    @Nullable
    default Player m_45949_(TargetingConditions conditions, LivingEntity source, double x, double y, double z) {
        return m_45982_(m_6907_(), conditions, source, x, y, z);
    }

    @Nullable
    default <T extends LivingEntity> T m_45982_(List<? extends T> entities, TargetingConditions conditions, @Nullable LivingEntity source, double x, double y, double z) {
        T best = null;
        double bestDist = -1.0D;
        for (T e : entities) {
            if (!conditions.m_26885_(source, e)) continue;
            double d = e.m_20275_(x, y, z);
            if (bestDist == -1.0D || d < bestDist) {
                bestDist = d;
                best = e;
            }
        }
        return best;
    }

    default <T extends LivingEntity> List<T> m_45971_(Class<T> clazz, TargetingConditions conditions, LivingEntity source, AABB box) {
        List<T> out = new java.util.ArrayList<>();
        for (T e : m_6443_(clazz, box, e -> true)) if (conditions.m_26885_(source, e)) out.add(e);
        return out;
    }
}
