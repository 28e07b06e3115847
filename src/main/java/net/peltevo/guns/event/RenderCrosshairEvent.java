package net.peltevo.guns.event;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.systems.RenderSystem;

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
import net.peltevo.annotation.MainMethod;
import net.peltevo.dotf.config.DawnOfTheFloodConfig;
import net.peltevo.guns.gun.GunItem;
import net.peltevo.guns.helper.GunCrosshairType;
import net.peltevo.util.PlayerVariableUtils;

/**
 * Client-only HUD hook that hides the HUD on request and swaps the vanilla crosshair for gun or
 * custom textures.
 */
@Mod.EventBusSubscriber(value = Dist.CLIENT, modid = "dotf")
public class RenderCrosshairEvent {

    /**
     * Canceled events are received too, so hiding the HUD and swapping the crosshair still take
     * effect when another handler already canceled the overlay.
     */
    @SubscribeEvent(receiveCanceled = true) // also receive the event when it was already canceled
    public static void onRenderOverlay(RenderGuiOverlayEvent.Pre event) {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;

        if (player == null) {
            return; // Exit if the player is null
        }

        // The cast requires the client player class to implement PlayerVariableUtils.
        PlayerVariableUtils playerVariableUtils = (PlayerVariableUtils) player;

        if (playerVariableUtils.hasHudHidden()) {
            // Cancels every overlay, not just the crosshair, while the HUD is hidden.
            event.setCanceled(true);
            return;
        }

        // Only the crosshair overlay is handled here
        if (event.getOverlay().id().equals(VanillaGuiOverlay.CROSSHAIR.id())) {

            // With custom crosshairs off, the vanilla crosshair stays unless a gun is being aimed.
            if (!DawnOfTheFloodConfig.SERVER.hasHaloCrosshairs.get()) {
                ItemStack stack = player.m_21205_();

                if (!(stack.m_41720_() instanceof GunItem)) {
                    return; // Exit if the item in hand is not a GunItem
                }

                // Check if the gun is aiming or not
                if (!stack.m_41784_().m_128471_("isAiming")) {
                    return; // Exit if not aiming with a GunItem
                }

                // Cancel the crosshair overlay rendering when the condition is met
                event.setCanceled(true);
            } else {
                ItemStack stack = player.m_21205_();
                GuiGraphics guiGraphics = event.getGuiGraphics();
                Window window = event.getWindow();

                boolean flag = DawnOfTheFloodConfig.SERVER.keepNormalMCCrosshair.get();

                // While aiming, nothing is drawn here, but the vanilla crosshair is still canceled
                // below.
                if (stack.m_41782_() && stack.m_41783_().m_128471_("isAiming")) {

                } else {
                    if (stack.m_41720_() instanceof GunItem) {
                        renderCrosshair(guiGraphics, window, stack.m_41720_());
                    } else {
                        // Non-gun items keep the vanilla crosshair when this option is set.
                        if (flag) {
                            return;
                        }

                        renderDefaultCrosshair(guiGraphics, window, stack.m_41720_());
                    }
                }

                // Reached by every path that draws a custom crosshair or draws none, so the
                // vanilla one never shows there.
                event.setCanceled(true);
            }
        }
    }

    @MainMethod
    private static void renderCrosshair(GuiGraphics guiGraphics, Window window, Item heldItem) {
        // Don't render the crosshair outside first person or when the F3 menu is open
        Options gameOptions = Minecraft.m_91087_().f_91066_;
        if (!gameOptions.m_92176_().m_90612_()) return;
        // Skips drawing while the HUD toggle option is set.
        if (gameOptions.f_92062_) return;

        MultiPlayerGameMode interactionManager = Minecraft.m_91087_().f_91072_;

        if (interactionManager == null) {
            return; // Exit if interactionManager is null
        }

        if (interactionManager.m_105295_() == GameType.SPECTATOR) return;

        // Check if the held item is an instance of the custom Gun class
        if (heldItem instanceof GunItem gunItem) {
            int x = window.m_85445_();
            int y = window.m_85446_();

            ResourceLocation gunCrosshairResourceLocation;

            // The red texture is used whenever the client has a crosshair target.
            if (Minecraft.m_91087_().f_91076_ != null) {
                gunCrosshairResourceLocation = GunCrosshairType.getTextureLocationRed(gunItem);
            } else {
                gunCrosshairResourceLocation = GunCrosshairType.getTextureLocation(gunItem);
            }

            // Render the custom crosshair texture
            RenderSystem.enableBlend();
            RenderSystem.blendFunc(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA);
            // Alpha 0.9 makes the crosshair slightly translucent; the shader color is not reset
            // afterwards.
            RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 0.9F);

            // Centers the 16x16 texture on the scaled screen; for a width of 427 that gives 213.5
            // - 8 = 205.5, truncated to 205.
            float posX = (float) x / 2.0F - 8F;
            float posY = (float) y / 2.0F - 8F;

            guiGraphics.m_280163_(gunCrosshairResourceLocation, (int) posX, (int) posY, 0.0F, 0.0F, 16, 16, 16, 16);

        }
    }

    @MainMethod
    private static void renderDefaultCrosshair(GuiGraphics guiGraphics, Window window, Item heldItem) {
        // This check repeats the caller's own guard, so it only matters for other callers.
        if (!DawnOfTheFloodConfig.SERVER.hasHaloCrosshairs.get()) {
            return;
        }

        // Don't render the crosshair outside first person or when the F3 menu is open
        Options gameOptions = Minecraft.m_91087_().f_91066_;
        if (!gameOptions.m_92176_().m_90612_()) return;
        if (gameOptions.f_92062_) return;

        MultiPlayerGameMode interactionManager = Minecraft.m_91087_().f_91072_;

        if (interactionManager == null) {
            return; // Exit if interactionManager is null
        }

        if (interactionManager.m_105295_() == GameType.SPECTATOR) return;

        // Check if the held item is an instance of the custom Gun class
        if (heldItem instanceof GunItem gunItem) {
            // Guns are drawn by renderCrosshair instead, so this method skips them.
            return;
        }

        int x = window.m_85445_();
        int y = window.m_85446_();

        ResourceLocation gunCrosshairResourceLocation;

        if (Minecraft.m_91087_().f_91076_ != null) {
            gunCrosshairResourceLocation = new ResourceLocation("dotf", "textures/visual/minecraft_crosshair_red.png");
        } else {
            gunCrosshairResourceLocation = new ResourceLocation("dotf", "textures/visual/minecraft_crosshair.png");
        }

        // Render the custom crosshair texture
        RenderSystem.enableBlend();
        RenderSystem.blendFunc(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA);
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 0.9F);

        float posX = (float) x / 2.0F - 8F;
        float posY = (float) y / 2.0F - 8F;

        guiGraphics.m_280163_(gunCrosshairResourceLocation, (int) posX, (int) posY, 0.0F, 0.0F, 16, 16, 16, 16);

    }
}
