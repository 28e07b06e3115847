// Stand-in for Minecraft 1.20.1: net.minecraft.client.renderer.blockentity.BlockEntityRenderer.
package net.minecraft.client.renderer.blockentity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;

/**
 * Render is a default no-op here; Minecraft's is abstract.
 */
public interface BlockEntityRenderer<T extends net.minecraft.world.level.block.entity.BlockEntity> {
    // render: draws nothing unless overridden
    default void m_6922_(T blockEntity, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight, int packedOverlay) {
    }
}
