package net.drasara.client;

import java.util.Random;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.drasara.event.ClientEventHandler;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.peltevo.dotf.DawnOfTheFlood;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.util.RenderUtils;

/**
 * Drawing helpers of the gun renderers: the player's arms on the arm bones, the muzzle flash and
 * flat glowing quads for sights and ammo counters.
 */
public class ClientRenderHelper {
    /**
     * Packed light with block and sky light both at maximum (0xF000F0), so these quads ignore
     * world lighting.
     */
    private static final int FULL_BRIGHT = 15728880;
    /**
     * It only picks the flash angle, so one shared unseeded instance is enough.
     */
    private static final Random RANDOM = new Random();

    /**
     * Draws a vanilla model part (an arm or sleeve of the player model) where the pose stack already
     * stands at the bone, ignoring the part's own pose.
     */
    public static void renderPartOverBone2(ModelPart part, GeoBone bone, PoseStack stack, VertexConsumer buffer, int packedLight, int packedOverlay, float alpha) {
        // The part's offset and rotations are zeroed and stay zeroed after this call, so its next
        // user must set its pose again.
        part.m_104227_(0, 0, 0);
        part.f_104203_ = 0;
        part.f_104204_ = 0;
        part.f_104205_ = 0;
        part.m_104306_(stack, buffer, packedLight, packedOverlay, 1.0F, 1.0F, 1.0F, alpha);
    }

    /**
     * Draws the flash for a moment after the player's shot, as a quad of width by height at
     * (x, y, z) from the bone's pivot, moved by (shiftX, shiftY) and turned a random amount about the
     * barrel so successive flashes differ.
     */
    public static void renderMuzzleFlash(String boneName, PoseStack stack, GeoBone bone, MultiBufferSource bufferSource, int packedLight,
                                         double x, double y, double z, double width, double shiftX, double shiftY, double height,
                                         ResourceLocation texture) {
        // The flash is drawn only while firePos is at least 0.85.
        if (ClientEventHandler.firePos < 0.85) return;
        stack.m_85836_();
        RenderUtils.prepMatrixForBone(stack, bone);
        // The offset goes on after the bone's matrix, so it is measured in the bone's space; z is
        // negated, as in renderHolo.
        stack.m_85837_(x + shiftX, y + shiftY, -z);
        // One of four angles; e.g. nextInt(4) of 3 gives 135 degrees.
        stack.m_252781_(Axis.f_252403_.m_252977_(RANDOM.nextInt(4) * 45.0F));
        PoseStack.Pose pose = stack.m_85850_();
        VertexConsumer buffer = bufferSource.m_6299_(RenderType.m_110488_(texture));
        // Half sizes centre the quad on the moved point: width 2 puts its corners at -1 and 1.
        float w = (float) width / 2;
        float h = (float) height / 2;
        quadVertex(buffer, pose.m_252922_(), pose.m_252943_(), -w, -h, 0, 1);
        quadVertex(buffer, pose.m_252922_(), pose.m_252943_(), w, -h, 1, 1);
        quadVertex(buffer, pose.m_252922_(), pose.m_252943_(), w, h, 1, 0);
        quadVertex(buffer, pose.m_252922_(), pose.m_252943_(), -w, h, 0, 0);
        stack.m_85849_();
    }

    /**
     * One full-bright corner of a size by size quad centred on the pose's origin; (x, y) is the
     * corner within 0 to size, (u, v) its texture corner and colour its grey level (255 is white).
     */
    public static void vertexRGB(VertexConsumer buffer, Matrix4f poseMatrix, Matrix3f normalMatrix, int colour, float x, float y, int u, int v, float size) {
        // Subtracting half the size centres the quad: with size 2, corner x 0 lands at -1 and x 2
        // at 1.
        buffer.m_252986_(poseMatrix, x - size / 2, y - size / 2, 0)
                .m_6122_(colour, colour, colour, 255)
                .m_7421_(u, v)
                .m_86008_(OverlayTexture.f_118083_)
                .m_85969_(FULL_BRIGHT)
                .m_252939_(normalMatrix, 0, 0, 1)
                .m_5752_();
    }

    /**
     * Draws a holographic sight (textures/visual/&lt;texture&gt;.png) of the given size at (x, y, z)
     * from the bone, then hands the gun's own render type back to the buffer.
     */
    public static void renderHolo(MultiBufferSource currentBuffer, RenderType renderType, PoseStack stack, GeoBone bone, MultiBufferSource bufferSource,
                                  double x, double y, double z, float size, String texture) {
        stack.m_85836_();
        // Unlike renderMuzzleFlash, the offset goes on before the bone's matrix.
        stack.m_85837_(x, y, -z);
        RenderUtils.prepMatrixForBone(stack, bone);
        PoseStack.Pose pose = stack.m_85850_();
        VertexConsumer buffer = bufferSource.m_6299_(RenderType.m_110488_(DawnOfTheFlood.loc("textures/visual/" + texture + ".png")));
        vertexRGB(buffer, pose.m_252922_(), pose.m_252943_(), 255, 0, 0, 0, 1, size);
        vertexRGB(buffer, pose.m_252922_(), pose.m_252943_(), 255, size, 0, 1, 1, size);
        vertexRGB(buffer, pose.m_252922_(), pose.m_252943_(), 255, size, size, 1, 0, size);
        vertexRGB(buffer, pose.m_252922_(), pose.m_252943_(), 255, 0, size, 0, 0, size);
        stack.m_85849_();
        // Only the request is made; the returned consumer is dropped, so callers fetch their own
        // buffer.
        currentBuffer.m_6299_(renderType);
    }

    /**
     * A white, opaque, full-bright vertex with its normal along +Z of the pose.
     */
    private static void quadVertex(VertexConsumer buffer, Matrix4f poseMatrix, Matrix3f normalMatrix, float x, float y, float u, float v) {
        buffer.m_252986_(poseMatrix, x, y, 0)
                .m_85950_(1.0F, 1.0F, 1.0F, 1.0F)
                .m_7421_(u, v)
                .m_86008_(OverlayTexture.f_118083_)
                .m_85969_(FULL_BRIGHT)
                .m_252939_(normalMatrix, 0, 0, 1)
                .m_5752_();
    }
}
