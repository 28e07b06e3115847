// Stand-in for Minecraft 1.20.1: net.minecraft.world.entity.ai.control.MoveControl.
package net.minecraft.world.entity.ai.control;

public class MoveControl {
    public enum Operation {
        MOVE_TO;
    }
}
