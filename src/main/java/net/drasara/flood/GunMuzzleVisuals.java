/*
 * Draws a muzzle flash as a single glowing quad at a GeckoLib bone's pivot point. The pose stack
 * is moved to the bone, scaled evenly, rolled by a random amount drawn from the entity and shifted
 * by the given offsets. Four vertices are then written to a buffer obtained for a glow render type
 * built from glowTexture.
 */
package net.drasara.flood;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.peltevo.client.special.GeckoRenderTypes;

import org.joml.Matrix4f;

import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.util.RenderUtils;

public class GunMuzzleVisuals {
    public static void renderMuzzleFlash(
            PoseStack stack,
            GeoBone bone,
            MultiBufferSource bufferSource,
            VertexConsumer buffer,
            ResourceLocation texture,
            LivingEntity livingEntity,
            float scaleModifier,
            int degreeStep,
            float offsetX,
            float offsetY,
            float offsetZ,
            ResourceLocation glowTexture
    ) {
        stack.m_85836_();
        RenderUtils.translateToPivotPoint(stack, bone);
        stack.m_85841_(scaleModifier, scaleModifier, scaleModifier);
        // random roll around Z so consecutive flashes don't look identical
        int iMangler = (int) (180.0F / degreeStep);
        int degreesMangler = livingEntity.m_217043_().m_188503_(iMangler);
        // The drawn value is passed on as is, not multiplied by degreeStep.
        stack.m_252781_(Axis.f_252403_.m_252977_(degreesMangler));
        stack.m_252880_(offsetX, offsetY, offsetZ);
        float sizeX = 1.0F;
        float sizeY = 1.0F;
        // With these values u runs from 1.0 (u0 * 2) at x 0 to 0.0 at x 1, mirroring the texture
        // across the quad, while v runs from -1.0 at y 0 to 0.0 at y 1.
        float u1 = 0.0F;
        float v1 = 0.0F;
        float u0 = 0.5F;
        float v0 = 1.0F;
        Matrix4f matrix = stack.m_85850_().m_252922_();
        RenderType muzzleType = GeckoRenderTypes.getMuzzleFlashGlow(glowTexture);
        // The passed-in buffer is replaced by one fetched for the glow render type, so the
        // caller's buffer receives none of these vertices.
        buffer = bufferSource.m_6299_(muzzleType);
        // Each vertex gets opaque white colour and the same fixed light value; in the order (0,0),
        // (1,0), (1,1), (0,1) they form one unit quad at z 0.
        buffer.m_252986_(matrix, 0.0F * sizeX, 0.0F * sizeY, 0.0F).m_85950_(1.0F, 1.0F, 1.0F, 1.0F).m_7421_(u0 * 2, v1 - v0).m_85969_(15728880).m_5752_();
        buffer.m_252986_(matrix, 1.0F * sizeX, 0.0F * sizeY, 0.0F).m_85950_(1.0F, 1.0F, 1.0F, 1.0F).m_7421_(u1, v1 - v0).m_85969_(15728880).m_5752_();
        buffer.m_252986_(matrix, 1.0F * sizeX, 1.0F * sizeY, 0.0F).m_85950_(1.0F, 1.0F, 1.0F, 1.0F).m_7421_(u1, v0 - v0).m_85969_(15728880).m_5752_();
        buffer.m_252986_(matrix, 0.0F * sizeX, 1.0F * sizeY, 0.0F).m_85950_(1.0F, 1.0F, 1.0F, 1.0F).m_7421_(u0 * 2, v0 - v0).m_85969_(15728880).m_5752_();


        Minecraft.m_91087_().m_91269_().m_110104_().m_109912_(muzzleType);
        stack.m_85849_();

        buffer = bufferSource.m_6299_(RenderType.m_110458_(texture));
    }

}
