// Stand-in for Forge 47 (1.20.1): net.minecraftforge.entity.PartEntity.
package net.minecraftforge.entity;

public abstract class PartEntity<T extends net.minecraft.world.entity.Entity> extends net.minecraft.world.entity.Entity {
}
