/*
 * Server-side bullet that flies in a straight line and checks each tick for a hit along its
 * velocity. It removes itself on impact, after 300 ticks, on touching ground or fluid, or when its
 * chunk leaves the ticking range. A shooter builds it with damage, speed, a falloff flag and a
 * tracer type, then calls shoot to set its velocity. A block hit may shatter fragile-tagged
 * blocks, rings bells and sends particles. An entity hit deals damage from one of five random
 * damage types, pushes the target slightly, disables a raised shield and may add a crit hit.
 */
package net.peltevo.guns.bullet;

import java.util.List;
import java.util.Objects;

import mod.chloeprime.aaaparticles.api.common.AAALevel;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BellBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.ForgeEventFactory;
import net.minecraftforge.network.NetworkHooks;
import net.peltevo.dotf.config.DawnOfTheFloodConfig;
import net.peltevo.guns.gun.GunItem;
import net.peltevo.guns.helper.GunBlockTags;
import net.peltevo.registry.DamageTypeRegistry;
import net.peltevo.registry.EntityRegistry;
import net.peltevo.registry.ParticleResourceRegistry;
import net.peltevo.util.PerformanceEngine;

public class BulletProjectileEntity extends Projectile {
    /**
     * Lifetime in ticks checked in the tick method; 300 ticks is 15 seconds at the standard 20
     * ticks per second.
     */
    protected static final int EXPIRE_TIME = 300;
    private double bulletDamage;
    private float bulletSpeed;
    private boolean damageDecreasesWithDistance;
    /**
     * Written and read under the traceTicks key in save data.
     */
    private int ticks = 0;
    private GunItem.TracerType tracerType;

    /**
     * Constructor with only type and level; gravity is switched off, while damage, speed and
     * tracer type keep their defaults until save data is read.
     */
    public BulletProjectileEntity(EntityType<? extends Projectile> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
        this.m_20242_(true);
    }

    /**
     * Constructor for a fired bullet: it records the owner, which hit filtering, falloff and
     * damage attribution all rely on, and disables gravity.
     */
    public BulletProjectileEntity(LivingEntity owner, Level world, double bulletDamage, float bulletSpeed, boolean damageDecreasesWithDistance, GunItem.TracerType tracerType) {
        super(EntityRegistry.BULLET_PROJECTILE.get(), world);
        this.m_5602_(owner);
        this.m_20242_(true);
        this.bulletDamage = bulletDamage;
        this.bulletSpeed = bulletSpeed;
        this.damageDecreasesWithDistance = damageDecreasesWithDistance;
        this.tracerType = tracerType;
    }

    public double getBulletDamage() {
        return bulletDamage;
    }

    public float getBulletSpeed() {
        return bulletSpeed;
    }

    public boolean doesDamageDecreaseWithDistance() {
        return damageDecreasesWithDistance;
    }

    /**
     * Velocity is the direction scaled by bullet speed, so a unit vector with speed 3 moves 3
     * blocks per tick; a longer vector makes the bullet faster.
     */
    public void shoot(Vec3 rotation) {
        this.m_20256_(rotation.m_82490_(getBulletSpeed()));
    }

    @Override
    protected boolean m_5603_(Entity pTarget) {
        // Excludes the owner so a bullet spawned at the shooter cannot hit them.
        return super.m_5603_(pTarget) && pTarget != this.m_19749_();
    }

