// Stand-in for Minecraft 1.20.1: net.minecraft.client.renderer.entity.ItemRenderer.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

// Draws nothing; every item gets the same empty model.
public class ItemRenderer {
    private static final BakedModel EMPTY_MODEL = new BakedModel() {
    };

    // getModel
    public BakedModel m_174264_(ItemStack stack, Level level, LivingEntity entity, int seed) {
        // Stack, level, entity and seed are ignored; Minecraft resolves the item's model and its
        // overrides.
        return EMPTY_MODEL;
    }

    // render
    public void m_115143_(ItemStack stack, ItemDisplayContext displayContext, boolean leftHand, PoseStack poseStack, MultiBufferSource buffer, int packedLight, int packedOverlay, BakedModel model) {
    }

    // renderStatic
    public void m_269128_(ItemStack stack, ItemDisplayContext displayContext, int packedLight, int packedOverlay, PoseStack poseStack, MultiBufferSource buffer, Level level, int seed) {
    }
}
