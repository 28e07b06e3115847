/*
 * Abstract throwable bomb that counts down a shared explosion timer, spawns pod infectors through
 * explode when the timer runs out, and then removes itself. Subclasses set bouncing, gravity and
 * the timer through the protected setters. writeSpawnData and readSpawnData carry those three
 * values in the same order so both sides start with matching settings. On a block hit it plays the
 * struck block's sound when moving fast enough, and it reflects its velocity along the hit face's
 * axis when bouncing is enabled.
 */
package net.peltevo.entity.custom.special;

import mod.chloeprime.aaaparticles.api.common.AAALevel;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.entity.IEntityAdditionalSpawnData;
import net.minecraftforge.network.NetworkHooks;
import net.peltevo.entity.custom.biomass.PodInfectorEntity;
import net.peltevo.registry.EffectRegistry;
import net.peltevo.registry.EntityRegistry;
import net.peltevo.registry.ParticleRegistry;
import net.peltevo.registry.ParticleResourceRegistry;
import net.peltevo.registry.SoundRegistry;
import net.peltevo.util.PerformanceEngine;

/**
 * A unified abstract bomb entity that handles the general logic for special bombs,
 * including shared explosion ticks (for animations) and bouncing.
 */
public abstract class GroundBombEntity extends ThrowableProjectile implements IEntityAdditionalSpawnData {

  /**
   * When true, a block hit calls bounce. It defaults to false, so subclasses must opt in through
   * setShouldBounce.
   */
  private boolean shouldBounce;
  /**
   * Returned by m_7139_ and also used by bounce as the vertical-speed cutoff. It is sent to
   * clients in the spawn data.
   */
  public float gravityVelocity = 0.03f;
  /**
   * Countdown decremented by m_8119_. explode runs when the value is 1 before the decrement, so
   * the default 20 fires on the 20th call. A value of 0 or below never reaches 1 and never
   * explodes.
   */
  private int explosionTicks = 20;
  /**
   * Starts false, is returned by m_20068_ and is not part of the spawn data.
   */
  public boolean hitGround = false;

  /**
   * The three constructors forward to the matching ThrowableProjectile constructors and set
   * nothing else, leaving the defaults false, 0.03 and 20 until a subclass changes them.
   */
  public GroundBombEntity(EntityType<? extends GroundBombEntity> entityType, Level worldIn) {
    super((EntityType<? extends ThrowableProjectile>) entityType, worldIn);
  }

  public GroundBombEntity(EntityType<? extends GroundBombEntity> entityType, Level world,
      LivingEntity player) {
    super((EntityType<? extends ThrowableProjectile>) entityType, player, world);
  }

  public GroundBombEntity(EntityType<? extends GroundBombEntity> entityType, Level world, double x,
      double y, double z) {
    super((EntityType<? extends ThrowableProjectile>) entityType, x, y, z, world);
  }

  protected void setShouldBounce(boolean shouldBounce) {
    this.shouldBounce = shouldBounce;
  }

  protected void setGravityVelocity(float gravity) {
    this.gravityVelocity = gravity;
  }

  /**
   * Reports the configurable gravityVelocity rather than a fixed value.
   */
  protected float m_7139_() {
    return this.gravityVelocity;
  }

  public int getExplosionTicks() {
    return this.explosionTicks;
  }

  protected void setExplosionTicks(int explosionTicks) {
    this.explosionTicks = explosionTicks;
  }
  
  public void explode() {
    // The loop bound draws a fresh random number on every test, so the loop continues while i is
    // below 1 plus a draw of 0 to 2. At least one pod always spawns, and at most three.
    for (int i = 0; i < (1 + this.f_19796_.m_188503_(3)); ++i) {
      PodInfectorEntity podInfectorEntity = new PodInfectorEntity(EntityRegistry.POD_INFECTOR.get(),
              this.m_9236_()
      );
      // Each pod is placed on the bomb before it is added to the level, then gets FROM_THE_SOURCE
      // for 300 ticks at amplifier 1.
      podInfectorEntity.m_146884_(this.m_20182_());
      this.m_9236_().m_7967_((Entity)podInfectorEntity);
      podInfectorEntity.m_7292_(new MobEffectInstance((MobEffect)EffectRegistry.FROM_THE_SOURCE.get(), 300, 1));
      // The explode sound plays once per pod, at that pod's block position.
      this.m_9236_().m_5594_(null, podInfectorEntity.m_20183_(), (SoundEvent)SoundRegistry.BOMB_EXPLODE.get(), SoundSource.HOSTILE, 1.0f, 1.0f);

      // Particles are emitted only when the level is a ServerLevel, once per pod at the pod's
      // coordinates.
      if (this.m_9236_() instanceof ServerLevel world) {
        // The blood splash count is passed through PerformanceEngine.getParticleCount(40), with
        // zero spread and zero speed.
        world.m_8767_(
            (ParticleOptions)ParticleRegistry.FLOOD_BLOOD_SPLASH.get(),
                podInfectorEntity.m_20185_(),
                podInfectorEntity.m_20186_(),
                podInfectorEntity.m_20189_(),
                PerformanceEngine.getParticleCount(40),
            0.0D,
            0.0D,
            0.0D,
            0.0D
        );
        world.m_8767_(
                ParticleTypes.f_123813_,
                podInfectorEntity.m_20185_(),
                podInfectorEntity.m_20186_(),
                podInfectorEntity.m_20189_(),
            5,
            0.1D,
            0.1D,
            0.1D,
            0.0D
        );

        // The pod explosion smoke template is scaled to 0.75 and placed at the pod's position.
        AAALevel.addParticle(this.m_9236_(), true,
                ParticleResourceRegistry.getPodExplosionSmoke().clone()
                        .scale(0.75F).position(podInfectorEntity.m_20182_())
        );
      }
    }
  }

