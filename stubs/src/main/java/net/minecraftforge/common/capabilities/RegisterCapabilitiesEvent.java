// Stand-in for Forge 47 (1.20.1): net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent.
package net.minecraftforge.common.capabilities;

/** Mod bus: marks capability interfaces as registered. */
public class RegisterCapabilitiesEvent extends net.minecraftforge.eventbus.api.Event implements net.minecraftforge.fml.event.IModBusEvent {
    public RegisterCapabilitiesEvent() {}

    public <T> void register(Class<T> type) {
        CapabilityManager.byName(type.getName()).setRegistered();
    }
}
