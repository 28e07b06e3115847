/*
 * The test fills the client singleton with a fresh level, a player and a frame time, and sets the
 * handler's zoom flag directly. The aimedFov helper puts a gun in the main hand, posts render-tick
 * starts so the eased zoom can settle, then posts a ComputeFov event with a base of 70 and reads
 * back what the handlers left. The finally block drops the aim and clears the player, the level
 * and the frame time, so later client tests start empty.
 */
package net.drasara.event;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.drasara.data.GunData;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.peltevo.dotf.TestHost;
import net.peltevo.registry.GunRegistry;
import org.junit.jupiter.api.Test;

/** While aiming, the view eases in to the held gun's magnification: 1.25 for a rifle, 4 x (1 + step) through a sniper scope. */
class ClientEventHandlerClientTest {
    private static double aimedFov(ItemStack gun) {
        Minecraft mc = Minecraft.m_91087_();
        mc.f_91074_.m_21008_(InteractionHand.MAIN_HAND, gun);
        // The assertions expect the exact target within 1e-6, so twenty render-tick starts must be
        // enough for the ease to finish.
        for (int frame = 0; frame < 20; frame++) MinecraftForge.EVENT_BUS.post(new TickEvent.RenderTickEvent(TickEvent.Phase.START, 0));
        // 70 is the base field of view that both expected values divide.
        ViewportEvent.ComputeFov event = new ViewportEvent.ComputeFov(mc.f_91063_, mc.f_91063_.m_109153_(), 0, 70, true);
        MinecraftForge.EVENT_BUS.post(event);
        return event.getFOV();
    }

    @Test
    void aimingNarrowsTheViewByTheGunsMagnification() {
        TestHost.client();
        Minecraft mc = Minecraft.m_91087_();
        mc.f_91073_ = new ClientLevel();
        mc.f_91074_ = new LocalPlayer(mc.f_91073_, "t7");
        mc.setFrameTime(0, 1);
        // Puts the handler in the aiming state without any key input.
        ClientEventHandler.zoom = true;
        try {
            ItemStack sniper = new ItemStack(GunRegistry.SRS99_SNIPER.get());
            GunData.from(sniper).zoomStep.set(1);
            // zoomStep 1 gives 4 x (1 + 1) = 8, so the view is 70 / 8 = 8.75.
            assertEquals(70 / 8.0, aimedFov(sniper), 1e-6);
            // The rifle has a fixed 1.25: 70 / 1.25 = 56.
            assertEquals(70 / 1.25, aimedFov(new ItemStack(GunRegistry.MA5B_RIFLE.get())), 1e-6);
        } finally {
            ClientEventHandler.handleDraw(); // drops the aim
            mc.f_91074_ = null;
            mc.f_91073_ = null;
            mc.setFrameTime(0, 0);
        }
    }
}
