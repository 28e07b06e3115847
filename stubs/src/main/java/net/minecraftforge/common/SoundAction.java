// Stand-in for Forge 47 (1.20.1): net.minecraftforge.common.SoundAction.
package net.minecraftforge.common;

/** The name of a sound a fluid type can play (e.g. bucket_fill). */
public record SoundAction(String name) {
    /**
     * New each call; Forge caches one per name.
     */
    public static SoundAction get(String name) { return new SoundAction(name); }
}
