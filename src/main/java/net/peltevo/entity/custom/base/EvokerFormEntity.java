/*
 * Runs a hostile mob that spawns frozen through a transform and roar phase, then fights with two
 * timed melee swings and, once the world's intel level passes 3, summons pairs of pod infectors.
 * Server logic decides the state and publishes it through synced data fields and negative
 * entity-event bytes, and the GeckoLib controller on each client reads that state to pick an
 * animation. An attack is a handshake: the melee hit hook m_7327_ only picks an attack ID, the
 * matching inner goal plays it out keyed on attacktick, which m_8119_ counts up, and the goal's
 * stop resets it. On death there is a chance to leave a corpse entity and be discarded at once
 * instead of playing out the death animation.
 */
package net.peltevo.entity.custom.base;

import java.util.ArrayList;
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
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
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
import net.peltevo.dotf.config.DawnOfTheFloodConfig;
import net.peltevo.dotf.datagen.tags.GenericBlockTags;
import net.peltevo.entity.ai.EscapeFromVehicleGoal;
import net.peltevo.entity.ai.FastSwimmingDiveGoal;
import net.peltevo.entity.ai.LeapAttackGoal;
import net.peltevo.entity.ai.OpenFenceGateGoal;
import net.peltevo.entity.ai.ParkourGoal;
import net.peltevo.entity.categories.BaseForm;
import net.peltevo.entity.categories.BodyEntity;
import net.peltevo.entity.custom.biomass.PodInfectorEntity;
import net.peltevo.entity.custom.corpses.DeadEvokerFormEntity;
import net.peltevo.entity.custom.special.CovenantOrsShipEntity;
import net.peltevo.registry.EffectRegistry;
import net.peltevo.registry.EntityRegistry;
import net.peltevo.registry.ParticleRegistry;
import net.peltevo.registry.ParticleResourceRegistry;
import net.peltevo.registry.SoundRegistry;
import net.peltevo.util.BlockUtils;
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

public class EvokerFormEntity extends BaseForm implements GeoEntity, SoundUtils {

