/*
 * Defines a hostile mob that chases targets, can leap at them, and on a countdown bursts: it
 * breaks nearby blocks, damages and poisons nearby living entities, leaves a cloud, spawns three
 * pod infectors and removes itself. Three synced values (aggro ticks, explosion ticks, stack
 * scale) carry state between server and client and are saved to NBT. The tick method, the goal
 * tick and the animation controller all read jumpID and jumpTicks. The countdown is armed either
 * in the tick method at low health or by the breach goal through detonate(). Every instance adds
 * itself to EntityRegistry.FLOOD_FORMS, which is how targeting, burst damage, projectile immunity
 * and avoidFlood tell allies apart.
 */
package net.peltevo.entity.custom.flooded;

import java.util.EnumSet;
import java.util.List;
import java.util.Objects;

import mod.chloeprime.aaaparticles.api.common.AAALevel;

import net.asestefan.screenshake.ScreenShakeUtils;
import net.asestefan.utils.MathUtils;
import net.asestefan.utils.ParticleUtils;
import net.asestefan.utils.SoundUtils;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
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
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.navigation.WallClimberNavigation;
import net.minecraft.world.entity.ai.util.DefaultRandomPos;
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
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fluids.FluidType;
import net.minecraftforge.network.NetworkHooks;
import net.peltevo.dotf.config.DawnOfTheFloodConfig;
import net.peltevo.dotf.datagen.tags.GenericBlockTags;
import net.peltevo.entity.ai.CustomMeleeAttackGoal;
import net.peltevo.entity.ai.EscapeFromVehicleGoal;
import net.peltevo.entity.ai.FastSwimmingDiveGoal;
import net.peltevo.entity.categories.BaseForm;
import net.peltevo.entity.controls.WallMovementControl;
import net.peltevo.entity.custom.biomass.PodInfectorEntity;
import net.peltevo.entity.custom.special.CovenantOrsShipEntity;
import net.peltevo.registry.DamageTypeRegistry;
import net.peltevo.registry.EffectRegistry;
import net.peltevo.registry.EntityRegistry;
import net.peltevo.registry.ParticleRegistry;
import net.peltevo.registry.ParticleResourceRegistry;
import net.peltevo.registry.SoundRegistry;
import net.peltevo.util.BlockUtils;
import net.peltevo.util.MathReferences;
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

