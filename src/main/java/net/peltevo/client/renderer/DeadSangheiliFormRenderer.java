/*
 * Draws the dead Sangheili form and, at a bone named "item", the entity's main-hand stack.
 * preRender stores the entity, buffer source and texture in fields before GeckoLib walks the
 * bones, and renderRecursively reads the buffer source and texture from them, so preRender must
 * run first in each pass. The item's scale and offset are decided from getGunVariant()'s item,
 * while the stack actually drawn is the main-hand item. The death rotation is set to 0, so the
 * body keeps its pose.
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
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.peltevo.client.model.DeadSangheiliFormModel;
import net.peltevo.client.renderer.layer.DeadSangheiliFormLayerRenderer;
import net.peltevo.entity.custom.corpses.DeadSangheiliFormEntity;
import net.peltevo.item.BloodbladeItem;
import net.peltevo.item.EnergySwordItem;
import net.peltevo.util.ItemUtils;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.renderer.GeoEntityRenderer;
import software.bernie.geckolib.util.RenderUtils;

/**
 * Renders the dead Sangheili form with an extra layer, and places the held item with a size and
 * offset chosen by its item id.
 */
public class DeadSangheiliFormRenderer extends GeoEntityRenderer<DeadSangheiliFormEntity> {
    DeadSangheiliFormEntity golem;
    MultiBufferSource bufferIn;
    ResourceLocation text;

    public DeadSangheiliFormRenderer(EntityRendererProvider.Context renderManagerIn) {
        super(renderManagerIn, new DeadSangheiliFormModel());
        this.f_114477_ = 0f;

        // The layer is added once, in the constructor, and is kept for every entity this renderer
        // draws.
        this.addRenderLayer(new DeadSangheiliFormLayerRenderer(this));
    }

    @Override
    public void preRender(PoseStack poseStack, DeadSangheiliFormEntity animatable, BakedGeoModel model, MultiBufferSource bufferSource, VertexConsumer buffer, boolean isReRender, float partialTick, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        this.golem = animatable;
        // renderRecursively draws through this stored buffer source rather than the one it is
        // passed, so this field must be set before the bones are walked.
        this.bufferIn = bufferSource;
        this.text = this.m_5478_(animatable);
        super.preRender(poseStack, animatable, model, bufferSource, buffer, isReRender, partialTick, packedLight, packedOverlay, red, green, blue, alpha);
    }

    @Override
    public void m_7392_(DeadSangheiliFormEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        poseStack.m_85836_();
        // The two scales multiply, as for the living form. With stackScale() = 0.2 the result is
        // 1.2 × 0.7 = 0.84.
        poseStack.m_85841_(1.0F + entity.stackScale(), 1.0F + entity.stackScale(), 1.0F + entity.stackScale());
        poseStack.m_85841_(0.7f, 0.7f, 0.7f);

        super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);

        poseStack.m_85849_();
    }

    @Override
    public void renderRecursively(PoseStack stack, DeadSangheiliFormEntity animatable, GeoBone bone, RenderType renderType, MultiBufferSource multiBufferSource, VertexConsumer buffer, boolean isReRender, float partialTick, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        // The bone is drawn first; the item is then placed relative to it, so it follows the
        // bone's animation.
        super.renderRecursively(stack, animatable, bone, renderType, bufferIn, buffer, isReRender, partialTick, packedLight, packedOverlay, red, green, blue, alpha);
        if (bone.getName().equals("item")) {
            stack.m_85836_();
            // Blades are drawn at 1.75 and every other item at 1.95, so the offsets below are in
            // that scaled space.
            if (!(animatable.getGunVariant().m_41720_() instanceof EnergySwordItem) && !(animatable.getGunVariant().m_41720_() instanceof BloodbladeItem)) {
                stack.m_85841_(1.95f, 1.95f, 1.95f);
            } else {
                stack.m_85841_(1.75f, 1.75f, 1.75f);
            }

            // Offsets exist for these item ids only; any other id keeps the item at the scaled
            // origin.
            Item item = animatable.getGunVariant().m_41720_();
            // This switch has no default, so an id that is not listed gets only the scale and
            // tilt, with no offset.
            switch (ItemUtils.getItemId(item)) {
                case "m6_magnum" -> stack.m_85837_(-0.36, 0.55, 1.21);
                case "mk50_sidekick" -> stack.m_85837_(-0.39, 0.55, 1.25);
                case "needler" -> stack.m_85837_(-0.39, 0.65, 1.05);
                // These two ids are also the only items scaled at 1.75 above, so this shared
                // offset is measured in that smaller space.
                case "energy_sword", "bloodblade" -> stack.m_85837_(-0.39, 0.62, 1.09);
            }

            // The tilt of -85 degrees about X comes before the move to the bone's pivot, so the
            // pivot offset is taken in the tilted frame; swapping the two lines would change where
            // the item lands.
            stack.m_252781_(Axis.f_252529_.m_252977_(-85f));
            RenderUtils.translateToPivotPoint(stack, bone);

            ItemStack itemstack = animatable.m_21205_();
            // An empty main hand draws nothing, even when getGunVariant() matched a case above.
            if (!itemstack.m_41619_()) {
                Minecraft.m_91087_().m_91291_().m_269128_(itemstack, ItemDisplayContext.THIRD_PERSON_RIGHT_HAND, packedLight, OverlayTexture.f_118083_, stack, bufferIn, animatable.m_9236_(), 0);
            }

            // Pops the item scale, offset, tilt and pivot so that later bones are drawn in the
            // bone's own space.
            stack.m_85849_();
            buffer = bufferIn.m_6299_(RenderType.m_110458_(text));
        }
    }

    @Override
    protected float getDeathMaxRotation(DeadSangheiliFormEntity animatable) {
        return 0;
    }
}
