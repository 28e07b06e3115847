/*
 * Renders the jackal-form entity through GeckoLib, scaled by 0.7 plus stackScale(). preRender
 * hides limb and head bones by health fraction. It also stores the entity, buffer source and
 * texture in fields, which renderRecursively reads when it draws the main-hand and off-hand stacks
 * at the right_item and left_item bones. preRender must therefore run before the bone pass of the
 * same frame. The overlay follows f_20916_, shaking follows hasAged(), and the death rotation
 * angle is zero.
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
import net.peltevo.client.model.JackalFormModel;
import net.peltevo.entity.custom.base.JackalFormEntity;
import net.peltevo.util.ItemUtils;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.renderer.GeoEntityRenderer;
import software.bernie.geckolib.util.RenderUtils;

public class JackalFormRenderer extends GeoEntityRenderer<JackalFormEntity> {

    /**
     * Per-frame state written in preRender and read by renderRecursively. Between frames these
     * fields keep the values of the last entity rendered.
     */
    JackalFormEntity sprite;
    MultiBufferSource bufferIn;
    ResourceLocation text;

    public JackalFormRenderer(EntityRendererProvider.Context renderManagerIn) {
        super(renderManagerIn, new JackalFormModel());
        f_114477_ = 0.0f;
    }

    @Override
    public int getPackedOverlay(JackalFormEntity animatable, float u, float partialTick) {
        // The second overlay argument is true while f_20916_ is above zero. u is passed straight
        // to m_118088_, and partialTick is not used.
        return OverlayTexture.m_118093_(OverlayTexture.m_118088_(u), OverlayTexture.m_118096_(animatable.f_20916_ > 0));
    }

    @Override
    public boolean isShaking(JackalFormEntity animatable) {
        return super.isShaking(animatable) || animatable.hasAged();
    }

    @Override
    public void preRender(PoseStack poseStack, JackalFormEntity animatable, BakedGeoModel model, MultiBufferSource bufferSource, VertexConsumer buffer, boolean isReRender,
    float partialTick, int packedLight, int packedOverlay,
    float red, float green, float blue, float alpha) {
        this.sprite = animatable;
        this.bufferIn = bufferSource;
        this.text = m_5478_(sprite);

        // Limbs and head are hidden once health drops below their thresholds
        if (model.getBone("rightarm").isPresent()) {
            // Each flag is recomputed every frame, so a bone becomes visible again when the
            // condition stops holding. With m_21233_() at 20, the right arm hides at 7 or below,
            // head2 and flowers at 6 or below, and the left arm at 3 or below. When
            // hasRemovableLimbs() is false, all of them are set visible.
            model.getBone("rightarm").get().setHidden(animatable.hasRemovableLimbs() && animatable.m_21223_() <= animatable.m_21233_() * 0.35f);
        }
        
        if (model.getBone("head2").isPresent()) {
            model.getBone("head2").get().setHidden(animatable.hasRemovableLimbs() && animatable.m_21223_() <= animatable.m_21233_() * 0.3f);

            // flowers is only updated when head2 exists, and it uses the same 0.3 threshold, so
            // both hide at the same moment.
            if (model.getBone("flowers").isPresent()) {
                model.getBone("flowers").get().setHidden(animatable.hasRemovableLimbs() && animatable.m_21223_() <= animatable.m_21233_() * 0.3f);
            }
        }
        
        if (model.getBone("leftarm").isPresent()) {
            model.getBone("leftarm").get().setHidden(animatable.hasRemovableLimbs() && animatable.m_21223_() <= animatable.m_21233_() * 0.15f);
        }

        super.preRender(poseStack, animatable, model, bufferSource, buffer, isReRender, partialTick, packedLight, packedOverlay, red, green, blue, alpha);
    }

    @Override
    public void m_7392_(JackalFormEntity entity, float entityYaw, float partialTick, PoseStack poseStack,
            MultiBufferSource bufferSource, int packedLight) {
        poseStack.m_85836_();
        poseStack.m_85841_(0.7f + entity.stackScale(), 0.7f + entity.stackScale(), 0.7f + entity.stackScale());
        super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
        poseStack.m_85849_();
    }

    @Override
    public void renderRecursively(PoseStack stack, JackalFormEntity animatable, GeoBone bone, RenderType renderType,
            MultiBufferSource multiBufferSource, VertexConsumer buffer, boolean isReRender, float partialTick,
            int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        super.renderRecursively(stack, animatable, bone, renderType, bufferIn, buffer, isReRender, partialTick, packedLight, packedOverlay, red, green, blue, alpha);
        // Only right_item and left_item get extra work. Every other bone is drawn by super alone.
        if (bone.getName().equals("right_item")) {
            stack.m_85836_();

            // The transforms apply in order: scale, per-item offset, rotation about
            // Axis.f_252529_, then the bone pivot. All of them sit between m_85836_ and the
            // matching m_85849_ below.
            stack.m_85841_(1.5f, 1.5f, 1.5f);
            Item item = animatable.getGunVariant().m_41720_();
            String itemVariant = ItemUtils.getItemId(item);
            // Only the item id needler gets the (-0.2, 0.75, 0.65) offset. Any other id gets no
            // extra offset.
            switch (itemVariant) {
                case "needler":
                    stack.m_85837_(-0.2d, 0.75d, 0.65d);
                    break;
            }
            stack.m_252781_(Axis.f_252529_.m_252977_(-120.0f));
            RenderUtils.translateToPivotPoint(stack, bone);
    
            ItemStack itemstack = animatable.m_21205_();
            // For a stack where m_41619_ is true, nothing is drawn, but the transform pair is
            // still closed below.
            if(!itemstack.m_41619_()) {
                Minecraft.m_91087_().m_91291_().m_269128_(itemstack, ItemDisplayContext.THIRD_PERSON_RIGHT_HAND, packedLight, OverlayTexture.f_118083_, stack, bufferIn, animatable.m_9236_(), 0);
            }

            stack.m_85849_();
            
            // After the item is drawn, a consumer for the texture stored in text is requested from
            // bufferIn through RenderType.m_110458_.
            buffer = bufferIn.m_6299_(RenderType.m_110458_(text));
        } else if (bone.getName().equals("left_item")) {
            stack.m_85836_();

            // The left hand uses a 1.25 scale, a fixed offset for every item, and a -20 degree
            // turn where the right hand uses -120.
            stack.m_85841_(1.25f, 1.25f, 1.25f);
            stack.m_85837_(0.1d, 0.45d, 0.1d);
            stack.m_252781_(Axis.f_252529_.m_252977_(-20.0f));
            RenderUtils.translateToPivotPoint(stack, bone);
    
            ItemStack itemstack = animatable.m_21206_();
            if(!itemstack.m_41619_()) {
                Minecraft.m_91087_().m_91291_().m_269128_(itemstack, ItemDisplayContext.THIRD_PERSON_LEFT_HAND, packedLight, OverlayTexture.f_118083_, stack, bufferIn, animatable.m_9236_(), 0);
            }

            stack.m_85849_();
            
            buffer = bufferIn.m_6299_(RenderType.m_110458_(text));
        }
    }

    @Override
    protected float getDeathMaxRotation(JackalFormEntity animatable) {
        // Returning zero in place of the base angle leaves the base death rotation with nothing to
        // turn by.
        return 0.0f;
    }
    
}
