/*
 * Shared behaviour for a family of hostile pathfinding mobs: each instance joins
 * EntityRegistry.FLOOD_FORMS when constructed, and the targeting, burst, aura and damage rules all
 * check that collection to tell allies from prey. A synced SEARCH_TARGET position drives roaming.
 * seekUnseenPlayers sets it near a player, findExitPos may scatter it, and KeymindMoveToLocation
 * walks to it and resets it to the BlockPos.f_121853_ marker on arrival, while linkSmartMobs
 * passes it to nearby PatrollingMob instances. The repeating work runs from m_8119_, which also
 * breaks blocks toward the target and regenerates health. Static spawn checks tie natural spawning
 * to the world's wave, gravemind and blightlands state, and m_6667_ lowers the world score when a
 * form dies.
 */
package net.peltevo.entity.categories;

import java.util.EnumSet;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import mod.chloeprime.aaaparticles.api.common.AAALevel;

import net.asestefan.screenshake.ScreenShakeUtils;
import net.asestefan.utils.MathUtils;
import net.asestefan.utils.ParticleUtils;
import net.asestefan.utils.SoundUtils;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.AreaEffectCloud;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySelector;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ambient.Bat;
import net.minecraft.world.entity.animal.AbstractFish;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.animal.Squid;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.ForgeEventFactory;
import net.minecraftforge.fluids.FluidType;
import net.minecraftforge.network.NetworkHooks;
import net.peltevo.dotf.config.DawnOfTheFloodConfig;
import net.peltevo.entity.ai.EscapeFromVehicleGoal;
import net.peltevo.entity.ai.FastSwimmingDiveGoal;
import net.peltevo.entity.controls.KeymindMovementControl;
import net.peltevo.entity.custom.biomass.PodInfectorEntity;
import net.peltevo.entity.custom.special.CovenantOrsShipEntity;
import net.peltevo.entity.navigation.KeymindNavigation;
import net.peltevo.registry.BlockRegistry;
import net.peltevo.registry.DamageTypeRegistry;
import net.peltevo.registry.EffectRegistry;
import net.peltevo.registry.EntityRegistry;
import net.peltevo.registry.ParticleRegistry;
import net.peltevo.registry.ParticleResourceRegistry;
import net.peltevo.registry.SoundRegistry;
import net.peltevo.util.BlockUtils;
import net.peltevo.util.ConstantUtils;
import net.peltevo.util.PerformanceEngine;
import net.peltevo.util.WorldDataUtils;

public abstract class KeymindForm extends PathfinderMob implements SoundUtils, ChunkLoadingEntity {

    /**
     * Synced float that randomizeScale adds to. It starts at 0 in m_8097_ and is saved as
     * "stackScale".
     */
    private static final EntityDataAccessor<Float> STACK_SCALE = SynchedEntityData.m_135353_(KeymindForm.class, EntityDataSerializers.f_135029_);
    /**
     * Synced roaming goal. BlockPos.f_121853_ is the "no target" marker, and the checks below
     * compare it with == (by reference), which is why m_7378_ restores the marker instance itself.
     */
    private static final EntityDataAccessor<BlockPos> SEARCH_TARGET = SynchedEntityData.m_135353_(KeymindForm.class, EntityDataSerializers.f_135038_);

    /**
     * Horizontal spread used when picking a point near a player, and the horizontal reach in
     * canGoBelow and findExitPos.
     */
    protected int maximumSeekRange;
    /**
     * Search radius passed to the nearest-player lookup in seekUnseenPlayers.
     */
    protected int maximumTargetSeekRange;
    /**
     * Upper bound on a single hit from a source whose m_7639_ is non-null (see m_6469_).
     */
    protected int maximumHarmAllowed;
    protected float seekMovingSpeed = 0.9f;
    /**
     * Half-width of the box in which linkSmartMobs looks for PatrollingMob instances.
     */
    protected float linkingAlliesRange;
    /**
     * Set to 1200 when a new search target is chosen, and counts down once per m_8119_;
     * findExitPos is only tried at 0.
     */
    private int exitPointCooldown = 0;
    /**
     * Counts up to 600 in m_8119_, then resets when a player search is attempted, so searches
     * happen at most once per 600 calls.
     */
    private int seekPlayerCooldown = 0;

