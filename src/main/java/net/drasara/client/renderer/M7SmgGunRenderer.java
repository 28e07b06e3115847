/*
 * Renders the M7 SMG item through GeckoLib, hiding the leftArm and rightArm bones and drawing the
 * local player's arm and sleeve parts over them when the display context passes m_269069_.
 * m_108829_ stores the context, actuallyRender stores the buffer source, render type and
 * animatable, and renderRecursively reads these for each bone, so it relies on both having run
 * first in the pass. Unlike the magnum, the muzzleflash bone is always switched to the glow render
 * type, with no zoom check, and gets an extra flash from ClientRenderHelper in m_269069_ contexts.
 */
package net.drasara.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.drasara.client.ClientRenderHelper;
import net.drasara.client.layer.M7SmgGunLayer;
import net.drasara.client.model.M7SmgGunModel;
import net.drasara.flood.GunTextureResources;
import net.drasara.item.guns.M7SmgGun;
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

public class M7SmgGunRenderer extends GeoItemRenderer<M7SmgGun> {

    private static final float SCALE_RECIPROCAL = 1 / 16f;

    /**
     * Set by actuallyRender before any bone is visited; every consumer used in renderRecursively,
     * including the arm and glow ones, comes from this source.
     */
    protected MultiBufferSource currentBuffer;
    /**
     * Render type of the current pass, used as the default consumer and requested again after the
     * arms are drawn.
     */
    protected RenderType renderType;
    /**
     * Display context stored by m_108829_ and checked in renderRecursively for both the arm and
     * muzzle-flash branches.
     */
    public ItemDisplayContext transformType;
    /**
     * Holds the animatable from the last actuallyRender, so m_108829_ can pass the display context
     * to it before the next render starts.
     */
    protected M7SmgGun animatable;

    public M7SmgGunRenderer() {
        super(new M7SmgGunModel());
        addRenderLayer(new M7SmgGunLayer(this));
    }

    @Override
    public RenderType getRenderType(M7SmgGun animatable, ResourceLocation texture, MultiBufferSource bufferSource, float partialTick) {
        return RenderType.m_110473_(getTextureLocation(animatable));
    }

    @Override
    public void m_108829_(ItemStack stack, ItemDisplayContext transformType, PoseStack matrixStack,
                          MultiBufferSource bufferIn, int combinedLightIn, int packedOverlayIn) {
        this.transformType = transformType; //< Set transform type
        // Null only before the first actuallyRender, so the first frame's context is not synced to
        // the animatable.
        if (animatable != null) {
            animatable.setTransformType(transformType); // Sync with animatable
        }
        // The field must be set before this call because renderRecursively, reached through it,
        // reads transformType.
        super.m_108829_(stack, transformType, matrixStack, bufferIn, combinedLightIn, packedOverlayIn);
    }

    @Override
    public void actuallyRender(PoseStack matrixStackIn, M7SmgGun animatable, BakedGeoModel model, RenderType type,
                               MultiBufferSource renderTypeBuffer, VertexConsumer vertexBuilder, boolean isRenderer,
                               float partialTicks, int packedLightIn, int packedOverlayIn, float red, float green, float blue, float alpha) {
        // Assigned before delegating because the bone walk inside super calls renderRecursively,
        // which depends on these fields.
        currentBuffer = renderTypeBuffer;
        renderType = type;
        this.animatable = animatable;

        super.actuallyRender(matrixStackIn, animatable, model, type, renderTypeBuffer, vertexBuilder, isRenderer,
                partialTicks, packedLightIn, packedOverlayIn, red, green, blue, alpha);
    }

