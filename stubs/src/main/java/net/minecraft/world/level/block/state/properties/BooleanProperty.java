// Stand-in for Minecraft 1.20.1: net.minecraft.world.level.block.state.properties.BooleanProperty.
package net.minecraft.world.level.block.state.properties;

import java.util.Collection;
import java.util.List;
import java.util.Optional;

public class BooleanProperty extends net.minecraft.world.level.block.state.properties.Property<java.lang.Boolean> {
    protected BooleanProperty(String name) { super(name, Boolean.class); }

    public static BooleanProperty m_61465_(String name) { return new BooleanProperty(name); }

    @Override
    public Collection<Boolean> m_6908_() { return List.of(true, false); }

    @Override
    public String m_6940_(Boolean value) { return value.toString(); }

    @Override
    public Optional<Boolean> m_6215_(String value) {
        return "true".equals(value) ? Optional.of(true) : "false".equals(value) ? Optional.of(false) : Optional.empty();
    }
}
