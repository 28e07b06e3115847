/*
 * Client-side Forge handlers that cancel every GUI overlay and the hand render while the local
 * player has a JumpscareLocator within 0.5 and its hidden-HUD flag is set, then draw a jumpscare
 * image on the hotbar overlay's turn. Both handlers run the same gate in the same order: player
 * present, the view check on Options, a locator within 0.5, and hasHudHidden on the player cast to
 * PlayerVariableUtils. The overlay handler looks the locator up again and passes it to
 * renderJumpscareFrame. That method runs its own checks, picks a still or per-tick texture and
 * blends it over the window with an alpha that grows with the locator's tick.
 */
package net.peltevo.client.special.jumpscarevfx.attachment;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.GameType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.peltevo.client.special.jumpscarevfx.JumpscareLocator;
import net.peltevo.util.PlayerVariableUtils;

@Mod.EventBusSubscriber(value = Dist.CLIENT, modid = "dotf")
public class JumpscarePostponedEvent {

    /**
     * receiveCanceled = true makes this run even when another listener has already canceled the
     * overlay, so the gate and the jumpscare draw still happen.
     */
    @SubscribeEvent(receiveCanceled = true)
    public static void onRenderOverlay(RenderGuiOverlayEvent.Pre event) {
        LocalPlayer localplayer = Minecraft.m_91087_().f_91074_;
        if (localplayer == null)
            return;
        // only in first-person view
        if (!Minecraft.m_91087_().f_91066_.m_92176_().m_90612_())
            return;
        // This 0.5 must match the radius passed to getJumpscareLocator below; otherwise the lookup
        // can find nothing, and renderJumpscareFrame then returns on null.
        if (!JumpscareLocator.hasJumpscareLocator(localplayer, 0.5))
            return;
        // The cast requires the LocalPlayer instance to implement PlayerVariableUtils, or it
        // throws ClassCastException.
        PlayerVariableUtils ducker = ((PlayerVariableUtils) localplayer);
        if (!ducker.hasHudHidden())
            return;
        // Canceling comes before the hotbar test, so every overlay that passes the gate is
        // suppressed, while the image itself is drawn only once.
        event.setCanceled(true);
        // The frame is drawn once per frame, on the hotbar element.
        if (!VanillaGuiOverlay.HOTBAR.id().equals(event.getOverlay().id()))
            return;
        GuiGraphics pGuiGraphics = event.getGuiGraphics();
        Window pWindow = event.getWindow();
        // The same 0.5 radius is looked up again here, and the result may be null, which
        // renderJumpscareFrame checks.
        JumpscareLocator locator = JumpscareLocator.getJumpscareLocator(localplayer, 0.5);
        renderJumpscareFrame(pGuiGraphics, pWindow, locator);
    }

    /**
     * This runs the same gate as onRenderOverlay and cancels the hand render when it passes, so
     * the hand never draws on top of the jumpscare image.
     */
    @SubscribeEvent(receiveCanceled = true)
    public static void onRenderHand(RenderHandEvent event) {
        LocalPlayer localplayer = Minecraft.m_91087_().f_91074_;
        if (localplayer == null)
            return;
        if (!Minecraft.m_91087_().f_91066_.m_92176_().m_90612_())
            return;
        if (!JumpscareLocator.hasJumpscareLocator(localplayer, 0.5))
            return;
        PlayerVariableUtils ducker = ((PlayerVariableUtils) localplayer);
        if (!ducker.hasHudHidden())
            return;
        event.setCanceled(true);
    }

    /**
     * This returns early on any of these: the view check failing again, the Options flag f_92062_
     * being set, no game mode, the SPECTATOR game type, a null locator, or a tick equal to the
     * duration.
     */
    private static void renderJumpscareFrame(GuiGraphics pGuiGraphics, Window pWindow, JumpscareLocator pJumpscareLocator) {
        Options options = Minecraft.m_91087_().f_91066_;
        if (!options.m_92176_().m_90612_())
            return;
        if (options.f_92062_)
            return;
        MultiPlayerGameMode gameMode = Minecraft.m_91087_().f_91072_;
        if (gameMode == null)
            return;
        if (gameMode.m_105295_() == GameType.SPECTATOR)
            return;
        if (pJumpscareLocator == null)
            return;
        // At tick equal to duration nothing is drawn, so on that frame the image disappears from
        // an alpha of 1/1.25 = 0.8 instead of fading out.
        if (pJumpscareLocator.jumpscareTick() == pJumpscareLocator.jumpscareDuration())
            return;
        int width = pWindow.m_85445_();
        int height = pWindow.m_85446_();
        ResourceLocation overlay;
        // Still jumpscares always use 1.png in the name's folder. Animated ones load one frame per
        // tick, e.g. tick 7 of name x loads textures/jumpscares/animated_jumpscares/x/7.png, so a
        // frame file must exist for every tick that is drawn.
        if (!pJumpscareLocator.animatedJumpscare())
            overlay = new ResourceLocation("dotf", "textures/jumpscares/" + pJumpscareLocator.jumpscareName() + "/1.png");
        else
            overlay = new ResourceLocation("dotf", "textures/jumpscares/animated_jumpscares/" + pJumpscareLocator.jumpscareName() + "/" + pJumpscareLocator.jumpscareTick() + ".png");
        RenderSystem.enableBlend();
        RenderSystem.blendFunc(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA);
        // fades in over the jumpscare duration
        float alpha = Math.min((float)pJumpscareLocator.jumpscareTick() / (1.25F * (float)pJumpscareLocator.jumpscareDuration()), 1.0F);
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, alpha);
        // The origin is the window size divided by 41, minus the locator's offset. A width of 820
        // with imageX 10 gives 20 - 10 = 10, which is truncated to an int at the call below.
        float renderX = (float)width / 41.0F - pJumpscareLocator.imageX();
        float renderY = (float)height / 41.0F - pJumpscareLocator.imageY();
        // Both size pairs are window size plus the locator's imageWidth and imageHeight, so the
        // texture is sized to the drawn area.
        pGuiGraphics.m_280163_(overlay, (int)renderX, (int)renderY, 0.0F, 0.0F, width + pJumpscareLocator.imageWidth(), height + pJumpscareLocator.imageHeight(), width + pJumpscareLocator.imageWidth(), height + pJumpscareLocator.imageHeight());
    }
}
