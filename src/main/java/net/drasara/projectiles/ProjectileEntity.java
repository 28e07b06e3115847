/*
 * Each tick, the steps in the branch where f_46443_ is false run first. The bullet is discarded
 * once it passes its age limit. A needle then steers with homeOnTarget and pushes its new course
 * to watching clients through syncMotion. A hit test follows, and on a hit m_5790_ deals damage
 * and knockback, or m_8060_ may break glass; either one discards the bullet. Both sides then move
 * the bullet by its motion, so clients keep advancing it on their own between
 * ClientMotionSyncMessage corrections. The colour lives in synched entity data so that a value set
 * on the server reaches the renderer.
 */
package net.drasara.projectiles;

import java.util.List;

import net.drasara.network.messages.receive.ClientMotionSyncMessage;
import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.PlayMessages;
import net.peltevo.dotf.DawnOfTheFlood;
import net.peltevo.dotf.config.DawnOfTheFloodConfig;
import net.peltevo.registry.DamageTypeRegistry;
import net.peltevo.registry.EntityRegistry;
import net.peltevo.util.ItemUtils;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Bullet fired by the guns and by the gun-holding forms. It flies straight without gravity, hurts
 * the first entity it meets (more on the head), breaks glass if the config allows, and is gone
 * after a few seconds. Needles turn toward the nearest living target ahead of them.
 */
public class ProjectileEntity extends Projectile implements GeoEntity, CustomSyncMotionEntity {
    /**
     * Tint of the bullet as three float channels, each starting at 1.0 in m_8097_ and changed
     * together through setRGB.
     */
    public static final EntityDataAccessor<Float> COLOR_R = SynchedEntityData.m_135353_(ProjectileEntity.class, EntityDataSerializers.f_135029_);
    public static final EntityDataAccessor<Float> COLOR_G = SynchedEntityData.m_135353_(ProjectileEntity.class, EntityDataSerializers.f_135029_);
    public static final EntityDataAccessor<Float> COLOR_B = SynchedEntityData.m_135353_(ProjectileEntity.class, EntityDataSerializers.f_135029_);

    /**
     * Age limit in ticks, compared against f_19797_ with >, so a count of exactly 100 still lets
     * the tick go on.
     */
    private static final int MAX_LIFE = 100;
    /**
     * Search range for needle targets, in blocks, applied to the bullet's box before the entity
     * query.
     */
    private static final double NEEDLE_RANGE = 16.0D;

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Explicit shooter; getShooter falls back to m_19749_ when this is null, as on a bullet built
     * from a spawn packet, where nothing sets it.
     */
    private Entity shooter;
    /**
     * Damage of a body hit; the default of 1.0 stays if damage() is never called.
     */
    private float damage = 1.0F;
    /**
     * Multiplier on a head hit; the default of 1.0 makes a head hit deal the same as a body hit.
     */
    private float headShot = 1.0F;
    private boolean needle;
    private boolean zoom;
    /**
     * Id of the item that fired the bullet; it stays empty until setGunItemId is called.
     */
    private String gunItemId = "";

    public ProjectileEntity(EntityType<? extends ProjectileEntity> entityType, Level level) {
        super(entityType, level);
        this.m_20242_(true);
    }

    public ProjectileEntity(Level level) {
        this(EntityRegistry.PROJECTILE.get(), level);
    }

    /**
     * The packet's contents are not read, so damage, shooter, needle and the other fields keep
     * their defaults on a bullet built this way.
     */
    public ProjectileEntity(PlayMessages.SpawnEntity packet, Level level) {
        this(EntityRegistry.PROJECTILE.get(), level);
    }

    /**
     * Stores the shooter both in the field and through m_5602_, so both paths of getShooter see
     * it.
     */
    public <T extends ProjectileEntity> T shooter(Entity shooter) {
        this.shooter = shooter;
        this.m_5602_(shooter);
        return self();
    }

    public <T extends ProjectileEntity> T damage(float damage) {
        this.damage = damage;
        return self();
    }

    public <T extends ProjectileEntity> T headShot(float headShot) {
        this.headShot = headShot;
        return self();
    }

    public <T extends ProjectileEntity> T isNeedle(boolean needle) {
        this.needle = needle;
        return self();
    }

    /** Whether the shooter was aiming; the renderer hides such a bullet near the shooter's eye. */
    public <T extends ProjectileEntity> T zoom(boolean zoom) {
        this.zoom = zoom;
        return self();
    }

    /**
     * Keeps only the item's id, not the stack.
     */
    public <T extends ProjectileEntity> T setGunItemId(ItemStack stack) {
        this.gunItemId = ItemUtils.getItemId(stack.m_41720_());
        return self();
    }

    /** The fluent setters return the projectile as the type the caller holds (a subclass too). */
    @SuppressWarnings("unchecked")
    private <T extends ProjectileEntity> T self() {
        // The cast is not checked at run time; if a caller names a subclass the bullet is not, a
        // ClassCastException is thrown where the result is used.
        return (T) this;
    }

