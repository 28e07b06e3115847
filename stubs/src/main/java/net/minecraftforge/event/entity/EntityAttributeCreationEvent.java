// Stand-in for Forge 47 (1.20.1): net.minecraftforge.event.entity.EntityAttributeCreationEvent.
package net.minecraftforge.event.entity;

import java.util.Map;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;

/** Mod bus: collects the attribute supplier of each living entity type into the map it is given. */
public class EntityAttributeCreationEvent extends net.minecraftforge.eventbus.api.Event implements net.minecraftforge.fml.event.IModBusEvent {
    private final Map<EntityType<? extends LivingEntity>, AttributeSupplier> map;

    public EntityAttributeCreationEvent(Map<EntityType<? extends LivingEntity>, AttributeSupplier> map) { this.map = map; }

    public void put(EntityType<? extends LivingEntity> entity, AttributeSupplier map) {
        if (this.map.putIfAbsent(entity, map) != null)
            throw new IllegalStateException("Duplicate DefaultAttributes entry: " + entity);
    }

    public Map<EntityType<? extends LivingEntity>, AttributeSupplier> getAttributes() { return map; }
}
