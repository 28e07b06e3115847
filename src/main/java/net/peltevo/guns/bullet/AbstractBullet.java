/*
 * Base projectile for gun bullets. Each tick it checks for a hit along its next step, then moves,
 * in a straight line by default. It is discarded after 300 ticks, on landing, in fluid, or on any
 * block or entity hit. Entity hits deal the stored damage through a randomly chosen bullet damage
 * source, optionally minus one per block of shooter distance, plus a configurable crit. Block hits
 * may break fragile-tagged blocks, ring bells and spawn particles. Damage, speed and age persist
 * in save data, and subclasses extend the hit callbacks.
 */
package net.peltevo.guns.bullet;

import java.util.List;
import java.util.Objects;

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
import net.minecraft.world.entity.ambient.Bat;
import net.minecraft.world.entity.animal.AbstractFish;
import net.minecraft.world.entity.animal.Squid;
import net.minecraft.world.entity.decoration.ArmorStand;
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
import net.peltevo.guns.helper.GunBlockTags;
import net.peltevo.registry.DamageTypeRegistry;
import net.peltevo.registry.EntityRegistry;

import org.jetbrains.annotations.NotNull;

public class AbstractBullet extends Projectile
{
    /**
     * Lifetime in ticks; tick() discards the bullet once tickCount exceeds it.
     */
    protected static final int EXPIRE_TIME = 300;

    /** Damage Dealt */
    private double bulletDamage;

    /** Speed of the bullet */
    private float bulletSpeed;

    /** If the damage of the bullet decrease with distance traveled */
    private boolean damageDecreasesWithDistance;

    /**
     * Damage and speed start at zero here and are filled in by readAdditionalSaveData when
     * loading.
     */
    public AbstractBullet(EntityType<? extends Projectile> entityType, Level level)
    {
        super(entityType, level);
        // Both constructors turn gravity off, so travel() moves the bullet in a straight line
        // unless no-gravity is cleared later.
        this.m_20242_(true);
    }

    /**
     * Creates a bullet of the registered bullet type owned by the shooter; the owner is the point
     * falloff distance is measured from and the attacker credited in getDamage.
     */
    public AbstractBullet(LivingEntity owner, Level world, double bulletDamage, float bulletSpeed, boolean doesDamageDecreaseWithDistance)
    {
        super(EntityRegistry.BULLET_PROJECTILE.get(), world);
        this.m_5602_(owner);
        this.m_20242_(true);

        // pass params
        this.bulletDamage = bulletDamage;
        this.bulletSpeed = bulletSpeed;
        this.damageDecreasesWithDistance = doesDamageDecreaseWithDistance;
    }

    public double getBulletDamage()
    {
        return this.bulletDamage;
    }

    public float getBulletSpeed()
    {
        return this.bulletSpeed;
    }

    public boolean doesDamageDecreaseWithDistance()
    {
        return this.damageDecreasesWithDistance;
    }

    /**
     * Similar to the Projectile shoot, but automatically applies the desired bullet speed.
     */
    public void shoot(Vec3 rotation)
    {
        // Velocity is the direction scaled by the speed, so a unit direction gives speed blocks
        // per tick and a longer vector makes the bullet faster.
        this.m_20256_(rotation.m_82490_(this.getBulletSpeed()));
    }

    /**
     * Provides a filter of entities which bullets should not hit.
     */
    private boolean shootPredicate(LivingEntity liv)
    {
        // Used both to admit living targets in canHitEntity and to gate bullet and crit damage in
        // onHitEntity, so excluded mobs and blacklisted type ids never take bullet damage.
        return !EntityRegistry.FLOOD_FORMS.contains(liv)
                && !(liv instanceof Squid)
                && !(liv instanceof ArmorStand)
                && !(liv instanceof AbstractFish)
                && !(liv instanceof Bat)
                && !DawnOfTheFloodConfig.SERVER.blacklist.get().contains(liv.m_20078_());
    }

    /**
     * Because of the OR, an entity the base check admits is hit even when shootPredicate rejects
     * it; onHitEntity then ends the bullet without damaging that entity.
     */
    @Override
    protected boolean m_5603_(@NotNull Entity target)
    {
        // Any living entity passing shootPredicate or any entity passing the base check can be hit,
        // as long as it is not the owner.
        return (super.m_5603_(target)
                || target instanceof LivingEntity livingEntity && shootPredicate(livingEntity)) && target != m_19749_();
    }

