// Stand-in for Minecraft 1.20.1: net.minecraft.world.level.entity.LevelEntityGetter.
package net.minecraft.world.level.entity;

import java.util.UUID;
import javax.annotation.Nullable;

public interface LevelEntityGetter<T> {
    @Nullable
    T m_142597_(int id);

    @Nullable
    T m_142694_(UUID uuid);

    Iterable<T> m_142273_();
}
