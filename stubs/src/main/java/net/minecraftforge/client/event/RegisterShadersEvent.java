// Stand-in for Forge 47 (1.20.1): net.minecraftforge.client.event.RegisterShadersEvent.
package net.minecraftforge.client.event;

public class RegisterShadersEvent extends net.minecraftforge.eventbus.api.Event implements net.minecraftforge.fml.event.IModBusEvent {
}
