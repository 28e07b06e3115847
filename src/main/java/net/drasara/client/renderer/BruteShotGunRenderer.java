/*
 * Renders the Brute shotgun item with GeckoLib, hides the model's arm bones, draws the local
 * player's own arm and sleeve in their place, and draws a flash on the muzzleflash bone. m_108829_
 * records the display context, then actuallyRender captures the buffer source, render type and
 * item instance, and renderRecursively reads all of them for each bone. renderRecursively
 * therefore relies on both earlier calls having run. The arms and the flash geometry appear only
 * when the context's m_269069_ check passes.
 */
package net.drasara.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.drasara.client.ClientRenderHelper;
import net.drasara.client.model.BruteShotGunModel;
import net.drasara.flood.GunTextureResources;
import net.drasara.item.guns.BruteShotGun;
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

public class BruteShotGunRenderer extends GeoItemRenderer<BruteShotGun> {
    private static final float SCALE_RECIPROCAL = 0.0625F;
    /**
     * Set in actuallyRender; renderRecursively uses it to get buffers for the gun, arm, sleeve and
     * glow render types.
     */
    protected MultiBufferSource currentBuffer;
    protected RenderType renderType;
    /**
     * The most recent display context given to m_108829_; renderRecursively checks it before
     * drawing arms or the flash.
     */
    public ItemDisplayContext transformType;
    protected BruteShotGun animatable;

    public BruteShotGunRenderer() {
        super(new BruteShotGunModel());
    }

    @Override
    public RenderType getRenderType(BruteShotGun animatable, ResourceLocation texture, MultiBufferSource bufferSource, float partialTick) {
        // Ignores the texture argument and builds the render type from getTextureLocation for the
        // instance.
        return RenderType.m_110473_(getTextureLocation(animatable));
    }

    @Override
    public void m_108829_(ItemStack stack, ItemDisplayContext transformType, PoseStack matrixStack, MultiBufferSource bufferIn, int combinedLightIn, int combinedOverlayIn) {
        this.transformType = transformType;
        // On the first call no instance has been captured yet, so only the field changes; after
        // that the context goes to the instance from the previous actuallyRender.
        if (this.animatable != null) {
            animatable.setTransformType(transformType);
        }
        super.m_108829_(stack, transformType, matrixStack, bufferIn, combinedLightIn, combinedOverlayIn);
    }

    @Override
    public void actuallyRender(PoseStack matrixStackIn, BruteShotGun animatable, BakedGeoModel model, RenderType type, MultiBufferSource renderTypeBuffer, VertexConsumer vertexBuilder, boolean isRenderer, float partialTicks, int packedLightIn, int packedOverlayIn, float red, float green, float blue, float alpha) {
        // Captured before delegating because the super call then runs renderRecursively for each
        // bone, and that method draws from these fields.
        this.currentBuffer = renderTypeBuffer;
        this.renderType = type;
        this.animatable = animatable;
        super.actuallyRender(matrixStackIn, animatable, model, type, renderTypeBuffer, vertexBuilder, isRenderer, partialTicks, packedLightIn, packedOverlayIn, red, green, blue, alpha);
    }

    @Override
    public void renderRecursively(PoseStack stack, BruteShotGun animatable, GeoBone bone, RenderType type, MultiBufferSource buffer, VertexConsumer bufferIn, boolean isReRender, float partialTick, int packedLightIn, int packedOverlayIn, float red, float green, float blue, float alpha) {
        Minecraft mc=Minecraft.m_91087_();
        boolean renderingArms = false;
        // The default buffer for the bone; only the muzzleflash case swaps it for a glow type, and
        // whichever is chosen goes to the super call at the end.
        VertexConsumer buffer1 = currentBuffer.m_6299_(renderType);
        switch (bone.getName()) {
            case "leftArm", "rightArm" -> {
                // Hiding the bone stops GeckoLib from drawing its cubes, so only the player's arm
                // drawn below appears.
                bone.setHidden(true);
                renderingArms=true;
            }
            case "muzzleflash" -> {
                buffer1=currentBuffer.m_6299_(GeckoRenderTypes.getMuzzleFlashGlow(DawnOfTheFlood.loc("textures/visual/mangler_muzzle_flash.png")));
                // The flash geometry is added only in the m_269069_ context, but the bone's own
                // cubes use the glow buffer in every context.
                if (transformType.m_269069_()) {
                    ClientRenderHelper.renderMuzzleFlash(bone.getName(), stack, bone, buffer, packedLightIn, 0.05, 0.1,1.4209, .85, .05, .1, .85, GunTextureResources.MANGLER_MUZZLE_FLASH_TEXTURE);
                }
            }
        }
        if (transformType.m_269069_()&&renderingArms) {
            LocalPlayer player=mc.f_91074_;
            // Without a local player this returns before the super call, so this bone and its
            // children are skipped in that pass.
            if (player==null) return;
            PlayerRenderer playerRenderer = (PlayerRenderer) mc.m_91290_().m_114382_(player);
            PlayerModel<AbstractClientPlayer> model = (PlayerModel<AbstractClientPlayer>) playerRenderer.m_7200_();
            stack.m_85836_();
            // These five steps repeat GeckoLib's transform for the bone, so the player's parts
            // line up with the hidden arm.
            RenderUtils.translateMatrixToBone(stack, bone);
            RenderUtils.translateToPivotPoint(stack, bone);
            RenderUtils.rotateMatrixAroundBone(stack, bone);
            RenderUtils.scaleMatrixForBone(stack, bone);
            RenderUtils.translateAwayFromPivotPoint(stack, bone);
            ResourceLocation loc= (ResourceLocation) player.m_108560_();
            VertexConsumer armBuilder= currentBuffer.m_6299_(RenderType.m_110446_(loc));
            VertexConsumer sleeveBuilder= currentBuffer.m_6299_(RenderType.m_110473_(loc));
            // Each side has its own fixed scale and offset, and the left and right arms use
            // different player model parts.
            if (bone.getName().equals("leftArm")) {
                stack.m_85841_(1.65F,2.5F,1.65F);
                stack.m_252880_(-.0625F,.60625F,0.625F);
                ClientRenderHelper.renderPartOverBone2(model.f_102812_,bone,stack,armBuilder,packedLightIn, OverlayTexture.f_118083_,1F);
                ClientRenderHelper.renderPartOverBone2(model.f_103374_,bone,stack,sleeveBuilder,packedLightIn,OverlayTexture.f_118083_,1F);
            } else {
                stack.m_85841_(1.65F,2.5F,1.65F);
                stack.m_252880_(.05F,.75F,.3125F);
                ClientRenderHelper.renderPartOverBone2(model.f_102811_,bone,stack,armBuilder,packedLightIn,OverlayTexture.f_118083_,1F);
                ClientRenderHelper.renderPartOverBone2(model.f_103375_,bone,stack,sleeveBuilder,packedLightIn,OverlayTexture.f_118083_,1F);
            }
            // Asks for the gun's render type again after the arm and sleeve buffers, so it is the
            // latest request before the bone renders; the result is not kept.
            currentBuffer.m_6299_(renderType);
            stack.m_85849_();
        }
        super.renderRecursively(stack, animatable, bone, type, buffer, buffer1, isReRender, partialTick, packedLightIn, packedOverlayIn, red, green, blue, alpha);
    }

    @Override
    public ResourceLocation getTextureLocation(BruteShotGun instance) {
        return super.getTextureLocation(instance);
    }
}
