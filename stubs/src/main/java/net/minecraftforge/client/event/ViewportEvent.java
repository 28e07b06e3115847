// Stand-in for Forge 47 (1.20.1): net.minecraftforge.client.event.ViewportEvent.
package net.minecraftforge.client.event;

import com.mojang.blaze3d.shaders.FogShape;

import net.minecraft.client.Camera;
import net.minecraft.client.renderer.FogRenderer;
import net.minecraft.client.renderer.GameRenderer;

/** Client: camera and fog values for a frame, which listeners may change. */
public abstract class ViewportEvent extends net.minecraftforge.eventbus.api.Event {
    private final GameRenderer renderer;
    private final Camera camera;
    private final double partialTick;

    protected ViewportEvent(GameRenderer renderer, Camera camera, double partialTick) {
        this.renderer = renderer;
        this.camera = camera;
        this.partialTick = partialTick;
    }

    public GameRenderer getRenderer() { return renderer; }

    public Camera getCamera() { return camera; }

    public double getPartialTick() { return partialTick; }

    public static class ComputeCameraAngles extends ViewportEvent {
        private float yaw;
        private float pitch;
        private float roll;

        public ComputeCameraAngles(GameRenderer renderer, Camera camera, double partialTick, float yaw, float pitch, float roll) {
            super(renderer, camera, partialTick);
            this.yaw = yaw;
            this.pitch = pitch;
            this.roll = roll;
        }

        public float getYaw() { return yaw; }

        public void setYaw(float value) { yaw = value; }

        public float getPitch() { return pitch; }

        public void setPitch(float value) { pitch = value; }

        public float getRoll() { return roll; }

        public void setRoll(float value) { roll = value; }
    }

    /** The field of view of a frame; usedConfiguredFov is false for the held-item pass. */
    public static class ComputeFov extends ViewportEvent {
        private final boolean usedConfiguredFov;
        private double fov;

        public ComputeFov(GameRenderer renderer, Camera camera, double partialTick, double fov, boolean usedConfiguredFov) {
            super(renderer, camera, partialTick);
            this.fov = fov;
            this.usedConfiguredFov = usedConfiguredFov;
        }

        public double getFOV() { return fov; }

        public void setFOV(double value) { fov = value; }

        public boolean usedConfiguredFov() { return usedConfiguredFov; }
    }

    public static class ComputeFogColor extends ViewportEvent {
        private float red;
        private float green;
        private float blue;

        public ComputeFogColor(Camera camera, float partialTick, float red, float green, float blue) {
            // getRenderer gives null for this event here, unlike Forge, which passes the game
            // renderer.
            super(null, camera, partialTick);
            this.red = red;
            this.green = green;
            this.blue = blue;
        }

        public float getRed() { return red; }

        public void setRed(float value) { red = value; }

        public float getGreen() { return green; }

        public void setGreen(float value) { green = value; }

        public float getBlue() { return blue; }

        public void setBlue(float value) { blue = value; }
    }

    /** Fog distances; a listener must cancel the event for its changes to be used. */
    @net.minecraftforge.eventbus.api.Cancelable
    public static class RenderFog extends ViewportEvent {
        private final FogRenderer.FogMode mode;
        private float farPlaneDistance;
        private float nearPlaneDistance;
        private FogShape fogShape;

        public RenderFog(FogRenderer.FogMode mode, Camera camera, float partialTick, float nearPlaneDistance, float farPlaneDistance, FogShape fogShape) {
            // getRenderer gives null for this event here, unlike Forge, which passes the game
            // renderer.
            super(null, camera, partialTick);
            this.mode = mode;
            this.nearPlaneDistance = nearPlaneDistance;
            this.farPlaneDistance = farPlaneDistance;
            this.fogShape = fogShape;
        }

        public FogRenderer.FogMode getMode() { return mode; }

        public float getFarPlaneDistance() { return farPlaneDistance; }

        public void setFarPlaneDistance(float value) { farPlaneDistance = value; }

        public float getNearPlaneDistance() { return nearPlaneDistance; }

        public void setNearPlaneDistance(float value) { nearPlaneDistance = value; }

        public void scaleFarPlaneDistance(float factor) { farPlaneDistance *= factor; }

        public void scaleNearPlaneDistance(float factor) { nearPlaneDistance *= factor; }

        public FogShape getFogShape() { return fogShape; }

        public void setFogShape(FogShape shape) { fogShape = shape; }
    }
}
