// Stand-in for Forge 47 (1.20.1): net.minecraftforge.fml.event.lifecycle.ParallelDispatchEvent.
package net.minecraftforge.fml.event.lifecycle;

public class ParallelDispatchEvent extends net.minecraftforge.eventbus.api.Event implements net.minecraftforge.fml.event.IModBusEvent {
}
