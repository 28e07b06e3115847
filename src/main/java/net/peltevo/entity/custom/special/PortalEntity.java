/*
 * A model-less entity that acts as a timed portal: on its first server tick it emits a portal
 * particle effect, then counts ticks until portalTicksBeforeSpawn is reached. At that point it
 * spawns a human form and several pod infectors at its position and ends itself with m_146870_().
 * The tick count is saved, so the countdown survives a reload, and turning allowPortalSpawns off
 * ends the portal on its next server tick.
 */
package net.peltevo.entity.custom.special;

import mod.chloeprime.aaaparticles.api.common.AAALevel;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;
import net.peltevo.dotf.config.DawnOfTheFloodConfig;
import net.peltevo.registry.EntityRegistry;
import net.peltevo.registry.ParticleResourceRegistry;
import net.peltevo.registry.SoundRegistry;

/**
 * An otherworldly portal. It has no model (its renderer draws nothing); the portal effect is a
 * particle emitter. Once portalTicksBeforeSpawn ticks have passed it lets a few flood forms
 * through and closes.
 */
public class PortalEntity extends Entity {
    /**
     * Ticks since the portal opened; while it is 0 the particle effect has not yet been emitted.
     */
    private int portalTicks;

    public PortalEntity(EntityType<?> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!(this.m_9236_() instanceof ServerLevel server)) {
            return;
        }
        if (!DawnOfTheFloodConfig.SERVER.allowPortalSpawns.get()) {
            this.m_146870_();
            return;
        }
        // Fires only while the count is still 0, which is the first server tick; a reload with a
        // saved count above 0 does not emit the effect again.
        if (this.portalTicks == 0) {
            AAALevel.addParticle(server, true, ParticleResourceRegistry.getPortal().clone().scale(1.0F).position(this.m_20182_()));
        }
        this.portalTicks++;
        if (this.portalTicks >= DawnOfTheFloodConfig.SERVER.portalTicksBeforeSpawn.get()) {
            this.spawnFlood(server);
            this.m_146870_();
        }
    }

    /**
     * Two to four pod infectors and a human form come through.
     */
    private void spawnFlood(ServerLevel server) {
        // The loop runs pods + 1 times: i = 0 builds the human form and every later i a pod
        // infector, so pods = 3 yields four mobs.
        int pods = 2 + this.f_19796_.m_188503_(3);
        for (int i = 0; i <= pods; i++) {
            Mob mob = (i == 0 ? EntityRegistry.HUMAN_FORM.get() : EntityRegistry.POD_INFECTOR.get()).m_20615_(server);
            // A null from creation skips only that slot; the remaining mobs still spawn.
            if (mob == null) {
                continue;
            }
            mob.m_7678_(this.m_20208_(0.5D), this.m_20186_(), this.m_20262_(0.5D), this.f_19796_.m_188501_() * 360.0F, 0.0F);
            // Spawn setup gets the level's value at the mob's block position and MOB_SUMMONED
            // before m_7967_ adds the mob to the world.
            mob.m_6518_(server, server.m_6436_(mob.m_20183_()), MobSpawnType.MOB_SUMMONED, null, null);
            server.m_7967_(mob);
        }
        // One sound for the whole group, played after the loop.
        server.m_5594_(null, this.m_20183_(), SoundRegistry.ENTITY_FORM_SPAWN.get(), SoundSource.HOSTILE, 1.5F, 0.8F);
    }

    @Override
    protected void m_7378_(CompoundTag pCompound) {
        this.portalTicks = pCompound.m_128451_("portalTicks");
    }

    @Override
    protected void m_7380_(CompoundTag pCompound) {
        pCompound.m_128405_("portalTicks", this.portalTicks);
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        // Forge's spawning packet lets the client create this modded entity type.
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
