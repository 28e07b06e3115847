// Stand-in for Minecraft 1.20.1: net.minecraft.world.phys.AABB.
package net.minecraft.world.phys;

public class AABB {
    // SRG (f_82288_..) and Mojang (minX..) names of the same bounds; the mod reads both.
    public final double f_82288_, f_82289_, f_82290_, f_82291_, f_82292_, f_82293_;
    public final double minX, minY, minZ, maxX, maxY, maxZ;

    public AABB(double x1, double y1, double z1, double x2, double y2, double z2) {
        f_82288_ = minX = Math.min(x1, x2);
        f_82289_ = minY = Math.min(y1, y2);
        f_82290_ = minZ = Math.min(z1, z2);
        f_82291_ = maxX = Math.max(x1, x2);
        f_82292_ = maxY = Math.max(y1, y2);
        f_82293_ = maxZ = Math.max(z1, z2);
    }
    public AABB(net.minecraft.core.BlockPos p) {
        this(p.m_123341_(), p.m_123342_(), p.m_123343_(), p.m_123341_() + 1, p.m_123342_() + 1, p.m_123343_() + 1);
    }
    public AABB(Vec3 a, Vec3 b) { this(a.x, a.y, a.z, b.x, b.y, b.z); }

    public static AABB m_82333_(Vec3 v) { return new AABB(v.x, v.y, v.z, v.x + 1, v.y + 1, v.z + 1); }

    public AABB m_82377_(double dx, double dy, double dz) { return new AABB(minX - dx, minY - dy, minZ - dz, maxX + dx, maxY + dy, maxZ + dz); }
    public AABB m_82400_(double d) { return m_82377_(d, d, d); }
    public AABB m_165897_(double dx, double dy, double dz) { return m_82377_(-dx, -dy, -dz); }
    public AABB m_82386_(double dx, double dy, double dz) { return new AABB(minX + dx, minY + dy, minZ + dz, maxX + dx, maxY + dy, maxZ + dz); }
    /** Extends the box in the direction of the vector. */
    public AABB m_82369_(Vec3 v) {
        return new AABB(v.x < 0 ? minX + v.x : minX, v.y < 0 ? minY + v.y : minY, v.z < 0 ? minZ + v.z : minZ,
                v.x > 0 ? maxX + v.x : maxX, v.y > 0 ? maxY + v.y : maxY, v.z > 0 ? maxZ + v.z : maxZ);
    }
    public boolean m_82381_(AABB o) { return minX < o.maxX && maxX > o.minX && minY < o.maxY && maxY > o.minY && minZ < o.maxZ && maxZ > o.minZ; }

    @Override public boolean equals(Object o) {
        // Bounds are compared with ==, so 0.0 matches -0.0 and NaN matches nothing, while
        // Minecraft compares each bound with Double.compare.
        return this == o || o instanceof AABB b && b.minX == minX && b.minY == minY && b.minZ == minZ && b.maxX == maxX && b.maxY == maxY && b.maxZ == maxZ;
    }
    @Override public int hashCode() { return java.util.Objects.hash(minX, minY, minZ, maxX, maxY, maxZ); }
    @Override public String toString() { return "AABB[" + minX + ", " + minY + ", " + minZ + "] -> [" + maxX + ", " + maxY + ", " + maxZ + "]"; }
}
