/*
 * A hostile mob base class that walks toward a stored patrol target and can break weak blocks on
 * the way. patrolTarget uses the BlockPos.f_121853_ constant as its unset marker. setPatrolTarget,
 * setPatrolLeader and findPatrolTarget all set patrolling, which m_6785_ reads. The
 * PatrolToLocation goal, added at priority 1, paths toward the target, repaths every 100 ticks,
 * and clears the target back to the marker once m_203193_ drops below 99. Block breaking runs from
 * m_8119_ only while blockBreaking is true and a target is set; the target, patrolling and leader
 * state are saved and loaded with the entity.
 */
package net.peltevo.entity.categories;

import java.util.EnumSet;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.util.Mth;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.ForgeEventFactory;

public abstract class PatrollingMob extends Monster {
    /**
     * The unset marker; checks against it use == and !=, which compare object identity, so only
     * this exact constant instance counts as no target.
     */
    private BlockPos patrolTarget = BlockPos.f_121853_;
    private boolean patrolling;
    private boolean patrolLeader;
    /**
     * Passed to PatrolToLocation when goals are registered in m_8099_.
     */
    protected float seekMovingSpeed = 1.0F;
    /**
     * The x and z amount given to m_165897_ on the bounding box in getBreakingRadius; y gets 0.
     */
    protected float blockBreakingRangeDebuff = 1.0F;
    protected boolean blockBreaking = false;

    protected PatrollingMob(EntityType<? extends Monster> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
    }

    /**
     * (abstract) Write additional save data from an entity into an NBT compound tag.
     */
    @Override
    public void m_7380_(CompoundTag pCompound) {
        super.m_7380_(pCompound);
        // An unset target is not written, so m_7378_ leaves the field at its marker default.
        if (this.patrolTarget != BlockPos.f_121853_) {
            pCompound.m_128365_("patrolTarget", NbtUtils.m_129224_(this.patrolTarget));
        }

        pCompound.m_128379_("patrolLeader", this.patrolLeader);
        pCompound.m_128379_("patrolling", this.patrolling);
    }

    /**
     * (abstract) Read additional save data from an entity's NBT compound tag.
     */
    @Override
    public void m_7378_(CompoundTag pCompound) {
        super.m_7378_(pCompound);
        // Only overwrites the target when the key exists, matching the write side above.
        if (pCompound.m_128441_("patrolTarget")) {
            this.patrolTarget = NbtUtils.m_129239_(pCompound.m_128469_("patrolTarget"));
        }

        this.patrolLeader = pCompound.m_128471_("patrolLeader");
        this.patrolling = pCompound.m_128471_("patrolling");
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        this.f_21345_.m_25352_(1, new PatrolToLocation(this, seekMovingSpeed));
    }

    private AABB getBreakingRadius() {
        // The box is moved to the side of the target: with the mob at y 64 and the target at y 40,
        // it shifts down by 1. With no target, or with an m_5448_ target, it shifts up by 1.
        if (getPatrolTarget() != null && getPatrolTarget() != BlockPos.f_121853_ && this.m_5448_() == null) {
            if (getPatrolTarget().m_123342_() < this.m_20186_()) {
                return this.m_20191_().m_165897_(blockBreakingRangeDebuff, 0.0, blockBreakingRangeDebuff).m_82386_(0, -1.0f, 0);
            }
            else if (getPatrolTarget().m_123342_() > this.m_20186_()) {
                return this.m_20191_().m_165897_(blockBreakingRangeDebuff, 0.0, blockBreakingRangeDebuff).m_82386_(0, 1.0f, 0);
            }
            else {
                return this.m_20191_().m_165897_(blockBreakingRangeDebuff, 0.0, blockBreakingRangeDebuff);
            }
        }
        else {
            return this.m_20191_().m_165897_(blockBreakingRangeDebuff, 0.0, blockBreakingRangeDebuff).m_82386_(0, 1f, 0);
        }
    }

    public int getDestroySpeed()
    {
        // Blocks whose m_60800_ value is at least 0 and below this number can be broken; negative
        // values are never broken.
        return 2;
    }

    private void destroyBlocksInFront() {
        AABB areaBox = getBreakingRadius();
        // Requires f_19862_ and the Forge mob griefing check to pass before any block is touched.
        if (this.f_19862_ && ForgeEventFactory.getMobGriefingEvent(this.m_9236_(), this)) {
            boolean flag = false;

            // Visits every position between the floored corners of the box, so a box spanning x
            // 10.3 to 11.7 covers columns 10 and 11.
            for(BlockPos blockpos : BlockPos.m_121976_(Mth.m_14107_(areaBox.f_82288_), Mth.m_14107_(areaBox.f_82289_), Mth.m_14107_(areaBox.f_82290_), Mth.m_14107_(areaBox.f_82291_), Mth.m_14107_(areaBox.f_82292_), Mth.m_14107_(areaBox.f_82293_))) {
                BlockState blockstate = this.m_9236_().m_8055_(blockpos);

                if (blockstate.m_60800_(m_9236_(), blockpos) < getDestroySpeed() && blockstate.m_60800_(m_9236_(), blockpos) >= 0) {
                    flag = this.m_9236_().m_46953_(blockpos, false, this) || flag;
                }
            }
        }
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (blockBreaking && this.getPatrolTarget() != null && this.getPatrolTarget() != BlockPos.f_121853_) {
            // Because destroyBlocksInFront checks f_19862_ again, blocks actually break only when
            // f_19862_ is true, whichever of these three conditions passed.
            if (this.m_21225_() == m_269291_().m_269325_() || this.m_21225_() == m_269291_().m_269318_() || this.f_19862_) {
                destroyBlocksInFront();
            }
        }
    }

