/*
 * Draws the dead player form with GeckoLib and hangs the entity's main-hand item on a bone named
 * "item". preRender stores the entity, buffer source and texture in fields at the start of each
 * pass, and renderRecursively later reads the buffer source and texture from those fields, so
 * preRender has to run before the bones are walked. The body is scaled by 1 + stackScale() inside
 * a push and pop pair, and the death rotation is set to 0.
 */
package net.peltevo.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.peltevo.client.model.DeadPlayerFormModel;
import net.peltevo.entity.custom.corpses.DeadPlayerFormEntity;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.renderer.GeoEntityRenderer;
import software.bernie.geckolib.util.RenderUtils;

public class DeadPlayerFormRenderer extends GeoEntityRenderer<DeadPlayerFormEntity> {
    DeadPlayerFormEntity golem;
    /**
     * Captured in preRender; renderRecursively draws both the bones and the held item through this
     * field rather than through its own buffer-source parameter.
     */
    MultiBufferSource bufferIn;
    /**
     * Texture of the entity being drawn, captured in preRender and used to build a vertex consumer
     * once the item is done.
     */
    ResourceLocation text;

    public DeadPlayerFormRenderer(EntityRendererProvider.Context renderManagerIn) {
        super(renderManagerIn, new DeadPlayerFormModel());
        this.f_114477_ = 0f;
    }


    @Override
    public void preRender(PoseStack poseStack, DeadPlayerFormEntity animatable, BakedGeoModel model, MultiBufferSource bufferSource, VertexConsumer buffer, boolean isReRender, float partialTick, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        this.golem = animatable;
        this.bufferIn = bufferSource;
        this.text = this.m_5478_(animatable);
        super.preRender(poseStack, animatable, model, bufferSource, buffer, isReRender, partialTick, packedLight, packedOverlay, red, green, blue, alpha);
    }

    @Override
    public void m_7392_(DeadPlayerFormEntity entity, float entityYaw, float partialTicks, PoseStack stack, MultiBufferSource bufferIn, int packedLightIn) {
        stack.m_85836_();
        // Each axis gets 1 + stackScale(), as for the dead villager form.
        stack.m_85841_(1 + entity.stackScale(), 1 + entity.stackScale(), 1 + entity.stackScale());
        super.m_7392_(entity, entityYaw, partialTicks, stack, bufferIn, packedLightIn);

        stack.m_85849_();
    }

    @Override
    public void renderRecursively(PoseStack stack, DeadPlayerFormEntity animatable, GeoBone bone, RenderType renderType, MultiBufferSource multiBufferSource, VertexConsumer buffer, boolean isReRender, float partialTick, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        super.renderRecursively(stack, animatable, bone, renderType, bufferIn, buffer, isReRender, partialTick, packedLight, packedOverlay, red, green, blue, alpha);
        // The super call has already drawn the bone, so the item placed below follows that bone's
        // animated position.
        if (bone.getName().equals("item")) {
            stack.m_85836_();

            // Moves to the bone's pivot, turns 270 degrees about X and shifts -0.1 along Z so the
            // item lies in the hand; the push above keeps these transforms from reaching later
            // bones.
            RenderUtils.translateToPivotPoint(stack, bone);
            stack.m_252781_(Axis.f_252529_.m_252977_(270));
            stack.m_252880_(0f, 0f, -0.1f);

            ItemStack itemstack = animatable.m_21205_();
            // An empty hand draws nothing, but the push and pop around it still balance.
            if (!itemstack.m_41619_()) {
                Minecraft.m_91087_().m_91291_().m_269128_(itemstack, ItemDisplayContext.THIRD_PERSON_RIGHT_HAND, packedLight, OverlayTexture.f_118083_, stack, bufferIn, animatable.m_9236_(), 0);
            }

            stack.m_85849_();
            buffer = bufferIn.m_6299_(RenderType.m_110458_(text));
        }
    }

    @Override
    protected float getDeathMaxRotation(DeadPlayerFormEntity animatable) {
        return 0;
    }
}
