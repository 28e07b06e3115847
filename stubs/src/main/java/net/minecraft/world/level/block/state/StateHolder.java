// Stand-in for Minecraft 1.20.1: net.minecraft.world.level.block.state.StateHolder.
package net.minecraft.world.level.block.state;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import net.minecraft.world.level.block.state.properties.Property;

public abstract class StateHolder<O, S> {
    protected final O owner;
    private final Map<Property<?>, Comparable<?>> values;
    // All states of the owner, keyed by their property values; shared by the owner's definition.
    Map<Map<Property<?>, Comparable<?>>, S> table;

    protected StateHolder(O owner, Map<Property<?>, Comparable<?>> values) {
        this.owner = owner;
        this.values = Collections.unmodifiableMap(new LinkedHashMap<>(values));
    }

    public Map<Property<?>, Comparable<?>> m_61148_() { return values; }

    public boolean m_61138_(Property<?> property) { return values.containsKey(property); }

    public <T extends Comparable<T>> T m_61143_(Property<T> property) {
        Comparable<?> v = values.get(property);
        if (v == null) throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + owner);
        return property.m_61709_().cast(v);
    }

    public <T extends Comparable<T>> Optional<T> m_61145_(Property<T> property) {
        Comparable<?> v = values.get(property);
        return v == null ? Optional.empty() : Optional.of(property.m_61709_().cast(v));
    }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>, V extends T> S m_61124_(Property<T> property, V value) {
        if (!values.containsKey(property))
            throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + owner);
        if (!property.m_6908_().contains(value))
            throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + owner);
        if (values.get(property).equals(value)) return (S) this;
        Map<Property<?>, Comparable<?>> key = new LinkedHashMap<>(values);
        key.put(property, value);
        return table.get(key);
    }

    public <T extends Comparable<T>> S m_61122_(Property<T> property) {
        java.util.List<T> all = new java.util.ArrayList<>(property.m_6908_());
        int i = all.indexOf(m_61143_(property));
        return m_61124_(property, all.get((i + 1) % all.size()));
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(String.valueOf(owner));
        if (!values.isEmpty()) {
            sb.append('[');
            boolean first = true;
            for (Map.Entry<Property<?>, Comparable<?>> e : values.entrySet()) {
                if (!first) sb.append(',');
                first = false;
                // Values print with their own toString, so an enum shows as NORTH; the game prints
                // each property's value name, north.
                sb.append(e.getKey().m_61708_()).append('=').append(e.getValue());
            }
            sb.append(']');
        }
        return sb.toString();
    }
}
