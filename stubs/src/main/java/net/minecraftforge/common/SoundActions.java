// Stand-in for Forge 47 (1.20.1): net.minecraftforge.common.SoundActions.
package net.minecraftforge.common;

public class SoundActions {
}