    //Animations
    private static final EntityDataAccessor<Integer> SPAWN_TIMER = SynchedEntityData.m_135353_(EvokerFormEntity.class, EntityDataSerializers.f_135028_);
    /**
     * This timer and SPAWN_TIMER (default 30) each lose one per server AI step in m_8024_. The
     * roar timer is set to ROAR_TIME when the spawn timer reads 7, and while it is above zero the
     * entity is held still and sheds blood particles.
     */
    private static final EntityDataAccessor<Integer> ROAR_TIMER = SynchedEntityData.m_135353_(EvokerFormEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Set to SPELL_TICK by performSpell and counted down like the other timers; m_8119_ mirrors
     * whether it is above zero into IS_SPELLCASTING.
     */
    private static final EntityDataAccessor<Integer> SPELL_TIMER = SynchedEntityData.m_135353_(EvokerFormEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Synced so that clients, which never run the spell logic, know when to draw the spell
     * particles in m_8119_.
     */
    private static final EntityDataAccessor<Boolean> IS_SPELLCASTING = SynchedEntityData.m_135353_(EvokerFormEntity.class, EntityDataSerializers.f_135035_);
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    //Vitality
    public int attacktick;
    /**
     * Holds 0 for no attack, or ATTACK or FIST_ATTACK. The server sets it in m_7327_, and
     * setAttackID mirrors it to clients. While it is nonzero, m_8119_ counts attacktick up one per
     * tick, and the idle, walk and target animations are not chosen.
     */
    public int attackID;
    /**
     * Set while the spawn or roar timer runs and cleared once both are zero. It blocks both attack
     * goals, leaping, parkour and spellcasting.
     */
    public boolean isImmobile = false;
    /**
     * Base movement speed applied while immobile. At 0 the entity cannot walk; getMovementSpeed()
     * is restored afterwards.
     */
    public double nullSpeed = 0D;

    //Spellcasting variables
    public BodyEntity wantedEntity;

    /**
     * Navigation speed for walking toward wantedEntity, the body last found by hasBodyNearby,
     * after a spell cast with no target in range.
     */
    public double wantedSpeed = 1.2D;

    //Constants
    public static final byte ATTACK = 1;

    /**
     * Attack IDs are stored in attackID and sent to clients as negated entity-event bytes. Since 0
     * means no attack and m_7822_ reads only bytes of 0 or below as attack IDs, every attack ID
     * must be positive.
     */
    public static final byte FIST_ATTACK = 2;
    /**
     * Roar length in ticks. The roar sound and screen shake fire when the timer reads 46, four
     * ticks in.
     */
    public static final int ROAR_TIME = 50;

    /**
     * Ticks the spell particles last after each cast, about 0.6 seconds at 20 ticks per second.
     */
    public static final int SPELL_TICK = 12;

    //Constructor
    public EvokerFormEntity(EntityType<? extends Monster> entityType, Level level) {
        super(entityType, level);
        // Starts out of combat with no aggro; these fields come from BaseForm.
        this.isCombat = false;
        this.isSangheili = false;
        this.aggroTicks = 0;
    }

    /**
     * Registers defaults for the four synced fields. The spawn timer starts at 30, so every new
     * entity begins in its spawn phase and stands still for it, though the transform animation
     * plays only when isTransformed() is true.
     */
    @Override
    public void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(SPAWN_TIMER, 30);
        this.f_19804_.m_135372_(ROAR_TIMER, 0);
        this.f_19804_.m_135372_(SPELL_TIMER, 0);
        this.f_19804_.m_135372_(IS_SPELLCASTING, false);
    }

    /**
     * Health and damage are read from the server config each time the builder runs; the other
     * values are fixed. With the base follow range of 32, hasBodyNearby searches 16 blocks.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return net.minecraft.world.entity.LivingEntity.m_21183_()
                .m_22268_(Attributes.f_22277_, 32D)
                .m_22268_(Attributes.f_22279_, 0.25D)
                .m_22268_(Attributes.f_22276_, DawnOfTheFloodConfig.SERVER.base_form_health.get())
                .m_22268_(Attributes.f_22281_, DawnOfTheFloodConfig.SERVER.base_form_damage.get())
                .m_22268_(Attributes.f_22282_, 0.15D)
                .m_22268_(Attributes.f_22283_, 1.1D)
                .m_22268_(Attributes.f_22278_, 0.35D)
                .m_22268_(Attributes.f_22284_, 5D);
    }

    @Override
    protected void m_8099_() {
        // Lower numbers win among goals that share flags. The two inner attack goals and
        // ParkourGoal sit at 0, above this vanilla melee goal, which closes the distance and
        // triggers m_7327_ to choose an attack.
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.2D, false));
        this.f_21345_.m_25352_(5, new FastSwimmingDiveGoal(this, 0.6F));
        // Wandering may start or go on only while there is no target.
        this.f_21345_.m_25352_(4, new RandomStrollGoal(this, 0.8d) {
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
        // Generic prey passes through targetPredicate. Players, retaliation and iron golems come
        // at priorities 1 and 2, ahead of it.
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<LivingEntity>(this, LivingEntity.class, true, this::targetPredicate));
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, true));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, IronGolem.class, true));

        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this).m_26044_(BaseForm.class));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this).m_26044_(PodInfectorEntity.class));
        this.f_21345_.m_25352_(0, new EvokerFormMeleeAttackGoal(this));
        this.f_21345_.m_25352_(0, new EvokerFormFistAttackGoal(this));
        this.f_21345_.m_25352_(4, new LongDistancePatrolGoal<>(this, 1.0D, 0.9D));
        // Leap and parkour both wait until the spawn and roar phases are over and the entity is
        // not immobile. The leap's tick only raises the leaping flag that the animation controller
        // checks.
        this.f_21345_.m_25352_(3, new LeapAttackGoal(this, 0.5f) {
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
        // Fence gates, like the doors below, are used only once the world's intel level passes 6,
        // a higher bar than the 3 that spells need.
        this.f_21345_.m_25352_(6, new OpenFenceGateGoal(this, true) {
            @Override
            public boolean m_8036_() {
                return super.m_8036_() && m_9236_() instanceof ServerLevel world && WorldDataUtils.getWorldDataRegistry(world)
                        .isIntelBiggerThan(6);
            }
        });
        this.f_21345_.m_25352_(0, new ParkourGoal(this){
            @Override
            public boolean m_8036_() {
                return super.m_8036_() && !isImmobile && getRoarTimer() == 0 && getSpawnTimer() == 0;
            }
        });
        this.f_21345_.m_25352_(6, new OpenDoorGoal(this, true) {
            // Swings the main hand before opening, so an arm motion goes with the door.
            @Override
            public void m_8056_() {
                this.f_25189_.m_6674_(InteractionHand.MAIN_HAND);
                super.m_8056_();
            }

            @Override
            public boolean m_8036_() {
                return super.m_8036_() && m_9236_() instanceof ServerLevel world && WorldDataUtils.getWorldDataRegistry(world)
                                       .isIntelBiggerThan(6);
            }
        });

    }

    /**
     * A function to get Mod ID of a mob.
     *
     * @param entity  The entity to get ID of.
     */
    public static String getEntityModId(Entity entity) {
        // The description id is dot-separated with the namespace second: "entity.minecraft.zombie"
        // splits into entity, minecraft and zombie, so index 1 gives "minecraft". An id with no
        // dot has no index 1, and the lookup throws.
        String regex = "\\.";
        String complex = entity.m_6095_().m_20675_();

        String[] result = complex.split(regex);

        return result[1];
    }

    /**
     * Filters both generic targets and the entities that sweep hits. An entity is refused if
     * FLOOD_FORMS contains it, if it is one of the listed ship, sea, bat or armor stand types, if
     * its encode id is on the config blacklist, or if its mod id from getEntityModId is on the
     * extra-damage mod list.
     */
    private boolean targetPredicate(LivingEntity liv) {
        return !EntityRegistry.FLOOD_FORMS.contains(liv) && !(liv instanceof CovenantOrsShipEntity)
               && !(liv instanceof Squid) && !(liv instanceof ArmorStand) && !(liv instanceof AbstractFish)
               && !(liv instanceof Bat) && !DawnOfTheFloodConfig.SERVER.blacklist.get().contains(liv.m_20078_()) && !DawnOfTheFloodConfig.SERVER.infectionModsThatTakeExtraDamageList.get()
                .contains(getEntityModId(liv));
    }
    //Animations

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerV) {
        // The first matching branch wins, so explode, roar and transform override movement, and
        // death is checked only after leap, swim and climb. The 7 is the transition length in
        // ticks. A state that matches no branch, such as standing still while aggressive with
        // attackID 0, returns CONTINUE and keeps the last animation.
        controllerV.add(new AnimationController<>(this, "controller1", 7, event -> {

            if (this.getExplosionTicks() > 0) {
                return event.setAndContinue(RawAnimation.begin().thenPlay("evoker.form.explode"));
            }
            if (this.getRoarTimer() > 0) {
                return event.setAndContinue(RawAnimation.begin().thenPlay("evoker.form.roar"));
            }

            if (this.getSpawnTimer() > 0 && this.isTransformed()) {
                return event.setAndContinue(RawAnimation.begin().thenPlay("evoker.form.transform"));
            } else if (this.isLeaping() && !this.m_20096_() && attackID == 0 && !this.isClimbing()) {
                return event.setAndContinue(RawAnimation.begin().thenPlay("evoker.form.leap"));
            } else if (this.m_5842_() && !this.m_20096_() && attackID == 0) {
                return event.setAndContinue(RawAnimation.begin().thenPlay("evoker.form.swim"));
            } else if (this.isClimbing() && !this.m_20096_() && attackID == 0) {
                //Climbing is only played if here. If on ground or otherwise continues to the next few else if statements.
                return event.setAndContinue(RawAnimation.begin().thenLoop("evoker.form.climb"));
            }
            else if (this.m_21223_() < 0.01 || this.m_21224_()) {
                return event.setAndContinue(RawAnimation.begin().thenPlay("evoker.form.death"));
            } else if (!event.isMoving() && !this.m_5912_() && attackID == 0) {
                return event.setAndContinue(RawAnimation.begin().thenLoop("evoker.form.idle"));
            } else if (event.isMoving() && !this.m_5912_() && attackID == 0) {
                return event.setAndContinue(RawAnimation.begin().thenLoop("evoker.form.walk"));
            } else if (event.isMoving() && this.m_5912_() && attackID == 0) {
                return event.setAndContinue(RawAnimation.begin().thenLoop("evoker.form.target"));
            }

            else if (attackID == ATTACK) {
                // Both attack clips play and hold their last frame until attackID returns to 0 and
                // an earlier branch takes over.
                return event.setAndContinue(RawAnimation.begin().thenPlayAndHold("evoker.form.attack"));
            }
            else if (attackID == FIST_ATTACK) {
                return event.setAndContinue(RawAnimation.begin().thenPlayAndHold("evoker.form.fist.attack"));
            }

            return PlayState.CONTINUE;
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
    /**
     * Used on the server. It resets the attack clock and broadcasts -id so clients copy the ID:
     * FIST_ATTACK goes out as byte -2, and m_7822_ turns it back into 2. Passing 0 ends the attack
     * on every side.
     */
    public void setAttackID(int id) {
        this.attackID = id;
        this.attacktick = 0;
        this.m_9236_().m_7605_(this, (byte) -id);
    }

    /**
     * Bytes of 0 or below are taken as attack IDs and positive bytes go to the inherited handler,
     * which is why setAttackID sends IDs negated.
     */
    @Override
    public void m_7822_(byte id) {
        if (id <= 0) {
            this.attackID = Math.abs(id);
            this.attacktick = 0;
        }
        else super.m_7822_(id);
    }

    /**
     * Accessors over the synced fields; values set on the server reach clients through synced
     * data.
     */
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

    public int getSpellTimer() {
        return this.f_19804_.m_135370_(SPELL_TIMER);
    }

    public void setSpellTimer(int ticks) {
        this.f_19804_.m_135381_(SPELL_TIMER, ticks);
    }

    public boolean isSpellcasting() {
        return this.f_19804_.m_135370_(IS_SPELLCASTING);
    }

    public void setSpellcasting(boolean value) {
        this.f_19804_.m_135381_(IS_SPELLCASTING, value);
    }

    /**
     * Runs once per server tick inside the inherited tick, before the checks in m_8119_, so the
     * timer values m_8119_ reads are already decremented. Each timer stops at 0.
     */
    @Override
    protected void m_8024_() {
        if (this.getSpawnTimer() > 0) {
            this.setSpawnTimer(this.getSpawnTimer() - 1);
        }
        if (this.getRoarTimer() > 0) {
            this.setRoarTimer(this.getRoarTimer() - 1);
        }
        if (getSpellTimer() > 0) {
            setSpellTimer(getSpellTimer() - 1);
        }
        super.m_8024_();
    }

    /**
     * Lets ground navigation path through doors, then rolls equipment and enchantments with the
     * level's random before the inherited spawn setup. The cast expects this mob's navigation to
     * be a GroundPathNavigation.
     */
    @Nullable
    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor groupData, DifficultyInstance pDifficulty, MobSpawnType pReason, @Nullable SpawnGroupData spawnGroupData, @Nullable CompoundTag compoundTag) {
        ((GroundPathNavigation)this.m_21573_()).m_26477_(true);

        RandomSource randomsource = groupData.m_213780_();
        this.m_213945_(randomsource, pDifficulty);
        this.m_213946_(randomsource, pDifficulty);

        return super.m_6518_(groupData, pDifficulty, pReason, spawnGroupData, compoundTag);
    }

    /**
     * When the config allows it, puts a totem in the main hand 85% of the time, rolled with
     * Math.random().
     */
    @Override
    protected void m_213945_(RandomSource p_219059_, DifficultyInstance p_219060_) {
        if (Math.random() < 0.85 && (Boolean) DawnOfTheFloodConfig.SERVER.evoker_form_use_totem.get()) {
            this.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42747_));
        }
    }

    /**
     * Deals no damage and always returns true; it only chooses the attack when none is running. A
     * nextInt(4) roll of 1 to 3 gives ATTACK, three times in four, and a roll of 0 gives
     * FIST_ATTACK. The matching inner goal then sees the ID, plays the swing and applies damage at
     * its impact tick.
     */
    @Override
    public boolean m_7327_(Entity pEntity) {
        if (!this.m_9236_().f_46443_ && attackID == 0) {
            if (this.f_19796_.m_188503_(4) != 0) attackID = ATTACK;
            else attackID = FIST_ATTACK;
        }
        return true;
    }

    /**
     * Only the spawn and roar timers are written; the spell timer and attack state start fresh
     * after a reload.
     */
    @Override
    public void m_7380_(CompoundTag nbt) {
        super.m_7380_(nbt);
        nbt.m_128405_("spawnTimer", this.getSpawnTimer());
        nbt.m_128405_("roarTimer", this.getRoarTimer());
    }

    /**
     * An entity reloaded mid-spawn resumes from the saved tick instead of the default 30. A
     * missing key reads as 0, giving no spawn or roar phase.
     */
    @Override
    public void m_7378_(CompoundTag nbt) {
        super.m_7378_(nbt);
        this.setSpawnTimer(nbt.m_128451_("spawnTimer"));
        this.setRoarTimer(nbt.m_128451_("roarTimer"));
    }



    /**
     * Splash damage around the ATTACK swing. It hits every living entity within 1.85 blocks of the
     * bounding box that targetPredicate accepts, except the main target, which the melee goal hits
     * separately at full damage.
     */
    private void sweep(Entity pEntity) {
        AABB boundingBox = this.m_20191_().m_82400_(1.85D);
        List<Entity> entities = this.m_9236_().m_45933_(this, boundingBox);
        for (Entity entity : entities) {
            if (entity instanceof LivingEntity livingEntity && targetPredicate(livingEntity)) {
                if (livingEntity == pEntity) continue;
                float dist = this.m_20270_(livingEntity);
                // Damage falls off with distance: with 8 attack damage, an entity 2 blocks away
                // takes 8 * 0.5 * 0.75 = 3. Within 1 block it takes the base share, counted as if
                // 1 block away.
                livingEntity.m_6469_(this.getDamage(), ((float) this.m_21133_(Attributes.f_22281_) * (1.0F / Math.max(dist, 1.0F))) * 0.75F);
                // Each entity hit plays a sound at its own position, pitched 0.35 below the fixed
                // 0.95.
                livingEntity.m_9236_().m_5594_(null, livingEntity.m_20183_(), SoundEvents.f_12317_, SoundSource.HOSTILE, this.getVolume(), this.getPitch(f_19796_) - 0.35F);
            }
        }
    }

    /**
     * Breaks, without drops, every block carrying any of the four tags inside the bounding box
     * grown by about 0.95 blocks and floored to whole block positions. Both attack goals call it
     * at their impact tick.
     */
    public void destroySwingable() {
        AABB aabb = this.m_20191_().m_82400_(0.949999988079071D);

        for (BlockPos blockpos : BlockPos.m_121976_(Mth.m_14107_(aabb.f_82288_), Mth.m_14107_(aabb.f_82289_), Mth.m_14107_(aabb.f_82290_), Mth.m_14107_(aabb.f_82291_), Mth.m_14107_(aabb.f_82292_), Mth.m_14107_(aabb.f_82293_))) {
            BlockState blockstate = this.m_9236_().m_8055_(blockpos);
            if (blockstate.m_204336_(BlockTags.f_13104_) || blockstate.m_204336_(BlockTags.f_13073_) || blockstate.m_204336_(BlockTags.f_13035_) || blockstate.m_204336_(GenericBlockTags.Blocks.SWINGABLE)) {
                this.m_9236_().m_46953_(blockpos, false, this);
            }
        }

    }

    @Override
    public float getVolume() {
        return 1.25F;
    }

    @Override
    public float getPitch(RandomSource random) {
        return 0.95F;
    }

    /**
     * Counts pod infectors within 12 blocks of the bounding box. The check comes before a cast
     * that adds two, so the count can reach 5: with 3 nearby it passes and the cast makes 5, and
     * no further cast happens until enough are gone.
     */
    public boolean canPerformSpell() {
        float area = 12F;
        int maximumPods = 4;
        AABB areaBox = this.m_20191_().m_82400_(area);
        List<Entity> entities = this.m_9236_().m_45933_(this, areaBox);
        List<PodInfectorEntity> nearbyPods = new ArrayList<>();

        for (Entity entity : entities) {
            if (entity instanceof PodInfectorEntity podInfectorEntity) {
                nearbyPods.add(podInfectorEntity);
            }
        }
        return nearbyPods.size() < maximumPods;
    }

    /**
     * Searches half the follow-range attribute, 16 blocks at the base 32. As a side effect
     * wantedEntity is set to the last body in the list, and it keeps its old value when none is
     * found.
     */
    public boolean hasBodyNearby() {
        AABB bodyArea = this.m_20191_().m_82400_(this.m_21133_(Attributes.f_22277_) / 2.0D);
        List<Entity> entities = this.m_9236_().m_45933_(this, bodyArea);
        List<BodyEntity> bodyEntityList = new ArrayList<>();

        for (Entity entity : entities) {
            if (entity instanceof BodyEntity bodyEntity) {
                wantedEntity = bodyEntity;
                bodyEntityList.add(bodyEntity);
            }
        }

        return !bodyEntityList.isEmpty();
    }

    /**
     * Spawns two pod infectors level with the caster, each given FROM_THE_SOURCE for 300 ticks at
     * amplifier 0. The spell timer is set first, so the synced spellcasting flag turns on in the
     * same tick the pods appear.
     */
    public void performSpell() {
        m_9236_().m_5594_(null, m_20183_(), SoundRegistry.EVOKER_FORM_SUMMON_PRE.get(), SoundSource.HOSTILE, 1.25F, 1.0F);
        setSpellTimer(SPELL_TICK);
        for (int i = 0; i < 2; i++) {
            PodInfectorEntity podInfectorEntity = new PodInfectorEntity(EntityRegistry.POD_INFECTOR.get(), this.m_9236_());
            // i = 0 gives +2 and i = 1 gives -2, placing the pods 2 blocks to either side along x.
            int dist = i % 2 == 0 ? 2 : -2;
            double x = this.m_20185_() + dist;
            double y = this.m_20186_();
            double z = this.m_20189_();
            podInfectorEntity.m_6027_(x, y, z);
            podInfectorEntity.m_7292_(new MobEffectInstance(EffectRegistry.FROM_THE_SOURCE.get(), 300, 0));

            if (m_9236_() instanceof ServerLevel world) {
                // Smoke is skipped in performance mode. The guts burst still plays, with its count
                // passed through getParticleCount.
                if (!PerformanceEngine.hasPerformanceModeOn())
                    AAALevel.addParticle(world, true, ParticleResourceRegistry.getTemporaryFloodSmoke()
                            .clone().scale(0.1F).position(x, y, z)
                    );
                world.m_8767_(ParticleRegistry.GUTS.get(), x, y, z, PerformanceEngine.getParticleCount(8), 0.1D, 0.2D, 0.1D, ParticleUtils.getDownwardsSmallSpread(f_19796_));
            }

            m_9236_().m_7967_(podInfectorEntity);
        }
        m_9236_().m_5594_(null, m_20183_(), SoundEvents.f_12609_, SoundSource.HOSTILE, 1.25F, 0.95F);
        m_9236_().m_5594_(null, m_20183_(), SoundRegistry.EVOKER_FORM_SUMMON_POST.get(), SoundSource.HOSTILE, 1.25F, 1.0F);
    }

    /**
     * Three blood particles at a random point on the body, raised a quarter block; m_8119_ calls
     * this every tick of the roar.
     */
    private void summonFloodParticle(){
        if (this.m_9236_() instanceof ServerLevel server){
            server.m_8767_(ParticleRegistry.FLOOD_BLOOD_SPLASH.get(),this.m_20208_(0.25),this.m_20187_() + 0.25,this.m_20262_(0.25), 3, 0.1D, 0.2D, 0.1D, ParticleUtils.getDownwardsSmallSpread(f_19796_));

        }
    }

    /**
     * Needs the world's intel level above 3. On a client level the ServerLevel test fails, so this
     * is false there.
     */
    public boolean canSpellcast(){
        return this.m_9236_() instanceof ServerLevel world && WorldDataUtils.getWorldDataRegistry(world)
                .isIntelBiggerThan(3);
    }

    /**
     * Order matters. The timers were already decremented inside the inherited tick, immobility is
     * settled before the spell checks read it, and IS_SPELLCASTING is updated before the client
     * particle block reads it.
     */
    @Override
    public void m_8119_() {
        super.m_8119_();

        if (!this.m_9236_().f_46443_) {
            // Server side, removes this one mob effect every tick, so the entity never keeps it.
            this.m_21195_(MobEffects.f_19614_);
        }

        if (this.getExplosionTicks() > 0) isImmobile = true;
        // While spawning, or while roaring and not yet immobile, the base speed is pinned to
        // nullSpeed. Once both timers reach 0, the base speed returns to getMovementSpeed().
        if (this.getSpawnTimer() > 0 || this.getRoarTimer() > 0 && !isImmobile) {
            isImmobile = true;
            Objects.requireNonNull(this.m_21051_(Attributes.f_22279_)).m_22100_(nullSpeed);
        }
        if (this.getSpawnTimer() == 0 && this.getRoarTimer() == 0 && isImmobile) {
            isImmobile = false;
            Objects.requireNonNull(this.m_21051_(Attributes.f_22279_)).m_22100_(this.getMovementSpeed());
        }
        // For a transformed spawn starting at 30, the spawn sound plays at 28 and the roar is set
        // at 7. The roar then runs 50 ticks, so the entity stays still about 73 ticks in all. A
        // spawn that is not transformed stays still only while its 30-tick spawn timer runs.
        if (this.getSpawnTimer() == 28 && this.isTransformed()) {
            this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundRegistry.ENTITY_FORM_SPAWN.get(), this.m_5720_(), this.getVolume(), this.getPitch(this.f_19796_));
        }
        if (this.getSpawnTimer() == 7 && this.getRoarTimer() == 0 && this.isTransformed()) {
            this.setRoarTimer(ROAR_TIME);
        }
        if (this.getRoarTimer() > 0){
            summonFloodParticle();
        }
        // Fires once, four ticks into the roar. The shake, when enabled in the config, uses
        // strength 0.13 times the config factor over a radius scaled by getShakeRadius.
        if (this.getRoarTimer() == 46) {
            this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundRegistry.ENTITY_FORM_ROAR.get(), this.m_5720_(), this.getVolume() + 0.65F, this.getPitch(this.f_19796_));
            if (DawnOfTheFloodConfig.SERVER.base_form_screen_shake.get()) {
                ScreenShakeUtils.ScreenShake(this.m_9236_(), this.m_20182_(), PerformanceEngine.getShakeRadius(16), 0.13f * DawnOfTheFloodConfig.SERVER.screenShakeFactor.get().floatValue(), 35, 7);
            }
        }

