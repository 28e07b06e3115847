// Stand-in for Minecraft 1.20.1: net.minecraft.network.syncher.SynchedEntityData.
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import net.minecraft.world.entity.Entity;

public class SynchedEntityData {
    // Highest id handed out per entity class; a class continues after its nearest registered superclass.
    private static final Map<Class<?>, Integer> ENTITY_ID_POOL = new HashMap<>();

    private final Entity entity;
    private final Map<Integer, Object> values = new HashMap<>();

    public SynchedEntityData(Entity entity) { this.entity = entity; }

    public static synchronized <T> EntityDataAccessor<T> m_135353_(Class<? extends Entity> clazz, EntityDataSerializer<T> serializer) {
        int id;
        if (ENTITY_ID_POOL.containsKey(clazz)) {
            id = ENTITY_ID_POOL.get(clazz) + 1;
        } else {
            id = 0;
            for (Class<?> c = clazz.getSuperclass(); c != null; c = c.getSuperclass()) {
                if (ENTITY_ID_POOL.containsKey(c)) { id = ENTITY_ID_POOL.get(c) + 1; break; }
            }
        }
        // No upper bound on ids here, whereas the game throws above 254.
        ENTITY_ID_POOL.put(clazz, id);
        return serializer.m_135021_(id);
    }

    public <T> void m_135372_(EntityDataAccessor<T> key, T value) {
        if (values.containsKey(key.m_135015_())) throw new IllegalArgumentException("Duplicate id value for " + key.m_135015_() + " in " + entity.getClass().getName());
        values.put(key.m_135015_(), value);
    }

    @SuppressWarnings("unchecked")
    public <T> T m_135370_(EntityDataAccessor<T> key) {
        if (!values.containsKey(key.m_135015_())) throw new IllegalArgumentException("Unknown data " + key + " on " + entity.getClass().getName());
        return (T) values.get(key.m_135015_());
    }

    public <T> void m_135381_(EntityDataAccessor<T> key, T value) {
        if (!values.containsKey(key.m_135015_())) throw new IllegalArgumentException("Unknown data " + key + " on " + entity.getClass().getName());
        if (!Objects.equals(values.get(key.m_135015_()), value)) {
            // Only the value changes here; the game also marks the entry dirty and calls the
            // entity's data-updated hook.
            values.put(key.m_135015_(), key.m_135016_().m_7020_(value));
        }
    }

}
