package net.peltevo.client.layer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.function.BiFunction;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;
import software.bernie.geckolib.util.RenderUtils;

/**
 * Draws a block worn on a bone, such as a carved pumpkin on the helmet bone. The function picks the
 * block state for each bone; null draws nothing on that bone.
 */
public class GeckoHeadBlockLayer<T extends LivingEntity & GeoAnimatable> extends GeoRenderLayer<T> {

    /**
     * Called for every bone on every frame; a non-null state is drawn on that bone, so the
     * function must return null for bones that should stay bare.
     */
    private final BiFunction<GeoBone, T, BlockState> blockForBone;

    public GeckoHeadBlockLayer(GeoRenderer<T> entityRendererIn, BiFunction<GeoBone, T, BlockState> blockForBone) {
        super(entityRendererIn);
        this.blockForBone = blockForBone;
    }

    @Override
    public void renderForBone(PoseStack poseStack, T animatable, GeoBone bone, RenderType renderType, MultiBufferSource bufferSource, VertexConsumer buffer, float partialTick, int packedLight, int packedOverlay) {
        // The state becomes an item stack of its block, so only the block type affects the look
        // and none of the state's properties carry over.
        final BlockState blockState = this.blockForBone.apply(bone, animatable);
        // Returning before the push keeps the pose stack balanced on bones with nothing to draw.
        if (blockState == null)
            return;
        poseStack.m_85836_();
        // From the bone's pivot up to the middle of the head, then down to the size vanilla heads
        // wear blocks at (0.625).
        RenderUtils.translateToPivotPoint(poseStack, bone);
        // The translate runs before the scale, so the 0.25 offset is in unscaled units.
        poseStack.m_85837_(0, 0.25, 0);
        poseStack.m_85841_(0.625f, 0.625f, 0.625f);
        // The block is drawn as its item in the HEAD display context, as vanilla does for worn
        // pumpkins.
        Minecraft.m_91087_().m_91291_().m_269128_(new ItemStack(blockState.m_60734_()), ItemDisplayContext.HEAD, packedLight, OverlayTexture.f_118083_, poseStack, bufferSource, animatable.m_9236_(), 0);
        poseStack.m_85849_();
        // Switches the source back to the model's own render type once the block is drawn.
        bufferSource.m_6299_(renderType);
    }
}
