// Stand-in for Forge 47 (1.20.1): net.minecraftforge.common.ForgeHooks.
package net.minecraftforge.common;

public class ForgeHooks {
}
