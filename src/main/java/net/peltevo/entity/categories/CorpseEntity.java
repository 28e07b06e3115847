/*
 * Base class for a dead-body mob that first plays a timed fall and then decays into a biomass
 * creature. Two synced integer timers drive it. The fall timer counts down from
 * getFallAnimationTick(), spraying blood each tick, and fires the impact shake and sound when it
 * equals getScreenshakeTick(). After the fall, the decay timer counts up, and at DECAY_TICKS
 * turnToFlesh spawns a SmallDeficientFormEntity sized from this body and removes the corpse.
 * vanish() is the shared removal effect, also used when the corpse is on fire, in lava, or used
 * with either of two items; subclasses tune timing, sound and shake through the getters at the
 * end.
 */
package net.peltevo.entity.categories;

import mod.chloeprime.aaaparticles.api.common.AAALevel;

import net.asestefan.screenshake.ScreenShakeUtils;
import net.asestefan.utils.ParticleUtils;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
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
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.network.NetworkHooks;
import net.peltevo.dotf.config.DawnOfTheFloodConfig;
import net.peltevo.entity.custom.organic.SmallDeficientFormEntity;
import net.peltevo.registry.EntityRegistry;
import net.peltevo.registry.ParticleRegistry;
import net.peltevo.registry.ParticleResourceRegistry;
import net.peltevo.registry.SoundRegistry;
import net.peltevo.util.BlockUtils;
import net.peltevo.util.PerformanceEngine;

