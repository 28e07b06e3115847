// Stand-in for Forge 47 (1.20.1): net.minecraftforge.client.event.RenderGuiOverlayEvent.
package net.minecraftforge.client.event;

public abstract class RenderGuiOverlayEvent extends net.minecraftforge.eventbus.api.Event {
    public static class Pre extends net.minecraftforge.client.event.RenderGuiOverlayEvent {
    }
}
