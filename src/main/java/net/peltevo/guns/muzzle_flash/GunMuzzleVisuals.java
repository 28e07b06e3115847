/*
 * Draws one muzzle-flash quad at a GeckoLib bone for a living entity. renderMuzzleFlash saves the
 * pose, moves to the bone's pivot, scales, turns the quad by a random whole number of degrees and
 * offsets it. It then writes four full-bright vertices whose u range comes from GunModifierHelper.
 * They go into the buffer for GeckoRenderTypes' glow type for the given texture, which is flushed
 * at once before the pose is restored.
 */
package net.peltevo.guns.muzzle_flash;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.peltevo.client.ClientShaders;
import net.peltevo.client.special.GeckoRenderTypes;
import net.peltevo.dotf.ClientProxy;
import net.peltevo.guns.helper.GunModifierHelper;

import org.joml.Matrix4f;

import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.util.RenderUtils;

public class GunMuzzleVisuals {
    public static void renderMuzzleFlash(PoseStack stack, GeoBone bone, MultiBufferSource bufferIn, VertexConsumer buffer, ResourceLocation text, LivingEntity livingEntity,
                                         float scaleModifier, int degChange, float pX, float pY, float pZ, ResourceLocation resourceLocation) {
        // Must stay paired with the restore at the end, so the pivot, scale, rotation and offset
        // applied here never reach the caller's later rendering.
        stack.m_85836_();
        RenderUtils.translateToPivotPoint(stack, bone);
        stack.m_85841_(scaleModifier, scaleModifier, scaleModifier);
        // The random bound is 180 / degChange truncated to int: degChange 30 gives 6, so the angle
        // is 0 to 5 degrees. A degChange from 1 to 180 keeps the bound at 1 or more.
        int maxDegrees = (int) (180F / degChange);
        int degrees = livingEntity.m_217043_().m_188503_(maxDegrees);
        stack.m_252781_(Axis.f_252403_.m_252977_(degrees));
        stack.m_252880_(pX, pY, pZ);

        // u runs from minU at the x=1 corners to twice maxU at the x=0 corners, and v runs from -1
        // at y=0 to 0 at y=1. With sample values minU 0 and maxU 0.5, u goes from 1 at x=0 down to
        // 0 at x=1.
        float minU = GunModifierHelper.getMuzzleMin();
        float maxU = GunModifierHelper.getMuzzleMax();

        // The matrix is taken only after every transform above, so each vertex call below places
        // its corner in bone-relative, scaled, rotated and offset space.
        Matrix4f matrix = stack.m_85850_().m_252922_();
        ClientShaders.renderEffectForNextTick(ClientProxy.POSITION_COLOR_TEX_LIGHTMAP);
        RenderType muzzleType = GeckoRenderTypes.getMuzzleFlashGlow(resourceLocation);
        VertexConsumer builder = bufferIn.m_6299_(muzzleType);
        // full-bright quad so the flash ignores world lighting
        builder.m_252986_(matrix, 0, 0, 0).m_85950_(1F, 1F, 1F, 1F)
                .m_7421_(maxU * 2F, -1).m_85969_(15728880).m_5752_();
        builder.m_252986_(matrix, 1, 0, 0).m_85950_(1F, 1F, 1F, 1F)
                .m_7421_(minU, -1).m_85969_(15728880).m_5752_();
        builder.m_252986_(matrix, 1, 1, 0).m_85950_(1F, 1F, 1F, 1F)
                .m_7421_(minU, 0).m_85969_(15728880).m_5752_();
        builder.m_252986_(matrix, 0, 1, 0).m_85950_(1F, 1F, 1F, 1F)
                .m_7421_(maxU * 2F, 0).m_85969_(15728880).m_5752_();
        // Ends the muzzle-type batch on the shared buffer source right away, so the flash quad is
        // drawn now rather than waiting for a later flush of that buffer source.
        Minecraft.m_91087_().m_91269_().m_110104_().m_109912_(muzzleType);
        stack.m_85849_();
        buffer = bufferIn.m_6299_(RenderType.m_110458_(text));
    }
}
