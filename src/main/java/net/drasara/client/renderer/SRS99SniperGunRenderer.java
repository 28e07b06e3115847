/*
 * Renders a GeckoLib item model for SRS99SniperGun, drawing the local player's own arm parts in
 * place of its leftArm and rightArm bones and giving its muzzleflash bone a glow render type.
 * m_108829_ records the display context, actuallyRender records the buffer source, render type and
 * animatable, and renderRecursively reads those fields for each bone. These fields are per-render
 * state and have to be set before any bone is drawn. Each bone gets a consumer from the stored
 * buffer source instead of the one passed in, and the arm parts follow the bone's transform on the
 * pose stack.
 */
package net.drasara.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.drasara.client.ClientRenderHelper;
import net.drasara.client.layer.SRS99SniperGunLayer;
import net.drasara.client.model.SRS99SniperGunModel;
import net.drasara.event.ClientEventHandler;
import net.drasara.flood.GunTextureResources;
import net.drasara.item.guns.SRS99SniperGun;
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

public class SRS99SniperGunRenderer extends GeoItemRenderer<SRS99SniperGun> {

    private static final float SCALE_RECIPROCAL = 1 / 16.0F;

    /**
     * Stored by actuallyRender; renderRecursively dereferences currentBuffer for every bone, so it
     * throws if no actuallyRender call has set it.
     */
    protected MultiBufferSource currentBuffer;
    protected RenderType renderType;
    /**
     * Stored by m_108829_ and tested in renderRecursively to decide whether the extra muzzle flash
     * and the player arms are drawn.
     */
    public ItemDisplayContext transformType;
    /**
     * Set by actuallyRender, so when m_108829_ reads it the value is the instance from the
     * preceding render, and it is null on the very first one.
     */
    protected SRS99SniperGun animatable;

    public SRS99SniperGunRenderer() {
        super(new SRS99SniperGunModel());
        this.addRenderLayer(new SRS99SniperGunLayer(this));
    }

    @Override
    public RenderType getRenderType(SRS99SniperGun animatable, ResourceLocation texture, @javax.annotation.Nullable MultiBufferSource bufferSource, float partialTick) {
        // Ignores the texture argument and builds the type from getTextureLocation, so the gun
        // texture is the default for every bone.
        return RenderType.m_110473_(this.getTextureLocation(animatable));
    }

    @Override
    public void m_108829_(ItemStack stack, ItemDisplayContext transformType, PoseStack matrixStack, MultiBufferSource bufferIn, int combinedLightIn, int packedOverlay) {
        // Stored before the super call so any bone rendering reached through it sees this call's
        // context.
        this.transformType = transformType;
        if(this.animatable != null) {
            this.animatable.setTransformType(transformType);
        }
        super.m_108829_(stack, transformType, matrixStack, bufferIn, combinedLightIn, packedOverlay);
    }

    @Override
    public void actuallyRender(PoseStack matrixStackIn, SRS99SniperGun animatable, BakedGeoModel model, RenderType buffers, MultiBufferSource renderTypeBuffer, VertexConsumer vertexBuilder, boolean isRenderer, float partialTicks, int packedLightIn, int packedOverlayIn, float red, float green, float blue, float alpha) {
        this.currentBuffer = renderTypeBuffer;
        this.renderType = buffers;
        // Kept so the next m_108829_ can pass its display context on to this instance.
        this.animatable = animatable;
        super.actuallyRender(matrixStackIn, animatable, model, buffers, renderTypeBuffer, vertexBuilder, isRenderer, partialTicks, packedLightIn, packedOverlayIn, red, green, blue, alpha);
    }

