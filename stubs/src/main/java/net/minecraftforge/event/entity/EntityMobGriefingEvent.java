// Stand-in for Forge 47 (1.20.1): net.minecraftforge.event.entity.EntityMobGriefingEvent.
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.Entity;

/** Asks whether an entity may change blocks; a listener answers with setResult (ALLOW / DENY). */
@net.minecraftforge.eventbus.api.Event.HasResult
public class EntityMobGriefingEvent extends EntityEvent {
    public EntityMobGriefingEvent(Entity entity) { super(entity); }
}
