/*
 * A large multipart hostile mob whose attack, roar and spawn states drive both its behaviour and
 * its animations. Twelve hitbox parts are built in the constructor and moved each living update,
 * and a hit on any part is passed back to the parent. Four synced values hold the transform flag,
 * the spawn and roar countdowns and a scale, and the save and load methods persist them. A single
 * attackID (0 idle, 1 to 4 attacks) is set either by a melee contact roll or by the tick's spit
 * check. The priority-0 goal whose constant matches attackID then runs its timed script until
 * attacktick reaches that attack's length, and it resets attackID to 0 when it stops.
 */
package net.peltevo.entity.custom.colonizers;

import it.unimi.dsi.fastutil.objects.Object2ObjectOpenHashMap;

import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.annotation.Nullable;

import net.asestefan.screenshake.ScreenShakeUtils;
import net.asestefan.utils.ParticleUtils;
import net.asestefan.utils.SoundUtils;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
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
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.ai.navigation.WallClimberNavigation;
import net.minecraft.world.entity.ambient.Bat;
import net.minecraft.world.entity.animal.AbstractFish;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.animal.Squid;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.entity.PartEntity;
import net.minecraftforge.fluids.FluidType;
import net.minecraftforge.network.NetworkHooks;
import net.peltevo.client.special.GeoPartEntity;
import net.peltevo.dotf.config.DawnOfTheFloodConfig;
import net.peltevo.dotf.datagen.tags.GenericBlockTags;
import net.peltevo.entity.ai.EscapeFromVehicleGoal;
import net.peltevo.entity.ai.FastSwimmingDiveGoal;
import net.peltevo.entity.categories.BaseForm;
import net.peltevo.entity.categories.PatrollingMob;
import net.peltevo.entity.categories.ProtoGravemind;
import net.peltevo.entity.controls.WallMovementControl;
import net.peltevo.entity.custom.biomass.PodInfectorEntity;
import net.peltevo.entity.custom.special.AdvancedPartEntity;
import net.peltevo.entity.custom.special.CovenantOrsShipEntity;
import net.peltevo.entity.custom.special.TyrantProjectileEntity;
import net.peltevo.registry.BlockRegistry;
import net.peltevo.registry.DamageTypeRegistry;
import net.peltevo.registry.EffectRegistry;
import net.peltevo.registry.EntityRegistry;
import net.peltevo.registry.ParticleRegistry;
import net.peltevo.registry.SoundRegistry;
import net.peltevo.util.MathReferences;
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

