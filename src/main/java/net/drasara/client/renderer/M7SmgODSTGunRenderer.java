/*
 * Renders the ODST variant of the M7 SMG through GeckoLib, replacing the hidden leftArm and
 * rightArm bones with the local player's arm and sleeve parts and adding a glowing muzzle flash
 * and a holographic reticle. m_108829_ stores the display context and actuallyRender stores the
 * buffer source, render type and animatable before the bone walk, and renderRecursively reads them
 * for every bone. The extra flash, the reticle and the arms are drawn only when the display
 * context passes m_269069_, while the glow render-type swaps for muzzleflash and holo happen in
 * every context.
 */
package net.drasara.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.drasara.client.ClientRenderHelper;
import net.drasara.client.layer.M7SmgODSTGunLayer;
import net.drasara.client.model.M7SmgODSTGunModel;
import net.drasara.flood.GunTextureResources;
import net.drasara.item.guns.M7SmgODSTGun;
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

public class M7SmgODSTGunRenderer extends GeoItemRenderer<M7SmgODSTGun> {

    private static final float SCALE_RECIPROCAL = 1 / 16f;

    /**
     * Filled by actuallyRender and used by renderRecursively for every consumer, and also handed
     * to ClientRenderHelper.renderHolo for the reticle.
     */
    protected MultiBufferSource currentBuffer;
    /**
     * Current pass's render type, the default consumer for ordinary bones and also passed to
     * renderHolo.
     */
    protected RenderType renderType;
    /**
     * Last display context from m_108829_, tested with m_269069_ before the arms, flash and
     * reticle are drawn.
     */
    public ItemDisplayContext transformType;
    /**
     * Animatable kept from the last actuallyRender so m_108829_ can sync the display context into
     * it; null before the first render.
     */
    protected M7SmgODSTGun animatable;

    public M7SmgODSTGunRenderer() {
        super(new M7SmgODSTGunModel());
        addRenderLayer(new M7SmgODSTGunLayer(this));
    }

    @Override
    public RenderType getRenderType(M7SmgODSTGun animatable, ResourceLocation texture, MultiBufferSource bufferSource, float partialTick) {
        return RenderType.m_110473_(getTextureLocation(animatable));
    }

    @Override
    public void m_108829_(ItemStack stack, ItemDisplayContext transformType, PoseStack matrixStack,
                          MultiBufferSource bufferIn, int combinedLightIn, int packedOverlayIn) {
        this.transformType = transformType; //< Set transform type
        // Skipped until actuallyRender has stored an animatable, so the first frame does not sync
        // the context.
        if (animatable != null) {
            animatable.setTransformType(transformType); // Sync with animatable
        }
        // The context must be stored first, since the render started here reaches
        // renderRecursively, which reads transformType.
        super.m_108829_(stack, transformType, matrixStack, bufferIn, combinedLightIn, packedOverlayIn);
    }

    @Override
    public void actuallyRender(PoseStack matrixStackIn, M7SmgODSTGun animatable, BakedGeoModel model, RenderType type,
                               MultiBufferSource renderTypeBuffer, VertexConsumer vertexBuilder, boolean isRenderer,
                               float partialTicks, int packedLightIn, int packedOverlayIn, float red, float green, float blue, float alpha) {
        // These must be set before super runs because super's bone walk calls renderRecursively,
        // which reads them.
        currentBuffer = renderTypeBuffer;
        renderType = type;
        this.animatable = animatable;

        super.actuallyRender(matrixStackIn, animatable, model, type, renderTypeBuffer, vertexBuilder, isRenderer,
                partialTicks, packedLightIn, packedOverlayIn, red, green, blue, alpha);
    }

