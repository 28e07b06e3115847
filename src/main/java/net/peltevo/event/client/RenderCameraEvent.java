/*
 * Makes the camera sway while the local player has the FLOOD_FUMES effect and the server config's
 * camera_animations flag is on. A single cosine term built from the partial tick, the effect's
 * m_19564_() value and m_91296_() shifts pitch, yaw and roll on every ComputeCameraAngles event.
 */
package net.peltevo.event.client;

import java.util.Objects;

import net.minecraft.client.Minecraft;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.peltevo.dotf.config.DawnOfTheFloodConfig;
import net.peltevo.registry.EffectRegistry;

import software.bernie.geckolib.util.ClientUtils;

@Mod.EventBusSubscriber(value = Dist.CLIENT, modid = "dotf")
public class RenderCameraEvent {
    @SubscribeEvent
    public static void onComputeCameraAngles(ViewportEvent.ComputeCameraAngles event) {
        Minecraft mc = Minecraft.m_91087_();

        if(mc.f_91066_.m_92176_().m_90612_() && DawnOfTheFloodConfig.SERVER.camera_animations.get()) {
            if (ClientUtils.getClientPlayer().m_21023_((MobEffect) EffectRegistry.FLOOD_FUMES.get())) {
                MobEffectInstance effect = Objects.requireNonNull(ClientUtils.getClientPlayer().m_21124_((MobEffect) EffectRegistry.FLOOD_FUMES.get()));
                float pIntensity = effect.m_19564_();
                float pDelta = (float) event.getPartialTick();
                float pTicks = Minecraft.m_91087_().m_91296_();
                // The sway size is (m_19564_() + 0.2) × 0.25. At 0 that is 0.2 × 0.25 = 0.05
                // degrees, and at 1 it is 0.3. Yaw uses the negated factor, so it moves opposite
                // to pitch and roll.
                double cos = Math.cos(pDelta * 2.0F + pIntensity * pTicks) * (double) (pIntensity + 0.2F);
                float roll = (float)(cos * (double) 0.25);
                float yaw = (float)(cos * (double) -0.25);
                event.setPitch(event.getPitch() - roll);
                event.setYaw(event.getYaw() - yaw);
                event.setRoll(event.getRoll() - roll);
            }
        }
    }
}