  @Override
  public void m_8119_() {
    // The superclass step runs first. Explosion and removal happen when explosionTicks is 1, and
    // the decrement still runs afterwards, leaving the timer at 0.
    super.m_8119_();
    if (this.explosionTicks == 1) {
      explode();
      m_142687_(RemovalReason.KILLED);
    }
    if (this.explosionTicks > 0) {
      this.explosionTicks--;
    }
    // When the level's m_5776_ check passes, one blood splash is added 0.25 above the bomb with
    // zero velocity on every call.
    if (this.m_9236_().m_5776_()) {
      this.m_9236_().m_6493_(
              (ParticleOptions)ParticleRegistry.FLOOD_BLOOD_SPLASH.get(), true,
              this.m_20185_(), this.m_20186_() + 0.25, this.m_20189_(),
          0, 0, 0
      );
    }
  }
  
  @Override
  protected void m_6532_(HitResult result) {
    // Only BLOCK results are handled, and any other hit type is ignored here.
    if (result.m_6662_() == HitResult.Type.BLOCK) {
      BlockHitResult blockResult = (BlockHitResult) result;
      BlockPos resultPos = blockResult.m_82425_();
      BlockState state = this.m_9236_().m_8055_(resultPos);
      // The impact sound comes from the sound type of the struck block state.
      final SoundEvent event = state.m_60734_().getSoundType(state, this.m_9236_(), resultPos, this).m_56776_();
      final double speed = m_20184_().m_82553_();
      
      // The sound and game event need a speed above 0.1. For example, a speed of 0.08 plays
      // nothing, but it still bounces if bouncing is enabled.
      if (speed > 0.1) {
        this.m_9236_().m_6263_(null, result.m_82450_().f_82479_, result.m_82450_().f_82480_,
            result.m_82450_().f_82481_, event, SoundSource.AMBIENT, 1.0f, 1.0f);
        this.m_9236_().m_214171_(GameEvent.f_157777_, this.m_20182_(), GameEvent.Context.m_223717_(this));
      }
      if (this.shouldBounce)
        bounce(blockResult.m_82434_());
    }
  }

  /**
   * The axis of the hit face decides the reflection. A hit on X or Z inverts that component at
   * half strength and keeps 75% of the other two. A hit on Y inverts vertical speed at quarter
   * strength. For example, (0.4, -0.8, 0) hitting a Y face becomes (0.3, 0.2, 0).
   */
  private void bounce(Direction direction) {
    switch(direction.m_122434_()) {
      case X:
        m_20256_(m_20184_().m_82542_(-0.5,0.75,0.75));
        break;
      case Y:
        m_20256_(m_20184_().m_82542_(0.75, -0.25, 0.75));
        // A resulting vertical speed below gravityVelocity is zeroed. With 0.03, a rebound of 0.02
        // becomes 0, and so does any negative result, such as a ceiling hit turning 0.4 into -0.1.
        if (m_20184_().m_7098_() < m_7139_()) {
          m_20256_(m_20184_().m_82542_(1, 0, 1));
        }
        break;
      case Z:
        m_20256_(m_20184_().m_82542_(0.75,0.75,-0.5));
        break;
    };
  }

  // Gravity is turned off once the bomb has hit the ground
  @Override
  public boolean m_20068_() {
    return this.hitGround;
  }
  
  @Override
  public void writeSpawnData(FriendlyByteBuf buffer) {
    // The order is the bounce flag, gravity and then the remaining timer. readSpawnData reads the
    // same order, and subclasses append their fields after calling super.
    buffer.writeBoolean(shouldBounce);
    buffer.writeFloat(gravityVelocity);
    buffer.writeInt(explosionTicks);
  }
  
  @Override
  public void readSpawnData(FriendlyByteBuf buffer) {
    shouldBounce = buffer.readBoolean();
    gravityVelocity = buffer.readFloat();
    explosionTicks = buffer.readInt();
  }
  
  @Override
  public Packet<ClientGamePacketListener> m_5654_() {
    // Forge's spawning packet is used so the additional spawn data above is sent along with the
    // entity.
    return NetworkHooks.getEntitySpawningPacket(this);
  }
}
