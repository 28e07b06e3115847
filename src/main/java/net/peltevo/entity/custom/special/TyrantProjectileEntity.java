/*
 * Defines a thrown toxic projectile that flies under its own velocity, checks for hits every tick,
 * and on impact damages and poisons living targets and lays a nine-block ring of toxic puddle
 * blocks. The second constructor places it beside its TyrantFormEntity spitter. Each tick the
 * projectile captures its velocity, resolves any hit through m_6532_ (which dispatches to m_5790_
 * or m_8060_), and then either discards itself or applies drag and gravity and moves. The
 * spawn-packet handler copies the sent velocity and emits a burst of particles, and a GeckoLib
 * controller loops the idle animation.
 */
package net.peltevo.entity.custom.special;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.ForgeEventFactory;
import net.peltevo.entity.custom.colonizers.TyrantFormEntity;
import net.peltevo.registry.BlockRegistry;
import net.peltevo.registry.EffectRegistry;
import net.peltevo.registry.EntityRegistry;
import net.peltevo.registry.ParticleRegistry;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public class TyrantProjectileEntity extends Projectile implements GeoEntity {

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public TyrantProjectileEntity(EntityType<? extends TyrantProjectileEntity> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
    }

    /**
     * The start point sits in front of or beside the spitter at half of (width + 1) along an angle
     * taken from f_20883_, and 0.1 below the m_20188_ height; the two horizontal terms use
     * opposite signs and different Mth functions.
     */
    public TyrantProjectileEntity(Level pLevel, TyrantFormEntity pSpitter) {
        this(EntityRegistry.TYRANT_PROJECTILE.get(), pLevel);
        this.m_5602_(pSpitter);
        // f_20883_ is multiplied by π/180, so it is treated as degrees; for a width of 1 the
        // horizontal offset magnitude is (1 + 1) * 0.5 = 1 block.
        this.m_6034_(pSpitter.m_20185_() - (double)(pSpitter.m_20205_() + 1.0F) * 0.5D * (double) Mth.m_14031_(pSpitter.f_20883_ * ((float)Math.PI / 180F)), pSpitter.m_20188_() - 0.1F, pSpitter.m_20189_() + (double)(pSpitter.m_20205_() + 1.0F) * 0.5D * (double)Mth.m_14089_(pSpitter.f_20883_ * ((float)Math.PI / 180F)));
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Velocity is captured before hit handling, so the move below uses this tick's speed even
        // if the hit callbacks change it.
        Vec3 vec3 = this.m_20184_();
        HitResult hitresult = ProjectileUtil.m_278158_(this, this::m_5603_);
        // A Forge impact event that returns true cancels the hit, so m_6532_ and the damage and
        // puddle logic are skipped.
        if (hitresult.m_6662_() != HitResult.Type.MISS && !ForgeEventFactory.onProjectileImpact(this, hitresult)) {
            this.m_6532_(hitresult);
        }

        // The target position is the position after hit handling plus the pre-hit velocity; it is
        // applied only in the final else branch.
        double d4 = this.m_20185_() + vec3.f_82479_;
        double d0 = this.m_20186_() + vec3.f_82480_;
        double d1 = this.m_20189_() + vec3.f_82481_;
        this.m_37283_();
        // Three particles per tick, each with random horizontal speed in [-1, 1) and a downward
        // speed in (-1, 0].
        if (!this.m_20096_() && this.m_9236_().f_46443_) {
            for (int i = 0; i < 3; ++i) {
                this.m_9236_().m_7106_(ParticleRegistry.TOXIC_PARTICLE.get(), this.m_20208_(0.55D), this.m_20187_() + 0.15D, this.m_20262_(0.55D), (double)(this.f_19796_.m_188500_() - 0.5) * 2.0D, -this.f_19796_.m_188500_(), (double) (this.f_19796_.m_188500_() - 0.5) * 2.0D);
            }
        }

        // The m_20072_ check is a second discard condition; either condition stops the projectile
        // before drag is applied.
        if (this.m_9236_().m_45556_(this.m_20191_()).noneMatch(BlockBehaviour.BlockStateBase::m_60795_)) {
            // no air left in the bounding box
            this.m_146870_();
        } else if (this.m_20072_()) {
            this.m_146870_();
        } else {
            // Example: velocity (0.5, 0.2, 0) becomes (0.495, 0.198, 0) after the 0.99 drag, then
            // (0.495, 0.138, 0) after the 0.06 gravity step when m_20068_ is false.
            this.m_20256_(vec3.m_82490_(0.99F));
            if (!this.m_20068_()) {
                Vec3 vec31 = this.m_20184_();
                this.m_20256_(vec31.m_82520_(0.0D, -0.06F, 0.0D));
            }

            this.m_6034_(d4, d0, d1);
        }
    }

    @Override
    protected void m_5790_(EntityHitResult pResult) {
        super.m_5790_(pResult);
        // Damage and effects need both a living owner and a living entity hit. With no living
        // owner, or a hit entity that is not living, nothing is damaged or affected.
        Entity entity = this.m_19749_();
        if (entity instanceof LivingEntity owner && pResult.m_82443_() instanceof LivingEntity livingEntity) {
            // The damage, the effects, the flood-form check and the puddle placement all go to the
            // living entity that was hit; the owner is only the source of the damage.
            if (!EntityRegistry.FLOOD_FORMS.contains(livingEntity)) {
                // Fixed 3.0 damage, with the projectile as the direct source and the owner as the
                // attacker.
                livingEntity.m_6469_(this.m_269291_().m_269299_(this, owner), 3.0F);
                // Each effect lasts 200 ticks at amplifier 1 and is added only if absent, so an
                // effect already running is never refreshed or upgraded by a repeat hit.
                if (!livingEntity.m_21023_(EffectRegistry.ACID_BURNS.get()))
                    livingEntity.m_7292_(new MobEffectInstance(EffectRegistry.ACID_BURNS.get(), 200, 1));
                if (!livingEntity.m_21023_(EffectRegistry.CORROSION.get()))
                    livingEntity.m_7292_(new MobEffectInstance(EffectRegistry.CORROSION.get(), 200, 1));
                if (!livingEntity.m_21023_(EffectRegistry.DECAY.get()))
                    livingEntity.m_7292_(new MobEffectInstance(EffectRegistry.DECAY.get(), 200, 1));
                if (!livingEntity.m_21023_(MobEffects.f_19614_))
                    livingEntity.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 200, 1));
                if (!livingEntity.m_21023_(MobEffects.f_19613_))
                    livingEntity.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 200, 1));

                // The puddle centre is two m_6630_ steps from the hit entity's block position;
                // nine blocks are set in total, namely the centre plus the eight neighbours listed
                // below.
                BlockPos pos = livingEntity.m_20183_().m_6630_(2);
                BlockState selectedBlock = BlockRegistry.TOXIC_PUDDLE.get().m_49966_();
                this.m_9236_().m_7731_(pos, selectedBlock, 1);
                // Four single steps and four two-step combinations give the eight surrounding
                // cells of a 3x3 square around pos.
                List<BlockPos> directions = List.of(pos.m_122029_(), pos.m_122024_(), pos.m_122019_(), pos.m_122012_(), pos.m_122029_().m_122012_(), pos.m_122029_().m_122019_(), pos.m_122024_().m_122019_(), pos.m_122024_().m_122012_());
                for (BlockPos nearbyNeighbours : directions) {
                    this.m_9236_().m_7731_(nearbyNeighbours, selectedBlock, 1);
                }
            }
        }
        // Flood forms are passed through; any other hit ends the projectile on the server.
        if (!this.m_9236_().m_5776_() && !EntityRegistry.FLOOD_FORMS.contains(pResult.m_82443_())) {
            this.m_146870_();
        }
    }

    @Override
    protected void m_8060_(BlockHitResult pResult) {
        super.m_8060_(pResult);
        // Block hits are handled only when m_5776_ is false, and they always end the projectile,
        // unlike entity hits, which let flood forms through.
        if (!this.m_9236_().m_5776_()) {
            this.m_146870_();
            // Uses the same two-step offset and nine-cell pattern as the entity-hit branch,
            // centred on the struck block instead.
            BlockPos pos = pResult.m_82425_().m_6630_(2);
            BlockState selectedBlock = BlockRegistry.TOXIC_PUDDLE.get().m_49966_();
            this.m_9236_().m_7731_(pos, selectedBlock, 1);
            List<BlockPos> directions = List.of(pos.m_122029_(), pos.m_122024_(), pos.m_122019_(), pos.m_122012_(), pos.m_122029_().m_122012_(), pos.m_122029_().m_122019_(), pos.m_122024_().m_122019_(), pos.m_122024_().m_122012_());
            for (BlockPos nearbyNeighbours : directions) {
                this.m_9236_().m_7731_(nearbyNeighbours, selectedBlock, 1);
            }
        }
    }

    @Override
    public void m_141965_(ClientboundAddEntityPacket pPacket) {
        super.m_141965_(pPacket);
        double d0 = pPacket.m_131503_();
        double d1 = pPacket.m_131504_();
        double d2 = pPacket.m_131505_();

        // Seven particles whose horizontal speed is the packet velocity times a factor from 0.4 (i
        // = 0) to 1.0 (i = 6); the vertical speed is not scaled.
        for(int i = 0; i < 7; ++i) {
            double d3 = 0.4D + 0.1D * (double)i;
            this.m_9236_().m_7106_(ParticleRegistry.TOXIC_PARTICLE.get(), this.m_20185_(), this.m_20186_(), this.m_20189_(), d0 * d3, d1, d2 * d3);
        }

        // The packet velocity is applied after the particles are emitted, which uses the same
        // values.
        this.m_20334_(d0, d1, d2);
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerV) {
        // A single controller with a transition length of 1 that always loops "idle".
        controllerV.add(new AnimationController<>(this, "controller_projectile_tyrant", 1, event -> {
            return event.setAndContinue(RawAnimation.begin().thenLoop("idle"));
        }));

    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
}