    public KeymindForm(EntityType<? extends PathfinderMob> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
        // Registration happens on every construction, on either side, so membership in FLOOD_FORMS
        // is the ally test used throughout this class.
        EntityRegistry.FLOOD_FORMS.add(this);
        // Path malus values: DANGER_FIRE gets a cost of 16, and DAMAGE_FIRE gets -1.
        this.m_21441_(BlockPathTypes.DANGER_FIRE, 16.0F);
        this.m_21441_(BlockPathTypes.DAMAGE_FIRE, -1.0F);
        // The movement control and navigation are replaced with this family's own implementations
        // right after super, before any goals are registered in m_8099_.
        this.f_21342_ = new KeymindMovementControl(this, (20));
        this.f_21344_ = new KeymindNavigation(this, pLevel);
        this.m_274367_(2.5F);
        this.f_21364_ = 40;
        this.maximumSeekRange = 5;
        this.maximumTargetSeekRange = 50;
        this.maximumHarmAllowed = 30;
        this.linkingAlliesRange = 60;
        this.seekMovingSpeed = 0.9f;
    }

    @Override
    public void m_8097_() {
        super.m_8097_();
        // The defaults here (scale 0, marker position) are what a fresh entity has until m_6518_
        // or m_7378_ changes them.
        this.f_19804_.m_135372_(STACK_SCALE, 0.0F);
        this.f_19804_.m_135372_(SEARCH_TARGET, BlockPos.f_121853_);
    }

    @Override
    public void m_7380_(CompoundTag pCompound) {
        super.m_7380_(pCompound);
        pCompound.m_128350_("stackScale", this.stackScale());
        // The marker is written like any position, so m_7378_ has to recognise it by value when
        // reading it back.
        pCompound.m_128365_("searchTarget", NbtUtils.m_129224_(this.getSearchTarget()));
    }

    @Override
    public void m_7378_(CompoundTag pCompound) {
        super.m_7378_(pCompound);
        // A missing "stackScale" key reads as the tag's default rather than failing.
        this.setStackScale(pCompound.m_128457_("stackScale"));
        if (pCompound.m_128441_("searchTarget")) {
            BlockPos searchTarget = NbtUtils.m_129239_(pCompound.m_128469_("searchTarget"));
            // A saved marker is read back as the marker instance itself.
            this.setSearchTarget(BlockPos.f_121853_.equals(searchTarget) ? BlockPos.f_121853_ : searchTarget);
        }
    }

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

    @Override
    public boolean m_142535_(float pFallDistance, float pMultiplier, DamageSource pSource) {
        return false;
    }

    public boolean m_6094_() {
        return false;
    }

    protected void m_7324_(Entity p_20971_) {
    }

