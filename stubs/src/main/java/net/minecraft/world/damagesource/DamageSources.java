// Stand-in for Minecraft 1.20.1: net.minecraft.world.damagesource.DamageSources.
package net.minecraft.world.damagesource;

import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/** Damage sources of one level; those without an entity are made once, so they can be compared by identity. */
public class DamageSources {
    private final Registry<DamageType> types;
    private final DamageSource inFire, onFire, inWall, cramming;

    public DamageSources(RegistryAccess access) {
        types = access.m_175515_(Registries.f_268580_);
        inFire = source(DamageTypes.f_268631_);
        onFire = source(DamageTypes.f_268468_);
        inWall = source(DamageTypes.key("in_wall"));
        cramming = source(DamageTypes.key("cramming"));
    }

    private DamageSource source(ResourceKey<DamageType> key) { return new DamageSource(types.m_246971_(key)); }
    private DamageSource source(ResourceKey<DamageType> key, Entity direct, Entity causing) { return new DamageSource(types.m_246971_(key), direct, causing); }

    public DamageSource m_269387_() { return inFire; }
    public DamageSource m_269549_() { return onFire; }
    public DamageSource m_269318_() { return inWall; }
    public DamageSource m_269325_() { return cramming; }
    public DamageSource m_269333_(LivingEntity mob) { return source(DamageTypes.key("mob_attack"), mob, mob); }
    public DamageSource m_269075_(Player player) { return source(DamageTypes.key("player_attack"), player, player); }
    public DamageSource m_269299_(Entity projectile, LivingEntity owner) { return source(DamageTypes.key("mob_projectile"), projectile, owner); }
    public DamageSource m_269525_(Entity trident, Entity owner) { return source(DamageTypes.key("trident"), trident, owner); }
}
