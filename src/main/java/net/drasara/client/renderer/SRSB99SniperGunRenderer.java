/*
 * Renders a GeckoLib item model for SRSB99SniperGun, putting the local player's arm parts where
 * its leftArm and rightArm bones are and drawing its muzzleflash bone with a glow render type.
 * m_108829_ saves the display context, actuallyRender saves the buffer source, render type and
 * animatable, and renderRecursively reads those saved fields for each bone. The fields form
 * per-render shared state and must be filled before bones are drawn. Every bone takes a consumer
 * from the saved buffer source instead of the passed one, and the arm parts follow the bone's
 * transform on the pose stack.
 */
package net.drasara.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.drasara.client.ClientRenderHelper;
import net.drasara.client.layer.SRSB99SniperGunLayer;
import net.drasara.client.model.SRSB99SniperGunModel;
import net.drasara.event.ClientEventHandler;
import net.drasara.flood.GunTextureResources;
import net.drasara.item.guns.SRSB99SniperGun;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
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

public class SRSB99SniperGunRenderer extends GeoItemRenderer<SRSB99SniperGun> {

    private static final float SCALE_RECIPROCAL = 1 / 16.0F;

    /**
     * Written by actuallyRender; renderRecursively calls into currentBuffer for every bone, so it
     * fails with a null dereference before the first actuallyRender.
     */
    protected MultiBufferSource currentBuffer;
    protected RenderType renderType;
    /**
     * Written by m_108829_ and checked in renderRecursively to gate the extra muzzle flash and the
     * player arms.
     */
    public ItemDisplayContext transformType;
    /**
     * Written in actuallyRender, so m_108829_ sees the instance from the previous render, or null
     * before any render has happened.
     */
    protected SRSB99SniperGun animatable;

    public SRSB99SniperGunRenderer() {
        super(new SRSB99SniperGunModel());
        this.addRenderLayer(new SRSB99SniperGunLayer(this));
    }

    @Override
    public RenderType getRenderType(SRSB99SniperGun animatable, ResourceLocation texture, @javax.annotation.Nullable MultiBufferSource bufferSource, float partialTick) {
        // Builds the type from getTextureLocation and disregards the texture argument, so bones
        // default to the gun's texture.
        return RenderType.m_110473_(this.getTextureLocation(animatable));
    }

    @Override
    public void m_108829_(ItemStack stack, ItemDisplayContext transformType, PoseStack matrixStack, MultiBufferSource bufferIn, int combinedLightIn, int packedOverlay) {
        // Saved before super runs so bone rendering reached from that call reads this call's
        // context.
        this.transformType = transformType;
        if(this.animatable != null) {
            this.animatable.setTransformType(transformType);
        }
        super.m_108829_(stack, transformType, matrixStack, bufferIn, combinedLightIn, packedOverlay);
    }

    @Override
    public void actuallyRender(PoseStack matrixStackIn, SRSB99SniperGun animatable, BakedGeoModel model, RenderType buffers, MultiBufferSource renderTypeBuffer, VertexConsumer vertexBuilder, boolean isRenderer, float partialTicks, int packedLightIn, int packedOverlayIn, float red, float green, float blue, float alpha) {
        this.currentBuffer = renderTypeBuffer;
        this.renderType = buffers;
        // Saved so the next m_108829_ can forward its display context to this instance.
        this.animatable = animatable;
        super.actuallyRender(matrixStackIn, animatable, model, buffers, renderTypeBuffer, vertexBuilder, isRenderer, partialTicks, packedLightIn, packedOverlayIn, red, green, blue, alpha);
    }

