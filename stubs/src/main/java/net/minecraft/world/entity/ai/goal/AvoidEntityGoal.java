// Stand-in for Minecraft 1.20.1: net.minecraft.world.entity.ai.goal.AvoidEntityGoal.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.util.DefaultRandomPos;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.Vec3;

// Looks for the nearest entity of the given class within maxDist and asks the navigation for a path
// away from it; it runs while that path lasts (so never, as the stand-in finds no path).
public class AvoidEntityGoal<T extends LivingEntity> extends Goal {
    protected final PathfinderMob mob;
    private final double walkSpeedModifier;
    /**
     * Unused: this stub has no tick; Minecraft's switches to this speed within 7 blocks of the
     * avoided entity.
     */
    private final double sprintSpeedModifier;
    protected T toAvoid;
    protected final float maxDist;
    protected Path path;
    protected final Class<T> avoidClass;

    public AvoidEntityGoal(PathfinderMob mob, Class<T> avoidClass, float maxDist, double walkSpeedModifier, double sprintSpeedModifier) {
        this.mob = mob;
        this.avoidClass = avoidClass;
        this.maxDist = maxDist;
        this.walkSpeedModifier = walkSpeedModifier;
        this.sprintSpeedModifier = sprintSpeedModifier;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        T nearest = null;
        double best = (double) this.maxDist * this.maxDist;
        for (T e : this.mob.m_9236_().m_6443_(this.avoidClass, this.mob.m_20191_().m_82377_(this.maxDist, 3.0D, this.maxDist), e -> e != this.mob && e.m_6084_())) {
            double d = this.mob.m_20280_(e);
            if (d <= best) {
                best = d;
                nearest = e;
            }
        }
        this.toAvoid = nearest;
        if (nearest == null) {
            return false;
        }
        // Minecraft refuses a null position, or one nearer the avoided entity than the mob; this
        // stub takes either.
        Vec3 away = DefaultRandomPos.m_148407_(this.mob, 16, 7, nearest.m_20182_());
        this.path = this.mob.m_21573_().m_26524_(away.f_82479_, away.f_82480_, away.f_82481_, 0);
        return this.path != null;
    }

    @Override
    public boolean m_8045_() {
        return !this.mob.m_21573_().m_26571_();
    }

    @Override
    public void m_8056_() {
        this.mob.m_21573_().m_26536_(this.path, this.walkSpeedModifier);
    }

    @Override
    public void m_8041_() {
        this.toAvoid = null;
    }
}
