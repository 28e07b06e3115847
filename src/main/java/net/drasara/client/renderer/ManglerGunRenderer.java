/*
 * Renders the Mangler gun item through GeckoLib. It hides the model's arm bones and, when
 * transformType.m_269069_() is true, draws the local player's skin arm and sleeve over them. The
 * spikes, spikes0 and recharge bones, together with their children, are shown only in that
 * context. m_108829_ stores the display context, actuallyRender stores the buffer source, render
 * type and animatable, and renderRecursively uses this state for each bone before passing it to
 * GeckoLib. The muzzleflash bone switches to a glow render type that uses the mangler flash
 * texture.
 */
package net.drasara.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.drasara.client.ClientRenderHelper;
import net.drasara.client.model.ManglerGunModel;
import net.drasara.flood.GunTextureResources;
import net.drasara.item.guns.ManglerGun;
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

public class ManglerGunRenderer extends GeoItemRenderer<ManglerGun> {
    private static final float SCALE_RECIPROCAL = 1F/16F;
    /**
     * Filled in by actuallyRender so that renderRecursively can request gun, glow and skin
     * consumers from one source.
     */
    protected MultiBufferSource currentBuffer;
    protected RenderType renderType;
    /**
     * Written by m_108829_ and read by renderRecursively with no null check, so m_108829_ must
     * come first.
     */
    public ItemDisplayContext transformType;
    /**
     * Stays null until actuallyRender first runs, and m_108829_ skips forwarding the context while
     * it is null.
     */
    protected ManglerGun animatable;

    public ManglerGunRenderer() {
        super(new ManglerGunModel());
    }

    @Override
    public RenderType getRenderType(ManglerGun animatable, ResourceLocation texture, MultiBufferSource bufferSource, float partialTick) {
        // The texture parameter is not used: the type is always m_110473_ of
        // getTextureLocation(animatable).
        return RenderType.m_110473_(getTextureLocation(animatable));
    }

    @Override
    public void m_108829_(ItemStack stack, ItemDisplayContext transformType, PoseStack matrixStack, MultiBufferSource bufferIn, int combinedLightIn, int packedOverlayIn) {
        // Recorded before super so the bone calls reached from it see this context. The forwarding
        // goes to the instance kept by the last actuallyRender.
        this.transformType = transformType;
        if (animatable != null)
            animatable.setTransformType(transformType);
        super.m_108829_(stack, transformType, matrixStack, bufferIn, combinedLightIn, packedOverlayIn);
    }

    @Override
    public void actuallyRender(PoseStack matrixStackIn, ManglerGun animatable, BakedGeoModel model, RenderType type, MultiBufferSource renderTypeBuffer,
                               VertexConsumer vertexBuilder, boolean isRenderer, float partialTicks, int packedLightIn, int packedOverlayIn,
                               float red, float green, float blue, float alpha) {
        // Must be set before super.actuallyRender, because that call drives renderRecursively,
        // which reads both fields.
        currentBuffer = renderTypeBuffer;
        renderType = type;
        
        this.animatable = animatable;

        super.actuallyRender(matrixStackIn, animatable, model, type, renderTypeBuffer, vertexBuilder, isRenderer, partialTicks,
                packedLightIn, packedOverlayIn, red, green, blue, alpha);
    }

