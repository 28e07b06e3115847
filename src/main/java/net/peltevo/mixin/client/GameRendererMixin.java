/*
 * Injects at the head of the renderer's night vision scale lookup and always replaces its result,
 * so the original scale calculation never runs.
 */
package net.peltevo.mixin.client;

import net.drasara.client.ClickHandler;
import net.drasara.event.ClientEventHandler;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.world.entity.LivingEntity;
import net.peltevo.registry.GunRegistry;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(GameRenderer.class)
public class GameRendererMixin {
    // Replaces the night vision scale; it is lowered while zoomed in first person with a sniper and scope night vision on
    @Inject(method = "getNightVisionScale", at = @At("HEAD"), cancellable = true)
    private static void scaleNightVision(LivingEntity livingEntity, float nanoTime, CallbackInfoReturnable<Float> cir){
        // Stays 1.0 whenever any condition below fails.
        float amplification=1.0F;
        // All the checks must hold at once, and zoomPos must be strictly above 0.8, so a value of
        // 0.9 passes while 0.8 does not.
        if((
                livingEntity.m_21205_().m_41720_() == GunRegistry.SRS99_SNIPER.get() ||
                livingEntity.m_21205_().m_41720_() == GunRegistry.SRSB99_SNIPER.get()
        ) && Minecraft.m_91087_().f_91066_.m_92176_().m_90612_() && ClientEventHandler.zoomPos > 0.8 && ClientEventHandler.zoom && ClickHandler.nightVision){
            amplification=0.1F;
        }
        // Setting the return value cancels the original method, so nanoTime is never read here.
        cir.setReturnValue(amplification);
    }
}