    // Remove the bullet once its chunk is outside the server's ticking range
    @Override
    public void m_6043_() {
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            if (!serverLevel.m_7726_().f_8325_.m_143145_().m_183913_(this.m_146902_().m_45588_())) {
                this.m_146870_();
            }
        }
    }

    public void addTracerParticle() {
        // Tracers spawn only on the server and are skipped in performance mode; any tracer type
        // other than NORMAL gets the needler effect.
        if (this.m_9236_() instanceof ServerLevel world && !PerformanceEngine.hasPerformanceModeOn()) {
            if (this.tracerType == GunItem.TracerType.NORMAL) {
                // The registry effect is cloned first so each call scales and positions its own
                // copy.
                AAALevel.addParticle(world, false, ParticleResourceRegistry.getGunNormalTracer().clone().scale(0.12f).rotation(0, 90, 0).position(this.m_20185_(), this.m_20186_(), this.m_20189_()));
            } else {
                AAALevel.addParticle(world, false, ParticleResourceRegistry.getGunNeedlerTracer().clone().scale(0.12f).rotation(0, 90, 0).position(this.m_20185_(), this.m_20186_(), this.m_20189_()));
            }
        }
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // The age check comes first, so an expired bullet neither hits nor moves on its final
        // tick.
        if (this.f_19797_ > EXPIRE_TIME) {
            this.m_146870_();
        } else {
            // Hits are tested along the current velocity before moving, so the segment about to be
            // crossed is checked before the bullet enters it.
            handleHitDetection();
            travel();
            // Ground or fluid contact ends the bullet even when no hit was registered.
            if (this.m_20096_() || isInFluidType()) {
                this.m_146870_();
            }
        }
    }

    public void handleHitDetection() {
        HitResult hitresult = ProjectileUtil.m_278158_(this, this::m_5603_);
        // Impact is handled only for a real hit that the Forge impact event does not cancel.
        if (hitresult.m_6662_() != HitResult.Type.MISS && !ForgeEventFactory.onProjectileImpact(this, hitresult)) {
             this.m_6532_(hitresult);
        }
    }

    public void travel() {
        // Position advances by exactly one velocity step per tick, with no drag applied.
        this.m_146884_(m_20182_().m_82549_(m_20184_()));
        ProjectileUtil.m_37284_(this, 1.0f);
        // Both constructors turn gravity off, so by default this branch is skipped; when gravity
        // is on, vertical speed drops by 0.05 each tick.
        if (!this.m_20068_()) {
            Vec3 vec34 = this.m_20184_();
            this.m_20334_(vec34.f_82479_, vec34.f_82480_ - 0.05F, vec34.f_82481_);
        }
    }

    public DamageSource getDamage() {
        // Falls back to the bullet itself as the attacker when there is no owner.
        Entity entity = this.m_19749_() == null ? this : this.m_19749_();
        final List<DamageSource> damageSources = List.of(
                DamageTypeRegistry.player_bullet_damage1(this, entity),
                DamageTypeRegistry.player_bullet_damage2(this, entity),
                DamageTypeRegistry.player_bullet_damage3(this, entity),
                DamageTypeRegistry.player_bullet_damage4(this, entity),
                DamageTypeRegistry.player_bullet_damage5(this, entity));
        final int length = damageSources.size();
        // nextInt(5) gives an index from 0 to 4, so each of the five damage types is equally
        // likely on every call.
        return damageSources.get(this.f_19796_.m_188503_(length));
    }

    @Override
    protected void m_6532_(HitResult hitresult) {
        super.m_6532_(hitresult);
    }

    @Override
    public boolean m_142391_() {
        // Bullets removed because their chunk unloaded are not saved, so they vanish instead of
        // resuming after a reload.
        return super.m_142391_() && !Objects.equals(this.m_146911_(), RemovalReason.UNLOADED_TO_CHUNK);
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128347_("BulletDamage", getBulletDamage());
        tag.m_128350_("BulletSpeed", getBulletSpeed());
        // Age is stored so the 300-tick expiry carries on across reloads.
        tag.m_128405_("Age", this.f_19797_);
        tag.m_128405_("traceTicks", ticks);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        bulletDamage = tag.m_128459_("BulletDamage");
        bulletSpeed = tag.m_128457_("BulletSpeed");
        // Restoring the tick counter keeps the expiry check consistent with the saved age.
        this.f_19797_ = tag.m_128451_("Age");
        ticks = tag.m_128451_("traceTicks");
    }

    @Override
    protected void m_8060_(BlockHitResult pResult) {
        super.m_8060_(pResult);
        BlockPos pos = pResult.m_82425_();
        BlockState state = this.m_9236_().m_8055_(pos);
        Vec3 hitVec = pResult.m_82450_();
        Block block = state.m_60734_();
       
        // --- Handle Fragile Blocks ---
        if (DawnOfTheFloodConfig.SERVER.enableGlassBreaking.get() && state.m_204336_(GunBlockTags.Blocks.FRAGILE)) { // Check if feature enabled and block has the tag
            // Chance inversely related to hardness (harder blocks less likely to break)
            float destroySpeed = state.m_60800_(this.m_9236_(), pos); // Get hardness
            // Negative destroy speed marks unbreakable blocks, so those never shatter.
            if (destroySpeed >= 0) { // Avoid breaking indestructible blocks
                // Example: a base chance of 0.6 on hardness 0.3 gives 0.6 / 1.3, about 0.46; at
                // hardness 0 the chance equals the base.
                float chance = DawnOfTheFloodConfig.SERVER.fragileBaseBreakChance.get().floatValue() / (destroySpeed + 1.0f); // Chance adjusted by hardness
                // Breaking happens only off the client, comparing a float in [0, 1) to the chance,
                // so a chance of 1 or more always breaks.
                if (!this.m_9236_().f_46443_ && this.f_19796_.m_188501_() < chance) {
                    // Break the block, potentially dropping items based on config
                    this.m_9236_().m_46961_(pos, DawnOfTheFloodConfig.SERVER.fragileBlockDrops.get());
                }
            }
        }
        // --- End Fragile Block Handling ---
        if (block instanceof BellBlock bell) {
            // Rings the bell from the face the bullet struck.
            bell.m_49712_(this.m_9236_(), pos, pResult.m_82434_());
        }
        // Add particle effect for any block hit
        if (this.m_9236_() instanceof ServerLevel world) {
            // Sends four particles at a random x and z within one block either side of the hit
            // point, at the exact hit height, with zero spread and speed.
            world.m_8767_(ParticleTypes.f_123762_, hitVec.f_82479_-1 + this.f_19796_.m_188500_()*2, hitVec.f_82480_, hitVec.f_82481_-1+this.f_19796_.m_188500_()*2, 4, 0, 0, 0, 0.);
        }
        // The bullet is removed after any block hit, even when the block survives.
        this.m_146870_();
    }

    @Override
    protected void m_5790_(EntityHitResult pResult) {
        super.m_5790_(pResult);
        Entity entity = pResult.m_82443_();
        // Apply general damage and knockback if it's a LivingEntity
        if (entity instanceof LivingEntity livingEntity) {
            // Example with falloff: 10 damage at a target 4 blocks from the shooter leaves 6,
            // measured at impact rather than from the distance flown.
            double farDamage = getBulletDamage();
            if (doesDamageDecreaseWithDistance() && this.m_19749_() != null) {
                // Damage falls by one per block between shooter and target, so it can reach zero
                // or below at long range.
                farDamage -= this.m_19749_().m_20270_(livingEntity);
            }
            DamageSource damagesource = getDamage();
            livingEntity.m_6469_(damagesource, (float) farDamage);
            // knockback
            double dx = -Math.cos(Math.toRadians(livingEntity.m_146908_() + 90));
            double dz = -Math.sin(Math.toRadians(livingEntity.m_146908_() + 90));
            // Strength 0.05 keeps the push small.
            livingEntity.m_147240_(0.05D, dx, dz);
            // Records the owner, cast to a living entity, as the target's last attacker.
            livingEntity.m_6703_((LivingEntity) m_19749_());
        }
        // Bullets disable a raised shield
        if (pResult.m_82443_() instanceof Player player) {
            // The shield is disabled only while the player is actively blocking.
            if (player.m_21254_()) {
                player.m_36384_(true);
            }
        }
        // Random critical hit deals the bullet damage again
        if (DawnOfTheFloodConfig.SERVER.gun_bullet_crit.get() && Math.random() <= DawnOfTheFloodConfig.SERVER.gun_bullet_crit_chance.get() && entity instanceof LivingEntity livingEntity) {
            DamageSource damagesource = getDamage();
            // Uses the full bullet damage, ignoring distance falloff, and picks a fresh random
            // damage type.
            livingEntity.m_6469_(damagesource, (float) (getBulletDamage()));
        }
        // Removed after any entity hit, living or not.
        this.m_146870_();
    }

    @Override
    public boolean m_6060_() {
        return false;
    }

    @Override
    @SuppressWarnings("deprecation")
    public Packet<ClientGamePacketListener> m_5654_() {
        // Forge builds the spawn packet so clients create this modded entity.
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
