/*
 * Holds one shared ParticleEmitterInfo from the AAA Particles library per effect, each pointing at
 * an effect id in the "dotf" namespace, and hands them out through static getters. Every call
 * returns the same instance rather than a new one. The three lightning bolt effects are also
 * gathered into the bolts list.
 */
package net.peltevo.registry;

import java.util.List;

import mod.chloeprime.aaaparticles.api.common.ParticleEmitterInfo;

import net.minecraft.resources.ResourceLocation;

public class ParticleResourceRegistry {
    /**
     * Each id names one of the mod's effect resources; because the fields are private, the getter
     * for each field is the only way to reach it from outside.
     */
    private static final ParticleEmitterInfo WEAPON_SMOKE = new ParticleEmitterInfo(new ResourceLocation("dotf","gun_smoke"));
    private static final ParticleEmitterInfo POD_EXPLOSION_SMOKE = new ParticleEmitterInfo(new ResourceLocation("dotf","pod"));
    private static final ParticleEmitterInfo CARRIER_EXPLOSION_SMOKE = new ParticleEmitterInfo(new ResourceLocation("dotf","carrier"));
    private static final ParticleEmitterInfo TEMPORARY_FLOOD_SMOKE = new ParticleEmitterInfo(new ResourceLocation("dotf", "temporary_flood_smoke"));
    private static final ParticleEmitterInfo NEEDLER_SMOKE = new ParticleEmitterInfo(new ResourceLocation("dotf","needler_smoke"));
    private static final ParticleEmitterInfo SHIP_FALL_EXPLOSION = new ParticleEmitterInfo(new ResourceLocation("dotf","explosion"));
    private static final ParticleEmitterInfo SHIP_FALL_TRAIL = new ParticleEmitterInfo(new ResourceLocation("dotf","ship_fall_trail"));
    private static final ParticleEmitterInfo COMBAT_EXPLOSION = new ParticleEmitterInfo(new ResourceLocation("dotf","explosion_small"));
    private static final ParticleEmitterInfo PLASMA_EXPLOSION = new ParticleEmitterInfo(new ResourceLocation("dotf","plasma_explosion_small"));
    private static final ParticleEmitterInfo PORTAL = new ParticleEmitterInfo(new ResourceLocation("dotf","portal"));
    private static final ParticleEmitterInfo LIGHTNING_BOLT1 = new ParticleEmitterInfo(new ResourceLocation("dotf","lightning_bolt"));
    private static final ParticleEmitterInfo LIGHTNING_BOLT2 = new ParticleEmitterInfo(new ResourceLocation("dotf","lightning_bolt2"));
    private static final ParticleEmitterInfo LIGHTNING_BOLT3 = new ParticleEmitterInfo(new ResourceLocation("dotf","lightning_bolt3"));
    /**
     * The two tracer effects differ only in their effect id; getGunNormalTracer and
     * getGunNeedlerTracer return them.
     */
    private static final ParticleEmitterInfo GUN_NORMAL_TRACER = new ParticleEmitterInfo(new ResourceLocation("dotf","gun_normal_tracer"));
    private static final ParticleEmitterInfo GUN_NEEDLER_TRACER = new ParticleEmitterInfo(new ResourceLocation("dotf","gun_needler_tracer"));
    /**
     * Static fields initialize in declaration order, so this list must stay below the three
     * LIGHTNING_BOLT fields. If it were moved above them, the getters would still return null, and
     * List.of would throw while the class loads. The list is immutable and keeps bolt 1, 2 and 3
     * in that order, so an index from 0 to 2 picks one.
     */
    public static final List<ParticleEmitterInfo> bolts = List.of(getLightningBolt1(), getLightningBolt2(), getLightningBolt3());

    /**
     * Returns the shared instance, not a copy, so every caller uses the same effect definition;
     * the other getters below behave the same way.
     */
    public static ParticleEmitterInfo getWeaponSmoke() {
        return WEAPON_SMOKE;
    }

    public static ParticleEmitterInfo getPodExplosionSmoke() {
        return POD_EXPLOSION_SMOKE;
    }

    public static ParticleEmitterInfo getCarrierExplosionSmoke() {
        return CARRIER_EXPLOSION_SMOKE;
    }

    public static ParticleEmitterInfo getTemporaryFloodSmoke() {
        return TEMPORARY_FLOOD_SMOKE;
    }

    public static ParticleEmitterInfo getNeedlerSmoke() {
        return NEEDLER_SMOKE;
    }

    public static ParticleEmitterInfo getShipFallExplosion() {
        return SHIP_FALL_EXPLOSION;
    }
    public static ParticleEmitterInfo getShipFallTrail() {
        return SHIP_FALL_TRAIL;
    }
    public static ParticleEmitterInfo getCombatExplosion() {
        return COMBAT_EXPLOSION;
    }

    public static ParticleEmitterInfo getPlasmaExplosion() {
        return PLASMA_EXPLOSION;
    }

    public static ParticleEmitterInfo getPortal() {
        return PORTAL;
    }

    public static ParticleEmitterInfo getLightningBolt1() {
        return LIGHTNING_BOLT1;
    }
    public static ParticleEmitterInfo getLightningBolt2() {
        return LIGHTNING_BOLT2;
    }
    public static ParticleEmitterInfo getLightningBolt3() {
        return LIGHTNING_BOLT3;
    }

    public static ParticleEmitterInfo getGunNormalTracer() {
        return GUN_NORMAL_TRACER;
    }
    public static ParticleEmitterInfo getGunNeedlerTracer() {
        return GUN_NEEDLER_TRACER;
    }



}
