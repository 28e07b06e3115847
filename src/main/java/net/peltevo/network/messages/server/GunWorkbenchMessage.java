/*
 * Server-side handler that crafts a workbench recipe on request. receive reads a recipe id and a
 * block position and passes them to handleCraft on the server. handleCraft goes ahead only when
 * the player's f_36096_ is a WorkbenchContainer at exactly that position, a recipe with that id
 * exists, and hasMaterials reports true. It then plays the craft sound, consumes the materials and
 * drops the result above the block.
 */
package net.peltevo.network.messages.server;

import net.fabridge.fabricmc.network.fabric.PacketSender;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Containers;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.peltevo.container.WorkbenchContainer;
import net.peltevo.crafting.WorkbenchRecipes;
import net.peltevo.network.NetworkMessage;
import net.peltevo.network.NetworkType;
import net.peltevo.registry.SoundRegistry;

public class GunWorkbenchMessage implements NetworkMessage {

    public static final ResourceLocation ID = new ResourceLocation("dotf", "send_gun_workbench");

    public static void receive(MinecraftServer server, ServerPlayer player, ServerGamePacketListenerImpl serverGamePacketListener, FriendlyByteBuf buf, PacketSender sender) {
        // A null player skips the whole message, including reading the buffer.
        if(player != null) {
            // The id is read before the position, so the payload must be written in that same
            // order.
            ResourceLocation id = buf.m_130281_();
            BlockPos pos = buf.m_130135_();
            server.execute(() -> handleCraft(player, id, pos));
        }
    }

    /** Crafts the recipe only if the player has the workbench at the given position open and owns the materials. */
    public static void handleCraft(ServerPlayer player, ResourceLocation id, BlockPos pos) {
        Level world = player.m_9236_();
        // Both conditions are required: a request that arrives with some other container open, or
        // that names a position other than the open workbench's getPos, is ignored.
        if(player.f_36096_ instanceof WorkbenchContainer workbenchContainer && workbenchContainer.getPos().equals(pos)) {
            var recipe = WorkbenchRecipes.getRecipeById(world, id);
            // An unknown id yields null and is ignored, as is a recipe whose materials the player
            // lacks; nothing is consumed on either path.
            if(recipe != null && recipe.hasMaterials(player)) {
                player.m_9236_().m_5594_(null, player.m_20183_(), SoundRegistry.WORKBENCH_CRAFT.get(), SoundSource.BLOCKS, 1, 1);
                // Materials are taken before the result is spawned, and only after hasMaterials
                // passed in this same server task, so the check and the consumption cannot be
                // split by another task.
                recipe.consumeMaterials(player);
                ItemStack item = recipe.getItem();
                // The result is centred on the block and placed just over one block up; for pos
                // (10, 64, -3) it spawns at (10.5, 65.125, -2.5).
                Containers.m_18992_(world, (double) pos.m_123341_() + 0.5D, (double) pos.m_123342_() + 1.125D, (double) pos.m_123343_() + 0.5D, item);
            }
        }
    }

    @Override
    public NetworkType networkType() {
        return NetworkType.SERVER;
    }

}