    public Entity getShooter() {
        return this.shooter != null ? this.shooter : this.m_19749_();
    }

    public boolean isZoom() {
        return this.zoom;
    }

    /**
     * rgb needs at least three entries, in the order red, green, blue; a shorter array throws
     * ArrayIndexOutOfBoundsException before all the channels are set.
     */
    public void setRGB(float[] rgb) {
        this.f_19804_.m_135381_(COLOR_R, rgb[0]);
        this.f_19804_.m_135381_(COLOR_G, rgb[1]);
        this.f_19804_.m_135381_(COLOR_B, rgb[2]);
    }

    /**
     * Sends the bullet along (x, y, z) at the given speed, scattered by spread as a vanilla
     * projectile's inaccuracy.
     */
    public void shoot(Entity shooter, double x, double y, double z, float velocity, float spread) {
        this.shooter(shooter);
        this.m_6686_(x, y, z, velocity, spread);
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(COLOR_R, 1.0F);
        this.f_19804_.m_135372_(COLOR_G, 1.0F);
        this.f_19804_.m_135372_(COLOR_B, 1.0F);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // The life limit, homing and the hit test run only where f_46443_ is false; the movement
        // below runs on both sides.
        if (!this.m_9236_().f_46443_) {
            if (this.f_19797_ > MAX_LIFE) {
                this.m_146870_();
                return;
            }
            // Only a course that homeOnTarget actually changed is sent, so a needle with nothing
            // ahead of it sends no packets.
            if (this.needle && this.homeOnTarget()) {
                this.syncMotion();
            }
            // The hit test uses m_5603_ as its entity filter, so the shooter and other bullets are
            // never hit.
            HitResult hit = ProjectileUtil.m_278158_(this, this::m_5603_);
            if (hit.m_6662_() != HitResult.Type.MISS) {
                this.m_6532_(hit);
                // A hit that discarded the bullet ends the tick here, so the bullet is not moved
                // afterwards.
                if (this.m_213877_()) return;
            }
        }
        Vec3 motion = this.m_20184_();
        // The position advances by the whole motion vector each tick, with no drag applied here.
        this.m_6034_(this.m_20185_() + motion.f_82479_, this.m_20186_() + motion.f_82480_, this.m_20189_() + motion.f_82481_);
        this.m_37283_();
    }

    /** Bends the motion a little toward the nearest living target ahead; true if it changed. */
    private boolean homeOnTarget() {
        Vec3 motion = this.m_20184_();
        // A candidate must be alive, must not be the shooter, and must lie ahead: the dot product
        // of its offset with the current motion has to be positive, so anything beside or behind
        // the bullet (dot of zero or less) is left out.
        List<LivingEntity> targets = this.m_9236_().m_6443_(LivingEntity.class, this.m_20191_().m_82400_(NEEDLE_RANGE),
                target -> target != this.getShooter() && target.m_6084_() && target.m_20182_().m_82546_(this.m_20182_()).m_82526_(motion) > 0);
        LivingEntity nearest = null;
        for (LivingEntity target : targets) {
            // Keeps the candidate with the smallest m_20280_ value; on a tie the earlier one
            // stays, because the test is strict.
            if (nearest == null || target.m_20280_(this) < nearest.m_20280_(this)) nearest = target;
        }
        if (nearest == null) return false;
        // The speed is saved so that the blended direction can be scaled back to it; homing turns
        // the bullet without changing its speed.
        double speed = motion.m_82553_();
        Vec3 toTarget = new Vec3(nearest.m_20185_(), nearest.m_20227_(0.5D), nearest.m_20189_()).m_82546_(this.m_20182_()).m_82541_();
        // The new heading is 80% the old direction and 20% the direction to the target,
        // renormalised. Example: heading (1,0,0) with the target toward (0,0,1) blends to
        // (0.8,0,0.2), which normalises to about (0.970,0,0.243). That is a turn of roughly 14
        // degrees in one tick, and the result is then scaled back to the old speed.
        this.m_20256_(motion.m_82541_().m_82490_(0.8D).m_82549_(toTarget.m_82490_(0.2D)).m_82541_().m_82490_(speed));
        return true;
    }

