package net.peltevo.entity.custom.special;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.entity.IEntityAdditionalSpawnData;
import net.minecraftforge.network.NetworkHooks;

/**
 * A thrown grenade that carries the item it was thrown as, so the renderer can draw it. It can
 * bounce off blocks and stick to the first living entity it hits. The subclasses set it up in
 * their constructors and explode in onDeath; the base removes the grenade once its life is over.
 * The item and settings travel to the client in the spawn data, since the subclasses keep no
 * synced entity data.
 */
public abstract class ThrowableItemEntity extends ThrowableProjectile implements IEntityAdditionalSpawnData {
    private ItemStack item = ItemStack.f_41583_;
    private boolean shouldBounce;
    private float gravityVelocity = 0.03F;
    /**
     * Ticks before the grenade is removed; the default of one minute covers grenades loaded from a
     * save.
     */
    private int maxLife = 20 * 60;

    /**
     * Set by plasma grenades.
     */
    protected boolean isPlasma = false;
    /**
     * While true, the first living entity hit (other than the thrower) holds the grenade.
     */
    protected boolean shouldStick = false;
    /**
     * The entity the grenade is stuck to, or null.
     */
    public LivingEntity attachedEntity;
    /**
     * Offset of the grenade from the attached entity's position at the moment of the hit.
     */
    protected Vec3 hitPos = new Vec3(0.0D, 0.0D, 0.0D);

    public ThrowableItemEntity(EntityType<? extends ThrowableItemEntity> entityType, Level worldIn) {
        super(entityType, worldIn);
    }

    public ThrowableItemEntity(EntityType<? extends ThrowableItemEntity> entityType, Level world, LivingEntity thrower) {
        super(entityType, thrower, world);
    }

    /**
     * The stack is kept as given, not copied. Clients receive it only in the spawn data, so set it
     * before the entity is added.
     */
    public void setItem(ItemStack item) {
        this.item = item;
    }

    public ItemStack getItem() {
        return this.item;
    }

    /**
     * Like the other setters, this must run before the entity is added to reach clients through
     * the spawn data.
     */
    protected void setShouldBounce(boolean shouldBounce) {
        this.shouldBounce = shouldBounce;
    }

    protected void setGravityVelocity(float gravity) {
        this.gravityVelocity = gravity;
    }

    protected void setMaxLife(int maxLife) {
        this.maxLife = maxLife;
    }

    @Override
    protected float m_7139_() {
        return this.gravityVelocity;
    }

    @Override
    protected void m_8097_() {
    }

    /**
     * Called by the subclass when its fuse runs out; also when a grenade that does not bounce hits
     * a block.
     */
    public void onDeath() {
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // One tick after the end of its life, so the subclass's own fuse at maxLife still fires on
        // a live entity.
        if (!this.m_9236_().f_46443_ && this.f_19797_ > this.maxLife) {
            this.m_146870_();
        }
        // This runs on both sides, so each side drops its own attachment when the holder dies.
        if (this.attachedEntity != null && !this.attachedEntity.m_6084_()) {
            // The holder died: the grenade drops from where it was.
            this.attachedEntity = null;
            this.m_20242_(false);
        }
    }

