/*
 * Builds named damage-type keys in the dotf namespace, and factory methods that turn those keys
 * into DamageSource objects. Every key constant is made once, when the class loads, by create.
 * Each factory passes one key to damageSource or source. Those helpers look the key up through a
 * chain of calls that starts on a given entity, then wrap the result in a new DamageSource. No
 * mutable state is kept, so the methods can be called in any order once an entity is at hand.
 */
package net.peltevo.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

import org.jetbrains.annotations.Nullable;

public class DamageTypeRegistry {
    /**
     * Pairs the fixed dotf namespace with the given path, so create("grenade_damage") names
     * dotf:grenade_damage. The path must be a valid resource path, which means lowercase with no
     * spaces.
     */
    public static ResourceKey<DamageType> create(String key) {
        return ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation("dotf", key));
    }

    /**
     * Keys are plain static values that need no world, but turning one into a DamageSource needs
     * an entity to reach the registry.
     */
    public static final ResourceKey<DamageType> POD_POP_DAMAGE = create("pod_pop_damage");

    public static final ResourceKey<DamageType> ENDERMAN_EXPLOSION_DAMAGE = create("pod_pop_damage");
    /**
     * The eight numbered melee keys are distinct paths, and each has its own factory below.
     */
    public static final ResourceKey<DamageType> FORM_MELEE_DAMAGE1 = create("form_melee_damage1");
    public static final ResourceKey<DamageType> FORM_MELEE_DAMAGE2 = create("form_melee_damage2");
    public static final ResourceKey<DamageType> FORM_MELEE_DAMAGE3 = create("form_melee_damage3");
    public static final ResourceKey<DamageType> FORM_MELEE_DAMAGE4 = create("form_melee_damage4");
    public static final ResourceKey<DamageType> FORM_MELEE_DAMAGE5 = create("form_melee_damage5");
    public static final ResourceKey<DamageType> FORM_MELEE_DAMAGE6 = create("form_melee_damage6");
    public static final ResourceKey<DamageType> FORM_MELEE_DAMAGE7 = create("form_melee_damage7");
    public static final ResourceKey<DamageType> FORM_MELEE_DAMAGE8 = create("form_melee_damage8");
    public static final ResourceKey<DamageType> FORM_EXPLODED_DAMAGE = create("form_exploded_damage");

    public static final ResourceKey<DamageType> GRENADE_DAMAGE = create("grenade_damage");
    /**
     * Bullet keys 1 to 5 and player bullet keys 1 to 5 are two separate sets of paths that follow
     * the same numbering.
     */
    public static final ResourceKey<DamageType> BULLET_DAMAGE1 = create("bullet_damage1");
    public static final ResourceKey<DamageType> BULLET_DAMAGE2 = create("bullet_damage2");
    public static final ResourceKey<DamageType> BULLET_DAMAGE3 = create("bullet_damage3");
    public static final ResourceKey<DamageType> BULLET_DAMAGE4 = create("bullet_damage4");
    public static final ResourceKey<DamageType> BULLET_DAMAGE5 = create("bullet_damage5");
    public static final ResourceKey<DamageType> PLAYER_BULLET_DAMAGE1 = create("player_bullet_damage1");
    public static final ResourceKey<DamageType> PLAYER_BULLET_DAMAGE2 = create("player_bullet_damage2");
    public static final ResourceKey<DamageType> PLAYER_BULLET_DAMAGE3 = create("player_bullet_damage3");
    public static final ResourceKey<DamageType> PLAYER_BULLET_DAMAGE4 = create("player_bullet_damage4");
    public static final ResourceKey<DamageType> PLAYER_BULLET_DAMAGE5 = create("player_bullet_damage5");
    public static final ResourceKey<DamageType> BLEEDING_DAMAGE = create("bleeding_damage");

    //static method for creating damage sources
    public static DamageSource damageSource(Entity pEntity, ResourceKey<DamageType> pResourceKey) {
        // pEntity serves only to reach the registry. The one-argument DamageSource constructor
        // stores no entity, so the source carries nothing but its damage type.
        return new DamageSource(pEntity.m_9236_().m_9598_().m_175515_(Registries.f_268580_).m_246971_(pResourceKey));
    }

    /**
     * Same lookup as the method above, but pDirectEntity is stored in the source, and a null there
     * gives a source with no entity. The melee factories pass the attacker both as pEntity and as
     * pDirectEntity.
     */
    public static DamageSource damageSource(Entity pEntity, ResourceKey<DamageType> pResourceKey, @Nullable Entity pDirectEntity) {
        return new DamageSource(pEntity.m_9236_().m_9598_().m_175515_(Registries.f_268580_).m_246971_(pResourceKey), pDirectEntity);
    }

    /**
     * When pDirectEntity is null the registry is reached through pCausingEntity instead. If both
     * are null, levelEntity is null and the call throws NullPointerException, so callers must
     * supply at least one. Only pCausingEntity is stored in the result.
     */
    public static DamageSource source(@Nullable Entity pDirectEntity, ResourceKey<DamageType> pDamageTypeKey, @Nullable Entity pCausingEntity) {
        // the level is taken from whichever entity is present
        Entity levelEntity = pDirectEntity != null ? pDirectEntity : pCausingEntity;
        return new DamageSource(levelEntity.m_9236_().m_9598_().m_175515_(Registries.f_268580_).m_246971_(pDamageTypeKey), pCausingEntity);
    }


    /**
     * Like form_exploded_damage below, the source records no entity, and pEntity is used only for
     * the registry lookup.
     */
    public static DamageSource pod_pop_damage(Entity pEntity) {
        return damageSource(pEntity, POD_POP_DAMAGE);
    }

    public static DamageSource form_exploded_damage(Entity pEntity) {
        return damageSource(pEntity, FORM_EXPLODED_DAMAGE);
    }

    /**
     * The attacker is passed twice, once to reach the registry and once to be recorded in the
     * source. The same holds for melee variants 2 to 8.
     */
    public static DamageSource form_melee_damage1(LivingEntity pEntity) {
        return damageSource(pEntity, FORM_MELEE_DAMAGE1, pEntity);
    }

    public static DamageSource form_melee_damage2(LivingEntity pEntity) {
        return damageSource(pEntity, FORM_MELEE_DAMAGE2, pEntity);
    }

    public static DamageSource form_melee_damage3(LivingEntity pEntity) {
        return damageSource(pEntity, FORM_MELEE_DAMAGE3, pEntity);
    }

    public static DamageSource form_melee_damage4(LivingEntity pEntity) {
        return damageSource(pEntity, FORM_MELEE_DAMAGE4, pEntity);
    }

    public static DamageSource form_melee_damage5(LivingEntity pEntity) {
        return damageSource(pEntity, FORM_MELEE_DAMAGE5, pEntity);
    }

    public static DamageSource form_melee_damage6(LivingEntity pEntity) {
        return damageSource(pEntity, FORM_MELEE_DAMAGE6, pEntity);
    }

    public static DamageSource form_melee_damage7(LivingEntity pEntity) {
        return damageSource(pEntity, FORM_MELEE_DAMAGE7, pEntity);
    }
    public static DamageSource form_melee_damage8(LivingEntity pEntity) {
        return damageSource(pEntity, FORM_MELEE_DAMAGE8, pEntity);
    }

    /**
     * The entity is recorded in the source, just as in the melee factories.
     */
    public static DamageSource enderman_explosion_damage(LivingEntity entity) {
        return damageSource(entity, ENDERMAN_EXPLOSION_DAMAGE, entity);
    }

    /**
     * Takes a LivingEntity but records no entity in the source, the same as pod_pop_damage.
     */
    public static DamageSource bleeding_damage(LivingEntity pEntity) {
        return damageSource(pEntity, BLEEDING_DAMAGE);
    }

    public static DamageSource grenade_damage(Entity pEntity) {
        return damageSource(pEntity, GRENADE_DAMAGE);
    }

    /**
     * Forwards pThrower as source's pDirectEntity and pBullet as its pCausingEntity. Trace:
     * bullet_damage1(bullet, null) reaches the registry through the bullet and records the bullet.
     * With a thrower given, the registry comes from the thrower and the bullet is still the one
     * recorded.
     */
    public static DamageSource bullet_damage1(Entity pBullet, @Nullable Entity pThrower) {

        return source(pThrower, BULLET_DAMAGE1, pBullet);
    }
    public static DamageSource bullet_damage2(Entity pBullet, @Nullable Entity pThrower) {

        return source(pThrower, BULLET_DAMAGE2, pBullet);
    }
    public static DamageSource bullet_damage3(Entity pBullet, @Nullable Entity pThrower) {

        return source(pThrower, BULLET_DAMAGE3, pBullet);
    }
    public static DamageSource bullet_damage4(Entity pBullet, @Nullable Entity pThrower) {

        return source(pThrower, BULLET_DAMAGE4, pBullet);
    }
    public static DamageSource bullet_damage5(Entity pBullet, @Nullable Entity pThrower) {

        return source(pThrower, BULLET_DAMAGE5, pBullet);
    }

    /**
     * The player bullet factories take exactly the same route through source as bullet_damage1 to
     * bullet_damage5, and differ only in the key.
     */
    public static DamageSource player_bullet_damage1(Entity pBullet, @Nullable Entity pThrower) {
        return source(pThrower, PLAYER_BULLET_DAMAGE1, pBullet);
    }
    public static DamageSource player_bullet_damage2(Entity pBullet, @Nullable Entity pThrower) {
        return source(pThrower, PLAYER_BULLET_DAMAGE2, pBullet);
    }
    public static DamageSource player_bullet_damage3(Entity pBullet, @Nullable Entity pThrower) {
        return source(pThrower, PLAYER_BULLET_DAMAGE3, pBullet);
    }
    public static DamageSource player_bullet_damage4(Entity pBullet, @Nullable Entity pThrower) {
        return source(pThrower, PLAYER_BULLET_DAMAGE4, pBullet);
    }
    public static DamageSource player_bullet_damage5(Entity pBullet, @Nullable Entity pThrower) {
        return source(pThrower, PLAYER_BULLET_DAMAGE5, pBullet);
    }

}
