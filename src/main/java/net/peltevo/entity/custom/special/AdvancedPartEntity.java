/*
 * Provides one hitbox piece of a multi-part entity, owned by a parent that is both an Entity and a
 * GeoPartEntity. The part keeps a world position in synced entity data, saves it as three floats,
 * and sends damage to the parent's hurtIndividualParts along with itself. It reports a fixed size
 * for every pose, is pickable, and counts as the same entity as its parent.
 */
package net.peltevo.entity.custom.special;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.entity.PartEntity;
import net.peltevo.client.special.GeoPartEntity;

import org.joml.Vector3f;

public class AdvancedPartEntity<T extends Entity & GeoPartEntity<T>> extends PartEntity<T> {

    /**
     * Synced vector holding the part's world position; it starts at zero until setGlobalPos is
     * called.
     */
    private static final EntityDataAccessor<Vector3f> GLOBAL_POS = SynchedEntityData.m_135353_(AdvancedPartEntity.class, EntityDataSerializers.f_268676_);
    private static final Vector3f VECTOR_ZERO = new Vector3f(0, 0, 0);
    public final T parentMob;
    public final String name;
    public final String hitboxBoneIdentifier;
    private final EntityDimensions size;
    private final float damageFactor;

    public AdvancedPartEntity(T pParentMob, String pName, String hitboxBoneIdentifier, float pWidth, float pHeight, float pDamageFactor) {
        super(pParentMob);
        // The size must be assigned before the m_6210_ refresh, because m_6972_ returns this field
        // and would otherwise see null.
        this.size = EntityDimensions.m_20395_(pWidth, pHeight);
        this.m_6210_();
        this.parentMob = pParentMob;
        this.name = pName;
        this.hitboxBoneIdentifier = hitboxBoneIdentifier;
        this.damageFactor = pDamageFactor;
    }

    @Override
    protected void m_8097_() {
        // This runs from the base constructor before any instance field is assigned, so only
        // static values such as VECTOR_ZERO are usable here.
        f_19804_.m_135372_(GLOBAL_POS, VECTOR_ZERO);
    }

    @Override
    protected void m_7378_(CompoundTag pCompound) {
        // Reads the same three float keys that m_7380_ writes and pushes them through the synced
        // setter, so a loaded position also reaches clients.
        float xPos = pCompound.m_128457_("xPos");
        float yPos = pCompound.m_128457_("yPos");
        float zPos = pCompound.m_128457_("zPos");
        this.setGlobalPos(new Vector3f(xPos, yPos, zPos));
    }

    @Override
    protected void m_7380_(CompoundTag pCompound) {
        pCompound.m_128350_("xPos", this.getGlobalPos().x());
        pCompound.m_128350_("yPos", this.getGlobalPos().y());
        pCompound.m_128350_("zPos", this.getGlobalPos().z());
    }

    public Vec3 getHitboxPosition() {
        return new Vec3(this.getGlobalPos());
    }

    public Vector3f getGlobalPos() {
        return f_19804_.m_135370_(GLOBAL_POS);
    }

    public void setGlobalPos(Vector3f globalPos) {
        f_19804_.m_135381_(GLOBAL_POS, globalPos);
    }

    @Override
    public boolean m_6087_() {
        return true;
    }

    /**
     * Returns the parent's pick result.
     */
    @Nullable
    @Override
    public ItemStack m_142340_() {
        return parentMob.m_142340_();
    }

    /**
     * Passes the damage on to the parent unless this part is invulnerable to the source.
     */
    @Override
    public boolean m_6469_(DamageSource pSource, float pAmount) {
        // Invulnerability is checked first, and the parent is not called at all when the part
        // ignores the source; otherwise the parent decides the outcome and receives this part so
        // it can apply per-part handling.
        return !m_6673_(pSource) && parentMob.hurtIndividualParts(this, pSource, pAmount);
    }

    /**
     * Returns true if the given entity is this part or its parent.
     */
    @Override
    public boolean m_7306_(Entity pEntity) {
        return this == pEntity || parentMob == pEntity;
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        throw new UnsupportedOperationException();
    }

    @Override
    public EntityDimensions m_6972_(Pose pPose) {
        return this.size;
    }

    @Override
    public boolean m_142391_() {
        return false;
    }

    public float getDamageFactor() {
        // Stored per part but not applied in this class; callers such as the parent read it when
        // scaling damage.
        return damageFactor;
    }

    public String getNamespace() {
        return name;
    }

    public String getHitboxBoneIdentifier() {
        return hitboxBoneIdentifier;
    }
}
