/*
 * Handles client-to-server gun and workbench packets. Each gun receiver first checks that heldItem
 * is a GunItem. It then writes flags such as isReloading, isAiming, isInspecting, isFiring and
 * meleeTick into that stack's m_41784_() data, which is where gun state is shared with the item
 * code. Reload and inspect also get or assign a GeckoLib id and trigger an animation on
 * "controller". The workbench packet is deferred with server.execute to handleCraft.
 */
package net.peltevo.guns.packet;

import net.fabridge.fabricmc.api.ModInitializer;
import net.fabridge.fabricmc.network.ServerPlayNetworking;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Containers;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.peltevo.container.WorkbenchContainer;
import net.peltevo.crafting.WorkbenchRecipe;
import net.peltevo.crafting.WorkbenchRecipes;
import net.peltevo.dotf.DawnOfTheFlood;
import net.peltevo.guns.gun.GunItem;

import software.bernie.geckolib.animatable.GeoItem;

public class ServerGunPacket implements ModInitializer {

    @Override
    public void onInitialize() {


        ServerPlayNetworking.registerGlobalReceiver(DawnOfTheFlood.RELOAD_PACKET_ID, (server, player, serverPlayNetworkHandler, buf, packetSender) -> {
            Item heldItem = player.m_21205_().m_41720_();

            if(heldItem instanceof GunItem gunItem) {

                ItemStack stack = player.m_21205_();

                // isReloading is raised before the boolean is read, so it is set even when the
                // client asks for no animation.
                stack.m_41784_().m_128379_("isReloading", true);
                long id = GeoItem.getOrAssignId(stack, (ServerLevel) player.m_9236_());

                // The client's boolean only decides whether an animation plays. With isAiming true
                // the animation is "aim_reload_start", otherwise it is "reload_start".
                if(buf.readBoolean()) {
                    gunItem.triggerAnim(player, id, "controller", stack.m_41784_().m_128471_("isAiming") ?  "aim_reload_start" : "reload_start");

                }

                // Aiming and inspecting are cleared only after the animation choice, because that
                // choice reads isAiming. Clearing first would always pick "reload_start".
                stack.m_41784_().m_128379_("isAiming", false);
                stack.m_41784_().m_128379_("isInspecting", false);
            }
        });

        ServerPlayNetworking.registerGlobalReceiver(DawnOfTheFlood.INSPECT_PACKET_ID, (server, player, serverPlayNetworkHandler, buf, packetSender) -> {
            Item heldItem = player.m_21205_().m_41720_();

            if(heldItem instanceof GunItem gunItem) {

                ItemStack stack = player.m_21205_();

                stack.m_41784_().m_128379_("isInspecting", true);
                long id = GeoItem.getOrAssignId(stack, (ServerLevel) player.m_9236_());

                if(buf.readBoolean()) {
                    gunItem.triggerAnim(player, id, "controller", "inspect");

                }

                // Inspecting clears isAiming but leaves isReloading as it was.
                stack.m_41784_().m_128379_("isAiming", false);
            }
        });

        ServerPlayNetworking.registerGlobalReceiver(DawnOfTheFlood.MELEE_PACKET_ID, (server, player, serverPlayNetworkHandler, buf, packetSender) -> {
            if(player.m_21205_().m_41720_() instanceof GunItem) {
                ItemStack stack = player.m_21205_();

                // The client's int is stored as is. The melee hit itself is applied separately,
                // when the damage packet calls gunItem.hit.
                stack.m_41784_().m_128405_("meleeTick", buf.readInt());
            }
        });

        ServerPlayNetworking.registerGlobalReceiver(DawnOfTheFlood.MELEE_DAMAGE_PACKET_ID, (server, player, serverPlayNetworkHandler, buf, packetSender) -> {
            Item heldItem = player.m_21205_().m_41720_();

            if(heldItem instanceof GunItem gunItem) {
                gunItem.hit(player);
            }
        });

        ServerPlayNetworking.registerGlobalReceiver(DawnOfTheFlood.C2S_AIMING, (server, player, serverPlayNetworkHandler, buf, packetSender) -> {
            if(player.m_21205_().m_41720_() instanceof GunItem) {
                ItemStack stack = player.m_21205_();

                // The boolean is read only while a GunItem is held; otherwise the packet is left
                // unread and the flag stays unchanged.
                stack.m_41784_().m_128379_("isAiming", buf.readBoolean());
            }
        });

        ServerPlayNetworking.registerGlobalReceiver(DawnOfTheFlood.C2S_FIRING, (server, player, serverPlayNetworkHandler, buf, packetSender) -> {
            if(player.m_21205_().m_41720_() instanceof GunItem) {
                ItemStack stack = player.m_21205_();

                stack.m_41784_().m_128379_("isFiring", buf.readBoolean());
            }
        });

        ServerPlayNetworking.registerGlobalReceiver(DawnOfTheFlood.C2S_SHOOTING, (server, player, serverPlayNetworkHandler, buf, packetSender) -> {
            Item heldItem = player.m_21205_().m_41720_();

            // A shot runs only when player.m_36335_().m_41519_(gunItem) is false. After shoot,
            // getRateOfFire() is handed to m_41524_ for the same item, and the check here consults
            // that on the next packet.
            if(heldItem instanceof GunItem gunItem && !player.m_36335_().m_41519_(gunItem)) {
                ItemStack stack = player.m_21205_();

                gunItem.shoot(player.m_9236_(), player, stack);
                player.m_36335_().m_41524_(gunItem, gunItem.getRateOfFire());
                // isFiring is updated only after an accepted shot; a refused shot leaves both the
                // flag and isInspecting untouched.
                stack.m_41784_().m_128379_("isFiring", buf.readBoolean());
                stack.m_41784_().m_128379_("isInspecting", false);
            }
        });

        ServerPlayNetworking.registerGlobalReceiver(DawnOfTheFlood.C2S_WORKBENCH, (server, player, serverPlayNetworkHandler, buf, packetSender) -> {
            if(player != null) {
                // The id and position are read from buf before deferring, because the crafting
                // task runs later on the server thread.
                ResourceLocation id = buf.m_130281_();
                BlockPos pos = buf.m_130135_();
                server.execute(() -> this.handleCraft(player, id, pos));
            }
        });
    }

    /**
     * Crafts only if every check passes: player.f_36096_ is a WorkbenchContainer, its position
     * equals pos, the id resolves to a recipe, and hasMaterials is true. Any failed check returns
     * without effect. Materials are consumed before the result stack is handed out.
     */
    public void handleCraft(ServerPlayer player, ResourceLocation id, BlockPos pos) {
        Level world = player.m_9236_();
        if (player.f_36096_ instanceof WorkbenchContainer) {
            WorkbenchContainer workbench = (WorkbenchContainer)player.f_36096_;
            if (workbench.getPos().equals(pos)) {
                WorkbenchRecipe recipe = WorkbenchRecipes.getRecipeById(world, id);
                if (recipe == null) {
                    return;
                }
                if (recipe.hasMaterials(player)) {
                    recipe.consumeMaterials(player);
                    ItemStack stack = recipe.getItem();
                    // The result is placed at the block's horizontal centre and 1.125 above its
                    // base. Example: pos (10, 64, -3) gives (10.5, 65.125, -2.5).
                    Containers.m_18992_(world, pos.m_123341_() + 0.5, pos.m_123342_() + 1.125, pos.m_123343_() + 0.5, stack);
                }
            }
        }
    }
}
