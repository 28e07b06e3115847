// Stand-in for Forge 47 (1.20.1): net.minecraftforge.fml.ModList.
package net.minecraftforge.fml;

public class ModList {
}
