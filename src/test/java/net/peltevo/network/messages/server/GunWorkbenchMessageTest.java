/*
 * Places a gun workbench in the shared test level and gives a new server player three material
 * stacks. The player then right-clicks the bench, and the test delivers three craft packets as if
 * that client had sent them. The test expects the whole inventory to be used up and exactly one
 * item entity near the bench, holding the M6 magnum. The dropped items and the bench are removed
 * before the asserts run, so a failing assert does not leave them in the shared level.
 */
package net.peltevo.network.messages.server;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import net.fabridge.fabricmc.network.ServerPlayNetworking;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.peltevo.dotf.TestHost;
import net.peltevo.registry.BlockRegistry;
import net.peltevo.registry.GunRegistry;
import net.peltevo.registry.ItemRegistry;
import org.junit.jupiter.api.Test;

/**
 * With the bench's menu open, the craft packet for the shipped dotf:m6_magnum recipe (loaded at server start)
 * takes its materials and drops the gun on the bench; without the materials, or for an unknown id, nothing.
 */
class GunWorkbenchMessageTest {
    @Test
    void craftPacketConsumesMaterialsAndDropsTheItem() {
        ServerLevel level = TestHost.level();
        BlockPos bench = new BlockPos(5000, 64, 120);
        // Flag 3 updates neighbours and sends the block change to clients.
        level.m_7731_(bench, BlockRegistry.GUN_WORKBENCH.get().m_49966_(), 3);
        ServerPlayer player = new ServerPlayer(TestHost.minecraftServer(), level, "t5");
        player.m_150109_().m_36054_(new ItemStack(ItemRegistry.TUNGSTEN_INGOT.get(), 5));
        player.m_150109_().m_36054_(new ItemStack(Items.f_42416_, 3));
        player.m_150109_().m_36054_(new ItemStack(Items.f_42491_, 2));
        // Right-clicks the bench through the block's use method, hitting its top face at the block
        // centre; the craft packets are sent only after this.
        BlockRegistry.GUN_WORKBENCH.get().m_6227_(level.m_8055_(bench), level, bench, player, InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.m_82512_(bench), Direction.UP, bench, false));
        // the first names no recipe; the third craft lacks materials
        for (String id : new String[] {"no_such_gun", "m6_magnum", "m6_magnum"}) {
            // Each packet is written as the recipe id, then the bench position.
            FriendlyByteBuf buf = new FriendlyByteBuf();
            buf.m_130085_(new ResourceLocation("dotf", id));
            buf.m_130064_(bench);
            ServerPlayNetworking.deliver(GunWorkbenchMessage.ID, TestHost.minecraftServer(), player, null, buf);
        }
        // The bench's unit box grown by 2 blocks on every side, which gives a 5x5x5 search box
        // centred on the bench.
        List<ItemEntity> dropped = level.m_45976_(ItemEntity.class, new AABB(bench).m_82400_(2));
        dropped.forEach(e -> e.m_146870_());
        level.m_7731_(bench, Blocks.f_50016_.m_49966_(), 3);
        // 5 + 3 + 2 = 10 items go in, and the one successful craft must use all ten, so the count
        // summed over every slot is 0.
        assertEquals(0, player.m_150109_().items.stream().mapToInt(ItemStack::m_41613_).sum(), "5 ingots, 3 iron, 2 dye used");
        // Only one gun: the unknown id drops nothing, and neither does the third craft, which has
        // no materials left.
        assertEquals(1, dropped.size());
        assertEquals(GunRegistry.M6_MAGNUM.get(), dropped.get(0).m_32055_().m_41720_());
    }
}
