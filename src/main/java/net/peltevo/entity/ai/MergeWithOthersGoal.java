/*
 * Draws an OrganicForm toward the nearest other OrganicForm and, once they are within 2.5 blocks,
 * folds both organic masses into one of them and removes the other. m_8036_ picks a partner
 * through getFreePartner using random rolls, m_8037_ moves toward the partner and rolls for the
 * merge, and m_8041_ clears the partner. The survivor gets the merge sound and particles.
 * PARTNER_TARGETING is static, so every instance reads the same conditions.
 */
package net.peltevo.entity.ai;

import java.util.EnumSet;
import java.util.List;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import mod.chloeprime.aaaparticles.api.common.AAALevel;

import net.asestefan.utils.ParticleUtils;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.level.Level;
import net.peltevo.entity.categories.OrganicForm;
import net.peltevo.entity.custom.organic.SurrogateFormEntity;
import net.peltevo.registry.ParticleRegistry;
import net.peltevo.registry.ParticleResourceRegistry;
import net.peltevo.registry.SoundRegistry;
import net.peltevo.util.PerformanceEngine;

public class MergeWithOthersGoal extends Goal {
    /**
     * Reassigned by every constructor, so all instances use the predicate of the most recently
     * built goal.
     */
    private static TargetingConditions PARTNER_TARGETING;
    protected final Level level;
    protected final OrganicForm mob;
    /**
     * Fixed to OrganicForm, so any OrganicForm in range can be picked, whatever its subtype.
     */
    private final Class<? extends OrganicForm> partnerClass = OrganicForm.class;
    @Nullable
    protected OrganicForm partner;
    private final double speedModifier;

    public MergeWithOthersGoal(OrganicForm pAnimal, double speedModifierIn) {
        this(pAnimal, speedModifierIn, null);
    }