    @Override
    public void renderRecursively(PoseStack stack, SRS99SniperGun animatable, GeoBone bone, RenderType type, MultiBufferSource bufferSource, VertexConsumer buffer, boolean isReRender, float partialTicks, int packedLightIn, int packedOverlayIn, float red, float green, float blue, float alpha) {
        final Minecraft mc = Minecraft.m_91087_();
        var renderingArms = false;
        // The default consumer uses the gun's own render type from the stored buffer source, and
        // it replaces the buffer argument in the super call at the end.
        var vBuffer = this.currentBuffer.m_6299_(this.renderType);
        switch (bone.getName()) {
            case "leftArm":
            case "rightArm":
                // The gun's arm bone is hidden so only the player's arm parts, drawn below, appear
                // where it sits.
                bone.setHidden(true);
                renderingArms = true;
                break;
            case "muzzleflash":
                // A zoomPos above 0.8, for example 0.9, skips the flash, and the bone keeps the
                // gun's render type. At 0.5 the bone switches to the glow type, and when
                // transformType.m_269069_() holds, an extra flash is also drawn through the
                // incoming bufferSource.
                if(!(ClientEventHandler.zoomPos > 0.8)) {
                    vBuffer = this.currentBuffer.m_6299_(GeckoRenderTypes.getMuzzleFlashGlow(DawnOfTheFlood.loc("textures/visual/muzzle_flash.png")));
                    if(this.transformType.m_269069_()) {
                        ClientRenderHelper.renderMuzzleFlash(bone.getName(), stack, bone, bufferSource, packedLightIn, 0.25, 0.3, 4.0209, 1.25, 0, 0, 1.3, GunTextureResources.MUZZLE_FLASH_TEXTURE);
                    }
                }
                break;
        }
        // renderingArms is true only for leftArm and rightArm, so this block runs only for those
        // two bones and only in contexts where m_269069_() holds.
        if(this.transformType.m_269069_() && renderingArms) {
            var player = mc.f_91074_;
            if(player == null) {
                return;
            }
            // The local player's renderer is cast so its PlayerModel arm parts can be drawn with
            // the player's own texture.
            var rend = (PlayerRenderer) mc.m_91290_().m_114382_(player);
            var model = (PlayerModel<AbstractClientPlayer>) rend.m_7200_();
            stack.m_85836_();
            // The bone's translation, pivot, rotation and scale are replayed in GeckoLib's order,
            // so the arm parts land on the bone. The pivot translations have to bracket the
            // rotation and scale.
            RenderUtils.translateMatrixToBone(stack, bone);
            RenderUtils.
                    translateToPivotPoint(stack, bone);
            RenderUtils.rotateMatrixAroundBone(stack, bone);
            RenderUtils.scaleMatrixForBone(stack, bone);
            RenderUtils.translateAwayFromPivotPoint(stack, bone);

            // Both consumers use the player's texture location under two render types, and each
            // arm draws one part into each.
            var loc = player.m_108560_();
            var buf = this.currentBuffer.m_6299_(RenderType.m_110446_(loc));
            var buf2 = this.currentBuffer.m_6299_(RenderType.m_110473_(loc));
            if(bone.getName().equals("leftArm")) {
                // These constants fit the player's left-arm parts to this model's leftArm bone,
                // and they need retuning if that bone's geometry changes.
                stack.m_85841_(3, 3.5F, 3);
                stack.m_252880_(-0.09375F, 0.7625F, 1.3125F);
                ClientRenderHelper.renderPartOverBone2(model.f_102812_, bone, stack, buf, packedLightIn, OverlayTexture.f_118083_, 1.0F);
                ClientRenderHelper.renderPartOverBone2(model.f_103374_, bone, stack, buf2, packedLightIn, OverlayTexture.f_118083_, 1.0F);
            } else {
                // Only rightArm reaches this branch, because renderingArms is set for just the two
                // arm names. Its constants are separate from the left's.
                stack.m_85841_(1.25F, 2.5F, 1.25F);
                stack.m_252880_(0.13750F, 0.68750F, 0.33125F);
                ClientRenderHelper.renderPartOverBone2(model.f_102811_, bone, stack, buf, packedLightIn, OverlayTexture.f_118083_, 1.0F);
                ClientRenderHelper.renderPartOverBone2(model.f_103375_, bone, stack, buf2, packedLightIn, OverlayTexture.f_118083_, 1.0F);
            }

            // Switch the buffer source back to the gun's render type
            this.currentBuffer.m_6299_(this.renderType);
            stack.m_85849_();
        }
        // Hands vBuffer to GeckoLib in place of the incoming buffer, so the muzzleflash bone is
        // drawn with the glow type when that type was chosen.
        super.renderRecursively(stack, animatable, bone, type, bufferSource, vBuffer, isReRender, partialTicks, packedLightIn, packedOverlayIn, red, green, blue, alpha);
    }

    @Override
    public ResourceLocation getTextureLocation(SRS99SniperGun instance) {
        // Delegates unchanged to GeckoLib, and getRenderType builds every default bone's type from
        // this location.
        return super.getTextureLocation(instance);
    }

}
