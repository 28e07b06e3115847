// Stand-in for Minecraft 1.20.1: net.minecraft.world.entity.ai.attributes.AttributeMap.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

public class AttributeMap {
    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    private final AttributeSupplier supplier;

    public AttributeMap(AttributeSupplier supplier) { this.supplier = supplier; }

    // Attributes the supplier lacks are created on first use with their default value, so callers can go on.
    public AttributeInstance m_22146_(Attribute attribute) {
        return attributes.computeIfAbsent(attribute, a -> {
            AttributeInstance i = supplier.m_22250_(a);
            // The game returns null here for an attribute its supplier lacks.
            return i != null ? i : new AttributeInstance(a);
        });
    }
    public boolean m_22171_(Attribute attribute) { return attributes.containsKey(attribute) || supplier.m_22258_(attribute); }
    public double m_22181_(Attribute attribute) { return m_22146_(attribute).m_22135_(); }
    public double m_22185_(Attribute attribute) { return m_22146_(attribute).m_22115_(); }
}
