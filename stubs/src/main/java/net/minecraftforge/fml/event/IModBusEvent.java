// Stand-in for Forge 47 (1.20.1): net.minecraftforge.fml.event.IModBusEvent.
package net.minecraftforge.fml.event;

public interface IModBusEvent {
}
