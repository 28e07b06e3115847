// Stand-in for Minecraft 1.20.1: net.minecraft.world.damagesource.DamageSource.
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

/** A damage type plus the entity that caused it, the entity that dealt it (e.g. a projectile) and a position. */
public class DamageSource {
    private final Holder<DamageType> type;
    private final Entity causingEntity;
    private final Entity directEntity;
    private final Vec3 position;

    public DamageSource(Holder<DamageType> type, Entity directEntity, Entity causingEntity, Vec3 position) {
        this.type = type;
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
        this.position = position;
    }
    public DamageSource(Holder<DamageType> type, Entity directEntity, Entity causingEntity) { this(type, directEntity, causingEntity, null); }
    public DamageSource(Holder<DamageType> type, Vec3 position) { this(type, null, null, position); }
    public DamageSource(Holder<DamageType> type, Entity entity) { this(type, entity, entity); }
    public DamageSource(Holder<DamageType> type) { this(type, null, null); }

    public Entity m_7639_() { return causingEntity; }
    public Entity m_7640_() { return directEntity; }
    public Vec3 m_7270_() { return position != null ? position : directEntity != null ? directEntity.m_20182_() : null; }
    public DamageType m_269150_() { return type.m_203334_(); }
    public String m_19385_() { return type.m_203334_().msgId(); }
    public boolean m_276093_(ResourceKey<DamageType> key) { return type instanceof Holder.Reference<DamageType> r && key.equals(r.m_205785_()); }
    public boolean m_269533_(TagKey<DamageType> tag) { return type.m_203656_(tag); }

    @Override public String toString() { return "DamageSource (" + m_19385_() + ")"; }
}
