// Stand-in for Minecraft 1.20.1: net.minecraft.world.entity.Entity.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity implements net.minecraftforge.common.capabilities.ICapabilityProvider {
    public interface MoveFunction {
        void m_20372_(Entity entity, double x, double y, double z);
    }
    public enum RemovalReason {
        KILLED, DISCARDED, UNLOADED_TO_CHUNK, UNLOADED_WITH_PLAYER, CHANGED_DIMENSION;
    }

    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();

    private final EntityType<?> type;
    private Level level;
    private int id = ENTITY_COUNTER.incrementAndGet();
    private UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private float yRot, xRot;
    private Vec3 deltaMovement = new Vec3(0.0, 0.0, 0.0);
    private RemovalReason removalReason;
    private boolean onGround;
    private boolean silent, invulnerable, invisible, noGravity, sprinting, swimming;
    private int remainingFireTicks;
    private int airSupply = 300;
    private float maxUpStep = 0.6F;
    private Component customName;
    private EntityDimensions dimensions;
    private final List<Entity> passengers = new ArrayList<>();
    private Entity vehicle;
    private java.util.Collection<net.minecraft.world.entity.item.ItemEntity> captureDrops;

    public final RandomSource f_19796_ = RandomSource.m_216327_();
    public int f_19797_;
    public final SynchedEntityData f_19804_;
    public double f_19854_, f_19855_, f_19856_;
    // xOld, yOld, zOld: the position at the start of the tick
    public double f_19790_, f_19791_, f_19792_;
    public float f_19859_, f_19860_;
    public boolean f_19862_, f_19863_, f_201939_;
    public boolean f_19864_;
    public float f_19787_, f_19867_;
    protected boolean f_19798_;
    public boolean f_19811_;
    public int f_19802_;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.dimensions = type == null ? EntityDimensions.m_20395_(0.6F, 1.8F) : type.m_20680_();
        this.f_19804_ = new SynchedEntityData(this);
        this.m_8097_();
    }

    // ---- identity, type, level
    public Level m_9236_() { return level; }
    public Level m_20193_() { return level; }
    public void setLevel(Level level) { this.level = level; }
    public EntityType<?> m_6095_() { return type; }
    public int m_19879_() { return id; }
    public void m_20234_(int id) { this.id = id; }
    public UUID m_20148_() { return uuid; }
    /**
     * With no registry name this returns the type's text; Minecraft returns null then, and also
     * for types that cannot be saved.
     */
    public String m_20078_() {
        if (type == null) return null;
        net.minecraft.resources.ResourceLocation key = net.minecraftforge.registries.ForgeRegistries.ENTITY_TYPES.getKey(type);
        return key != null ? key.toString() : type.toString();
    }
    public SynchedEntityData m_20088_() { return f_19804_; }
    public RandomSource m_217043_() { return f_19796_; }
    public DamageSources m_269291_() { return level.m_269111_(); }
    public boolean m_7306_(Entity other) { return this == other; }

    // ---- data, saving
    protected void m_8097_() { }
    protected void m_7378_(CompoundTag tag) { }
    protected void m_7380_(CompoundTag tag) { }

    public CompoundTag m_20240_(CompoundTag tag) {
        // Position, motion and rotation go under separate keys here; Minecraft saves the lists
        // Pos, Motion and Rotation and more fields.
        tag.m_128347_("X", x);
        tag.m_128347_("Y", y);
        tag.m_128347_("Z", z);
        tag.m_128347_("MotionX", deltaMovement.f_82479_);
        tag.m_128347_("MotionY", deltaMovement.f_82480_);
        tag.m_128347_("MotionZ", deltaMovement.f_82481_);
        tag.m_128350_("YRot", yRot);
        tag.m_128350_("XRot", xRot);
        tag.m_128379_("OnGround", onGround);
        tag.m_128405_("Fire", remainingFireTicks);
        tag.m_128405_("Air", airSupply);
        tag.m_128379_("Invulnerable", invulnerable);
        tag.m_128379_("Silent", silent);
        tag.m_128379_("NoGravity", noGravity);
        tag.m_128362_("UUID", uuid);
        this.m_7380_(tag);
        return tag;
    }

    public void m_20258_(CompoundTag tag) {
        this.m_6034_(tag.m_128459_("X"), tag.m_128459_("Y"), tag.m_128459_("Z"));
        this.m_20334_(tag.m_128459_("MotionX"), tag.m_128459_("MotionY"), tag.m_128459_("MotionZ"));
        this.yRot = tag.m_128457_("YRot");
        this.xRot = tag.m_128457_("XRot");
        this.onGround = tag.m_128471_("OnGround");
        this.remainingFireTicks = tag.m_128451_("Fire");
        if (tag.m_128441_("Air")) this.airSupply = tag.m_128451_("Air");
        this.invulnerable = tag.m_128471_("Invulnerable");
        this.silent = tag.m_128471_("Silent");
        this.noGravity = tag.m_128471_("NoGravity");
        if (tag.m_128441_("UUID")) this.uuid = tag.m_128342_("UUID");
        this.m_7378_(tag);
    }

    // ---- ticking
    public void m_8119_() { this.m_6075_(); }

    public void m_6075_() {
        // Does here what Minecraft's level does around each tick: moving a rider to its vehicle,
        // saving the old position and rotation and counting f_19797_. Fire only counts down, where
        // Minecraft also hurts a burning entity once a second.
        if (vehicle != null) vehicle.m_7332_(this);
        this.f_19854_ = x; this.f_19855_ = y; this.f_19856_ = z;
        this.f_19859_ = yRot; this.f_19860_ = xRot;
        this.f_19797_++;
        if (remainingFireTicks > 0) remainingFireTicks--;
    }

    // ---- position and rotation
    public double m_20185_() { return x; }
    public double m_20186_() { return y; }
    public double m_20189_() { return z; }
    public double m_20227_(double scale) { return y + dimensions.f_20378_ * scale; }
    public double m_20165_(double scale) { return x + dimensions.f_20377_ * scale; }
    public double m_20246_(double scale) { return z + dimensions.f_20377_ * scale; }
    public double m_20208_(double scale) { return m_20165_((2.0 * f_19796_.m_188500_() - 1.0) * scale); }
    public double m_20262_(double scale) { return m_20246_((2.0 * f_19796_.m_188500_() - 1.0) * scale); }
    public double m_20187_() { return m_20227_(f_19796_.m_188500_()); }
    public float m_20192_() { return dimensions.f_20378_ * 0.85F; }
    public double m_20188_() { return y + m_20192_(); }
    public Vec3 m_146892_() { return new Vec3(x, m_20188_(), z); }
    public Vec3 m_20182_() { return new Vec3(x, y, z); }
    public BlockPos m_20183_() { return BlockPos.m_274561_(x, y, z); }
    public BlockState m_20075_() { return level.m_8055_(m_20183_()); }
    public net.minecraft.world.level.ChunkPos m_146902_() { return new net.minecraft.world.level.ChunkPos(m_20183_()); }

    // Forge: moving into another chunk section of the level it is in posts EntityEvent.EnteringSection.
    public void m_6034_(double x, double y, double z) {
        net.minecraft.core.SectionPos old = net.minecraft.core.SectionPos.m_123199_(m_20183_());
        this.x = x; this.y = y; this.z = z;
        net.minecraft.core.SectionPos now = net.minecraft.core.SectionPos.m_123199_(m_20183_());
        if (!old.equals(now) && level != null && level.m_6815_(id) == this)
            net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.EntityEvent.EnteringSection(this, old, now));
    }
    public void m_146884_(Vec3 pos) { m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_); }
    public void m_20219_(Vec3 pos) { m_6027_(pos.f_82479_, pos.f_82480_, pos.f_82481_); }
    public void m_6027_(double x, double y, double z) {
        m_6034_(x, y, z);
        this.f_19854_ = x; this.f_19855_ = y; this.f_19856_ = z;
    }
    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        m_6027_(x, y, z);
        m_146922_(yRot); m_146926_(xRot);
        this.f_19859_ = yRot; this.f_19860_ = xRot;
    }
    public void m_6021_(double x, double y, double z) { m_7678_(x, y, z, yRot, xRot); }

    public float m_146908_() { return yRot; }
    public float m_146909_() { return xRot; }
    public void m_146922_(float yRot) { this.yRot = yRot; }
    public void m_146926_(float xRot) { this.xRot = xRot; }
    public float m_6080_() { return 0.0F; }
    public void m_5616_(float yHeadRot) { }
    public void m_5618_(float yBodyRot) { }
    public void m_146867_() { this.f_19859_ = yRot; this.f_19860_ = xRot; }

    public void m_7618_(net.minecraft.commands.arguments.EntityAnchorArgument.Anchor anchor, Vec3 target) {
        // Angles are not wrapped here, so yaw falls in (-270, 90]; Minecraft wraps both into -180
        // to 180.
        Vec3 from = anchor == net.minecraft.commands.arguments.EntityAnchorArgument.Anchor.EYES ? m_146892_() : m_20182_();
        double dx = target.f_82479_ - from.f_82479_, dy = target.f_82480_ - from.f_82480_, dz = target.f_82481_ - from.f_82481_;
        double h = Math.sqrt(dx * dx + dz * dz);
        m_146926_((float) -Math.toDegrees(Math.atan2(dy, h)));
        m_146922_((float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F);
        m_5616_(m_146908_());
        this.f_19860_ = m_146909_();
        this.f_19859_ = m_146908_();
    }

    /**
     * partialTick is ignored here; Minecraft blends the old and current rotation by it.
     */
    public Vec3 m_20252_(float partialTick) { return m_20171_(xRot, yRot); }
    public Vec3 m_20154_() { return m_20252_(1.0F); }
    protected final Vec3 m_20171_(float xRot, float yRot) {
        double p = Math.toRadians(xRot), w = Math.toRadians(-yRot);
        double cp = Math.cos(p);
        return new Vec3(Math.sin(w) * cp, -Math.sin(p), Math.cos(w) * cp);
    }

    public double m_20275_(double x, double y, double z) {
        double dx = this.x - x, dy = this.y - y, dz = this.z - z;
        return dx * dx + dy * dy + dz * dz;
    }
    public double m_20238_(Vec3 v) { return m_20275_(v.f_82479_, v.f_82480_, v.f_82481_); }
    public double m_20280_(Entity e) { return m_20275_(e.x, e.y, e.z); }
    public float m_20270_(Entity e) { return (float) Math.sqrt(m_20280_(e)); }

    // ---- motion
    public Vec3 m_20184_() { return deltaMovement; }
    public void m_20256_(Vec3 v) { this.deltaMovement = v; }
    public void m_20334_(double x, double y, double z) { this.deltaMovement = new Vec3(x, y, z); }
    public void m_5997_(double x, double y, double z) {
        this.deltaMovement = new Vec3(deltaMovement.f_82479_ + x, deltaMovement.f_82480_ + y, deltaMovement.f_82481_ + z);
    }
    public void m_7334_(Entity other) {
        // Both are always pushed here; Minecraft skips riders of the same vehicle and entities
        // without physics, and moves neither side that carries riders or cannot be pushed.
        double dx = other.x - x, dz = other.z - z;
        double d = Math.max(Math.abs(dx), Math.abs(dz));
        if (d >= 0.01) {
            d = Math.sqrt(d);
            dx /= d; dz /= d;
            double f = Math.min(1.0, 1.0 / d) * 0.05;
            m_5997_(-dx * f, 0.0, -dz * f);
            other.m_5997_(dx * f, 0.0, dz * f);
        }
    }
    // No physics: the movement is applied as is.
    public void m_6478_(MoverType type, Vec3 movement) {
        m_6034_(x + movement.f_82479_, y + movement.f_82480_, z + movement.f_82481_);
    }
    public void m_19920_(float amount, Vec3 input) {
        // Input is dropped only below length 1e-7 here; Minecraft drops it when the squared length
        // is below 1e-7, a length under about 3.2e-4.
        double len = Math.sqrt(input.f_82479_ * input.f_82479_ + input.f_82480_ * input.f_82480_ + input.f_82481_ * input.f_82481_);
        if (len < 1.0E-7) return;
        double s = amount / Math.max(1.0, len);
        double ix = input.f_82479_ * s, iy = input.f_82480_ * s, iz = input.f_82481_ * s;
        double sin = Math.sin(Math.toRadians(yRot)), cos = Math.cos(Math.toRadians(yRot));
        m_5997_(ix * cos - iz * sin, iy, iz * cos + ix * sin);
    }
    public void m_274367_(float step) { this.maxUpStep = step; }

    // ---- size
    public EntityDimensions m_6972_(Pose pose) { return type == null ? dimensions : type.m_20680_(); }
    public void m_6210_() { this.dimensions = m_6972_(Pose.STANDING); }
    public float m_20205_() { return dimensions.f_20377_; }
    public float m_20206_() { return dimensions.f_20378_; }
    public AABB m_20191_() {
        double w = dimensions.f_20377_ / 2.0;
        return new AABB(x - w, y, z - w, x + w, y + dimensions.f_20378_, z + w);
    }

    // ---- state flags
    public boolean m_20096_() { return onGround; }
    public boolean onGround() { return onGround; }
    public boolean m_20069_() { return f_19798_; }
    /**
     * Always false here; Minecraft reports whether the entity touches lava.
     */
    public boolean m_20077_() { return false; }
    /**
     * Same as touching water here; Minecraft also needs the eyes under water.
     */
    public boolean m_5842_() { return f_19798_; }
    // isEyeInFluid: whether the fluid at eye height carries the tag
    public boolean m_204029_(net.minecraft.tags.TagKey<net.minecraft.world.level.material.Fluid> tag) {
        return m_9236_().m_6425_(BlockPos.m_274561_(m_20185_(), m_20188_(), m_20189_())).m_205070_(tag);
    }
    public boolean m_20072_() { return f_19798_; }
    public boolean m_6069_() { return swimming; }
    public void m_20282_(boolean swimming) { this.swimming = swimming; }
    public boolean m_6067_() { return swimming; }
    public void m_5844_() { }
    public boolean m_6063_() { return true; }
    public boolean m_20067_() { return silent; }
    public void m_20225_(boolean silent) { this.silent = silent; }
    public boolean m_20068_() { return noGravity; }
    public void m_20242_(boolean noGravity) { this.noGravity = noGravity; }
    public boolean m_20145_() { return invisible; }
    public void m_6842_(boolean invisible) { this.invisible = invisible; }
    public boolean m_20142_() { return sprinting; }
    public boolean isSprinting() { return sprinting; }
    public void m_6858_(boolean sprinting) { this.sprinting = sprinting; }
    public void m_20331_(boolean invulnerable) { this.invulnerable = invulnerable; }
    public boolean m_5833_() { return false; }
    public boolean m_146899_() { return false; }
    public boolean m_6109_() { return !level.f_46443_; }
    public boolean m_6094_() { return false; }
    public boolean m_6087_() { return false; }
    public boolean m_5829_() { return false; }
    public boolean m_7337_(Entity other) { return other.m_5829_() && !m_20365_(other); }
    public boolean m_142066_() { return true; }
    protected void m_7324_(Entity other) { other.m_7334_(this); }

    // ---- fire and air
    public int m_20094_() { return remainingFireTicks; }
    /**
     * Fire protection does not shorten the time here, as it does for living entities in Minecraft.
     */
    public void m_20254_(int seconds) { if (seconds * 20 > remainingFireTicks) remainingFireTicks = seconds * 20; }
    public boolean m_6060_() { return remainingFireTicks > 0 && !m_5825_(); }
    public boolean m_5825_() { return type != null && type.m_20672_(); }
    public int m_20146_() { return airSupply; }
    public int m_6062_() { return 300; }
    public boolean m_142535_(float distance, float multiplier, DamageSource source) { return false; }

    // ---- names
    public Component m_7770_() { return customName; }
    public void m_6593_(Component name) { this.customName = name; }
    public boolean m_8077_() { return customName != null; }
    public Component m_7755_() { return customName != null ? customName : Component.m_237115_(type == null ? "entity.unknown" : type.m_20675_()); }
    public Component m_5446_() { return m_7755_(); }
    public void m_213846_(Component message) { }

    // ---- removal
    public boolean m_213877_() { return removalReason != null; }
    public void m_142687_(RemovalReason reason) {
        if (removalReason == null) removalReason = reason;
        // Riding ends for every reason here; Minecraft keeps it when the entity is only unloaded
        // or changes dimension.
        m_20153_();
        if (vehicle != null) m_8127_();
    }
    public void m_146870_() { m_142687_(RemovalReason.DISCARDED); }
    public boolean m_6084_() { return !m_213877_(); }
    public void m_6043_() { }

    // ---- damage and events
    public boolean m_6673_(DamageSource source) { return m_213877_() || invulnerable; }
    public boolean m_6469_(DamageSource source, float amount) {
        if (m_6673_(source)) return false;
        m_5834_();
        return false;
    }
    protected void m_5834_() { this.f_19864_ = true; }
    public void m_7822_(byte id) { }
    public boolean m_7307_(Entity other) { return false; }

    // ---- sound (records nothing, plays nothing)
    public SoundSource m_5720_() { return SoundSource.NEUTRAL; }
    public void m_5496_(SoundEvent sound, float volume, float pitch) { }
    public void m_216990_(SoundEvent sound) { m_5496_(sound, 1.0F, 1.0F); }
    protected void m_7355_(BlockPos pos, BlockState state) { }

    // ---- riding
    public boolean m_20329_(Entity vehicle) {
        // Minecraft also refuses when this entity is further up the vehicle's chain, when either
        // side rejects the pair or when a Forge mount event is cancelled.
        if (vehicle == this || this.vehicle == vehicle) return false;
        if (this.vehicle != null) m_8127_();
        this.vehicle = vehicle;
        vehicle.passengers.add(this);
        return true;
    }
    public void m_8127_() {
        if (vehicle != null) { vehicle.passengers.remove(this); vehicle = null; }
    }
    public void m_20153_() { for (Entity p : new ArrayList<>(passengers)) p.m_8127_(); }
    public Entity m_20202_() { return vehicle; }
    public boolean m_20160_() { return !passengers.isEmpty(); }
    public Entity m_146895_() { return passengers.isEmpty() ? null : passengers.get(0); }
    public Entity m_275832_() { return vehicle; }
    public boolean m_20365_(Entity other) { return vehicle == other || other.vehicle == this; }
    public void m_7332_(Entity passenger) { m_19956_(passenger, Entity::m_6034_); }
    protected void m_19956_(Entity passenger, MoveFunction move) {
        if (passengers.contains(passenger)) move.m_20372_(passenger, x, y + dimensions.f_20378_ * 0.75, z);
    }

    // ---- items dropped
    public net.minecraft.world.entity.item.ItemEntity m_19998_(net.minecraft.world.level.ItemLike item) {
        return m_19983_(new ItemStack(item));
    }
    public net.minecraft.world.entity.item.ItemEntity m_19983_(ItemStack stack) {
        if (stack.m_41619_() || level.f_46443_) return null;
        net.minecraft.world.entity.item.ItemEntity e = new net.minecraft.world.entity.item.ItemEntity(level, x, y, z, stack);
        if (captureDrops != null) captureDrops.add(e);
        else level.m_7967_(e);
        return e;
    }
    // Forge: while a collection is set, dropped items go there instead of into the level.
    public java.util.Collection<net.minecraft.world.entity.item.ItemEntity> captureDrops(java.util.Collection<net.minecraft.world.entity.item.ItemEntity> value) {
        java.util.Collection<net.minecraft.world.entity.item.ItemEntity> old = captureDrops;
        captureDrops = value;
        return old;
    }
    public ItemStack m_142340_() { return null; }

    // ---- network (nothing is sent)
    public net.minecraft.network.protocol.Packet<net.minecraft.network.protocol.game.ClientGamePacketListener> m_5654_() { return null; }
    public void m_141965_(net.minecraft.network.protocol.game.ClientboundAddEntityPacket packet) { }

    // ---- Forge additions
    public void onAddedToWorld() { }
    public void onRemovedFromWorld() { }
    /**
     * These fluid-type checks give fixed answers or the water flag here; Forge's defaults ask the
     * fluid type and the fluid heights around the entity.
     */
    public boolean canSwimInFluidType(net.minecraftforge.fluids.FluidType type) { return false; }
    public boolean canStartSwimming() { return false; }
    public boolean isPushedByFluid(net.minecraftforge.fluids.FluidType type) { return m_6063_(); }
    public boolean isInFluidType() { return f_19798_; }
    public boolean isInFluidType(net.minecraftforge.fluids.FluidType type) { return false; }
    public boolean isEyeInFluidType(net.minecraftforge.fluids.FluidType type) { return false; }
    public boolean canDrownInFluidType(net.minecraftforge.fluids.FluidType type) { return true; }
    public boolean isMultipartEntity() { return false; }
    public net.minecraftforge.entity.PartEntity<?>[] getParts() { return null; }
}
