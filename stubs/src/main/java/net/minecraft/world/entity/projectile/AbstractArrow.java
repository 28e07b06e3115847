// Stand-in for Minecraft 1.20.1: net.minecraft.world.entity.projectile.AbstractArrow.
package net.minecraft.world.entity.projectile;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

// Each tick: finds what its move hits (through findHitEntity) and calls onHit, then moves by its motion,
// slows down and falls. An arrow that hit a block stays there.
public abstract class AbstractArrow extends Projectile {
    protected boolean inGround;
    // shakeTime: ticks left of the wobble after sticking into a block
    public int f_36706_;

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) {
        super(type, level);
    }

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, double x, double y, double z, Level level) {
        this(type, level);
        this.m_6034_(x, y, z);
    }

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, LivingEntity shooter, Level level) {
        this(type, shooter.m_20185_(), shooter.m_20188_() - 0.1D, shooter.m_20189_(), level);
        this.m_5602_(shooter);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.inGround || this.m_213877_()) {
            return;
        }
        Vec3 start = this.m_20182_();
        Vec3 motion = this.m_20184_();
        Vec3 end = start.m_82549_(motion);
        EntityHitResult entityHit = this.m_6351_(start, end);
        HitResult hit = entityHit != null ? entityHit : ProjectileUtil.m_278158_(this, e -> false);
        if (hit.m_6662_() != HitResult.Type.MISS) {
            this.m_6532_(hit);
            if (hit.m_6662_() == HitResult.Type.BLOCK) {
                this.inGround = true;
                this.m_20256_(new Vec3(0.0D, 0.0D, 0.0D));
            }
        }
        if (this.inGround || this.m_213877_()) {
            return;
        }
        motion = this.m_20184_();
        this.m_6034_(this.m_20185_() + motion.f_82479_, this.m_20186_() + motion.f_82480_, this.m_20189_() + motion.f_82481_);
        this.m_37283_();
        Vec3 slowed = motion.m_82490_(this.m_20069_() ? 0.6D : 0.99D);
        if (!this.m_20068_()) {
            slowed = slowed.m_82520_(0.0D, -0.05D, 0.0D);
        }
        this.m_20256_(slowed);
    }

    // findHitEntity
    protected EntityHitResult m_6351_(Vec3 start, Vec3 end) {
        HitResult hit = ProjectileUtil.m_278158_(this, this::m_5603_);
        return hit instanceof EntityHitResult entityHit ? entityHit : null;
    }

    // getPickupItem
    protected abstract ItemStack m_7941_();

    // playerTouch: an arrow lying on the ground goes into the toucher's inventory
    public void m_6123_(Player player) {
        // Any grounded arrow is taken here; Minecraft also checks the arrow's pickup rule and
        // waits out its shake time.
        if (!this.m_9236_().f_46443_ && this.inGround && player.m_150109_().m_36054_(this.m_7941_())) {
            this.m_146870_();
        }
    }

    // getDefaultHitGroundSoundEvent: the stand-in plays no sounds
    protected SoundEvent m_7239_() {
        return null;
    }
}