    @Override
    public void renderRecursively(PoseStack stack, ManglerGun animatable, GeoBone bone, RenderType type, MultiBufferSource buffer, VertexConsumer bufferIn, boolean isReRender,
                                  float partialTick, int packedLightIn, int packedOverlayIn, float red, float green, float blue, float alpha) {
        Minecraft INSTANCE = Minecraft.m_91087_();
        boolean renderingArms = false;

        // The captured render type supplies each bone's default consumer, and it is this consumer
        // rather than bufferIn that reaches super.
        VertexConsumer buffer1 = currentBuffer.m_6299_(renderType);

        switch (bone.getName()) {
            case "leftArm", "rightArm" -> {
                // Hidden in every context, so the model's arm cubes never render. In the m_269069_
                // context the player's arm replaces them below.
                bone.setHidden(true);
                
                renderingArms = true;
            }

            case "spikes", "spikes0", "recharge" -> {
                // Both the bone and its children are hidden unless m_269069_() is true. The flag
                // is reset on every pass, so changing context shows them again.
                bone.setHidden(!transformType.m_269069_());
                bone.setChildrenHidden(!transformType.m_269069_());
            }

            case "muzzleflash" -> {
                // The glow consumer is used in all contexts, while the ClientRenderHelper flash
                // with the mangler texture is added only when m_269069_() is true.
                buffer1 = currentBuffer.m_6299_(GeckoRenderTypes.getMuzzleFlashGlow(DawnOfTheFlood.loc("textures/visual/mangler_muzzle_flash.png")));

                if (transformType.m_269069_())
                    ClientRenderHelper.renderMuzzleFlash(bone.getName(), stack, bone, buffer, packedLightIn, 0D, 0D, 1.4209, 0.8, 0D, 0.0D, 0.8D,
                            GunTextureResources.MANGLER_MUZZLE_FLASH_TEXTURE);
            }
        }

        // Outside the m_269069_ context the arm bones stay hidden and nothing replaces them.
        if (transformType.m_269069_() && renderingArms) {
            LocalPlayer player = INSTANCE.f_91074_;
            // Returning here comes before m_85836_, which keeps the pair balanced, but
            // super.renderRecursively is then skipped for this bone.
            if (player == null)
                return;

            PlayerRenderer playerRenderer = (PlayerRenderer)INSTANCE.m_91290_().m_114382_(player);
            PlayerModel<AbstractClientPlayer> model = (PlayerModel<AbstractClientPlayer>)playerRenderer.m_7200_();

            stack.m_85836_();

            // Applies the bone's own translation, pivot, rotation and scale, so the player parts
            // track the hidden arm bone.
            RenderUtils.translateMatrixToBone(stack, bone);
            RenderUtils.translateToPivotPoint(stack, bone);
            RenderUtils.rotateMatrixAroundBone(stack, bone);
            RenderUtils.scaleMatrixForBone(stack, bone);
            RenderUtils.translateAwayFromPivotPoint(stack, bone);

            // The one skin texture drives both the m_110446_ arm consumer and the m_110473_ sleeve
            // consumer.
            ResourceLocation loc = ((AbstractClientPlayer)player).m_108560_();

            VertexConsumer armBuilder = currentBuffer.m_6299_(RenderType.m_110446_(loc));
            VertexConsumer sleeveBuilder = currentBuffer.m_6299_(RenderType.m_110473_(loc));

            if (bone.getName().equals("leftArm")) {
                // Both arms share the factors 1.65, 2.5, 1.65 and differ only in offset: 0.125
                // against 0.0 on the first axis and 0.25 against 0.3125 on the third. Both act in
                // the bone's frame.
                stack.m_85841_(1.65f, 2.5f, 1.65f);
                stack.m_252880_(0.125F, 0.75F, 0.25F);

                // f_102812_ is drawn through armBuilder and f_103374_ through sleeveBuilder, using
                // packedLightIn and overlay f_118083_.
                ClientRenderHelper.renderPartOverBone2(model.f_102812_, bone, stack, armBuilder, packedLightIn, OverlayTexture.f_118083_, 1);
                ClientRenderHelper.renderPartOverBone2(model.f_103374_, bone, stack, sleeveBuilder, packedLightIn, OverlayTexture.f_118083_, 1);
            }
            else {
                // Only the two arm names reach this block, so this is rightArm, drawn with
                // f_102811_ and f_103375_.
                stack.m_85841_(1.65f, 2.5f, 1.65f);
                stack.m_252880_(-0.0F, 0.75F, 0.3125F);

                ClientRenderHelper.renderPartOverBone2(model.f_102811_, bone, stack, armBuilder, packedLightIn, OverlayTexture.f_118083_, 1);
                ClientRenderHelper.renderPartOverBone2(model.f_103375_, bone, stack, sleeveBuilder, packedLightIn, OverlayTexture.f_118083_, 1);
            }

            // Requests the gun's render type again once both skin types have been requested, and
            // the result is dropped. buffer1 from earlier still serves this bone.
            currentBuffer.m_6299_(renderType);

            // Matches m_85836_ above, which brackets the bone and arm transforms.
            stack.m_85849_();
        }

        // buffer1 gives the muzzleflash bone the glow consumer and every other bone the captured
        // type.
        super.renderRecursively(stack, animatable, bone, type, buffer, buffer1, isReRender,
                partialTick, packedLightIn, packedOverlayIn, red, green, blue, alpha);
    }

    @Override public ResourceLocation getTextureLocation(ManglerGun instance) { return super.getTextureLocation(instance); }
}