    public MergeWithOthersGoal(OrganicForm pAnimal, double speedModifierIn, @Nullable Predicate<LivingEntity> otherPredicate) {
        this.level = pAnimal.m_9236_();
        this.mob = pAnimal;
        this.speedModifier = speedModifierIn;

        // Limits candidates to 32 blocks even if the search box from getFreePartner is larger.
        PARTNER_TARGETING = TargetingConditions.m_148353_().m_26883_(32.0D).m_26888_(otherPredicate);
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    /**
     * Returns whether the EntityAIBase should begin execution.
     */
    @Override
    public boolean m_8036_() {
        // A 1 in 15 roll triggers a scan; if it finds nobody the goal cannot start on this check.
        if (this.mob.m_217043_().m_188503_(15) == 0 && this.getFreePartner() == null) {
            return false;
        }
        // A separate 1 in 5 roll (result 1) rescans and stores the result, which may be null.
        if (this.mob.m_217043_().m_188503_(5) == 1) {
            this.partner = this.getFreePartner();
        }
        // Starts only once a partner has been selected.
        return this.partner != null;
    }

    /**
     * Returns whether an in-progress EntityAIBase should continue executing
     */
    @Override
    public boolean m_8045_() {
        if(this.partner != null) {
            // Continues while the partner is alive.
            return this.partner.m_6084_();
        } else {
            return false;
        }
    }

    @Override
    public void m_8041_() {
        this.partner = null;
    }

    @Override
    public void m_8037_() {
        // While either entity is growing, the tick does nothing, yet the goal keeps running as
        // long as the partner is alive.
        if(this.partner != null && !this.mob.isGrowing() && !this.partner.isGrowing()) {
            this.mob.m_21573_().m_5624_(this.partner, this.speedModifier);

            // Distance is compared against 2.5, so the pair only merges when close.
            if(this.mob.m_20270_(this.partner) <= 2.5F) {
                this.mob.m_21391_(this.partner, 0, 0);
                this.partner.m_21391_(this.mob, 0, 0);

                // The push points 90 degrees from the m_146908_ angle and has magnitude 0.05.
                // Example: an angle of 0 gives cos 90° = 0 and sin 90° = 1, so forceX 0 and forceZ
                // 0.5, and m_5997_ receives (0, 0, 0.05).
                float forceX = (float)Math.cos(Math.toRadians(this.mob.m_146908_() + 90.0F)) * 0.5F;
                float forceZ = (float)Math.sin(Math.toRadians(this.mob.m_146908_() + 90.0F)) * 0.5F;
                this.mob.m_5997_(forceX * 0.1D, 0.0D, forceZ * 0.1D);

                // Each tick in range has a 1 in 35 chance to merge.
                if(this.mob.m_217043_().m_188503_(35) == 0) {
                    // The comparison is strict, so with equal masses the partner survives and this
                    // mob is removed.
                    if(this.mob.getOrganicMass() > this.partner.getOrganicMass()) {
                        this.mob.setOrganicMass(this.mob.getOrganicMass() + this.partner.getOrganicMass());
                        // Previous mass adds 1.5 times the other's, truncated. Example: 10 + 4 ×
                        // 1.5 = 16.
                        this.mob.setPrevOrganicMass((int)(this.mob.getPrevOrganicMass() + (this.partner.getPrevOrganicMass() * 1.5)));

                        playMergingSound(mob.m_9236_(), mob);
                        generateParticles(mob.m_9236_(), mob, mob.m_217043_());

                        this.partner.m_146870_();
                        // Clearing the partner right after removal keeps later ticks from acting
                        // on the removed entity.
                        this.m_8041_();
                    } else {
                        this.partner.setOrganicMass(this.partner.getOrganicMass() + this.mob.getOrganicMass());
                        this.partner.setPrevOrganicMass((int)(this.partner.getPrevOrganicMass() + (this.mob.getPrevOrganicMass() * 1.5)));

                        playMergingSound(partner.m_9236_(), partner);
                        generateParticles(partner.m_9236_(), partner, partner.m_217043_());

                        // This mob removes itself; the goal's partner is still cleared on the next
                        // line.
                        this.mob.m_146870_();
                        this.m_8041_();
                    }
                }
            }
        }
    }

    private void generateParticles(Level level, Entity entity, RandomSource random) {
        // Particles are only spawned on the server side; the smoke effect is skipped in
        // performance mode, while both particle bursts scale their counts through
        // getParticleCount.
        if(level instanceof ServerLevel serverLevel) {
            if(!PerformanceEngine.hasPerformanceModeOn()) {
                AAALevel.addParticle(serverLevel, true, ParticleResourceRegistry.getTemporaryFloodSmoke().clone()
                        .scale(0.15f)
                        .position(entity.m_20208_(0.25), entity.m_20188_() + 0.2, entity.m_20262_(0.25)));
            }
            serverLevel.m_8767_(ParticleRegistry.GUTS.get(), entity.m_20208_(0.5), entity.m_20187_() + 0.35, entity.m_20262_(0.65), PerformanceEngine.getParticleCount(10), 0.1, 0.2, 0.1, ParticleUtils.getDownwardsSmallSpread(random));
            serverLevel.m_8767_(ParticleRegistry.FLOOD_BLOOD_SPLASH.get(), entity.m_20208_(0.25), entity.m_20187_() + 0.25, entity.m_20262_(0.25), PerformanceEngine.getParticleCount(30), 0.1, 0.2, 0.1, ParticleUtils.getDownwardsSmallSpread(random));
        }
    }

    private void playMergingSound(Level level, Entity mob) {
        // The sound depends on the surviving entity's type.
        SoundEvent sound = mob instanceof SurrogateFormEntity ? SoundRegistry.SURROGATE_FORM_MERGE.get() : SoundRegistry.DEFICIENT_FORM_MERGE.get();
        level.m_5594_(null, mob.m_20183_(), sound, SoundSource.HOSTILE, 1.25F, 0.95F);
    }

    @Nullable
    private OrganicForm getFreePartner() {
        // Scans a box inflated by the mob's m_21172_ attribute value, excluding the mob itself,
        // then filters the results with PARTNER_TARGETING.
        List<? extends OrganicForm> list = this.level.m_45971_(this.partnerClass, MergeWithOthersGoal.PARTNER_TARGETING, this.mob, this.mob.m_20191_().m_82400_(this.mob.m_21172_(Attributes.f_22277_)));
        double d0 = Double.MAX_VALUE;
        OrganicForm mob = null;

        // Keeps the candidate with the smallest squared distance; an empty list returns null.
        for(OrganicForm target : list) {
            if (this.mob.m_20280_(target) < d0) {
                mob = target;
                d0 = this.mob.m_20280_(target);
            }
        }
        return mob;
    }
}