    /**
     * On the server, the bullet is discarded as soon as its chunk leaves entity-ticking range,
     * rather than waiting in an unticked chunk.
     */
    @Override
    public void m_6043_()
    {
        if (this.m_9236_() instanceof ServerLevel serverLevel && !serverLevel.m_7726_().f_8325_.m_143145_().m_183913_(this.m_146902_().m_45588_()))
            this.m_146870_();
    }

    @Override
    public void m_8119_()
    {
        // The base projectile tick runs first, then the age check, so an expired bullet neither
        // tests for hits nor moves.
        super.m_8119_();

        if (this.f_19797_ > EXPIRE_TIME)
        {
            this.m_146870_();
            return;
        }

        // Hits are tested before moving. The ray covers the step from the current position along
        // the current velocity, which travel() then takes, so a target on that segment is hit
        // before the bullet passes it.
        this.handleHitDetection();
        this.travel();

        // Landing on the ground or entering any fluid also ends the bullet.
        if(m_20096_() || isInFluidType())
            this.m_146870_();
    }

    public void handleHitDetection()
    {
        // Gets the result of hit action, returns block entity, etc.
        HitResult hitresult = ProjectileUtil.m_278158_(this, this::m_5603_);

        // MISS results are ignored, and a Forge impact listener that cancels the event stops onHit
        // from running, so the bullet keeps flying.
        if (hitresult.m_6662_() != HitResult.Type.MISS && !ForgeEventFactory.onProjectileImpact(this, hitresult))
        {
            this.m_6532_(hitresult);
        }
    }

    public void travel()
    {
        // Move the bullet
        // pos=pos.add(mot)
        this.m_146884_(this.m_20182_().m_82549_(this.m_20184_()));

        // Turns the bullet to face its velocity fully within one tick.
        ProjectileUtil.m_37284_(this, 1.0F);

        // Apply gravity when enabled
        if (!this.m_20068_())
        {
            Vec3 vector3d = this.m_20184_();
            // Gravity takes 0.05 off vertical velocity each tick, so a level shot falls 0.05,
            // 0.10, then 0.15 blocks per tick over three ticks.
            this.m_20334_(vector3d.f_82479_, vector3d.f_82480_ - (double) 0.05F, vector3d.f_82481_);
        }
    }

    public DamageSource getDamage()
    {
        // The owner is credited as the attacker; an unowned bullet credits itself.
        Entity entity = this.m_19749_() == null ? this : this.m_19749_();
        List<DamageSource> damageSources = List.of(DamageTypeRegistry.bullet_damage1(this, entity), DamageTypeRegistry.bullet_damage2(this, entity),
                DamageTypeRegistry.bullet_damage3(this, entity), DamageTypeRegistry.bullet_damage4(this, entity), DamageTypeRegistry.bullet_damage5(this, entity));
        int length = damageSources.size();
        // All five sources are built on every call and one is picked uniformly with the entity's
        // random; for example, nextInt(5) returning 2 selects bullet_damage3.
        return damageSources.get(f_19796_.m_188503_(length));
    }

    @Override
    protected void m_6532_(@NotNull HitResult hitresult)
    {
        super.m_6532_(hitresult);
    }

    /**
     * No synched data is defined, so damage and speed are not sent to clients through entity data.
     */
    @Override
    protected void m_8097_()
    {

    }

    @Override
    public boolean m_142391_()
    {
        // A bullet removed because its chunk unloaded is not written with that chunk, so it does
        // not return on reload.
        return super.m_142391_() && !Objects.equals(this.m_146911_(), RemovalReason.UNLOADED_TO_CHUNK);
    }

    @Override
    protected void m_7380_(CompoundTag pCompound)
    {
        super.m_7380_(pCompound);
        // These keys must match the ones read back in readAdditionalSaveData; age is kept so the
        // 300-tick limit carries across reloads.
        pCompound.m_128347_("BulletDamage", this.getBulletDamage());
        pCompound.m_128350_("BulletSpeed", this.getBulletSpeed());
        pCompound.m_128405_("Age", this.f_19797_);
    }

    @Override
    protected void m_7378_(CompoundTag pCompound)
    {
        super.m_7378_(pCompound);
        this.bulletDamage = pCompound.m_128459_("BulletDamage");
        this.bulletSpeed = pCompound.m_128457_("BulletSpeed");
        this.f_19797_ = pCompound.m_128451_("Age");
    }