        LivingEntity target = this.m_5448_();
        // With a target 5 to 16 blocks away, no attack running and the entity free to move, each
        // tick has a 1 in 8 chance to cast, provided fewer than 4 pods are near.
        if (target != null && this.m_20270_(target) >= 5F && this.m_20270_(target) <= 16F && attackID == 0 && !isImmobile && canSpellcast()) {
            if (this.m_9236_().m_213780_().m_188503_(8) == 0 && canPerformSpell())
                performSpell();
        }
        else if (attacktick == 0 && !isImmobile && canSpellcast() && this.m_9236_().m_213780_().m_188503_(8) == 0 && hasBodyNearby() && canPerformSpell() && wantedEntity != null) {
            // Reached whenever the targeted branch does not apply, including a target closer than
            // 5 blocks. hasBodyNearby runs before the wantedEntity check because it is what sets
            // wantedEntity; after casting, the entity walks to that body at wantedSpeed.
            performSpell();
            this.m_21573_().m_5624_(wantedEntity, wantedSpeed);
        }
        // Mirrors the timer into the synced flag every tick, so clients see spellcasting exactly
        // while the timer is above zero.
        setSpellcasting(getSpellTimer() > 0);
        // Client only: two particles per tick at height 1.8, 0.6 blocks to each side along the
        // body yaw. The yaw is converted by π/180 (0.017453292) and wobbled by up to 0.25 radians
        // through cos(tickCount × 0.6662). Spread is random: ranf 0.5 with a roll of 2 gives an x
        // spread of 0.5 × 2 / 11 ≈ 0.09.
        if (this.m_9236_().f_46443_ && this.isSpellcasting()) {
            float ranf = this.f_19796_.m_188501_() * 0.6314781F;
            double spreadX = ranf * this.f_19796_.m_216332_(1, 4) / 11;
            double spreadY = ranf * this.f_19796_.m_216332_(1, 4) / 12;
            double spreadZ = ranf * this.f_19796_.m_216332_(1, 4) / 13;
            float bodyYaw = this.f_20883_ * 0.017453292F + Mth.m_14089_(this.f_19797_ * 0.6662F) * 0.25F;
            float cosYaw = Mth.m_14089_(bodyYaw);
            float sinYaw = Mth.m_14031_(bodyYaw);
            this.m_9236_().m_7106_(ParticleTypes.f_123811_, this.m_20185_() + (double)cosYaw * 0.6D, this.m_20186_() + 1.8D, this.m_20189_() + (double)sinYaw * 0.6D, spreadX, spreadY, spreadZ);
            this.m_9236_().m_7106_(ParticleTypes.f_123811_, this.m_20185_() - (double)cosYaw * 0.6D, this.m_20186_() + 1.8D, this.m_20189_() - (double)sinYaw * 0.6D, spreadX, spreadY, spreadZ);
        }

