// Stand-in for Minecraft 1.20.1: net.minecraft.nbt.Tag.
package net.minecraft.nbt;

/** An NBT value. Type ids as in Minecraft: 1 byte, 2 short, 3 int, 4 long, 5 float, 6 double,
 *  7 byte array, 8 string, 9 list, 10 compound, 11 int array, 12 long array; 99 in contains() means any number. */
public interface Tag {
    byte m_7060_();
    Tag m_6426_();
    String m_7916_();
}
