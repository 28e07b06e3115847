// Stand-in for Minecraft 1.20.1: net.minecraft.world.level.entity.LevelEntityGetter.
package net.minecraft.world.level.entity;

public interface LevelEntityGetter<T> {
}
