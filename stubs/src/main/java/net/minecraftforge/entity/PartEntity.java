// Stand-in for Forge 47 (1.20.1): net.minecraftforge.entity.PartEntity.
package net.minecraftforge.entity;

/** A hitbox part of a bigger entity: same type and level as its parent. */
public abstract class PartEntity<T extends net.minecraft.world.entity.Entity> extends net.minecraft.world.entity.Entity {
    private final T parent;

    public PartEntity(T parent) {
        super(parent.m_6095_(), parent.m_9236_());
        this.parent = parent;
    }

    public T getParent() { return parent; }

    /** Parts are not saved with the level; their parent recreates them. */
    public boolean m_142391_() { return false; }
}
