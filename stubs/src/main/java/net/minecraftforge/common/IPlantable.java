// Stand-in for Forge 47 (1.20.1): net.minecraftforge.common.IPlantable.
package net.minecraftforge.common;

public interface IPlantable {
}
