/*
 * Client-side Forge event handlers that let an animated GeckoLib camera model drive the view. The
 * angle handler and the two render handlers each require the m_92176_().m_90612_() check on the
 * game options and a BlockbenchCamera.hasCamera(…, 0.5) match. The angle handler also requires
 * camera animations to be enabled in the server config; it then reads bone rotations from the
 * baked model that getCamera returns. The render handlers instead require the player's hidden-HUD
 * flag, and then cancel GUI overlay and hand rendering.
 */
package net.peltevo.client.special.cameravfx.attachment;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.peltevo.client.special.cameravfx.BlockbenchCamera;
import net.peltevo.dotf.config.DawnOfTheFloodConfig;
import net.peltevo.util.PlayerVariableUtils;

import software.bernie.geckolib.cache.GeckoLibCache;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.util.ClientUtils;

@Mod.EventBusSubscriber(value = Dist.CLIENT, modid = "dotf")
public class CameraAttachEvent {

    @SubscribeEvent
    public static void onComputeCameraAngles(ViewportEvent.ComputeCameraAngles event) {
        final Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91066_.m_92176_().m_90612_() && DawnOfTheFloodConfig.SERVER.camera_animations.get() && BlockbenchCamera.hasCamera(ClientUtils.getClientPlayer(), 0.5)) {
            final BakedGeoModel model = getCamera();
            if (model != null) {
                // The vfxcamera bone only has to be present; the angles come from three separate
                // bones, each contributing just its own axis.
                final GeoBone cameraBone = model.getBone("vfxcamera").orElse(null);
                if (cameraBone != null) {
                    GeoBone rotX = model.getBone("rotX").orElse(null);
                    GeoBone rotY = model.getBone("rotY").orElse(null);
                    GeoBone rotZ = model.getBone("rotZ").orElse(null);
                    if (rotX != null && rotY != null && rotZ != null) {
                        // Bone rotations are converted from radians, so a rotX of 0.5 becomes
                        // about 28.6 degrees and the pitch is set to about -28.6.
                        float newPitch = (float) Math.toDegrees(rotX.getRotX());
                        float newYaw = (float) Math.toDegrees(rotY.getRotY());
                        float newRoll = (float) Math.toDegrees(rotZ.getRotZ());
                        // Pitch is replaced outright, while yaw and roll are offset from the
                        // values already on the event, so the normal yaw still feeds into the
                        // result.
                        event.setPitch(-1f * newPitch);
                        event.setYaw(event.getYaw() - newYaw);
                        event.setRoll(event.getRoll() - newRoll);
                    }
                }
            }
        }
    }

    /**
     * receiveCanceled = true makes this run even after another handler has cancelled the event;
     * this handler itself only ever sets canceled to true.
     */
    @SubscribeEvent(receiveCanceled = true)
    public static void onRenderOverlay(RenderGuiOverlayEvent.Pre event) {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player == null)
            return;
        if (!Minecraft.m_91087_().f_91066_.m_92176_().m_90612_())
            return;
        if (!BlockbenchCamera.hasCamera(player, 0.5))
            return;
        // The cast requires the local player to implement PlayerVariableUtils; otherwise it throws
        // ClassCastException.
        PlayerVariableUtils playerVariableUtils = (PlayerVariableUtils)player;
        if (!playerVariableUtils.hasHudHidden())
            return;
        event.setCanceled(true);
    }

    @SubscribeEvent(receiveCanceled = true)
    public static void onRenderHand(RenderHandEvent event) {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player == null)
            return;
        if (!Minecraft.m_91087_().f_91066_.m_92176_().m_90612_())
            return;
        if (!BlockbenchCamera.hasCamera(player, 0.5))
            return;
        PlayerVariableUtils playerVariableUtils = (PlayerVariableUtils)player;
        if (!playerVariableUtils.hasHudHidden())
            return;
        event.setCanceled(true);
    }

    /**
     * This uses the same path as BlockbenchCameraModel's model resource. It returns null until
     * that file is in GeckoLib's baked-model cache, and onComputeCameraAngles then does nothing.
     */
    public static BakedGeoModel getCamera() {
        ResourceLocation resourceLocation = new ResourceLocation("dotf", "geo/camera/camera_baked.geo.json");
        return GeckoLibCache.getBakedModels().get(resourceLocation);
    }
}