    @Override
    public void renderRecursively(PoseStack stack, M7SmgGun animatable, GeoBone bone, RenderType type, MultiBufferSource buffer,
                                  VertexConsumer bufferIn, boolean isReRender, float partialTick, int packedLightIn, int packedOverlayIn,
                                  float red, float green, float blue, float alpha) {
        Minecraft mc = Minecraft.m_91087_();
        boolean renderingArms = false;
        // Every bone except muzzleflash keeps this consumer for the weapon's own render type.
        VertexConsumer r = currentBuffer.m_6299_(renderType);
        switch (bone.getName()) {
            case "leftArm", "rightArm" -> {
                // Hiding persists on the bone, so GeckoLib stops drawing the arm cubes and only
                // the player's arm parts below show in their place.
                bone.setHidden(true);
                renderingArms = true;
            }
            case "muzzleflash" -> {
                // Switched for every display context, so the muzzleflash bone glows even when the
                // extra flash below is not drawn.
                r = currentBuffer.m_6299_(GeckoRenderTypes.getMuzzleFlashGlow(DawnOfTheFlood.loc("textures/visual/muzzle_flash.png")));
                // The extra flash uses this gun's own offsets and sizes, which differ from the
                // other guns' values.
                if (transformType.m_269069_()) {
                    ClientRenderHelper.renderMuzzleFlash(bone.getName(), stack, bone, buffer, packedLightIn, 0.17, 0.01, 1.5, 0.55, -0.5, 0.1, 0.6, GunTextureResources.MUZZLE_FLASH_TEXTURE);
                }
            }
        }

        // Outside m_269069_ contexts the hidden arm bones are not replaced by anything.
        if (transformType.m_269069_() && renderingArms) {
            LocalPlayer player = mc.f_91074_;
            // The early return skips the super call too, so nothing under this bone renders
            // without a local player.
            if (player == null) {
                return;
            }

            // The casts assume the local player's renderer is a PlayerRenderer holding a
            // PlayerModel; otherwise ClassCastException is thrown.
            var renderer = (PlayerRenderer) (mc.m_91290_().m_114382_(player));
            var model = ((PlayerModel<AbstractClientPlayer>) renderer.m_7200_());

            stack.m_85836_();
            // Repeats GeckoLib's bone transform order so the arm tracks the bone's animated pose;
            // the pivot translations must wrap the rotate and scale steps or the arm turns around
            // the wrong point.
            RenderUtils.translateMatrixToBone(stack, bone);
            RenderUtils.translateToPivotPoint(stack, bone);
            RenderUtils.rotateMatrixAroundBone(stack, bone);
            RenderUtils.scaleMatrixForBone(stack, bone);
            RenderUtils.translateAwayFromPivotPoint(stack, bone);

            var loc = ((AbstractClientPlayer) (Object) player).m_108560_();

            // Use the proper buffer types without affecting our main weapon rendering
            VertexConsumer armBuilder = currentBuffer.m_6299_(RenderType.m_110446_(loc));
            // Two consumers on different render types from one texture keep the arm and sleeve
            // passes separate.
            VertexConsumer sleeveBuilder = currentBuffer.m_6299_(RenderType.m_110473_(loc));

            // Any arm bone other than leftArm, which can only be rightArm, goes to the else
            // branch.
            if(bone.getName().equals("leftArm")) {
                // Fit the player's left arm onto the bone
                stack.m_85841_(1.65F, 2.5F, 1.65F);
                stack.m_252880_(-0.1125F, 0.8125F, 0.53125F);

                // Render the arm and sleeve with the player's skin
                ClientRenderHelper.renderPartOverBone2(model.f_102812_, bone, stack, armBuilder, packedLightIn, OverlayTexture.f_118083_, 1.0F);
                ClientRenderHelper.renderPartOverBone2(model.f_103374_, bone, stack, sleeveBuilder, packedLightIn, OverlayTexture.f_118083_, 1.0F);
            } else {
                // Fit the player's right arm onto the bone
                stack.m_85841_(1.65F, 2.5F, 1.65F);
                // Both arms share the scale factors 1.65, 2.5, 1.65 and differ only in these
                // offsets from the left arm's values.
                stack.m_252880_(0.04375F, 0.8125F, 0.28125F);

                // Render the right arm and sleeve
                ClientRenderHelper.renderPartOverBone2(model.f_102811_, bone, stack, armBuilder, packedLightIn, OverlayTexture.f_118083_, 1.0F);
                ClientRenderHelper.renderPartOverBone2(model.f_103375_, bone, stack, sleeveBuilder, packedLightIn, OverlayTexture.f_118083_, 1.0F);
            }

            // Switch back to the weapon's render type buffer
            currentBuffer.m_6299_(renderType);
            stack.m_85849_();
        }

        // Hands on r rather than bufferIn, so the muzzleflash bone uses the glow consumer; each
        // child bone picks its own consumer when it re-enters this override.
        super.renderRecursively(stack, animatable, bone, type, buffer, r, isReRender, partialTick, packedLightIn, packedOverlayIn, red, green, blue, alpha);
    }

    @Override
    public ResourceLocation getTextureLocation(M7SmgGun instance) {
        return super.getTextureLocation(instance);
    }
}