public abstract class CorpseEntity extends Monster {
    /**
     * Frames left in the fall animation, decremented once per tick; kept in synced entity data so
     * clients read the same value.
     */
    private static final EntityDataAccessor<Integer> FALL_TIMER = SynchedEntityData.m_135353_(CorpseEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Ticks spent decaying since the fall ended; it only starts counting once FALL_TIMER is 0.
     */
    private static final EntityDataAccessor<Integer> DECAY_TIMER = SynchedEntityData.m_135353_(CorpseEntity.class, EntityDataSerializers.f_135028_);
    /**
     * 400 ticks is 20 seconds at the normal 20 ticks per second.
     */
    private static final int DECAY_TICKS = 400;


    //constructor
    protected CorpseEntity(EntityType<? extends Monster> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
        // Each corpse adds itself to the shared FLOOD_FORMS collection, which LivingBodyEntity
        // checks so it neither targets fellow forms nor takes damage from their projectiles.
        EntityRegistry.FLOOD_FORMS.add(this);
    }


    //non-override

    public void summonFloodParticle() {
        // Particles are sent only from the server level, which broadcasts them; on the client this
        // does nothing.
        if (m_9236_() instanceof ServerLevel server) {
            server.m_8767_(ParticleRegistry.FLOOD_BLOOD_SPLASH.get(), m_20208_(0.25), m_20187_() + 0.25, m_20262_(0.25), 2, 0.1, 0.2, 0.1, ParticleUtils.getDownwardsSmallSpread(f_19796_));
        }
    }
    private void handleBiomassCreation(){
        float w =this.m_20205_();
        float h = this.m_20206_();
        // Mass grows with the square of the body's width plus height: width 0.6 and height 1.8
        // give 75 * 2.4 * 2.4 = 432.
        int resultedMass = (int)(75 *(w+h)*(w+h));
        //summon biomass entity
        SmallDeficientFormEntity smallDeficientFormEntity = new SmallDeficientFormEntity(EntityRegistry.SMALL_DEFICIENT_FORM.get(),m_9236_());
        smallDeficientFormEntity.m_146884_(this.m_20182_());
        smallDeficientFormEntity.setOrganicMass(resultedMass);
        // The previous mass is set to 80% of the current one, so 432 gives (int) 345.6 = 345.
        smallDeficientFormEntity.setPrevOrganicMass((int) (resultedMass*0.8));
        smallDeficientFormEntity.m_21563_().m_24964_(this.m_20154_());
        this.m_9236_().m_7967_(smallDeficientFormEntity);
    }
    /**
     * Runs the biomass spawn first, while this corpse's position and size are still readable, and
     * calls discard last; vanish() adds blood, particles and a second set of the same sounds.
     */
    private void turnToFlesh() {
        handleBiomassCreation();
        m_9236_().m_5594_(null, m_20183_(), SoundEvents.f_12609_, SoundSource.HOSTILE, 1.0f, 0.95f);
        m_9236_().m_5594_(null, m_20183_(), getBurnedSound(), SoundSource.HOSTILE, 1.2f, 0.5f);
        if (m_9236_() instanceof ServerLevel world) {
            world.m_8767_(ParticleTypes.f_123813_, m_20208_(0.25), m_20187_() + 0.25, m_20262_(0.25), PerformanceEngine.getParticleCount(5), 0.1, 0.1, 0.1, ParticleUtils.getDownwardsSmallSpread(f_19796_));
        }
        vanish();
        m_146870_();
    }


    //override
    @Override
    public void m_8097_() {
        // This runs from the entity constructor, before subclass fields are assigned, so overrides
        // of getFallAnimationTick must return a constant.
        super.m_8097_();
        this.f_19804_.m_135372_(FALL_TIMER, getFallAnimationTick());
        this.f_19804_.m_135372_(DECAY_TIMER, 0);
    }
    @Override
    public void m_7380_(CompoundTag compoundTag) {
        super.m_7380_(compoundTag);
        // Both timers are saved so a reloaded corpse resumes its fall or decay where it stopped.
        compoundTag.m_128405_("fallTimer", getFallTimer());
        compoundTag.m_128405_("decayTimer", getDecayTimer());
    }
    @Override
    public void m_7378_(CompoundTag compoundTag) {
        super.m_7378_(compoundTag);
        // A tag without these keys reads 0, so such a corpse skips the fall entirely and begins
        // decaying on its next tick.
        setFallTimer(compoundTag.m_128451_("fallTimer"));
        setDecayTimer(compoundTag.m_128451_("decayTimer"));
    }


    public int getFallTimer() {
        return f_19804_.m_135370_(FALL_TIMER);
    }

    public void setFallTimer(int ticks) {
        f_19804_.m_135381_(FALL_TIMER, ticks);
    }

    public int getDecayTimer() {
        return f_19804_.m_135370_(DECAY_TIMER);
    }
    public void setDecayTimer(int decayTimer) {
        f_19804_.m_135381_(DECAY_TIMER, decayTimer);
    }


    @Override
    public void m_8119_() {
        super.m_8119_();

        // With the default 28, the fall lasts 28 ticks. The tick that brings the timer to 0 does
        // not count toward decay, so conversion comes 400 ticks after that.
        if (getFallTimer() > 0) {
            setFallTimer(getFallTimer() - 1);
            summonFloodParticle();
        } else {
            setDecayTimer(getDecayTimer() + 1);
            // The check is an exact match, so the conversion fires once, on the tick the count
            // reaches 400.
            if (getDecayTimer() == DECAY_TICKS)
                turnToFlesh();
        }

        // This is checked after the decrement, so with the defaults the impact lands on the 17th
        // tick, when the timer goes from 12 to 11.
        if (getFallTimer() == getScreenshakeTick()) {
            if (DawnOfTheFloodConfig.SERVER.corpse_screen_shake_ground.get()) {
                // The shake radius goes through PerformanceEngine, and the intensity is multiplied
                // by the server's configured shake factor.
                ScreenShakeUtils.ScreenShake(m_9236_(), m_20182_(), PerformanceEngine.getShakeRadius(8), getScreenshakeIntensity() * DawnOfTheFloodConfig.SERVER.screenShakeFactor.get().floatValue(), 5, 2);
            }
            m_9236_().m_5594_(null, m_20183_(), SoundRegistry.BODY_FALL.get(), SoundSource.HOSTILE, m_6121_(), getSoundPitch());
        }

        // Fire or lava removes the corpse at once, with the vanish effects but no biomass.
        if (m_6060_() || m_20077_()) {
            vanish();
            m_146870_();
        }
    }

    @Override
    public float m_6121_() {
        // This fixed volume is also the one the impact sound in the tick uses.
        return 1.05f;
    }

    /**
     * Particles are spawned only on the server, but the sounds and blood placement run on
     * whichever side calls this.
     */
    public void vanish() {
        if (m_9236_() instanceof ServerLevel world) {

            if (!PerformanceEngine.hasPerformanceModeOn())
                AAALevel.addParticle(world, true, ParticleResourceRegistry.getTemporaryFloodSmoke().clone().scale(0.15f).position(m_20208_(0.25), m_20188_() + 0.2, m_20262_(0.25)));

            world.m_8767_(ParticleRegistry.GUTS.get(), m_20208_(0.5), m_20187_() + 0.35, m_20262_(0.65), PerformanceEngine.getParticleCount(35), 0.1, 0.2, 0.1, ParticleUtils.getDownwardsSmallSpread(f_19796_));
        }

        m_9236_().m_5594_(null, m_20183_(), SoundEvents.f_12609_, SoundSource.HOSTILE, 1.0f, 0.95f);
        m_9236_().m_5594_(null, m_20183_(), getBurnedSound(), SoundSource.HOSTILE, 1.2f, 0.5f);

        // Blood is generated at every block position the box touches, inclusive. A 0.6 by 0.5 box
        // at (10.5, 64, 10.5), grown by 1, spans x and z 9 to 11 and y 63 to 65, so 27 positions.
        AABB aabb = m_20191_().m_82400_(1.0);

        for (BlockPos blockpos : BlockPos.m_121976_(Mth.m_14107_(aabb.f_82288_), Mth.m_14107_(aabb.f_82289_), Mth.m_14107_(aabb.f_82290_), Mth.m_14107_(aabb.f_82291_), Mth.m_14107_(aabb.f_82292_), Mth.m_14107_(aabb.f_82293_)))
            BlockUtils.generateBlood(this.m_9236_(), blockpos);
    }

    @Override
    public boolean m_142535_(float pFallDistance, float pMultiplier, DamageSource pSource) {
        // Returning false means falling never damages the corpse.
        return false;
    }

    @Override
    protected InteractionResult m_6071_(Player pPlayer, InteractionHand pHand) {
        // Only a main-hand use with one of these two items destroys the corpse; the superclass
        // result is still returned either way.
        if (pHand == InteractionHand.MAIN_HAND && (pPlayer.m_21205_().m_41720_() == Items.f_42409_ || pPlayer.m_21205_().m_41720_() == Items.f_42448_)) {
            vanish();
            m_146870_();
        }
        return super.m_6071_(pPlayer, pHand);
    }
    // only these three damage types can hurt a corpse
    @Override
    public boolean m_6469_(DamageSource pSource, float pAmount) {
        if (pSource.m_276093_(DamageTypes.f_268546_) || pSource.m_276093_(DamageTypes.f_268468_) || pSource.m_276093_(DamageTypes.f_268631_)) {
            return super.m_6469_(pSource, pAmount);
        }
        return false;
    }

    // always reports a full air supply
    @Override
    public int m_20146_() {
        return super.m_6062_();
    }

    @Override
    public boolean m_6785_(double pDistanceToClosestPlayer) {
        // The argument is a squared distance and 16384 is 128 squared, so the corpse counts as
        // removable only when the nearest player is over 128 blocks away.
        return pDistanceToClosestPlayer > 16384.0;
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        // NetworkHooks builds Forge's spawn packet, which clients need for a modded entity type.
        return NetworkHooks.getEntitySpawningPacket(this);
    }


    public SoundEvent getBurnedSound() {
        return SoundEvents.f_271165_;
    }

    /**
     * The start value of FALL_TIMER; it must be greater than getScreenshakeTick() or the impact
     * never plays during the fall.
     */
    public int getFallAnimationTick() {
        return 28;
    }

    /**
     * The fall timer value at which the impact shake and body-fall sound fire.
     */
    public int getScreenshakeTick() {
        return 11;
    }

    public float getScreenshakeIntensity() {
        return 0.5f;
    }

    public float getSoundPitch() {
        return 0.95f;
    }

}
