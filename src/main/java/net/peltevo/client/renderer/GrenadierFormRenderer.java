/*
 * Draws the grenadier form through GeckoLib with GrenadierFormModel, along with the item in the
 * entity's main hand at the model's "item" bone. preRender saves the current entity, buffer source
 * and texture in fields, and renderRecursively then uses those fields instead of its own buffer
 * argument. This only works because preRender runs before the bones are rendered in the same
 * frame. The render override applies 1 + stackScale() and then a fixed 0.7 factor.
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
import net.peltevo.client.model.GrenadierFormModel;
import net.peltevo.entity.custom.base.GrenadierFormEntity;
import net.peltevo.registry.ItemRegistry;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.renderer.GeoEntityRenderer;
import software.bernie.geckolib.util.RenderUtils;

public class GrenadierFormRenderer extends GeoEntityRenderer<GrenadierFormEntity> {
	
	/**
	 * These fields are written on every preRender call. The renderer is shared by all grenadiers,
	 * so they always hold the values for the entity currently being drawn.
	 */
	GrenadierFormEntity golem;
	MultiBufferSource bufferIn;
	ResourceLocation text;

	public GrenadierFormRenderer(final EntityRendererProvider.Context renderManagerIn) {
		super(renderManagerIn, new GrenadierFormModel());
		this.f_114477_ = 0;
	}
	
	@Override
	public void preRender(PoseStack poseStack, GrenadierFormEntity animatable, BakedGeoModel model,
			MultiBufferSource bufferSource, VertexConsumer buffer, boolean isReRender, float partialTick,
			int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
		golem = animatable;
		bufferIn = bufferSource;
		// The texture chosen by m_5478_ is saved so that renderRecursively can build a RenderType
		// from it after the item has been drawn.
		text = m_5478_(animatable);
		super.preRender(poseStack, animatable, model, bufferSource, buffer, isReRender, partialTick, packedLight, packedOverlay, red, green, blue, alpha);
	}
	
	@Override
	public void m_7392_(GrenadierFormEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
		poseStack.m_85836_();
		poseStack.m_85841_(1 + entity.stackScale(), 1 + entity.stackScale(), 1 + entity.stackScale());
		// The fixed 0.7 is applied after the stackScale factor, so a stackScale of 0.1 results in
		// calls with 1.1 and then 0.7.
		poseStack.m_85841_(0.7f, 0.7f, 0.7f);
		super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
		poseStack.m_85849_();
	}

	@Override
	public void renderRecursively(PoseStack stack, GrenadierFormEntity animatable, GeoBone bone, RenderType renderType,
			MultiBufferSource multiBufferSource, VertexConsumer buffer, boolean isReRender, float partialTick,
			int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
		// The bone and its children are drawn first, so the held item is drawn afterwards and on
		// top of them.
		super.renderRecursively(stack, animatable, bone, renderType, bufferIn, buffer, isReRender, partialTick, packedLight, packedOverlay, red, green, blue, alpha);
		
		if (bone.getName().equals("item")) {
			stack.m_85836_();
			// A fragment grenade gets the larger factor of 1.9 and the offsets (−0.43, 0.3, 0.65).
			// Any other item gets 1.5 and (−0.30, 0.25, 0.65). Both cases use the same −85
			// rotation that follows.
			if (animatable.m_21205_().m_41720_() == ItemRegistry.FRAGMENT_GRENADE.get()) {
				stack.m_85841_(1.9F, 1.9F, 1.9F);
				stack.m_85837_(-0.43, 0.3, 0.65);
			} else {
				stack.m_85841_(1.5F, 1.5F, 1.5F);
				stack.m_85837_(-0.30, 0.25, 0.65);
			}
			stack.m_252781_(Axis.f_252529_.m_252977_(-85));
			RenderUtils.translateToPivotPoint(stack, bone);
			final ItemStack itemstack = animatable.m_21205_();
			// An item stack that m_41619_ reports as such is skipped; the matching m_85849_ still
			// runs, so the pose stack stays balanced.
			if (!itemstack.m_41619_()) {
				// Draws the item with the right-hand third-person display context, the current
				// packed light, a fixed overlay and a seed of 0, into the buffer source saved by
				// preRender.
				Minecraft.m_91087_().m_91291_().m_269128_(itemstack, ItemDisplayContext.THIRD_PERSON_RIGHT_HAND, packedLight, OverlayTexture.f_118083_, stack, bufferIn, animatable.m_9236_(), 0);
			}
			stack.m_85849_();
			buffer = bufferIn.m_6299_(RenderType.m_110458_(text));
		}
	}

}
