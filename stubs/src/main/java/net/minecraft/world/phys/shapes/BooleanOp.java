// Stand-in for Minecraft 1.20.1: net.minecraft.world.phys.shapes.BooleanOp.
package net.minecraft.world.phys.shapes;

/**
 * Only OR is defined here, unlike Minecraft, which has the full set of boolean operators.
 */
public interface BooleanOp {
    BooleanOp f_82695_ = (a, b) -> a || b;

    boolean m_82701_(boolean a, boolean b);
}
