// Stand-in for Forge 47 (1.20.1): net.minecraftforge.eventbus.api.EventPriority.
package net.minecraftforge.eventbus.api;

// Listeners run in declaration order: HIGHEST first, LOWEST last.
public enum EventPriority {
    HIGHEST, HIGH, NORMAL, LOW, LOWEST;
}
