/*
 * Draws the M90ShotgunGun item through GeckoLib, with special handling for some named bones. The
 * model's leftArm and rightArm bones are hidden. When transformType.m_269069_() is true, the local
 * player's own skin parts are drawn over those bones instead. The muzzleflash bone is drawn with a
 * glow render type, and ClientRenderHelper adds an extra flash to it. m_108829_ stores the display
 * context, and actuallyRender stores the buffer source, render type and item. renderRecursively
 * reads all of them for each bone, so m_108829_ and actuallyRender have to run before it.
 */
package net.drasara.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.drasara.client.ClientRenderHelper;
import net.drasara.client.layer.M90ShotgunGunLayer;
import net.drasara.client.model.M90ShotgunGunModel;
import net.drasara.flood.GunTextureResources;
import net.drasara.item.guns.M90ShotgunGun;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.peltevo.client.special.GeckoRenderTypes;
import net.peltevo.dotf.DawnOfTheFlood;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.renderer.GeoItemRenderer;
import software.bernie.geckolib.util.RenderUtils;

public class M90ShotgunGunRenderer extends GeoItemRenderer<M90ShotgunGun> {
	private static final float SCALE_RECIPROCAL = 0.0625F;
    /**
     * Set by actuallyRender and read by renderRecursively for every bone. If no actuallyRender
     * call has come first, the first m_6299_ call in renderRecursively has a null source.
     */
    protected MultiBufferSource currentBuffer;
    protected RenderType renderType;
    /**
     * Display context from the latest m_108829_ call. renderRecursively tests m_269069_() on it to
     * decide whether the player arms and the extra muzzle flash are drawn.
     */
    public ItemDisplayContext transformType;
    /**
     * Item captured by the previous actuallyRender call. m_108829_ uses it to hand the new display
     * context to the item, so the first m_108829_ call only updates transformType.
     */
    protected M90ShotgunGun animatable;

    public M90ShotgunGunRenderer() {
        super(new M90ShotgunGunModel());
        
        addRenderLayer(new M90ShotgunGunLayer(this));
    }
    
    @Override
    public RenderType getRenderType(M90ShotgunGun animatable, ResourceLocation texture, MultiBufferSource bufferSource, float partialTick) {
        // Ignores the texture argument and rebuilds the type from getTextureLocation. It uses the
        // same m_110473_ factory as sleeveBuilder below.
        return RenderType.m_110473_(getTextureLocation(animatable));
    }

    @Override
    public void m_108829_(ItemStack stack, ItemDisplayContext transformType, PoseStack matrixStack, MultiBufferSource bufferIn, int combinedLightIn, int packedOverlayIn) {
        this.transformType = transformType;
        if (this.animatable != null) {
        	animatable.setTransformType(transformType);
        }
        super.m_108829_(stack, transformType, matrixStack, bufferIn, combinedLightIn, packedOverlayIn);
    }

    @Override
    public void actuallyRender(PoseStack matrixStackIn, M90ShotgunGun animatable, BakedGeoModel model, RenderType type, MultiBufferSource renderTypeBuffer, VertexConsumer vertexBuilder, boolean isRenderer, float partialTicks, int packedLightIn, int packedOverlayIn, float red, float green, float blue, float alpha) {
        currentBuffer = renderTypeBuffer;
        renderType = type;
        // Kept so the next m_108829_ call can reach the item before GeckoLib hands it back again.
        this.animatable = animatable;
        super.actuallyRender(matrixStackIn, animatable, model, type, renderTypeBuffer, vertexBuilder, isRenderer, partialTicks, packedLightIn, packedOverlayIn, red, green, blue, alpha);
    }

