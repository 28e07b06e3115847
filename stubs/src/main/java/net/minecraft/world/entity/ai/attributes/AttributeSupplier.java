// Stand-in for Minecraft 1.20.1: net.minecraft.world.entity.ai.attributes.AttributeSupplier.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

public class AttributeSupplier {
    private final Map<Attribute, AttributeInstance> instances;

    public AttributeSupplier(Map<Attribute, AttributeInstance> instances) { this.instances = new HashMap<>(instances); }

    public boolean m_22258_(Attribute attribute) { return instances.containsKey(attribute); }
    // A fresh instance with the supplied base value, or null when this supplier lacks the attribute.
    public AttributeInstance m_22250_(Attribute attribute) {
        // Only the base value is copied here; the game's copy also takes over the stored
        // instance's modifiers.
        AttributeInstance i = instances.get(attribute);
        if (i == null) return null;
        AttributeInstance copy = new AttributeInstance(attribute);
        copy.m_22100_(i.m_22115_());
        return copy;
    }

    public static Builder m_22244_() { return new Builder(); }

    public static class Builder {
        private final Map<Attribute, AttributeInstance> builder = new HashMap<>();

        public Builder() { }
        // Forge: a builder starting from an existing supplier.
        public Builder(AttributeSupplier supplier) { supplier.instances.forEach((a, i) -> m_22268_(a, i.m_22115_())); }

        public Builder m_22266_(Attribute attribute) { builder.put(attribute, new AttributeInstance(attribute)); return this; }
        public Builder m_22268_(Attribute attribute, double value) {
            AttributeInstance i = new AttributeInstance(attribute);
            i.m_22100_(value);
            builder.put(attribute, i);
            return this;
        }
        public boolean hasAttribute(Attribute attribute) { return builder.containsKey(attribute); }
        public AttributeSupplier m_22265_() { return new AttributeSupplier(builder); }
    }
}