    @Override
    public void renderRecursively(PoseStack stack, M7SmgODSTGun animatable, GeoBone bone, RenderType type, MultiBufferSource buffer,
                                  VertexConsumer bufferIn, boolean isReRender, float partialTick, int packedLightIn, int packedOverlayIn,
                                  float red, float green, float blue, float alpha) {
        Minecraft mc = Minecraft.m_91087_();
        boolean renderingArms = false;
        // Weapon render type by default; the muzzleflash and holo cases replace it with glow
        // consumers.
        VertexConsumer r = currentBuffer.m_6299_(renderType);
        switch (bone.getName()) {
            case "leftArm", "rightArm" -> {
                // The hidden flag persists on the bone, so the arm cubes stop drawing and the
                // player's arm parts below take their place.
                bone.setHidden(true);
                renderingArms = true;
            }
            case "muzzleflash" -> {
                // Switched in every display context, with no zoom check, so this bone always uses
                // the glow consumer.
                r = currentBuffer.m_6299_(GeckoRenderTypes.getMuzzleFlashGlow(DawnOfTheFlood.loc("textures/visual/muzzle_flash.png")));
                if (transformType.m_269069_()) {
                    // The numeric arguments are this gun's own flash placement and size.
                    ClientRenderHelper.renderMuzzleFlash(bone.getName(), stack, bone, buffer, packedLightIn, 0.07, 0.02, 1.65, 0.35, -0.43, 0.03, 0.55, GunTextureResources.MUZZLE_FLASH_TEXTURE);
                }
            }
            case "holo" -> {
                // The holo bone is hidden permanently, yet a glow consumer on the ODST reticle
                // texture is still prepared and passed to super.
                bone.setHidden(true);
                r = currentBuffer.m_6299_(GeckoRenderTypes.getMuzzleFlashGlow(GunTextureResources.M7_SMG_ODST_RETICLE));
                if (transformType.m_269069_()) {
                    // renderHolo receives both the weapon's buffer source and render type and the
                    // bone's pose, and draws the reticle named "red_reticle" at the given offsets
                    // and size.
                    ClientRenderHelper.renderHolo(currentBuffer, renderType, stack, bone, buffer,
                            -0.0282, 0.265, 0.3, 0.035F, "red_reticle");
                }
            }
        }

        // In contexts that fail m_269069_ the hidden arm bones stay empty.
        if (transformType.m_269069_() && renderingArms) {
            LocalPlayer player = mc.f_91074_;
            // Returning skips the super call as well, so children of this bone are not rendered
            // without a local player.
            if (player == null) {
                return;
            }

            // The casts require a PlayerRenderer with a PlayerModel for the local player, or a
            // ClassCastException is thrown.
            var renderer = (PlayerRenderer) (mc.m_91290_().m_114382_(player));
            var model = ((PlayerModel<AbstractClientPlayer>) renderer.m_7200_());

            stack.m_85836_();
            // Applies the bone's transforms in GeckoLib's own order so the arm follows the
            // animated bone; the pivot translations must surround the rotate and scale steps.
            RenderUtils.translateMatrixToBone(stack, bone);
            RenderUtils.translateToPivotPoint(stack, bone);
            RenderUtils.rotateMatrixAroundBone(stack, bone);
            RenderUtils.scaleMatrixForBone(stack, bone);
            RenderUtils.translateAwayFromPivotPoint(stack, bone);

            var loc = ((AbstractClientPlayer) (Object) player).m_108560_();

            // Use the proper buffer types without affecting our main weapon rendering
            VertexConsumer armBuilder = currentBuffer.m_6299_(RenderType.m_110446_(loc));
            // Arm and sleeve get separate consumers because they use different render types over
            // the same texture.
            VertexConsumer sleeveBuilder = currentBuffer.m_6299_(RenderType.m_110473_(loc));

            // Bones that are not leftArm reach the else branch, which here can only be rightArm.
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
                // The fit matches the M7 SMG: both arms share scale 1.65, 2.5, 1.65 and differ
                // only in these offsets.
                stack.m_252880_(0.04375F, 0.8125F, 0.28125F);

                // Render the right arm and sleeve
                ClientRenderHelper.renderPartOverBone2(model.f_102811_, bone, stack, armBuilder, packedLightIn, OverlayTexture.f_118083_, 1.0F);
                ClientRenderHelper.renderPartOverBone2(model.f_103375_, bone, stack, sleeveBuilder, packedLightIn, OverlayTexture.f_118083_, 1.0F);
            }

            // Switch back to the weapon's render type buffer
            currentBuffer.m_6299_(renderType);
            stack.m_85849_();
        }

        // Passes r instead of bufferIn, so the muzzleflash and holo bones go on with their glow
        // consumers; each child picks its own consumer on re-entry.
        super.renderRecursively(stack, animatable, bone, type, buffer, r, isReRender, partialTick, packedLightIn, packedOverlayIn, red, green, blue, alpha);
    }

    @Override
    public ResourceLocation getTextureLocation(M7SmgODSTGun instance) {
        return super.getTextureLocation(instance);
    }
}
