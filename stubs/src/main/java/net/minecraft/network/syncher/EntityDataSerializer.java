// Stand-in for Minecraft 1.20.1: net.minecraft.network.syncher.EntityDataSerializer.
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {
    default EntityDataAccessor<T> m_135021_(int id) { return new EntityDataAccessor<>(id, this); }

    // Values are immutable or shared as in the game, so a copy is the value itself.
    default T m_7020_(T value) { return value; }
}
