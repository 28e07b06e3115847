// Stand-in for Forge 47 (1.20.1): net.minecraftforge.client.event.ViewportEvent.
package net.minecraftforge.client.event;

public abstract class ViewportEvent extends net.minecraftforge.eventbus.api.Event {
    public static class ComputeCameraAngles extends net.minecraftforge.client.event.ViewportEvent {
    }
    public static class ComputeFogColor extends net.minecraftforge.client.event.ViewportEvent {
    }
    public static class RenderFog extends net.minecraftforge.client.event.ViewportEvent {
    }
}
