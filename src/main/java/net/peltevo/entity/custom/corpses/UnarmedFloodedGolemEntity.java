/*
 * Defines a GeckoLib-animated golem body that counts up two synched despawn counters and removes
 * itself when either reaches its limit. It also removes itself at once while m_5842_() holds in
 * performance mode. Each removal, whether from those counters or from m_6667_, goes through
 * vanish, which sends particles, plays a sound, spreads blood over nearby blocks and drops items.
 * Damage is applied only for a player holding a pickaxe, and drowning and fall damage are refused.
 * At spawn it adds a random amount to the synched scale and randomizes a separate StackScaler. The
 * counters, taken flag and scale are saved and loaded under fixed tag names.
 */
package net.peltevo.entity.custom.corpses;

import java.util.Iterator;

import javax.annotation.Nullable;

import mod.chloeprime.aaaparticles.api.common.AAALevel;

import net.asestefan.utils.ParticleUtils;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.fluids.FluidType;
import net.minecraftforge.network.NetworkHooks;
import net.peltevo.impl.StackScaler;
import net.peltevo.registry.EntityRegistry;
import net.peltevo.registry.ItemRegistry;
import net.peltevo.registry.ParticleRegistry;
import net.peltevo.registry.ParticleResourceRegistry;
import net.peltevo.registry.SoundRegistry;
import net.peltevo.util.BlockUtils;
import net.peltevo.util.PerformanceEngine;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public class UnarmedFloodedGolemEntity extends Monster implements GeoEntity {

    /*
        SYNCHED ENTITY RELATED ATTRIBUTES
    */
    private static final EntityDataAccessor<Integer> DESPAWN_TICKS = SynchedEntityData.m_135353_(UnarmedFloodedGolemEntity.class, EntityDataSerializers.f_135028_);
    /**
     * The keys are static, so each is registered once for the class. Their generic types (Integer,
     * Integer, Boolean, Float) must match the defaults in m_8097_ and the getters and setters
     * below.
     */
    private static final EntityDataAccessor<Integer> WATER_DESPAWN_TICKS = SynchedEntityData.m_135353_(UnarmedFloodedGolemEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Boolean> TAKEN = SynchedEntityData.m_135353_(UnarmedFloodedGolemEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Float> STACK_SCALE = SynchedEntityData.m_135353_(UnarmedFloodedGolemEntity.class, EntityDataSerializers.f_135029_);

    public UnarmedFloodedGolemEntity(EntityType<? extends Monster> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);

        this.f_21364_ = 4;

        // Runs for every constructed instance, on whichever side builds it, after all field
        // initializers, including stackScaler declared further down.
        EntityRegistry.FLOOD_FORMS.add(this);
    }

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    @Override
    public void m_8097_() {
        super.m_8097_();
        // Start values: both counters 0, TAKEN false and STACK_SCALE 0.0F, so the first
        // randomizeScale on a fresh golem adds to zero.
        this.f_19804_.m_135372_(DESPAWN_TICKS, 0);
        this.f_19804_.m_135372_(WATER_DESPAWN_TICKS, 0);
        this.f_19804_.m_135372_(TAKEN, false);
        this.f_19804_.m_135372_(STACK_SCALE, 0.0F);
    }

    public void m_7380_(CompoundTag compoundTag) {
        super.m_7380_(compoundTag);
        // These four tag names must stay identical to the ones read in m_7378_; "stackScale" uses
        // different casing from the others.
        compoundTag.m_128405_("Despawn_Ticks", getDespawnTicks());
        compoundTag.m_128405_("Water_Despawn_Ticks", getWaterDespawnTicks());
        compoundTag.m_128379_("Taken", isTaken());
        compoundTag.m_128350_("stackScale", stackScale());
    }

    public void m_7378_(CompoundTag compoundTag) {
        super.m_7378_(compoundTag);
        // Loads through the setters so restored values also land in the synched data. A loaded
        // counter past its limit is not checked again by the == tests in m_8119_.
        setDespawnTicks(compoundTag.m_128451_("Despawn_Ticks"));
        setWaterDespawnTicks(compoundTag.m_128451_("Water_Despawn_Ticks"));
        setTaken(compoundTag.m_128471_("Taken"));
        setStackScale(compoundTag.m_128457_("stackScale"));
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Same seven-entry chain as the corpse forms, but f_22276_ is 10.0 and f_22284_ is 2.0.
        // f_22277_ stays 16.0, f_22278_ stays 1.0 and the rest stay 0.0.
        return LivingEntity.m_21183_().m_22268_(Attributes.f_22277_, 16.0D).m_22268_(Attributes.f_22279_, 0.0D).m_22268_(Attributes.f_22276_, 10.0D).m_22268_(Attributes.f_22281_, 0.0D).m_22268_(Attributes.f_22282_, 0.0D).m_22268_(Attributes.f_22278_, 1.0D).m_22268_(Attributes.f_22284_, 2.0D);
    }

    /*
            ENTITY RELATED METHODS
     */
    public int getDespawnTicks() { return this.f_19804_.m_135370_(DESPAWN_TICKS); }
    public void setDespawnTicks(int ticks) { this.f_19804_.m_135381_(DESPAWN_TICKS, ticks); }
    public int getWaterDespawnTicks() { return this.f_19804_.m_135370_(WATER_DESPAWN_TICKS); }
    public void setWaterDespawnTicks(int ticks) { this.f_19804_.m_135381_(WATER_DESPAWN_TICKS, ticks); }
    public boolean isTaken() { return this.f_19804_.m_135370_(TAKEN); }
    public void setTaken(boolean value) { this.f_19804_.m_135381_(TAKEN, value); }
    public float stackScale() { return this.f_19804_.m_135370_(STACK_SCALE); }
    public void setStackScale(float pScale) { this.f_19804_.m_135381_(STACK_SCALE, pScale); }

    public void randomizeScale(float pFactor) {
        // The draw from f_19796_.m_188501_() is divided by pFactor and added to the current scale.
        // A pFactor of zero gives an infinite or NaN scale rather than an exception.
        float scalingMul = this.f_19796_.m_188501_() / pFactor;
        setStackScale(stackScale() + scalingMul);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerV) {
        controllerV.add(new AnimationController<>(this, "controllerUnarmed", 7, event -> {
            // A single looping "pose" clip, the same regardless of counters, damage or scale.
            return event.setAndContinue(RawAnimation.begin().thenLoop("pose"));
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    /**
     * Built with three 1F arguments and kept apart from the synched STACK_SCALE. m_6518_
     * randomizes it with factor 2.2F.
     */
    public final StackScaler stackScaler = new StackScaler(1F, 1F, 1F);

    @Override
    public void m_8119_() {
        super.m_8119_();
        // The general counter grows on every call. The water counter grows only while m_5842_() is
        // true and is never reset here, so separate stretches add up toward 200.
        this.setDespawnTicks(this.getDespawnTicks() + 1);

        if (this.m_5842_()) {
            this.setWaterDespawnTicks(this.getWaterDespawnTicks() + 1);
        }

        // The == checks trigger exactly on the 12000th general count or the 200th water count. In
        // performance mode, any call with m_5842_() true removes the golem regardless of the
        // counters.
        if (this.getDespawnTicks() == 12000 || this.getWaterDespawnTicks() == 200 || (this.m_5842_() && PerformanceEngine.hasPerformanceModeOn())) {
            // Same order as m_6667_: m_146870_ first, then vanish for effects and drops.
            m_146870_();
            vanish();
        }
    }
    
    public boolean m_6094_() {
        return false;
    }

    /**
     * Empty body: the superclass handling for the given entity is skipped entirely.
     */
    protected void m_7324_(Entity entity) {}

    public boolean m_7337_(Entity pEntity) { return true; }

    public boolean m_5829_() { return true; }




    /*
            SPECIAL FUNCTIONS
     */


    public void vanish() {
        // Particles are only sent from a ServerLevel; the sound, blood and drops further down run
        // whatever level type this is.
        if (this.m_9236_() instanceof ServerLevel world) {
            // The smoke effect is skipped in performance mode. The two bursts below always run,
            // with counts from PerformanceEngine.getParticleCount starting at 35 and 5.
            if (!PerformanceEngine.hasPerformanceModeOn()) AAALevel.addParticle(world, true, ParticleResourceRegistry.getTemporaryFloodSmoke().clone().scale(0.15f).position(this.m_20208_(0.25D), this.m_20188_() + 0.2D, this.m_20262_(0.25D)));
            ((ServerLevel)this.m_9236_()).m_8767_((SimpleParticleType) ParticleRegistry.GUTS.get(), this.m_20208_(0.5D), this.m_20187_() + 0.35D, this.m_20262_(0.65D), PerformanceEngine.getParticleCount(35), 0.1D, 0.2D, 0.1D, ParticleUtils.getDownwardsSmallSpread(this.f_19796_));
            ((ServerLevel)this.m_9236_()).m_8767_(ParticleTypes.f_123813_, this.m_20208_(0.25D), this.m_20187_() + 0.25D, this.m_20262_(0.25D), PerformanceEngine.getParticleCount(5), 0.1D, 0.2D, 0.1D, 0.01D);
        }

        this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_12609_, SoundSource.HOSTILE, 1.25F, 0.95F);
        // The bounding box passes through m_82400_(1D), and its six bounds are floored with
        // Mth.m_14107_. For example, x from 2.3 to 3.7 becomes 2 and 3, and every position
        // BlockPos.m_121976_ yields between those floors gets BlockUtils.generateBlood.
        AABB aabb = m_20191_().m_82400_(1D);
        Iterator<BlockPos> blockPosIterator = BlockPos.m_121976_(Mth.m_14107_(aabb.f_82288_), Mth.m_14107_(aabb.f_82289_), Mth.m_14107_(aabb.f_82290_), Mth.m_14107_(aabb.f_82291_), Mth.m_14107_(aabb.f_82292_), Mth.m_14107_(aabb.f_82293_)).iterator();

        while (blockPosIterator.hasNext()) {
            BlockPos blockpos = blockPosIterator.next();
            BlockUtils.generateBlood(m_9236_(), blockpos);
        }

        // The loop condition is re-evaluated on each pass, so m_188503_(2) is drawn again every
        // time rather than fixing the count up front. The inner loop does the same for
        // Items.f_42416_.
        for(int i = 0; i < 1 + this.f_19796_.m_188503_(2); ++i) {
            m_19998_(ItemRegistry.RIPPING_FLESH.get());
            for (int j = 0; j < 1 + this.f_19796_.m_188503_(2); j++) {
                m_19998_(Items.f_42416_);
            }
        }

   }

    public void m_6667_(DamageSource pDamageSource) {
        // Removal and vanish run before super.m_6667_, so the effects and drops happen before the
        // superclass handling.
        m_146870_();
        vanish();
        super.m_6667_(pDamageSource);
    }

    public boolean m_142535_(float pFallDistance, float pMultiplier, DamageSource pSource) { return false; }

    // Only a player holding a pickaxe can actually damage it
    @Override
    public boolean m_6469_(DamageSource pSource, float pAmount) {
        // Damage goes through only when m_7639_() is a Player whose m_21205_() item is a
        // PickaxeItem; that hit also plays f_12008_ at pitch 0.65.
        if (pSource.m_7639_() != null && pSource.m_7639_() instanceof Player player) {
            if (player.m_21205_().m_41720_() instanceof PickaxeItem) {
                this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_12008_, SoundSource.HOSTILE, 1F, 0.65F);
                return super.m_6469_(pSource, pAmount);
            }
        }
        // Every other source, including a player with another item, plays the armour sound and
        // returns false without calling super, so no damage is applied.
        this.m_9236_().m_5594_(null, this.m_20183_(), SoundRegistry.FLOODED_GOLEM_ARMOR_HIT.get(), SoundSource.HOSTILE, 1F, 1F);
        return false;
    }

    @Nullable
    protected SoundEvent m_7975_(DamageSource pDamageSource) { return null; }

    // Always reports full air so it never runs out underwater
    public int m_20146_() {
        return super.m_6062_();
    }

    /**
     * Returns false whatever fluid type is passed.
     */
    public boolean canDrownInFluidType(FluidType type) { return false; }

    /*
            SPAWNING RELATED METHODS
    */

    @Nullable
    public SpawnGroupData m_6518_(ServerLevelAccessor pLevel, DifficultyInstance pDifficulty, MobSpawnType pReason, @Nullable SpawnGroupData spawnGroupData, @Nullable CompoundTag compoundTag) {
        // Additive: a draw of 0.65 adds 0.65 / 3.25 = 0.2 to STACK_SCALE, which is 0.0F on a fresh
        // golem.
        randomizeScale(3.25F);

        // stackScaler gets its own draw with factor 2.2F, independent of the synched STACK_SCALE
        // value.
        stackScaler.randomizeScale(this.f_19796_, 2.2F);

        return super.m_6518_(pLevel, pDifficulty, pReason, spawnGroupData, compoundTag);
    }

    public boolean m_6785_(double pDistanceToClosestPlayer) {
        // 128 * 128 = 16384. Only values strictly above it return true, so exactly 16384 returns
        // false.
        return pDistanceToClosestPlayer > (double)(128 * 128);
    }

    public Packet<ClientGamePacketListener> m_5654_() {
        // Builds the spawn packet through Forge's NetworkHooks instead of the superclass.
        return NetworkHooks.getEntitySpawningPacket(this);
    }


}
