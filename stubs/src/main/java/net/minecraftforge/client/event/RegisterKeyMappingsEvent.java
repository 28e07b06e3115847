// Stand-in for Forge 47 (1.20.1): net.minecraftforge.client.event.RegisterKeyMappingsEvent.
package net.minecraftforge.client.event;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.KeyMapping;

/** Mod bus, client: collects key mappings. */
public class RegisterKeyMappingsEvent extends net.minecraftforge.eventbus.api.Event implements net.minecraftforge.fml.event.IModBusEvent {
    private final List<KeyMapping> mappings = new ArrayList<>();

    public RegisterKeyMappingsEvent() {}

    /**
     * Only collected here; Forge adds the mapping to the game's key options.
     */
    public void register(KeyMapping key) { mappings.add(key); }

    public List<KeyMapping> getKeyMappings() { return mappings; }
}
