// Stand-in for Minecraft 1.20.1: net.minecraft.world.phys.shapes.CollisionContext.
package net.minecraft.world.phys.shapes;

/** Who asks for a collision shape; the stand-in's shapes do not depend on it. */
public interface CollisionContext {
    static CollisionContext m_82749_() { return new CollisionContext() { }; }
}
