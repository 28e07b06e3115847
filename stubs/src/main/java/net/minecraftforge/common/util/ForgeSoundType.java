// Stand-in for Forge 47 (1.20.1): net.minecraftforge.common.util.ForgeSoundType.
package net.minecraftforge.common.util;

public class ForgeSoundType extends net.minecraft.world.level.block.SoundType {
}
