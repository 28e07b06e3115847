package net.drasara.event;

import java.util.Random;

import net.drasara.client.ClickHandler;
import net.drasara.data.GunData;
import net.drasara.item.GunItem;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.peltevo.registry.GunRegistry;

import software.bernie.geckolib.core.animatable.model.CoreGeoBone;
import software.bernie.geckolib.core.animation.AnimationProcessor;

/**
 * Client state of the held gun, eased every frame: aiming progress, recoil, sway from walking,
 * turning and falling, camera shake and the night-vision tint. The gun models, the scope overlays
 * and the night-vision mixin read these fields.
 */
@Mod.EventBusSubscriber(modid = "dotf", value = Dist.CLIENT)
public class ClientEventHandler {
    private static final Random RANDOM = new Random();

    /** The player is aiming (set by ClickHandler). */
    public static boolean zoom = false;
    /** Aiming progress from 0 to 1, its eased curve, and a bump in the middle of the motion. */
    public static double zoomTime = 0;
    public static double zoomPos = 0;
    public static double zoomPosZ = 0;

    /** Recoil: 1 right after a shot, falling back to 0; the backward push and the upward tilt. */
    public static double firePos = 0;
    public static double prevFirePos = 0;
    public static double firePosZ = 0;
    public static double fireRot = 0;
    /** Spread built up by firing in a row. */
    public static double fireSpread = 0;
    /** Side of the horizontal kick of the last shot, -1 or 1. */
    public static double recoilHorizon = 1;

    /** Sway of the gun from walking, and from rising or falling. */
    public static double movePosX = 0;
    public static double movePosY = 0;
    public static double velocityY = 0;

    /** Night-vision tint strength and its value a frame earlier. */
    public static double alpha = 0;
    public static double prevAlpha = 0;

    /** Ticks before the gun may fire again. */
    public static double cantFireTime = 0;

    /** Camera shake as yaw, pitch and roll offsets in degrees. */
    public static double[] cameraRot = new double[3];
    /** Sway from turning, as pitch, yaw and roll, each within -1 to 1 (set by MouseMovementHandler). */
    public static double[] turnRot = new double[3];

