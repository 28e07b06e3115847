// Stand-in for Forge 47 (1.20.1): net.minecraftforge.common.capabilities.CapabilityManager.
package net.minecraftforge.common.capabilities;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** One Capability per interface name, shared by get(token) and RegisterCapabilitiesEvent.register(class). */
public class CapabilityManager {
    private static final Map<String, Capability<?>> CAPABILITIES = new ConcurrentHashMap<>();

    @SuppressWarnings("unchecked")
    public static <T> Capability<T> get(CapabilityToken<T> type) {
        return (Capability<T>) byName(type.getType());
    }

    static Capability<?> byName(String name) {
        return CAPABILITIES.computeIfAbsent(name, Capability::new);
    }
}
