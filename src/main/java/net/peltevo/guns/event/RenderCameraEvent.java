/*
 * Moves the first-person camera and hand for guns, using a GeckoLib bone named "vfxcamera" and a
 * shared RotationScaler. At the START of each render tick, onRenderTick takes mainLoopLock and,
 * when a player exists and the camera check passes, feeds the held stack to rotationScaler; END
 * releases the lock. When camera_animations is on and the held item is a GunItem,
 * onComputeCameraAngles adds the scaler's output to roll and yaw and subtracts the bone's
 * rotations from pitch, yaw and roll. onRenderHandEvent counter-rotates the hand pose stack by the
 * same bone. getModel looks up each gun's baked model in GeckoLib's cache.
 */
package net.peltevo.guns.event;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.concurrent.locks.ReentrantLock;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.peltevo.dotf.config.DawnOfTheFloodConfig;
import net.peltevo.guns.gun.GunItem;

import software.bernie.geckolib.cache.GeckoLibCache;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.util.ClientUtils;

@Mod.EventBusSubscriber(value = Dist.CLIENT, modid = "dotf")
public class RenderCameraEvent {

    /**
     * Taken at the START of every render tick and released at END, bracketing the frame in which
     * rotationScaler is updated.
     */
    private static final ReentrantLock mainLoopLock = new ReentrantLock();
    /**
     * The last argument is 70 degrees converted to radians, about 1.2217. onRenderTick updates
     * this scaler and onComputeCameraAngles reads it.
     */
    private static final RotationScaler rotationScaler = new RotationScaler(
            0.01,
            0.1,
            (float) Math.toRadians(70));

    @SubscribeEvent
    public static void onRenderHandEvent(RenderHandEvent event) {
        // Reads the client player's stack, not the event's, so every hand event that fires while a
        // gun is held gets the bone rotation.
        ItemStack itemStack = ClientUtils.getClientPlayer().m_21205_();

        if (itemStack != null) {

            if (!DawnOfTheFloodConfig.SERVER.camera_animations.get()) {
                return;
            }

            Item item = itemStack.m_41720_();
            if (item instanceof GunItem gunItem) {
                // A null result means the gun's model is not in GeckoLib's cache yet, and the hand
                // is left untouched.
                BakedGeoModel model = getModel(gunItem.getID());

                if (model != null) {
                    GeoBone cameraBone = model.getBone("vfxcamera").orElse(null);

                    if (cameraBone != null) {
                        PoseStack poseStack = event.getPoseStack();

                        // Applies the negated bone rotations in Y, X, Z order; zero angles are
                        // skipped because they would add identity rotations.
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

        if (mc.f_91066_.m_92176_().m_90612_()) {
            if (DawnOfTheFloodConfig.SERVER.camera_animations.get()) {

                ItemStack itemStack = ClientUtils.getClientPlayer().m_21205_();
                Item item = itemStack.m_41720_();
                if (item instanceof GunItem gunItem) {

                    if (rotationScaler != null) {
                        double roll = rotationScaler.getYaw();
                        double yaw = rotationScaler.getYaw();

                        // Both offsets are scaled by 15: a scaler value of 0.02 adds 0.3 to roll
                        // and to yaw.
                        event.setRoll(event.getRoll() + (float) roll * 15);
                        event.setYaw(event.getYaw() + (float) yaw * 15);
                    }

                    BakedGeoModel model = getModel(gunItem.getID());

                    if (model != null) {
                        GeoBone cameraBone = model.getBone("vfxcamera").orElse(null);

                        if (cameraBone != null) {
                            // Bone rotations are converted with toDegrees before use: a getRotX of
                            // 0.1 subtracts about 5.73 from pitch.
                            float newPitch = (float) Math.toDegrees(cameraBone.getRotX());
                            float newYaw = (float) Math.toDegrees(cameraBone.getRotY());
                            float newRoll = (float) Math.toDegrees(cameraBone.getRotZ());

                            // Offset the camera's pitch, yaw, and roll by the bone's rotation
                            event.setPitch(event.getPitch() - newPitch);
                            // Yaw gets the scaler offset added above and the bone yaw subtracted
                            // here; the two are summed, so their order does not matter.
                            event.setYaw(event.getYaw() - newYaw);
                            event.setRoll(event.getRoll() - newRoll); // Apply roll as well
                        }
                    }
                }
            }
        }
    }


    /**
     * Builds dotf:geo/gun/<id>.geo.json from the gun's ID, e.g. "rifle" gives
     * geo/gun/rifle.geo.json. Returns null when the cache has no entry.
     */
    public static BakedGeoModel getModel(String itemName) {
        ResourceLocation resourceLocation = new ResourceLocation("dotf", "geo/gun/" + itemName + ".geo.json");

        BakedGeoModel bakedGeoModel = GeckoLibCache.getBakedModels().get(resourceLocation);

        if (bakedGeoModel != null) {
            return bakedGeoModel;
        }
        return null;

    }

    @SubscribeEvent
    public static void onRenderTick(TickEvent.RenderTickEvent event) {
        Player player = ClientUtils.getClientPlayer();

        if (event.phase == TickEvent.Phase.START) {
            // Locked before the player check, so END has a hold to release even on ticks without a
            // player.
            mainLoopLock.lock();

            if (player != null) {

                ItemStack gunStack = player.m_21205_();

                Minecraft mc = Minecraft.m_91087_();
                // Returning here keeps the lock held until this tick's END phase.
                if (!mc.f_91066_.m_92176_().m_90612_()) return;

                // The right-hand first-person context is always passed, whichever hand holds the
                // stack.
                ItemDisplayContext itemDisplayContext = ItemDisplayContext.FIRST_PERSON_RIGHT_HAND;
                rotationScaler.onRenderTick(player, gunStack, itemDisplayContext, event.renderTickTime);
            }

        } else if (event.phase == TickEvent.Phase.END) {
            // The isLocked guard skips unlock when START took no lock.
            if (mainLoopLock.isLocked()) {
                mainLoopLock.unlock();
            }
        }
    }
}