    private static double moveTime = 0;
    private static double shakeTime = 0;
    private static double shakeMaxTime = 0;
    private static double shakeAmplitude = 0;

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Only the END phase counts, so each timer drops by exactly 1 per client tick and never
        // goes below 0.
        if (event.phase != TickEvent.Phase.END) return;
        cantFireTime = Math.max(0, cantFireTime - 1);
        shakeTime = Math.max(0, shakeTime - 1);
    }

    @SubscribeEvent
    public static void onRenderTick(TickEvent.RenderTickEvent event) {
        // Runs at the START phase so every value below is ready before this frame's camera angles
        // and FOV are computed.
        if (event.phase != TickEvent.Phase.START) return;
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player == null) return;
        // All rates below are per unit of frame, and the cap of 0.8 bounds one slow frame's jump.
        // For example, aiming from 0 to 1 takes at least 1 / (0.12 * 0.8) ≈ 10.4 frames.
        double frame = Math.min(Minecraft.m_91087_().m_91297_(), 0.8);

        double zoomBefore = zoomTime;
        zoomTime = clamp(zoomTime + (zoom ? 0.12 : -0.12) * frame, 0, 1);
        // Cosine ease: zoomTime 0.25 gives zoomPos ≈ 0.146, 0.5 gives 0.5, and 1 gives 1.
        zoomPos = 0.5 - 0.5 * Math.cos(Math.PI * zoomTime);
        // The sine bump (0 at both ends, 1 at zoomTime 0.5) is used only while zoomTime moves.
        // Otherwise zoomTime is clamped at 0 or 1 or frame is 0, so the bump only settles toward
        // 0.
        zoomPosZ = zoomTime != zoomBefore ? Math.sin(Math.PI * zoomTime) : Mth.m_14139_(0.2 * frame, zoomPosZ, 0);

        prevFirePos = firePos;
        // After a shot, firePos drops from 1 to 0 over 10 frame units.
        firePos = Math.max(0, firePos - 0.1 * frame);
        firePosZ = Math.max(0, firePosZ - 0.03 * frame);
        fireRot = Math.max(0, fireRot - 0.05 * frame);
        fireSpread = Math.max(0, fireSpread - 0.04 * frame);

        double speed = Math.sqrt(player.m_20184_().f_82479_ * player.m_20184_().f_82479_ + player.m_20184_().f_82481_ * player.m_20184_().f_82481_);
        // walking reaches 1 at a speed of 0.25 and is 0 whenever m_20096_ is false, so the walking
        // sway stops in the air.
        double walking = player.m_20096_() ? Math.min(speed * 4, 1) : 0;
        moveTime += frame * 0.6 * walking;
        // Full aim leaves 20% of the walking and falling sway; gunRootMove damps with 0.7 instead,
        // leaving 30%.
        double damp = 1 - 0.8 * zoomPos;
        movePosX = Mth.m_14139_(0.3 * frame, movePosX, 0.12 * walking * damp * Math.sin(moveTime));
        // abs(cos) makes the vertical dip twice for each side-to-side cycle of movePosX.
        movePosY = Mth.m_14139_(0.3 * frame, movePosY, -0.06 * walking * damp * Math.abs(Math.cos(moveTime)));
        // The clamp bounds the target to ±0.16 * damp.
        velocityY = Mth.m_14139_(0.2 * frame, velocityY, -clamp(player.m_20184_().f_82480_, -0.8, 0.8) * 0.2 * damp);

        prevAlpha = alpha;
        boolean tinted = zoom && ClickHandler.nightVision && isSniper(player.m_21205_());
        // Tint target 0.4 / 3 ≈ 0.133, reached only with a sniper held, aiming and night vision
        // on.
        alpha = Mth.m_14139_(0.1 * frame, alpha, tinted ? 0.4 / 3 : 0);

        // Shake falls linearly from shakeAmplitude to 0 as shakeTime runs out. The shakeMaxTime
        // check avoids dividing by 0 before any shake.
        double shake = shakeMaxTime > 0 ? shakeAmplitude * shakeTime / shakeMaxTime : 0;
        cameraRot[0] = shake * (RANDOM.nextDouble() - 0.5);
        // Adds the recoil tilt: right after a shot it is -2 * 1 * 0.2 * recoil = -0.4 * recoil
        // degrees.
        cameraRot[1] = shake * (RANDOM.nextDouble() - 0.5) - 2 * firePos * fireRot;
        cameraRot[2] = shake * (RANDOM.nextDouble() - 0.5);
    }

    @SubscribeEvent
    public static void onComputeCameraAngles(ViewportEvent.ComputeCameraAngles event) {
        // cameraRot is recomputed every frame, so these offsets add to the angles without building
        // up.
        event.setYaw((float) (event.getYaw() + cameraRot[0]));
        event.setPitch((float) (event.getPitch() + cameraRot[1]));
        event.setRoll((float) (event.getRoll() + cameraRot[2]));
    }

    /** Narrows the view while aiming: by 1.25 times, or 4, 8 or 12 times through a sniper scope. */
    @SubscribeEvent
    public static void onComputeFov(ViewportEvent.ComputeFov event) {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player == null || !event.usedConfiguredFov() || zoomPos <= 0) return;
        ItemStack stack = player.m_21205_();
        if (!(stack.m_41720_() instanceof GunItem)) return;
        // zoomStep 0, 1 and 2 give 4, 8 and 12 times.
        double magnification = isSniper(stack) ? 4.0 * (1 + GunData.from(stack).zoomStep.get()) : 1.25;
        // For example, FOV 70 at 4 times: zoomPos 0.5 gives 70 / 2.5 = 28, and zoomPos 1 gives
        // 17.5.
        event.setFOV(event.getFOV() / (1 + (magnification - 1) * zoomPos));
    }

    private static boolean isSniper(ItemStack stack) {
        return stack.m_41720_() == GunRegistry.SRS99_SNIPER.get() || stack.m_41720_() == GunRegistry.SRSB99_SNIPER.get();
    }

    /** The server fired the held gun: kick the gun and the view. */
    public static void handleShoot(double recoil) {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        recoilHorizon = RANDOM.nextBoolean() ? 1 : -1;
        firePos = 1;
        firePosZ = 0.1;
        fireRot = 0.2 * recoil;
        // Each shot adds 0.5 * recoil of spread, capped at 4.
        fireSpread = Math.min(fireSpread + 0.5 * recoil, 4);
        if (player != null) {
            // Aiming halves the kick, and the sideways part is 0.3 of it, in the direction of
            // recoilHorizon.
            float kick = (float) (recoil * (zoom ? 0.5 : 1.0));
            player.m_146926_(player.m_146909_() - kick);
            player.m_146922_(player.m_146908_() + (float) (0.3 * kick * recoilHorizon));
        }
    }

    public static void shake(double time, double amplitude) {
        // A new shake replaces the running one only if its amplitude times time is at least the
        // remaining amplitude times shakeTime, so a weak shake never cuts a strong one short.
        if (amplitude * time >= shakeAmplitude * shakeTime) {
            shakeTime = time;
            shakeMaxTime = time;
            shakeAmplitude = amplitude;
        }
    }

    /** A gun was drawn: it starts lowered, un-aimed and without recoil. */
    public static void handleDraw() {
        zoom = false;
        zoomTime = 0;
        firePos = 0;
        firePosZ = 0;
        fireRot = 0;
        fireSpread = 0;
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player != null && player.m_21205_().m_41720_() instanceof GunItem) {
            // cantFireTime counts down once per client tick in onClientTick.
            cantFireTime = GunData.from(player.m_21205_()).stats().drawTime();
        }
    }

    /**
     * Sways a gun model's "bone" bone from walking, turning and falling, less while aiming; called
     * last in each gun model's setCustomAnimations, after the model has placed that bone, so the
     * offset is added to its position and sets its rotation, which no model sets.
     */
    public static void gunRootMove(AnimationProcessor<?> animationProcessor) {
        CoreGeoBone root = animationProcessor.getBone("bone");
        if (root == null) return;
        double damp = 1 - 0.7 * zoomPos;
        // Turning moves the gun against the turn; turnRot stays within -1 to 1, so the offset is
        // at most 0.6 before damping.
        root.setPosX((float) (root.getPosX() + (movePosX - 0.6 * turnRot[1]) * damp));
        root.setPosY((float) (root.getPosY() + (movePosY + velocityY + 0.6 * turnRot[0]) * damp));
        root.setRotX((float) (0.08 * turnRot[0] * damp));
        root.setRotY((float) (0.08 * turnRot[1] * damp));
        root.setRotZ((float) (0.1 * (turnRot[2] + movePosX) * damp));
    }

    private static double clamp(double value, double min, double max) {
        return Math.max(min, Math.min(max, value));
    }
}
