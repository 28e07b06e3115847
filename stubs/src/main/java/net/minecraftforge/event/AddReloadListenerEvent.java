// Stand-in for Forge 47 (1.20.1): net.minecraftforge.event.AddReloadListenerEvent.
package net.minecraftforge.event;

public class AddReloadListenerEvent extends net.minecraftforge.eventbus.api.Event {
}
