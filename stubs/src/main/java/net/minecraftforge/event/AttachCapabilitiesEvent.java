// Stand-in for Forge 47 (1.20.1): net.minecraftforge.event.AttachCapabilitiesEvent.
package net.minecraftforge.event;

public class AttachCapabilitiesEvent<T> extends net.minecraftforge.eventbus.api.Event {
}
