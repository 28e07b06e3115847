/*
 * Listens on Forge's bus once init has been called, and at the start of each render frame compares
 * the player's pitch and yaw with the last frame's. It eases ClientEventHandler.turnRot toward the
 * clamped difference, and this array is what the gun sway reads.
 */
package net.drasara.client;

import net.drasara.event.ClientEventHandler;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.util.Mth;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

/**
 * Turns the player's head movement into the held gun's sway: the gun lags behind a turn and
 * settles back when the view stops.
 */
public class MouseMovementHandler {
    /**
     * The rotation seen last frame; both start at zero, so the first frame may see a large jump,
     * which the clamp limits to ±1.
     */
    private static float lastYRot;
    private static float lastXRot;

    public static void init() {
        MinecraftForge.EVENT_BUS.addListener(MouseMovementHandler::onRenderTick);
    }

    private static void onRenderTick(TickEvent.RenderTickEvent event) {
        if (event.phase != TickEvent.Phase.START) return;
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player == null) return;
        float yRot = player.m_146908_();
        float xRot = player.m_146909_();
        // Capped at 0.8, which keeps each lerp step no larger than 0.2 for pitch and yaw and 0.12
        // for turn[2].
        double frame = Math.min(Minecraft.m_91087_().m_91297_(), 0.8);
        double[] turn = ClientEventHandler.turnRot;
        // For a 20° pitch change in one frame, 20 × 0.1 = 2 is clamped to 1, and turn[0] moves a
        // fraction 0.25 × frame of the way toward it.
        turn[0] = Mth.m_14139_(0.25 * frame, turn[0], clamp((xRot - lastXRot) * 0.1, -1, 1));
        turn[1] = Mth.m_14139_(0.25 * frame, turn[1], clamp((yRot - lastYRot) * 0.1, -1, 1));
        // turn[2] trails turn[1] more slowly, so it lags the yaw sway a second time.
        turn[2] = Mth.m_14139_(0.15 * frame, turn[2], turn[1]);
        lastYRot = yRot;
        lastXRot = xRot;
    }

    private static double clamp(double value, double min, double max) {
        return Math.max(min, Math.min(max, value));
    }
}