public class FloodedCreeperEntity extends Monster implements GeoEntity, SoundUtils
{
    /**
     * Counts ticks spent with a target while the aggro-despawn config is on; m_6785_ compares it
     * with the configured limit.
     */
    private static final EntityDataAccessor<Integer> AGGRO_TICKS = SynchedEntityData.m_135353_(FloodedCreeperEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Countdown to the burst: armed at EXPLOSION_TICK, lowered once per m_8024_ call, and burst()
     * fires when it reads 1. Any value above 0 also selects the explode animation.
     */
    private static final EntityDataAccessor<Integer> EXPLOSION_TICKS = SynchedEntityData.m_135353_(FloodedCreeperEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Extra scale, starting at 0 and raised once by randomizeScale in m_6518_.
     */
    private static final EntityDataAccessor<Float> STACK_SCALE = SynchedEntityData.m_135353_(FloodedCreeperEntity.class, EntityDataSerializers.f_135029_);
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    private static final int EXPLOSION_TICK = 35;
    /**
     * Written as the base value of the f_22279_ attribute when the creeper arms, so it stops
     * moving while the countdown runs.
     */
    public final double noSpeed = 0.0;
    /**
     * Divisor for randomizeScale, so a random draw of 0.65 adds 0.65 / 3.25 = 0.2 to the stack
     * scale.
     */
    public final float randFactor = 3.25f;
    /**
     * One-way latch: set when the countdown is armed and never cleared, so the ignite sound and
     * EXPLOSION_TICK reset happen once per instance. It is not written to NBT, unlike
     * explosionTicks.
     */
    private boolean isClose = false;
    /**
     * Ticks during which the grounded start_leap animation can play before jumpTicks passes it.
     */
    private static final int JUMP_ANIMATION_LENGTH = 19;
    /**
     * Counts up in m_8119_ while jumpID is 1 and resets to 0 on every setJumpID; the jump goal
     * keys its phases to values 4, 6 and above 6.
     */
    public int jumpTicks;
    /**
     * 1 while a leap is in progress, 0 otherwise; set on the server by the jump goal and mirrored
     * to clients through m_7822_.
     */
    public int jumpID;
    /**
     * Ticks left before another leap may start; the jump goal requires it to be 0.
     */
    public int jumpCooldown;
    public static final byte IS_JUMPING = 1;

    public FloodedCreeperEntity(EntityType<? extends Monster> pEntityType, Level pLevel)
    {
        super(pEntityType, pLevel);

        // Gives the two fire path types their own path costs: 16 for DANGER_FIRE and -1 for
        // DAMAGE_FIRE.
        this.m_21441_(BlockPathTypes.DANGER_FIRE, 16.0F);
        this.m_21441_(BlockPathTypes.DAMAGE_FIRE, -1.0F);


        // The climb config is read once here, so changing it later affects only creepers created
        // afterwards.
        if(DawnOfTheFloodConfig.SERVER.flooded_creeper_climb.get())
        {
            this.f_21342_ = new WallMovementControl(this);
            this.f_21344_ = new WallClimberNavigation(this, pLevel);
        }

        this.m_274367_(1.5f);
        this.f_21364_ = 25;

        // Registration is what every FLOOD_FORMS.contains check in this class relies on to treat
        // the mob as an ally.
        EntityRegistry.FLOOD_FORMS.add(this);
    }

    @Override
    public boolean m_142535_(float pFallDistance, float pMultiplier, DamageSource pSource)
    {
        // Returns false for every fall distance, multiplier and source, so the super behaviour is
        // never run.
        return false;
    }

    @Override
    public void m_8097_()
    {
        super.m_8097_();
        // Defaults for the three synced values, which must be defined here before the getters and
        // setters below can touch them.
        this.f_19804_.m_135372_(AGGRO_TICKS, 0);
        this.f_19804_.m_135372_(EXPLOSION_TICKS, 0);
        this.f_19804_.m_135372_(STACK_SCALE, 0.0F);
    }

    @Override
    public void m_7380_(CompoundTag nbt)
    {
        super.m_7380_(nbt);

        // The keys written here must match the ones read back in m_7378_, or a reload brings back
        // zeroes.
        nbt.m_128405_("aggroTicks", this.getAggroTicks());
        nbt.m_128405_("explosionTicks", this.getExplosionTicks());
        nbt.m_128350_("stackScale", this.stackScale());
    }

    @Override
    public void m_7378_(CompoundTag nbt)
    {
        super.m_7378_(nbt);

        this.setAggroTicks(nbt.m_128451_("aggroTicks"));
        this.setExplosionTicks(nbt.m_128451_("explosionTicks"));
        // A saved nonzero explosionTicks is restored here, so the countdown carries on after a
        // reload.
        this.setStackScale(nbt.m_128457_("stackScale"));
    }

    @Override
    public boolean canDrownInFluidType(FluidType type) {
        return false;
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_()
    {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    public static AttributeSupplier.Builder createAttributes() {
        // The 50.0 given to f_22277_ is what getPlayerInRange reads and halves to 25 when
        // searching for players. Health and attack damage come from the server config when the
        // attribute builder is called.
        return LivingEntity.m_21183_()
                .m_22268_(Attributes.f_22277_, 50.0)
                .m_22268_(Attributes.f_22279_, 0.3)
                .m_22268_(Attributes.f_22276_, DawnOfTheFloodConfig.SERVER.flooded_creeper_health.get())
                .m_22268_(Attributes.f_22281_, DawnOfTheFloodConfig.SERVER.flooded_creeper_damage.get())
                .m_22268_(Attributes.f_22282_, 0.15)
                .m_22268_(Attributes.f_22278_, 0.1)
                .m_22268_(Attributes.f_22283_, 3.5)
                .m_22268_(Attributes.f_22284_, 2.0);
    }

    @Override
    public int m_20146_() {
        return super.m_6062_();
    }

    @Override
    protected void m_8099_()
    {
        super.m_8099_();
        // Priority 0 melee with reach 2 + width squared, compared as a squared distance. A target
        // 0.6 wide gives 2.36, a reach of about 1.54 blocks.
        this.f_21345_.m_25352_(0, new CustomMeleeAttackGoal(this, 1.2, false) {
            protected double getAttackReachSqr(LivingEntity entity)
            {
                return 2.0 + entity.m_20205_() * entity.m_20205_();
            }
        });

        this.f_21345_.m_25352_(5, new FastSwimmingDiveGoal(this, 0.4f));

        // Wandering only starts and continues while the mob has no target, so strolling never
        // pulls it away from a chase.
        this.f_21345_.m_25352_(4, new RandomStrollGoal(this, 0.8) {
            @Override
            public boolean m_8036_() {
                return super.m_8036_() && m_5448_() == null;
            }

            @Override
            public boolean m_8045_() {
                return super.m_8045_() && m_5448_() == null;
            }
        });

        this.f_21345_.m_25352_(8, new RandomLookAroundGoal(this));
        // Generic living-entity targeting runs at priority 3 through targetPredicate. Players
        // (priority 1) and iron golems (2) get their own unfiltered goals and are chosen first.
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, LivingEntity.class, true, this::targetPredicate));
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, true));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, IronGolem.class, true));
        // The jump and breach goals share priority 0 with melee. Their flag sets (JUMP/LOOK/MOVE
        // and LOOK/MOVE) decide which of them can run together.
        this.f_21345_.m_25352_(0, new FloodedCreeperJumpGoal(this));
        this.f_21345_.m_25352_(0, new FloodedCreeperBreachWallGoal(this, 1.6F));
        // Retaliates against whatever hurt it; BaseForm is passed to m_26044_.
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this).m_26044_(BaseForm.class));
        this.f_21345_.m_25352_(4, new EscapeFromVehicleGoal(this));
    }

    private boolean targetPredicate(LivingEntity liv) {
        // Rejects other registered flood forms, the listed passive or decorative types, and any
        // entity whose m_20078_ value is in the config blacklist.
        return (!(EntityRegistry.FLOOD_FORMS.contains(liv)) &&
                !(liv instanceof CovenantOrsShipEntity) &&
                !(liv instanceof Squid) &&
                !(liv instanceof ArmorStand) &&
                !(liv instanceof AbstractFish) &&
                !(liv instanceof Bat) &&
                !DawnOfTheFloodConfig.SERVER.blacklist.get().contains(liv.m_20078_()));
    }

    public static boolean checkFloodedCreeperRules(EntityType<? extends FloodedCreeperEntity> entityType, ServerLevelAccessor levelAccessor, MobSpawnType mobSpawnType, BlockPos pos, RandomSource source) {
        WorldDataUtils worldDataUtils = WorldDataUtils.getWorldDataRegistry(levelAccessor.m_6018_());
        // Spawning needs all three: a non-peaceful difficulty, the inherited m_217057_ check, and
        // a gravemind in the world data. Any one failing blocks the spawn.
        return levelAccessor.m_46791_() != Difficulty.PEACEFUL && m_217057_(entityType, levelAccessor, mobSpawnType, pos, source) && worldDataUtils.doesGravemindExist();
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers)
    {
        controllers.add(new AnimationController<>(this, "controller1", 7, event ->
        {
            // Explosion beats everything else, so once armed the creeper shows only the explode
            // animation whatever its movement or jump state.
            if (this.getExplosionTicks() > 0)
            {
                return event.setAndContinue(RawAnimation.begin().thenPlay("flooded.creeper.explode"));
            }

            // The three ground states apply only while jumpTicks is 0. A creeper that stands still
            // with m_5912_ true matches none of them and falls through to the jump checks.
            if (!event.isMoving() && !this.m_5912_() && this.jumpTicks == 0)
            {
                return event.setAndContinue(RawAnimation.begin().thenLoop("flooded.creeper.idle"));
            }
            else if (event.isMoving() && !this.m_5912_() && this.jumpTicks == 0)
            {
                return event.setAndContinue(RawAnimation.begin().thenLoop("flooded.creeper.walk"));
            }
            else if (event.isMoving() && this.m_5912_() && this.jumpTicks == 0)
            {
                return event.setAndContinue(RawAnimation.begin().thenLoop("flooded.creeper.target"));
            }

            // Start_leap plays while grounded for the first 19 jump ticks; once airborne,
            // active_leap takes over.
            if (this.jumpID == 1 && this.m_20096_() && this.jumpTicks < JUMP_ANIMATION_LENGTH)
            {
                return event.setAndContinue(RawAnimation.begin().thenPlay("flooded.creeper.start_leap"));
            }

            if (this.jumpID == 1 && !this.m_20096_())
            {
                return event.setAndContinue(RawAnimation.begin().thenLoop("flooded.creeper.active_leap"));
            }

            // Play no animations by default
            return PlayState.CONTINUE;
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache()
    {
        return this.cache;
    }

    /**
     * Resets jumpTicks so every leap restarts its timeline at 0. The id is sent negated so that
     * m_7822_ can tell a jump id (0 or below) apart from positive event bytes meant for super.
     */
    public void setJumpID(int id)
    {
        this.jumpID = id;
        this.jumpTicks = 0;

        this.m_9236_().m_7605_(this, (byte) -id);
    }

    // from server to client we need sync the jumps for the animation
    @Override
    public void m_7822_(byte id)
    {
        // Byte 0 decodes to jumpID 0 and -1 to 1; positive bytes are passed on unchanged.
        if (id <= 0) {
            this.jumpID = Math.abs(id);
            this.jumpTicks = 0;
        } else {
            super.m_7822_(id);
        }
    }

    public int getAggroTicks()
    {
        return this.f_19804_.m_135370_(AGGRO_TICKS);
    }

    public void setAggroTicks(int ticks)
    {
        this.f_19804_.m_135381_(AGGRO_TICKS, ticks);
    }

    public int getExplosionTicks()
    {
        return this.f_19804_.m_135370_(EXPLOSION_TICKS);
    }

    public void setExplosionTicks(int ticks)
    {
        this.f_19804_.m_135381_(EXPLOSION_TICKS, ticks);
    }

    public float stackScale()
    {
        return this.f_19804_.m_135370_(STACK_SCALE);
    }

    public void setStackScale(float pScale)
    {
        this.f_19804_.m_135381_(STACK_SCALE, pScale);
    }

    /**
     * The draw is added to the current scale rather than replacing it, so each call raises it
     * further.
     */
    public void randomizeScale(float pFactor)
    {
        float scalingMul = this.f_19796_.m_188501_() / pFactor;
        this.setStackScale(this.stackScale() + scalingMul);
    }

    public float getVolume()
    {
        return 1.85f;
    }

    public float getPitch(RandomSource random)
    {
        return 0.75f;
    }

    protected SoundEvent m_7975_(DamageSource pSource) {
        return SoundRegistry.FLOODED_CREEPER_HURT.get();
    }

    @Override
    protected void m_7355_(BlockPos pPos, BlockState pState) {
        super.m_7355_(pPos, pState);
        // Footsteps play at half the base volume and 0.25 higher pitch: 0.925 and 1.0 with the
        // values above.
        this.m_5496_(SoundRegistry.ENTITY_FORM_STEP.get(), this.getVolume() / 2, this.getPitch(f_19796_) + 0.25f);
    }

    protected SoundEvent m_5592_()
    {
        return SoundRegistry.FLOODED_CREEPER_DEATH.get();
    }

    @Nullable
    protected SoundEvent m_7515_()
    {
        return null;
    }

    /**
     * Feeds the hardness cutoff in destroySwingable; raising it lets the creeper break harder
     * blocks.
     */
    public int getDestroySpeed() {
        return 3;
    }

    @SuppressWarnings("all")
    public void destroySwingable(boolean moveBlocks)
    {
        // Scans every block position in the bounding box grown by 3 in each direction.
        AABB aabb = this.m_20191_().m_82400_(3);

        for (BlockPos blockpos : BlockPos.m_121976_(Mth.m_14107_(aabb.f_82288_), Mth.m_14107_(aabb.f_82289_), Mth.m_14107_(aabb.f_82290_), Mth.m_14107_(aabb.f_82291_), Mth.m_14107_(aabb.f_82292_), Mth.m_14107_(aabb.f_82293_))) {
            // Untagged blocks break only when their m_60800_ value is 0 or more and, minus 0.25,
            // below getDestroySpeed() + 1, i.e. below 4.25 with the current 3, and only strictly
            // above the entity's Y.
            BlockState blockstate = this.m_9236_().m_8055_(blockpos);

            // Blocks in the three vanilla tags or the SWINGABLE tag break at any height relative
            // to the creeper, then the loop skips the hardness test.
            if (blockstate.m_204336_(BlockTags.f_13104_) || blockstate.m_204336_(BlockTags.f_13073_) || blockstate.m_204336_(BlockTags.f_13035_) || blockstate.m_204336_(GenericBlockTags.Blocks.SWINGABLE)) {
                this.m_9236_().m_46953_(blockpos, false, this);
                if (moveBlocks) {
                    // The tremble is triggered once for each broken block, not once per call.
                    BlockUtils.moveTrembleBlocks(this.m_9236_(), 4, this, 0.35f, 0.25f, 0.35f, false);
                }
                continue;
            }

            // Break soft blocks above the entity
            if (blockstate.m_60800_(this.m_9236_(), blockpos) >= 0.0f && blockstate.m_60800_(this.m_9236_(), blockpos) - 0.25f < (this.getDestroySpeed() + 1) && blockpos.m_123342_() > this.m_20186_()) {
                this.m_9236_().m_46953_(blockpos, false, this);
                if (moveBlocks) {
                    BlockUtils.moveTrembleBlocks(this.m_9236_(), 4, this, 0.35f, 0.25f, 0.35f, false);
                }
            }
        }
    }

    private void spawnLingeringCloud()
    {
        AreaEffectCloud areaeffectcloud = new AreaEffectCloud(this.m_9236_(), this.m_20185_(), this.m_20186_(), this.m_20189_());
        // Fixed numbers for the cloud the creeper leaves behind: 1.5, -0.5 and 6 passed to the
        // first three setters, carrying the f_19614_ effect for 100 ticks.
        areaeffectcloud.m_19712_(1.5F);
        areaeffectcloud.m_19732_(-0.5F);
        areaeffectcloud.m_19740_(6);
        areaeffectcloud.m_19716_(new MobEffectInstance(MobEffects.f_19614_, 100, 0));
        // The span is derived from the cloud's own m_19748_ value, scaled by 1.2 / 3 and floored;
        // a value of 600 would become 240.
        areaeffectcloud.m_19734_(Mth.m_14107_(areaeffectcloud.m_19748_() / 3.0 * 1.2));
        areaeffectcloud.m_19738_(-areaeffectcloud.m_19743_() / areaeffectcloud.m_19748_());
        this.m_9236_().m_7967_(areaeffectcloud);
    }

    private void vanishFully()
    {
        // Removal is done only on the server; on a client this method does nothing.
        if(!this.m_9236_().f_46443_)
        {
            this.f_20890_ = true;
            this.m_146870_();
        }
    }

    private void spawnPods(Entity entity)
    {
        // Each pod is placed at the given entity's position and angles, gets that entity's
        // m_20094_ value, and starts with FROM_THE_SOURCE for 500 ticks.
        PodInfectorEntity podInfectorEntity = new PodInfectorEntity(EntityRegistry.POD_INFECTOR.get(), entity.m_9236_());
        podInfectorEntity.m_6027_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_());
        entity.m_9236_().m_7967_(podInfectorEntity);
        podInfectorEntity.m_20254_(entity.m_20094_());
        podInfectorEntity.m_7292_(new MobEffectInstance(EffectRegistry.FROM_THE_SOURCE.get(), 500, 0));
    }

    @SuppressWarnings("all")
    public void burst(float volume, float pitch)
    {
        // Blocks are destroyed first, with tremble, before any entity is damaged.
        this.destroySwingable(true);

        AABB boundingBox = this.m_20191_().m_82400_(3.5D);
        // Entities within 3.5 blocks of the bounding box, excluding this creeper, are gathered.
        List<Entity> entities = this.m_9236_().m_45933_(this, boundingBox);

        for (Entity entity : entities)
        {
            if (entity instanceof LivingEntity livingEntity && !(EntityRegistry.FLOOD_FORMS.contains(livingEntity)))
            {
                // Effect length is 100 plus a roll of m_188503_(100); a roll of 37 gives 137 ticks
                // for f_19614_ and for the two extra effects below.
                int pDuration = 100 + this.f_19796_.m_188503_(100);
                livingEntity.m_7292_(new MobEffectInstance(MobEffects.f_19614_, pDuration, 0));

                if(this.m_9236_() instanceof ServerLevel world)
                {
                    WorldDataUtils worldDataUtils = WorldDataUtils.getWorldDataRegistry(world);

                    // Only when the world's intel exceeds 4 do victims also get FLOOD_FUMES and
                    // DECAY.
                    if(worldDataUtils.isIntelBiggerThan(4))
                    {
                        livingEntity.m_147207_(new MobEffectInstance(EffectRegistry.FLOOD_FUMES.get(), pDuration, 0), livingEntity);
                        livingEntity.m_147207_(new MobEffectInstance(EffectRegistry.DECAY.get(), pDuration, 0), livingEntity);
                    }
                }

                float dist = this.m_20270_(livingEntity);
                // Damage scales with distance through MathUtils.arcfloat, times the configured
                // explosion damage plus a random offset from m_188583_. The product is then
                // multiplied by the creeper's f_22281_ attribute value.
                float arclen = (float) (MathUtils.arcfloat(dist) * ((double) DawnOfTheFloodConfig.SERVER.flooded_creeper_explosion_damage.get() + this.f_19796_.m_188583_()));
                livingEntity.m_6469_(DamageTypeRegistry.form_exploded_damage(this), (float) (this.m_21133_(Attributes.f_22281_) * arclen));
            }

            // This block pass sits inside the entity loop, so blood is generated over the box
            // grown by 1 once for each entity found, living or not, and not at all when none are
            // near.
            AABB aabb = this.m_20191_().m_82400_(1);

            for (BlockPos blockpos : BlockPos.m_121976_(Mth.m_14107_(aabb.f_82288_), Mth.m_14107_(aabb.f_82289_), Mth.m_14107_(aabb.f_82290_), Mth.m_14107_(aabb.f_82291_), Mth.m_14107_(aabb.f_82292_), Mth.m_14107_(aabb.f_82293_)))
            {
                BlockUtils.generateBlood(this.m_9236_(), blockpos);
            }
        }

        // The cloud is spawned before removal while the position is still current. The pods
        // spawned afterwards still read this creeper's position and angles.
        this.spawnLingeringCloud();
        this.vanishFully();

        // Spawn the pods
        for(int i = 0; i < 3; i++) {
            spawnPods(this);
        }

        // Shake the screens of nearby players
        if(DawnOfTheFloodConfig.SERVER.flooded_creeper_form_screen_shake.get())
        {
            // Shake strength is 0.07 times the configured screen-shake factor, within a radius
            // that PerformanceEngine derives from 5.
            ScreenShakeUtils.ScreenShake(this.m_9236_(), this.m_20182_(), PerformanceEngine.getShakeRadius(5), (0.07f * ((Double) DawnOfTheFloodConfig.SERVER.screenShakeFactor.get()).floatValue()), 4, 9);
        }

        // The burst sound is 0.25 louder than the volume passed in: 2.1 with getVolume's 1.85.
        this.m_9236_().m_5594_(null, this.m_20183_(), SoundRegistry.BASE_FORM_EXPLODE.get(), SoundSource.HOSTILE, volume + 0.25f, pitch);

        if(this.m_9236_() instanceof ServerLevel server)
        {
            // The larger smoke effect is skipped in performance mode; the guts and remains
            // particles below are still sent, with counts scaled by PerformanceEngine.
            if (!PerformanceEngine.hasPerformanceModeOn())
            {
                AAALevel.addParticle(server, true, ParticleResourceRegistry.getPodExplosionSmoke().clone().scale(1.45f).position(this.m_20182_()));
            }

            server.m_8767_(ParticleRegistry.GUTS.get(), this.m_20208_(0.5D), this.m_20187_() + 0.35D, this.m_20262_(0.65D), PerformanceEngine.getParticleCount(10), 0.1D, 0.2D, 0.1D, ParticleUtils.getDownwardsSmallSpread(this.f_19796_) * 0.65D);
            server.m_8767_(ParticleRegistry.FLYING_REMAIN.get(), this.m_20208_(0.5D), this.m_20187_() + 0.35D, this.m_20262_(0.65D), PerformanceEngine.getParticleCount(45), 0.1D, 0.2D, 0.1D, ParticleUtils.getDownwardsLargeSpread(this.f_19796_) * 0.85D);
        }
    }

    private void playIgniteSound()
    {
        this.m_9236_().m_5594_(null, this.m_20183_(), SoundRegistry.FLOODED_CREEPER_IGNITE.get(), SoundSource.HOSTILE, 1.25f, 1.0f);
    }

    public void detonate()
    {
        // Sets the base value of f_22279_ to 0 on every call, even after the countdown is armed.
        Objects.requireNonNull(this.m_21051_(Attributes.f_22279_)).m_22100_(this.noSpeed);

        // Same arming sequence as the low-health branch in m_8119_; isClose keeps a second trigger
        // from restarting the 35-tick countdown.
        if (!this.isClose)
        {
            this.playIgniteSound();
            this.setExplosionTicks(EXPLOSION_TICK);
            this.m_20331_(true);
            this.isClose = true;
        }

        // Runs on every call, so while the breach goal keeps calling detonate() each tick, nearby
        // allies keep being redirected.
        this.avoidFlood();
    }

    private void avoidFlood()
    {
        // Searches a box grown by 2π, about 6.28 blocks, around this creeper.
        List<Entity> entities = this.m_9236_().m_45933_(this, this.m_20191_().m_82400_((float) (2 * Math.PI)));

        for (Entity entity : entities)
        {
            if (entity instanceof PathfinderMob mob)
            {
                if (EntityRegistry.FLOOD_FORMS.contains(mob) && this != mob)
                {
                    // Picks a random position for the ally, within 10 horizontally and 5
                    // vertically, relative to this creeper's position. A null result skips that
                    // ally.
                    Vec3 vec3 = DefaultRandomPos.m_148407_(mob, 10, 5, this.m_20182_());

                    if (vec3 == null)
                    {
                        continue;
                    }

                    // The candidate is dropped when the ally is closer to it than to this creeper.
                    // Otherwise the ally paths there at speed 1.6.
                    if (mob.m_20275_(vec3.f_82479_, vec3.f_82480_, vec3.f_82481_) < mob.m_20280_(this))
                    {
                        continue;
                    }

                    Path path = mob.m_21573_().m_26524_(vec3.f_82479_, vec3.f_82480_, vec3.f_82481_, 0);

                    mob.m_21573_().m_26536_(path, 1.6f);
                }
            }
        }
    }

    @Override
    protected void m_8024_()
    {
        // Ticks the countdown down before super runs, stopping at 0. From 35 it takes 34 calls to
        // reach the value 1 at which m_8119_ bursts.
        if (this.getExplosionTicks() > 0)
        {
            this.setExplosionTicks(this.getExplosionTicks() - 1);
        }

        super.m_8024_();
    }

    public boolean isFloodProjectile(DamageSource pSource)
    {
        // Both parts are needed: the direct source must be a Projectile and its causing entity a
        // registered flood form. A null causing entity gives false.
        if (pSource.m_7640_() instanceof Projectile && (pSource.m_7639_() != null && EntityRegistry.FLOOD_FORMS.contains(pSource.m_7639_())))
        {
            return true;
        }

        return false;
    }

    @Override
    public boolean m_6469_(DamageSource pSource, float pAmount)
    {
        // Shots fired by flood allies are ignored entirely and report no damage.
        if (this.isFloodProjectile(pSource))
        {
            return false;
        }

        return super.m_6469_(pSource, pAmount);
    }

    /**
     * Score removed from the world data when this creeper dies while a gravemind exists.
     */
    public int getSubtractionPoints()
    {
        return 600;
    }

    @Override
    public void m_6667_(DamageSource source) {
        if(this.m_9236_() instanceof ServerLevel world) {

            WorldDataUtils worldDataUtils = WorldDataUtils.getWorldDataRegistry(world);
            // The score is read on the server even when no gravemind exists; only the write
            // depends on it.
            int currentScore = worldDataUtils.getScore();

            if(worldDataUtils.doesGravemindExist())
            {
                worldDataUtils.setScore(currentScore - this.getSubtractionPoints());
            }
        }

        super.m_6667_(source);
    }

    private void summonFloodParticle()
    {
        if(this.m_9236_() instanceof ServerLevel server)
        {
            server.m_8767_(ParticleRegistry.FLOOD_BLOOD_SPLASH.get(), this.m_20208_(0.25D), this.m_20187_() + 0.25D, this.m_20262_(0.25D), 3, 0.1D, 0.2D, 0.1D, ParticleUtils.getDownwardsSmallSpread(this.f_19796_));
        }
    }

    @Override
    public void m_8119_()
    {
        super.m_8119_();

        // The cooldown is counted down first. When it reaches 0 during a leap (jumpID 1) it is
        // refilled to 300, so the next leap can start at the earliest about 300 ticks later.
        if (this.jumpCooldown > 0)
        {
            this.jumpCooldown--;
        }

        if(jumpCooldown == 0 && this.jumpID == 1)
        {
            this.jumpCooldown = 300;
        }

        // When low on health, ignite if the target is within 4 blocks
        if (this.m_21223_() <= 8.0f && this.m_5448_() != null && this.m_20270_(this.m_5448_()) <= 4.0f)
        {
            Objects.requireNonNull(this.m_21051_(Attributes.f_22279_)).m_22100_(this.noSpeed);

            if (!this.isClose)
            {
                this.playIgniteSound();
                this.setExplosionTicks(EXPLOSION_TICK);
                this.m_20331_(true);
                this.isClose = true;
            }
        }

        // The burst fires on the tick the countdown reads 1, not 0, using the fixed volume and
        // pitch above.
        if (this.getExplosionTicks() == 1)
        {
            this.burst(this.getVolume(), this.getPitch(this.f_19796_));
        }

        // Aggro ticks grow without bound while a target exists. They are never reset in this
        // class, so time spent with earlier targets still counts.
        if(this.m_5448_() != null && DawnOfTheFloodConfig.SERVER.flooded_creeper_aggro_despawn.get())
        {
            this.setAggroTicks(this.getAggroTicks() + 1);
        }

        // On the server this creeper clears f_19614_ from itself every tick, the same effect its
        // burst and cloud apply.
        if(!this.m_9236_().f_46443_) {
            this.m_21195_(MobEffects.f_19614_);
        }

        // During a leap f_20885_ is copied into f_20883_ and passed to m_146922_, and jumpTicks
        // advances. The jump goal's phases depend on this counter.
        if(this.jumpID == 1)
        {
            this.f_20883_ = this.f_20885_;
            this.m_146922_(this.f_20883_);
            this.jumpTicks++;

            if(this.m_5448_() != null)
            {
                this.m_21563_().m_24960_(this.m_5448_(), 30.0F, 90.0F);
            }
        }
    }

    @Override
    public boolean m_6785_(double pDistanceToClosestPlayer)
    {
        // True when the distance argument exceeds 128 squared or the aggro count is still below
        // the config limit. With a limit of 1200, at 1199 ticks it is true at any distance; from
        // 1200 on, only beyond that distance.
        return pDistanceToClosestPlayer > 128.0d * 128.0d || this.getAggroTicks() < (int) DawnOfTheFloodConfig.SERVER.flooded_creeper_aggro_ticks.get();
    }

    @Override
    @Nullable
    public SpawnGroupData m_6518_(ServerLevelAccessor pLevel, DifficultyInstance pDifficulty, MobSpawnType pReason, @Nullable SpawnGroupData spawnGroupData, @Nullable CompoundTag compoundTag)
    {
        // The scale is randomized before super handles the rest of the spawn setup; spawnGroupData
        // and compoundTag are passed through unchanged.
        this.randomizeScale(this.randFactor);
        return super.m_6518_(pLevel, pDifficulty, pReason, spawnGroupData, compoundTag);
    }

    /**
     * Leap attack: waits a few ticks facing the target, gives a short forward nudge, launches
     * toward the target and ends on landing. Its timing comes from jumpTicks, which m_8119_
     * advances.
     */
    class FloodedCreeperJumpGoal extends Goal
    {
        private final FloodedCreeperEntity floodedCreeperEntity;
        private LivingEntity attackTarget;

        public FloodedCreeperJumpGoal(FloodedCreeperEntity floodedCreeperEntity) {
            this.m_7021_(EnumSet.of(Goal.Flag.JUMP, Goal.Flag.LOOK, Goal.Flag.MOVE));
            this.floodedCreeperEntity = floodedCreeperEntity;
        }

        public boolean m_8036_() {
            // Check if there is ceiling space available
            boolean hasCeilingAbove = false;
            BlockPos entityPos = floodedCreeperEntity.m_20183_();

            // Look up to 4 blocks up to see if there's something blocking the jump
            for (int y = 1; y <= 4; y++) {
                BlockPos checkPos = entityPos.m_6630_(y);
                if (!floodedCreeperEntity.m_9236_().m_8055_(checkPos).m_60795_()) {
                    hasCeilingAbove = true;
                    break;
                }
            }

            attackTarget = floodedCreeperEntity.m_5448_();

            // hasCeilingAbove prevents jumping into ceilings
            return attackTarget != null && floodedCreeperEntity.jumpID == 0 && FloodedCreeperEntity.this.m_20096_() &&
                    FloodedCreeperEntity.this.f_19796_.m_188503_(2) == 0 && floodedCreeperEntity.jumpCooldown == 0 &&
                    MathReferences.betweenInclusive(FloodedCreeperEntity.this.m_20270_(attackTarget), 5.0F, 20.0F) &&
                    !FloodedCreeperEntity.this.f_19862_ && !hasCeilingAbove;
        }

        public void m_8056_()
        {
            floodedCreeperEntity.setJumpID(1);
        }

        public void m_8041_()
        {
            floodedCreeperEntity.setJumpID(0);
            attackTarget = null;
        }

        public boolean m_183429_()
        {
            return true;
        }

        public boolean m_8045_()
        {
            // The 300-tick limit ends a leap that never lands; normally landing ends it first
            // through m_8041_.
            return floodedCreeperEntity.jumpTicks < 300 && floodedCreeperEntity.jumpID == 1;
        }

        public void m_8037_()
        {
            // For ticks 0 to 3 the creeper faces the target's mid-height and emits particles.
            if (FloodedCreeperEntity.this.jumpTicks < 4 && attackTarget != null)
            {
                floodedCreeperEntity.summonFloodParticle();

                // Face the target while anticipating the jump
                floodedCreeperEntity.m_21563_().m_24950_(attackTarget.m_20185_(), attackTarget.m_20186_() + attackTarget.m_20206_() / 2.0f, attackTarget.m_20189_(), 90.0F, 90.0F);
            }

            // The nudge direction comes from yaw + 90°. Yaw 0 gives cos 90° = 0 and sin 90° = 1, a
            // push of 0.35 along +Z only.
            if(FloodedCreeperEntity.this.jumpTicks == 4)
            {
                floodedCreeperEntity.summonFloodParticle();

                // Calculate jump direction based on facing direction
                float offsetX = (float)Math.cos(Math.toRadians(FloodedCreeperEntity.this.m_146908_() + 90.0f));
                float offsetZ = (float)Math.sin(Math.toRadians(FloodedCreeperEntity.this.m_146908_() + 90.0f));

                // Apply a small forward motion before main jump
                FloodedCreeperEntity.this.m_5997_(offsetX * 0.35, 0.0, offsetZ * 0.35);
            }

            // The launch sets velocity directly: 15% of the horizontal gap and 0.85 upward. A
            // target 10 blocks east gives an X speed of 1.5.
            if(attackTarget != null && FloodedCreeperEntity.this.jumpTicks == 6)
            {
                floodedCreeperEntity.summonFloodParticle();

                // Main jump motion
                FloodedCreeperEntity.this.m_20334_(
                        (attackTarget.m_20185_() - FloodedCreeperEntity.this.m_20185_()) * 0.15D,
                        0.85D,
                        (attackTarget.m_20189_() - FloodedCreeperEntity.this.m_20189_()) * 0.15D
                );
            }

            // Tick 6 is excluded because the creeper may still be grounded on the launch tick.
            // Landing after that shakes screens and calls m_8041_ to reset jumpID.
            if (FloodedCreeperEntity.this.jumpTicks > 6 && FloodedCreeperEntity.this.m_20096_())
            {
                floodedCreeperEntity.summonFloodParticle();

                ScreenShakeUtils.ScreenShake(FloodedCreeperEntity.this.m_9236_(), FloodedCreeperEntity.this.m_20182_(), PerformanceEngine.getShakeRadius(16), (0.04f * ((Double)DawnOfTheFloodConfig.SERVER.screenShakeFactor.get()).floatValue()), 5, 3);
                this.m_8041_();
            }

            // Navigation is stopped every goal tick so pathing does not fight the launch velocity.
            FloodedCreeperEntity.this.m_21573_().m_26569_();
        }
    }

    /**
     * Charges toward a nearby target or player and calls detonate() once within 5 blocks. It
     * starts rarely and only on the server in worlds with intel above 6.
     */
    class FloodedCreeperBreachWallGoal extends Goal
    {
        private final FloodedCreeperEntity floodedCreeperEntity;
        private LivingEntity attackTarget;
        private final float movingSpeed;

        public FloodedCreeperBreachWallGoal(FloodedCreeperEntity floodedCreeperEntity, float movingSpeed)
        {
            this.m_7021_(EnumSet.of(Goal.Flag.LOOK, Goal.Flag.MOVE));
            this.floodedCreeperEntity = floodedCreeperEntity;
            this.movingSpeed = movingSpeed;
        }

        @Override
        public boolean m_8036_()
        {
            if(!DawnOfTheFloodConfig.SERVER.flooded_creeper_wall_breach_ability.get())
            {
                return false;
            }

            // The client check must come before the cast on the next check, which assumes a
            // ServerLevel.
            if (floodedCreeperEntity.m_9236_().m_5776_())
            {
                return false;
            }

            if(!WorldDataUtils.getWorldDataRegistry((ServerLevel)floodedCreeperEntity.m_9236_()).isIntelBiggerThan(6))
            {
                return false;
            }

            // Starts only when the f_267362_ value read through m_267731_ is below 0.2, and then
            // only on a 1-in-20 roll.
            if (floodedCreeperEntity.f_267362_.m_267731_() >= 0.2F)
            {
                return false;
            }

            if (floodedCreeperEntity.m_217043_().m_188503_(20) != 0)
            {
                return false;
            }

            // The target is cached here and not refreshed afterwards. Later calls keep using it
            // until m_8041_ clears it, even if the mob's target changes.
            this.attackTarget = floodedCreeperEntity.m_5448_();

            if (this.attackTarget != null)
            {
                return floodedCreeperEntity.m_20270_(this.attackTarget) <= 8.0F;
            }
            else
            {
                return this.getPlayerInRange() != null;
            }
        }

        @Nullable
        private Player getPlayerInRange()
        {
            double followRange = Objects.requireNonNull(floodedCreeperEntity.m_21051_(Attributes.f_22277_)).m_22135_();
            // Searches half the f_22277_ value, 25 blocks with the default 50, filtered by
            // EntitySelector.f_20406_.
            Player nearestPlayer = floodedCreeperEntity.m_9236_().m_5788_(floodedCreeperEntity.m_20185_(), floodedCreeperEntity.m_20186_(), floodedCreeperEntity.m_20189_(), followRange / 2, EntitySelector.f_20406_);

            return nearestPlayer;
        }

        @Override
        public void m_8056_() {
            // A cached target takes precedence; with none, the nearest player in range is chased
            // at the goal's speed, 1.6 as registered.
            if (attackTarget != null) {
                floodedCreeperEntity.m_21573_().m_5624_(attackTarget, this.movingSpeed);
            }
            else
            {
                Player player = this.getPlayerInRange();

                if (player != null)
                {
                    floodedCreeperEntity.m_21573_().m_5624_(player, this.movingSpeed);
                }
            }
        }

        @Override
        public void m_8041_()
        {
            this.attackTarget = null;
        }

        @Override
        public boolean m_183429_()
        {
            return true;
        }

        @Override
        public boolean m_8045_()
        {
            // Continues while any such player is in range or a target is still cached, even if
            // that target is now far away.
            return this.getPlayerInRange() != null || attackTarget != null;
        }

        @Override
        public void m_8037_()
        {
            // The same 5-block trigger applies to the cached target or, with none, to the nearest
            // player in range.
            if (attackTarget != null)
            {
                if (floodedCreeperEntity.m_20270_(attackTarget) <= 5.0f)
                {
                    detonate();
                }
            }
            else
            {
                Player player = this.getPlayerInRange();

                if (player != null && floodedCreeperEntity.m_20270_(player) <= 5.0f)
                {
                    detonate();
                }
            }
        }
    }
}
