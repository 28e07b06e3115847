// Stand-in for Forge 47 (1.20.1): net.minecraftforge.event.entity.EntityTeleportEvent.
package net.minecraftforge.event.entity;

public class EntityTeleportEvent extends net.minecraftforge.event.entity.EntityEvent {
    public static class EnderEntity extends net.minecraftforge.event.entity.EntityTeleportEvent {
    }
}
