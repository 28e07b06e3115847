package net.peltevo.network.messages.server;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import com.google.gson.JsonParser;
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
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.peltevo.crafting.WorkbenchRecipeSerializer;
import net.peltevo.dotf.TestHost;
import net.peltevo.registry.BlockRegistry;
import net.peltevo.registry.GunRegistry;
import net.peltevo.registry.ItemRegistry;
import org.junit.jupiter.api.Test;

/** J31: with the bench's menu open, the craft packet takes the recipe's materials and drops its item on the bench; without them nothing. */
class GunWorkbenchMessageTest {
    @Test
    void craftPacketConsumesMaterialsAndDropsTheItem() {
        ServerLevel level = TestHost.level();
        ResourceLocation id = new ResourceLocation("dotf", "t5_magnum");
        level.m_7465_().add(new WorkbenchRecipeSerializer().m_6729_(id, JsonParser.parseString(
                "{\"materials\":[{\"item\":\"dotf:tungsten_ingot\",\"count\":3}],\"result\":{\"item\":\"dotf:m6_magnum\"}}").getAsJsonObject()));
        BlockPos bench = new BlockPos(5000, 64, 120);
        level.m_7731_(bench, BlockRegistry.GUN_WORKBENCH.get().m_49966_(), 3);
        ServerPlayer player = new ServerPlayer(TestHost.minecraftServer(), level, "t5");
        player.m_150109_().m_36054_(new ItemStack(ItemRegistry.TUNGSTEN_INGOT.get(), 5));
        BlockRegistry.GUN_WORKBENCH.get().m_6227_(level.m_8055_(bench), level, bench, player, InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.m_82512_(bench), Direction.UP, bench, false));
        for (int i = 0; i < 2; i++) { // the second craft lacks materials
            FriendlyByteBuf buf = new FriendlyByteBuf();
            buf.m_130085_(id);
            buf.m_130064_(bench);
            ServerPlayNetworking.deliver(GunWorkbenchMessage.ID, TestHost.minecraftServer(), player, null, buf);
        }
        List<ItemEntity> dropped = level.m_45976_(ItemEntity.class, new AABB(bench).m_82400_(2));
        dropped.forEach(e -> e.m_146870_());
        level.m_7731_(bench, Blocks.f_50016_.m_49966_(), 3);
        level.m_7465_().m_44024_(level.m_7465_().m_44051_().stream().filter(r -> !r.m_6423_().equals(id)).toList());
        assertEquals(2, player.m_150109_().items.stream().filter(s -> s.m_150930_(ItemRegistry.TUNGSTEN_INGOT.get())).mapToInt(ItemStack::m_41613_).sum(), "3 of 5 ingots used");
        assertEquals(1, dropped.size());
        assertEquals(GunRegistry.M6_MAGNUM.get(), dropped.get(0).m_32055_().m_41720_());
    }
}
