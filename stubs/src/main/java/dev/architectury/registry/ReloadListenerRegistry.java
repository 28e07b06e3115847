// Stand-in for Architectury: dev.architectury.registry.ReloadListenerRegistry.
package dev.architectury.registry;

public class ReloadListenerRegistry {
}
