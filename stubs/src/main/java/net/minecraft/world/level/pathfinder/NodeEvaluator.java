// Stand-in for Minecraft 1.20.1: net.minecraft.world.level.pathfinder.NodeEvaluator.
package net.minecraft.world.level.pathfinder;

import net.minecraft.world.entity.Mob;

// Holds the evaluator's switches and the mob it serves; it evaluates no nodes (no path finding).
public abstract class NodeEvaluator {
    protected Mob f_77313_;
    protected boolean canPassDoors;
    protected boolean canOpenDoors;
    protected boolean canFloat;

    // the navigation hands its mob over when it builds the evaluator
    public void setMob(Mob mob) {
        this.f_77313_ = mob;
    }

    // setCanPassDoors
    public void m_77351_(boolean value) {
        this.canPassDoors = value;
    }

    // setCanOpenDoors
    public void m_77355_(boolean value) {
        this.canOpenDoors = value;
    }

    // setCanFloat
    public void m_77358_(boolean value) {
        this.canFloat = value;
    }

    // canPassDoors
    public boolean m_77357_() {
        return this.canPassDoors;
    }

    // canOpenDoors
    public boolean m_77360_() {
        return this.canOpenDoors;
    }

    // canFloat
    public boolean m_77361_() {
        return this.canFloat;
    }
}
