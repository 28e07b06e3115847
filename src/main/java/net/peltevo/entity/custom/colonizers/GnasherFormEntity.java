/*
 * Defines a water-hunting monster split into three part hitboxes (head, body, tail) that follow
 * animation bones and take their own entity ids. The parts pass damage on to the parent, scaled by
 * a factor for each part. A breach goal launches it out of the water at a nearby target above it,
 * and m_8119_ counts down the 100-tick cooldown. A successful bite can make the prey ride it; a
 * synced grab counter then runs down on the server, bites again every 20 ticks and ejects the
 * passenger at zero. Targeting prefers bleeding creatures, then players, iron golems and any other
 * living thing that passes the shared filter.
 */
package net.peltevo.entity.custom.colonizers;

import it.unimi.dsi.fastutil.objects.Object2ObjectOpenHashMap;

import java.util.EnumSet;
import java.util.Map;

import javax.annotation.Nullable;

import net.asestefan.screenshake.ScreenShakeUtils;
import net.asestefan.utils.SoundUtils;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ambient.Bat;
import net.minecraft.world.entity.animal.AbstractFish;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.animal.Squid;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.entity.PartEntity;
import net.minecraftforge.fluids.FluidType;
import net.minecraftforge.network.NetworkHooks;
import net.peltevo.client.special.GeoPartEntity;
import net.peltevo.dotf.config.DawnOfTheFloodConfig;
import net.peltevo.entity.ai.CustomMeleeAttackGoal;
import net.peltevo.entity.ai.FastSwimmingDiveGoal;
import net.peltevo.entity.ai.FollowOthersGoal;
import net.peltevo.entity.categories.BaseForm;
import net.peltevo.entity.categories.PatrollingMob;
import net.peltevo.entity.custom.biomass.PodInfectorEntity;
import net.peltevo.entity.custom.special.AdvancedPartEntity;
import net.peltevo.entity.custom.special.CovenantOrsShipEntity;
import net.peltevo.registry.EffectRegistry;
import net.peltevo.registry.EntityRegistry;
import net.peltevo.registry.SoundRegistry;
import net.peltevo.util.PerformanceEngine;
import net.peltevo.util.WorldDataUtils;

import org.jetbrains.annotations.NotNull;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Large water colonizer. It hunts from the water, leaps out of it like a dolphin, smells bleeding
 * prey from afar and roams with other gnashers. A bite may snatch the prey, which then hangs in its
 * jaws (as a passenger, placed on the rider_pos bone by the renderer) for a few seconds. Its body
 * is split into part hitboxes like the tyrant's.
 */
