/*
 * Bouncing bomb that summons a random monster from a list of entity type ids when its countdown
 * ends. It also leaves an effect cloud and harms nearby living entities that are not in
 * FLOOD_FORMS. The list constructor configures the base bomb, and explode replaces the base pod
 * spawning completely. rotation and prevRotation record a spin that grows with speed. The GeckoLib
 * controller plays the explode animation while the timer is positive and the idle loop once it
 * reaches 0.
 */
package net.peltevo.entity.custom.special;

import java.util.List;

import net.asestefan.utils.ParticleUtils;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.AreaEffectCloud;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.registries.ForgeRegistries;
import net.peltevo.registry.DamageTypeRegistry;
import net.peltevo.registry.EffectRegistry;
import net.peltevo.registry.EntityRegistry;
import net.peltevo.registry.ParticleRegistry;
import net.peltevo.registry.SoundRegistry;
import net.peltevo.util.BlockUtils;
import net.peltevo.util.PerformanceEngine;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public class LinkingLumpEntity extends GroundBombEntity implements GeoEntity {

  private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
  /**
   * rotation accumulates in m_8119_, and prevRotation holds its value from the previous call.
   */
  public float rotation;
  public float prevRotation;
  /**
   * Sent in the spawn data. The list constructor sets it to 1.0, and explode recomputes it from
   * the summoned monster's size.
   */
  private float scaleSize;
  /**
   * Entity type ids as strings. The list is not part of the spawn data and stays null under the
   * type-and-level constructor, so no ally can be summoned in that case.
   */
  private List<? extends String> summonedMobsList;

  public LinkingLumpEntity(EntityType<? extends LinkingLumpEntity> type, Level world) {
    super(type, world);
  }

  /**
   * Turns bouncing on, uses 0.035 gravity and a 40-call countdown, so explode runs on the 40th
   * m_8119_ call.
   */
  public LinkingLumpEntity(Level world, List<? extends String> summonedMobsList) {
    super(EntityRegistry.LINKING_LUMP.get(), world);
    setShouldBounce(true);
    setGravityVelocity(0.035f);
    setExplosionTicks(40);
    setScaleSize(1.0f);
    setSummonedMobsList(summonedMobsList);
  }
  
  public float getScaleSize() {
    return this.scaleSize;
  }
  
  public void setScaleSize(float scaleSize) {
    this.scaleSize = scaleSize;
  }

  public List<? extends String> summonedMobs() {
    return this.summonedMobsList;
  }
  
  public void setSummonedMobsList(List<? extends String> summonedMobsList) {
    this.summonedMobsList = summonedMobsList;
  }

  @Override
  protected void m_8097_() {
    
  }

  @Override
  public void writeSpawnData(FriendlyByteBuf buffer) {
    // scaleSize is appended after the base fields, and readSpawnData reads it at the same position
    // after super.
    super.writeSpawnData(buffer);
    buffer.writeFloat(scaleSize);
  }
  
  @Override
  public void readSpawnData(FriendlyByteBuf buffer) {
    super.readSpawnData(buffer);
    scaleSize = buffer.readFloat();
  }

  @Nullable
  private Entity getRandomAlly() {
    if (summonedMobs() == null || summonedMobs().isEmpty()) return null;

    final int randInt = this.f_19796_.m_188503_(summonedMobs().size());
    final String randEntity = summonedMobs().get(randInt);

    final EntityType<?> entityType = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(randEntity));

    if (entityType != null) {
      return entityType.m_20615_(this.m_9236_());
    }
    return null;
  }
  
  /**
   * The cloud is placed at the bomb's position and carries MobEffects.f_19614_ and DECAY, each for
   * 400 ticks at amplifier 1. Its size and timing values are set before it is added to the level.
   */
  private void spawnLingeringCloud() {
    final AreaEffectCloud cloud = new AreaEffectCloud(this.m_9236_(), this.m_20185_(), this.m_20186_(), this.m_20189_());
    cloud.m_19712_(1.5f);
    cloud.m_19732_(-0.5f);
    cloud.m_19740_(6);
    cloud.m_19734_((int)Mth.m_14107_((double)cloud.m_19748_() / 3.0d * 1.2));
    cloud.m_19738_(-cloud.m_19743_() / cloud.m_19748_());
    cloud.m_19716_(new MobEffectInstance(MobEffects.f_19614_, 400, 1));
    cloud.m_19716_(new MobEffectInstance((MobEffect)EffectRegistry.DECAY.get(), 400, 1));
    
    this.m_9236_().m_7967_(cloud);
  }

  private void burst() {
    // Targets are the entities from m_45933_ in the lump's box after m_82400_(5.0), excluding the
    // lump itself.
    AABB boundingBox =  this.m_20191_().m_82400_(5.0D);
    List<Entity> entities = this.m_9236_().m_45933_(this, boundingBox);

    for(Entity entity : entities) {
      // Each matching living entity gets f_19614_ and DECAY for 200 ticks at amplifier 0 and has
      // f_20883_ copied from f_20885_. It then takes pi/2 (about 1.57) of form_exploded_damage.
      if (entity instanceof LivingEntity livingEntity && !EntityRegistry.FLOOD_FORMS.contains(livingEntity)) {
        livingEntity.m_147207_(new MobEffectInstance(MobEffects.f_19614_, 200, 0), livingEntity);
        livingEntity.m_147207_(new MobEffectInstance((MobEffect)EffectRegistry.DECAY.get(), 200, 0), livingEntity);
        livingEntity.f_20883_ = livingEntity.f_20885_;
        livingEntity.m_6469_(DamageTypeRegistry.form_exploded_damage(this), (float) Math.PI / 2F);
        
        // This runs once per affected entity, always around the lump's own box, so several targets
        // repeat it at the same spot.
        BlockUtils.generateBloodInArea(m_9236_(), this.m_20191_(), 1.0f);
      }
    }

    if (this.m_9236_() instanceof ServerLevel server) {
// Server only. The blood splash rises 1 above the lump with a performance-scaled count of 85,
// spread (0.2, 0.8, 0.4) and speed 0.15, followed by guts with a scaled count of 35.
server.m_8767_(
              ParticleRegistry.FLOOD_BLOOD_SPLASH.get(),
      this.m_20185_(), this.m_20186_() + 1, this.m_20189_(),
              PerformanceEngine.getParticleCount(85),
              0.2D,
              0.8d,
              0.4d,
              0.15d
      );
      
      server.m_8767_(ParticleRegistry.GUTS.get(),
              this.m_20208_(0.50D), this.m_20187_() + 0.35, this.m_20262_(0.65D),
              PerformanceEngine.getParticleCount(35),
              0.1D,
              0.2d,
              0.1d,
              ParticleUtils.getDownwardsSmallSpread(this.f_19796_)
      );
    }
  }
  
  @Override
  public void explode() {
    // Returns at once when m_5776_ passes. Otherwise it plays a sound, summons the ally, emits
    // particles, plays the explode sound, spawns the cloud and then bursts.
    if (this.m_9236_().m_5776_()) return;
    
    Entity entity = getRandomAlly();
    
    this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_12609_, SoundSource.HOSTILE, 1.25f, 1.0f);
    // Only a Monster ally is used. Any other created entity is never added to the level.
    if (entity != null && entity instanceof Monster monster) {
      // The monster is added, then positioned on the lump. It gets three effects for 300 ticks,
      // and m_6518_ is called with MOB_SUMMONED and the local difficulty at its position.
      this.m_9236_().m_7967_(monster);
      monster.m_6034_(this.m_20185_(), this.m_20186_(), this.m_20189_());
      monster.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 300, 1));
      monster.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 300, 1));
      monster.m_7292_(new MobEffectInstance(EffectRegistry.FROM_THE_SOURCE.get(), 300, 0));
      monster.m_6518_((ServerLevel) this.m_9236_(), this.m_9236_().m_6436_(monster.m_20183_()), MobSpawnType.MOB_SUMMONED, null, null);

      // Scale is 1 plus the monster's m_20206_ and m_20205_ summed over 8, capped at 3. For
      // example, 1.95 and 0.6 give about 1.32.
      final float scaleSize = Math.min(1.0f + (monster.m_20206_() + monster.m_20205_()) / 8.0f, 3.0f);

      this.setScaleSize(scaleSize);

      // When the lump's owner is a Monster, the ally takes that owner's m_5448_ as its target.
      if (m_19749_() instanceof Monster) {
        monster.m_6710_(((Monster) m_19749_()).m_5448_());
      }
    }

    // Server-only particles: 11 of the first kind, and 80 of the second with a random spread of 0
    // to 1 per axis.
    if (this.m_9236_() instanceof ServerLevel world) {
      world.m_8767_(
              ParticleTypes.f_123813_,
              this.m_20185_(),
              this.m_20186_(),
              this.m_20189_(),
      11,
      0.15d,
      0.15d,
      0.15d,
          ParticleUtils.getDownwardsSmallSpread(this.f_19796_)
      );

      world.m_8767_(
              ParticleTypes.f_123762_,
              this.m_20185_(),
              this.m_20186_(),
              this.m_20189_(),
      80,
              f_19796_.m_188501_(),
              f_19796_.m_188501_(),
              f_19796_.m_188501_(),
          ParticleUtils.getDownwardsMediumSpread(this.f_19796_)
      );
    }

    this.m_9236_().m_5594_(null, this.m_20183_(), (SoundEvent) SoundRegistry.LINKING_LUMP_EXPLODE.get(), SoundSource.HOSTILE, 1.0f, 1.0f);
    spawnLingeringCloud();
    burst();
  }
  
  @Override
  public void m_8119_() {
    // After the base countdown, rotation grows by 5 times the speed when speed exceeds 0.1. For
    // example, speed 0.4 adds 2.0, and slower lumps keep their current rotation.
    super.m_8119_();

    this.prevRotation = this.rotation;

    double speed = m_20184_().m_82553_();
    if (speed > 0.1) {
      this.rotation += speed * 5;
    }
  }
  
  @Override
  public void registerControllers(AnimatableManager.ControllerRegistrar controllerV) {
    // The transition length is 1. The explode animation is chosen while getExplosionTicks() is
    // positive, and since the timer starts positive it plays from spawn until the timer reaches 0.
    controllerV.add(new AnimationController<>(this, "controller_linking_lump", 1, event -> {
      if (getExplosionTicks() > 0) {
        return event.setAndContinue(RawAnimation.begin().thenPlay("animation.linking_lump.explode"));
      }
      return event.setAndContinue(RawAnimation.begin().thenLoop("animation.linking_lump.idle"));
    }));
  }
  
  @Override
  public AnimatableInstanceCache getAnimatableInstanceCache() {
    return this.cache;
  }
}
