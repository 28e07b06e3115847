// Stand-in for Forge 47 (1.20.1): net.minecraftforge.common.PlantType.
package net.minecraftforge.common;

public class PlantType {
}
