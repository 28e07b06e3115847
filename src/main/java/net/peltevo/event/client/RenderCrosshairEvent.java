package net.peltevo.event.client;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.systems.RenderSystem;

import net.drasara.item.GunItem;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.peltevo.dotf.config.DawnOfTheFloodConfig;
import net.peltevo.item.RenderedHandsItem;
import net.peltevo.util.PlayerVariableUtils;

@Mod.EventBusSubscriber(value = Dist.CLIENT, modid = "dotf")
public class RenderCrosshairEvent {
    /**
     * Custom crosshair rendering event. Unless the config keeps it, hides the normal crosshair and renders a custom one.
     */
    @SubscribeEvent(receiveCanceled = true)
    public static void onRenderOverlay(RenderGuiOverlayEvent.Pre event) {
        // Returns early before any login, when there is no client player yet.
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player == null) return;
        // Assumes every client player implements PlayerVariableUtils; any other player would make
        // this cast throw.
        PlayerVariableUtils playerVariableUtils = (PlayerVariableUtils) player;
        //hide every overlay if HUD is hidden
        if (playerVariableUtils.hasHudHidden()) {
            // Because the handler also receives cancelled events, this hides every overlay,
            // including ones another handler already cancelled.
            event.setCanceled(true);
            return;
        }

        //hide default mc crosshair and draw custom
        if (event.getOverlay().id().equals(VanillaGuiOverlay.CROSSHAIR.id())
                && !DawnOfTheFloodConfig.SERVER.keepNormalMCCrosshair.get()) {
            // Cancelling stops the vanilla crosshair; the custom one is then drawn here in its
            // place.
            event.setCanceled(true);
            ItemStack stack = player.m_21205_();
            GuiGraphics guiGraphics = event.getGuiGraphics();
            Window window = event.getWindow();

            renderDefaultCrosshair(guiGraphics, window, stack.m_41720_());

        }
    }

    /**
     * Renders a Default Minecraft Crosshair.
     * Turns red while an entity is targeted.
     * Does nothing if player is holding a GunItem, or any other rendered hands.
     *
     * @param graphics  the GuiGraphics of the overlay event.
     * @param window    the Window of the overlay event.
     * @param item      the Item the player is holding.
     */
    private static void renderDefaultCrosshair(GuiGraphics graphics, Window window, Item item) {
        Options options = Minecraft.m_91087_().f_91066_;

        //Dont do anything if camera is not in first person
        if (!options.m_92176_().m_90612_()) return;

        //Dont do anything if it is in debug mode (press F3 key)
        if (options.f_92062_) return;

        //Dont do anything if gamemode is null or spectator
        MultiPlayerGameMode gameMode = Minecraft.m_91087_().f_91072_;
        // gameMode is null when no game session exists, so this guard must come before the
        // spectator check.
        if (gameMode == null) return;
        if (gameMode.m_105295_() == GameType.SPECTATOR) return;

        // If held item is a GunItem or one of the rendered hands item, do nothing
        if (item instanceof GunItem || item instanceof RenderedHandsItem) {
            return;
        }

        //crosshair rendering variables
        int width = window.m_85445_();
        int height = window.m_85446_();

        //color depending on whether an entity is being targeted
        ResourceLocation crosshairSprite = Minecraft.m_91087_().f_91076_ != null
                ? new ResourceLocation("dotf", "textures/visual/minecraft_crosshair_red.png")
                : new ResourceLocation("dotf", "textures/visual/minecraft_crosshair.png");

        RenderSystem.enableBlend();
        RenderSystem.blendFunc(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA);
        // Draws at 90% opacity with standard alpha blending.
        RenderSystem.setShaderColor(1, 1, 1, 0.9F);
        float crosshairScale = 16;

        // Centres the 16-pixel sprite; for a 427 × 240 window, x = 213.5 − 8 = 205.5, cast to 205,
        // and y = 112.
        float x = width / 2f - crosshairScale / 2f;
        float y = height / 2f - crosshairScale / 2f;
        // The last two 16s are the texture size and must match the PNG's pixel size, or only part
        // of it is drawn.
        graphics.m_280163_(crosshairSprite, (int) x, (int) y, 0, 0, 16, 16, 16, 16);

    }
}
