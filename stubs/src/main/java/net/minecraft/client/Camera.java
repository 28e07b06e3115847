// Stand-in for Minecraft 1.20.1: net.minecraft.client.Camera.
package net.minecraft.client;

import net.minecraft.world.phys.Vec3;

// A position and two angles, set by whoever moves the camera.
public class Camera {
    private Vec3 position = new Vec3(0, 0, 0);
    private float xRot;
    private float yRot;

    // getPosition
    public Vec3 m_90583_() {
        return position;
    }

    public void setPosition(Vec3 position) {
        this.position = position;
    }

    // getXRot
    public float m_90589_() {
        return xRot;
    }

    // getYRot
    public float m_90590_() {
        return yRot;
    }

    /**
     * Stores the angles only; the game's camera also turns its look vectors.
     */
    public void setRotation(float yRot, float xRot) {
        this.yRot = yRot;
        this.xRot = xRot;
    }
}