    @Override
    protected void m_8060_(BlockHitResult result)
    {
        super.m_8060_(result);
        BlockPos pos = result.m_82425_();
        BlockState state = this.m_9236_().m_8055_(pos);
        Vec3 hitVec = result.m_82450_();
        Block block = state.m_60734_();

        // Fragile-tag breaking runs only when it is enabled in the server config.
        if (DawnOfTheFloodConfig.SERVER.enableGlassBreaking.get() && state.m_204336_(GunBlockTags.Blocks.FRAGILE))
        {
            float destroySpeed = state.m_60800_(this.m_9236_(), pos);
            // A negative destroy speed marks an unbreakable block, which is therefore never
            // broken.
            if (destroySpeed >= 0)
            {
                // The chance is the base chance divided by hardness plus one: a base of 0.5
                // against hardness 0.3 gives 0.5 / 1.3, about 0.38, and hardness 0 keeps the full
                // base chance.
                float chance = DawnOfTheFloodConfig.SERVER.fragileBaseBreakChance.get().floatValue() / (destroySpeed + 1f);
                // Only the server rolls and breaks the block; whether drops appear comes from
                // config.
                if (!this.m_9236_().f_46443_ && f_19796_.m_188501_() < chance)
                    this.m_9236_().m_46961_(pos, DawnOfTheFloodConfig.SERVER.fragileBlockDrops.get());
            }
        }
        // The bell is passed the struck face's direction.
        if (block instanceof BellBlock bell)
            bell.m_49712_(this.m_9236_(), pos, result.m_82434_());

        // One random point up to a block away in x and z, at the hit height, is shared by all four
        // particles, which have zero spread and speed.
        if(this.m_9236_() instanceof ServerLevel world)
            world.m_8767_(ParticleTypes.f_123762_, hitVec.f_82479_ - 1 + f_19796_.m_188500_() * (double)2, hitVec.f_82480_, hitVec.f_82481_ - 1 + f_19796_.m_188500_() * (double)2, 4, 0.0, 0.0, 0.0, 0.0);
        // Any block hit ends the bullet, whether or not the block broke.
        this.m_146870_();
    }

    @Override
    protected void m_5790_(@NotNull EntityHitResult result)
    {
        super.m_5790_(result);

        Entity entity = result.m_82443_();

        // Damage applies only to living targets that also pass shootPredicate.
        if (entity instanceof LivingEntity livingEntity && shootPredicate(livingEntity))
        {
            double farDamage = this.getBulletDamage();

            // Falloff removes 1 damage per block between shooter and target, e.g. 8 damage at 3
            // blocks deals 5; past 8 blocks the value drops below zero.
            if (this.doesDamageDecreaseWithDistance() && this.m_19749_() != null)
                farDamage -= this.m_19749_().m_20270_(livingEntity);

            DamageSource damagesource = this.getDamage();

            livingEntity.m_6469_(damagesource, (float) farDamage);

            // The knockback direction is built from the target's own yaw, not from the bullet's
            // velocity; at yaw 0 it gives dx 0 and dz -1.
            double dx = -Math.cos(Math.toRadians(livingEntity.m_146908_() + 90));
            double dz = -Math.sin(Math.toRadians(livingEntity.m_146908_() + 90));
            livingEntity.m_147240_(0.05d, dx, dz);
            // Records the shooter as the target's last attacker.
            livingEntity.m_6703_((LivingEntity) this.m_19749_());
        }

        // A blocking player has the shield disabled, whether or not shootPredicate passed.
        if (result.m_82443_() instanceof Player player && player.m_21254_())
        {
            player.m_36384_(true);
        }

        // The crit is a second, independent hit for the full stored damage with no falloff, rolled
        // with Math.random against the configured chance; a chance of 0.1 fires on about one hit
        // in ten.
        if (DawnOfTheFloodConfig.SERVER.gun_bullet_crit.get() && Math.random() <= DawnOfTheFloodConfig.SERVER.gun_bullet_crit_chance.get() && entity instanceof LivingEntity critTarget && shootPredicate(critTarget))
        {
            DamageSource damagesource = this.getDamage();
            critTarget.m_6469_(damagesource, (float) this.getBulletDamage());
        }

        // Every entity hit discards the bullet, even one it did not damage.
        this.m_146870_();
    }

    @Override
    public boolean m_6060_()
    {
        // The bullet never shows the burning overlay.
        return false;
    }

    @NotNull
    @Override
    public Packet<ClientGamePacketListener> m_5654_()
    {
        // Forge's spawning packet lets the client build this custom entity type.
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
