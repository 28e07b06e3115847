/*
 * Needle projectile on BulletProjectileEntity with the NEEDLER tracer type. After the parent's hit
 * handling, striking a living entity plays an impact sound. When that entity's needler spike count
 * is a positive multiple of 7, the projectile also sets off a small server-side blast around
 * itself and an optional smoke effect at the target. Non-living hits add nothing here, and the
 * explode flag is stored with the parent's save data.
 */
package net.peltevo.guns.bullet;

import java.util.List;

import mod.chloeprime.aaaparticles.api.common.AAALevel;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraftforge.network.NetworkHooks;
import net.peltevo.guns.gun.GunItem;
import net.peltevo.registry.ParticleResourceRegistry;
import net.peltevo.registry.SoundRegistry;
import net.peltevo.util.NeedlerSpike;
import net.peltevo.util.PerformanceEngine;

public class BlamiteCrystalEntity extends BulletProjectileEntity
{
    /**
     * Base blast damage is 10 and the box padding is 2.5 blocks.
     */
    private final float explosionDamage = 0.25F * 40F;
    private final float explosionRadius = 0.25F * 10F;

    /**
     * Set when a blast triggers and persisted under "shouldExplode"; x, y and z keep the smoke
     * position of the last blast.
     */
    private boolean explode = false;
    private double x;
    private double y;
    private double z;

    public BlamiteCrystalEntity(LivingEntity owner, Level world, double bulletDamage, float bulletSpeed, boolean doesDamageDecreaseWithDistance)
    {
        // Passes the NEEDLER tracer type to the parent along with damage, speed and the falloff
        // flag.
        super(owner, world, bulletDamage, bulletSpeed, doesDamageDecreaseWithDistance, GunItem.TracerType.NEEDLER);
    }

    public BlamiteCrystalEntity(EntityType<? extends Projectile> entityType, Level level)
    {
        super(entityType, level);
    }

    /**
     * Runs on the server only: plays the blast sound, then damages each living entity in the
     * projectile's bounding box grown 2.5 blocks on every side, using the source returned by
     * getDamage. The search excludes the owner, or the projectile when unowned, so the struck
     * target can take this damage on top of the bullet hit.
     */
    public void createExplosion(Projectile projectile)
    {
        Level level = projectile.m_9236_();
        if(level.f_46443_)
            return;
        level.m_5594_(null, projectile.m_20183_(), SoundRegistry.NEEDLER_SMALL_EXPLODE.get(), SoundSource.PLAYERS,1,1);

        AABB boundingBox = projectile.m_20191_().m_82400_(explosionRadius);
        List<Entity> entities = level.m_45933_(projectile.m_19749_() != null ? projectile.m_19749_() : projectile, boundingBox);

        for (Entity entityIterator : entities)
        {
            if (entityIterator instanceof LivingEntity livingEntity)
            {
                float dist = Math.max(1f, projectile.m_20270_(livingEntity));
                // Damage falls off as 10 / dist: 10 at 1 block, 5 at 2 blocks, 4 at 2.5; closer
                // than 1 block it stays at the base 10.
                livingEntity.m_6469_(getDamage(), explosionDamage * (1f / dist));
            }
        }
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_()
    {
        // Forge's spawning packet lets the client build this entity type.
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    @Override
    protected void m_5790_(EntityHitResult result)
    {
        super.m_5790_(result);
        Entity entity = result.m_82443_();
        // Unlike AbstractBlamiteCrystalEntity, the impact sound plays only for living targets.
        if (entity instanceof LivingEntity livingEntity)
        {
            this.m_9236_().m_5594_(null, entity.m_20183_(), SoundRegistry.NEEDLER_IMPACT.get(), SoundSource.PLAYERS,1,1);
            // Each living target is cast to NeedlerSpike, so living entity types are expected to
            // implement it; one that does not would throw here.
            NeedlerSpike needlerSpike = (NeedlerSpike) livingEntity;

            // Counts 7, 14 and 21 trigger the blast, while 0 and any other values do not.
            if (needlerSpike.IgetNeedlerSpikesShot() > 0 && needlerSpike.IgetNeedlerSpikesShot() % 7 == 0)
            {
                explode = true;
                // The smoke lands within a quarter of the target's width of its centre
                // horizontally, 0.1 below eye height.
                x = livingEntity.m_20208_(0.25);
                y = livingEntity.m_20188_() - 0.1;
                z = livingEntity.m_20262_(0.25);

                createExplosion(this);

                // Performance mode skips only the smoke; the blast damage still applies.
                if(!PerformanceEngine.hasPerformanceModeOn())
                    AAALevel.addParticle(this.m_9236_(), true, ParticleResourceRegistry.getNeedlerSmoke().clone().scale(0.3f).position(x, y, z));
            }
        }

    }

    @Override
    protected void m_7380_(CompoundTag pCompound)
    {
        super.m_7380_(pCompound);
        // Uses the same key that readAdditionalSaveData reads back below.
        pCompound.m_128379_("shouldExplode", explode);
    }

    @Override
    protected void m_7378_(CompoundTag pCompound)
    {
        super.m_7378_(pCompound);
        explode = pCompound.m_128471_("shouldExplode");
    }
}
