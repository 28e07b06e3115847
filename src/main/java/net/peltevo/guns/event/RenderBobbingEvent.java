/*
 * Adds extra sway to first-person hand rendering while a GunItem is drawn. onRenderHand drops
 * events with no local player or a non-gun stack, then passes the event's pose stack and partial
 * tick to applyBobbingTransforms. That method stacks two rotations, a translation and two more
 * rotations onto the pose stack, but only when its option check passes and the camera entity is a
 * Player. The last two rotations scale with sprinting and the server config's gun_bob_intensity.
 */
package net.peltevo.guns.event;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.peltevo.annotation.MainMethod;
import net.peltevo.dotf.config.DawnOfTheFloodConfig;
import net.peltevo.guns.gun.GunItem;

@Mod.EventBusSubscriber(value = Dist.CLIENT, modid = "dotf")
public class RenderBobbingEvent {

    @SubscribeEvent
    public static void onRenderHand(RenderHandEvent event) {
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;

        if (player == null) {
            return; // Exit if the player is null
        }

        // Uses the stack this hand event is rendering, so each hand is judged on its own item.
        ItemStack stack = event.getItemStack();

        if (!(stack.m_41720_() instanceof GunItem)) {
            return;
        }

        PoseStack poseStack = event.getPoseStack();

        float partialTicks = event.getPartialTick();

        applyBobbingTransforms(poseStack, partialTicks);
    }

    @MainMethod
    private static void applyBobbingTransforms(PoseStack poseStack, float partialTicks) {
        Minecraft mc = Minecraft.m_91087_();

        if (mc.f_91066_.m_231830_().m_231551_() && mc.m_91288_() instanceof Player player) {
            // Calculate the interpolated walking distance and sway
            float deltaDistanceWalked = player.f_19787_ - player.f_19867_;
            // Interpolates by partial tick and negates: with f_19787_ 10, f_19867_ 9.5 and
            // partialTicks 0.5, delta is 0.5 and distanceWalked is -(10 + 0.25) = -10.25.
            float distanceWalked = -(player.f_19787_ + deltaDistanceWalked * partialTicks);
            // bobbing multiplies every angle and offset below, so a value of 0 leaves the pose
            // stack unchanged.
            float bobbing = Mth.m_14179_(partialTicks, player.f_36099_, player.f_36100_);

            // Apply pitch rotation (X-axis)
            poseStack.m_252781_(Axis.f_252529_.m_252977_(
                    -(Math.abs(Mth.m_14089_(distanceWalked * (float) Math.PI - 0.2F) * bobbing) * 5.0F)
            ));

            // Apply roll tilt (Z-axis) based on the distance walked (horizontal side tilt)
            poseStack.m_252781_(Axis.f_252403_.m_252977_(
                    -(Mth.m_14031_(distanceWalked * (float) Math.PI) * bobbing * 3.0F)
            ));

            // The Y term is minus a negated abs, so the vertical offset is never negative; X uses
            // half the bobbing amplitude.
            poseStack.m_85837_(
                    -(Mth.m_14031_(distanceWalked * (float) Math.PI) * bobbing  * 0.5F),
                    -(-Math.abs(Mth.m_14089_(distanceWalked * (float) Math.PI) * bobbing )),
                    0.0
            );

            // Applied after the first rotations and translation, so only the last two rotations
            // grow: 4x walking, 8x sprinting.
            bobbing *= player.m_20142_() ? 8 : 4; // Adjust multiplier based on sprinting state
            // Example: bobbing 0.1 while sprinting with intensity 1.0 gives 0.8.
            bobbing *= DawnOfTheFloodConfig.SERVER.gun_bob_intensity.get().floatValue();

            // Fixed at 1, so the factor leaves the next two angles unchanged.
            double invertZoomProgress = 1;

            // These rotations repeat the earlier Z and X terms with the opposite sign and the
            // boosted amplitude, in reverse order (Z before X).
            poseStack.m_252781_(Axis.f_252403_.m_252977_(Mth.m_14031_(distanceWalked * (float) Math.PI) * bobbing * 3.0F * (float) invertZoomProgress));
            poseStack.m_252781_(Axis.f_252529_.m_252977_(Math.abs(Mth.m_14089_(distanceWalked * (float) Math.PI - 0.2F) * bobbing) * 5.0F * (float) invertZoomProgress));
        }
    }
}
