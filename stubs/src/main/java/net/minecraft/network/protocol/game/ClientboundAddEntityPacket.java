// Stand-in for Minecraft 1.20.1: net.minecraft.network.protocol.game.ClientboundAddEntityPacket.
package net.minecraft.network.protocol.game;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

/** The spawn data of an entity (here only its id and velocity). */
public class ClientboundAddEntityPacket implements net.minecraft.network.protocol.Packet<net.minecraft.network.protocol.game.ClientGamePacketListener> {
    private final int id;
    private final double xa, ya, za;

    public ClientboundAddEntityPacket(Entity entity) {
        id = entity.m_19879_();
        Vec3 v = entity.m_20184_();
        // Kept unclamped here. Minecraft limits each component to ±3.9.
        xa = v.x;
        ya = v.y;
        za = v.z;
    }

    public int m_131496_() { return id; }
    public double m_131503_() { return xa; }
    public double m_131504_() { return ya; }
    public double m_131505_() { return za; }
}
