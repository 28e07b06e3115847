/*
 * A hostile mob that stays in place and hunts by burrowing. One synced burrow-progress counter
 * runs a timed cycle: it digs in, stays hidden underground, teleports to the burrow target and
 * then emerges. The animation controller, the client particles, its invisibility and its refusal
 * to attack all read that same counter. The server tick starts a burrow at the current target's
 * position when the cooldown allows, then advances and resets the counter, using the coordinates
 * and cooldown that burrowTo stored. Targets within two blocks may be made to ride it and are held
 * just below it, and after 2000 ticks of life it burrows once more and is removed once
 * underground.
 */
package net.peltevo.entity.custom.special;

import javax.annotation.Nullable;

import net.asestefan.utils.SoundUtils;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ambient.Bat;
import net.minecraft.world.entity.animal.AbstractFish;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.animal.Squid;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.fluids.FluidType;
import net.minecraftforge.network.NetworkHooks;
import net.peltevo.dotf.config.DawnOfTheFloodConfig;
import net.peltevo.entity.ai.CustomMeleeAttackGoal;
import net.peltevo.entity.ai.EscapeFromVehicleGoal;
import net.peltevo.impl.StackScaler;
import net.peltevo.registry.EntityRegistry;
import net.peltevo.registry.SoundRegistry;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class MawClawEntity extends Monster implements GeoEntity, SoundUtils {

    /**
     * One synced counter covers the whole burrow cycle: 0 is idle, 1 to 49 is digging, 50 to 110
     * is underground, 111 and up is emerging, and it returns to 0 on reaching 170.
     */
    private static final EntityDataAccessor<Integer> BURROW_PROGRESS = SynchedEntityData.m_135353_(MawClawEntity.class, EntityDataSerializers.f_135028_);

    /**
     * Phase lengths in ticks; the phase checks below and the tick's teleport and reset thresholds
     * are all sums of these.
     */
    public final static int BURROW_TIME = 50;
    public final static int UNDERGROUND_TIME = 60;
    public final static int EMERGE_TIME = 50;
    /**
     * Set when a burrow starts and counted down once per server tick, so the next burrow can begin
     * 250 ticks after the last one began, which is 80 ticks after a 170-tick cycle ends.
     */
    private final static int BURROW_COOLDOWN = 250;
    /**
     * Only burrowProgress is written to NBT; the cooldown and aliveTicks start from zero after a
     * load, and the burrow coordinates are set to the entity's own block position.
     */
    private int burrowCooldown = 0;
    /**
     * The block the cycle teleports to when progress reaches BURROW_TIME; only burrowTo and
     * loading set it.
     */
    private int burrowX = 0;
    private int burrowY = 0;
    private int burrowZ = 0;

    /**
     * Client-side copies of the counter, refreshed only during digging and emerging, holding the
     * previous and the current value.
     */
    public int prevClientBurrowProgress = 0;
    public int clientBurrowProgress = 0;

    /**
     * At 2000 ticks, which is 100 seconds at 20 ticks per second, the end-of-life branch in the
     * tick takes over.
     */
    public int aliveTicks = 0;

    /**
     * Pathing avoids cells near fire through a cost and treats fire-damage cells as blocked by the
     * negative cost. Experience reward and step height are zeroed, and the entity registers in
     * FLOOD_FORMS so the shared target filter skips it.
     */
    public MawClawEntity(EntityType<? extends Monster> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
        this.m_21441_(BlockPathTypes.DANGER_FIRE, 16.0F);
        this.m_21441_(BlockPathTypes.DAMAGE_FIRE, -1.0F);
        this.f_21364_ = 0;
        this.m_274367_(0);
        EntityRegistry.FLOOD_FORMS.add(this);
    }

    public void registerControllers(AnimatableManager.ControllerRegistrar controllerV) {
        // Digging and emerging share one dig clip. Idle loops only when the claw is still and
        // above ground, and while it is underground the controller keeps whatever clip is already
        // playing.
        controllerV.add(new AnimationController<>(this, "controllerV", 7, event -> {
            if (isBurrowing() || isEmerging()) {
                return event.setAndContinue(RawAnimation.begin().thenPlay("maw_claw.dig"));
            } else if (!event.isMoving() && !isBurrowing() && !isEmerging() && !isUnderground())
                return event.setAndContinue(RawAnimation.begin().thenLoop("maw_claw.idle"));
            return PlayState.CONTINUE;
        }));
    }

    /**
     * Collision and pushing are turned off in both directions, so other entities cannot shove the
     * claw off its spot.
     */
    @Override
    public boolean m_7337_(Entity pEntity) {
        return false;
    }

    @Override
    public boolean m_6094_() {
        return false;
    }

    @Override
    protected void m_7324_(Entity pEntity) {
    }

    /**
     * Zero jump power and no removal for being far from players keep it in place until its own
     * lifetime branch removes it.
     */
    protected float m_6118_() {
        return 0.0F;
    }

    public boolean m_6785_(double pDistanceToClosestPlayer) {
        return false;
    }

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Override
    public void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(BURROW_PROGRESS, 0);
    }

    @Override
    public void m_7380_(CompoundTag nbt) {
        super.m_7380_(nbt);

        nbt.m_128405_("burrowProgress", this.getBurrowProgress());
    }

    @Override
    public void m_7378_(CompoundTag nbt) {
        super.m_7378_(nbt);

        // A value saved mid-cycle makes the cycle resume from that tick.
        this.setBurrowProgress(nbt.m_128451_("burrowProgress"));
        // The burrow target is not saved, so a burrow resumed after a load surfaces in place.
        this.burrowX = this.m_20183_().m_123341_();
        this.burrowY = this.m_20183_().m_123342_();
        this.burrowZ = this.m_20183_().m_123343_();
    }

    public int getBurrowProgress() {
        return this.f_19804_.m_135370_(BURROW_PROGRESS);
    }

    public void setBurrowProgress(int burrowProgress) {
        this.f_19804_.m_135381_(BURROW_PROGRESS, burrowProgress);
    }

    public boolean isBurrowing() {
        // Example: progress 30 is burrowing, 50 and 110 are underground, 111 to 169 are emerging,
        // and 0 matches none of the three.
        return this.getBurrowProgress() != 0 && this.getBurrowProgress() < BURROW_TIME;
    }

    public boolean isUnderground() {
        return this.getBurrowProgress() >= BURROW_TIME && this.getBurrowProgress() <= BURROW_TIME + UNDERGROUND_TIME;
    }

    public boolean isEmerging() {
        return this.getBurrowProgress() > BURROW_TIME + UNDERGROUND_TIME;
    }

    @Override
    public boolean m_142535_(float pFallDistance, float pMultiplier, DamageSource pSource) {
        return false;
    }

    /**
     * Current air is reported as the maximum air supply and drowning is refused, so its air never
     * appears depleted.
     */
    @Override
    public int m_20146_() {
        return super.m_6062_();
    }

    @Override
    public boolean canDrownInFluidType(FluidType type) {
        return false;
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    public static AttributeSupplier.Builder createAttributes() {
        // With zero movement speed it does not walk and relocates by the burrow teleport instead.
        // Follow range 32 matches the burrow distance check, and attack damage is read from the
        // server config when this builder runs.
        return LivingEntity.m_21183_()
                .m_22268_(Attributes.f_22277_, 32D)
                .m_22268_(Attributes.f_22279_, 0D)
                .m_22268_(Attributes.f_22276_, 6D)
                .m_22268_(Attributes.f_22281_, DawnOfTheFloodConfig.SERVER.maw_claw_form_damage.get())
                .m_22268_(Attributes.f_22282_, 0D)
                .m_22268_(Attributes.f_22278_, 20D)
                .m_22268_(Attributes.f_22284_, 1D)
                .m_22268_(Attributes.f_22283_, 1.8D);
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new CustomMeleeAttackGoal(this, 1.2D, false) {
            @Override
            protected double getAttackReachSqr(LivingEntity entity) {
                // Reach grows with the target's width: a target 0.6 wide gives 1.3 + 0.36 = 1.66
                // squared distance, about 1.29 blocks.
                return 1.3 + entity.m_20205_() * entity.m_20205_();
            }
        });

        // Players and then iron golems come before this general living-entity search, which is the
        // only one that applies targetPredicate.
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, LivingEntity.class, true, this::targetPredicate));
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, true));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, IronGolem.class, true));
        this.f_21345_.m_25352_(4, new EscapeFromVehicleGoal(this));
    }

    private boolean targetPredicate(LivingEntity liv) {
        // Rejects other flood forms, the listed entity classes, and any entity whose encoded type
        // id is in the configured blacklist.
        return !EntityRegistry.FLOOD_FORMS.contains(liv) && !(liv instanceof CovenantOrsShipEntity) && !(liv instanceof Squid) && !(liv instanceof ArmorStand) && !(liv instanceof AbstractFish) && !(liv instanceof Bat)
                && !DawnOfTheFloodConfig.SERVER.blacklist.get().contains(liv.m_20078_());
    }

    protected void m_19956_(Entity pPassenger, Entity.MoveFunction pCallback) {
        super.m_19956_(pPassenger, pCallback);
        // Runs after the default placement and moves the rider to the claw's own x and z, 0.6
        // below its y.
        pPassenger.m_6034_(this.m_20185_(), this.m_20186_() - 0.6D, this.m_20189_());
    }

    @Override
    public float getVolume() {
        return 2.15F;
    }

    @Override
    public float getPitch(RandomSource random) {
        return 0.95F;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        aliveTicks++;

        // After 2000 ticks the entity is removed if it is already underground. Otherwise it tries
        // each tick to burrow one block along +x and +z, and once that burrow is accepted it goes
        // underground and is removed.
        if (aliveTicks >= 20 * 100 && isUnderground()) {
            this.m_146870_();
        } else if(aliveTicks >= 20 * 100 && !isUnderground()) {
            this.burrowTo((int) this.m_20185_() + 1, (int) this.m_20186_(), (int) this.m_20189_() + 1);
        }

        LivingEntity target = this.m_5448_();

        if (!this.m_9236_().f_46443_) {
            // The effect that the claw's hits inflict is cleared from the claw itself on every
            // server tick.
            this.m_21195_(MobEffects.f_19614_);

            // On about half of all ticks, by a random boolean, a target that is above ground and
            // within 2 blocks is made to ride the claw.
            if (target != null && !isUnderground() && this.m_9236_().m_213780_().m_188499_() && this.m_20270_(target) <= 2.0F)
                target.m_20329_(this);

            if (burrowCooldown > 0) {
                burrowCooldown--;
            } else if (burrowCooldown == 0 && target != null && this.m_146895_() == null && this.m_20270_(target) <= 32.0F) {
                int x = (int) target.m_20185_();
                int y = (int) target.m_20186_();
                int z = (int) target.m_20189_();
                burrowTo(x, y, z);
            }

            if (getBurrowProgress() > 0) {
                setBurrowProgress(getBurrowProgress() + 1);

                if (getBurrowProgress() == 1) this.m_9236_().m_5594_(null, this.m_20183_(), SoundRegistry.MAW_CLAW_DIG.get(), SoundSource.PLAYERS, 2.2f, 1.0f);
                // At 50 the entity teleports to the center of the stored block, at the moment the
                // underground phase begins and it turns invisible.
                if (getBurrowProgress() == BURROW_TIME) this.m_20984_(burrowX + 0.5, burrowY, burrowZ + 0.5, false);

                // At 170 the counter returns to idle, ten ticks after emerging's nominal 50 have
                // passed.
                if (getBurrowProgress() == BURROW_TIME + UNDERGROUND_TIME + EMERGE_TIME + 10) setBurrowProgress(0);
            }
        } else {
            if (isBurrowing() || isEmerging()) {
                digParticles();
                prevClientBurrowProgress = clientBurrowProgress;
                clientBurrowProgress = getBurrowProgress();
            }
        }
    }

    @Override
    public boolean m_7327_(Entity pEntity) {
        // An underground claw deals no melee damage; otherwise the target gets a 60-tick effect at
        // amplifier 1 before the normal hit.
        if (isUnderground()) return false;
        if (pEntity instanceof LivingEntity) {
            LivingEntity pLiving = (LivingEntity) pEntity;
            pLiving.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 60, 1));
        }
        return super.m_7327_(pEntity);
    }

    public void digParticles() {
        // Spawns 30 dust particles of the block the claw stands on, spread up to 0.7 either way
        // horizontally at its feet, and none when that block's render shape is invisible.
        RandomSource random = this.m_217043_();
        BlockState blockState = this.m_20075_();
        if (blockState.m_60799_() != RenderShape.INVISIBLE) {
            for (int i = 0; i < 30; i++) {
                double d = this.m_20185_() + Mth.m_216283_(random, -0.7F, 0.7F);
                double e = this.m_20186_();
                double f = this.m_20189_() + Mth.m_216283_(random, -0.7F, 0.7F);
                this.m_9236_().m_7106_(new BlockParticleOption(ParticleTypes.f_123794_, blockState), d, e, f, 0.0, 0.0, 0.0);
            }
        }
    }

    public boolean couldEntityFit(Entity entity, double x, double y, double z) {
        // Builds the entity's box centered on x and z, rising from y, and rejects the spot when
        // any non-empty block collision shape overlaps that box.
        float w = entity.m_20205_() / 2.0f;
        float h = entity.m_20206_();

        for (VoxelShape voxelShape : entity.m_9236_().m_186434_(entity, new AABB(x - w, y, z - w, x + w, y + h, z + w))) {
            if (!voxelShape.m_83281_()) return false;
        }

        return true;
    }

    public void burrowTo(int x, int y, int z) {
        // Starts a burrow only when off cooldown, on the ground and able to fit at the target
        // block's center. It then stops navigation and motion and arms the 250-tick cooldown, and
        // a call that fails any check changes nothing.
        if (canBurrow() && this.m_20096_() && couldEntityFit(this, x + 0.5, y, z + 0.5)) {
            burrowX = x;
            burrowY = y;
            burrowZ = z;
            setBurrowProgress(1);
            m_21573_().m_26573_();
            m_20334_(0, 0, 0);
            burrowCooldown = BURROW_COOLDOWN;
            this.m_9236_().m_5594_(null, this.m_20183_(), SoundRegistry.MAW_CLAW_DIG.get(), SoundSource.HOSTILE, 2.2f, 1.0f);
        }
    }

    public float getBurrowDepth() {
        return this.m_20206_() + 0.5f;
    }

    public boolean canBurrow() {
        return burrowCooldown == 0;
    }

    @Override
    public boolean m_20145_() {
        // Being underground counts as invisible on top of the inherited invisibility.
        return super.m_20145_() || isUnderground();
    }

    @Nullable
    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor pLevel, DifficultyInstance pDifficulty, MobSpawnType pReason, @Nullable SpawnGroupData spawnGroupData, @Nullable CompoundTag compoundTag) {
        // The scale is randomized with the entity's random source and the value 2.2 before the
        // default spawn setup runs.
        stackScaler.randomizeScale(this.f_19796_, 2.2f);
        return super.m_6518_(pLevel, pDifficulty, pReason, spawnGroupData, compoundTag);
    }

    public final StackScaler stackScaler = new StackScaler(1.0f, 1.0f, 1.0f);
}
