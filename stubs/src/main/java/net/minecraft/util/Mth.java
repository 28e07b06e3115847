// Stand-in for Minecraft 1.20.1: net.minecraft.util.Mth.
package net.minecraft.util;

public class Mth {
    public static final float PI = (float) Math.PI;
    public static final float f_13994_ = (float) Math.sqrt(2.0);

    /**
     * Exact Math.sin and Math.cos are used here, while the game's versions read a precomputed
     * table, so values differ slightly.
     */
    public static float m_14031_(float a) { return (float) Math.sin(a); }
    public static float m_14089_(float a) { return (float) Math.cos(a); }
    public static float m_14116_(float v) { return (float) Math.sqrt(v); }
    public static float sqrt(float v) { return m_14116_(v); }
    public static int m_14107_(double v) { return (int) Math.floor(v); }
    public static int floor(double v) { return m_14107_(v); }
    public static int m_14143_(float v) { return (int) Math.floor(v); }
    public static int m_14165_(double v) { return (int) Math.ceil(v); }
    public static int ceil(double v) { return m_14165_(v); }
    public static float m_14154_(float v) { return Math.abs(v); }
    public static float abs(float v) { return m_14154_(v); }
    public static float m_14036_(float v, float min, float max) { return v < min ? min : Math.min(v, max); }
    public static double m_14136_(double y, double x) { return Math.atan2(y, x); }
    public static double m_14139_(double t, double a, double b) { return a + t * (b - a); }
    public static float m_14179_(float t, float a, float b) { return a + t * (b - a); }
    public static float m_216283_(RandomSource r, float min, float max) { return min >= max ? min : r.m_188501_() * (max - min) + min; }
}
