/*
 * Runs a hostile infected-human mob: its AI goals, synced spawn and roar timers, GeckoLib
 * animation choice, two melee attacks, spawn-time texture and armor rolls, and death handling. The
 * spawn and roar timers count down in m_8024_, and m_8119_ reads their exact values each tick to
 * freeze movement, play sounds and start the roar. m_7327_ picks an attack by setting attackID,
 * one of the two inner goals takes it up, runs a tick-counted swing and resets it, and the
 * animation controller reads the same attackID and timers. On death a 1-in-8 roll can swap the mob
 * for a corpse entity and remove it at once instead of playing the 30-tick death.
 */
package net.peltevo.entity.custom.base;

import java.util.EnumSet;
import java.util.List;
import java.util.Objects;

import mod.chloeprime.aaaparticles.api.common.AAALevel;

import net.asestefan.screenshake.ScreenShakeUtils;
import net.asestefan.utils.MathUtils;
import net.asestefan.utils.ParticleUtils;
import net.asestefan.utils.SoundUtils;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.OpenDoorGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.ambient.Bat;
import net.minecraft.world.entity.animal.AbstractFish;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.animal.Squid;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.registries.ForgeRegistries;
import net.peltevo.dotf.config.DawnOfTheFloodConfig;
import net.peltevo.dotf.datagen.tags.GenericBlockTags;
import net.peltevo.entity.ai.EscapeFromVehicleGoal;
import net.peltevo.entity.ai.FastSwimmingDiveGoal;
import net.peltevo.entity.ai.LeapAttackGoal;
import net.peltevo.entity.ai.OpenFenceGateGoal;
import net.peltevo.entity.ai.ParkourGoal;
import net.peltevo.entity.categories.BaseForm;
import net.peltevo.entity.custom.biomass.PodInfectorEntity;
import net.peltevo.entity.custom.bodies.LivingHumanBody;
import net.peltevo.entity.custom.corpses.DeadHumanFormEntity;
import net.peltevo.entity.custom.special.CovenantOrsShipEntity;
import net.peltevo.registry.EffectRegistry;
import net.peltevo.registry.EntityRegistry;
import net.peltevo.registry.ParticleRegistry;
import net.peltevo.registry.ParticleResourceRegistry;
import net.peltevo.registry.SoundRegistry;
import net.peltevo.util.BlockUtils;
import net.peltevo.util.DateUtils;
import net.peltevo.util.PerformanceEngine;
import net.peltevo.util.WorldDataUtils;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class HumanFormEntity extends BaseForm implements GeoEntity, SoundUtils {
    /**
     * Synced texture variant, one of DEFAULT, BLOODTHIRST or DECAYED. It is rolled at spawn, picks
     * the effect addEffectOnHit applies, is saved to NBT and is copied onto the corpse in
     * dropBody.
     */
    private static final EntityDataAccessor<Integer> TEXTURE_VARIANT = SynchedEntityData.m_135353_(HumanFormEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Synced countdown that starts at 30 and drops by one per m_8024_ call. m_8119_ plays the
     * spawn sound when it reads 28 and starts the roar when it reads 7.
     */
    private static final EntityDataAccessor<Integer> SPAWN_TIMER = SynchedEntityData.m_135353_(HumanFormEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Synced roar countdown, set to ROAR_TIME when the spawn timer reaches 7. While it is above
     * zero the form is frozen, emits blood particles and cannot leap or parkour.
     */
    private static final EntityDataAccessor<Integer> ROAR_TIMER = SynchedEntityData.m_135353_(HumanFormEntity.class, EntityDataSerializers.f_135028_);



    /**
     * GeckoLib cache returned by getAnimatableInstanceCache.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Ticks since the current attack began. setAttackID and the client event handler reset it to
     * 0, and m_8119_ raises it while attackID is nonzero. The attack goals strike on exact values
     * and end at 26 or 24.
     */
    public int attacktick;
    /**
     * 0 means no attack, 1 the sweeping swing and 2 the fist blow. The server sets it in m_7327_,
     * and setAttackID mirrors it to clients through an entity event.
     */
    public int attackID;
    /**
     * True while exploding or, for a transformed form, while either timer runs. It blocks the
     * leap, parkour and both attack goals, and marks that movement speed was set to 0 so it gets
     * restored only once.
     */
    private boolean isImmobile = false;
    /**
     * Values stored in attackID; the animation controller tests the same numbers 1 and 2.
     */
    public static final byte ATTACK = 1;
    public static final byte FIST_ATTACK = 2;
    /**
     * Roar length in ticks. The roar sound fires when the countdown reads ROAR_TIME - 4, which is
     * 46.
     */
    public static final int ROAR_TIME = 50;
    /**
     * Texture variant codes. addEffectOnHit maps BLOODTHIRST to bleeding and DECAYED to decay, and
     * gives DEFAULT no effect.
     */
    public static final int DEFAULT = 0;
    public static final int BLOODTHIRST = 1;
    public static final int DECAYED = 2;


    /**
     * Sets the inherited flags for this form. hasLivingDeadBody is true, while the other three are
     * cleared or zeroed.
     */
    public HumanFormEntity(EntityType<? extends Monster> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
        this.isCombat = false;
        this.isSangheili = false;
        this.aggroTicks = 0;
        this.hasLivingDeadBody = true;
    }

    @Override
    public void m_8097_() {
        super.m_8097_();

        // Starting values for the synced keys. A new form has variant 0, a 30-tick spawn countdown
        // and no roar. The spawn timer only freezes or animates the form when isTransformed() is
        // true.
        this.f_19804_.m_135372_(TEXTURE_VARIANT, 0);
        this.f_19804_.m_135372_(SPAWN_TIMER, 30);
        this.f_19804_.m_135372_(ROAR_TIMER, 0);

    }

    /**
     * Health and damage are read from the server config each time this builder is made, so other
     * attribute values stay fixed while those two follow the config.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return LivingEntity.m_21183_()
                .m_22268_(Attributes.f_22277_, 32.0D)
                .m_22268_(Attributes.f_22279_, 0.25D)
                .m_22268_(Attributes.f_22276_, DawnOfTheFloodConfig.SERVER.base_form_health.get())
                .m_22268_(Attributes.f_22281_, DawnOfTheFloodConfig.SERVER.base_form_damage.get())
                .m_22268_(Attributes.f_22282_, 0.15)
                .m_22268_(Attributes.f_22283_, 1.1)
                .m_22268_(Attributes.f_22278_, 0.35)
                .m_22268_(Attributes.f_22284_, 5);
    }

    @Override
    protected void m_8099_() {
        // Lower numbers run first. The two custom attack goals and parkour at 0 outrank this
        // vanilla melee goal at 1.
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.2D, false));
        this.f_21345_.m_25352_(5, new FastSwimmingDiveGoal(this, 0.6f));
        // Wandering only starts or continues while the form has no target, so a target acquired
        // mid-stroll ends it.
        this.f_21345_.m_25352_(4, new RandomStrollGoal(this, 0.8D) {
            @Override
            public boolean m_8036_() {
                return super.m_8036_() && HumanFormEntity.this.m_5448_() == null;
            }
            @Override
            public boolean m_8045_() {
                return super.m_8045_() && HumanFormEntity.this.m_5448_() == null;
            }
        });
        this.f_21345_.m_25352_(8, new RandomLookAroundGoal(this));
        // Generic prey goal at priority 3, filtered by targetPredicate. Players at 1 and iron
        // golems at 2 are preferred over it.
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, LivingEntity.class, true, this::targetPredicate));
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, true));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, IronGolem.class, true));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this).m_26044_(BaseForm.class));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this).m_26044_(PodInfectorEntity.class));

        // Both attack goals sit at priority 0 but can only start once m_7327_ has set attackID to
        // their own value, so at most one of them is active.
        this.f_21345_.m_25352_(0, new HumanFormMeleeAttackGoal((this)));
        this.f_21345_.m_25352_(0, new HumanFormFistAttackGoal((this)));

        this.f_21345_.m_25352_(4, new BaseForm.LongDistancePatrolGoal<>(this, 1.0D, 0.9D));
        // The tick override only raises the leaping flag that the animation controller reads. The
        // start check keeps leaps off while frozen by the spawn or roar timers.
        this.f_21345_.m_25352_(3, new LeapAttackGoal(this,0.5F){
            @Override
            public void m_8037_() {
                setLeaping(true);
            }

            @Override
            public boolean m_8036_() {
                return super.m_8036_() && !isImmobile && getRoarTimer() == 0 && getSpawnTimer() == 0;
            }
        });
        this.f_21345_.m_25352_(4, new EscapeFromVehicleGoal(this));

        // Fence gates, and the doors below, are opened only when the world data's intel level is
        // above 6. The check runs only on a ServerLevel.
        this.f_21345_.m_25352_(6, new OpenFenceGateGoal(this,true){
            @Override
            public boolean m_8036_() {
                return super.m_8036_() && (HumanFormEntity.this.m_9236_() instanceof ServerLevel world && WorldDataUtils.getWorldDataRegistry(world).isIntelBiggerThan(6));
            }
        });

        // Parkour is blocked by the same timer and immobility checks as the leap.
        this.f_21345_.m_25352_(0, new ParkourGoal(this){
            @Override
            public boolean m_8036_() {
                return super.m_8036_() && !isImmobile && getRoarTimer() == 0 && getSpawnTimer() == 0;
            }
        });

        this.f_21345_.m_25352_(6, new OpenDoorGoal(this,true){
            // Swings the main hand before the parent start logic so the door opening shows an arm
            // motion.
            @Override
            public void m_8056_() {
                f_25189_.m_6674_(InteractionHand.MAIN_HAND);
                super.m_8056_();
            }
            @Override
            public boolean m_8036_() {
                return super.m_8036_() && (HumanFormEntity.this.m_9236_() instanceof ServerLevel world && WorldDataUtils.getWorldDataRegistry(world).isIntelBiggerThan(6));
            }
        });

    }

    /**
     * Splits the string from m_20675_() on dots and returns the second piece, so a value shaped
     * a.b.c gives b. A string with no dot makes result[1] throw ArrayIndexOutOfBoundsException.
     */
    public static String getEntityModId(Entity entity){
        String regex = "\\.";
        String complex = entity.m_6095_().m_20675_();
        String[] result = complex.split(regex);
        return result[1];
    }

    // Prey filter: skips flood forms, aquatic/ambient mobs, armor stands and entities excluded by config.
    private boolean targetPredicate(LivingEntity liv){
        // sweep uses this same predicate, so mobs excluded here are also spared splash damage. The
        // last test compares the mod id piece from getEntityModId against the config list.
        return !EntityRegistry.FLOOD_FORMS.contains(liv) && !(liv instanceof CovenantOrsShipEntity) && !(liv instanceof Squid) && !(liv instanceof ArmorStand) && !(liv instanceof AbstractFish) && !(liv instanceof Bat) && !DawnOfTheFloodConfig.SERVER.blacklist.get().contains(liv.m_20078_()) && !DawnOfTheFloodConfig.SERVER.infectionModsThatTakeExtraDamageList.get().contains(getEntityModId(liv));
    }



    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Conditions are checked top to bottom and the first match wins, with a 7-tick transition.
        // Explosion beats roar, roar beats transform, then leap, swim, climb, death, the
        // idle/walk/target loops and finally the attack clips. Attack clips are reached only when
        // attackID is nonzero and none of the earlier states hold. A form that stands still with
        // the m_5912_ flag set and no attack matches nothing and keeps its current animation.
        controllers.add(new AnimationController<>(this, "controller1", 7, event -> {
            if (getExplosionTicks() > 0) {
                return event.setAndContinue(RawAnimation.begin().thenPlay("human.form.explode"));
            }
            if (getRoarTimer() > 0 && getExplosionTicks() == 0) {
                return event.setAndContinue(RawAnimation.begin().thenPlay("human.form.roar"));
            }
            if (getSpawnTimer() > 0 && isTransformed() && getExplosionTicks() == 0) {
                return event.setAndContinue(RawAnimation.begin().thenPlay("human.form.transform"));
            }
            if (isLeaping() && !m_20096_() && attackID == 0 && !isClimbing()) {
                return event.setAndContinue(RawAnimation.begin().thenPlay("human.form.leap"));
            }
            if (m_5842_() && !m_20096_() && attackID == 0) {
                return event.setAndContinue(RawAnimation.begin().thenLoop("human.form.swim"));
            }
            if (isClimbing() && !m_20096_() && attackID == 0) {
                return event.setAndContinue(RawAnimation.begin().thenLoop("human.form.climb"));
            }
            if (this.m_21224_()|| m_21223_() < 0.01) {
                return event.setAndContinue(RawAnimation.begin().thenPlay("human.form.death"));
            }
            if (!this.m_5912_() && !event.isMoving() && attackID == 0) {
                return event.setAndContinue(RawAnimation.begin().thenLoop("human.form.idle"));
            }
            if (event.isMoving() && !this.m_5912_() && attackID == 0) {
                return event.setAndContinue(RawAnimation.begin().thenLoop("human.form.walk"));
            }
            if (event.isMoving() && this.m_5912_() && attackID == 0) {
                return event.setAndContinue(RawAnimation.begin().thenLoop("human.form.target"));
            }
            if (attackID == 1) {
                return event.setAndContinue((RawAnimation.begin().thenPlayAndHold("human.form.attack")));
            }
            if(attackID == 2){
                return event.setAndContinue((RawAnimation.begin().thenPlayAndHold("human.form.fist.attack")));
            }
            return PlayState.CONTINUE;
        }));
    }

    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    /**
     * Broadcasts the id negated so m_7822_ can tell it from positive event ids handled by the
     * parent. For example, 2 is sent as -2 and restored with Math.abs. Sending 0 also lands in the
     * <= 0 branch, which clears the attack on clients.
     */
    public void setAttackID(int id) {
        attackID = id;
        attacktick = 0;
        this.m_9236_().m_7605_(this,(byte) -id);
    }

    @Override
    public void m_7822_(byte id) {
        // Zero and negative bytes belong to the attack sync from setAttackID. Positive ones go to
        // the parent unchanged.
        if (id <= 0) {
            attackID = Math.abs(id);
            attacktick = 0;
        } else {
            super.m_7822_(id);
        }
    }

    public int getSpawnTimer() {
        return this.f_19804_.m_135370_(SPAWN_TIMER);
    }

    public void setSpawnTimer(int ticks) {
        this.f_19804_.m_135381_(SPAWN_TIMER, ticks);
    }

    public int getRoarTimer() {
        return this.f_19804_.m_135370_(ROAR_TIMER);
    }

    public void setRoarTimer(int ticks) {

        this.f_19804_.m_135381_(ROAR_TIMER, ticks);
    }

    public int getTextureVariant() {
        return this.f_19804_.m_135370_(TEXTURE_VARIANT);
    }

    public void setTextureVariant(int textureVariant) {
        this.f_19804_.m_135381_(TEXTURE_VARIANT, textureVariant);
    }

    @Override
    protected void m_8024_() {
        // Both timers stop at 0 and never go negative. The tick logic relies on them sitting at
        // exactly 0 to release the freeze.
        if (getSpawnTimer()>0){
            setSpawnTimer(getSpawnTimer() - 1);
        }
        if (getRoarTimer() > 0) {
            setRoarTimer(getRoarTimer() - 1);
        }
        super.m_8024_();
    }


    @Override
    public boolean m_7327_(Entity pEntity) {
        // Only the server picks an attack, and only when none is running. nextInt(4) gives 1, 2 or
        // 3 for the swing and 0 for the fist, so the swing has 3-in-4 odds.
        if (!this.m_9236_().f_46443_ && attackID == 0) {
            if (this.f_19796_.m_188503_(4) != 0) {
                attackID =  1;
            } else {
                attackID = 2;
            }
        }
        // No damage is dealt here. The chosen goal applies it later on its strike tick, and
        // returning true only reports the hit attempt.
        return true;
    }


    @Override
    public void m_7380_(CompoundTag nbt) {
        super.m_7380_(nbt);
        // The timers are saved with the variant so a form reloaded mid-spawn or mid-roar resumes
        // its countdown.
        nbt.m_128405_("spawnTimer",getSpawnTimer());
        nbt.m_128405_("roarTimer", getRoarTimer());
        nbt.m_128405_("textureVariant",getTextureVariant());
    }

    @Override
    public void m_7378_(CompoundTag nbt) {
        super.m_7378_(nbt);
        this.setSpawnTimer(nbt.m_128451_("spawnTimer"));
        this.setRoarTimer(nbt.m_128451_("roarTimer"));
        this.setTextureVariant(nbt.m_128451_("textureVariant"));
    }

    @Nullable
    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance pDifficulty, MobSpawnType pReason, @Nullable SpawnGroupData spawnGroupData, @Nullable CompoundTag compoundTag) {
        WorldDataUtils worldDataUtils = WorldDataUtils.getWorldDataRegistry(level.m_6018_());
        // The texture roll only happens when the world's linking mass is above 1, otherwise the
        // variant keeps its current value. nextInt(6) yields 0 to 3 for DEFAULT (4 in 6), 4 for
        // BLOODTHIRST and 5 for DECAYED (1 in 6 each).
        if(worldDataUtils.isLinkingMassBiggerThan(1)){
            int texture = this.f_19796_.m_188503_(6);
            switch (texture) {
                case 0,1,2,3:
                    this.setTextureVariant(DEFAULT);
                    break;
                case 4:
                    this.setTextureVariant(BLOODTHIRST);
                    break;
                case 5:
                    this.setTextureVariant(DECAYED);
                    break;
            }
        }
        ((GroundPathNavigation) this.m_21573_()).m_26477_(true);
        // Armor selection runs before the parent finalize call, using the level's random source
        // here rather than the entity's own.
        RandomSource random = level.m_213780_();
        this.m_213945_(random, pDifficulty);
        this.m_213946_(random, pDifficulty);
        return super.m_6518_(level, pDifficulty, pReason, spawnGroupData, compoundTag);
    }

    @Override
    protected void m_213945_(RandomSource pRandom, DifficultyInstance pDifficulty) {
        ItemStack helmetG = ItemStack.f_41583_;
        ItemStack chestG = ItemStack.f_41583_;
        ItemStack legsG = ItemStack.f_41583_;
        ItemStack bootG = ItemStack.f_41583_;
        // Each config entry is "itemId|weight" and is kept with chance weight / getArmorChance().
        // For example, a weight of 5 against an armor chance of 100 gives 0.05. Every entry is
        // rolled in order and a later success overwrites an earlier one, so the last successful
        // entry wins the slot. requireNonNull throws if the registry lookup yields null. A missing
        // '|' throws ArrayIndexOutOfBoundsException, and a non-numeric weight throws
        // NumberFormatException.
        if (DawnOfTheFloodConfig.SERVER.human_form_armor.get() && this.canSpawnWithArmor()) {
            for (String entry : DawnOfTheFloodConfig.DATAGEN.base_form_helmet.get()) {
                String[] parts = entry.split("\\|");
                ItemStack helmet = new ItemStack(Objects.requireNonNull(ForgeRegistries.ITEMS.getValue(new ResourceLocation(parts[0]))));
                if (Math.random() < (float) Integer.parseUnsignedInt(parts[1]) / getArmorChance()) {
                    helmetG = helmet;
                }
            }
            // Chestplates are rolled only when the separate chestplate option is on, otherwise
            // CHEST stays the empty stack.
            if (DawnOfTheFloodConfig.SERVER.base_form_canHaveChestplate.get()) {
                for (String entry : DawnOfTheFloodConfig.DATAGEN.base_form_chestplate.get()) {
                    String[] parts = entry.split("\\|");
                    ItemStack chest = new ItemStack(Objects.requireNonNull(ForgeRegistries.ITEMS.getValue(new ResourceLocation(parts[0]))));
                    if (Math.random() < (float) Integer.parseUnsignedInt(parts[1]) / getArmorChance()) {
                        chestG = chest;
                    }
                }
            }
            for (String entry : DawnOfTheFloodConfig.DATAGEN.base_form_legs.get()) {
                String[] parts = entry.split("\\|");
                ItemStack legs = new ItemStack(Objects.requireNonNull(ForgeRegistries.ITEMS.getValue(new ResourceLocation(parts[0]))));
                if (Math.random() < (float) Integer.parseUnsignedInt(parts[1]) / getArmorChance()) {
                    legsG = legs;
                }
            }
            for (String entry : DawnOfTheFloodConfig.DATAGEN.base_form_feet.get()) {
                String[] parts = entry.split("\\|");
                ItemStack boot = new ItemStack(Objects.requireNonNull(ForgeRegistries.ITEMS.getValue(new ResourceLocation(parts[0]))));
                if (Math.random() < (float) Integer.parseUnsignedInt(parts[1]) / getArmorChance()) {
                    bootG = boot;
                }
            }
            // All four slots are written even when empty, so a slot whose rolls all failed is
            // cleared.
            this.m_8061_(EquipmentSlot.HEAD, helmetG);
            this.m_8061_(EquipmentSlot.CHEST, chestG);
            this.m_8061_(EquipmentSlot.LEGS, legsG);
            this.m_8061_(EquipmentSlot.FEET, bootG);
            // Only an empty head slot can get the seasonal item, with a 25% roll, then a 15% roll
            // picks between the two items. The head's entry in f_21348_ is then set to 0.
            if (this.m_6844_(EquipmentSlot.HEAD).m_41619_() && DateUtils.isHalloween() && f_19796_.m_188501_() < 0.25F) {
                this.m_8061_(EquipmentSlot.HEAD, new ItemStack(f_19796_.m_188501_() < 0.15F ? Items.f_42055_ : Items.f_42047_));
                this.f_21348_[EquipmentSlot.HEAD.m_20749_()] = 0.0F;
            }
        }
    }

    @Override
    protected void m_213946_(RandomSource pRandom, DifficultyInstance pDifficulty) {
        // The return on the client side keeps the ServerLevel cast on the next line from being
        // reached there.
        if (m_9236_().m_5776_())return;
        WorldDataUtils worldDataUtils = WorldDataUtils.getWorldDataRegistry((ServerLevel) m_9236_());
        if (!worldDataUtils.isIntelBiggerThan(2)){
            return;
        }
        if (!DawnOfTheFloodConfig.SERVER.human_form_armor.get()) {
            return;
        }
        if (!this.canSpawnWithArmor()){
            return;
        }
        // Chance grows with both the difficulty multiplier and the world intel level. For example,
        // a multiplier of 0.5 and intel 4 give 0.5 * 4 * 0.3 = 0.6. The intel check above means
        // intel is always at least 3 here.
        float randChance = pDifficulty.m_19056_() * worldDataUtils.getIntelLevel() * 0.3F;

        for(EquipmentSlot equipmentslot : EquipmentSlot.values()) {
            // Only slots passing m_254934_() are offered to m_217051_ with the shared chance.
            if (equipmentslot.m_254934_()) {
                this.m_217051_(pRandom, randChance, equipmentslot);
            }
        }
    }

    /**
     * Splash damage from the swing: each living entity within 1.85 blocks of the hitbox, except
     * the main target and those failing targetPredicate, takes damage scaled by inverse distance.
     * With attack 6 at distance 2 that is 6 * 0.5 * 0.75 = 2.25. At distance 0.5 it is 9, more
     * than the direct hit.
     */
    private void sweep(Entity pEntity){
        AABB boundingBox = this.m_20191_().m_82400_(1.85);
        List<Entity> entities = this.m_9236_().m_45933_(this,boundingBox);
        for(Entity entity : entities) {
            if (entity instanceof LivingEntity livingEntity && targetPredicate(livingEntity)) {
                if (livingEntity != pEntity) {
                    float dist = this.m_20270_(livingEntity);
                    livingEntity.m_6469_(getDamage(), (float) this.m_21133_(Attributes.f_22281_)*(1.0F/dist) * 0.75F);
                    livingEntity.m_9236_().m_5594_(null, livingEntity.m_20183_(), SoundEvents.f_12317_, SoundSource.HOSTILE, this.getVolume(), getPitch(this.f_19796_)-0.35F);
                }
            }
        }
    }

    /**
     * Grows the hitbox by 0.95 and visits every block position between its floored corners. Blocks
     * in any of the three vanilla tags or the mod's SWINGABLE tag are broken via m_46953_ with
     * false and this entity. Both attack goals call this on their strike tick.
     */
    public void destroySwingable(){
        AABB aabb = this.m_20191_().m_82400_(0.949999988079071D);
        for(BlockPos blockpos : BlockPos.m_121976_(Mth.m_14107_(aabb.f_82288_), Mth.m_14107_(aabb.f_82289_), Mth.m_14107_(aabb.f_82290_), Mth.m_14107_(aabb.f_82291_), Mth.m_14107_(aabb.f_82292_), Mth.m_14107_(aabb.f_82293_))) {
            BlockState blockstate = this.m_9236_().m_8055_(blockpos);
            if(!(blockstate.m_204336_(BlockTags.f_13104_)||blockstate.m_204336_(BlockTags.f_13073_)||(blockstate.m_204336_(BlockTags.f_13035_)||(blockstate.m_204336_(GenericBlockTags.Blocks.SWINGABLE)))))continue;
            this.m_9236_().m_46953_(blockpos, false, this);
        }
    }

    /**
     * Applies 100 ticks of amplifier 0 for the two special variants and nothing for DEFAULT or any
     * other value.
     */
    public void addEffectOnHit(LivingEntity attackTarget) {
        switch (getTextureVariant()){
            case BLOODTHIRST -> attackTarget.m_7292_(new MobEffectInstance(EffectRegistry.BLEEDING.get(), 100,0));
            case DECAYED -> attackTarget.m_7292_(new MobEffectInstance(EffectRegistry.DECAY.get(), 100,0));
            default -> {
            }
        }
    }

    @Override
    public float getVolume() {
        return 1.25F;
    }

    @Override
    public float getPitch(RandomSource random) {
        // Returns a fixed pitch and ignores the random source. The attack goals subtract 0.5 from
        // it, giving 0.45 for swing sounds.
        return 0.95F;
    }

    private void summonFloodParticle(){
        // Server only: sends 3 blood-splash particles near the upper body. m_8119_ calls this
        // every tick while the roar runs.
        if (m_9236_() instanceof ServerLevel server){
            server.m_8767_(ParticleRegistry.FLOOD_BLOOD_SPLASH.get(), this.m_20208_(0.25), this.m_20187_() + 0.25,this.m_20262_(0.25), 3,0.1, 0.2, 0.1, ParticleUtils.getDownwardsSmallSpread(this.f_19796_));
        }
    }



    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!this.m_9236_().f_46443_){
            // On the server this removes one effect every tick, so that effect never stays on the
            // form.
            this.m_21195_(MobEffects.f_19614_);
        }
        // Explosion sets the flag without zeroing speed. The freeze branch below then sees
        // isImmobile already true and skips the speed change.
        if (getExplosionTicks() > 0){this.isImmobile = true;}
        // Speed is zeroed once on entering the frozen state. The !isImmobile guard keeps the
        // attribute from being rewritten every tick.
        if ((getSpawnTimer()>0 || getRoarTimer() > 0) && isTransformed() && !isImmobile) {
            this.isImmobile = true;
            Objects.requireNonNull(this.m_21051_(Attributes.f_22279_)).m_22100_(0);
        }
        // Once both timers are 0, the speed returns to getMovementSpeed(). A transformed form that
        // started with a 30-tick spawn timer is frozen for about 23 ticks of countdown, then 50
        // ticks of roar.
        if (getSpawnTimer() == 0 && getRoarTimer() == 0 && isTransformed() && isImmobile) {
            this.isImmobile = false;
            Objects.requireNonNull(this.m_21051_(Attributes.f_22279_)).m_22100_(getMovementSpeed());
        }
        // These checks match exact timer values, so each sound or roar start happens only on the
        // tick the countdown passes that value.
        if (getSpawnTimer() == 28 && isTransformed()) {
            this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundRegistry.ENTITY_FORM_SPAWN.get(), this.m_5720_(), getVolume() , getPitch(this.f_19796_));
        }
        if (getSpawnTimer() == 7 && getRoarTimer() == 0 && isTransformed()) {
            setRoarTimer(ROAR_TIME);
        }
        // The roar blood particles run on every tick of the roar, 3 per tick.
        if (getRoarTimer() > 0){
            summonFloodParticle();
        }

        // Four ticks into the roar the loud roar sound plays at volume 1.9. If enabled, a screen
        // shake is applied within the PerformanceEngine-scaled radius, with strength scaled by the
        // config factor.
        if (getRoarTimer() == ROAR_TIME - 4) {
            this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundRegistry.ENTITY_FORM_ROAR.get(), this.m_5720_(), getVolume() + 0.65F , getPitch(this.f_19796_));
            if (DawnOfTheFloodConfig.SERVER.base_form_screen_shake.get()) {ScreenShakeUtils.ScreenShake(this.m_9236_(), this.m_20182_(), PerformanceEngine.getShakeRadius(16), 0.13F*DawnOfTheFloodConfig.SERVER.screenShakeFactor.get().floatValue(), 35, 7);}
        }
        // While attacking, the body yaw is locked to the head yaw and the form keeps looking at
        // its target. attacktick advances here on each side that runs this tick and has the attack
        // id set, which the strike timings depend on.
        if (attackID != 0) {
            this.f_20883_ = this.f_20885_;
            this.m_146922_(this.f_20883_);
            attacktick++;
            if (this.m_5448_() != null){
                this.m_21563_().m_24960_(this.m_5448_(),30.0F,90.0F);
            }
        }
    }

    @Override
    public void m_6667_(DamageSource source) {
        // 1-in-8 roll, only for a form not yet reanimated and with corpse spawning enabled. On
        // success it drops a corpse entity, plays the vanish effects, sets the reanimated flag and
        // asks to be discarded. willDiscard decides which branch of m_6153_ runs.
        if (this.m_9236_().m_213780_().m_188503_(8) == 0 && !this.isReanimated() && DawnOfTheFloodConfig.SERVER.corpse_spawn.get()) {
            this.dropBody(this);
            this.vanish();
            this.setIsReanimated(true);
            this.willDiscard(true);
        }else {
            this.willDiscard(false);
        }
        super.m_6667_(source);
    }

    /**
     * Replaces the given entity with a living body at its position, copying its rotation, name,
     * leg and foot armor and stack scale. The body has a 1-in-15 chance to be made stale. Yaw
     * values come from this form's own body and head fields, not the passed entity's. The source
     * entity gets m_146870_() at the end, after the body is added and the effects are sent.
     */
    @Override
    public void spawnLivingBody(Entity entity) {
        LivingHumanBody livingHumanBody = new LivingHumanBody(EntityRegistry.LIVING_HUMAN_BODY.get(), entity.m_9236_());
        livingHumanBody.m_6027_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_());
        if (entity.m_9236_().m_213780_().m_188503_(15) == 0){
            livingHumanBody.makeStale();
        }
        livingHumanBody.m_146926_(entity.m_146909_());
        livingHumanBody.m_146922_(entity.m_146908_());
        livingHumanBody.m_5618_(f_20883_);
        livingHumanBody.m_5616_(f_20885_);
        livingHumanBody.m_21563_().m_24964_(entity.m_20154_());
        livingHumanBody.m_6593_(entity.m_7770_());
        livingHumanBody.m_8061_(EquipmentSlot.LEGS,this.m_6844_(EquipmentSlot.LEGS));
        livingHumanBody.m_8061_(EquipmentSlot.FEET,this.m_6844_(EquipmentSlot.FEET));
        livingHumanBody.setStackScale(stackScale());
        entity.m_9236_().m_7967_(livingHumanBody);
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundRegistry.LIVING_BODY_SPAWN.get(), SoundSource.HOSTILE, 1.0F, 1.0F);
        if (entity.m_9236_() instanceof ServerLevel server){
            // The heavier smoke effect is skipped in performance mode, while the gut and remains
            // particle counts are scaled by PerformanceEngine instead.
            if(!PerformanceEngine.hasPerformanceModeOn()){
                AAALevel.addParticle(server,true, ParticleResourceRegistry.getPodExplosionSmoke().clone().scale(1.45F).position(entity.m_20182_()));
            }
            server.m_8767_(ParticleRegistry.GUTS.get(), entity.m_20208_(0.5), entity.m_20187_() + 0.35,entity.m_20262_(0.65), PerformanceEngine.getParticleCount(6),0.1, 0.2, 0.1, ParticleUtils.getDownwardsSmallSpread(this.f_19796_)*0.65);
            server.m_8767_(ParticleRegistry.FLYING_REMAIN.get(), entity.m_20208_(0.5), entity.m_20187_() + 0.35,entity.m_20262_(0.65), PerformanceEngine.getParticleCount(20),0.1, 0.2, 0.1, ParticleUtils.getDownwardsLargeSpread(this.f_19796_)*0.85);
        }
        entity.m_146870_();
    }

    @Override
    protected void m_6153_() {
        // Replaces the parent death tick. A form marked for discard is removed on the first death
        // tick because the corpse already stands in for it. Any other form is removed with KILLED
        // after 30 ticks, which leaves time for the death animation.
        this.f_20919_++;
        if (this.f_20919_ == 1 && this.shouldDiscard()){
            this.m_146870_();
        } else if (this.f_20919_ == 30 && !this.shouldDiscard()) {
            this.m_142687_(Entity.RemovalReason.KILLED);
        }
    }

    /**
     * Spawns the corpse with this form's variant, texture variant, rotation, name, all four armor
     * slots and stack-scaler values, so it looks like the form that died.
     */
    private void dropBody(Entity entity) {
        DeadHumanFormEntity deadHumanFormEntity = new DeadHumanFormEntity(EntityRegistry.DEAD_HUMAN_FORM.get(), entity.m_9236_());
        deadHumanFormEntity.m_6027_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_());
        deadHumanFormEntity.setVariant(this.getVariant());
        deadHumanFormEntity.setTextureVariant(this.getTextureVariant());
        deadHumanFormEntity.m_146926_(entity.m_146909_());
        deadHumanFormEntity.m_146922_(entity.m_146908_());
        deadHumanFormEntity.m_5618_(f_20883_);
        deadHumanFormEntity.m_5616_(f_20885_);
        deadHumanFormEntity.m_21563_().m_24964_(entity.m_20154_());
        deadHumanFormEntity.m_6593_(entity.m_7770_());
        deadHumanFormEntity.m_8061_(EquipmentSlot.HEAD,this.m_6844_(EquipmentSlot.HEAD));
        deadHumanFormEntity.m_8061_(EquipmentSlot.CHEST,this.m_6844_(EquipmentSlot.CHEST));
        deadHumanFormEntity.m_8061_(EquipmentSlot.LEGS,this.m_6844_(EquipmentSlot.LEGS));
        deadHumanFormEntity.m_8061_(EquipmentSlot.FEET,this.m_6844_(EquipmentSlot.FEET));
        deadHumanFormEntity.stackScaler.setpX(stackScaler.getpX());
        deadHumanFormEntity.stackScaler.setpY(stackScaler.getpY());
        deadHumanFormEntity.stackScaler.setpZ(stackScaler.getpZ());
        deadHumanFormEntity.setStackScale(stackScale());
        entity.m_9236_().m_7967_(deadHumanFormEntity);
    }

    private void vanish() {
        // Server-only particles, with smoke skipped in performance mode. The two sounds below play
        // from both sides.
        if (m_9236_() instanceof ServerLevel world){
            if(!PerformanceEngine.hasPerformanceModeOn()){
                AAALevel.addParticle(world,true,ParticleResourceRegistry.getTemporaryFloodSmoke().clone().scale(0.15F).position(this.m_20208_(0.25), this.m_20188_() + 0.2, this.m_20262_(0.25)));
            }
            world.m_8767_(ParticleRegistry.GUTS.get(), this.m_20208_(0.5), this.m_20187_() + 0.35,this.m_20262_(0.65), PerformanceEngine.getParticleCount(35),0.1, 0.2, 0.1, ParticleUtils.getDownwardsSmallSpread(this.f_19796_));
            world.m_8767_(ParticleTypes.f_123813_, this.m_20208_(0.25), this.m_20187_() + 0.25,this.m_20262_(0.25), PerformanceEngine.getParticleCount(5),0.1, 0.2, 0.1, 0.01);
        }
        this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_12609_, SoundSource.HOSTILE, 1.25F, 0.95F);
        this.m_9236_().m_5594_(null, this.m_20183_(), SoundRegistry.BODY_REMOVED.get(), SoundSource.HOSTILE, 1.05F, 0.95F);
        // Grows the hitbox by one block and puts blood on every block position inside it.
        AABB aabb = this.m_20191_().m_82400_(1.0D);
        for(BlockPos blockpos : BlockPos.m_121976_(Mth.m_14107_(aabb.f_82288_), Mth.m_14107_(aabb.f_82289_), Mth.m_14107_(aabb.f_82290_), Mth.m_14107_(aabb.f_82291_), Mth.m_14107_(aabb.f_82292_), Mth.m_14107_(aabb.f_82293_))) {
            BlockUtils.generateBlood(this.m_9236_(),blockpos);
        }
    }

    /**
     * Sweeping swing that lasts 26 ticks. At 11 the form lunges 0.2 forward, at 13 it plays the
     * swing sound, and at 17 it breaks swingable blocks, deals splash damage and hits the target
     * within 3 blocks for full attack damage plus the variant effect.
     */
    class HumanFormMeleeAttackGoal extends Goal {
        private final HumanFormEntity humanFormEntity;
        private LivingEntity attackTarget;


        public HumanFormMeleeAttackGoal(HumanFormEntity humanFormEntity) {
            this.m_7021_(EnumSet.of(Flag.LOOK, Flag.MOVE));
            this.humanFormEntity = humanFormEntity;
        }

        public boolean m_8036_() {
            attackTarget = this.humanFormEntity.m_5448_();
            // attackID must already be 1, set by m_7327_. This goal only runs a swing that was
            // chosen there and never picks one itself.
            return attackTarget != null && humanFormEntity.attackID == 1 && !isImmobile && humanFormEntity.getExplosionTicks() == 0;
        }

        @Override
        public void m_8056_() {
            // Calling setAttackID again resets attacktick to 0 at goal start and broadcasts the
            // id, so the strike timing counts from here.
            this.humanFormEntity.setAttackID(ATTACK);
        }

        @Override
        public void m_8041_() {
            // Clearing the id on stop lets m_7327_ choose the next attack and returns the
            // animation to movement states.
            this.humanFormEntity.setAttackID(0);
            this.attackTarget = null;
        }

        @Override
        public boolean m_183429_() {
            return true;
        }

        public boolean m_8045_() {
            return this.humanFormEntity.attacktick < 26;
        }

        @Override
        public void m_8037_() {
            if (attacktick == 11) {
                // Adding 90 degrees to the yaw gives the facing direction as (cos, sin). At yaw 0
                // this is (0, 1), so the push is 0.2 toward +Z.
                float offsetX = (float) Math.cos(Math.toRadians(HumanFormEntity.this.m_146908_() + 90.0F));
                float offsetZ = (float) Math.sin(Math.toRadians(HumanFormEntity.this.m_146908_() + 90.0F));
                HumanFormEntity.this.m_5997_(offsetX * 0.2, 0, offsetZ * 0.2);
            }
            if (attacktick == 13) {
                float volume = this.humanFormEntity.getVolume() + 0.15F;
                float pitch = this.humanFormEntity.getPitch(humanFormEntity.m_217043_()) - 0.5F;
                this.humanFormEntity.m_9236_().m_5594_(null, this.humanFormEntity.m_20183_(), SoundRegistry.ENTITY_SWING.get(), SoundSource.HOSTILE, volume, pitch);
            }
            if (attacktick == 17) {
                destroySwingable();
                sweep(attackTarget);
                if (m_20270_(attackTarget)<=3.0F) {
                    attackTarget.m_6469_(getDamage(), (float) HumanFormEntity.this.m_21133_(Attributes.f_22281_));
                    addEffectOnHit(attackTarget);
                }
            }
            // Navigation is stopped every tick so the form stays put during the swing except for
            // the lunge.
            HumanFormEntity.this.m_21573_().m_26569_();
        }
    }

    /**
     * Fist blow that lasts 24 ticks. At 11 it lunges and re-syncs the body yaw, at 15 it plays the
     * sound, and at 19 it breaks swingable blocks and hits the target within 3 blocks for 1.3
     * times attack damage. For example, attack 6 gives 7.8. There is no splash sweep.
     */
    class HumanFormFistAttackGoal extends Goal {
        private final HumanFormEntity humanFormEntity;
        private LivingEntity attackTarget;


        public HumanFormFistAttackGoal(HumanFormEntity humanFormEntity) {
            this.m_7021_(EnumSet.of(Flag.LOOK, Flag.MOVE));
            this.humanFormEntity = humanFormEntity;
        }

        public boolean m_8036_() {
            attackTarget = this.humanFormEntity.m_5448_();
            // Starts only when m_7327_ picked the fist, attackID 2, under the same immobility and
            // explosion checks as the swing.
            return attackTarget != null && humanFormEntity.attackID == 2 && !isImmobile && humanFormEntity.getExplosionTicks() == 0;
        }

        @Override
        public void m_8056_() {
            this.humanFormEntity.setAttackID(FIST_ATTACK);
        }

        @Override
        public void m_8041_() {
            this.humanFormEntity.setAttackID(0);
            this.attackTarget = null;
        }

        @Override
        public boolean m_183429_() {
            return true;
        }

        public boolean m_8045_() {
            return this.humanFormEntity.attacktick < 24;
        }

        @Override
        public void m_8037_() {
            if (attacktick == 11) {
                HumanFormEntity.this.f_20883_ = HumanFormEntity.this.f_20885_;
                float offsetX = (float) Math.cos(Math.toRadians(HumanFormEntity.this.m_146908_() + 90.0F));
                float offsetZ = (float) Math.sin(Math.toRadians(HumanFormEntity.this.m_146908_() + 90.0F));
                HumanFormEntity.this.m_5997_(offsetX * 0.2, 0, offsetZ * 0.2);
            }
            if (attacktick == 15) {
                float volume = this.humanFormEntity.getVolume() + 0.15F;
                float pitch = this.humanFormEntity.getPitch(humanFormEntity.m_217043_()) - 0.5F;
                this.humanFormEntity.m_9236_().m_5594_(null, this.humanFormEntity.m_20183_(), SoundRegistry.ENTITY_SWING.get(), SoundSource.HOSTILE, volume, pitch);
            }
            if (attacktick == 19) {
                destroySwingable();
                if (m_20270_(attackTarget)<=3.0F) {
                    attackTarget.m_6469_(getDamage(), (float) HumanFormEntity.this.m_21133_(Attributes.f_22281_) * 1.3F);
                    addEffectOnHit(attackTarget);
                    // Knockback is applied only if the target survived the hit. dx and dz point
                    // from the target toward the form and are passed to m_147240_ with strength
                    // 1.85.
                    if (attackTarget.m_6084_()){
                        double dx = HumanFormEntity.this.m_20185_() - attackTarget.m_20185_();
                        double dz = HumanFormEntity.this.m_20189_() - attackTarget.m_20189_();
                        double strength = 1.85F;
                        attackTarget.m_147240_(strength,dx,dz);
                        // For a player target where m_21254_() is true, m_36384_ is called with
                        // true.
                        if (attackTarget instanceof Player player){
                            if(player.m_21254_()){
                                player.m_36384_(true);
                            }
                        }
                    }
                }
            }
            HumanFormEntity.this.m_21573_().m_26569_();
        }
    }
}
