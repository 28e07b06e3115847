// Stand-in for Forge 47 (1.20.1): net.minecraftforge.network.PlayMessages.
package net.minecraftforge.network;

import net.minecraft.world.entity.Entity;

public class PlayMessages {
    /** The data a client gets to make its copy of a spawned entity. */
    public static class SpawnEntity {
        private final Entity entity;

        public SpawnEntity(Entity entity) { this.entity = entity; }

        public Entity getEntity() { return entity; }

        public int getEntityId() { return entity.m_19879_(); }

        public double getPosX() { return entity.m_20185_(); }

        public double getPosY() { return entity.m_20186_(); }

        public double getPosZ() { return entity.m_20189_(); }
    }
}
