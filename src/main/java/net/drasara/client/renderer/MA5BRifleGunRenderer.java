/*
 * Draws the MA5BRifleGun item through GeckoLib, using the same bone handling as the shotgun
 * renderer in this package: player skin arms replace the hidden leftArm and rightArm bones, and
 * the muzzleflash bone glows. It also has a holo_ammo bone. When the local player's m_21205_ item
 * is a GunItem, that bone gets three glowing square quads. One quad is textured from the gun's
 * GunData ammo value, one with ammo_overlay rotated 90 degrees, and one with cross_overlay.
 * m_108829_ and actuallyRender store the display context, buffer source, render type and item, and
 * renderRecursively reads them for each bone.
 */
package net.drasara.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.drasara.client.ClientRenderHelper;
import net.drasara.client.layer.MA5BRifleGunLayer;
import net.drasara.client.model.MA5BRifleGunModel;
import net.drasara.data.GunData;
import net.drasara.flood.GunTextureResources;
import net.drasara.item.GunItem;
import net.drasara.item.guns.MA5BRifleGun;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.peltevo.client.special.GeckoRenderTypes;
import net.peltevo.dotf.DawnOfTheFlood;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.renderer.GeoItemRenderer;
import software.bernie.geckolib.util.RenderUtils;

public class MA5BRifleGunRenderer extends GeoItemRenderer<MA5BRifleGun> {
	private static final float SCALE_RECIPROCAL = 0.0625F;
    /**
     * Captured by actuallyRender and needed by renderRecursively on every bone, including the
     * holo_ammo and arm branches.
     */
    protected MultiBufferSource currentBuffer;
    protected RenderType renderType;
    /**
     * Written by m_108829_. Each m_269069_() test in renderRecursively uses it to decide whether
     * the flash, the holo quads and the arms are drawn.
     */
    public ItemDisplayContext transformType;
    /**
     * The previous frame's item, used only by m_108829_ to forward the display context. It stays
     * null until actuallyRender has run once.
     */
    protected MA5BRifleGun animatable;

