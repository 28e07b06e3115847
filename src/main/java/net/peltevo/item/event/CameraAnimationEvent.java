/*
 * Client-side camera shake for items that implement RenderedHandsItem. Both handlers look up the
 * item's baked GeckoLib model through getModel and read the rotation of its "vfxcamera" bone. The
 * render-hand handler rotates the hand pose stack against that rotation, and the camera-angle
 * handler subtracts the same rotation, scaled, from pitch, yaw and roll. Both handlers do nothing
 * when the camera_animations config value is false.
 */
package net.peltevo.item.event;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.peltevo.dotf.config.DawnOfTheFloodConfig;
import net.peltevo.item.BloodbladeItem;
import net.peltevo.item.RenderedHandsItem;
import net.peltevo.util.ItemUtils;

import software.bernie.geckolib.cache.GeckoLibCache;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.util.ClientUtils;

@Mod.EventBusSubscriber(value = Dist.CLIENT, modid = "dotf")
public class CameraAnimationEvent {
    @SubscribeEvent
    public static void onRenderHandEvent(RenderHandEvent event) {
        // The stack comes from the client player's m_21205_. Only the item type matters here, not
        // the stack's count or data.
        ItemStack itemStack = ClientUtils.getClientPlayer().m_21205_();

        if (itemStack != null) {
            if (!DawnOfTheFloodConfig.SERVER.camera_animations.get()) {
                return;
            }

            Item heldItem = itemStack.m_41720_();
            if (heldItem instanceof RenderedHandsItem renderedHandsItem) {
                // Returns null when the model is not in GeckoLib's cache, for example when an item
                // has no geo file. The null check then skips the whole effect.
                BakedGeoModel model = getModel(renderedHandsItem);
                if (model != null) {
                    GeoBone cameraBone = model.getBone("vfxcamera").orElse(null);

                    if (cameraBone != null) {
                        PoseStack poseStack = event.getPoseStack();
                        // Each axis is negated to cancel the bone's motion and is skipped when it
                        // is exactly zero. The order Y, X, Z matters because rotations do not
                        // commute, and changing it would tilt the hands differently.
                        if (cameraBone.getRotY() != 0) {
                            poseStack.m_252781_(Axis.f_252436_.m_252961_(-cameraBone.getRotY()));
                        }
                        if (cameraBone.getRotX() != 0) {
                            poseStack.m_252781_(Axis.f_252529_.m_252961_(-cameraBone.getRotX()));
                        }
                        if (cameraBone.getRotZ() != 0) {
                            poseStack.m_252781_(Axis.f_252403_.m_252961_(-cameraBone.getRotZ()));
                        }
                    }
                }
            }
        }
    }

    @SubscribeEvent
    public static void onComputeCameraAngles(ViewportEvent.ComputeCameraAngles event) {
        Minecraft mc = Minecraft.m_91087_();
        // This handler only runs when the chained check on the client options returns true. It has
        // no null check on the stack, unlike the render-hand handler.
        if (mc.f_91066_.m_92176_().m_90612_()) {
            if (!DawnOfTheFloodConfig.SERVER.camera_animations.get()) {
                return;
            }
            ItemStack itemStack = ClientUtils.getClientPlayer().m_21205_();
            Item heldItem = itemStack.m_41720_();
            if (heldItem instanceof RenderedHandsItem renderedHandsItem) {
                BakedGeoModel model = getModel(renderedHandsItem);
                if (model != null) {
                    GeoBone cameraBone = model.getBone("vfxcamera").orElse(null);

                    if (cameraBone != null) {
                        // Bone rotations are in radians and are converted to degrees. For example,
                        // rotX = 0.1 becomes about 5.73°, and with a factor of 0.5 the pitch drops
                        // by about 2.86°. A factor of 0 turns the shake off.
                        float factor = DawnOfTheFloodConfig.SERVER.cameraShakeFactor.get().floatValue();
                        float newPitch = (float) Math.toDegrees(cameraBone.getRotX());
                        float newYaw = (float) Math.toDegrees(cameraBone.getRotY());
                        float newRoll = (float) Math.toDegrees(cameraBone.getRotZ());
                        event.setPitch(event.getPitch() - newPitch * factor);
                        event.setYaw(event.getYaw() - newYaw * factor);
                        event.setRoll(event.getRoll() - newRoll * factor);
                    }
                }
            }
        }
    }


    /**
     * Builds the resource path "dotf:geo/weapon/<item id>.geo.json". BloodbladeItem is the
     * exception and shares energy_sword's model. The empty initial string is always overwritten by
     * one of the two branches.
     */
    public static BakedGeoModel getModel(Item item) {
        String string = "";
        if (item instanceof BloodbladeItem) {
            string = "geo/weapon/energy_sword.geo.json";
        } else {
            string = "geo/weapon/" + ItemUtils.getItemId(item) + ".geo.json";
        }
        ResourceLocation resourceLocation = new ResourceLocation("dotf", string);

        // Map lookup in GeckoLib's baked-model cache. A missing key yields null, which both
        // callers check.
        return GeckoLibCache.getBakedModels().get(resourceLocation);
    }
}
