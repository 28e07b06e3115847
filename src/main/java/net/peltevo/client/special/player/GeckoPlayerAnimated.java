/*
 * Static helpers that start, stop or reset the GeckoPlayer animation controller for a chosen
 * perspective. Every entry point returns early when the player is null or its m_9236_().m_5776_()
 * check is false. Each one acts only when a controller is found for that perspective and the
 * shared ClientEventInterface.INSTANCE.geckoPlayer is set. The string-based overloads build a
 * RawAnimation, and the overload without a perspective fills in THIRD_PERSON; all of them funnel
 * into the first playAnimation.
 */
package net.peltevo.client.special.player;

import net.minecraft.world.entity.player.Player;
import net.peltevo.client.ClientEventInterface;

import software.bernie.geckolib.core.animation.Animation;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;

public class GeckoPlayerAnimated {

    public static void playAnimation(
            Player player, RawAnimation animation, GeckoPlayer.Perspective perspective, float inertiaSpeed) {

        if (player == null || !player.m_9236_().m_5776_()) return;

        GeckoPlayerController<GeckoPlayer> controller = GeckoPlayer.getAnimationController(player, perspective);
        GeckoPlayer geckoPlayer = ClientEventInterface.INSTANCE.geckoPlayer;
        // Only a STOPPED controller takes a new animation, so a call made while one is playing is
        // ignored rather than queued or swapped in. The speed is set before playing so the new
        // animation starts at that speed.
        if (controller != null && controller.getAnimationState() == AnimationController.State.STOPPED && geckoPlayer != null) {
            controller.setAnimationSpeed(inertiaSpeed);
            controller.playAnimation(geckoPlayer, animation);
        }
    }

    public static void playAnimation(
            Player player, String animationName, GeckoPlayer.Perspective perspective, Animation.LoopType loopType,
            float inertiaSpeed) {

        // The loop type decides how this single named stage repeats; playLoopAnimation takes the
        // same path but builds the stage with thenLoop.
        playAnimation(player, RawAnimation.begin().then(animationName, loopType), perspective, inertiaSpeed);
    }

    public static void playLoopAnimation(
            Player player, String animationName, GeckoPlayer.Perspective perspective, float inertiaSpeed) {

        playAnimation(player, RawAnimation.begin().thenLoop(animationName), perspective, inertiaSpeed);
    }

    public static void playAnimation(Player player, RawAnimation animation, float inertiaSpeed) {
        playAnimation(player, animation, GeckoPlayer.Perspective.THIRD_PERSON, inertiaSpeed);
    }

    public static void stopAnimation(Player player, GeckoPlayer.Perspective perspective) {
        if (player == null || !player.m_9236_().m_5776_()) return;

        GeckoPlayerController<GeckoPlayer> controller = GeckoPlayer.getAnimationController(player, perspective);
        GeckoPlayer geckoPlayer = ClientEventInterface.INSTANCE.geckoPlayer;

        if (controller != null && geckoPlayer != null) controller.stop();
    }

    public static void resetAnimation(Player player, GeckoPlayer.Perspective perspective) {
        if (player == null || !player.m_9236_().m_5776_()) return;

        GeckoPlayerController<GeckoPlayer> controller = GeckoPlayer.getAnimationController(player, perspective);
        GeckoPlayer geckoPlayer = ClientEventInterface.INSTANCE.geckoPlayer;

        if (controller != null && geckoPlayer != null) controller.forceAnimationReset();
    }

}