    public MA5BRifleGunRenderer() {
        super(new MA5BRifleGunModel());
        addRenderLayer(new MA5BRifleGunLayer(this));
    }
    @Override
    public RenderType getRenderType(MA5BRifleGun animatable, ResourceLocation texture, MultiBufferSource bufferSource, float partialTick) {
        // Builds the type from getTextureLocation and ignores the texture parameter.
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
    public void actuallyRender(PoseStack matrixStackIn, MA5BRifleGun animatable, BakedGeoModel model, RenderType type, MultiBufferSource renderTypeBuffer, VertexConsumer vertexBuilder, boolean isRenderer, float partialTicks, int packedLightIn, int packedOverlayIn, float red, float green, float blue, float alpha) {
        currentBuffer = renderTypeBuffer;
        renderType = type;
        this.animatable = animatable;
        super.actuallyRender(matrixStackIn, animatable, model, type, renderTypeBuffer, vertexBuilder, isRenderer, partialTicks, packedLightIn, packedOverlayIn, red, green, blue, alpha);
    }

    @Override
    public void renderRecursively(PoseStack stack, MA5BRifleGun animatable, GeoBone bone, RenderType type, MultiBufferSource buffer, VertexConsumer bufferIn, boolean isReRender, float partialTick, int packedLightIn, int packedOverlayIn, float red, float green, float blue, float alpha) {
        Minecraft mc = Minecraft.m_91087_();
        boolean renderingArms = false;
        // Only the muzzleflash case swaps this consumer. The holo_ammo quads go through their own
        // consumers from buffer, so this bone's own cubes keep the gun's render type.
        VertexConsumer buffer1 = currentBuffer.m_6299_(renderType);
        
        switch (bone.getName()) {
            case "leftArm", "rightArm" -> {
                bone.setHidden(true);
                renderingArms = true;
            }
            case "muzzleflash" -> {
            	// Glow type with the muzzle_flash texture for this bone's own cubes. The extra
            	// flash is written through buffer only when m_269069_() is true. The numeric
            	// arguments differ from the shotgun's.
            	buffer1 = currentBuffer.m_6299_(GeckoRenderTypes.getMuzzleFlashGlow(DawnOfTheFlood.loc("textures/visual/muzzle_flash.png")));
            	if (transformType.m_269069_()) {            		
            		ClientRenderHelper.renderMuzzleFlash(bone.getName(),
            				stack, 
            				bone, 
            				buffer,
            				packedLightIn, 
            				0.250D, 0.100D, 1.9209D, 
            				0.850D, 0D, 0.05D, 0.900D,
            				GunTextureResources.MUZZLE_FLASH_TEXTURE);
            	}
            }
            case "holo_ammo" -> {
        		Player player = Minecraft.m_91087_().f_91074_;
        		// Both checks return before super.renderRecursively, so with no player, or a
        		// non-GunItem in hand, holo_ammo and its children are not drawn at all.
        		if (player == null) return;
        		ItemStack itemStack = player.m_21205_();
        		if (!(itemStack.m_41720_() instanceof GunItem)) return;
        		
            	// Starting offset for the first quad. Later quads shift it cumulatively, so the
            	// order of the three blocks matters. Each block translates by (x, y, -z) before
            	// the bone transform.
            	double x = 0.0495D, y = 0.465D, z = 0.650D;
            	float size = 0.075F;
            	// Read before the m_269069_() test, but used only inside it, to pick the ammo
            	// texture.
            	GunData data = GunData.from(itemStack);
            	if (transformType.m_269069_()) {
	                stack.m_85836_();
					// (0.0495, 0.465, -0.650) is applied ahead of the bone's own transform, so it
					// is expressed in the space the stack had on entry.
					stack.m_85837_(x, y, -z);
					RenderUtils.translateMatrixToBone(stack, bone);
					RenderUtils.translateToPivotPoint(stack, bone);
					RenderUtils.rotateMatrixAroundBone(stack, bone);
					RenderUtils.scaleMatrixForBone(stack, bone);
					RenderUtils.translateAwayFromPivotPoint(stack, bone);
					PoseStack.Pose pose = stack.m_85850_();
					Matrix4f poseMatrix = pose.m_252922_();
					Matrix3f normalMatrix = pose.m_252943_();
	                // Texture path built from the ammo value. For example, a value of 12 resolves
	                // to textures/visual/ma5b/12.png under the mod's namespace.
	                ResourceLocation tex = DawnOfTheFlood.loc("textures/visual/ma5b/" + data.ammo.get() + ".png");
	                VertexConsumer vertexBuilder = buffer.m_6299_(GeckoRenderTypes.getMuzzleFlashGlow(tex));
					// The four corners run (0,0), (size,0), (size,size), (0,size) with UVs (0,1),
					// (1,1), (1,0), (0,0), so v runs opposite to y. With size 0.075 this makes a
					// 0.075-unit square.
					ClientRenderHelper.vertexRGB(vertexBuilder, poseMatrix, normalMatrix, 255, 0F, 0F, 0, 1, size);
					ClientRenderHelper.vertexRGB(vertexBuilder, poseMatrix, normalMatrix, 255, size, 0F, 1, 1, size);
					ClientRenderHelper.vertexRGB(vertexBuilder, poseMatrix, normalMatrix, 255, size, size, 1, 0, size);
					ClientRenderHelper.vertexRGB(vertexBuilder, poseMatrix, normalMatrix, 255, 0F, size, 0, 0, size);
	                // Each quad has its own bracket, so the 90-degree rotation added for the
	                // second quad never reaches the third.
	                stack.m_85849_();
	                stack.m_85836_();
	                size = 0.085F;
	                // Second quad, 0.085 units across: y becomes 0.465 - 0.033 = 0.432, and x
	                // becomes 0.0495 + 0.002 = 0.0515.
	                y -= 0.0330F;
	                x += 0.0020F;
					stack.m_85837_(x, y, -z);
					// Rotating before the bone transform turns this overlay by 90 degrees about
					// the Axis.f_252403_ axis. The square is still drawn from the same corner.
					stack.m_252781_(Axis.f_252403_.m_252977_(90.0F));
					RenderUtils.translateMatrixToBone(stack, bone);
					RenderUtils.translateToPivotPoint(stack, bone);
					RenderUtils.rotateMatrixAroundBone(stack, bone);
					RenderUtils.scaleMatrixForBone(stack, bone);
					RenderUtils.translateAwayFromPivotPoint(stack, bone);
					pose = stack.m_85850_();
					poseMatrix = pose.m_252922_();
					normalMatrix = pose.m_252943_();
	                tex = DawnOfTheFlood.loc("textures/visual/ma5b/ammo_overlay.png");
					vertexBuilder = buffer.m_6299_(GeckoRenderTypes.getMuzzleFlashGlow(tex));
					ClientRenderHelper.vertexRGB(vertexBuilder, poseMatrix, normalMatrix, 255, 0F, 0F, 0, 1, size);
					ClientRenderHelper.vertexRGB(vertexBuilder, poseMatrix, normalMatrix, 255, size, 0F, 1, 1, size);
					ClientRenderHelper.vertexRGB(vertexBuilder, poseMatrix, normalMatrix, 255, size, size, 1, 0, size);
					ClientRenderHelper.vertexRGB(vertexBuilder, poseMatrix, normalMatrix, 255, 0F, size, 0, 0, size);
	                stack.m_85849_();
	                
	                stack.m_85836_();
	                size = 0.120F;
	                // Third quad, 0.120 units across: y becomes 0.432 + 0.068 = 0.500, and x
	                // becomes 0.0515 - 0.004 = 0.0475. z stays at 0.650.
	                y += 0.0680F;
	                x -= 0.0040F;
					stack.m_85837_(x, y, -z);
					RenderUtils.translateMatrixToBone(stack, bone);
					RenderUtils.translateToPivotPoint(stack, bone);
					RenderUtils.rotateMatrixAroundBone(stack, bone);
					RenderUtils.scaleMatrixForBone(stack, bone);
					RenderUtils.translateAwayFromPivotPoint(stack, bone);
					pose = stack.m_85850_();
					poseMatrix = pose.m_252922_();
					normalMatrix = pose.m_252943_();
	                tex = DawnOfTheFlood.loc("textures/visual/ma5b/cross_overlay.png");
					vertexBuilder = buffer.m_6299_(GeckoRenderTypes.getMuzzleFlashGlow(tex));
					ClientRenderHelper.vertexRGB(vertexBuilder, poseMatrix, normalMatrix, 255, 0F, 0F, 0, 1, size);
					ClientRenderHelper.vertexRGB(vertexBuilder, poseMatrix, normalMatrix, 255, size, 0F, 1, 1, size);
					ClientRenderHelper.vertexRGB(vertexBuilder, poseMatrix, normalMatrix, 255, size, size, 1, 0, size);
					ClientRenderHelper.vertexRGB(vertexBuilder, poseMatrix, normalMatrix, 255, 0F, size, 0, 0, size);
	                stack.m_85849_();
	                
	            	// Asks for the gun's render type again after the three glow consumers were
	            	// taken from buffer. The returned consumer is not kept.
	            	currentBuffer.m_6299_(renderType);
            	}
            }
        }

        if (transformType.m_269069_() && renderingArms) {
            LocalPlayer f_91074_ = mc.f_91074_;
            // Returning here skips super.renderRecursively, so the arm bone and its children go
            // undrawn when there is no local player.
            if (f_91074_ == null) return;
            PlayerRenderer playerRenderer = (PlayerRenderer) mc.m_91290_().m_114382_(f_91074_);
            PlayerModel<AbstractClientPlayer> model = (PlayerModel<AbstractClientPlayer>)playerRenderer.m_7200_();
            stack.m_85836_();
            // The bone transform is applied in this order so the skin parts track the animated
            // arm. It is closed by the m_85849_ call after drawing.
            RenderUtils.translateMatrixToBone(stack, bone);
            RenderUtils.translateToPivotPoint(stack, bone);
            RenderUtils.rotateMatrixAroundBone(stack, bone);
            RenderUtils.scaleMatrixForBone(stack, bone);
            RenderUtils.translateAwayFromPivotPoint(stack, bone);

			// Skin texture of the local player, shared by armBuilder (m_110446_) and sleeveBuilder
			// (m_110473_).
			ResourceLocation loc = ((AbstractClientPlayer)(Object)f_91074_).m_108560_();

			VertexConsumer armBuilder = currentBuffer.m_6299_(RenderType.m_110446_(loc));
			VertexConsumer sleeveBuilder = currentBuffer.m_6299_(RenderType.m_110473_(loc));
            
            if (bone.getName().equals("leftArm")) {
                // The left arm here is wider than on the shotgun: scale (2.0, 2.5, 2.0) with
                // offset (-0.10625, 0.7625, 0.725).
                stack.m_85841_(2.0F, 2.5F, 2.0F);
                stack.m_252880_(-0.10625F, 0.7625F, 0.725F);
				ClientRenderHelper.renderPartOverBone2(model.f_102812_, bone, stack, armBuilder, packedLightIn, OverlayTexture.f_118083_, 1.0f);
				ClientRenderHelper.renderPartOverBone2(model.f_103374_, bone, stack, sleeveBuilder, packedLightIn, OverlayTexture.f_118083_, 1.0f);
            } else {
            	// The right arm uses scale (1.25, 2.5, 1.25) with offset (0.1375, 0.6875,
            	// 0.33125).
            	stack.m_85841_(1.25F, 2.5F, 1.25F);
            	stack.m_252880_(0.1375F, 0.6875F, 0.33125F);
				ClientRenderHelper.renderPartOverBone2(model.f_102811_, bone, stack, armBuilder, packedLightIn, OverlayTexture.f_118083_, 1.0f);
				ClientRenderHelper.renderPartOverBone2(model.f_103375_, bone, stack, sleeveBuilder, packedLightIn, OverlayTexture.f_118083_, 1.0f);
            }
            currentBuffer.m_6299_(renderType);
            stack.m_85849_();
        }

        // Receives buffer1, which is the glow consumer only for muzzleflash and the gun's render
        // type for every other bone.
        super.renderRecursively(stack, animatable, bone, type, buffer, buffer1, isReRender, partialTick, packedLightIn, packedOverlayIn, red, green, blue, alpha);
    }

	@Override
	public ResourceLocation getTextureLocation(MA5BRifleGun instance) {
		return super.getTextureLocation(instance);
	}
}