    @Override
    public void renderRecursively(PoseStack stack, SRSB99SniperGun animatable, GeoBone bone, RenderType type, MultiBufferSource bufferSource, VertexConsumer buffer, boolean isReRender, float partialTicks, int packedLightIn, int packedOverlayIn, float red, float green, float blue, float alpha) {
        final Minecraft mc = Minecraft.m_91087_();
        var renderingArms = false;
        // The default consumer is the gun's saved render type, and it is passed to super in place
        // of the buffer argument.
        var vBuffer = this.currentBuffer.m_6299_(this.renderType);
        switch (bone.getName()) {
            case "leftArm":
            case "rightArm":
                // Hiding the gun's own arm bone leaves just the player's arm parts drawn below.
                bone.setHidden(true);
                renderingArms = true;
                break;
            case "muzzleflash":
                // If zoomPos is 0.9 the flash is skipped and the bone stays on the gun's render
                // type. At 0.5 the bone uses the glow type, and when transformType.m_269069_()
                // holds, an extra flash is drawn into the incoming bufferSource.
                if(!(ClientEventHandler.zoomPos > 0.8)) {
                    vBuffer = this.currentBuffer.m_6299_(GeckoRenderTypes.getMuzzleFlashGlow(DawnOfTheFlood.loc("textures/visual/muzzle_flash.png")));
                    if(this.transformType.m_269069_()) {
                        ClientRenderHelper.renderMuzzleFlash(bone.getName(), stack, bone, bufferSource, packedLightIn, 0.25, 0.3, 4.0209, 1.25, 0, 0, 1.3, GunTextureResources.MUZZLE_FLASH_TEXTURE);
                    }
                }
                break;
        }
        // Only leftArm and rightArm set renderingArms, so this runs for those two bones alone and
        // only when m_269069_() holds.
        if(this.transformType.m_269069_() && renderingArms) {
            var player = mc.f_91074_;
            if(player == null) {
                return;
            }
            // Casting the local player's renderer gives access to its PlayerModel arm parts, drawn
            // with the player's texture.
            var rend = (PlayerRenderer) mc.m_91290_().m_114382_(player);
            var model = (PlayerModel<AbstractClientPlayer>) rend.m_7200_();
            stack.m_85836_();
            // Applies the bone's translation, pivot, rotation and scale in GeckoLib's order so the
            // parts sit on the bone. The pivot translations must surround the rotation and scale.
            RenderUtils.translateMatrixToBone(stack, bone);
            RenderUtils.
                    translateToPivotPoint(stack, bone);
            RenderUtils.rotateMatrixAroundBone(stack, bone);
            RenderUtils.scaleMatrixForBone(stack, bone);
            RenderUtils.translateAwayFromPivotPoint(stack, bone);

            // One texture location feeds two render types, and each arm draws one part into each
            // consumer.
            var loc = player.m_108560_();
            var buf = this.currentBuffer.m_6299_(RenderType.m_110446_(loc));
            var buf2 = this.currentBuffer.m_6299_(RenderType.m_110473_(loc));
            if(bone.getName().equals("leftArm")) {
                // These constants fit the player's left-arm parts to this model's leftArm bone,
                // offset (-0.15625, 0.7625, 1.03125), and need retuning if the bone moves.
                stack.m_85841_(3, 3.5F, 3);
                stack.m_252880_(-0.15625F, 0.7625F, 1.03125F);
                ClientRenderHelper.renderPartOverBone2(model.f_102812_, bone, stack, buf, packedLightIn, OverlayTexture.f_118083_, 1.0F);
                ClientRenderHelper.renderPartOverBone2(model.f_103374_, bone, stack, buf2, packedLightIn, OverlayTexture.f_118083_, 1.0F);
            } else {
                // Only rightArm can reach this branch, because just the two arm names set
                // renderingArms. It uses its own constants.
                stack.m_85841_(1.25F, 2.5F, 1.25F);
                stack.m_252880_(0.13750F, 0.68750F, 0.33125F);
                ClientRenderHelper.renderPartOverBone2(model.f_102811_, bone, stack, buf, packedLightIn, OverlayTexture.f_118083_, 1.0F);
                ClientRenderHelper.renderPartOverBone2(model.f_103375_, bone, stack, buf2, packedLightIn, OverlayTexture.f_118083_, 1.0F);
            }

            // Switch the buffer source back to the gun's render type
            this.currentBuffer.m_6299_(this.renderType);
            stack.m_85849_();
        }
        // Passes vBuffer instead of the incoming buffer, so the muzzleflash bone is drawn with the
        // glow type when that type was picked.
        super.renderRecursively(stack, animatable, bone, type, bufferSource, vBuffer, isReRender, partialTicks, packedLightIn, packedOverlayIn, red, green, blue, alpha);
    }

    @Override
    public ResourceLocation getTextureLocation(SRSB99SniperGun instance) {
        // Delegates unchanged to GeckoLib, and getRenderType takes every default bone's texture
        // from here.
        return super.getTextureLocation(instance);
    }

}
