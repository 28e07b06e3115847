// Stand-in for Forge 47 (1.20.1): net.minecraftforge.entity.IEntityAdditionalSpawnData.
package net.minecraftforge.entity;

public interface IEntityAdditionalSpawnData {
}