public class GnasherFormEntity extends PatrollingMob implements GeoEntity, GeoPartEntity<GnasherFormEntity>, SoundUtils {
    /**
     * Synced entries: the scale bonus, which is also stored in NBT, and the grab countdown, which
     * clients read to choose the grab animation.
     */
    private static final EntityDataAccessor<Float> STACK_SCALE = SynchedEntityData.m_135353_(GnasherFormEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Integer> GRAB_TICKS = SynchedEntityData.m_135353_(GnasherFormEntity.class, EntityDataSerializers.f_135028_);
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Parts indexed by name, filled once in the constructor.
     */
    private final Map<String, GnasherFormPart> partsMap = new Object2ObjectOpenHashMap<>();
    private final GnasherFormPart[] subEntities;
    public final GnasherFormPart head;
    public final GnasherFormPart body;
    public final GnasherFormPart tail;

    /**
     * Ticks a snatched prey is held.
     */
    public static final int GRAB_LENGTH = 60;
    /**
     * Ticks until the next breach is allowed. GnasherBreachGoal.m_8056_ sets it to 100, and
     * m_8119_ lowers it by one each tick on both sides.
     */
    private int breachCooldownTicks = 0;

    public GnasherFormEntity(EntityType<? extends Monster> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
        this.m_21441_(BlockPathTypes.DANGER_FIRE, 16.0F);
        this.m_21441_(BlockPathTypes.DAMAGE_FIRE, -1.0F);
        // Water adds no pathfinding cost.
        this.m_21441_(BlockPathTypes.WATER, 0.0F);
        // Name, hitbox bone, width, height and damage factor; the head takes the most damage.
        this.head = new GnasherFormPart(this, "head", "HeadHitbox", 1.25F, 1.25F, 0.5F);
        this.body = new GnasherFormPart(this, "body", "BodyHitbox", 1.75F, 1.75F, 1.6F);
        this.tail = new GnasherFormPart(this, "tail", "TailHitbox", 1.0F, 1.0F, 1.2F);
        // Array order fixes the id offsets: head +1, body +2, tail +3.
        this.subEntities = new GnasherFormPart[]{head, body, tail};
        // If two parts share a name, the map keeps the first.
        for (GnasherFormPart part : this.subEntities)
            this.partsMap.putIfAbsent(part.getNamespace(), part);
        this.m_274367_(1.25F);
        this.f_21364_ = 25;
        this.seekMovingSpeed = 1.1F;
        EntityRegistry.FLOOD_FORMS.add(this);
    }

    public static AttributeSupplier.Builder createAttributes() {
        // The config-backed health and damage are read when this builder is called.
        return LivingEntity.m_21183_()
                .m_22268_(Attributes.f_22277_, 48.0D)
                .m_22268_(Attributes.f_22279_, 0.3D)
                .m_22268_(Attributes.f_22276_, DawnOfTheFloodConfig.SERVER.gnasher_form_health.get())
                .m_22268_(Attributes.f_22281_, DawnOfTheFloodConfig.SERVER.gnasher_form_damage.get())
                .m_22268_(Attributes.f_22282_, 0.8D)
                .m_22268_(Attributes.f_22278_, 0.9D)
                .m_22268_(Attributes.f_22284_, 4.0D);
    }

    /**
     * Spawns in water, off peaceful, from wave 3 on, one roll in fifteen.
     */
    public static boolean checkFloodGnasherFormRules(EntityType<? extends GnasherFormEntity> entityType, ServerLevelAccessor levelAccessor, MobSpawnType mobSpawnType, BlockPos pos, RandomSource source) {
        WorldDataUtils worldDataUtils = WorldDataUtils.getWorldDataRegistry(levelAccessor.m_6018_());
        // Fluid at the spawn position must carry the water tag, and a wave above 2 means wave 3
        // on; the 1-in-15 roll is drawn last.
        return levelAccessor.m_46791_() != Difficulty.PEACEFUL && levelAccessor.m_6425_(pos).m_205070_(FluidTags.f_13131_) && worldDataUtils.getWave() > 2 && source.m_188503_(15) == 0;
    }

    @Override
    public void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(STACK_SCALE, 0.0F);
        // A grab count of 0 means nothing is held.
        this.f_19804_.m_135372_(GRAB_TICKS, 0);
    }

    @Override
    public void m_7380_(@NotNull CompoundTag pCompound) {
        super.m_7380_(pCompound);
        pCompound.m_128350_("stackScale", this.stackScale());
    }

    @Override
    public void m_7378_(@NotNull CompoundTag pCompound) {
        super.m_7378_(pCompound);
        this.setStackScale(pCompound.m_128457_("stackScale"));
    }

    public float stackScale() {
        return this.f_19804_.m_135370_(STACK_SCALE);
    }

    public void setStackScale(float pScale) {
        this.f_19804_.m_135381_(STACK_SCALE, pScale);
    }

    public int getGrabTicks() {
        return this.f_19804_.m_135370_(GRAB_TICKS);
    }

    public void setGrabTicks(int ticks) {
        this.f_19804_.m_135381_(GRAB_TICKS, ticks);
    }

    @Nullable
    @Override
    public GnasherFormPart getPartByName(String objectIdentifier) {
        // Returns null for an unknown name.
        return this.partsMap.get(objectIdentifier);
    }

    @Override
    public AdvancedPartEntity<GnasherFormEntity>[] getSubParts() {
        return this.subEntities;
    }

