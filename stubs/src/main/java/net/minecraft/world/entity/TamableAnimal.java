// Stand-in for Minecraft 1.20.1: net.minecraft.world.entity.TamableAnimal.
package net.minecraft.world.entity;

import java.util.UUID;
import net.minecraft.world.level.Level;

public abstract class TamableAnimal extends net.minecraft.world.entity.animal.Animal {
    /**
     * Plain field here; the game syncs the owner to clients and saves it.
     */
    private UUID ownerUUID;

    protected TamableAnimal(EntityType<? extends TamableAnimal> type, Level level) { super(type, level); }

    public UUID m_21805_() { return ownerUUID; }
    public void m_21816_(UUID owner) { this.ownerUUID = owner; }
    public LivingEntity m_269323_() {
        if (ownerUUID == null) return null;
        for (net.minecraft.world.entity.player.Player p : m_9236_().m_6907_()) if (ownerUUID.equals(p.m_20148_())) return p;
        return null;
    }
}