    @Override
    @Nullable
    public SpawnGroupData m_6518_(ServerLevelAccessor pLevel, DifficultyInstance pDifficulty, MobSpawnType pReason, @Nullable SpawnGroupData spawnGroupData, @Nullable CompoundTag compoundTag) {
        // A 10% chance of becoming leader, and only for spawn reasons other than PATROL, EVENT and
        // STRUCTURE.
        if (pReason != MobSpawnType.PATROL && pReason != MobSpawnType.EVENT && pReason != MobSpawnType.STRUCTURE && this.f_19796_.m_188501_() < 0.1F) {
            this.patrolLeader = true;
        }

        return super.m_6518_(pLevel, pDifficulty, pReason, spawnGroupData, compoundTag);
    }


    public boolean m_6785_(double pDistanceToClosestPlayer) {
        // 16384 is 128 squared; while not patrolling this always returns true.
        return !this.patrolling || pDistanceToClosestPlayer > 16384.0D;
    }

    public void setPatrolTarget(BlockPos blockPos)
    {
        this.patrolTarget = blockPos;
        this.patrolling = true;
    }

    public BlockPos getPatrolTarget()
    {
        return patrolTarget;
    }

    public boolean hasPatrolTarget()
    {
        // Only checks for null, so it also returns true while the target is the unset marker.
        return patrolTarget != null;
    }

    public void setPatrolLeader(boolean b) {
        this.patrolLeader = b;
        this.patrolling = true;
    }

    public boolean isPatrolLeader() {
        return this.patrolLeader;
    }

    public boolean canJoinPatrol() {
        return true;
    }

    public void findPatrolTarget()
    {
        // Each offset is nextInt(1000) minus 500, so x and z land between -500 and +499 of the
        // current position, with y unchanged.
        this.patrolTarget = this.m_20183_().m_7918_(-500 + this.f_19796_.m_188503_(1000), 0, -500 + this.f_19796_.m_188503_(1000));
        this.patrolling = true;
    }

    protected boolean isPatrolling() {
        return this.patrolling;
    }

    protected void setPatrolling(boolean b) {
        this.patrolling = b;
    }

    public static class PatrolToLocation extends Goal {
        public final PatrollingMob patrollingMob;
        public final double speed;
        public int tryTicks;

        public PatrolToLocation(PatrollingMob patrollingMob, double speed) {
            this.patrollingMob = patrollingMob;
            this.speed = speed;
            // Claims only the MOVE flag, so goals using other flags can run alongside it.
            this.m_7021_(EnumSet.of(Flag.MOVE));
        }

        protected void moveMobToBlock() {
            // Aims at the horizontal centre of the target block, one block above its y, with a
            // speed of 0.9.
            this.patrollingMob.m_21573_().m_26519_(
                    (float)this.patrollingMob.getPatrolTarget().m_123341_()+0.5,
                    this.patrollingMob.getPatrolTarget().m_123342_() + 1.0D,
                    (float)this.patrollingMob.getPatrolTarget().m_123343_()+0.5, 0.9D);
        }

        @Override
        public boolean m_8036_() {
            // Start is refused with no target, with an m_5448_ target, or when m_203193_ to the
            // target is 1 or less.
            if (this.patrollingMob.getPatrolTarget() == BlockPos.f_121853_ || this.patrollingMob.getPatrolTarget() == null)
            {
                return false;
            }
            else if (this.patrollingMob.m_5448_() != null)
            {
                return false;
            }
            else return !(this.patrollingMob.getPatrolTarget().m_203193_(this.patrollingMob.m_20182_()) <= 1);
        }

        @Override
        public void m_8056_() {
            this.moveMobToBlock();
            this.tryTicks = 0;
            super.m_8056_();
        }

        @Override
        public boolean m_8045_() {
            // The goal keeps running until the target resets on arrival or an attack target appears.
            return this.patrollingMob.m_5448_() == null && this.patrollingMob.getPatrolTarget() != null && this.patrollingMob.getPatrolTarget() != BlockPos.f_121853_;
        }

        @Override
        public void m_8037_() {
            super.m_8037_();
            this.tryTicks++;
            if (this.patrollingMob.getPatrolTarget() != BlockPos.f_121853_ && this.shouldRecalculatePath())
                this.moveMobToBlock();
            // Reaching an m_203193_ below 99 resets the target to the marker, which makes m_8045_
            // false and ends the goal; setPatrolTarget also leaves patrolling true.
            if (this.patrollingMob.getPatrolTarget() != BlockPos.f_121853_ && this.patrollingMob.getPatrolTarget().m_203193_(this.patrollingMob.m_20182_()) < 99.0D)
            {
                this.patrollingMob.setPatrolTarget(BlockPos.f_121853_);
            }
        }

        public boolean shouldRecalculatePath() {
            // tryTicks is reset in m_8056_ and incremented before this check, so the path is
            // recomputed at ticks 100, 200 and so on.
            return this.tryTicks % 100 == 0;
        }

        @Override
        public boolean m_183429_() {
            return true;
        }
    }
}