    @Override
    public void m_20234_(int pId) {
        // Example: parent id 100 gives head 101, body 102 and tail 103. m_141965_ applies the same
        // offsets on the client, so both sides agree which id belongs to which part.
        super.m_20234_(pId);
        // Parts take the ids right after the gnasher's, in subEntities order.
        for (int i = 0; i < this.subEntities.length; i++)
            this.subEntities[i].m_20234_(pId + i + 1);
    }

    @Override
    public boolean isMultipartEntity() {
        return true;
    }

    @Override
    public PartEntity<?>[] getParts() {
        return this.subEntities;
    }

    @Override
    public void m_141965_(@NotNull ClientboundAddEntityPacket pPacket) {
        super.m_141965_(pPacket);
        for (int i = 0; i < this.subEntities.length; ++i)
            this.subEntities[i].m_20234_(pPacket.m_131496_() + i + 1);
    }

    @Override
    public boolean hurtIndividualParts(AdvancedPartEntity<GnasherFormEntity> pPart, DamageSource pSource, float pDamage) {
        // Damage is divided by the part's factor, so the head (0.5) doubles it and the body (1.6)
        // reduces it. m_6469_ then divides by the body factor again: a 10-point head hit becomes
        // 20, then 12.5. Results under 0.01 are dropped and report no hit.
        pDamage /= pPart.getDamageFactor();
        if (pDamage < 0.01F)
            return false;
        this.m_6469_(pSource, pDamage);
        return true;
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        // Priority 0 lets a breach outrank the chase.
        this.f_21345_.m_25352_(0, new GnasherBreachGoal(this));
        // Reach is a squared distance of 5 + width²: for a target 0.6 wide that is 5.36, about 2.3
        // blocks.
        this.f_21345_.m_25352_(1, new CustomMeleeAttackGoal(this, 1.3D, true) {
            @Override
            protected double getAttackReachSqr(LivingEntity entity) {
                return 5.0 + entity.m_20205_() * entity.m_20205_();
            }
        });
        this.f_21345_.m_25352_(3, new FastSwimmingDiveGoal(this, 0.6F));
        this.f_21345_.m_25352_(5, new FollowOthersGoal(this, 1.0D, GnasherFormEntity.class) {
            @Override
            public boolean m_8036_() {
                // The config check comes first, so with roaming off the parent condition is never
                // evaluated.
                return DawnOfTheFloodConfig.SERVER.gnasher_form_roam_together.get() && super.m_8036_();
            }
        });
        this.f_21345_.m_25352_(6, new RandomStrollGoal(this, 0.8) {
            @Override
            public boolean m_8036_() {
                return super.m_8036_() && this.f_25725_.m_5448_() == null;
            }

            @Override
            public boolean m_8045_() {
                return super.m_8045_() && this.f_25725_.m_5448_() == null;
            }
        });
        this.f_21345_.m_25352_(8, new RandomLookAroundGoal(this));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this).m_26044_(BaseForm.class, PodInfectorEntity.class));
        // Bleeding prey is picked before anything else.
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, LivingEntity.class, false, liv -> DawnOfTheFloodConfig.SERVER.gnasher_form_detect_bleeding.get() && liv.m_21023_(EffectRegistry.BLEEDING.get()) && this.targetPredicate(liv)));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, IronGolem.class, true));
        // Generic targets come last at priority 4, using the same filter as the bleeding goal but
        // without the bleeding test.
        this.f_21346_.m_25352_(4, new NearestAttackableTargetGoal<>(this, LivingEntity.class, true, this::targetPredicate));
    }

    public static String getEntityModId(Entity entity) {
        String[] result = entity.m_6095_().m_20675_().split("\\.");
        return result[1];
    }

    private boolean targetPredicate(LivingEntity liv) {
        return !EntityRegistry.FLOOD_FORMS.contains(liv)
                && !(liv instanceof CovenantOrsShipEntity)
                && !(liv instanceof Squid)
                && !(liv instanceof ArmorStand)
                && !(liv instanceof AbstractFish)
                && !(liv instanceof Bat)
                && !DawnOfTheFloodConfig.SERVER.blacklist.get().contains(liv.m_20078_())
                && !DawnOfTheFloodConfig.SERVER.infectionModsThatTakeExtraDamageList.get().contains(getEntityModId(liv));
    }

    @Override
    public boolean m_7327_(@NotNull Entity pEntity) {
        // The bite sound plays even when the attack fails.
        boolean hurt = super.m_7327_(pEntity);
        this.m_5496_(SoundRegistry.TYRANT_BITE.get(), this.getVolume(), this.m_6100_());
        // One bite in four snatches prey no wider than the gnasher itself.
        if (hurt && !this.m_9236_().f_46443_ && pEntity instanceof LivingEntity prey && prey.m_6084_() && !this.m_20160_()
                && prey.m_20205_() <= this.m_20205_() && this.f_19796_.m_188503_(4) == 0 && prey.m_20329_(this)) {
            // Reached only on the server after m_20329_ succeeded, so the prey now rides the
            // gnasher. From then on m_20160_ is true, which stops later bites, including the chews
            // in m_8119_, from starting another grab.
            this.setGrabTicks(GRAB_LENGTH);
            if (DawnOfTheFloodConfig.SERVER.gnasher_form_screen_shake.get()) {
                ScreenShakeUtils.ScreenShake(this.m_9236_(), this.m_20182_(), PerformanceEngine.getShakeRadius(8), 0.2F * DawnOfTheFloodConfig.SERVER.screenShakeFactor.get().floatValue(), 5, 3);
            }
        }
        return hurt;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerV) {
        // Order: grab loop, bite, then in water swim or float, airborne jump held on its last
        // frame, then run when aggressive, walk, or idle; transitions take 5 ticks.
        controllerV.add(new AnimationController<>(this, "controller1", 5, event -> {
            if (this.getGrabTicks() > 0) {
                return event.setAndContinue(RawAnimation.begin().thenLoop("gnasher.form.grab"));
            } else if (this.f_20911_) {
                return event.setAndContinue(RawAnimation.begin().thenPlay("gnasher.form.bite"));
            } else if (this.m_20069_()) {
                return event.setAndContinue(RawAnimation.begin().thenLoop(event.isMoving() ? "gnasher.form.swim" : "gnasher.form.float"));
            } else if (!this.m_20096_()) {
                return event.setAndContinue(RawAnimation.begin().thenPlayAndHold("gnasher.form.jump"));
            } else if (event.isMoving()) {
                return event.setAndContinue(RawAnimation.begin().thenLoop(this.m_5912_() ? "gnasher.form.run" : "gnasher.form.walk"));
            } else if (!event.isMoving()) {
                return event.setAndContinue(RawAnimation.begin().thenLoop("gnasher.form.idle"));
            }
            return PlayState.CONTINUE;
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        // The parts follow their hitbox bones; their previous positions are kept so they do not
        // appear to jump.
        Vec3[] legacyVec = new Vec3[this.subEntities.length];
        for (int i = 0; i < this.subEntities.length; ++i)
            legacyVec[i] = new Vec3(this.subEntities[i].m_20185_(), this.subEntities[i].m_20186_(), this.subEntities[i].m_20189_());
        for (GnasherFormPart part : this.subEntities)
            part.m_146884_(part.getHitboxPosition());
        // These fields are written after the move, so they hold last tick's spot and rendering can
        // blend between the old and new positions.
        for (int i = 0; i < this.subEntities.length; ++i) {
            this.subEntities[i].f_19854_ = legacyVec[i].f_82479_;
            this.subEntities[i].f_19855_ = legacyVec[i].f_82480_;
            this.subEntities[i].f_19856_ = legacyVec[i].f_82481_;
        }
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Runs on both sides, before the server-only block.
        if (this.breachCooldownTicks > 0) this.breachCooldownTicks--;
        if (!this.m_9236_().f_46443_) {
            this.m_21195_(MobEffects.f_19614_);
            if (this.getGrabTicks() > 0) {
                // The counter is lowered before the checks: starting from 60 it passes 40, 20 and
                // 0, so the prey is bitten three times and released on the tick it reaches 0.
                this.setGrabTicks(this.getGrabTicks() - 1);
                // The held prey is chewed once a second and let go at the end.
                if (this.m_146895_() instanceof LivingEntity prey && this.getGrabTicks() % 20 == 0) {
                    // The chew goes through m_7327_, so it plays the bite sound each time and
                    // cannot trigger a new grab while a passenger is held.
                    this.m_7327_(prey);
                }
                if (this.getGrabTicks() == 0) {
                    // Ejects every passenger once the hold ends.
                    this.m_20153_();
                }
            }
        }
        // Uses the same regeneration roll as the thrasher: 1 in 150 per tick, while not burning
        // and at least 1 point below max health.
        if (!this.m_6060_() && DawnOfTheFloodConfig.SERVER.gnasher_form_regeneration.get() && this.m_217043_().m_188503_(150) == 0 && this.m_21223_() < this.m_21233_() - 1.0F) {
            this.m_5634_(1.0F);
        }
    }

    public boolean isFloodProjectile(DamageSource pSource) {
        // Projectiles owned by flood forms are refused in m_6469_.
        return pSource.m_7640_() instanceof Projectile && pSource.m_7639_() != null && EntityRegistry.FLOOD_FORMS.contains(pSource.m_7639_());
    }

    @Override
    public boolean m_6469_(@NotNull DamageSource pSource, float pAmount) {
        if (this.isFloodProjectile(pSource)) return false;
        // Every hit, part hits included, is divided by the body factor 1.6 here, so a direct
        // 8-point hit becomes 5.
        pAmount /= this.body.getDamageFactor();
        return super.m_6469_(pSource, pAmount);
    }

    @Nullable
    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor pLevel, DifficultyInstance pDifficulty, MobSpawnType pReason, @Nullable SpawnGroupData spawnGroupData, @Nullable CompoundTag compoundTag) {
        // Adds [0, 1/3) to the synced scale on first spawn.
        this.setStackScale(this.stackScale() + this.f_19796_.m_188501_() / 3.0F);
        return super.m_6518_(pLevel, pDifficulty, pReason, spawnGroupData, compoundTag);
    }

    @Override
    public boolean m_142535_(float pFallDistance, float pMultiplier, @NotNull DamageSource pSource) {
        return false;
    }

    @Override
    public int m_20146_() {
        // Air supply always reads as the maximum, so it never runs out of air.
        return super.m_6062_();
    }

    @Override
    public boolean canDrownInFluidType(FluidType type) {
        return false;
    }

    @Override
    public boolean isPushedByFluid(FluidType type) {
        // Fluid currents do not push it.
        return false;
    }

    /**
     * Left empty, so entities it touches are not pushed away.
     */
    @Override
    protected void m_7324_(@NotNull Entity pEntity) {
    }

    @Override
    @NotNull
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    @Override
    public float getVolume() {
        return 1.6F;
    }

    @Override
    public float getPitch(RandomSource random) {
        // Pitch lies in [0.85, 0.95).
        return 0.9F + (random.m_188501_() - 0.5F) * 0.1F;
    }

    @Override
    public float m_6100_() {
        return this.getPitch(this.f_19796_);
    }

    @Nullable
    @Override
    protected SoundEvent m_7515_() {
        return SoundRegistry.TYRANT_IDLE.get();
    }

    @Override
    protected SoundEvent m_7975_(DamageSource damageSource) {
        return SoundRegistry.TYRANT_HURT.get();
    }

    @Override
    protected SoundEvent m_5592_() {
        return SoundRegistry.TYRANT_DEATH.get();
    }

    @Override
    protected void m_7355_(BlockPos pos, BlockState blockIn) {
        this.m_5496_(SoundRegistry.HEAVY_STEP.get(), this.getVolume() / 2.0F, this.getPitch(this.f_19796_));
    }

    /**
     * Adds nothing beyond passing its arguments to the AdvancedPartEntity constructor.
     */
    public static class GnasherFormPart extends AdvancedPartEntity<GnasherFormEntity> {
        public GnasherFormPart(GnasherFormEntity pParentMob, String pName, String hitboxBoneIdentifier, float pWidth, float pHeight, float pDamageFactor) {
            super(pParentMob, pName, hitboxBoneIdentifier, pWidth, pHeight, pDamageFactor);
        }
    }

    /**
     * Leaps out of the water toward a target on or near the surface, like a dolphin.
     */
    static class GnasherBreachGoal extends Goal {
        private final GnasherFormEntity gnasher;

        GnasherBreachGoal(GnasherFormEntity gnasher) {
            this.gnasher = gnasher;
            // The JUMP and MOVE flags keep other movement goals from running during the leap.
            this.m_7021_(EnumSet.of(Goal.Flag.JUMP, Goal.Flag.MOVE));
        }

        @Override
        public boolean m_8036_() {
            LivingEntity target = this.gnasher.m_5448_();
            // Every condition must hold: option on, a target, cooldown at 0, in water, carrying
            // nothing, and a target no lower than itself and under 10 blocks away; the 1-in-20
            // roll is drawn last.
            return DawnOfTheFloodConfig.SERVER.gnasher_form_jump.get() && target != null && this.gnasher.breachCooldownTicks == 0
                    && this.gnasher.m_20069_() && !this.gnasher.m_20160_() && target.m_20186_() >= this.gnasher.m_20186_()
                    && this.gnasher.m_20270_(target) < 10.0F && this.gnasher.m_217043_().m_188503_(20) == 0;
        }

        @Override
        public void m_8056_() {
            LivingEntity target = this.gnasher.m_5448_();
            double dx = target.m_20185_() - this.gnasher.m_20185_();
            double dz = target.m_20189_() - this.gnasher.m_20189_();
            // Flooring the length at 1 avoids dividing by zero when the target is straight above,
            // and it shortens the push for closer targets. Example: dx 3, dz 4 gives length 5 and
            // velocity (0.54, 0.8, 0.72); dx 0.5, dz 0 gives length 1 and 0.45 sideways.
            double length = Math.max(Math.sqrt(dx * dx + dz * dz), 1.0D);
            this.gnasher.m_20334_(dx / length * 0.9D, 0.8D, dz / length * 0.9D);
            // The 100-tick cooldown is counted down in m_8119_.
            this.gnasher.breachCooldownTicks = 100;
            this.gnasher.m_5496_(SoundRegistry.TYRANT_ROAR.get(), this.gnasher.getVolume(), this.gnasher.m_6100_());
        }

        @Override
        public boolean m_8045_() {
            // The goal keeps running only while the gnasher is airborne and out of water.
            return !this.gnasher.m_20069_() && !this.gnasher.m_20096_();
        }

        @Override
        public void m_8037_() {
            // The body pitches along its arc.
            Vec3 motion = this.gnasher.m_20184_();
            double horizontal = Math.sqrt(motion.f_82479_ * motion.f_82479_ + motion.f_82481_ * motion.f_82481_);
            // The nose follows the velocity. Example: 0.9 horizontal and 0.8 up give atan2(0.8,
            // 0.9) ≈ 41.6°, a pitch of -41.6 (nose up); while falling the sign flips.
            this.gnasher.m_146926_((float) (-Math.atan2(motion.f_82480_, horizontal) * (180.0D / Math.PI)));
        }

        @Override
        public void m_8041_() {
            // Pitch is reset whenever the leap ends.
            this.gnasher.m_146926_(0.0F);
            // It shakes the screen only when it lands back in water, on the server, with the
            // option on.
            if (this.gnasher.m_20069_() && this.gnasher.m_9236_() instanceof ServerLevel && DawnOfTheFloodConfig.SERVER.gnasher_form_screen_shake.get()) {
                ScreenShakeUtils.ScreenShake(this.gnasher.m_9236_(), this.gnasher.m_20182_(), PerformanceEngine.getShakeRadius(10), 0.15F * DawnOfTheFloodConfig.SERVER.screenShakeFactor.get().floatValue(), 4, 2);
            }
        }
    }
}
