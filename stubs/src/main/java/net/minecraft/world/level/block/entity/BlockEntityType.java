// Stand-in for Minecraft 1.20.1: net.minecraft.world.level.block.entity.BlockEntityType.
package net.minecraft.world.level.block.entity;

public class BlockEntityType<T extends net.minecraft.world.level.block.entity.BlockEntity> {
    public static final class Builder<T extends net.minecraft.world.level.block.entity.BlockEntity> {
    }
}