        // During an attack the body follows the head, the attack clock advances, and the head
        // keeps tracking the target, turning at most 30 degrees in yaw and 90 in pitch.
        if (this.attackID != 0) {
            this.f_20883_ = this.f_20885_;
            this.m_146922_(f_20883_);
            this.attacktick++;
            if (this.m_5448_() != null) this.m_21563_().m_24960_(this.m_5448_(), 30.0F, 90.0F);
        }
    }

    @Override
    public void m_6667_(DamageSource source) {
        // One death in eight, if the entity is not already reanimated and corpses are enabled,
        // spawns a DeadEvokerFormEntity copy with the vanish effects and flags this entity for
        // discard. willDiscard is set on both branches, so m_6153_ always reads a value decided at
        // this death.
        if (this.m_9236_().m_213780_().m_188503_(8) == 0 && !this.isReanimated() && DawnOfTheFloodConfig.SERVER.corpse_spawn.get()) {
            dropBody(this);
            vanish();
            this.setIsReanimated(true);
            this.willDiscard(true);
        } else this.willDiscard(false);

        super.m_6667_(source);
    }

    /**
     * Replaces the usual death countdown. On the corpse branch the entity is discarded at death
     * tick 1, so the corpse takes its place at once. Otherwise it is removed as killed at tick 30,
     * which leaves time for the death animation.
     */
    @Override
    protected void m_6153_() {
        this.f_20919_++;
        if (this.f_20919_ == 1 && this.shouldDiscard()) {
            this.m_146870_();
        } else if (this.f_20919_ == 30 && !this.shouldDiscard()) {
            this.m_142687_(RemovalReason.KILLED);
        }
    }

    /**
     * Copies what the corpse needs to look the same: position, variant, held item, rotations, look
     * direction, custom name and stack scaling. The finished corpse is then added to the level.
     */
    private void dropBody(Entity entity) {
        DeadEvokerFormEntity deadEvokerFormEntity = new DeadEvokerFormEntity(EntityRegistry.DEAD_EVOKER_FORM.get(), entity.m_9236_());
        deadEvokerFormEntity.m_6027_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_());
        deadEvokerFormEntity.setVariant(this.getVariant());
        deadEvokerFormEntity.m_8061_(EquipmentSlot.MAINHAND, this.m_21205_());

        deadEvokerFormEntity.m_146926_(entity.m_146909_());
        deadEvokerFormEntity.m_146922_(entity.m_146908_());
        deadEvokerFormEntity.m_5618_(this.f_20883_);
        deadEvokerFormEntity.m_5616_(this.f_20885_);
        deadEvokerFormEntity.m_21563_().m_24964_(entity.m_20154_());

        deadEvokerFormEntity.m_6593_(entity.m_7770_());
        deadEvokerFormEntity.stackScaler.setpX(this.stackScaler.getpX());
        deadEvokerFormEntity.stackScaler.setpY(this.stackScaler.getpY());
        deadEvokerFormEntity.stackScaler.setpZ(this.stackScaler.getpZ());
        deadEvokerFormEntity.setStackScale(this.stackScale());

        entity.m_9236_().m_7967_(deadEvokerFormEntity);
    }

    /**
     * Server particles, with smoke skipped in performance mode, then two sounds, then
     * BlockUtils.generateBlood on every block position in the bounding box grown by one block.
     */
    private void vanish() {
        if (this.m_9236_() instanceof ServerLevel world) {
            if (!PerformanceEngine.hasPerformanceModeOn())
                AAALevel.addParticle(world, true, ParticleResourceRegistry.getTemporaryFloodSmoke().clone().scale(0.15F).position(this.m_20208_(0.25), this.m_20188_() + 0.2, this.m_20262_(0.25)));
            world.m_8767_(ParticleRegistry.GUTS.get(), this.m_20208_(0.5), this.m_20187_() + 0.35, this.m_20262_(0.65), PerformanceEngine.getParticleCount(35),0.1D, 0.2D, 0.1D, ParticleUtils.getDownwardsSmallSpread(f_19796_));
            world.m_8767_(ParticleTypes.f_123813_,this.m_20208_(0.25),this.m_20187_() + 0.25,this.m_20262_(0.25),PerformanceEngine.getParticleCount(5), 0.1D, 0.2D, 0.1D, 0.01D);
        }
        m_9236_().m_5594_(null, m_20183_(), SoundEvents.f_12609_, SoundSource.HOSTILE, 1.25F, 0.95F);
        m_9236_().m_5594_(null, m_20183_(), SoundRegistry.BODY_REMOVED.get(), SoundSource.HOSTILE, 1.05F, 0.95F);
        AABB aabb = this.m_20191_().m_82400_(1.0D);
        for (BlockPos blockpos : BlockPos.m_121976_(Mth.m_14107_(aabb.f_82288_), Mth.m_14107_(aabb.f_82289_), Mth.m_14107_(aabb.f_82290_), Mth.m_14107_(aabb.f_82291_), Mth.m_14107_(aabb.f_82292_), Mth.m_14107_(aabb.f_82293_))) {
            BlockUtils.generateBlood(this.m_9236_(), blockpos);
        }
    }

    /**
     * Plays the ATTACK swing once m_7327_ has chosen it, and runs while attacktick is below 26.
     * Its stop sets attackID back to 0 on the server and clients, which lets m_7327_ choose again.
     */
    class EvokerFormMeleeAttackGoal extends Goal {
        private final EvokerFormEntity evokerFormEntity;
        private LivingEntity attackTarget;

        public EvokerFormMeleeAttackGoal(EvokerFormEntity evokerFormEntity) {
            this.m_7021_(EnumSet.of(Goal.Flag.LOOK, Flag.MOVE));
            this.evokerFormEntity = evokerFormEntity;
        }

        public boolean m_8036_() {
            this.attackTarget = this.evokerFormEntity.m_5448_();
            // Starts only if attackID is already ATTACK; this goal never chooses the attack
            // itself.
            return this.attackTarget != null && this.evokerFormEntity.attackID == ATTACK && !isImmobile && this.evokerFormEntity.getExplosionTicks() == 0;
        }

        @Override
        public void m_8056_() {
            this.evokerFormEntity.setAttackID(ATTACK);
        }

        @Override
        public void m_8041_() {
            this.evokerFormEntity.setAttackID(0);
            attackTarget = null;
        }

        /**
         * Ticks every game tick, so each attacktick value that m_8119_ reaches is checked.
         */
        public boolean m_183429_() {
            return true;
        }

        public boolean m_8045_() {
            return this.evokerFormEntity.attacktick < 26;
        }

        @Override
        public void m_8037_() {

            // Tick 11 gives a small forward push. Taking the cosine and sine of yaw + 90 gives the
            // facing direction: at yaw 0, the x offset is cos 90° = 0 and the z offset is sin 90°
            // = 1, a 0.2 push toward +z.
            if (attacktick == 11) {
                float offsetX = (float) Math.cos(Math.toRadians(EvokerFormEntity.this.m_146908_() + 90));
                float offsetZ = (float) Math.sin(Math.toRadians(EvokerFormEntity.this.m_146908_() + 90));
                EvokerFormEntity.this.m_5997_(offsetX * 0.2, 0, offsetZ * 0.2);
            }

            // Tick 13 plays the swing sound 0.15 louder and 0.5 lower than the entity's base:
            // volume 1.4 and pitch 0.45.
            if (attacktick == 13) {
                float volume = evokerFormEntity.getVolume() + 0.15F;
                float pitch = evokerFormEntity.getPitch(evokerFormEntity.m_217043_()) - 0.5F;
                evokerFormEntity.m_9236_().m_5594_(null, evokerFormEntity.m_20183_(), SoundRegistry.ENTITY_SWING.get(), SoundSource.HOSTILE, volume, pitch);
            }

            // Tick 17 is the impact. It breaks swingable blocks, splashes nearby entities, then
            // hits the main target for full attack damage if it is within 3 blocks.
            if (attacktick == 17) {
                EvokerFormEntity.this.destroySwingable();

                EvokerFormEntity.this.sweep(this.attackTarget);

                if (EvokerFormEntity.this.m_20270_(this.attackTarget) <= 3F) {
                    this.attackTarget.m_6469_(EvokerFormEntity.this.getDamage(), (float) EvokerFormEntity.this.m_21133_(Attributes.f_22281_));
                }
            }
            // Navigation is stopped on every tick of the swing, which keeps the entity in place.
            EvokerFormEntity.this.m_21573_().m_26569_();
        }

    }

    /**
     * Runs the same handshake as the melee goal for FIST_ATTACK, lasting 24 ticks with impact at
     * 19. It has no sweep, but it hits harder and knocks the target back.
     */
    class EvokerFormFistAttackGoal extends Goal {
        private final EvokerFormEntity evokerFormEntity;
        private LivingEntity attackTarget;

        public EvokerFormFistAttackGoal(EvokerFormEntity evokerFormEntity) {
            this.m_7021_(EnumSet.of(Goal.Flag.LOOK, Flag.MOVE));
            this.evokerFormEntity = evokerFormEntity;
        }

        public boolean m_8036_() {
            this.attackTarget = this.evokerFormEntity.m_5448_();
            return this.attackTarget != null && this.evokerFormEntity.attackID == FIST_ATTACK && !isImmobile && this.evokerFormEntity.getExplosionTicks() == 0;
        }

        @Override
        public void m_8056_() {
            this.evokerFormEntity.setAttackID(FIST_ATTACK);
        }

        @Override
        public void m_8041_() {
            this.evokerFormEntity.setAttackID(0);
            attackTarget = null;
        }

        public boolean m_183429_() {
            return true;
        }

        public boolean m_8045_() {
            return this.evokerFormEntity.attacktick < 24;
        }

        @Override
        public void m_8037_() {

            if (attacktick == 11) {
                // Besides the forward push, snaps the body yaw to the head yaw.
                EvokerFormEntity.this.f_20883_ = EvokerFormEntity.this.f_20885_;
                float offsetX = (float) Math.cos(Math.toRadians(EvokerFormEntity.this.m_146908_() + 90));
                float offsetZ = (float) Math.sin(Math.toRadians(EvokerFormEntity.this.m_146908_() + 90));
                EvokerFormEntity.this.m_5997_(offsetX * 0.2, 0, offsetZ * 0.2);
            }

            if (attacktick == 15) {
                float volume = evokerFormEntity.getVolume() + 0.15F;
                float pitch = evokerFormEntity.getPitch(evokerFormEntity.m_217043_()) - 0.5F;
                evokerFormEntity.m_9236_().m_5594_(null, evokerFormEntity.m_20183_(), SoundRegistry.ENTITY_SWING.get(), SoundSource.HOSTILE, volume, pitch);
            }


            // The impact deals 1.3 times attack damage within 3 blocks, so 10 becomes 13.
            // Knockback of 1.85 applies only if the target survives, and passing the offset from
            // target to this entity pushes the target away from it.
            if (attacktick == 19) {
                EvokerFormEntity.this.destroySwingable();

                if (EvokerFormEntity.this.m_20270_(this.attackTarget) <= 3F) {
                    this.attackTarget.m_6469_(EvokerFormEntity.this.getDamage(), (float)EvokerFormEntity.this.m_21133_(Attributes.f_22281_) * 1.3F);

                    if (attackTarget.m_6084_()) {
                        double dx = EvokerFormEntity.this.m_20185_() - this.attackTarget.m_20185_();
                        double dz = EvokerFormEntity.this.m_20189_() - this.attackTarget.m_20189_();
                                double strength = 1.85f;
                        this.attackTarget.m_147240_(strength, dx, dz);

                        // A player who is blocking has the shield disabled by the hit.
                        if (this.attackTarget instanceof Player player && player.m_21254_()) {
                            player.m_36384_(true);
                        }
                    }
                }
            }
            EvokerFormEntity.this.m_21573_().m_26569_();
        }

    }
}
