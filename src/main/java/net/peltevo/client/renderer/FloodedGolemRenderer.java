/*
 * Draws the flooded golem through GeckoLib with FloodedGolemModel and adds
 * FloodedGolemLayerRenderer as an extra render layer. On every frame, preRender reads the entity's
 * armor layer and uses it to show or hide the ten bones named hide1 to hide10, then hands off to
 * the base preRender. The render override applies a fixed 1.05 factor and a factor based on
 * stackScale() before the base render runs.
 */
package net.peltevo.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.peltevo.client.model.FloodedGolemModel;
import net.peltevo.client.renderer.layer.FloodedGolemLayerRenderer;
import net.peltevo.entity.custom.flooded.FloodedGolemEntity;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class FloodedGolemRenderer extends GeoEntityRenderer<FloodedGolemEntity> {

	public FloodedGolemRenderer(EntityRendererProvider.Context renderManagerIn) {
		super(renderManagerIn, new FloodedGolemModel());
		// The layer is added only once, when the renderer is built; it is then used for every
		// golem this renderer draws.
		this.addRenderLayer(new FloodedGolemLayerRenderer(this));
		this.f_114477_ = 0;
	}
	
	@Override
	public void preRender(PoseStack poseStack, FloodedGolemEntity animatable, BakedGeoModel model,
			MultiBufferSource bufferSource, VertexConsumer buffer, boolean isReRender, float partialTick,
			int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
		// Each bone is checked with isPresent() before get(), so a model without a given hide bone
		// simply skips it. The thresholds are: hide1–2 show above armor layer 1, hide3–4 above 2,
		// hide5–6 above 3, and hide7–10 above 4. At armor layer 3, for example, hide1–4 are
		// visible and hide5–10 are hidden.
		if (model.getBone("hide1").isPresent())
			((GeoBone) model.getBone("hide1").get()).setHidden(animatable.getArmorLayer() > 1 ? false : true);
		if (model.getBone("hide2").isPresent())
			((GeoBone) model.getBone("hide2").get()).setHidden(animatable.getArmorLayer() > 1 ? false : true);
		if (model.getBone("hide3").isPresent())
			((GeoBone) model.getBone("hide3").get()).setHidden(animatable.getArmorLayer() > 2 ? false : true);
		if (model.getBone("hide4").isPresent())
			((GeoBone) model.getBone("hide4").get()).setHidden(animatable.getArmorLayer() > 2 ? false : true);
		if (model.getBone("hide5").isPresent())
			((GeoBone) model.getBone("hide5").get()).setHidden(animatable.getArmorLayer() > 3 ? false : true);
		if (model.getBone("hide6").isPresent())
			((GeoBone) model.getBone("hide6").get()).setHidden(animatable.getArmorLayer() > 3 ? false : true);
		if (model.getBone("hide7").isPresent())
			((GeoBone) model.getBone("hide7").get()).setHidden(animatable.getArmorLayer() > 4 ? false : true);
		if (model.getBone("hide8").isPresent())
			((GeoBone) model.getBone("hide8").get()).setHidden(animatable.getArmorLayer() > 4 ? false : true);
		if (model.getBone("hide9").isPresent())
			((GeoBone) model.getBone("hide9").get()).setHidden(animatable.getArmorLayer() > 4 ? false : true);
		if (model.getBone("hide10").isPresent())
			((GeoBone) model.getBone("hide10").get()).setHidden(animatable.getArmorLayer() > 4 ? false : true);
		// Every bone is given an explicit true or false before the base preRender runs. A hidden
		// flag left over from one golem's frame therefore can't carry over to the next golem that
		// uses the same model.
		super.preRender(poseStack, animatable, model, bufferSource, buffer, isReRender, partialTick, packedLight, packedOverlay, red, green, blue, alpha);
	}
	
	@Override
	public void m_7392_(final FloodedGolemEntity entity, float entityYaw, float partialTicks, final PoseStack stack, final MultiBufferSource bufferIn, final int packedLightIn) {
		stack.m_85836_();
		// Two calls are applied in a row: a fixed 1.05, then 1 + stackScale(). With a stackScale
		// of 0.2, the arguments are 1.05 and then 1.2.
		stack.m_85841_(1.05F, 1.05F, 1.05F);
		stack.m_85841_(1 + entity.stackScale(), 1 + entity.stackScale(), 1 + entity.stackScale());
		super.m_7392_(entity, entityYaw, partialTicks, stack, bufferIn, packedLightIn);
		stack.m_85849_();
	}


}
