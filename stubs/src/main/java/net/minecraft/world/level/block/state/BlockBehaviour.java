// Stand-in for Minecraft 1.20.1: net.minecraft.world.level.block.state.BlockBehaviour.
package net.minecraft.world.level.block.state;

public abstract class BlockBehaviour {
    public abstract static class BlockStateBase {
    }
    public static class Properties {
    }
}
