/*
 * Posts pre-render events for vanilla overlays with a recording gui, then checks whether the mod's
 * handlers cancel them and what they draw. With a plain item the crosshair is cancelled and the
 * mod's crosshair texture is drawn at 0.9. With a gun the crosshair is still cancelled but nothing
 * more is drawn, and the hotbar is left alone. Hiding the HUD through the player's flags cancels
 * even the hotbar, with nothing drawn.
 */
package net.peltevo.event.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.peltevo.dotf.TestHost;
import net.peltevo.registry.GunRegistry;
import org.junit.jupiter.api.Test;

/** The vanilla crosshair gives way to the mod's own, drawn for plain items only; a hidden HUD hides every overlay. */
class RenderCrosshairEventClientTest {
    /**
     * JUnit builds a new test object for each method by default, so each test gets its own gui and
     * blits holds only that test's draws.
     */
    private final TestHost.RecordingGui gui = new TestHost.RecordingGui();

    private boolean cancelled(VanillaGuiOverlay overlay) {
        RenderGuiOverlayEvent.Pre event = new RenderGuiOverlayEvent.Pre(Minecraft.m_91087_().m_91268_(), gui, 0, overlay.type());
        MinecraftForge.EVENT_BUS.post(event);
        return event.isCanceled();
    }

    @Test
    void customCrosshairReplacesTheVanillaOneExceptForGuns() {
        TestHost.FlaggedPlayer player = TestHost.clientPlayer(8000);
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42398_));
        assertTrue(cancelled(VanillaGuiOverlay.CROSSHAIR));
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(GunRegistry.MANGLER.get()));
        assertTrue(cancelled(VanillaGuiOverlay.CROSSHAIR));
        assertFalse(cancelled(VanillaGuiOverlay.HOTBAR));
        // Three events were posted but only one draw is recorded, so the gun's crosshair event and
        // the hotbar event add none.
        assertEquals(List.of("textures/visual/minecraft_crosshair.png@0.9"), gui.blits);
    }

    @Test
    void hiddenHudCancelsEveryOverlay() {
        TestHost.clientPlayer(8000).flags().setHudHidden(true);
        assertTrue(cancelled(VanillaGuiOverlay.HOTBAR));
        assertEquals(List.of(), gui.blits);
    }
}
