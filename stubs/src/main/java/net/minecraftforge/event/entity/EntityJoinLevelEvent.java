// Stand-in for Forge 47 (1.20.1): net.minecraftforge.event.entity.EntityJoinLevelEvent.
package net.minecraftforge.event.entity;

public class EntityJoinLevelEvent extends net.minecraftforge.event.entity.EntityEvent {
}
