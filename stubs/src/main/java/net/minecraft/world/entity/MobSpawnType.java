// Stand-in for Minecraft 1.20.1: net.minecraft.world.entity.MobSpawnType.
package net.minecraft.world.entity;

public enum MobSpawnType {
    /**
     * Only some of the game's constants, in another order.
     */
    NATURAL, PATROL, EVENT, STRUCTURE, JOCKEY, MOB_SUMMONED, SPAWNER;
}
