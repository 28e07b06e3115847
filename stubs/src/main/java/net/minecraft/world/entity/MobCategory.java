// Stand-in for Minecraft 1.20.1: net.minecraft.world.entity.MobCategory.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;

// A class rather than an enum, so that Forge's MobCategory.create can add real constants at run time.
public final class MobCategory {
    private static final List<MobCategory> VALUES = new ArrayList<>();

    /**
     * The game's enum also has AXOLOTLS, UNDERGROUND_WATER_CREATURE and WATER_AMBIENT, which this
     * stub lacks, so WATER_CREATURE and MISC get other ordinals.
     */
    public static final MobCategory MONSTER = new MobCategory("MONSTER", "monster", 70, false, false, 128);
    public static final MobCategory CREATURE = new MobCategory("CREATURE", "creature", 10, true, true, 128);
    public static final MobCategory AMBIENT = new MobCategory("AMBIENT", "ambient", 15, true, false, 128);
    public static final MobCategory WATER_CREATURE = new MobCategory("WATER_CREATURE", "water_creature", 5, true, false, 128);
    public static final MobCategory MISC = new MobCategory("MISC", "misc", -1, true, true, 128);

    private final String name;
    private final String serializedName;
    private final int max;
    private final boolean isFriendly;
    private final boolean isPersistent;
    private final int despawnDistance;
    private final int ordinal;

    private MobCategory(String name, String serializedName, int max, boolean isFriendly, boolean isPersistent, int despawnDistance) {
        this.name = name;
        this.serializedName = serializedName;
        this.max = max;
        this.isFriendly = isFriendly;
        this.isPersistent = isPersistent;
        this.despawnDistance = despawnDistance;
        this.ordinal = VALUES.size();
        VALUES.add(this);
    }

    public static MobCategory create(String name, String serializedName, int max, boolean isFriendly, boolean isPersistent, int despawnDistance) {
        return new MobCategory(name, serializedName, max, isFriendly, isPersistent, despawnDistance);
    }

    public static MobCategory[] values() { return VALUES.toArray(new MobCategory[0]); }
    public String name() { return name; }
    public int ordinal() { return ordinal; }
    public String m_21607_() { return serializedName; }
    public int m_21608_() { return max; }
    public boolean m_21609_() { return isFriendly; }
    public boolean m_21610_() { return isPersistent; }
    public int m_21611_() { return despawnDistance; }
    @Override public String toString() { return name; }
}
