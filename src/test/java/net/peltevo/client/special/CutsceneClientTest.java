/*
 * Hiding is read through the Forge events the game posts: a main-hand render event and a hotbar
 * overlay Pre event, each counted as hidden when a handler cancels it. The camera test adds a
 * camera on the integrated server and a matching copy in the client level, then ticks the server
 * camera twice. The jumpscare test adds a locator to the client level and ticks it four times.
 * JUnit gives each test its own instance, so gui and its blits are fresh per test.
 */
package net.peltevo.client.special;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.peltevo.client.special.cameravfx.BlockbenchCamera;
import net.peltevo.client.special.cameravfx.CameraAnimation;
import net.peltevo.client.special.cameravfx.CameraOptions;
import net.peltevo.client.special.jumpscarevfx.JumpscareLocator;
import net.peltevo.client.special.jumpscarevfx.JumpscareOptions;
import net.peltevo.dotf.TestHost;
import net.peltevo.registry.EntityRegistry;
import org.junit.jupiter.api.Test;

/** A cutscene camera or a jumpscare beside the player hides the hand and HUD until its last tick. */
class CutsceneClientTest {
    /**
     * This gui is passed to every hotbar Pre event, so whatever a handler blits while handling one
     * is recorded here.
     */
    private final TestHost.RecordingGui gui = new TestHost.RecordingGui();

    private static boolean handHidden() {
        // The event's other arguments are null or zero, because only its cancel flag is read.
        RenderHandEvent event = new RenderHandEvent(InteractionHand.MAIN_HAND, null, null, 0, 0, 0, 0, 0, ItemStack.f_41583_);
        MinecraftForge.EVENT_BUS.post(event);
        return event.isCanceled();
    }

    private boolean hotbarHidden() {
        RenderGuiOverlayEvent.Pre event = new RenderGuiOverlayEvent.Pre(Minecraft.m_91087_().m_91268_(), gui, 0, VanillaGuiOverlay.HOTBAR.type());
        MinecraftForge.EVENT_BUS.post(event);
        return event.isCanceled();
    }

    @Test
    void aCameraAddedOnTheServerHidesTheHudAndHandOnTheClientWhileItRuns() {
        TestHost.FlaggedPlayer local = TestHost.clientPlayer(8000);
        // the integrated server, in the client's JVM as in a single-player game
        if (TestHost.client().getServer() == null) TestHost.client().startServer();
        TestHost.TestPlayer player = TestHost.player(8000, 0, 0);
        BlockbenchCamera.addCamera(player, player.m_9236_(), new CameraAnimation("ship_look", 3), new CameraOptions(true, true, true, false));
        // The server-side camera is found by searching within 1 block of where it was added.
        BlockbenchCamera camera = TestHost.near(BlockbenchCamera.class, 8000, 0, 0, 1).get(0);
        BlockbenchCamera copy = new BlockbenchCamera(EntityRegistry.BLOCKBENCH_CAMERA.get(), local.m_9236_()); // as its spawn packet makes it
        copy.m_6034_(8000, 0, 0);
        local.m_9236_().m_7967_(copy);
        // After the first tick the HUD, hotbar and hand are hidden. After the second tick the
        // camera is removed and all three show again.
        camera.m_8119_();
        assertTrue(local.flags().hasHudHidden() && hotbarHidden() && handHidden(), "hidden once the server's message is delivered");
        camera.m_8119_();
        assertTrue(camera.m_213877_());
        assertFalse(local.flags().hasHudHidden() || hotbarHidden() || handHidden());
    }

    @Test
    void jumpscareFrameFadesInOverTheHiddenHud() {
        TestHost.FlaggedPlayer player = TestHost.clientPlayer(8000);
        JumpscareLocator locator = new JumpscareLocator(player, player.m_9236_(), new JumpscareOptions("base_form", 4, 0, 0, 0, 0, true, false, false, null));
        player.m_9236_().m_7967_(locator);
        locator.m_8119_();
        assertTrue(hotbarHidden() && handHidden() && player.flags().isInvincible());
        // Three more ticks make four in all, after which the locator is removed and the hotbar,
        // hand and invincibility are back to normal.
        for (int i = 0; i < 3; i++) locator.m_8119_();
        assertTrue(locator.m_213877_());
        assertFalse(hotbarHidden() || handHidden() || player.flags().isInvincible());
        // tick 1 of 4: alpha 1 / (1.25 * 4)
        assertEquals(List.of("textures/jumpscares/base_form/1.png@0.2"), gui.blits);
    }
}