    @Override
    public boolean m_6785_(double pDistanceToClosestPlayer) {
        return false;
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        this.f_21345_.m_25352_(1, new KeymindMoveToLocation(this, this.seekMovingSpeed));
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.2, false));
        this.f_21345_.m_25352_(5, new FastSwimmingDiveGoal(this, 0.5f));
        // Wandering is allowed only while m_5448_ is null, both to start and to continue, so it
        // never competes with an active target.
        this.f_21345_.m_25352_(4, new RandomStrollGoal(this, 0.8) {
            @Override
            public boolean m_8036_() {
                return super.m_8036_() && this.f_25725_.m_5448_() == null;
            }

            public boolean m_8045_() {
                return super.m_8045_() && this.f_25725_.m_5448_() == null;
            }
        });
        this.f_21345_.m_25352_(8, new RandomLookAroundGoal(this));
        // This general living-entity targeting goes through targetPredicate. Players and IronGolem
        // get their own unfiltered selectors at higher priority.
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, LivingEntity.class, true, this::targetPredicate));
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal(this, Player.class, true));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal(this, IronGolem.class, true));
        // Retaliation ignores hits from BaseForm and PodInfectorEntity through m_26044_.
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this).m_26044_(BaseForm.class));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this).m_26044_(PodInfectorEntity.class));
        this.f_21345_.m_25352_(4, new EscapeFromVehicleGoal(this));

    }

    /**
     * Returns the second dot-separated segment of the type's description string; for example,
     * "entity.somemod.thing" gives "somemod". The string needs at least one dot, or index 1 is out
     * of range.
     */
    public static String getEntityModId(Entity entity) {
        String regex = "\\.";
        String complex = entity.m_6095_().m_20675_();
        String[] result = complex.split(regex);
        return result[1];
    }

    /**
     * Excludes registered forms, CovenantOrsShipEntity, squid, armor stands, fish and bats, plus
     * anything on the config blacklist or whose mod id appears in
     * infectionModsThatTakeExtraDamageList.
     */
    private boolean targetPredicate(LivingEntity liv) {
        return !EntityRegistry.FLOOD_FORMS.contains(liv) && !(liv instanceof CovenantOrsShipEntity)
                && !(liv instanceof Squid) && !(liv instanceof ArmorStand) && !(liv instanceof AbstractFish)
                && !(liv instanceof Bat) && !DawnOfTheFloodConfig.SERVER.blacklist.get().contains(liv.m_20078_())
                && !DawnOfTheFloodConfig.SERVER.infectionModsThatTakeExtraDamageList.get()
                        .contains(getEntityModId(liv));
    }

    public float stackScale() {
        return this.f_19804_.m_135370_(STACK_SCALE);
    }

    public void setStackScale(float pScale) {
        this.f_19804_.m_135381_(STACK_SCALE, pScale);
    }

    public BlockPos getSearchTarget() {
        return this.f_19804_.m_135370_(SEARCH_TARGET);
    }

    public void setSearchTarget(BlockPos searchArea) {
        this.f_19804_.m_135381_(SEARCH_TARGET, searchArea);
    }

    /**
     * Adds a random draw from f_19796_ divided by pFactor. With pFactor 2.6, as passed in m_6518_,
     * a draw of 0.5 adds about 0.19.
     */
    public void randomizeScale(float pFactor) {
        float scalingMul = (this.f_19796_.m_188501_() / pFactor);
        this.setStackScale(this.stackScale() + scalingMul);
    }

    /**
     * Three checks in order: sky light must not exceed a random bound from 0 to 31, block light
     * must not exceed the dimension's limit when that limit is below 15, and a final light reading
     * (taken one of two ways depending on a level flag) must not exceed a value sampled from the
     * dimension type.
     */
    private static boolean isDarkEnoughToSpawn(ServerLevelAccessor pLevel, BlockPos pPos, RandomSource pRandom) {
        if (pLevel.m_45517_(LightLayer.SKY, pPos) > pRandom.m_188503_(32)) {
            return false;
        } else {
            DimensionType dimensiontype = pLevel.m_6042_();
            int i = dimensiontype.m_223570_();
            if (i < 15 && pLevel.m_45517_(LightLayer.BLOCK, pPos) > i) {
                return false;
            } else {
                int j = pLevel.m_6018_().m_46470_() ? pLevel.m_46849_(pPos, 10) : pLevel.m_46803_(pPos);
                return j <= dimensiontype.m_223569_().m_214085_(pRandom);
            }
        }
    }

    /**
     * Accepts a block at pos, or the one directly below it, that appears in BLIGHTLANDS_BLOCKS.
     */
    private static boolean spawnsOnBlightlands(Level level, BlockPos pos) {
        BlockState currentState = level.m_8055_(pos);
        BlockState belowState = level.m_8055_(pos.m_7495_());
        return BlockRegistry.BLIGHTLANDS_BLOCKS.contains(currentState.m_60734_())
                || BlockRegistry.BLIGHTLANDS_BLOCKS.contains(belowState.m_60734_());
    }

    private static boolean checkFloodKeymindFormOtherRules(
            EntityType<? extends KeymindForm> entityType,
            ServerLevelAccessor levelAccessor,
            MobSpawnType mobSpawnType,
            BlockPos pos,
            RandomSource source) {

        WorldDataUtils worldDataUtils = WorldDataUtils.getWorldDataRegistry(levelAccessor.m_6018_());
        // Every condition must hold. The last one is relaxed past wave 5: at wave 5 the position
        // must be within 100 of blightlands or on a blightlands block, but at wave 6 or later any
        // position passes it.
        return levelAccessor.m_46791_() != Difficulty.PEACEFUL
                && isDarkEnoughToSpawn(levelAccessor, pos, source)
                && m_217057_(entityType, levelAccessor, mobSpawnType, pos, source)
                && worldDataUtils.doesGravemindExist()
                && (ProtoGravemind.isInAnyBlightlands(pos,levelAccessor.m_6018_(), 100) || spawnsOnBlightlands(levelAccessor.m_6018_(), pos) || worldDataUtils.getWave() > 5);
    }

    public static boolean checkFloodKeymindFormRules(
            EntityType<? extends KeymindForm> entityType,
            ServerLevelAccessor levelAccessor,
            MobSpawnType mobSpawnType,
            BlockPos pos,
            RandomSource source) {

        WorldDataUtils worldDataUtils = WorldDataUtils.getWorldDataRegistry(levelAccessor.m_6018_());
        int currentWave = worldDataUtils.getWave();
        // Waves 0 through 4 never allow a natural spawn, whatever the other rules say.
        if (currentWave > 4) {
            return checkFloodKeymindFormOtherRules(entityType, levelAccessor, mobSpawnType, pos, source);
        }
        return false;
    }

    /**
     * Score cost taken in m_6667_; for example, a score of 50000 drops to 30000 when a form dies
     * after wave 4.
     */
    public int getSubtractionPoints() {
        return 20000;
    }

    public DamageSource getDamage() {
        // Picks one of the eight melee sources uniformly, using a random index below the list
        // size.
        List<DamageSource> damageSources = List.of(
                DamageTypeRegistry.form_melee_damage1(this),
                DamageTypeRegistry.form_melee_damage2(this),
                DamageTypeRegistry.form_melee_damage3(this),
                DamageTypeRegistry.form_melee_damage4(this),
                DamageTypeRegistry.form_melee_damage5(this),
                DamageTypeRegistry.form_melee_damage6(this),
                DamageTypeRegistry.form_melee_damage7(this),
                DamageTypeRegistry.form_melee_damage8(this));
        int length = damageSources.size();
        return damageSources.get(this.f_19796_.m_188503_(length));
    }

    public int getDestroySpeed() {
        return 3;
    }

    public void summonFloodParticle() {
        if (this.m_9236_() instanceof ServerLevel server) {
            server.m_8767_(ParticleRegistry.FLOOD_BLOOD_SPLASH.get(), this.m_20208_(0.25),
                    this.m_20187_() + 0.25,
                    this.m_20262_(0.25), 3, 0.1, 0.2, 0.1,
                    ParticleUtils.getDownwardsSmallSpread(this.f_19796_));
        }
    }

    public void spawnLightning() {
        // Builds a bolt with the m_20874_(true) flag, places it at this entity's position and adds
        // it to the level.
        LightningBolt lightningBoltEntity = new LightningBolt(EntityType.f_20465_, this.m_9236_());
        lightningBoltEntity.m_20874_(true);
        lightningBoltEntity.m_146884_(this.m_20182_());
        this.m_9236_().m_7967_(lightningBoltEntity);
    }

    private void spawnLingeringCloud() {
        AreaEffectCloud cloud = new AreaEffectCloud(this.m_9236_(), this.m_20185_(), this.m_20186_(), this.m_20189_());
        cloud.m_19712_(1.5f);
        cloud.m_19732_(-0.5f);
        cloud.m_19740_(6);
        cloud.m_19716_(new MobEffectInstance(MobEffects.f_19614_, 100, 0));
        // The second and last values are derived from the cloud's own m_19748_ value after it has
        // been configured above, so these lines must stay after the setters they read from.
        cloud.m_19734_(Mth.m_14107_((double) cloud.m_19748_() / 3 * 1.2));
        cloud.m_19738_(-cloud.m_19743_() / cloud.m_19748_());
        this.m_9236_().m_7967_(cloud);
    }

    private void spawnPods(Entity entity) {
        PodInfectorEntity podInfectorEntity = new PodInfectorEntity(EntityRegistry.POD_INFECTOR.get(),
                entity.m_9236_());
        // The pod is placed at the given entity's coordinates and copies its m_20094_ value, then
        // gets FROM_THE_SOURCE for 300 with amplifier 0.
        podInfectorEntity.m_6027_(entity.m_20185_(), entity.m_20186_(),
                entity.m_20189_());
        entity.m_9236_().m_7967_(podInfectorEntity);
        podInfectorEntity.m_20254_(entity.m_20094_());
        podInfectorEntity.m_7292_(new MobEffectInstance(EffectRegistry.FROM_THE_SOURCE.get(), 300, 0));
    }

    private void vanishFully() {
        // Only runs when f_46443_ is false; otherwise the entity is left in place.
        if (!this.m_9236_().f_46443_) {
            this.f_20890_ = true;
            this.m_146870_();
        }
    }

    /**
     * Damages every nearby non-form living entity, then leaves a cloud, removes itself, releases
     * podCount pods at its own position, and plays shake, sound and particle effects. The pods
     * read this entity's position after vanishFully, so they appear where it stood.
     */
    public void burst(int podCount, float volume, float pitch) {
        AABB boundingBox = this.m_20191_().m_82400_(3.5);
        List<Entity> entities = this.m_9236_().m_45933_(this, boundingBox);

        for (Entity entity : entities) {

            if (entity instanceof LivingEntity livingEntity && !EntityRegistry.FLOOD_FORMS.contains(livingEntity)) {
                float dist = this.m_20270_(livingEntity);
                // Damage scales with MathUtils.arcfloat of the distance times PI plus a random
                // offset, and then by 0.45 of the attribute value in the next call.
                float arclen = (float) (MathUtils.arcfloat(dist) * (Math.PI + this.f_19796_.m_188583_()));

                livingEntity.m_6469_(
                        this.getDamage(),
                        (float) (this.m_21133_(Attributes.f_22281_) * 0.45F * arclen));
            }

            // This blood pass sits inside the entity loop, so it repeats once per listed entity
            // and runs not at all when the box holds no other entities.
            AABB aabb = this.m_20191_().m_82400_(1);
            for (BlockPos blockpos : BlockPos.m_121976_(Mth.m_14107_(aabb.f_82288_), Mth.m_14107_(aabb.f_82289_),
                    Mth.m_14107_(aabb.f_82290_), Mth.m_14107_(aabb.f_82291_), Mth.m_14107_(aabb.f_82292_),
                    Mth.m_14107_(aabb.f_82293_))) {
                BlockUtils.generateBlood(this.m_9236_(), blockpos);
            }

        }
        this.spawnLingeringCloud();
        this.vanishFully();

        for (int i = 0; i < podCount; i++) {
            spawnPods(this);
        }

        // Shake is gated by base_form_screen_shake, and its strength is 0.07 times
        // screenShakeFactor.
        if (DawnOfTheFloodConfig.SERVER.base_form_screen_shake.get()) {
            ScreenShakeUtils.ScreenShake(m_9236_(), m_20182_(), PerformanceEngine.getShakeRadius(6), 0.07f * DawnOfTheFloodConfig.SERVER.screenShakeFactor.get().floatValue(), 4, 9);
       }
        this.m_9236_().m_5594_(null, this.m_20183_(), SoundRegistry.BASE_FORM_EXPLODE.get(),
                SoundSource.HOSTILE, volume + 0.25F, pitch);
        if (this.m_9236_() instanceof ServerLevel server) {
            
            // The pod-explosion smoke is skipped in performance mode, while the two particle
            // bursts below still run with counts from PerformanceEngine.
            if(!PerformanceEngine.hasPerformanceModeOn()){
            AAALevel.addParticle(server, true, ParticleResourceRegistry.getPodExplosionSmoke().clone().scale(1.85f)
            .position(this.m_20182_()));

            }

            server.m_8767_(ParticleRegistry.GUTS.get(), this.m_20208_(0.5),
                    this.m_20187_() + 0.35, this.m_20262_(0.65),
                    PerformanceEngine.getParticleCount(15), 0.1, 0.2, 0.1,
                    ParticleUtils.getDownwardsSmallSpread(this.f_19796_) * 0.65);
            server.m_8767_(ParticleRegistry.FLYING_REMAIN.get(), this.m_20208_(0.5),
                    this.m_20187_() + 0.35,
                    this.m_20262_(0.65), PerformanceEngine.getParticleCount(45), 0.1, 0.2, 0.1,
                    ParticleUtils.getDownwardsLargeSpread(this.f_19796_) * 0.85);
        }

    }

    @Override
    public void m_6667_(DamageSource source) {
        if (this.m_9236_() instanceof ServerLevel world) {
            WorldDataUtils worldDataUtils = WorldDataUtils.getWorldDataRegistry(world);
            int currentScore = worldDataUtils.getScore();
            int currentWave = worldDataUtils.getWave();
            // The score penalty applies only once the wave is past 4, which matches the wave gate
            // on natural spawning.
            if (currentWave > 4) {
                worldDataUtils.setScore(currentScore - getSubtractionPoints());
            }
        }
        super.m_6667_(source);
    }

    private void seekUnseenPlayers() {
        // Only acts with no current target and when m_5776_ is false. A found player yields a
        // point up to maximumSeekRange away on x and z at the player's height, and it also
        // restarts the 1200-call wait before findExitPos may move the point.
        if (this.m_5448_() == null && !this.m_9236_().m_5776_()) {
            Player nearestPlayer = this.m_9236_().m_5788_(this.m_20185_(), this.m_20186_(),
                    this.m_20189_(), maximumTargetSeekRange, EntitySelector.f_20406_);
            if (nearestPlayer == null) {
                return;
            }
            int x = this.m_217043_().m_216339_(-maximumSeekRange, maximumSeekRange);
            int z = this.m_217043_().m_216339_(-maximumSeekRange, maximumSeekRange);
            this.setSearchTarget(nearestPlayer.m_20183_().m_7918_(x, 0, z));
            this.exitPointCooldown = 1200;
            return;
        }
    }

    private boolean canGoBelow() {
        // Digging down needs a real target (not the marker), the f_201939_ flag, a target lower
        // than this entity, and horizontal gaps under maximumSeekRange. For example, with the
        // range at 5, gaps of 3 and 4 qualify, but a gap of 5 does not.
        if (this.getSearchTarget() == BlockPos.f_121853_ || !this.f_201939_) {
            return false;
        }
        double x = Math.abs(this.getSearchTarget().m_123341_() - this.m_20185_());
        double z = Math.abs(this.getSearchTarget().m_123343_() - this.m_20189_());
        return this.getSearchTarget().m_123342_() < this.m_20186_() && x < maximumSeekRange && z < maximumSeekRange;
    }

    private void findExitPos() {

        // Only targets above the entity are scattered.
        if (this.getSearchTarget().m_123342_() <= this.m_20186_()) {
            return;
        }
        // When the target is nearly overhead but more than maximumSeekRange higher, it is moved
        // sideways by up to the height gap on each axis. A gap of 12 gives random x and z offsets
        // between -12 and 12, and the target's height is kept.
        if (Math.abs(this.getSearchTarget().m_123341_()) - Math.abs(this.m_20185_()) < maximumSeekRange
                && Math.abs(this.getSearchTarget().m_123343_()) - Math.abs(this.m_20189_()) < maximumSeekRange
                && Math.abs(this.getSearchTarget().m_123342_()) - Math.abs(this.m_20186_()) > maximumSeekRange) {

            int f = Mth.m_14107_(this.getSearchTarget().m_123342_() - this.m_20186_());
            int x = this.m_217043_().m_216339_(-f, f);
            int z = this.m_217043_().m_216339_(-f, f);
            this.setSearchTarget(new BlockPos(this.getSearchTarget().m_123341_() + x, this.getSearchTarget().m_123342_(),
                    this.getSearchTarget().m_123343_() + z));
        }
    }

    public float areaSize() {
        return 2F;
    }

    private AABB getBreakingRadius() {
        // The box grows by areaSize on x and z and is then shifted: up 1 with no search target,
        // with a current target, or with the target above; down 1 with the target below; and not
        // at all when level with it.
        if (this.getSearchTarget() == BlockPos.f_121853_ || this.m_5448_() != null) {
            return this.m_20191_().m_82377_(this.areaSize(), 0.0D, this.areaSize()).m_82386_(0.0D, 1.0D, 0.0D);
        }

        if (this.getSearchTarget().m_123342_() < this.m_20186_()) {
            return this.m_20191_().m_82377_(this.areaSize(), 0.0D, this.areaSize()).m_82386_(0.0D, -1.0D, 0.0D);
        }
        if (this.getSearchTarget().m_123342_() > this.m_20186_()) {
            return this.m_20191_().m_82377_(this.areaSize(), 0.0D, this.areaSize()).m_82386_(0.0D, 1.0D, 0.0D);
        }
        return this.m_20191_().m_82377_(this.areaSize(), 0.0D, this.areaSize());
    }

    private void destroyBlocksInFront() {
        AABB areaBox = this.getBreakingRadius();
        // Breaking needs either the f_19862_ flag or canGoBelow, and the griefing event must also
        // allow it.
        if ((this.f_19862_ || this.canGoBelow())
                && ForgeEventFactory.getMobGriefingEvent(this.m_9236_(), this)) {
            boolean flag = false;
            for (BlockPos blockpos : BlockPos.m_121976_(Mth.m_14107_(areaBox.f_82288_), Mth.m_14107_(areaBox.f_82289_),
                    Mth.m_14107_(areaBox.f_82290_), Mth.m_14107_(areaBox.f_82291_), Mth.m_14107_(areaBox.f_82292_),
                    Mth.m_14107_(areaBox.f_82293_))) {
                BlockState blockstate = this.m_9236_().m_8055_(blockpos);
                // Blocks whose value is at least getDestroySpeed (3 here), or negative, are
                // skipped. A subclass that raises getDestroySpeed can break more blocks.
                if (blockstate.m_60800_(this.m_9236_(), blockpos) >= this.getDestroySpeed()
                        || blockstate.m_60800_(this.m_9236_(), blockpos) < 0) {
                    continue;
                }
                flag = this.m_9236_().m_46953_(blockpos, false, this) || flag;
            }
        }
    }

    public boolean canRegenerate() {
        return !this.m_6060_();
    }

    private void grantDeathAura() {
        // Every registered form within 21 of this one gets three effects, each with duration 300
        // and amplifier 1.
        List<Entity> entities = this.m_9236_().m_45933_(this, this.m_20191_().m_82400_(21));
        entities.forEach(entity -> {
            if (entity instanceof LivingEntity livingEntity && EntityRegistry.FLOOD_FORMS.contains(livingEntity)) {
                livingEntity
                        .m_7292_(new MobEffectInstance(MobEffects.f_19600_, 300, 1));
                livingEntity
                        .m_7292_(new MobEffectInstance(MobEffects.f_19605_, 300, 1));
                livingEntity
                        .m_7292_(new MobEffectInstance(MobEffects.f_19616_, 300, 1));

            }

        });

    }

    private void linkSmartMobs() {
        AABB aabb = this.m_20191_().m_82400_(linkingAlliesRange);
        List<PatrollingMob> patrollingMobs = this.m_9236_().m_45976_(PatrollingMob.class, aabb);

        if (patrollingMobs.isEmpty()) {
            return;
        }

        for (PatrollingMob patrollingMob : patrollingMobs) {
            BlockPos currentSearchTarget = patrollingMob.getPatrolTarget();
            // Only a patroller whose value from m_203193_ against its own patrol target is below
            // 99 takes over this form's search target.
            if (currentSearchTarget.m_203193_(patrollingMob.m_20182_()) < 99) {
                patrollingMob.setPatrolTarget(this.getSearchTarget());
            }
        }
    }

    private void linkNearbyFlood() {
        linkSmartMobs();
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // The aura is granted whenever f_19797_ is a multiple of 300.
        if (this.f_19797_ % (300) == 0) {
            this.grantDeathAura();
        }

        // The server removes f_19614_ on every call, which is the same effect the burst cloud
        // applies, so forms shed it.
        if(!this.m_9236_().f_46443_)this.m_21195_(MobEffects.f_19614_);

        if (this.exitPointCooldown > 0) {
            this.exitPointCooldown--;
        }
        if (this.seekPlayerCooldown < 600) {
            this.seekPlayerCooldown++;
        }
        // The search runs only when the counter reaches exactly 600 with no target; otherwise the
        // counter stays capped at 600 and waits.
        if (this.m_5448_() == null && this.seekPlayerCooldown == 600) {
            this.seekPlayerCooldown = 0;
            this.seekUnseenPlayers();
        }

        // Sharing happens only on multiples of 1200 of f_19797_ and only while a real search
        // target is set.
        if (this.getSearchTarget() != BlockPos.f_121853_ && this.f_19797_ % (1200) == 0) {
            this.linkNearbyFlood();
        }

        // A 1-in-300 draw on each call, gated by the exit cooldown having run out.
        if (this.m_217043_().m_188503_(300) == 0
            && this.getSearchTarget() != BlockPos.f_121853_ && this.exitPointCooldown == 0) {
            this.findExitPos();
        }

        // Block breaking is tried when the last damage source matches either of the two shown
        // damage sources, on the f_19862_ flag, or when canGoBelow is true.
        if (this.m_21225_() == this.m_269291_().m_269325_()
                || this.m_21225_() == this.m_269291_().m_269318_()
                || this.f_19862_ || canGoBelow()) {
            this.destroyBlocksInFront();
        }

        // A 1-in-70 draw heals 5, but only while the value from m_21223_ is more than 5 below
        // m_21233_. For example, with a maximum of 100, a value of 94 becomes 99, and a value of
        // 96 is left alone.
        if (canRegenerate()
                && DawnOfTheFloodConfig.SERVER.juggernaut_form_regeneration.get()
                && this.m_217043_().m_188503_(70) == 0
                && this.m_21223_() < this.m_21233_() - 5.0F) {

            this.m_5634_(5.0F);
        }

    }

    /**
     * True only when the direct source is a Projectile and its m_7639_ is a registered form.
     */
    public boolean isFloodProjectile(DamageSource pSource) {
        if (pSource.m_7640_() instanceof Projectile && pSource.m_7639_() != null) {
            if (EntityRegistry.FLOOD_FORMS.contains(pSource.m_7639_())) {
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean m_6469_(DamageSource pSource, float pAmount) {
        // Returning false leaves such hits without effect.
        if (isFloodProjectile(pSource)) {
            return false;
        }


           // Sources with a null m_7639_ bypass the cap. Otherwise an incoming 45 is reduced to 30
           // with the default maximumHarmAllowed.
           if (pSource.m_7639_() != null) {
            pAmount = Math.min(pAmount, this.maximumHarmAllowed);
            }
     
		return super.m_6469_(pSource, pAmount);
    }

    @Override
    @Nullable
    public SpawnGroupData m_6518_(ServerLevelAccessor pLevel, DifficultyInstance pDifficulty, MobSpawnType pReason,
            @Nullable SpawnGroupData spawnGroupData, @Nullable CompoundTag compoundTag) {
        // The scale is randomised before super runs, so it is set on every spawn path that reaches
        // this method.
        this.randomizeScale(2.6f);

        return super.m_6518_(pLevel, pDifficulty, pReason, spawnGroupData, compoundTag);
    }

    /**
     * Walks the form toward its search target. The goal claims only the MOVE flag, so it can share
     * the selector with look goals.
     */
    public static class KeymindMoveToLocation extends Goal {
        public final KeymindForm keymindForm;
        public final double speed;
        public int tryTicks;

        public KeymindMoveToLocation(KeymindForm keymindForm, double speed) {
            this.keymindForm = keymindForm;
            this.speed = speed;
            this.m_7021_(EnumSet.of(Goal.Flag.MOVE));
        }

        protected void moveMobToBlock() {
            // Aims at the centre of the target block, one block above it, at a fixed speed of 0.9.
            this.keymindForm.m_21573_().m_26519_(
                    (float) this.keymindForm.getSearchTarget().m_123341_() + 0.5D,
                    this.keymindForm.getSearchTarget().m_123342_() + 1,
                    (float) this.keymindForm.getSearchTarget().m_123343_() + 0.5D, 0.9D);
        }

        public boolean m_8036_() {
            // The goal does not start with no target, with the marker, or while m_5448_ is set.
            // Otherwise it starts when the value from m_203193_ exceeds 1.
            if (this.keymindForm.getSearchTarget() == BlockPos.f_121853_ || this.keymindForm.getSearchTarget() == null
                    || this.keymindForm.m_5448_() != null) {
                return false;
            }
            return this.keymindForm.getSearchTarget().m_203193_(this.keymindForm.m_20182_()) > 1;
        }

        public void m_8056_() {
            this.moveMobToBlock();
            this.tryTicks = 0;
            super.m_8056_();
        }

        public boolean m_8045_() {
            // Keeps running while a search target is set, and a current target stops it.
            return this.keymindForm.m_5448_() == null
                    && this.keymindForm.getSearchTarget() != BlockPos.f_121853_;
        }

        /**
         * The path is redone every 40 ticks of this goal, since tryTicks restarts at 0 in m_8056_.
         * Once the value from m_203193_ falls below 49, the target is reset to the marker, which
         * makes m_8045_ fail on its next check.
         */
        public void m_8037_() {
            super.m_8037_();
            ++this.tryTicks;
            if (this.keymindForm.getSearchTarget() != BlockPos.f_121853_
                    && this.shouldRecalculatePath()) {
                this.moveMobToBlock();
            }

            if (this.keymindForm.getSearchTarget() != BlockPos.f_121853_
                    && this.keymindForm.getSearchTarget().m_203193_(this.keymindForm.m_20182_()) < 49) {
                this.keymindForm.setSearchTarget(BlockPos.f_121853_);
            }

        }

        public boolean shouldRecalculatePath() {
            return this.tryTicks % 40 == 0;
        }

        public boolean m_183429_() {
            return true;
        }
    }

    @Override
    public String getChunkId() {
        UUID ownerId = this.m_20148_();
        return "keymind_" + ownerId + "_";    
    }

    @Override
    public int chunkLifespan() {
        // Chunks held for this entity last five minutes, converted to ticks by ConstantUtils.
        return ConstantUtils.toTicksFromMinutes(5);
    }

}
