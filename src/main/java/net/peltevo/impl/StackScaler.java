package net.peltevo.impl;

import net.minecraft.util.RandomSource;

/**
 * Per-entity scale factors on x, y and z, shared by a form and its renderer.
 */
public class StackScaler {
    private float pX;
    private float pY;
    private float pZ;

    public StackScaler(float pX, float pY, float pZ) {
        this.pX = pX;
        this.pY = pY;
        this.pZ = pZ;
    }

    /**
     * Sets each axis to its own random factor between 1 and 1 + range / 10, so range 2.2 gives 1 to 1.22.
     */
    public void randomizeScale(RandomSource random, float range) {
        // Each axis draws separately, so the shape stretches unevenly; a range of 0 keeps all
        // three at exactly 1.
        pX = 1.0f + random.m_188501_() * range / 10.0f;
        pY = 1.0f + random.m_188501_() * range / 10.0f;
        pZ = 1.0f + random.m_188501_() * range / 10.0f;
    }

    public float getpX() {
        return pX;
    }

    public float getpY() {
        return pY;
    }

    public float getpZ() {
        return pZ;
    }

    public void setpX(float pX) {
        this.pX = pX;
    }

    public void setpY(float pY) {
        this.pY = pY;
    }

    public void setpZ(float pZ) {
        this.pZ = pZ;
    }
}