    @Override
    protected boolean m_5603_(Entity target) {
        // Narrows the base filter so that the shooter and every other ProjectileEntity are never
        // hit; pellets of one shot cannot strike each other.
        return super.m_5603_(target) && target != this.getShooter() && !(target instanceof ProjectileEntity);
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        Entity target = result.m_82443_();
        // Starts from the body damage; only the head test below can change it.
        float amount = this.damage;
        // Anything above a quarter block under the eyes is the head, judged at the height the
        // bullet has where it passes closest to the target's centre.
        if (target instanceof LivingEntity living && DawnOfTheFloodConfig.SERVER.enableHeadShots.get()
                && this.heightAt(living) > living.m_20188_() - 0.25D) {
            // Example: a damage of 8 with a headShot of 1.5 deals 12 on a head hit.
            amount *= this.headShot;
        }
        Entity owner = this.getShooter();
        // The variant picks one of five damage sources; 0 to 3 each have their own case, and any
        // other value uses the fifth.
        int variant = this.f_19796_.m_188503_(5);
        // Player shooters get the player_bullet sources; any other shooter, or none at all, gets
        // the plain bullet ones.
        DamageSource source = owner instanceof Player ? playerBulletDamage(variant, owner) : bulletDamage(variant, owner);
        // f_19802_ is zeroed on the target right before the damage call, so any value left from an
        // earlier hit does not carry into this one.
        target.f_19802_ = 0;
        // Knockback follows only when the damage call returns true. It uses the normalised motion,
        // negated in x and z, with a strength taken from gun_bullet_knockback.
        if (target.m_6469_(source, amount) && target instanceof LivingEntity living) {
            Vec3 motion = this.m_20184_().m_82541_();
            living.m_147240_(DawnOfTheFloodConfig.SERVER.gun_bullet_knockback.get(), -motion.f_82479_, -motion.f_82481_);
        }
        // The bullet is discarded on every entity hit, even when the damage call failed.
        this.m_146870_();
    }

    /**
     * Height of the bullet's path at the point within this tick's step that comes closest to the
     * target, measured in the horizontal plane.
     */
    private double heightAt(Entity target) {
        Vec3 motion = this.m_20184_();
        double horizontal = motion.f_82479_ * motion.f_82479_ + motion.f_82481_ * motion.f_82481_;
        // t projects the target's horizontal offset onto the horizontal motion, as a fraction of
        // one step. Example: a bullet at x=0 with motion (2,-0.4,0) and a target at x=1 gives t =
        // 2/4 = 0.5 and a height of y - 0.2. Motion straight up or down has no horizontal part, so
        // t is set to 0 to avoid dividing by zero.
        double t = horizontal <= 0 ? 0 : ((target.m_20185_() - this.m_20185_()) * motion.f_82479_ + (target.m_20189_() - this.m_20189_()) * motion.f_82481_) / horizontal;
        // t is clamped to 0..1 so the height stays within this tick's step even when the closest
        // point lies before the bullet or beyond the step.
        return this.m_20186_() + Math.max(0, Math.min(1, t)) * motion.f_82480_;
    }

    /**
     * Maps the variant to one of the five player-bullet damage sources.
     */
    private DamageSource playerBulletDamage(int variant, Entity owner) {
        return switch (variant) {
            case 0 -> DamageTypeRegistry.player_bullet_damage1(this, owner);
            case 1 -> DamageTypeRegistry.player_bullet_damage2(this, owner);
            case 2 -> DamageTypeRegistry.player_bullet_damage3(this, owner);
            case 3 -> DamageTypeRegistry.player_bullet_damage4(this, owner);
            default -> DamageTypeRegistry.player_bullet_damage5(this, owner);
        };
    }

    /**
     * Maps the variant to one of the five plain bullet damage sources, used for shooters that are
     * not players.
     */
    private DamageSource bulletDamage(int variant, Entity owner) {
        return switch (variant) {
            case 0 -> DamageTypeRegistry.bullet_damage1(this, owner);
            case 1 -> DamageTypeRegistry.bullet_damage2(this, owner);
            case 2 -> DamageTypeRegistry.bullet_damage3(this, owner);
            case 3 -> DamageTypeRegistry.bullet_damage4(this, owner);
            default -> DamageTypeRegistry.bullet_damage5(this, owner);
        };
    }

    @Override
    protected void m_8060_(BlockHitResult result) {
        BlockPos pos = result.m_82425_();
        BlockState state = this.m_9236_().m_8055_(pos);
        // A block breaks only when its sound type is the glass sound type and the
        // enableGlassBreaking setting is on.
        if (DawnOfTheFloodConfig.SERVER.enableGlassBreaking.get() && state.m_60827_() == SoundType.f_56744_) {
            this.m_9236_().m_46961_(pos, false);
        }
        // Every block hit ends the bullet, whether or not the block broke.
        this.m_146870_();
    }

    @Override
    public void syncMotion() {
        // Sends only where f_46443_ is false; on the other side the call does nothing.
        if (!this.m_9236_().f_46443_) {
            // Goes to every client tracking the bullet and carries its current position and
            // motion, so it must be called after the motion has been changed.
            DawnOfTheFlood.PACKET_HANDLER.send(PacketDistributor.TRACKING_ENTITY.with(() -> this), new ClientMotionSyncMessage(this));
        }
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    /**
     * Registers no animation controllers, so GeckoLib has nothing to play on the bullet.
     */
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar data) {
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }
}
