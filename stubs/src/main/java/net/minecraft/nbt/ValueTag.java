// Stand-in for Minecraft 1.20.1: the primitive NBT tags (ByteTag, IntTag, StringTag, ...) as one plain value tag.
package net.minecraft.nbt;

import java.util.Arrays;

final class ValueTag implements Tag {
    final byte id;
    final Object value;

    ValueTag(byte id, Object value) { this.id = id; this.value = value; }

    boolean isNumber() { return id >= 1 && id <= 6; }
    Number number() { return isNumber() ? (Number) value : 0; }

    @Override public byte m_7060_() { return id; }
    @Override public Tag m_6426_() {
        return switch (id) {
            case 7 -> new ValueTag(id, ((byte[]) value).clone());
            case 11 -> new ValueTag(id, ((int[]) value).clone());
            case 12 -> new ValueTag(id, ((long[]) value).clone());
            default -> this;
        };
    }
    /**
     * Numbers lack their suffixes and arrays use Arrays.toString, whereas in Minecraft only string
     * tags skip the SNBT form here.
     */
    @Override public String m_7916_() {
        return switch (id) {
            case 7 -> Arrays.toString((byte[]) value);
            case 11 -> Arrays.toString((int[]) value);
            case 12 -> Arrays.toString((long[]) value);
            default -> String.valueOf(value);
        };
    }
    @Override public boolean equals(Object o) {
        if (!(o instanceof ValueTag t) || t.id != id) return false;
        return switch (id) {
            case 7 -> Arrays.equals((byte[]) value, (byte[]) t.value);
            case 11 -> Arrays.equals((int[]) value, (int[]) t.value);
            case 12 -> Arrays.equals((long[]) value, (long[]) t.value);
            default -> value.equals(t.value);
        };
    }
    @Override public int hashCode() {
        return switch (id) {
            case 7 -> Arrays.hashCode((byte[]) value);
            case 11 -> Arrays.hashCode((int[]) value);
            case 12 -> Arrays.hashCode((long[]) value);
            default -> value.hashCode();
        };
    }
    @Override public String toString() {
        return switch (id) {
            case 1 -> value + "b";
            case 2 -> value + "s";
            case 4 -> value + "L";
            case 5 -> value + "f";
            case 6 -> value + "d";
            // Always double-quoted, whereas Minecraft uses single quotes when the text holds
            // double quotes but no single ones.
            case 8 -> '"' + ((String) value).replace("\\", "\\\\").replace("\"", "\\\"") + '"';
            default -> m_7916_();
        };
    }
}
