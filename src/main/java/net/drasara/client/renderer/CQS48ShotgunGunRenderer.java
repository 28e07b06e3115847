/*
 * Renders the CQS48 shotgun item with GeckoLib plus an extra render layer, and replaces the
 * model's arm bones with the local player's own arm and sleeve. m_108829_ stores the display
 * context, then actuallyRender captures the buffer source, render type and instance, and
 * renderRecursively uses all three for each bone. renderRecursively needs both earlier calls to
 * have run first. The muzzleflash bone renders into a glow buffer, and flash geometry plus arms
 * are drawn only when the context's m_269069_ check passes.
 */
package net.drasara.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.drasara.client.ClientRenderHelper;
import net.drasara.client.layer.CQS48ShotgunGunLayer;
import net.drasara.client.model.CQS48ShotgunGunModel;
import net.drasara.flood.GunTextureResources;
import net.drasara.item.guns.CQS48ShotgunGun;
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

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.renderer.GeoItemRenderer;
import software.bernie.geckolib.util.RenderUtils;

public class CQS48ShotgunGunRenderer extends GeoItemRenderer<CQS48ShotgunGun> {

    private static final float SCALE_RECIPROCAL = 0.0625F;
    /**
     * Written by actuallyRender and read by renderRecursively to get gun, arm, sleeve and glow
     * buffers.
     */
    protected MultiBufferSource currentBuffer;
    protected RenderType renderType;
    /**
     * The last context passed to m_108829_, which decides whether arms and flash geometry are
     * drawn.
     */
    public ItemDisplayContext transformType;
    protected CQS48ShotgunGun animatable;

    public CQS48ShotgunGunRenderer() {
        super(new CQS48ShotgunGunModel());
        // The layer is registered once here, so it is applied on every render of this item.
        this.addRenderLayer(new CQS48ShotgunGunLayer(this));
    }

    @Override
    public RenderType getRenderType(CQS48ShotgunGun animatable, ResourceLocation texture, MultiBufferSource bufferSource, float partialTick) {
        // Builds the type from getTextureLocation and ignores the texture argument.
        return RenderType.m_110473_(getTextureLocation(animatable));
    }

    @Override
    public void m_108829_(ItemStack stack, ItemDisplayContext transformType, PoseStack matrixStack, MultiBufferSource bufferIn, int combinedLightIn, int combinedOverlayIn) {
        this.transformType = transformType;
        // Null until the first actuallyRender, so the first frame only stores the field.
        if (this.animatable != null) {
            animatable.setTransformType(transformType);
        }
        super.m_108829_(stack, transformType, matrixStack, bufferIn, combinedLightIn, combinedOverlayIn);
    }

    @Override
    public void actuallyRender(PoseStack matrixStackIn, CQS48ShotgunGun animatable, BakedGeoModel model, RenderType type, MultiBufferSource renderTypeBuffer, VertexConsumer vertexBuilder, boolean isRenderer, float partialTicks, int packedLightIn, int packedOverlayIn, float red, float green, float blue, float alpha) {
        // Stored before the super call because the per-bone rendering it triggers reads these
        // fields.
        this.currentBuffer = renderTypeBuffer;
        this.renderType = type;
        this.animatable = animatable;
        super.actuallyRender(matrixStackIn, animatable, model, type, renderTypeBuffer, vertexBuilder, isRenderer, partialTicks, packedLightIn, packedOverlayIn, red, green, blue, alpha);
    }

