// Stand-in for Minecraft 1.20.1: net.minecraft.world.level.material.MapColor.
package net.minecraft.world.level.material;

public class MapColor {
    public static final MapColor f_283750_ = new MapColor(15, 0xD87F33);
    public static final MapColor f_283784_ = new MapColor(29, 0x191919);
    public static final MapColor f_283818_ = new MapColor(20, 0x993333);
    public static final MapColor f_283825_ = new MapColor(13, 0x7F3FB2);
    public static final MapColor f_283906_ = new MapColor(6, 0xA7A7A7);
    public static final MapColor f_283913_ = new MapColor(28, 0x993333);
    public static final MapColor f_283915_ = new MapColor(7, 0x007C00);

    public final int id;
    public final int col;

    public MapColor(int id, int col) {
        this.id = id;
        this.col = col;
    }
}
