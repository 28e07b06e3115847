/*
 * Draws the living Sangheili form with GeckoLib and an extra layer, and at a bone named "item" it
 * draws the main-hand stack and, when the entity flags one, a muzzle flash. preRender stores the
 * entity, buffer source and texture in fields, and renderRecursively passes the buffer source and
 * texture on to the item draw and to GunMuzzleVisuals, so preRender must run earlier in the same
 * pass. The item's scale, offset and flash are all chosen from the integer getGunVariant(), while
 * the body size comes from getVariant().
 */
package net.peltevo.entity.client.renderer;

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
import net.peltevo.entity.client.model.SangheiliFormModel;
import net.peltevo.entity.client.renderer.layer.SangheiliFormLayerRenderer;
import net.peltevo.entity.custom.SangheiliFormEntity;
import net.peltevo.guns.muzzle_flash.GunMuzzleVisuals;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.renderer.GeoEntityRenderer;
import software.bernie.geckolib.util.RenderUtils;

public class SangheiliFormRenderer extends GeoEntityRenderer<SangheiliFormEntity> {
    SangheiliFormEntity golem;
    MultiBufferSource bufferIn;
    ResourceLocation text;

    public SangheiliFormRenderer(EntityRendererProvider.Context renderManagerIn) {
        super(renderManagerIn, new SangheiliFormModel());
        this.f_114477_ = 0f;

        this.addRenderLayer(new SangheiliFormLayerRenderer(this));
    }

    @Override
    public void preRender(PoseStack poseStack, SangheiliFormEntity animatable, BakedGeoModel model, MultiBufferSource bufferSource, VertexConsumer buffer, boolean isReRender, float partialTick, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        this.golem = animatable;
        this.bufferIn = bufferSource;
        this.text = this.m_5478_(animatable);
        super.preRender(poseStack, animatable, model, bufferSource, buffer, isReRender, partialTick, packedLight, packedOverlay, red, green, blue, alpha);
    }

    @Override
    public void m_7392_(SangheiliFormEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        // Variants 0 to 2 scale the body evenly to 0.90, 0.85 and 0.95, and any other value draws
        // it at full size; because the scale sits before the push, the pair brackets only the
        // super call.
        switch (entity.getVariant()) {
            case 0 -> poseStack.m_85841_(0.90f, 0.90f, 0.90f);
            case 1 -> poseStack.m_85841_(0.85f, 0.85f, 0.85f);
            case 2 -> poseStack.m_85841_(0.95f, 0.95f, 0.95f);
        }
        poseStack.m_85836_();

        super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);

        poseStack.m_85849_();
    }

    @Override
    public void renderRecursively(PoseStack stack, SangheiliFormEntity animatable, GeoBone bone, RenderType renderType, MultiBufferSource multiBufferSource, VertexConsumer buffer, boolean isReRender, float partialTick, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        super.renderRecursively(stack, animatable, bone, renderType, bufferIn, buffer, isReRender, partialTick, packedLight, packedOverlay, red, green, blue, alpha);
        if (bone.getName().equals("item")) {
            stack.m_85836_();
            // Only variant 4 takes the smaller 1.75 scale, and its offset below matches the one
            // the dead form uses for the energy_sword and bloodblade ids.
            if (animatable.getGunVariant() != 4) {
                stack.m_85841_(1.95f, 1.95f, 1.95f);
            } else {
                stack.m_85841_(1.75f, 1.75f, 1.75f);
            }

            // Variants 1 to 3 use the same offsets as the dead form's m6_magnum, mk50_sidekick and
            // needler ids; variant 0 or any value not listed leaves the item at the scaled origin.
            switch (animatable.getGunVariant()) {
                case 1 -> stack.m_85837_(-0.36, 0.55, 1.21);
                case 2 -> stack.m_85837_(-0.39, 0.55, 1.25);
                case 3 -> stack.m_85837_(-0.39, 0.65, 1.05);
                case 4 -> stack.m_85837_(-0.39, 0.62, 1.09);
            }

            stack.m_252781_(Axis.f_252529_.m_252977_(-85f));
            RenderUtils.translateToPivotPoint(stack, bone);

            ItemStack itemstack = animatable.m_21205_();
            if (!itemstack.m_41619_()) {
                Minecraft.m_91087_().m_91291_().m_269128_(itemstack, ItemDisplayContext.THIRD_PERSON_RIGHT_HAND, packedLight, OverlayTexture.f_118083_, stack, bufferIn, animatable.m_9236_(), 0);
            }

            // The flash is drawn after the item and inside the same push, so it shares the item's
            // scale, offset, tilt and pivot; variant 4 and any unlisted variant draw no flash even
            // when the flag is set.
            if (animatable.isMuzzleFlashRendered()) {
                switch (animatable.getGunVariant()) {
                    case 1 -> GunMuzzleVisuals.renderMagnumMuzzleFlash(stack, bone, bufferIn, buffer, text, animatable);
                    case 2 ->
                            GunMuzzleVisuals.renderMK50SidekickMuzzleFlash(stack, bone, bufferIn, buffer, text, animatable);
                    case 3 ->
                            GunMuzzleVisuals.renderNeedlerMuzzleFlash(stack, bone, bufferIn, buffer, text, animatable);
                }
            }

            stack.m_85849_();
            buffer = bufferIn.m_6299_(RenderType.m_110458_(text));
        }
    }
}
