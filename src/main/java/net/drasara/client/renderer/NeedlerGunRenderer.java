/*
 * Renders the Needler gun item through GeckoLib and, when transformType.m_269069_() is true,
 * overlays the local player's skin arm and sleeve on the model's hidden arm bones. m_108829_ keeps
 * the display context, while actuallyRender keeps the buffer source, render type and animatable.
 * renderRecursively relies on this shared state for each bone before deferring to GeckoLib. The
 * muzzleflash bone gets a glow render type built from the needler flash texture. The constructor
 * registers an extra layer that is given this renderer.
 */
package net.drasara.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.drasara.client.ClientRenderHelper;
import net.drasara.client.layer.NeedlerGunLayer;
import net.drasara.client.model.NeedlerGunModel;
import net.drasara.flood.GunTextureResources;
import net.drasara.item.guns.NeedlerGun;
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

public class NeedlerGunRenderer extends GeoItemRenderer<NeedlerGun> {
    private static final float SCALE_RECIPROCAL = 1F/16F;
    /**
     * Set in actuallyRender so that per-bone rendering can pull gun, glow and skin consumers from
     * the same source.
     */
    protected MultiBufferSource currentBuffer;
    protected RenderType renderType;
    /**
     * Holds the context from the latest m_108829_. renderRecursively dereferences it unchecked, so
     * m_108829_ must precede bone rendering.
     */
    public ItemDisplayContext transformType;
    /**
     * Null until the first actuallyRender, which is why m_108829_ guards the setTransformType
     * call.
     */
    protected NeedlerGun animatable;

    public NeedlerGunRenderer() {
        super(new NeedlerGunModel());
        addRenderLayer(new NeedlerGunLayer(this));
    }

    @Override public RenderType getRenderType(NeedlerGun animatable, ResourceLocation texture, MultiBufferSource bufferSource, float partialTick) {
        // Whatever texture is passed in, the result is m_110473_ of
        // getTextureLocation(animatable).
        return RenderType.m_110473_(getTextureLocation(animatable));
    }

    @Override
    public void m_108829_(ItemStack stack, ItemDisplayContext transformType, PoseStack matrixStack, MultiBufferSource bufferIn, int combinedLightIn, int packedOverlayIn) {
        // Saved before super so the bone rendering it triggers reads this context. The animatable
        // that is updated is the one from the previous actuallyRender.
        this.transformType = transformType;
        if (animatable != null)
            animatable.setTransformType(transformType);
        super.m_108829_(stack, transformType, matrixStack, bufferIn, combinedLightIn, packedOverlayIn);
    }

    @Override
    public void actuallyRender(PoseStack matrixStackIn, NeedlerGun animatable, BakedGeoModel model, RenderType type, MultiBufferSource renderTypeBuffer, VertexConsumer vertexBuilder,
                               boolean isRenderer, float partialTicks, int packedLightIn, int packedOverlayIn, float red, float green, float blue, float alpha) {
        // Assigned before super.actuallyRender, because the renderRecursively calls it makes read
        // these fields.
        currentBuffer = renderTypeBuffer;
        renderType = type;

        this.animatable = animatable;

        super.actuallyRender(matrixStackIn, animatable, model, type, renderTypeBuffer, vertexBuilder, isRenderer,
                            partialTicks, packedLightIn, packedOverlayIn, red, green, blue, alpha);
    }

