// Stand-in for Forge 47 (1.20.1): net.minecraftforge.event.entity.EntityEvent.
package net.minecraftforge.event.entity;

public class EntityEvent extends net.minecraftforge.eventbus.api.Event {
    public static class EnteringSection extends net.minecraftforge.event.entity.EntityEvent {
    }
}
