/*
 * Defines an item that, when used in the main hand on the server, raises the world's stored score
 * by the configured device points.
 */
package net.peltevo.item;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.peltevo.dotf.config.DawnOfTheFloodConfig;
import net.peltevo.util.WorldDataUtils;

/**
 * Each main-hand use adds the configured device points (DATAGEN devices_points) to the
 * world's evolution score; the score never drops below zero.
 */
public class AdditionDevice extends Item
{
    public AdditionDevice(Properties properties)
    {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand usedHand)
    {
        // The off hand and the client side change nothing, so each use alters the score once.
        if (usedHand == InteractionHand.MAIN_HAND && level instanceof ServerLevel serverLevel)
        {
            WorldDataUtils worldDataRegistry = WorldDataUtils.getWorldDataRegistry(serverLevel);
            // Reads, adds and writes back in one step: with a score of 10 and devices_points 5,
            // setScore receives 15.
            worldDataRegistry.setScore(worldDataRegistry.getScore() + DawnOfTheFloodConfig.DATAGEN.devices_points.get());
        }
        // The parent's result is returned in every case.
        return super.m_7203_(level, player, usedHand);
    }
}