    @Override
    public void renderRecursively(PoseStack stack, NeedlerGun animatable, GeoBone bone, RenderType type, MultiBufferSource buffer, VertexConsumer bufferIn, boolean isReRender,
                                  float partialTick, int packedLightIn, int packedOverlayIn, float red, float green, float blue, float alpha) {
        Minecraft INSTANCE = Minecraft.m_91087_();
        boolean renderingArms = false;

        // Each bone starts with a consumer for the captured render type, and this consumer, not
        // bufferIn, is handed to super.
        VertexConsumer buffer1 = currentBuffer.m_6299_(renderType);

        switch (bone.getName()) {
            case "leftArm", "rightArm" -> {
                // Hidden in every context, so the model's arm cubes are never drawn. The player's
                // arm takes their place only in the m_269069_ context.
                bone.setHidden(true);

                renderingArms = true;
            }

            case "muzzleflash" -> {
                // The glow consumer applies in any context, while the extra ClientRenderHelper
                // flash with the needler texture is drawn only when m_269069_() is true.
                buffer1 = currentBuffer.m_6299_(GeckoRenderTypes.getMuzzleFlashGlow(DawnOfTheFlood.loc("textures/visual/needler_muzzle_flash.png")));

                if (transformType.m_269069_())
                    ClientRenderHelper.renderMuzzleFlash(bone.getName(), stack, bone, buffer, packedLightIn, 0.25, 0.1, 1.4209, 0.85, 0D, 0.1, 0.85,
                            GunTextureResources.NEEDLER_MUZZLE_FLASH_TEXTURE);
            }
        }

        // Any other context leaves the arm bones hidden with nothing drawn over them.
        if (transformType.m_269069_() && renderingArms) {
            LocalPlayer player = INSTANCE.f_91074_;
            // The return comes before m_85836_, so no unmatched m_85849_ remains, but this bone
            // then misses super.renderRecursively.
            if (player == null)
                return;

            PlayerRenderer playerRenderer = (PlayerRenderer)INSTANCE.m_91290_().m_114382_(player);
            PlayerModel<AbstractClientPlayer> model = (PlayerModel<AbstractClientPlayer>)playerRenderer.m_7200_();

            stack.m_85836_();

            // Brings the stack into the bone's translated, pivoted, rotated and scaled frame, so
            // the player parts line up with the hidden bone.
            RenderUtils.translateMatrixToBone(stack, bone);
            RenderUtils.translateToPivotPoint(stack, bone);
            RenderUtils.rotateMatrixAroundBone(stack, bone);
            RenderUtils.scaleMatrixForBone(stack, bone);
            RenderUtils.translateAwayFromPivotPoint(stack, bone);

            // Both consumers share the skin texture: armBuilder through m_110446_ and
            // sleeveBuilder through m_110473_.
            ResourceLocation loc = ((AbstractClientPlayer)player).m_108560_();

            VertexConsumer armBuilder = currentBuffer.m_6299_(RenderType.m_110446_(loc));
            VertexConsumer sleeveBuilder = currentBuffer.m_6299_(RenderType.m_110473_(loc));

            if (bone.getName().equals("leftArm")) {
                // Both arms use 1.65, 2.5, 1.65 in the bone's frame. The right arm's offset is
                // 0.1875 lower on the second axis (0.5625 against 0.75) and 0.125 lower on the
                // third (0.25 against 0.375).
                stack.m_85841_(1.65f, 2.5f, 1.65f);
                stack.m_252880_(0.0F, 0.75F, 0.375F);

                // f_102812_ is drawn via armBuilder and f_103374_ via sleeveBuilder, with
                // packedLightIn and overlay f_118083_.
                ClientRenderHelper.renderPartOverBone2(model.f_102812_, bone, stack, armBuilder, packedLightIn, OverlayTexture.f_118083_, 1);
                ClientRenderHelper.renderPartOverBone2(model.f_103374_, bone, stack, sleeveBuilder, packedLightIn, OverlayTexture.f_118083_, 1);
            }
            else {
                // Only arm bones get here, so this branch handles rightArm with f_102811_ and
                // f_103375_.
                stack.m_85841_(1.65f, 2.5f, 1.65f);
                stack.m_252880_(0.0F, 0.5625F, 0.25F);

                ClientRenderHelper.renderPartOverBone2(model.f_102811_, bone, stack, armBuilder, packedLightIn, OverlayTexture.f_118083_, 1);
                ClientRenderHelper.renderPartOverBone2(model.f_103375_, bone, stack, sleeveBuilder, packedLightIn, OverlayTexture.f_118083_, 1);
            }

            // Asks for the gun's render type once more after the skin types, and the returned
            // consumer is unused. buffer1 continues the bone.
            currentBuffer.m_6299_(renderType);

            // Pairs with m_85836_ above, which brackets the bone and arm transforms.
            stack.m_85849_();
        }

        // The muzzleflash bone continues with the glow consumer, and every other bone with the
        // captured render type.
        super.renderRecursively(stack, animatable, bone, type, buffer, buffer1, isReRender,
                partialTick, packedLightIn, packedOverlayIn, red, green, blue, alpha);
    }

    @Override public ResourceLocation getTextureLocation(NeedlerGun instance) { return super.getTextureLocation(instance); }
}
