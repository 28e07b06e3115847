/*
 * Defines a hostile mob that comes in through a timed spawn and roar sequence, fights with two
 * timed melee attacks and turns hidden and visible in a repeating cycle. Three values are synced
 * between sides: the spawn timer, the roar timer and the hidden flag. m_8024_ counts the two
 * timers down, and m_8119_ reads them each tick to hold the mob still, play sounds and start the
 * roar. m_7327_ picks an attack id, and the two inner goals then run that attack's tick timeline.
 * setAttackID sends the id to the other side as a negative entity event byte. On death the mob
 * either leaves a corpse entity and is discarded, or plays a 30-tick death sequence.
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
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.OpenDoorGoal;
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
import net.minecraft.world.level.Level;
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
import net.peltevo.entity.custom.biomass.PodInfectorEntity;
import net.peltevo.entity.custom.corpses.DeadTraderFormEntity;
import net.peltevo.entity.custom.special.CovenantOrsShipEntity;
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

public class TraderFormEntity extends BaseForm implements GeoEntity, SoundUtils {

    /**
     * Synced spawn countdown. m_8097_ starts it at 30, and m_8024_ lowers it by one per call.
     * While it is above zero, m_8119_ sets the movement speed to zero and the transform animation
     * can play.
     */
    private static final EntityDataAccessor<Integer> SPAWN_TIMER = SynchedEntityData.m_135353_(TraderFormEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Synced roar countdown. m_8119_ sets it to ROAR_TIME when the spawn timer reaches 7, and it
     * also holds the mob still while above zero.
     */
    private static final EntityDataAccessor<Integer> ROAR_TIMER = SynchedEntityData.m_135353_(TraderFormEntity.class, EntityDataSerializers.f_135028_);

    /**
     * Synced hidden flag, switched only by setDisturbance and revealDisturbance. It picks the idle
     * sound, makes m_142066_ return false, and adds a 1.5 damage multiplier to both attacks.
     */
    private static final EntityDataAccessor<Boolean> HIDDEN = SynchedEntityData.m_135353_(TraderFormEntity.class, EntityDataSerializers.f_135035_);
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Ticks since the current attack began. setAttackID resets it, and m_8119_ raises it while
     * attackID is nonzero. The attack goals fire their lunge, sound and hit on exact values of it,
     * so skipping a value skips that step.
     */
    public int attacktick;
    /**
     * 0 means no attack, otherwise ATTACK or FIST_ATTACK. It is chosen in m_7327_ and read by the
     * goals and the animation controller.
     */
    public int attackID;

    /**
     * Ticks until the next hide. Because it starts at 0, a visible mob hides on its first m_8119_.
     */
    private int invisCooldown = 0;
    /**
     * Ticks of hiding left. When it reaches 0 while hidden, m_8119_ reveals the mob.
     */
    private int invisTicks = 0;

    /**
     * True while a timer runs or explosion ticks are set. The leap, parkour and attack goals
     * refuse to start while it is true.
     */
    public boolean isImmobile = false;
    public static final byte ATTACK = 1;
    public static final byte FIST_ATTACK = 2;

    /**
     * Length of the roar in ticks. The roar sound fires once the timer has counted down from 50 to
     * 46.
     */
    public static final int ROAR_TIME = 50;

    /**
     * Clears the combat, Sangheili and aggro state inherited from BaseForm for a new entity.
     */
    public TraderFormEntity(EntityType<? extends Monster> entityType, Level level) {
         super(entityType, level);
         this.isCombat = false;
         this.isSangheili = false;
         this.aggroTicks = 0;
    }

    @Override
    public void m_8097_() {
        super.m_8097_();
        // Every new entity starts with a 30-tick spawn sequence. m_7378_ later overwrites these
        // values from saved data.
        this.f_19804_.m_135372_(SPAWN_TIMER, 30);
        this.f_19804_.m_135372_(ROAR_TIMER, 0);
        this.f_19804_.m_135372_(HIDDEN, false);
    }

    /**
     * Health and damage come from the server config when this is called. Every other attribute is
     * a fixed number.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return LivingEntity.m_21183_()
                .m_22268_(Attributes.f_22277_, 32D)
                .m_22268_(Attributes.f_22279_, 0.25D)
                .m_22268_(Attributes.f_22276_, Double.valueOf((Double) DawnOfTheFloodConfig.SERVER.base_form_health.get()))
                .m_22268_(Attributes.f_22281_, Double.valueOf((Double) DawnOfTheFloodConfig.SERVER.base_form_damage.get()))
                .m_22268_(Attributes.f_22282_, 0.15D)
                .m_22268_(Attributes.f_22283_, 1.1D)
                .m_22268_(Attributes.f_22278_, 0.35D)
                .m_22268_(Attributes.f_22284_, 5D);
    }

    @Override
    protected void m_8099_() {

        // The goal selector ranks lower numbers higher, so the priority-0 attack and parkour goals
        // take precedence over this chase goal.
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.2D, false));
        this.f_21345_.m_25352_(5, new FastSwimmingDiveGoal(this, 0.6F));
        // Strolling starts and continues only while f_25725_.m_5448_() is null. The attack goals
        // read that same call as their target.
        this.f_21345_.m_25352_(4, new RandomStrollGoal(this, 0.8D) {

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

        //Targeting
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, LivingEntity.class, true, this::targetPredicate));
        // Players and the golen class are registered at priorities 1 and 2, ahead of the general
        // living-entity search at 3, which is filtered by targetPredicate.
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, true));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, IronGolem.class, true));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this).m_26044_(BaseForm.class));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this).m_26044_(PodInfectorEntity.class));

        //Attack
        this.f_21345_.m_25352_(0, new TraderFormMeleeAttackGoal(this));
        // Both attack goals share priority 0, but each can start only when attackID matches its
        // own id.
        this.f_21345_.m_25352_(0, new TraderFormFistAttackGoal(this));

        //Traverser
        this.f_21345_.m_25352_(4, new LongDistancePatrolGoal<>(this, 1.00D, 0.9D));
        // The tick override only sets the leaping flag and does not call the parent tick. Start
        // also requires a mobile entity and both timers at zero.
        this.f_21345_.m_25352_(3, new LeapAttackGoal(this, 0.5F){
            public void m_8037_(){
                setLeaping(true);
            }

            public boolean m_8036_(){
                return super.m_8036_() && !isImmobile && getRoarTimer() == 0 && getSpawnTimer() == 0;
            }
        });
        this.f_21345_.m_25352_(4, new EscapeFromVehicleGoal(this));
        // Opening gates is allowed only on a server level whose world data reports intel above 6.
        this.f_21345_.m_25352_(6, new OpenFenceGateGoal(this, true){
            public boolean m_8036_(){
                return super.m_8036_() && TraderFormEntity.this.m_9236_() instanceof ServerLevel world && WorldDataUtils.getWorldDataRegistry(world).isIntelBiggerThan(6);
            }
        });
        // Uses the same gate as the leap goal, so the mob does not parkour during spawn, roar or
        // immobility.
        this.f_21345_.m_25352_(0, new ParkourGoal(this){
            public boolean m_8036_(){
                return super.m_8036_() && !isImmobile && getRoarTimer() == 0 && getSpawnTimer() == 0;
            }
        });

        // Calls f_25189_.m_6674_ with the main hand before the parent start runs. Door opening
        // uses the same intel threshold as gates.
        this.f_21345_.m_25352_(6, new OpenDoorGoal(this, true){
            public void m_8056_(){
                f_25189_.m_6674_(InteractionHand.MAIN_HAND);
                super.m_8056_();
            }
            public boolean m_8036_(){
                return super.m_8036_() && TraderFormEntity.this.m_9236_() instanceof ServerLevel world && WorldDataUtils.getWorldDataRegistry(world).isIntelBiggerThan(6);
            }
        });
    }

    /**
     * Splits the m_20675_ string of the entity's type on dots and returns the second piece. For
     * example, "entity.somemod.thing" gives "somemod". A string with no dot makes result[1] throw
     * ArrayIndexOutOfBoundsException.
     */
    public static String getEntityModId(Entity entity) {
        // The dot is escaped because split takes a regex, and a bare dot would match every
        // character.
        String regex = "\\.";
        String complex = entity.m_6095_().m_20675_();
        String[] result = complex.split(regex);
        return result[1];
    }

    /**
     * Shared filter for the general target goal and for sweep. It rejects flood forms, the listed
     * entity classes, any m_20078_ value on the config blacklist, and any entity whose mod id is
     * in the config list.
     */
    private boolean targetPredicate(LivingEntity liv){
        return
                !EntityRegistry.FLOOD_FORMS.contains(liv)
                        && !(liv instanceof CovenantOrsShipEntity)
                        && !(liv instanceof Squid)
                        && !(liv instanceof ArmorStand)
                        && !(liv instanceof AbstractFish)
                        && !(liv instanceof Bat)
                        && !((List)DawnOfTheFloodConfig.SERVER.blacklist.get()).contains(liv.m_20078_())
                        && !((List)DawnOfTheFloodConfig.SERVER.infectionModsThatTakeExtraDamageList.get()).contains(getEntityModId(liv));
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The controller blends over 7 ticks. The branches are checked in order, so explosion
        // beats roar, roar beats transform, and leap, swim and climb only apply when no attack is
        // running.
        controllers.add(new AnimationController[]{new AnimationController(this, "controller1", 7, (animationState) -> {
            if(this.getExplosionTicks() > 0)
                return animationState.setAndContinue(RawAnimation.begin().thenPlay("trader.form.explode"));
            else if(getRoarTimer() > 0)
                return animationState.setAndContinue(RawAnimation.begin().thenPlay("trader.form.roar"));
            else if(this.getSpawnTimer() > 0 && this.isTransformed())
                return animationState.setAndContinue(RawAnimation.begin().thenPlay("trader.form.transform"));
            else if(isLeaping() && !m_20096_() && attackID == 0 && !isClimbing())
                return animationState.setAndContinue(RawAnimation.begin().thenPlay("trader.form.leap"));
            else if (m_5842_() && !m_20096_() && attackID == 0)
                return animationState.setAndContinue(RawAnimation.begin().thenPlay("trader.form.swim"));
            else if(isClimbing() && !m_20096_() && attackID == 0)
                return animationState.setAndContinue(RawAnimation.begin().thenLoop("trader.form.climb"));
            else {
                // The death animation plays once m_21224_ is true or health is below 0.01.
                if (!(this.m_21224_() || this.m_21223_() < 0.01D)) {
                    // Idle, walk and target loops need attackID 0. Ids 1 and 2 play and hold their
                    // attack clip. Any other mix, such as standing still while m_5912_ is true,
                    // returns CONTINUE and keeps the current clip.
                    return !animationState.isMoving() && !this.m_5912_() && attackID == 0
                            ? animationState.setAndContinue(RawAnimation.begin().thenLoop("trader.form.idle"))
                            : animationState.isMoving() && !this.m_5912_() && attackID == 0
                            ? animationState.setAndContinue(RawAnimation.begin().thenLoop("trader.form.walk"))
                            : animationState.isMoving() && this.m_5912_() && attackID == 0
                            ? animationState.setAndContinue(RawAnimation.begin().thenLoop("trader.form.target"))
                            : attackID == 1
                            ? animationState.setAndContinue(RawAnimation.begin().thenPlayAndHold("trader.form.attack"))
                            : attackID == 2
                            ? animationState.setAndContinue(RawAnimation.begin().thenPlayAndHold("trader.form.fist.attack"))
                            : PlayState.CONTINUE;
                } else {
                    return animationState.setAndContinue(RawAnimation.begin().thenPlay("trader.form.death"));
                }
            }
        })});
    }

    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    //Sync Animations Between Server And Client

    public void setAttackID(int id){
        // The id goes out as a negated byte so that m_7822_ can tell it from the parent's positive
        // event ids. For example, FIST_ATTACK is sent as -2 and read back as 2. Clearing with 0
        // sends 0, which the receiver also treats as an attack id and so resets its state.
        this.attackID = id;
        this.attacktick = 0;
        this.m_9236_().m_7605_(this, (byte)-id);
    }

    @Override
    public void m_7822_(byte id) {
        // Bytes of zero or below carry attack ids from setAttackID. Positive bytes go on to the
        // parent handler unchanged.
        if(id <= 0){
            this.attackID = Math.abs(id);
            this.attacktick = 0;
        }else{
            super.m_7822_(id);
        }
    }

    // Hooks for ANIMATIONS //

    public int getSpawnTimer(){
        return this.f_19804_.m_135370_(SPAWN_TIMER);
    }
    public void setSpawnTimer(int ticks){
        this.f_19804_.m_135381_(SPAWN_TIMER, ticks);
    }
    public int getRoarTimer(){
        return this.f_19804_.m_135370_(ROAR_TIMER);
    }
    public void setRoarTimer(int ticks){
        this.f_19804_.m_135381_(ROAR_TIMER, ticks);
    }
    public boolean isHidden(){
        return this.f_19804_.m_135370_(HIDDEN);
    }

    public void setHidden(boolean hidden){
        this.f_19804_.m_135381_(HIDDEN, hidden);
    }

    @Nullable
    @Override
    protected SoundEvent m_7515_() {
        // A hidden mob uses its own idle sound, so its presence is still audible.
        return this.isHidden() ? SoundRegistry.TRADER_FORM_INVISIBLE_IDLE.get() : SoundRegistry.TRADER_FORM_IDLE.get();
    }

    @Override
    protected void m_8024_() {
        // Each timer drops by one per call and stops at zero, never going negative.
        if (this.getSpawnTimer() > 0)
           this.setSpawnTimer(getSpawnTimer() - 1);
        if (this.getRoarTimer() > 0)
            this.setRoarTimer(getRoarTimer() - 1);
        super.m_8024_();
    }

    /**
     * Runs only where the level's f_46443_ flag is false and no attack is active. m_188503_(4)
     * gives 0 to 3, so ATTACK is picked 3 times in 4 and FIST_ATTACK once. It returns true in
     * every case without dealing damage; the damage comes later from the goal at attack tick 17 or
     * 19.
     */
    public boolean m_7327_(Entity target) {
        if(!this.m_9236_().f_46443_ && attackID == 0) {
            if(this.f_19796_.m_188503_(4) != 0){
                this.attackID = ATTACK;
            }else{
                this.attackID = FIST_ATTACK;
            }
        }
        return true;
    }

    /**
     * Stores both timers and the hidden flag, so a reloaded entity resumes mid-spawn, mid-roar or
     * hidden.
     */
    public void m_7380_(CompoundTag nbt) {
        super.m_7380_(nbt);
        nbt.m_128405_("spawnTimer", this.getSpawnTimer());
        nbt.m_128405_("roarTimer", this.getRoarTimer());
        nbt.m_128379_("hidden", this.isHidden());
    }

    /**
     * Reads back the three keys written by m_7380_, replacing the defaults set in m_8097_.
     */
    public void m_7378_(CompoundTag nbt) {
        super.m_7378_(nbt);
        this.setSpawnTimer(nbt.m_128451_("spawnTimer"));
        this.setRoarTimer(nbt.m_128451_("roarTimer"));
        this.setHidden(nbt.m_128471_("hidden"));
    }


    /**
     * Hits every living entity in the box grown by 1.85 blocks that passes targetPredicate. The
     * main target is skipped because the melee goal damages it separately.
     */
    private void sweep(Entity target) {
        AABB boundingBox = this.m_20191_().m_82400_(1.85D);
        List<Entity> entities = m_9236_().m_45933_(this, boundingBox);

        for (Entity entity : entities) {
            if (entity instanceof LivingEntity livingEntity && (targetPredicate(livingEntity) && livingEntity != target)) {
                float dist = Math.max(this.m_20270_(livingEntity), 1.0F);
                // Damage falls off with distance. With an attack damage of 8 at 2 blocks the
                // result is 8 × 0.5 × 0.75 = 3, and targets closer than 1 block count as 1 block
                // away.
                livingEntity.m_6469_(this.getDamage(), (float)this.m_21133_(Attributes.f_22281_) * (1.0F / dist) * 0.75F);
                // The sound pitch is 0.95 - 0.35 = 0.6.
                livingEntity.m_9236_().m_5594_(null, livingEntity.m_20183_(), SoundEvents.f_12317_, SoundSource.HOSTILE, getVolume(), getPitch(f_19796_) - 0.35F);
            }
        }
    }

    /**
     * Walks every block position from the floored minimum corner to the floored maximum corner of
     * the box grown by about 0.95. Each state carrying any of the three vanilla tags or SWINGABLE
     * is passed to m_46953_ with false and this entity.
     */
    public void destroySwingable() {
        AABB aabb = this.m_20191_().m_82400_(0.949999988079071D);
        for(BlockPos blockpos : BlockPos.m_121976_(Mth.m_14107_(aabb.f_82288_), Mth.m_14107_(aabb.f_82289_), Mth.m_14107_(aabb.f_82290_), Mth.m_14107_(aabb.f_82291_), Mth.m_14107_(aabb.f_82292_), Mth.m_14107_(aabb.f_82293_))) {
            BlockState blockstate = this.m_9236_().m_8055_(blockpos);
            if(blockstate.m_204336_(BlockTags.f_13104_) || blockstate.m_204336_(BlockTags.f_13073_) || blockstate.m_204336_(BlockTags.f_13035_) || blockstate.m_204336_(GenericBlockTags.Blocks.SWINGABLE)){
                this.m_9236_().m_46953_(blockpos, false, this);
            }
        }
    }

    /**
     * Fixed value used as the base for every sound this class plays. The swing sound, for example,
     * uses 1.25 + 0.15 = 1.4.
     */
    public float getVolume() {
        return 1.25F;
    }

    /**
     * Ignores the random source and always returns 0.95. The swing sound therefore plays at 0.45
     * and the sweep hit at 0.6.
     */
    public float getPitch(RandomSource random) {
        return 0.95F;
    }

    /**
     * Runs only on a server level and sends 3 blood splash particles near the upper body. Called
     * every tick of the roar.
     */
    private void summonFloodParticle() {
        if(this.m_9236_() instanceof ServerLevel server) {
            server.m_8767_(ParticleRegistry.FLOOD_BLOOD_SPLASH.get(), this.m_20208_(0.25), this.m_20187_() + 0.25, this.m_20262_(0.25), 3, 0.1, 0.2, 0.1, ParticleUtils.getDownwardsSmallSpread(this.f_19796_));
        }
    }

    /**
     * Ten passes, each placing two particles 0.6 blocks out on opposite sides at height 1.8. The
     * angle comes from f_20883_ plus a small cosine wobble driven by f_19797_.
     */
    private void generateParticles(){
        for(int i = 0; i < 10; ++i) {
            float randomPos = this.f_19796_.m_188501_() * (float) Math.PI / 6.0F;
            // randomPos lies in [0, π/6). If the draw is near 1 and the factor is 4, the speed is
            // about 0.52 × 4 / 12 ≈ 0.17.
            double speedX = randomPos * this.f_19796_.m_216332_(1, 4) / 12.0F;
            double speedY = randomPos * this.f_19796_.m_216332_(1, 4) / 12.0F;
            double speedZ = randomPos * this.f_19796_.m_216332_(1, 4) / 12.0F;
            // The multiplication converts degrees to radians. The wobble adds at most ±0.25
            // radians.
            float yaw = this.f_20883_ * ((float) Math.PI / 180F) + Mth.m_14089_((float)this.f_19797_ * 0.6662F) * 0.25F;
            float cosYaw = Mth.m_14089_(yaw);
            float sinYaw = Mth.m_14031_(yaw);
            this.m_9236_().m_7106_(ParticleTypes.f_123811_, this.m_20185_() + (double)cosYaw * 0.6D, this.m_20186_() + 1.8, this.m_20189_() + (double)sinYaw * 0.6D, speedX, speedY, speedZ);
            this.m_9236_().m_7106_(ParticleTypes.f_123811_, this.m_20185_() - (double)cosYaw * 0.6D, this.m_20186_() + 1.8, this.m_20189_() - (double)sinYaw * 0.6D, speedX, speedY, speedZ);
        }
    }

    @Override
    public boolean m_142066_() {
        // A hidden mob always answers false here, whatever the parent returns.
        return !this.isHidden() && super.m_142066_();
    }

    /**
     * Hides for 300 ticks and starts a 1200-tick cooldown at the same moment. Both count down
     * together, so after a full hide the mob stays visible for 1200 - 300 = 900 ticks before
     * hiding again.
     */
    public void setDisturbance() {
        this.setHidden(true);
        this.invisTicks = 300;
        this.invisCooldown = 1200;
        this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_11880_, SoundSource.HOSTILE, 1F, 1.0F);
        generateParticles();
    }

    /**
     * Does not touch invisCooldown. An early reveal from an attack therefore leaves a longer
     * visible stretch instead of a quicker re-hide.
     */
    public void revealDisturbance() {
        this.setHidden(false);
        this.invisTicks = 0;
        this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_11880_, SoundSource.HOSTILE, 1F, 1.0F);
        generateParticles();
    }

    @Override
    public void m_8119_() {
        // After the parent tick, m_21195_ is called with MobEffects.f_19614_ on every server-side
        // tick.
        super.m_8119_();
        if (!this.m_9236_().f_46443_)this.m_21195_(MobEffects.f_19614_);

        if(getExplosionTicks() > 0)isImmobile = true;

        if (this.invisCooldown > 0) {
            this.invisCooldown--;
        }
        if (this.invisTicks > 0) {
            this.invisTicks--;
        }

        // Hides whenever the mob is visible and the cooldown is spent. This includes the first
        // tick, since the cooldown starts at 0.
        if (!this.isHidden() && this.invisCooldown == 0) {
            setDisturbance();
        }

        if (this.isHidden() && this.invisTicks == 0) revealDisturbance();

        // && binds tighter than ||, so this reads spawnTimer > 0 || (roarTimer > 0 &&
        // !isImmobile). Either way, the base movement speed is set to 0.
        if(getSpawnTimer() > 0 || getRoarTimer() > 0 && !this.isImmobile) {
            this.isImmobile = true;
            Objects.requireNonNull(this.m_21051_(Attributes.f_22279_)).m_22100_(0.0D);
        }
        // Speed comes back from getMovementSpeed only once both timers reach zero.
        if(getSpawnTimer() == 0 && getRoarTimer() == 0 && this.isImmobile) {
            this.isImmobile = false;
            Objects.requireNonNull(this.m_21051_(Attributes.f_22279_)).m_22100_(this.getMovementSpeed());
        }

        // The spawn timer starts at 30, so this spawn sound plays two decrements in, and only for
        // transformed entities.
        if(getSpawnTimer() == 28 && isTransformed())
            this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundRegistry.ENTITY_FORM_SPAWN.get(), this.m_5720_(), getVolume(), getPitch(f_19796_));

        // The roar starts 7 ticks before the spawn timer ends. The check for a zero roar timer
        // keeps it from restarting.
        if(getSpawnTimer() == 7 && getRoarTimer() == 0 && isTransformed())this.setRoarTimer(ROAR_TIME);

        if(getRoarTimer() > 0)summonFloodParticle();

        // Volume is 1.25 + 0.65 = 1.9. The shake strength is 0.13 times the config factor, so a
        // factor of 2 gives 0.26.
        if(getRoarTimer() == 46) {
            this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundRegistry.ENTITY_FORM_ROAR.get(), this.m_5720_(), getVolume() + 0.65F, getPitch(f_19796_));
            if ((Boolean)DawnOfTheFloodConfig.SERVER.base_form_screen_shake.get()) {
                ScreenShakeUtils.ScreenShake(this.m_9236_(), this.m_20182_(), PerformanceEngine.getShakeRadius(16), 0.13F * ((Double)DawnOfTheFloodConfig.SERVER.screenShakeFactor.get()).floatValue(), 35, 7);
            }
        }

        // During an attack, the body yaw copies the head yaw and the target is tracked with limits
        // of 30 and 90. This keeps the lunge vector in the attack goals pointing at the target.
        if (this.attackID != 0) {
            this.f_20883_ = this.f_20885_;
            this.m_146922_(this.f_20883_);
            this.attacktick++;

            if (this.m_5448_() != null) {
                this.m_21563_().m_24960_(m_5448_(), 30.0F, 90.0F);
            }
        }
    }

    @Override
    public void m_6667_(DamageSource source){
        // With corpse spawning enabled and the mob not yet reanimated, 1 death in 8 leaves a
        // corpse, plays the gore effect and marks the entity for discard.
        if(m_9236_().m_213780_().m_188503_(8) == 0 && !this.isReanimated() && (Boolean)DawnOfTheFloodConfig.SERVER.corpse_spawn.get() ) {
            dropBody(this);
            vanish();
            setIsReanimated(true);
            willDiscard(true);
        }else{
            willDiscard(false);
        }
        super.m_6667_(source);
    }

    @Override
    protected void m_6153_(){
        // Counts death ticks. A flagged entity is removed on the first tick, since its corpse
        // already replaces it. Otherwise removal waits until tick 30 so the death animation can
        // play.
        ++this.f_20919_;
        if(f_20919_ == 1 && shouldDiscard())this.m_146870_();
        else if (f_20919_ == 30 && !shouldDiscard())this.m_142687_(Entity.RemovalReason.KILLED);
    }

    /**
     * Copies position, variant, all four rotations, the m_20154_ look target, the m_7770_ value
     * and the stack scale, so the corpse lines up with the mob it replaces.
     */
    private void dropBody(Entity entity) {
        DeadTraderFormEntity deadTraderFormEntity = new DeadTraderFormEntity(EntityRegistry.DEAD_TRADER_FORM.get(),  entity.m_9236_());
        deadTraderFormEntity.m_6027_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_());
        deadTraderFormEntity.setVariant(this.getVariant());
        deadTraderFormEntity.m_146926_(entity.m_146909_());
        deadTraderFormEntity.m_146922_(entity.m_146908_());
        deadTraderFormEntity.m_5618_(this.f_20883_);
        deadTraderFormEntity.m_5616_(this.f_20885_);
        deadTraderFormEntity.m_21563_().m_24964_(entity.m_20154_());
        deadTraderFormEntity.m_6593_(entity.m_7770_());
        deadTraderFormEntity.stackScaler.setpX(this.stackScaler.getpX());
        deadTraderFormEntity.stackScaler.setpY(this.stackScaler.getpY());
        deadTraderFormEntity.stackScaler.setpZ(this.stackScaler.getpZ());
        deadTraderFormEntity.setStackScale(this.stackScale());
        entity.m_9236_().m_7967_(deadTraderFormEntity);
    }

    /**
     * Particles are sent only on a server level, and the large smoke effect is skipped in
     * performance mode. Blood is generated at every block position in the box grown by 1.
     */
    private void vanish(){
        if(m_9236_() instanceof ServerLevel world){
            if(!PerformanceEngine.hasPerformanceModeOn())AAALevel.addParticle(world, true, ParticleResourceRegistry.getTemporaryFloodSmoke().clone().scale(0.15F).position(this.m_20208_(0.25), this.m_20188_() + 0.2, this.m_20262_(0.25)));
            world.m_8767_(ParticleRegistry.GUTS.get(), this.m_20208_(0.5D), this.m_20187_() + 0.35D, this.m_20262_(0.65D), PerformanceEngine.getParticleCount(35), 0.1D, 0.2D, 0.1D, ParticleUtils.getDownwardsSmallSpread(this.f_19796_));
            world.m_8767_(ParticleTypes.f_123813_, this.m_20208_(0.25), this.m_20187_() + 0.25, this.m_20262_(0.25), PerformanceEngine.getParticleCount(5), 0.1D, 0.2D, 0.1D, 0.01D);
        }
        this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_12609_, SoundSource.HOSTILE, 1.25F, 0.95F);
        this.m_9236_().m_5594_(null, this.m_20183_(), SoundRegistry.BODY_REMOVED.get(), SoundSource.HOSTILE, 1.05F, 0.95F);
        AABB aabb = this.m_20191_().m_82400_(1.0D);
        for(BlockPos blockpos : BlockPos.m_121976_(Mth.m_14107_(aabb.f_82288_), Mth.m_14107_(aabb.f_82289_), Mth.m_14107_(aabb.f_82290_), Mth.m_14107_(aabb.f_82291_), Mth.m_14107_(aabb.f_82292_), Mth.m_14107_(aabb.f_82293_))){
            BlockUtils.generateBlood(this.m_9236_(), blockpos);
        }
    }

    /**
     * Runs the ATTACK id picked by m_7327_ on a 26-tick timeline: lunge at 11, swing sound at 13,
     * block break, sweep and hit at 17.
     */
    class TraderFormMeleeAttackGoal extends Goal {

        private final TraderFormEntity traderFormEntity;
        private LivingEntity attackTarget;

        public TraderFormMeleeAttackGoal(TraderFormEntity traderFormEntity) {
            // Claiming LOOK and MOVE keeps other goals that use those flags from running during
            // the swing.
            this.m_7021_(EnumSet.of(Flag.LOOK, Flag.MOVE));
            this.traderFormEntity = traderFormEntity;
        }

        public boolean m_8036_() {
            this.attackTarget = this.traderFormEntity.m_5448_();
            return this.attackTarget != null && this.traderFormEntity.attackID == ATTACK && !TraderFormEntity.this.isImmobile && traderFormEntity.getExplosionTicks() == 0;
        }

        public void m_8056_() {
            // Resets attacktick to 0 and broadcasts the id, so the timeline starts from zero on
            // both sides.
            this.traderFormEntity.setAttackID(ATTACK);
        }

        public void m_8041_() {
            // Clearing to 0 lets m_7327_ pick a new attack and sends the animation back to its
            // idle states.
            this.traderFormEntity.setAttackID(0);
            this.attackTarget = null;
        }

        public boolean m_183429_() {
            return true;
        }

        public boolean m_8045_() {
            // Continues while attacktick is below 26.
            return !(this.traderFormEntity.attacktick >= 26);
        }

        public void m_8037_() {
            if(TraderFormEntity.this.attacktick == 11) {
                // The cosine and sine of yaw + 90° equal (-sin yaw, cos yaw), which is the facing
                // direction in the game's yaw convention. The entity is pushed 0.2 along it.
                float cosYaw = (float)Math.cos(Math.toRadians(TraderFormEntity.this.m_146908_() + 90F));
                float sinYaw = (float)Math.sin(Math.toRadians(TraderFormEntity.this.m_146908_() + 90F));
                TraderFormEntity.this.m_5997_(cosYaw * 0.2, 0.0d, sinYaw * 0.2);
            }

            if(TraderFormEntity.this.attacktick == 13) {
                float volume = traderFormEntity.getVolume() + 0.15F;
                float pitch = traderFormEntity.getPitch(traderFormEntity.m_217043_()) - 0.50F;
                traderFormEntity.m_9236_().m_5594_(null, traderFormEntity.m_20183_(), SoundRegistry.ENTITY_SWING.get(), SoundSource.HOSTILE, volume, pitch);
            }

            if(TraderFormEntity.this.attacktick == 17) {
                TraderFormEntity.this.destroySwingable();
                TraderFormEntity.this.sweep(this.attackTarget);
                // The hit lands only within 3 blocks. With damage 8, a hidden mob deals 8 × 1.5 =
                // 12, applies f_19610_ for 200 ticks, and then reveals itself.
                if(TraderFormEntity.this.m_20270_(this.attackTarget) <= 3.0F) {
                    float damageMultiplier = traderFormEntity.isHidden() ? 1.5F : 1.0F;
                    this.attackTarget.m_6469_(TraderFormEntity.this.getDamage(), (float)TraderFormEntity.this.m_21133_(Attributes.f_22281_) * damageMultiplier);
                    if (traderFormEntity.isHidden()) {
                        this.attackTarget.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 200, 0));
                        traderFormEntity.revealDisturbance();
                    }
                }
            }
            TraderFormEntity.this.m_21573_().m_26569_();
        }
    }

    /**
     * Runs FIST_ATTACK on a 24-tick timeline: lunge at 11, sound at 15, hit at 19. It breaks
     * blocks but does no sweep.
     */
    class TraderFormFistAttackGoal extends Goal {

        private final TraderFormEntity traderFormEntity;
        private LivingEntity attackTarget;

        public TraderFormFistAttackGoal(TraderFormEntity traderFormEntity) {
            this.m_7021_(EnumSet.of(Flag.LOOK, Flag.MOVE));
            this.traderFormEntity = traderFormEntity;
        }

        public boolean m_8036_() {
            this.attackTarget = this.traderFormEntity.m_5448_();
            return this.attackTarget != null && this.traderFormEntity.attackID == FIST_ATTACK && !TraderFormEntity.this.isImmobile && traderFormEntity.getExplosionTicks() == 0;
        }

        public void m_8056_() {
            this.traderFormEntity.setAttackID(FIST_ATTACK);
        }

        public void m_8041_() {
            this.traderFormEntity.setAttackID(0);
            this.attackTarget = null;
        }

        public boolean m_183429_() {
            return true;
        }

        /**
         * Continues while attacktick is below 24.
         */
        public boolean m_8045_() {
            return !(this.traderFormEntity.attacktick >= 24);
        }

        public void m_8037_() {
            if(TraderFormEntity.this.attacktick == 11) {
                // Syncs the body yaw to the head yaw again just before the lunge, as m_8119_ also
                // does.
                TraderFormEntity.this.f_20883_ = TraderFormEntity.this.f_20885_;
                float cosYaw = (float)Math.cos(Math.toRadians(TraderFormEntity.this.m_146908_() + 90F));
                float sinYaw = (float)Math.sin(Math.toRadians(TraderFormEntity.this.m_146908_() + 90F));
                TraderFormEntity.this.m_5997_(cosYaw * 0.2, 0.0d, sinYaw * 0.2);
            }

            if(TraderFormEntity.this.attacktick == 15) {
                float volume = traderFormEntity.getVolume() + 0.15F;
                float pitch = traderFormEntity.getPitch(traderFormEntity.m_217043_()) - 0.50F;
                traderFormEntity.m_9236_().m_5594_(null, traderFormEntity.m_20183_(), SoundRegistry.ENTITY_SWING.get(), SoundSource.HOSTILE, volume, pitch);
            }

            if(TraderFormEntity.this.attacktick == 19) {
                TraderFormEntity.this.destroySwingable();
                if(TraderFormEntity.this.m_20270_(this.attackTarget) <= 3.0F) {
                    float damageMultiplier = traderFormEntity.isHidden() ? 1.5F : 1.0F;
                    // Multiplies damage by 1.3 on top of the hidden multiplier. With damage 8 and
                    // the mob hidden: 8 × 1.3 × 1.5 = 15.6.
                    this.attackTarget.m_6469_(TraderFormEntity.this.getDamage(), (float)TraderFormEntity.this.m_21133_(Attributes.f_22281_) * 1.3F * damageMultiplier);
                    if (traderFormEntity.isHidden()) {
                        this.attackTarget.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 200, 0));
                        traderFormEntity.revealDisturbance();
                    }
                    // Knockback applies only if the target is still alive after the hit. It uses
                    // the offset from the target to this mob with strength 1.85.
                    if (this.attackTarget.m_6084_()) {
                        double dx = TraderFormEntity.this.m_20185_() - this.attackTarget.m_20185_();
                        double dz = TraderFormEntity.this.m_20189_() - this.attackTarget.m_20189_();
                        double strength = 1.850000023841858D;
                        this.attackTarget.m_147240_(strength, dx, dz);
                        // For a player, if m_21254_ is true, m_36384_ is called with true.
                        if (this.attackTarget instanceof Player player && player.m_21254_()) {
                            player.m_36384_(true);
                        }
                    }
                }
            }
            TraderFormEntity.this.m_21573_().m_26569_();
        }
    }
}
