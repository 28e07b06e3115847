/*
 * Draws an IronAxeEntity as its ItemStack in the GROUND display context, scaled by 1.45. While the
 * m_20096_() check is false, the axe tumbles by two interpolated angles plus a spin that grows
 * with the age value. The item model is looked up each frame from the stack, the level and the
 * owner, then drawn with the ItemRenderer kept from the constructor context.
 */
package net.peltevo.client.special.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.peltevo.entity.custom.special.IronAxeEntity;

public class IronAxeRenderer extends EntityRenderer<IronAxeEntity> {

    private static final ResourceLocation TEXTURE = new ResourceLocation("dotf", "textures/special/iron_axe_entity");

    private final ItemRenderer itemRenderer;

    public IronAxeRenderer(EntityRendererProvider.Context context) {
        super(context);
        itemRenderer = context.m_174025_();
    }

    @Override
    public void m_7392_(IronAxeEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {

        poseStack.m_85841_(1.45F, 1.45F, 1.45F);
        // Each unit of age adds 90 to the second angle, so age 2 adds 180 on top of the
        // interpolated value.
        final float age = entity.getAgeException();

        poseStack.m_85836_();

        // tumble while airborne
        if (!entity.m_20096_()) {
            poseStack.m_252781_(Axis.f_252436_.m_252977_(Mth.m_14179_(partialTick, entity.f_19859_, entity.m_146908_()) - 270.0F));
            poseStack.m_252781_(Axis.f_252403_.m_252977_(Mth.m_14179_(partialTick, entity.f_19860_, entity.m_146909_()) + (90F * age)));
        }

        poseStack.m_252880_(0.1F, -0.2F, 0.0F);
        // A non-null m_19749_() result is cast to LivingEntity, so it must be one; when it is
        // null, null is passed instead.
        BakedModel hatchetmodel = Minecraft.m_91087_().m_91291_().m_174264_(entity.getStack(), entity.m_9236_(),
                entity.m_19749_() != null ? (LivingEntity) entity.m_19749_() : null, 0);
        itemRenderer.m_115143_(entity.getStack(), ItemDisplayContext.GROUND, false, poseStack, buffer, packedLight, OverlayTexture.f_118083_, hatchetmodel);
        poseStack.m_85849_();
    }

    @Override
    public ResourceLocation m_5478_(IronAxeEntity ironAxeEntity) {
        // The same constant is returned for every entity.
        return TEXTURE;
    }

}
