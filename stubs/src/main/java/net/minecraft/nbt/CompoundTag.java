// Stand-in for Minecraft 1.20.1: net.minecraft.nbt.CompoundTag.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/** A map from names to tags. Getters return the default (0, "", empty) when the key is missing or of another type. */
public class CompoundTag implements net.minecraft.nbt.Tag {
    /**
     * Keeps insertion order, whereas Minecraft's CompoundTag uses a HashMap, so its key order in
     * binary writes and strings is unspecified.
     */
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    @Override public byte m_7060_() { return 10; }
    @Override public CompoundTag m_6426_() {
        CompoundTag c = new CompoundTag();
        tags.forEach((k, v) -> c.tags.put(k, v.m_6426_()));
        return c;
    }
    @Override public String m_7916_() { return toString(); }

    public Set<String> m_128431_() { return tags.keySet(); }
    public boolean m_128456_() { return tags.isEmpty(); }
    public Tag m_128423_(String key) { return tags.get(key); }
    /**
     * Accepts a null tag, unlike Minecraft, which throws IllegalArgumentException for a null
     * value.
     */
    public Tag m_128365_(String key, Tag tag) { return tags.put(key, tag); }
    public void m_128473_(String key) { tags.remove(key); }
    public boolean m_128441_(String key) { return tags.containsKey(key); }
    public boolean m_128425_(String key, int type) {
        Tag t = tags.get(key);
        if (t == null) return false;
        return t.m_7060_() == type || type == 99 && t instanceof ValueTag v && v.isNumber();
    }

    public void m_128344_(String key, byte v) { tags.put(key, new ValueTag((byte) 1, v)); }
    public void m_128405_(String key, int v) { tags.put(key, new ValueTag((byte) 3, v)); }
    public void m_128356_(String key, long v) { tags.put(key, new ValueTag((byte) 4, v)); }
    public void m_128350_(String key, float v) { tags.put(key, new ValueTag((byte) 5, v)); }
    public void m_128347_(String key, double v) { tags.put(key, new ValueTag((byte) 6, v)); }
    public void m_128359_(String key, String v) { tags.put(key, new ValueTag((byte) 8, v)); }
    public void m_128388_(String key, long[] v) { tags.put(key, new ValueTag((byte) 12, v)); }
    public void m_128379_(String key, boolean v) { m_128344_(key, (byte) (v ? 1 : 0)); }
    public void m_128362_(String key, UUID id) {
        long m = id.getMostSignificantBits(), l = id.getLeastSignificantBits();
        tags.put(key, new ValueTag((byte) 11, new int[] {(int) (m >> 32), (int) m, (int) (l >> 32), (int) l}));
    }

    private Number number(String key) { return tags.get(key) instanceof ValueTag v ? v.number() : 0; }
    private Object value(String key, int type) { return tags.get(key) instanceof ValueTag v && v.id == type ? v.value : null; }

    public byte m_128445_(String key) { return number(key).byteValue(); }
    public int m_128451_(String key) { return number(key).intValue(); }
    public long m_128454_(String key) { return number(key).longValue(); }
    public float m_128457_(String key) { return number(key).floatValue(); }
    public double m_128459_(String key) { return number(key).doubleValue(); }
    public boolean m_128471_(String key) { return m_128445_(key) != 0; }
    public String m_128461_(String key) { Object v = value(key, 8); return v == null ? "" : (String) v; }
    public long[] m_128467_(String key) { Object v = value(key, 12); return v == null ? new long[0] : (long[]) v; }
    public CompoundTag m_128469_(String key) { return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag(); }
    /** The list under the key if its elements are of the given type (or it is empty), else an empty list. */
    public ListTag m_128437_(String key, int elementType) {
        return tags.get(key) instanceof ListTag l && (l.isEmpty() || l.m_7264_() == elementType) ? l : new ListTag();
    }
    public UUID m_128342_(String key) {
        if (!(value(key, 11) instanceof int[] a && a.length == 4)) throw new IllegalArgumentException("No UUID under " + key);
        return new UUID((long) a[0] << 32 | a[1] & 0xFFFFFFFFL, (long) a[2] << 32 | a[3] & 0xFFFFFFFFL);
    }

    /** Copies the other compound's entries into this one, merging nested compounds. */
    public CompoundTag m_128391_(CompoundTag other) {
        other.tags.forEach((k, v) -> {
            if (v instanceof CompoundTag oc && tags.get(k) instanceof CompoundTag mine) mine.m_128391_(oc);
            else tags.put(k, v.m_6426_());
        });
        return this;
    }

    @Override public boolean equals(Object o) { return this == o || o instanceof CompoundTag c && c.tags.equals(tags); }
    @Override public int hashCode() { return tags.hashCode(); }
    @Override public String toString() {
        StringBuilder sb = new StringBuilder("{");
        // Keys are written bare, unlike Minecraft, which quotes any key with characters outside
        // its simple set.
        tags.forEach((k, v) -> sb.append(sb.length() > 1 ? "," : "").append(k).append(':').append(v));
        return sb.append('}').toString();
    }
}
