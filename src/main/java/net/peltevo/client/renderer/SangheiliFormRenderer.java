/*
 * Draws the Sangheili form through GeckoLib, hiding the right arm, head and left arm as m_21223_
 * falls relative to m_21233_, and drawing the held stack at the "item" bone. Each frame, preRender
 * runs first and stores the buffer source and texture in fields. renderRecursively later reads
 * those fields, so they hold values for the current entity only after preRender has run. The
 * constructor always adds the energy shield layer. It adds SangheiliFormLayerRenderer only when
 * the sangheili_form_glow config value is true and performance mode is off.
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
import net.peltevo.client.layer.GeckoEnergyShieldLayer;
import net.peltevo.client.model.SangheiliFormModel;
import net.peltevo.client.renderer.layer.SangheiliFormLayerRenderer;
import net.peltevo.dotf.config.DawnOfTheFloodConfig;
import net.peltevo.entity.custom.base.SangheiliFormEntity;
import net.peltevo.item.BloodbladeItem;
import net.peltevo.item.EnergySwordItem;
import net.peltevo.util.ItemUtils;
import net.peltevo.util.PerformanceEngine;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.renderer.GeoEntityRenderer;
import software.bernie.geckolib.util.RenderUtils;

public class SangheiliFormRenderer extends GeoEntityRenderer<SangheiliFormEntity> {

	SangheiliFormEntity golem;
	/**
	 * Set in preRender. renderRecursively uses it in place of its own multiBufferSource argument,
	 * both for the bone geometry and for the held item.
	 */
	MultiBufferSource bufferIn;
    /**
     * Texture from m_5478_, stored in preRender so that renderRecursively can request a buffer for
     * it after drawing the item.
     */
    ResourceLocation text;

	public SangheiliFormRenderer(EntityRendererProvider.Context renderManagerIn) {
		super(renderManagerIn, new SangheiliFormModel());
		this.f_114477_ = 0;
		addRenderLayer(new GeckoEnergyShieldLayer<SangheiliFormEntity>(this, renderManagerIn));
        // Checked once, when the renderer is built, so later changes to the config or to
        // performance mode do not add or remove the glow layer on this instance.
        if ((Boolean) DawnOfTheFloodConfig.SERVER.sangheili_form_glow.get() && !PerformanceEngine.hasPerformanceModeOn()) {
        	addRenderLayer(new SangheiliFormLayerRenderer(this));
        }
	}

	@Override
	public int getPackedOverlay(SangheiliFormEntity animatable, float uCoord, float partialTick) {
		// Builds the overlay from uCoord and from whether animatable.f_20916_ is above zero,
		// instead of the inherited overlay.
		return OverlayTexture.m_118093_(OverlayTexture.m_118088_(uCoord), OverlayTexture.m_118096_(animatable.f_20916_ > 0));
	}
	
	public boolean isShaking(SangheiliFormEntity animatable) {
        // The entity also shakes whenever hasAged() is true, whatever the inherited check decides.
        return super.isShaking(animatable) || animatable.hasAged();
	}
	
	@Override
    protected float getDeathMaxRotation(SangheiliFormEntity animatable)
    {
        // Returning 0 keeps the death rotation applied by GeoEntityRenderer at zero degrees, so
        // the body does not tip over while dying.
        return 0.0F;
    }
	
	public void preRender(PoseStack poseStack, SangheiliFormEntity animatable, BakedGeoModel model, MultiBufferSource bufferSource, VertexConsumer buffer, boolean isReRender, float partialTick, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
		golem = animatable;
	    bufferIn = bufferSource;
	    text = m_5478_(animatable);
	    // Each check writes either true or false, so a bone hidden for one entity is shown again
	    // for the next entity that fails the test, and with hasRemovableLimbs() false every listed
	    // bone is shown. With m_21233_ of 40, the right arm hides at m_21223_ 14 or below, the
	    // head at 12 and the left arm at 6, so they drop in that order.
	    if (model.getBone("rightarm").isPresent()) {
			model.getBone("rightarm").get().setHidden(animatable.hasRemovableLimbs() && animatable.m_21223_() <= (animatable.m_21233_() * 0.35f));
	    }
	    if (model.getBone("head").isPresent()) {
		    model.getBone("head").get().setHidden(animatable.hasRemovableLimbs() && animatable.m_21223_() <= (animatable.m_21233_() * 0.3f));
	    }
	    if (model.getBone("leftarm").isPresent()) {
	        model.getBone("leftarm").get().setHidden(animatable.hasRemovableLimbs() && animatable.m_21223_() <= (animatable.m_21233_() * 0.15f));
	    }
	    // The bone flags are written before super.preRender so they take effect in this frame's
	    // draw.
	    super.preRender(poseStack, animatable, model, bufferSource, buffer, isReRender, partialTick, packedLight, packedOverlay, red, green, blue, alpha);
	}
	
	@Override
	public void m_7392_(SangheiliFormEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
		poseStack.m_85836_();
		// The two m_85841_ calls compound: with stackScale() 0.2 the first passes 1.2 and the
		// second 0.7, giving 0.84 overall.
		poseStack.m_85841_(1.0F + entity.stackScale(), 1.0F + entity.stackScale(), 1.0F + entity.stackScale());
		poseStack.m_85841_(0.7f, 0.7f, 0.7f);
		super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
		poseStack.m_85849_();
	}
	
	@Override
    public void renderRecursively(PoseStack stack, SangheiliFormEntity animatable, GeoBone bone, RenderType renderType, 
    MultiBufferSource multiBufferSource, VertexConsumer buffer, boolean isReRender, float partialTick, 
    int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
		// Bone geometry is sent to bufferIn captured in preRender rather than to the
		// multiBufferSource argument.
		super.renderRecursively(stack, animatable, bone, renderType, bufferIn, buffer, isReRender, partialTick, packedLight, packedOverlay, red, green, blue, alpha);
		if (bone.getName().equals("item")) {
			stack.m_85836_();
			// EnergySwordItem and BloodbladeItem get 1.75 on each axis; every other item gets
			// 1.95.
			if (!(animatable.getGunVariant().m_41720_() instanceof EnergySwordItem) && !(animatable.getGunVariant().m_41720_() instanceof BloodbladeItem)) {
				stack.m_85841_(1.95F, 1.95F, 1.95F);
			} else {
				stack.m_85841_(1.75F, 1.75F, 1.75F);
			}
			Item item = animatable.getGunVariant().m_41720_();
			String itemVariant = ItemUtils.getItemId(item);
			// Offsets are picked by the item id string of getGunVariant(). An id not listed here
			// gets no offset and keeps only the scale and rotation.
			switch (itemVariant) {
				case "energy_sword":
	        	case "bloodblade":
	        		stack.m_85837_(-0.33D, 0.45D, 1.11D);
	                break;
	            case "mk50_sidekick":
	        		stack.m_85837_(-0.37D, 0.43D, 1.13D);
	                break;
	            case "mangler":
	            case "m7_smg":
	        		stack.m_85837_(-0.38D, 0.47D, 1.13D);
	                break;
	            case "m6_magnum":
	        		stack.m_85837_(-0.38D, 0.46D, 1.13D);
	                break;
	            case "m90_shotgun":
	    		case "ma5b_rifle":
	        		stack.m_85837_(-0.37D, 0.52D, 1.19D);
	                break;
	    		case "needler":
	        		stack.m_85837_(-0.37D, 0.48D, 1.05D);
	                break;
			}
			stack.m_252781_(Axis.f_252529_.m_252977_(-85));
			RenderUtils.translateToPivotPoint(stack, bone);
	        // The stack drawn comes from m_21205_, while the scale and offset above were chosen
	        // from getGunVariant(), so the two can differ. When m_41619_ reports the stack empty,
	        // nothing is drawn, but the pose pushed above is still popped.
	        ItemStack itemstack = animatable.m_21205_();
	        if (!itemstack.m_41619_()) {
	        	Minecraft.m_91087_().m_91291_().m_269128_(itemstack, ItemDisplayContext.THIRD_PERSON_RIGHT_HAND, packedLight, OverlayTexture.f_118083_, stack, bufferIn, animatable.m_9236_(), 0);
	        }
	        stack.m_85849_();
			buffer = bufferIn.m_6299_(RenderType.m_110458_(text));
		}
    }
}