    @Override
    protected void m_6532_(HitResult result) {
        if (result.m_6662_() == HitResult.Type.ENTITY) {
            EntityHitResult entityResult = (EntityHitResult) result;
            // Only the first living entity other than the thrower counts; any other entity hit is
            // ignored here.
            if (this.shouldStick && this.attachedEntity == null && entityResult.m_82443_() instanceof LivingEntity living && living != this.m_19749_()) {
                this.attachedEntity = living;
                // Grenade position minus holder position. With the grenade at (10.5, 65, 3) and
                // the holder at (10, 64, 3), this is (0.5, 1, 0).
                this.hitPos = this.m_20182_().m_82546_(living.m_20182_());
                this.m_20256_(new Vec3(0.0D, 0.0D, 0.0D));
                this.m_20242_(true);
            }
        } else if (result.m_6662_() == HitResult.Type.BLOCK && this.attachedEntity == null) {
            BlockHitResult blockResult = (BlockHitResult) result;
            BlockPos resultPos = blockResult.m_82425_();
            BlockState state = this.m_9236_().m_8055_(resultPos);
            // Only a real impact makes a sound, not a grenade rolling along the ground.
            if (this.m_20184_().m_82553_() > 0.1D) {
                SoundEvent event = state.m_60734_().getSoundType(state, this.m_9236_(), resultPos, this).m_56776_();
                // The sound plays at the hit point, using the struck block's own hit sound.
                this.m_9236_().m_6263_(null, result.m_82450_().f_82479_, result.m_82450_().f_82480_, result.m_82450_().f_82481_, event, SoundSource.AMBIENT, 1.0F, 1.0F);
            }
            if (this.shouldBounce) {
                this.bounce(blockResult.m_82434_());
            } else {
                // onDeath runs before removal, so the subclass explodes while the grenade is still
                // in the world.
                this.onDeath();
                this.m_146870_();
            }
        }
    }

    /**
     * Same damping as the ground bombs: the hit axis reverses at a fraction of its speed.
     */
    private void bounce(Direction direction) {
        switch (direction.m_122434_()) {
            // On an X hit, x reverses at half speed and y and z keep 75%. For example, (0.4, 0.2,
            // 0) becomes (-0.2, 0.15, 0).
            case X -> this.m_20256_(this.m_20184_().m_82542_(-0.5D, 0.75D, 0.75D));
            case Y -> {
                // A fall at (0.4, -0.8, 0) becomes (0.3, 0.2, 0).
                this.m_20256_(this.m_20184_().m_82542_(0.75D, -0.25D, 0.75D));
                // A rebound weaker than one tick of gravity ends the bouncing.
                if (this.m_20184_().m_7098_() < this.m_7139_()) {
                    // A fall at -0.1 rebounds at 0.025, below the default gravity of 0.03, so y is
                    // zeroed.
                    this.m_20256_(this.m_20184_().m_82542_(1.0D, 0.0D, 1.0D));
                }
            }
            case Z -> this.m_20256_(this.m_20184_().m_82542_(0.75D, 0.75D, -0.5D));
        }
    }

    @Override
    public void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
        // An empty item is not written; loading then keeps the empty default.
        if (!this.item.m_41619_()) {
            compound.m_128365_("Item", this.item.m_41739_(new CompoundTag()));
        }
        compound.m_128379_("ShouldBounce", this.shouldBounce);
        compound.m_128350_("GravityVelocity", this.gravityVelocity);
        compound.m_128405_("MaxLife", this.maxLife);
    }

    @Override
    public void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
        if (compound.m_128441_("Item")) {
            this.item = ItemStack.m_41712_(compound.m_128469_("Item"));
        }
        // A missing key reads as false, while missing gravity and life keep their defaults.
        this.shouldBounce = compound.m_128471_("ShouldBounce");
        if (compound.m_128441_("GravityVelocity")) {
            this.gravityVelocity = compound.m_128457_("GravityVelocity");
        }
        if (compound.m_128441_("MaxLife")) {
            this.maxLife = compound.m_128451_("MaxLife");
        }
    }

    @Override
    public void writeSpawnData(FriendlyByteBuf buffer) {
        // Must stay in the same order as readSpawnData reads.
        buffer.m_130055_(this.item);
        buffer.writeBoolean(this.shouldBounce);
        buffer.writeFloat(this.gravityVelocity);
        buffer.writeInt(this.maxLife);
    }

    @Override
    public void readSpawnData(FriendlyByteBuf buffer) {
        this.item = buffer.m_130267_();
        this.shouldBounce = buffer.readBoolean();
        this.gravityVelocity = buffer.readFloat();
        this.maxLife = buffer.readInt();
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        // The Forge spawn packet is what carries writeSpawnData to the client.
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