    @Override
    public void renderRecursively(PoseStack stack, M90ShotgunGun animatable, GeoBone bone, RenderType type, MultiBufferSource buffer, VertexConsumer bufferIn, boolean isReRender, float partialTick, int packedLightIn, int packedOverlayIn, float red, float green, float blue, float alpha) {
        Minecraft mc = Minecraft.m_91087_();
        boolean renderingArms = false;
        // Default consumer for this bone, using the gun's stored render type. Only the muzzleflash
        // case replaces it before it is passed to super.renderRecursively.
        VertexConsumer buffer1 = currentBuffer.m_6299_(renderType);
        
        switch (bone.getName()) {
            case "leftArm", "rightArm" -> {
                // Hiding stops the gun model's own arm cubes from drawing. The player's skin parts
                // take their place further down.
                bone.setHidden(true);
                renderingArms = true;
            }
            case "muzzleflash" -> {
            	// The bone's own cubes are drawn through buffer1 with the glow type and the
            	// muzzle_flash texture. The extra flash below is written through the raw buffer
            	// parameter instead.
            	buffer1 = currentBuffer.m_6299_(GeckoRenderTypes.getMuzzleFlashGlow(DawnOfTheFlood.loc("textures/visual/muzzle_flash.png")));
            	if (transformType.m_269069_()) {            		
            		ClientRenderHelper.renderMuzzleFlash(bone.getName(),
            				stack, 
            				bone, 
            				buffer,
            				packedLightIn, 
            				0D, 0.100D, 2.150D, 
            				0.9D, -0.25D, 0.05D, 1D,
            				GunTextureResources.MUZZLE_FLASH_TEXTURE);
            	}
            }
        }

        if (transformType.m_269069_() && renderingArms) {
            LocalPlayer f_91074_ = mc.f_91074_;
            // Returning here also skips super.renderRecursively, so neither this arm bone nor any
            // of its children is drawn.
            if (f_91074_ == null) return;
            PlayerRenderer playerRenderer = (PlayerRenderer) mc.m_91290_().m_114382_(f_91074_);
            PlayerModel<AbstractClientPlayer> model = (PlayerModel<AbstractClientPlayer>)playerRenderer.m_7200_();
            // The bone's translation, pivot, rotation and scale are applied in this order so the
            // skin parts follow the animated arm bone. The m_85849_ call at the end closes this
            // bracket.
            stack.m_85836_();
            RenderUtils.translateMatrixToBone(stack, bone);
            RenderUtils.translateToPivotPoint(stack, bone);
            RenderUtils.rotateMatrixAroundBone(stack, bone);
            RenderUtils.scaleMatrixForBone(stack, bone);
            RenderUtils.translateAwayFromPivotPoint(stack, bone);

			// The local player's skin texture. The first model part of each side is drawn with
			// armBuilder (type m_110446_), and the second with sleeveBuilder (type m_110473_).
			ResourceLocation loc = ((AbstractClientPlayer)(Object)f_91074_).m_108560_();

			VertexConsumer armBuilder = currentBuffer.m_6299_(RenderType.m_110446_(loc));
			VertexConsumer sleeveBuilder = currentBuffer.m_6299_(RenderType.m_110473_(loc));
            
            if (bone.getName().equals("leftArm")) {
                // The left side uses scale (1.25, 2.5, 1.25) with offset (0.025, 0.73125,
                // 0.34375). The right side uses the same scale with offset (0.075, 0.8125, 0.25).
                stack.m_85841_(1.25F, 2.5F, 1.25F);
                stack.m_252880_(0.025F, 0.73125F, 0.34375F);
				ClientRenderHelper.renderPartOverBone2(model.f_102812_, bone, stack, armBuilder, packedLightIn, OverlayTexture.f_118083_, 1.0f);
				ClientRenderHelper.renderPartOverBone2(model.f_103374_, bone, stack, sleeveBuilder, packedLightIn, OverlayTexture.f_118083_, 1.0f);
            } else {
                stack.m_85841_(1.25F, 2.5F, 1.25F);
                stack.m_252880_(0.075F, 0.8125F, 0.25F);
                ClientRenderHelper.renderPartOverBone2(model.f_102811_, bone, stack, armBuilder, packedLightIn, OverlayTexture.f_118083_, 1.0f);
                ClientRenderHelper.renderPartOverBone2(model.f_103375_, bone, stack, sleeveBuilder, packedLightIn, OverlayTexture.f_118083_, 1.0f);
            }
            // After the two skin-texture requests, asks currentBuffer for the gun's render type
            // again. The returned consumer is not used.
            currentBuffer.m_6299_(renderType);
            stack.m_85849_();
        }

        // Passes buffer1 rather than bufferIn, so the muzzleflash bone gets its glow consumer.
        super.renderRecursively(stack, animatable, bone, type, buffer, buffer1, isReRender, partialTick, packedLightIn, packedOverlayIn, red, green, blue, alpha);
    }

	@Override
	public ResourceLocation getTextureLocation(M90ShotgunGun instance) {
		return super.getTextureLocation(instance);
	}
}