    @Override
    public void renderRecursively(PoseStack stack, CQS48ShotgunGun animatable, GeoBone bone, RenderType type, MultiBufferSource buffer, VertexConsumer bufferIn, boolean isReRender, float partialTick, int packedLightIn, int packedOverlayIn, float red, float green, float blue, float alpha) {
        Minecraft mc=Minecraft.m_91087_();
        boolean renderingArms = false;
        // Every bone starts with the gun's buffer, and only the muzzleflash case replaces it.
        VertexConsumer buffer1 = currentBuffer.m_6299_(renderType);
        switch (bone.getName()) {
            case "leftArm":
            case "rightArm":
                // A hidden bone's cubes are not drawn by GeckoLib, which leaves room for the
                // player's arm.
                bone.setHidden(true);
                renderingArms=true;
                // Without this break the arm case would fall through into the muzzleflash case and
                // swap the buffer.
                break;
            case "muzzleflash":
                buffer1=currentBuffer.m_6299_(GeckoRenderTypes.getMuzzleFlashGlow(GunTextureResources.MANGLER_MUZZLE_FLASH_TEXTURE));
                // The flash geometry is limited to the m_269069_ context, with this gun's own
                // fixed size and colour values.
                if (transformType.m_269069_()) {
                    ClientRenderHelper.renderMuzzleFlash(bone.getName(), stack, bone, buffer, packedLightIn, 0.25, 0.2,2.15, .9, .0, .0, .95, GunTextureResources.MANGLER_MUZZLE_FLASH_TEXTURE);
                }
                break;
        }
        if (transformType.m_269069_()&&renderingArms) {
            LocalPlayer player=mc.f_91074_;
            // Returning here skips the super call as well, so the arm bone's children do not
            // render that pass.
            if (player==null) return;
            PlayerRenderer playerRenderer = (PlayerRenderer) mc.m_91290_().m_114382_(player);
            PlayerModel<AbstractClientPlayer> model = (PlayerModel<AbstractClientPlayer>) playerRenderer.m_7200_();
            stack.m_85836_();
            // Repeats the bone's translate, pivot, rotate and scale so the vanilla parts follow
            // the animated bone.
            RenderUtils.translateMatrixToBone(stack, bone);
            RenderUtils.translateToPivotPoint(stack, bone);
            RenderUtils.rotateMatrixAroundBone(stack, bone);
            RenderUtils.scaleMatrixForBone(stack, bone);
            RenderUtils.translateAwayFromPivotPoint(stack, bone);
            ResourceLocation loc= (ResourceLocation) player.m_108560_();
            VertexConsumer armBuilder= currentBuffer.m_6299_(RenderType.m_110446_(loc));
            VertexConsumer sleeveBuilder= currentBuffer.m_6299_(RenderType.m_110473_(loc));
            // The left and right arms have separate tuned scale and offset values; the left side
            // is wider here than the right.
            if (bone.getName().equals("leftArm")) {
                stack.m_85841_(2.45F,2.5F,1.65F);
                stack.m_252880_(-0.1875F,0.73125F,0.71875F);
                ClientRenderHelper.renderPartOverBone2(model.f_102812_,bone,stack,armBuilder,packedLightIn, OverlayTexture.f_118083_,1F);
                ClientRenderHelper.renderPartOverBone2(model.f_103374_,bone,stack,sleeveBuilder,packedLightIn,OverlayTexture.f_118083_,1F);
            } else {
                stack.m_85841_(1.25F,2.5F,1.25F);
                stack.m_252880_(.075F,.8125F,.25F);
                ClientRenderHelper.renderPartOverBone2(model.f_102811_,bone,stack,armBuilder,packedLightIn,OverlayTexture.f_118083_,1F);
                ClientRenderHelper.renderPartOverBone2(model.f_103375_,bone,stack,sleeveBuilder,packedLightIn,OverlayTexture.f_118083_,1F);
            }
            // Requests the gun's type again after the arm and sleeve types, so it is the latest
            // request when the bone continues; the return value is not used.
            currentBuffer.m_6299_(renderType);
            stack.m_85849_();
        }
        super.renderRecursively(stack, animatable, bone, type, buffer, buffer1, isReRender, partialTick, packedLightIn, packedOverlayIn, red, green, blue, alpha);
    }

    @Override
    public ResourceLocation getTextureLocation(CQS48ShotgunGun instance) {
        return super.getTextureLocation(instance);
    }
}