public class TyrantFormEntity extends PatrollingMob implements GeoEntity, GeoPartEntity<TyrantFormEntity>, SoundUtils, RangedAttackMob {
    /**
     * Synced keys read and written only through the getters and setters below. Their defaults are
     * set in m_8097_, and they are saved and loaded under the tag keys "transformSpawned",
     * "spawnTimer", "roarTimer" and "stackScale".
     */
    private static final EntityDataAccessor<Boolean> TRANSFORM_SPAWNED = SynchedEntityData.m_135353_(TyrantFormEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Integer> SPAWN_TIMER = SynchedEntityData.m_135353_(TyrantFormEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> ROAR_TIMER = SynchedEntityData.m_135353_(TyrantFormEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Float> STACK_SCALE = SynchedEntityData.m_135353_(TyrantFormEntity.class, EntityDataSerializers.f_135029_);
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Lookup from part name to part for getPartByName. It is filled once from subEntities by
     * registerBodyParts.
     */
    private final Map<String, TyrantFormPart> partsMap = new Object2ObjectOpenHashMap<>();
    /**
     * Part order is significant: index i receives entity id parentId + i + 1 in both m_20234_ and
     * m_141965_, and m_8107_ pairs each index with its saved previous position.
     */
    private final TyrantFormPart[] subEntities;
    public final TyrantFormPart head;
    public final TyrantFormPart neck;
    public final TyrantFormPart upper_body;
    public final TyrantFormPart lower_body;
    public final TyrantFormPart upper_tail;
    public final TyrantFormPart lower_upper_tail;
    public final TyrantFormPart lower_upper_tail2;
    public final TyrantFormPart lower_tail;
    public final TyrantFormPart upper_right_leg;
    public final TyrantFormPart lower_right_leg;
    public final TyrantFormPart upper_left_leg;
    public final TyrantFormPart lower_left_leg;
    /**
     * Ticks since the current attack began. setAttackID and the client event handler reset it to
     * 0, the tick increments it while attackID is nonzero, and each goal compares it with that
     * attack's *_LENGTH constant.
     */
    public int attacktick;
    /**
     * 0 means no attack. Values 1 to 4 match the byte constants below, and the same value chooses
     * which attack animation the controller plays.
     */
    public int attackID;
    /**
     * Latch that the tick sets while spawning or roaring and clears once both timers reach 0. The
     * four attack goals refuse to start while it is set.
     */
    public boolean isImmobile = false;
    /**
     * These ids travel to clients negated as entity event bytes (for example 3 is sent as -3), so
     * they must stay small positive values.
     */
    public static final byte CLAW_ATTACK = 1, BITE_ATTACK1 = 2, BITE_ATTACK2 = 3, SPIT_ACID_ATTACK = 4;
    /**
     * Attack durations in ticks. A goal keeps running while attacktick is below its length, so the
     * claw hits at tick 14 and ends at 22.
     */
    public static final int CLAW_ATTACK_LENGTH = 22,
            BITE_ATTACK1_LENGTH = 19,
            BITE_ATTACK2_LENGTH = 20,
            SPIT_ACID_ATTACK_LENGTH = 20;
    /**
     * Roar length in ticks. The roar sound and screen shake fire when the countdown reaches 80 -
     * 16 = 64, which is 16 ticks into the roar.
     */
    public static final int ROAR_TICKS = 80;
    /**
     * Initial spawn countdown. The spawn sound plays at 31, and at 6 a transform-spawned tyrant
     * starts its roar.
     */
    public static final int TRANSFORM_TICKS = 33;
    /**
     * Ticks until another roar may start. It starts at 0, so the first tick with a target triggers
     * a roar, and each roar then sets it to 1600.
     */
    private int roarCooldownTicks = 0;
    /**
     * Ticks until another acid spit may be chosen. It is set to 400 each time a spit is picked.
     */
    private int spitCooldownTicks = 0;
    /**
     * Movement speed restored after an attack or roar. It matches the 0.33 given in
     * createAttributes.
     */
    private final double tyrantSpeed = 0.33;

    public TyrantFormEntity(EntityType<? extends Monster> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
        // Pathfinding cost per block path type. A cost of -1 makes the pathfinder treat that type
        // as impassable, while 16 only makes it costly.
        this.m_21441_(BlockPathTypes.DANGER_FIRE, 16.0F);
        this.m_21441_(BlockPathTypes.DAMAGE_FIRE, -1.0F);
        // When the climb option is on, the movement control and navigation are replaced so the
        // tyrant can move on walls. WallClimberNavigation extends GroundPathNavigation, so the
        // cast in m_6518_ still holds.
        if (DawnOfTheFloodConfig.SERVER.tyrant_form_climb.get()) {
            this.f_21342_ = new WallMovementControl(this);
            this.f_21344_ = new WallClimberNavigation(this, pLevel);
        }
        // Arguments are name, hitbox bone, width, height and damage factor. Damage to a part is
        // divided by its factor and then again by upper_body's 2.2, so 10 damage to the head (0.4)
        // becomes 25 and then about 11.4.
        this.head = new TyrantFormPart(this, "head", "HeadHitbox", 1.5F, 2.1875F, 0.4F);
        this.neck = new TyrantFormPart(this, "neck", "NeckHitbox", 1.4375F, 1.875F, 0.7F);
        this.upper_body = new TyrantFormPart(this, "upper_body", "UpperBodyHitbox", 1.8125F, 2.125F, 2.2F);
        this.lower_body = new TyrantFormPart(this, "lower_body", "LowerBodyHitbox", 1.3125F, 1.75F, 2.2F);
        this.upper_tail = new TyrantFormPart(this, "upper_tail", "UpperTailHitbox", 1.0F, 1.25F, 1.4F);
        this.lower_upper_tail = new TyrantFormPart(this, "lower_upper_tail", "LowerUpperTailHitbox", 1.0F, 1.125F, 1.2F);
        this.lower_upper_tail2 = new TyrantFormPart(this, "lower_upper_tail2", "LowerUpperTail2Hitbox", 0.75F, 1.0625F, 1.1F);
        this.lower_tail = new TyrantFormPart(this, "lower_tail", "LowerTailHitbox", 0.875F, 0.8125F, 1.0F);
        this.upper_right_leg = new TyrantFormPart(this, "upper_right_leg", "UpperRightLegHitbox", 1.0F, 1.5F, 2.0F);
        this.lower_right_leg = new TyrantFormPart(this, "lower_right_leg", "LowerRightLegHitbox", 1.0F, 1.375F, 1.5F);
        this.upper_left_leg = new TyrantFormPart(this, "upper_left_leg", "UpperLeftLegHitbox", 1.0F, 1.5F, 2.0F);
        this.lower_left_leg = new TyrantFormPart(this, "lower_left_leg", "LowerLeftLegHitbox", 1.0F, 1.75F, 1.5F);
        this.subEntities = new TyrantFormPart[]{
                head, neck, upper_body, lower_body, upper_tail, lower_upper_tail, lower_upper_tail2,
                lower_tail, upper_right_leg, lower_right_leg, upper_left_leg, lower_left_leg
        };
        // This must run after subEntities is assigned, because registerBodyParts iterates that
        // array.
        this.registerBodyParts();
        this.m_274367_(1.75F);
        this.blockBreaking = true;
        this.f_21364_ = 30;
        this.blockBreakingRangeDebuff = 1.0F;
        this.seekMovingSpeed = 1.2F;
        // Every constructed instance joins FLOOD_FORMS, which targetPredicate and
        // isFloodProjectile use to recognise allies.
        EntityRegistry.FLOOD_FORMS.add(this);
    }

    private void registerBodyParts() {
        // putIfAbsent keeps the first part when two parts share a name.
        for (TyrantFormPart tyrantFormPart : subEntities)
            this.partsMap.putIfAbsent(tyrantFormPart.getNamespace(), tyrantFormPart);
    }

    /**
     * Returns null for an unknown name. Otherwise it returns the part registered under that name.
     */
    @Nullable
    @Override
    public TyrantFormPart getPartByName(String objectIdentifier) {
        if (!this.partsMap.containsKey(objectIdentifier))
            return null;
        else
            return this.partsMap.get(objectIdentifier);
    }

    /**
     * Hands out the internal array itself, so callers see the same part objects and order as the
     * entity.
     */
    @Override
    public AdvancedPartEntity<TyrantFormEntity>[] getSubParts() {
        return this.subEntities;
    }

    /**
     * Gives the parts consecutive ids right after the parent's, for example parent 100 gives head
     * 101 through lower_left_leg 112.
     */
    @Override
    public void m_20234_(int pId) {
        super.m_20234_(pId);
        for (int i = 0; i < this.subEntities.length; i++)
            this.subEntities[i].m_20234_(pId + i + 1);
    }

    /**
     * Defaults every new tyrant to a spawn countdown of 33. The tick treats any positive countdown
     * as immobile, but the transform animation plays only when the transform flag is set.
     */
    @Override
    public void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(TRANSFORM_SPAWNED, false);
        this.f_19804_.m_135372_(SPAWN_TIMER, TRANSFORM_TICKS);
        this.f_19804_.m_135372_(ROAR_TIMER, 0);
        this.f_19804_.m_135372_(STACK_SCALE, 0.0F);
    }

    /**
     * Builds the attribute defaults. Health and damage come from the server config as it stands
     * when this is called, and 0.33 is the speed that tyrantSpeed restores.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return LivingEntity.m_21183_()
                .m_22268_(Attributes.f_22277_, 50.0)
                .m_22268_(Attributes.f_22279_, 0.33)
                .m_22268_(Attributes.f_22276_, DawnOfTheFloodConfig.SERVER.tyrant_form_health.get())
                .m_22268_(Attributes.f_22281_, DawnOfTheFloodConfig.SERVER.tyrant_form_damage.get())
                .m_22268_(Attributes.f_22282_, 0.75)
                .m_22268_(Attributes.f_22283_, 2.15)
                .m_22268_(Attributes.f_22278_, 2.55)
                .m_22268_(Attributes.f_22284_, 6.0);
    }

    /**
     * Writes only the four synced values. attackID, attacktick and both cooldowns start from their
     * field defaults after a reload.
     */
    @Override
    public void m_7380_(@NotNull CompoundTag pCompound) {
        super.m_7380_(pCompound);
        pCompound.m_128379_("transformSpawned", this.isTransformSpawned());
        pCompound.m_128405_("spawnTimer", this.getSpawnTimer());
        pCompound.m_128405_("roarTimer", this.getRoarTimer());
        pCompound.m_128350_("stackScale", this.stackScale());
    }

    /**
     * Restores the four synced values through their setters so clients receive them.
     */
    @Override
    public void m_7378_(@NotNull CompoundTag pCompound) {
        super.m_7378_(pCompound);
        this.setTransformSpawned(pCompound.m_128471_("transformSpawned"));
        this.setSpawnTimer(pCompound.m_128451_("spawnTimer"));
        this.setRoarTimer(pCompound.m_128451_("roarTimer"));
        this.setStackScale(pCompound.m_128457_("stackScale"));
    }

    @Override
    public int m_20146_() {
        return super.m_6062_();
    }

    /**
     * The tyrant cannot drown in any fluid type.
     */
    @Override
    public boolean canDrownInFluidType(FluidType type) {
        return false;
    }

    @Override
    @NotNull
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    /**
     * Returns false for every fall, whatever the distance, multiplier or source.
     */
    @Override
    public boolean m_142535_(float pFallDistance, float pMultiplier, @NotNull DamageSource pSource) {
        return false;
    }

    /**
     * The four attack goals share priority 0 and claim LOOK and MOVE. Each one starts only when
     * attackID equals its own constant, so at most one of them runs at a time.
     */
    @Override
    protected void m_8099_() {
        super.m_8099_();
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.2, false));
        this.f_21345_.m_25352_(5, new FastSwimmingDiveGoal(this, 0.5F));
        // Wandering is limited to times when there is no target, checked both when it would start
        // and while it continues.
        this.f_21345_.m_25352_(4, new RandomStrollGoal(this, 0.8) {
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
        // Generic living targets pass through targetPredicate at priority 3. Players and iron
        // golems are picked up at higher priority with no filter.
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, LivingEntity.class, false, this::targetPredicate));
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, false));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, IronGolem.class, false));
        // Retaliation goals that ignore damage from BaseForm and PodInfectorEntity attackers.
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this).m_26044_(BaseForm.class));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this).m_26044_(PodInfectorEntity.class));
        this.f_21345_.m_25352_(0, new TyrantFormClawAttackGoal(this));
        this.f_21345_.m_25352_(0, new TyrantFormBiteWeakAttackGoal(this));
        this.f_21345_.m_25352_(0, new TyrantFormBiteStrongAttackGoal(this));
        this.f_21345_.m_25352_(0, new TyrantFormSpitAcidGoal(this));
        this.f_21345_.m_25352_(1, new PatrolToLocation(this, this.seekMovingSpeed));
        this.f_21345_.m_25352_(4, new EscapeFromVehicleGoal(this));
    }

    /**
     * Splits the entity type's description id on dots and returns the second segment, so
     * "entity.somemod.thing" gives "somemod". An id with no dot leaves one segment, and indexing
     * [1] then throws ArrayIndexOutOfBoundsException.
     */
    public static String getEntityModId(Entity entity) {
        String regex = "\\.";
        String complex = entity.m_6095_().m_20675_();
        String[] result = complex.split(regex);
        return result[1];
    }

    /**
     * Accepts a living entity as a target unless it is a registered flood form, one of the
     * excluded kinds, a type on the config blacklist, or from a mod id in the extra-damage list.
     * sweep uses the same filter.
     */
    private boolean targetPredicate(LivingEntity liv) {
        return !EntityRegistry.FLOOD_FORMS.contains(liv) && !(liv instanceof CovenantOrsShipEntity)
                && !(liv instanceof Squid) && !(liv instanceof ArmorStand)
                && !(liv instanceof AbstractFish) && !(liv instanceof Bat)
                && !DawnOfTheFloodConfig.SERVER.blacklist.get().contains(liv.m_20078_())
                && !DawnOfTheFloodConfig.SERVER.infectionModsThatTakeExtraDamageList.get().contains(getEntityModId(liv));
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerV) {
        // The branches are checked in order with an 8-tick transition. Roar wins over everything,
        // transform needs the flag as well as a positive countdown, swimming needs water without
        // ground, and the attack animations follow attackID. If no branch matches, for example
        // standing still while m_5912_ holds, it returns CONTINUE without setting a new animation.
        controllerV.add(new AnimationController<>(this, "controllerTyrant", 8, event -> {
            if (this.getRoarTimer() > 0)
                return event.setAndContinue(RawAnimation.begin().thenPlay("tyrant_form.roar"));
            else if (this.getSpawnTimer() > 0 && this.isTransformSpawned())
                return event.setAndContinue(RawAnimation.begin().thenPlay("tyrant_form.transform"));
            else if (this.m_5842_() && !this.m_20096_() && this.attackID == 0)
                return event.setAndContinue(RawAnimation.begin().thenLoop("tyrant_form.swim"));
            else if (!event.isMoving() && !this.m_5912_() && this.attackID == 0)
                return event.setAndContinue(RawAnimation.begin().thenLoop("tyrant_form.idle"));
            else if (event.isMoving() && !this.m_5912_() && this.attackID == 0)
                return event.setAndContinue(RawAnimation.begin().thenLoop("tyrant_form.walk"));
            else if (event.isMoving() && this.m_5912_() && this.attackID == 0)
                return event.setAndContinue(RawAnimation.begin().thenLoop("tyrant_form.target"));
            else if (this.attackID == 1)
                return event.setAndContinue(RawAnimation.begin().thenPlay("tyrant_form.claw_attack"));
            else if (this.attackID == 2)
                return event.setAndContinue(RawAnimation.begin().thenPlay("tyrant_form.bite1"));
            else if (this.attackID == 3)
                return event.setAndContinue(RawAnimation.begin().thenPlay("tyrant_form.bite2"));
            else if (this.attackID == 4)
                return event.setAndContinue(RawAnimation.begin().thenPlay("tyrant_form.spit_acid"));
            return PlayState.CONTINUE;
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    /**
     * Applies the id locally and broadcasts its negation as an entity event byte, so clients set
     * the same attackID and reset their own attacktick. An id of 0 is sent as 0, which also takes
     * the client's <= 0 branch.
     */
    public void setAttackID(int id) {
        this.attackID = id;
        this.attacktick = 0;
        this.m_9236_().m_7605_(this, (byte) -id);
    }

    /**
     * Bytes of 0 or below are attack ids from setAttackID, for example -2 sets attackID 2.
     * Positive bytes go to the parent handler.
     */
    @Override
    public void m_7822_(byte id) {
        if (id <= 0) {
            this.attackID = Math.abs(id);
            this.attacktick = 0;
        }
        else super.m_7822_(id);
    }

    public int getRoarTimer() {
        return this.f_19804_.m_135370_(ROAR_TIMER);
    }

    public void setRoarTimer(int ticks) {
        this.f_19804_.m_135381_(ROAR_TIMER, ticks);
    }

    public int getSpawnTimer() {
        return this.f_19804_.m_135370_(SPAWN_TIMER);
    }

    public void setSpawnTimer(int ticks) {
        this.f_19804_.m_135381_(SPAWN_TIMER, ticks);
    }

    public boolean isTransformSpawned() {
        return this.f_19804_.m_135370_(TRANSFORM_SPAWNED);
    }

    public void setTransformSpawned(boolean transformSpawned) {
        this.f_19804_.m_135381_(TRANSFORM_SPAWNED, transformSpawned);
    }

    public float stackScale() {
        return this.f_19804_.m_135370_(STACK_SCALE);
    }

    public void setStackScale(float pScale) {
        this.f_19804_.m_135381_(STACK_SCALE, pScale);
    }

    /**
     * Adds a random float divided by pFactor to the current scale. With the 2.8 used at spawn, a
     * draw of 0.7 adds 0.25.
     */
    public void randomizeScale(float pFactor) {
        float scalingMul = f_19796_.m_188501_() / pFactor;
        this.setStackScale(this.stackScale() + scalingMul);
    }

    /**
     * Both countdowns fall by one per call before the parent's AI step runs, and they stop at 0
     * without going negative.
     */
    @Override
    protected void m_8024_() {
        if (this.getSpawnTimer() > 0)
            this.setSpawnTimer(this.getSpawnTimer() - 1);
        if (this.getRoarTimer() > 0)
            this.setRoarTimer(this.getRoarTimer() - 1);
        super.m_8024_();
    }

    /**
     * Only chooses an attack on the server while idle, using a 0 to 4 roll: 2 in 5 claw, 2 in 5
     * weak bite, 1 in 5 strong bite. No damage is dealt here; the matching goal deals it later,
     * and the method returns true either way.
     */
    @Override
    public boolean m_7327_(@NotNull Entity pEntity) {
        if (!this.m_9236_().f_46443_ && this.attackID == 0) {
            int rand = this.f_19796_.m_188503_(5);
            switch (rand) {
                case 0, 1 -> this.attackID = 1;
                case 2, 3 -> this.attackID = 2;
                default -> this.attackID = 3;
            }
        }
        return true;
    }

    @Override
    public int getDestroySpeed() {
        return 2;
    }

    /**
     * True when the block at pos or the one directly below it is in BLIGHTLANDS_BLOCKS.
     */
    private static boolean spawnsOnBlightlands(Level level, BlockPos pos) {
        BlockState currentState = level.m_8055_(pos);
        BlockState belowState = level.m_8055_(pos.m_7495_());

        return BlockRegistry.BLIGHTLANDS_BLOCKS.contains(currentState.m_60734_())
                || BlockRegistry.BLIGHTLANDS_BLOCKS.contains(belowState.m_60734_());
    }

    /**
     * Every condition must hold. The world must not be peaceful, both inherited spawn checks must
     * pass, a gravemind must exist and y must be 0 or lower. The spot must also be within 150 of a
     * blightland, on a blightland block, or in a wave above 4. The 1-in-20 roll is evaluated last,
     * so it only runs once the others pass.
     */
    public static boolean checkFloodTyrantFormRules(EntityType<? extends TyrantFormEntity> entityType, ServerLevelAccessor levelAccessor, MobSpawnType mobSpawnType, BlockPos pos, RandomSource source) {
        WorldDataUtils worldDataUtils = WorldDataUtils.getWorldDataRegistry(levelAccessor.m_6018_());
        return levelAccessor.m_46791_() != Difficulty.PEACEFUL && m_219009_(levelAccessor, pos, source) && m_217057_(entityType, levelAccessor, mobSpawnType, pos, source) && worldDataUtils.doesGravemindExist()
                && pos.m_123342_() <= 0 && (ProtoGravemind.isInAnyBlightlands(pos, levelAccessor.m_6018_(), 150.0F) || spawnsOnBlightlands(levelAccessor.m_6018_(), pos) || worldDataUtils.getWave() > 4) && source.m_188503_(20) == 0;
    }

    /**
     * Score deducted when the tyrant dies while a gravemind exists.
     */
    public int getSubtractionPoints() {
        return 4500;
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
    protected @Nullable SoundEvent m_7515_() {
        return SoundRegistry.TYRANT_IDLE.get();
    }

    /**
     * Plays the heavy step sound on top of the parent's step sound, at 0.85 of the volume and 0.55
     * of the pitch.
     */
    @Override
    protected void m_7355_(BlockPos pos, BlockState blockIn) {
        super.m_7355_(pos, blockIn);
        this.m_5496_(SoundRegistry.HEAVY_STEP.get(), this.getVolume() * 0.85F, this.getPitch(this.f_19796_) * 0.55f);
    }

    /**
     * Builds the eight sources on every call and returns one chosen uniformly at random. Only the
     * damage type varies; callers supply the amount.
     */
    public DamageSource getDamage() {
        @SuppressWarnings("deprecation")
        List<DamageSource> damageSources = List.of(
                DamageTypeRegistry.form_melee_damage1(this),
                DamageTypeRegistry.form_melee_damage2(this),
                DamageTypeRegistry.form_melee_damage3(this),
                DamageTypeRegistry.form_melee_damage4(this),
                DamageTypeRegistry.form_melee_damage5(this),
                DamageTypeRegistry.form_melee_damage6(this),
                DamageTypeRegistry.form_melee_damage7(this),
                DamageTypeRegistry.form_melee_damage8(this)
        );
        int length = damageSources.size();
        return damageSources.get(this.f_19796_.m_188503_(length));
    }

    /**
     * On the server, a death with a gravemind present lowers the world score by 4500, so 10000
     * becomes 5500. There is no floor in this code. This runs before the parent's death handling.
     */
    @Override
    public void m_6667_(DamageSource source) {
        if (this.m_9236_() instanceof final ServerLevel world) {
            WorldDataUtils worldDataUtils = WorldDataUtils.getWorldDataRegistry(world);
            int currentScore = worldDataUtils.getScore();
            if (worldDataUtils.doesGravemindExist())
                worldDataUtils.setScore(currentScore - this.getSubtractionPoints());
        }
        super.m_6667_(source);
    }

    private void sweep(Entity pEntity) {
        // This hits every living entity within 2.15 of the hitbox except the main target and the
        // kinds targetPredicate excludes. Damage is the damage attribute × 0.75 / distance, so 20
        // at 2 blocks gives 7.5, and anything closer than one block counts as one block away.
        AABB boundingBox = this.m_20191_().m_82400_(2.15F);
        List<Entity> entities = this.m_9236_().m_45933_(this, boundingBox);
        for (Entity entity : entities) {
            if (entity instanceof LivingEntity livingEntity) {
                if (targetPredicate(livingEntity) && livingEntity != pEntity) {
                    float dist = Math.max(this.m_20270_(livingEntity), 1.0F);
                    livingEntity.m_6469_(this.getDamage(), (float) this.m_21133_(Attributes.f_22281_) * (1f / dist) * 0.75f);
                    // The hurt sound plays at each damaged entity's own position rather than at
                    // the tyrant's.
                    livingEntity.m_9236_().m_5594_(null, livingEntity.m_20183_(), SoundEvents.f_12317_, SoundSource.HOSTILE, this.getVolume(), this.getPitch(f_19796_) - 0.45f);
                }
            }
        }
    }

    /**
     * Expands the hitbox by 0.9 on every side and floors the corners. It then checks every block
     * position in that inclusive range and removes any block carrying one of the three vanilla
     * tags or SWINGABLE through m_46953_, with false and this as arguments.
     */
    public void destroySwingable() {
        AABB aabb = this.m_20191_().m_82400_(0.9F);
        for (BlockPos blockpos : BlockPos.m_121976_(Mth.m_14107_(aabb.f_82288_), Mth.m_14107_(aabb.f_82289_), Mth.m_14107_(aabb.f_82290_), Mth.m_14107_(aabb.f_82291_), Mth.m_14107_(aabb.f_82292_), Mth.m_14107_(aabb.f_82293_))) {
            BlockState blockstate = this.m_9236_().m_8055_(blockpos);
            if (blockstate.m_204336_(BlockTags.f_13104_) || blockstate.m_204336_(BlockTags.f_13073_) || blockstate.m_204336_(BlockTags.f_13035_)
                    || blockstate.m_204336_(GenericBlockTags.Blocks.SWINGABLE))
                this.m_9236_().m_46953_(blockpos, false, this);
        }
    }

    /**
     * Server only: emits 3 blood splash particles a quarter block around and above the body, using
     * a small downward spread.
     */
    private void summonFloodParticle() {
        if (this.m_9236_() instanceof final ServerLevel server)
            server.m_8767_(
                    (SimpleParticleType) ParticleRegistry.FLOOD_BLOOD_SPLASH.get(),
                    this.m_20208_(0.25D), this.m_20187_() + 0.25D, this.m_20262_(0.25D),
                    3, 0.1D, 0.2D, 0.1D,
                    ParticleUtils.getDownwardsSmallSpread(this.f_19796_));
    }

    /**
     * Order matters here. Cooldowns and roar and spit triggers come first, then the walking shake,
     * the immobility latch, spawn and roar events, the speed override, attack facing and
     * regeneration. A later speed write replaces an earlier one within the same tick.
     */
    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.roarCooldownTicks > 0)
            this.roarCooldownTicks--;
        // A roar needs only a target and an elapsed cooldown. It does not wait for a running
        // attack to end.
        if (this.roarCooldownTicks == 0 && this.m_5448_() != null) {
            this.roarCooldownTicks = 1600;
            this.setRoarTimer(ROAR_TICKS);
        }
        if (this.spitCooldownTicks > 0)
            this.spitCooldownTicks--;
        // A spit is chosen when the target is 6 to 30 blocks away, inclusive, and no roar is
        // running. attackID is written directly, with no event and no attacktick reset; the spit
        // goal's start calls setAttackID, which does both.
        if (this.spitCooldownTicks == 0 && this.m_5448_() != null
                && MathReferences.betweenInclusive(this.m_20270_(this.m_5448_()), 6.0F, 30.0F) && this.getRoarTimer() == 0
                && DawnOfTheFloodConfig.SERVER.tyrant_form_spit_acid.get()) {
            this.spitCooldownTicks = 400;
            this.attackID = SPIT_ACID_ATTACK;
        }

        // Shakes the screen on footfalls while walking on land faster than 0.1. The cosine crosses
        // zero where 0.8 × walk position − 1.5 equals π/2 + kπ, for example at position ≈ 3.84, so
        // the |f| < 0.2 band fires twice per cosine cycle.
        if (this.m_20096_() && !this.isInFluidType() && this.f_267362_.m_267731_() > 0.1f
                && DawnOfTheFloodConfig.SERVER.tyrant_form_tremble_walk.get()) {
            float f = (float) Math.cos(this.f_267362_.m_267756_() * 0.8f - 1.5f);
            if (Math.abs(f) < 0.2) {
                ScreenShakeUtils.ScreenShake(this.m_9236_(), this.m_20182_(), PerformanceEngine.getShakeRadius(12), 0.32F * DawnOfTheFloodConfig.SERVER.screenShakeFactor.get().floatValue(), 3, 2);
                this.m_9236_().m_5594_(null, this.m_20183_(), SoundRegistry.HEAVY_STEP.get(), SoundSource.HOSTILE, 1.35F, 1.0F);
            }
        }

        // The server strips the f_19614_ effect from the tyrant on every tick.
        if (!this.m_9236_().f_46443_)
            this.m_21195_(MobEffects.f_19614_);

        // Spawning always latches immobility. Roaring latches it only when it is not already
        // latched, and the speed attribute is zeroed while latched.
        if (this.getSpawnTimer() > 0 || (this.getRoarTimer() > 0 && !this.isImmobile)) {
            this.isImmobile = true;
            Objects.requireNonNull(this.m_21051_(Attributes.f_22279_)).m_22100_(0.0D);
        }
        // Releases the latch and restores speed once both countdowns are 0.
        if (this.getSpawnTimer() == 0 && this.getRoarTimer() == 0 && this.isImmobile) {
            this.isImmobile = false;
            Objects.requireNonNull(this.m_21051_(Attributes.f_22279_)).m_22100_(this.tyrantSpeed);
        }
        // Fires once, two ticks into a transform spawn, when the countdown reads 31.
        if (this.getSpawnTimer() == (TRANSFORM_TICKS - 2) && this.isTransformSpawned())
            this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundRegistry.ENTITY_FORM_SPAWN.get(), this.m_5720_(), this.getVolume(), this.getPitch(this.f_19796_) - 0.45F);
        // A transform-spawned tyrant starts its 80-tick roar when the spawn countdown reaches 6,
        // unless a roar is already running.
        if (this.getSpawnTimer() == 6 && this.getRoarTimer() == 0 && this.isTransformSpawned())
            this.setRoarTimer(ROAR_TICKS);
        // Blood particles are emitted on every tick of a roar.
        if (this.getRoarTimer() > 0)
            this.summonFloodParticle();
        if (this.getRoarTimer() == ROAR_TICKS - 16) {
            this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundRegistry.TYRANT_ROAR.get(), this.m_5720_(), 4.0F, this.getPitch(this.f_19796_));
            if (DawnOfTheFloodConfig.SERVER.tyrant_form_screen_shake.get())
                ScreenShakeUtils.ScreenShake(this.m_9236_(), this.m_20182_(), PerformanceEngine.getShakeRadius(40), 0.51F * DawnOfTheFloodConfig.SERVER.screenShakeFactor.get().floatValue(), 44, 10);
        }

        // Sets speed from attack and roar state on every tick. Because this comes after the latch
        // code, its value is the one left at the end of the tick.
        if (this.attackID == 0 && this.getRoarTimer() <= 0)
            Objects.requireNonNull(this.m_21051_(Attributes.f_22279_)).m_22100_(this.tyrantSpeed);
        else
            Objects.requireNonNull(this.m_21051_(Attributes.f_22279_)).m_22100_(0.0D);

        // While attacking, body yaw snaps to head yaw and the rotation follows it, attacktick
        // advances and the head turns toward the target with limits of 30 and 90.
        if (this.attackID != 0) {
            this.f_20883_ = this.f_20885_;
            this.m_146922_(this.f_20883_);
            this.attacktick++;
            if (this.m_5448_() != null)
                this.m_21563_().m_24960_(this.m_5448_(), 30.0F, 90.0F);
        }
        // When not prevented by canRegenerate and the config allows it, a 1-in-100 roll per tick
        // heals 2. Healing only happens while health is more than 2 below maximum, so it never
        // overshoots.
        if (this.canRegenerate() && DawnOfTheFloodConfig.SERVER.tyrant_form_regeneration.get()
                && this.m_217043_().m_188503_(100) == 0 && this.m_21223_() < this.m_21233_() - 2)
            this.m_5634_(2);
    }

    @Override
    public boolean m_6094_() {
        return false;
    }

    /**
     * Empty override, so none of the parent's handling for contact with pEntity runs.
     */
    @Override
    protected void m_7324_(@NotNull Entity pEntity) {
    }

    /**
     * Each part's position from before this update is captured and its hitbox position applied.
     * The old coordinates are then written into both sets of the part's previous-position fields,
     * so movement within a tick interpolates from last tick's spot.
     */
    @Override
    public void m_8107_() {
        super.m_8107_();
        Vec3[] legacyVec = new Vec3[this.subEntities.length];
        for (int y = 0; y < this.subEntities.length; ++y)
            legacyVec[y] = new Vec3(this.subEntities[y].m_20185_(), this.subEntities[y].m_20186_(), this.subEntities[y].m_20189_());
        for (TyrantFormPart tyrantFormPart : this.getSubEntities())
            tyrantFormPart.m_146884_(tyrantFormPart.getHitboxPosition());
        for (int i1 = 0; i1 < this.subEntities.length; ++i1) {
            this.subEntities[i1].f_19854_ = legacyVec[i1].f_82479_;
            this.subEntities[i1].f_19855_ = legacyVec[i1].f_82480_;
            this.subEntities[i1].f_19856_ = legacyVec[i1].f_82481_;
            this.subEntities[i1].f_19790_ = legacyVec[i1].f_82479_;
            this.subEntities[i1].f_19791_ = legacyVec[i1].f_82480_;
            this.subEntities[i1].f_19792_ = legacyVec[i1].f_82481_;
        }
    }

    public TyrantFormPart[] getSubEntities() {
        return this.subEntities;
    }

    @Override
    public boolean isMultipartEntity() {
        return true;
    }

    /**
     * Forge's multipart view returns the same array as getSubEntities.
     */
    @Override
    public PartEntity<?>[] getParts() {
        return this.subEntities;
    }

    /**
     * The client assigns part ids from the packet's entity id with the same +i+1 offsets as
     * m_20234_, so part ids agree on both sides.
     */
    @Override
    public void m_141965_(@NotNull ClientboundAddEntityPacket pPacket) {
        super.m_141965_(pPacket);
        TyrantFormPart[] tyrantFormParts = this.getSubEntities();
        for (int i = 0; i < tyrantFormParts.length; ++i)
            tyrantFormParts[i].m_20234_(i + 1 + pPacket.m_131496_());
    }

    /**
     * Divides by the part's factor and drops results below 0.01, then sends the rest through
     * m_6469_, which also divides by 2.2. For example, 10 damage on lower_tail (factor 1.0) ends
     * up at about 4.55.
     */
    @Override
    public boolean hurtIndividualParts(AdvancedPartEntity<TyrantFormEntity> pPart, DamageSource pSource, float pDamage) {
        pDamage /= pPart.getDamageFactor();
        if (pDamage < 0.01F)
            return false;
        this.m_6469_(pSource, pDamage);
        return true;
    }

    /**
     * True only when the direct source is a Projectile whose owner is registered in FLOOD_FORMS.
     */
    public boolean isFloodProjectile(DamageSource pSource) {
        if (pSource.m_7640_() instanceof Projectile && pSource.m_7639_() != null) {
            return EntityRegistry.FLOOD_FORMS.contains(pSource.m_7639_());
        }
        return false;
    }

    /**
     * Flood-owned projectiles are ignored. Every other hit, including those already scaled by a
     * part, is divided by upper_body's damage factor.
     */
    @Override
    public boolean m_6469_(@NotNull DamageSource pSource, float pAmount) {
        if (this.isFloodProjectile(pSource)) return false;
        pAmount /= this.upper_body.getDamageFactor();
        return super.m_6469_(pSource, pAmount);
    }

    public boolean canRegenerate() {
        return !this.m_6060_();
    }

    /**
     * Assumes the navigation is a GroundPathNavigation, which holds for both the default and the
     * wall-climbing navigation. Adds up to 1/2.8 to the scale before the parent finalises the
     * spawn.
     */
    @Override
    public @Nullable SpawnGroupData m_6518_(@NotNull ServerLevelAccessor pLevel, @NotNull DifficultyInstance pDifficulty, @NotNull MobSpawnType pReason, @Nullable SpawnGroupData spawnGroupData, @Nullable CompoundTag compoundTag) {
        ((GroundPathNavigation) this.m_21573_()).m_26477_(true);
        this.randomizeScale(2.8F);
        return super.m_6518_(pLevel, pDifficulty, pReason, spawnGroupData, compoundTag);
    }

    @Override
    public boolean m_6785_(double pDistanceToClosestPlayer) {
        // Returns false for every distance to the closest player.
        return false;
    }

    /**
     * Aims at a third of the target's height, measured from the projectile's own y, and adds 0.2 ×
     * horizontal distance to lift the shot into an arc. A target 10 blocks away at the same height
     * gets +2.0 on y. The shot is fired with 1.6 velocity and an inaccuracy of 8.
     */
    @Override
    public void m_6504_(@NotNull LivingEntity livingEntity, float pPower) {
        TyrantProjectileEntity projectileEntity = new TyrantProjectileEntity(this.m_9236_(), this);
        double newX = livingEntity.m_20185_() - this.m_20185_();
        double newY = livingEntity.m_20227_(0.3333333333333333) - projectileEntity.m_20186_();
        double newZ = livingEntity.m_20189_() - this.m_20189_();
        double square = Math.sqrt(newX * newX + newZ * newZ) * 0.20000000298023224;
        projectileEntity.m_6686_(newX, newY + square, newZ, 1.6F, 8.0F);
        // Pitch is 1.0 plus the difference of two random floats times 0.2, so it stays between 0.8
        // and 1.2.
        if (!this.m_20067_()) {
            this.m_9236_().m_6263_(
                    null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    SoundRegistry.TYRANT_SPIT_ACID.get(), this.m_5720_(), 1.6F,
                    1.0F + (this.f_19796_.m_188501_() - this.f_19796_.m_188501_()) * 0.2F);
        }
        this.m_9236_().m_7967_(projectileEntity);
    }

    /**
     * Passes its name, hitbox bone, size and damage factor straight to AdvancedPartEntity.
     */
    public static class TyrantFormPart extends AdvancedPartEntity<TyrantFormEntity> {
        public TyrantFormPart(TyrantFormEntity pParentMob, String pName, String hitboxBoneIdentifier, float pWidth, float pHeight, float pDamageFactor) {
            super(pParentMob, pName, hitboxBoneIdentifier, pWidth, pHeight, pDamageFactor);
        }
    }

    /**
     * Claw script. It starts only for a cached target while attackID is 1 and the tyrant is not
     * latched, and it runs for 22 ticks. At tick 7 the body nudges 0.1 along yaw + 90, at 12 the
     * swing sound plays, and at 14 the blocks, the sweep and the main hit all land together.
     */
    class TyrantFormClawAttackGoal extends Goal {
        private final TyrantFormEntity tyrantFormEntity;
        private LivingEntity attackTarget;

        public TyrantFormClawAttackGoal(TyrantFormEntity tyrantFormEntity) {
            this.m_7021_(EnumSet.of(Flag.LOOK, Flag.MOVE));
            this.tyrantFormEntity = tyrantFormEntity;
        }

        @Override
        public boolean m_8036_() {
            this.attackTarget = this.tyrantFormEntity.m_5448_();
            // The target is cached here and reused through the tick, even if the entity's own
            // target changes later.
            return this.attackTarget != null && this.tyrantFormEntity.attackID == CLAW_ATTACK && !TyrantFormEntity.this.isImmobile;
        }

        @Override
        public void m_8056_() {
            // Re-setting the same id resets attacktick and broadcasts it, so the script counts
            // from 0.
            this.tyrantFormEntity.setAttackID(CLAW_ATTACK);
            Objects.requireNonNull(tyrantFormEntity.m_21051_(Attributes.f_22279_)).m_22100_(0.0D);
        }

        @Override
        public void m_8041_() {
            // Stopping clears the attack for clients too and restores movement speed.
            this.tyrantFormEntity.setAttackID(0);
            this.attackTarget = null;
            Objects.requireNonNull(this.tyrantFormEntity.m_21051_(Attributes.f_22279_)).m_22100_(tyrantSpeed);
        }

        @Override
        public boolean m_183429_() {
            // Returning true makes the goal's tick run every game tick, which the exact attacktick
            // checks depend on.
            return true;
        }

        @Override
        public boolean m_8045_() {
            return this.tyrantFormEntity.attacktick < CLAW_ATTACK_LENGTH;
        }

        @Override
        public void m_8037_() {
            if (TyrantFormEntity.this.attacktick == 7) {
                float f1 = (float) Math.cos(Math.toRadians(TyrantFormEntity.this.m_146908_() + 90));
                float f2 = (float) Math.sin(Math.toRadians(TyrantFormEntity.this.m_146908_() + 90));
                TyrantFormEntity.this.m_5997_(f1 * 0.1, 0.0D, f2 * 0.1);
            }
            if (TyrantFormEntity.this.attacktick == 12) {
                float volume = 1.15F;
                float pitch = 0.45F;
                this.tyrantFormEntity.m_9236_().m_5594_(null, this.tyrantFormEntity.m_20183_(), SoundRegistry.ENTITY_SWING.get(), SoundSource.HOSTILE, volume, pitch);
            }
            if (TyrantFormEntity.this.attacktick == 14) {
                TyrantFormEntity.this.destroySwingable();
                TyrantFormEntity.this.sweep(this.attackTarget);
                // The target takes 0.65 × damage within 5.7 blocks, so 20 damage deals 13.
                // Bystanders are handled separately by sweep.
                if (TyrantFormEntity.this.m_20270_(this.attackTarget) <= 5.7F)
                    this.attackTarget.m_6469_(TyrantFormEntity.this.getDamage(), (float) TyrantFormEntity.this.m_21133_(Attributes.f_22281_) * 0.65F);
            }
            // Navigation is stopped on every tick so the tyrant stands still through the swing.
            TyrantFormEntity.this.m_21573_().m_26569_();
        }
    }

    /**
     * Weak bite script running 19 ticks. At tick 15 it plays the bite sound and clears swingable
     * blocks. A target within 6 blocks takes full damage and 200 ticks of bleeding at amplifier 1.
     */
    class TyrantFormBiteWeakAttackGoal extends Goal {
        private final TyrantFormEntity tyrantFormEntity;
        private LivingEntity attackTarget;

        public TyrantFormBiteWeakAttackGoal(TyrantFormEntity tyrantFormEntity) {
            this.m_7021_(EnumSet.of(Flag.LOOK, Flag.MOVE));
            this.tyrantFormEntity = tyrantFormEntity;
        }

        @Override
        public boolean m_8036_() {
            this.attackTarget = this.tyrantFormEntity.m_5448_();
            return this.attackTarget != null && this.tyrantFormEntity.attackID == BITE_ATTACK1 && !TyrantFormEntity.this.isImmobile;
        }

        @Override
        public void m_8056_() {
            this.tyrantFormEntity.setAttackID(BITE_ATTACK1);
            Objects.requireNonNull(this.tyrantFormEntity.m_21051_(Attributes.f_22279_)).m_22100_(0.0D);
        }

        @Override
        public void m_8041_() {
            this.tyrantFormEntity.setAttackID(0);
            this.attackTarget = null;
            Objects.requireNonNull(this.tyrantFormEntity.m_21051_(Attributes.f_22279_)).m_22100_(tyrantSpeed);
        }

        @Override
        public boolean m_183429_() {
            return true;
        }

        @Override
        public boolean m_8045_() {
            return this.tyrantFormEntity.attacktick < BITE_ATTACK1_LENGTH;
        }

        @Override
        public void m_8037_() {
            if (TyrantFormEntity.this.attacktick == 15) {
                float volume = 1.25F;
                float pitch = 0.95F;
                this.tyrantFormEntity.m_9236_().m_5594_(null, this.tyrantFormEntity.m_20183_(), SoundRegistry.TYRANT_BITE.get(), SoundSource.HOSTILE, volume, pitch);
                TyrantFormEntity.this.destroySwingable();
                if (TyrantFormEntity.this.m_20270_(this.attackTarget) <= 6.0F) {
                    this.attackTarget.m_6469_(TyrantFormEntity.this.getDamage(), (float) TyrantFormEntity.this.m_21133_(Attributes.f_22281_));
                    this.attackTarget.m_7292_(new MobEffectInstance(EffectRegistry.BLEEDING.get(), 200, 1));
                    // A target that survives and is a Player gets m_36384_(true) while m_21254_
                    // holds.
                    if (this.attackTarget.m_6084_() && this.attackTarget instanceof final Player player) {
                        if (player.m_21254_()) player.m_36384_(true);
                    }
                }
            }
            TyrantFormEntity.this.m_21573_().m_26569_();
        }
    }

    /**
     * Strong bite, running 20 ticks. It matches the weak bite but lands at tick 16 with 1.25 ×
     * damage, so 20 becomes 25.
     */
    class TyrantFormBiteStrongAttackGoal extends Goal {
        private final TyrantFormEntity tyrantFormEntity;
        private LivingEntity attackTarget;

        public TyrantFormBiteStrongAttackGoal(TyrantFormEntity tyrantFormEntity) {
            this.m_7021_(EnumSet.of(Flag.LOOK, Flag.MOVE));
            this.tyrantFormEntity = tyrantFormEntity;
        }

        @Override
        public boolean m_8036_() {
            this.attackTarget = this.tyrantFormEntity.m_5448_();
            return this.attackTarget != null && this.tyrantFormEntity.attackID == BITE_ATTACK2 && !TyrantFormEntity.this.isImmobile;
        }

        @Override
        public void m_8056_() {
            this.tyrantFormEntity.setAttackID(BITE_ATTACK2);
            Objects.requireNonNull(this.tyrantFormEntity.m_21051_(Attributes.f_22279_)).m_22100_(0.0D);
        }

        @Override
        public void m_8041_() {
            this.tyrantFormEntity.setAttackID(0);
            this.attackTarget = null;
            Objects.requireNonNull(this.tyrantFormEntity.m_21051_(Attributes.f_22279_)).m_22100_(tyrantSpeed);
        }

        @Override
        public boolean m_183429_() {
            return true;
        }

        @Override
        public boolean m_8045_() {
            return this.tyrantFormEntity.attacktick < BITE_ATTACK2_LENGTH;
        }

        @Override
        public void m_8037_() {
            if (TyrantFormEntity.this.attacktick == 16) {
                float volume = 1.25F;
                float pitch = 0.9F;
                this.tyrantFormEntity.m_9236_().m_5594_(null, this.tyrantFormEntity.m_20183_(), SoundRegistry.TYRANT_BITE.get(), SoundSource.HOSTILE, volume, pitch);
                TyrantFormEntity.this.destroySwingable();
                if (TyrantFormEntity.this.m_20270_(this.attackTarget) <= 6.0F) {
                    this.attackTarget.m_6469_(TyrantFormEntity.this.getDamage(), (float) TyrantFormEntity.this.m_21133_(Attributes.f_22281_) * 1.25F);
                    this.attackTarget.m_7292_(new MobEffectInstance(EffectRegistry.BLEEDING.get(), 200, 1));
                    if (this.attackTarget.m_6084_() && this.attackTarget instanceof final Player player) {
                        if (player.m_21254_()) player.m_36384_(true);
                    }
                }
            }
            TyrantFormEntity.this.m_21573_().m_26569_();
        }
    }

    /**
     * Acid spit, running 20 ticks. At tick 4 body yaw snaps to head yaw and the body nudges
     * forward. At tick 16 the projectile is fired through m_6504_ at the cached target.
     */
    class TyrantFormSpitAcidGoal extends Goal {
        private final TyrantFormEntity tyrantFormEntity;
        private LivingEntity attackTarget;

        public TyrantFormSpitAcidGoal(TyrantFormEntity tyrantFormEntity) {
            this.m_7021_(EnumSet.of(Flag.LOOK, Flag.MOVE));
            this.tyrantFormEntity = tyrantFormEntity;
        }

        @Override
        public boolean m_8036_() {
            this.attackTarget = this.tyrantFormEntity.m_5448_();
            return this.attackTarget != null && this.tyrantFormEntity.attackID == SPIT_ACID_ATTACK && !TyrantFormEntity.this.isImmobile;
        }

        @Override
        public void m_8056_() {
            this.tyrantFormEntity.setAttackID(SPIT_ACID_ATTACK);
            Objects.requireNonNull(this.tyrantFormEntity.m_21051_(Attributes.f_22279_)).m_22100_(0.0D);
        }

        @Override
        public void m_8041_() {
            this.tyrantFormEntity.setAttackID(0);
            this.attackTarget = null;
            Objects.requireNonNull(this.tyrantFormEntity.m_21051_(Attributes.f_22279_)).m_22100_(tyrantSpeed);
        }

        @Override
        public boolean m_183429_() {
            return true;
        }

        @Override
        public boolean m_8045_() {
            return this.tyrantFormEntity.attacktick < SPIT_ACID_ATTACK_LENGTH;
        }

        @Override
        public void m_8037_() {
            if (TyrantFormEntity.this.attacktick == 4) {
                TyrantFormEntity.this.f_20883_ = TyrantFormEntity.this.f_20885_;
                float f1 = (float) Math.cos(Math.toRadians(TyrantFormEntity.this.m_146908_() + 90));
                float f2 = (float) Math.sin(Math.toRadians(TyrantFormEntity.this.m_146908_() + 90));
                TyrantFormEntity.this.m_5997_(f1 * 0.1, 0.0D, f2 * 0.1);
            }
            if (TyrantFormEntity.this.attacktick == 16)
                ((RangedAttackMob) tyrantFormEntity).m_6504_(this.attackTarget, 1.0F);
            TyrantFormEntity.this.m_21573_().m_26569_();
        }
    }
}
