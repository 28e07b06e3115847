/*
 * Renders the Disruptor gun item with GeckoLib and an extra render layer, draws the local player's
 * own arm and sleeve over the model's hidden arm bones, and draws a flash on the muzzleflash bone.
 * m_108829_ stores the display context, then actuallyRender stores the buffer source, render type
 * and instance, and renderRecursively reads them for every bone. renderRecursively depends on both
 * earlier calls having run. Flash geometry and arms are added only when the context's m_269069_
 * check passes.
 */
package net.drasara.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.drasara.client.ClientRenderHelper;
import net.drasara.client.layer.DisruptorGunLayer;
import net.drasara.client.model.DisruptorGunModel;
import net.drasara.flood.GunTextureResources;
import net.drasara.item.guns.DisruptorGun;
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

public class DisruptorGunRenderer extends GeoItemRenderer<DisruptorGun> {
    private static final float SCALE_RECIPROCAL = 0.0625F;
    /**
     * Filled in by actuallyRender so renderRecursively can get buffers for several render types.
     */
    protected MultiBufferSource currentBuffer;
    protected RenderType renderType;
    /**
     * Set on each m_108829_ call and checked per bone before arms or flash geometry are drawn.
     */
    public ItemDisplayContext transformType;
    protected DisruptorGun animatable;

    public DisruptorGunRenderer() {
        super(new DisruptorGunModel());
        // The layer is added once per renderer instance and runs on every render of the gun.
        this.addRenderLayer(new DisruptorGunLayer(this));
    }

    @Override
    public RenderType getRenderType(DisruptorGun animatable, ResourceLocation texture, MultiBufferSource bufferSource, float partialTick) {
        // The texture argument is ignored; the type comes from getTextureLocation.
        return RenderType.m_110473_(getTextureLocation(animatable));
    }

    @Override
    public void m_108829_(ItemStack stack, ItemDisplayContext transformType, PoseStack matrixStack, MultiBufferSource bufferIn, int combinedLightIn, int combinedOverlayIn) {
        this.transformType = transformType;
        // Skipped until actuallyRender has captured an instance, so the context reaches the item a
        // frame later at the earliest.
        if (this.animatable != null) {
            animatable.setTransformType(transformType);
        }
        super.m_108829_(stack, transformType, matrixStack, bufferIn, combinedLightIn, combinedOverlayIn);
    }

    @Override
    public void actuallyRender(PoseStack matrixStackIn, DisruptorGun animatable, BakedGeoModel model, RenderType type, MultiBufferSource renderTypeBuffer, VertexConsumer vertexBuilder, boolean isRenderer, float partialTicks, int packedLightIn, int packedOverlayIn, float red, float green, float blue, float alpha) {
        // Saved for the per-bone calls the super render makes, since renderRecursively draws from
        // these fields.
        this.currentBuffer = renderTypeBuffer;
        this.renderType = type;
        this.animatable = animatable;
        super.actuallyRender(matrixStackIn, animatable, model, type, renderTypeBuffer, vertexBuilder, isRenderer, partialTicks, packedLightIn, packedOverlayIn, red, green, blue, alpha);
    }

    @Override
    public void renderRecursively(PoseStack stack, DisruptorGun animatable, GeoBone bone, RenderType type, MultiBufferSource buffer, VertexConsumer bufferIn, boolean isReRender, float partialTick, int packedLightIn, int packedOverlayIn, float red, float green, float blue, float alpha) {
        Minecraft mc=Minecraft.m_91087_();
        boolean renderingArms = false;
        // The gun's buffer is the default, and only the muzzleflash bone gets a different one.
        VertexConsumer buffer1 = currentBuffer.m_6299_(renderType);
        switch (bone.getName()) {
            case "leftArm", "rightArm" -> {
                // Hidden so GeckoLib skips the arm cubes and only the player's arm shows.
                bone.setHidden(true);
                renderingArms=true;
            }
            case "muzzleflash" -> {
                // The bone's cubes use a glow render type built from the Disruptor flash texture
                // in every context.
                buffer1=currentBuffer.m_6299_(GeckoRenderTypes.getMuzzleFlashGlow(DawnOfTheFlood.loc("textures/visual/disruptor_muzzle_flash.png")));
                // Extra flash geometry is added only in the m_269069_ context.
                if (transformType.m_269069_()) {
                    ClientRenderHelper.renderMuzzleFlash(bone.getName(), stack, bone, buffer, packedLightIn, 0.15, 0.2,1.4209, .85, .0, .0, .9, GunTextureResources.DISRUPTOR_MUZZLE_FLASH_TEXTURE);
                }
            }
        }
        if (transformType.m_269069_()&&renderingArms) {
            LocalPlayer player=mc.f_91074_;
            // A missing local player ends the call before the super call, so the bone's children
            // are not rendered.
            if (player==null) return;
            PlayerRenderer playerRenderer = (PlayerRenderer) mc.m_91290_().m_114382_(player);
            PlayerModel<AbstractClientPlayer> model = (PlayerModel<AbstractClientPlayer>) playerRenderer.m_7200_();
            stack.m_85836_();
            // Applies the bone's own transform chain so the vanilla arm parts follow it.
            RenderUtils.translateMatrixToBone(stack, bone);
            RenderUtils.translateToPivotPoint(stack, bone);
            RenderUtils.rotateMatrixAroundBone(stack, bone);
            RenderUtils.scaleMatrixForBone(stack, bone);
            RenderUtils.translateAwayFromPivotPoint(stack, bone);
            ResourceLocation loc= (ResourceLocation) player.m_108560_();
            VertexConsumer armBuilder= currentBuffer.m_6299_(RenderType.m_110446_(loc));
            VertexConsumer sleeveBuilder= currentBuffer.m_6299_(RenderType.m_110473_(loc));
            // Each arm has its own tuned scale and offset, and each side uses its own arm and
            // sleeve parts.
            if (bone.getName().equals("leftArm")) {
                stack.m_85841_(2.25F,2.5F,1.25F);
                stack.m_252880_(-0.15625F,0.825F,0.2625F);
                ClientRenderHelper.renderPartOverBone2(model.f_102812_,bone,stack,armBuilder,packedLightIn, OverlayTexture.f_118083_,1F);
                ClientRenderHelper.renderPartOverBone2(model.f_103374_,bone,stack,sleeveBuilder,packedLightIn,OverlayTexture.f_118083_,1F);
            } else {
                stack.m_85841_(1.25F,2.5F,1.25F);
                stack.m_252880_(.1375F,.6875F,.33125F);
                ClientRenderHelper.renderPartOverBone2(model.f_102811_,bone,stack,armBuilder,packedLightIn,OverlayTexture.f_118083_,1F);
                ClientRenderHelper.renderPartOverBone2(model.f_103375_,bone,stack,sleeveBuilder,packedLightIn,OverlayTexture.f_118083_,1F);
            }
            // Makes the gun's render type the latest request again after the arm and sleeve types;
            // the returned buffer is discarded.
            currentBuffer.m_6299_(renderType);
            stack.m_85849_();
        }
        super.renderRecursively(stack, animatable, bone, type, buffer, buffer1, isReRender, partialTick, packedLightIn, packedOverlayIn, red, green, blue, alpha);
    }

    @Override
    public ResourceLocation getTextureLocation(DisruptorGun instance) {
        return super.getTextureLocation(instance);
    }
}
