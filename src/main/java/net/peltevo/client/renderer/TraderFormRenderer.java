/*
 * Draws the trader form on GeoTranslucentRenderer with TraderFormModel. Whether it is hidden or
 * shaking comes from the entity's own state. m_7392_ passes 0.9 plus stackScale() to m_85841_
 * before the inherited render.
 */
package net.peltevo.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.peltevo.client.model.TraderFormModel;
import net.peltevo.client.special.GeoTranslucentRenderer;
import net.peltevo.entity.custom.base.TraderFormEntity;

public class TraderFormRenderer extends GeoTranslucentRenderer<TraderFormEntity> {

	public TraderFormRenderer(EntityRendererProvider.Context renderManagerIn) {
		super(renderManagerIn, new TraderFormModel());
		this.f_114477_ = 0;
	}
	
    @Override
    public boolean isHidden(TraderFormEntity animatable) {
        // Visibility is taken only from the entity's isHidden(); the inherited check is not
        // consulted.
        return animatable.isHidden();
    }
    
	@Override
	public boolean isShaking(TraderFormEntity animatable) {
        // The entity also shakes whenever hasAged() is true, whatever the inherited check decides.
        return super.isShaking(animatable) || animatable.hasAged();
	}
	
	@Override
	public void m_7392_(TraderFormEntity entity, float entityYaw, float partialTicks, PoseStack stack, MultiBufferSource bufferIn, int packedLightIn) {
		stack.m_85836_();
		// stackScale() is added to a base of 0.9, so 0.1 gives 1.0 on each axis.
		stack.m_85841_(0.9F + entity.stackScale(), 0.9F + entity.stackScale(), 0.9F + entity.stackScale());
        super.m_7392_(entity, entityYaw, partialTicks, stack, bufferIn, packedLightIn);
        stack.m_85849_();
	}

}
