// Stand-in for Forge 47 (1.20.1): net.minecraftforge.client.event.RenderHandEvent.
package net.minecraftforge.client.event;

public class RenderHandEvent extends net.minecraftforge.eventbus.api.Event {
}
