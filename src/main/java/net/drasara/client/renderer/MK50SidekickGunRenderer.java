/*
 * Renders the MK50 sidekick gun item through GeckoLib and, when transformType.m_269069_() is true,
 * draws the local player's own skin arm and sleeve over the model's arm bones. m_108829_ records
 * the display context, and actuallyRender records the buffer source, render type and animatable.
 * renderRecursively reads that shared state for each bone before handing the bone to GeckoLib. The
 * arm bones are always hidden, and the muzzleflash bone is switched to a glow render type. The
 * constructor also registers an extra render layer that is built with this renderer.
 */
package net.drasara.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.drasara.client.ClientRenderHelper;
import net.drasara.client.layer.MK50SidekickGunLayer;
import net.drasara.client.model.MK50SidekickGunModel;
import net.drasara.flood.GunTextureResources;
import net.drasara.item.guns.MK50SidekickGun;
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

public class MK50SidekickGunRenderer extends GeoItemRenderer<MK50SidekickGun> {
    private static final float SCALE_RECIPROCAL = 1F/16F;
    /**
     * Captured by actuallyRender so that each bone can fetch its consumers for the gun, the glow
     * flash and the player skin from the same source.
     */
    protected MultiBufferSource currentBuffer;
    protected RenderType renderType;
    /**
     * Display context from the latest m_108829_ call. renderRecursively reads it without a null
     * check, so m_108829_ has to run before any bone is drawn.
     */
    public ItemDisplayContext transformType;
    /**
     * The instance seen by the latest actuallyRender. It is null until the first call, which is
     * why m_108829_ checks it before forwarding the context.
     */
    protected MK50SidekickGun animatable;

    public MK50SidekickGunRenderer() {
        super(new MK50SidekickGunModel());
        addRenderLayer(new MK50SidekickGunLayer(this));
    }

    /**
     * Ignores the texture argument and builds m_110473_ from getTextureLocation(animatable), so
     * the gun's own texture is always used.
     */
    @Override public RenderType getRenderType(MK50SidekickGun animatable, ResourceLocation texture, MultiBufferSource bufferSource, float partialTick) {
        return RenderType.m_110473_(getTextureLocation(animatable));
    }

    @Override
    public void m_108829_(ItemStack stack, ItemDisplayContext transformType, PoseStack matrixStack, MultiBufferSource bufferIn, int combinedLightIn, int packedOverlayIn) {
        // Stored before super so the rendering it leads to sees the current context. The
        // animatable that gets the context is the one kept from the previous actuallyRender.
        this.transformType = transformType;
        if (animatable != null)
            animatable.setTransformType(transformType);
        super.m_108829_(stack, transformType, matrixStack, bufferIn, combinedLightIn, packedOverlayIn);
    }

    @Override
    public void actuallyRender(PoseStack matrixStackIn, MK50SidekickGun animatable, BakedGeoModel model, RenderType type, MultiBufferSource renderTypeBuffer, VertexConsumer vertexBuilder, boolean isRenderer,
                               float partialTicks, int packedLightIn, int packedOverlayIn, float red, float green, float blue, float alpha) {
        // Set before super.actuallyRender, which goes on to call renderRecursively for the bones,
        // and those calls read currentBuffer and renderType.
        currentBuffer = renderTypeBuffer;
        renderType = type;

        this.animatable = animatable;

        super.actuallyRender(matrixStackIn, animatable, model, type, renderTypeBuffer, vertexBuilder, isRenderer, partialTicks, packedLightIn, packedOverlayIn, red, green, blue, alpha);
    }

    @Override
    public void renderRecursively(PoseStack stack, MK50SidekickGun animatable, GeoBone bone, RenderType type, MultiBufferSource buffer, VertexConsumer bufferIn, boolean isReRender, float partialTick, int packedLightIn, int packedOverlayIn, float red, float green, float blue, float alpha) {
        Minecraft INSTANCE = Minecraft.m_91087_();
        boolean renderingArms = false;

        // This is the default consumer for this bone, built from the captured render type. It
        // takes the place of the incoming bufferIn when it is handed to super below.
        VertexConsumer buffer1 = currentBuffer.m_6299_(renderType);

        switch (bone.getName()) {
            case "leftArm", "rightArm" -> {
                // The arm bones are hidden in every display context, so GeckoLib draws none of the
                // model's own arm cubes. Only the m_269069_ context draws the player's arm in
                // their place.
                bone.setHidden(true);
                renderingArms = true;
            }

            case "muzzleflash" -> {
                // The glow consumer is picked in any context, so the flash bone's own geometry
                // always goes through it. The extra ClientRenderHelper flash is drawn only when
                // m_269069_() is true.
                buffer1 = currentBuffer.m_6299_(GeckoRenderTypes.getMuzzleFlashGlow(DawnOfTheFlood.loc("textures/visual/muzzle_flash.png")));
                if (transformType.m_269069_())
                    ClientRenderHelper.renderMuzzleFlash(bone.getName(), stack, bone, buffer, packedLightIn, 0.15, 0.15, 1.4209, 0.85, -0.35, 0.15, 1.0, GunTextureResources.MUZZLE_FLASH_TEXTURE);
            }
        }

        // In other contexts the arm bones stay hidden and nothing is drawn over them.
        if (transformType.m_269069_() && renderingArms) {
            LocalPlayer player = INSTANCE.f_91074_;
            // This returns before m_85836_, so the m_85836_/m_85849_ pair stays balanced. It also
            // skips super.renderRecursively for this bone.
            if (player == null)
                return;

            PlayerRenderer playerRenderer = (PlayerRenderer)INSTANCE.m_91290_().m_114382_(player);
            PlayerModel<AbstractClientPlayer> model = (PlayerModel<AbstractClientPlayer>)playerRenderer.m_7200_();

            stack.m_85836_();

            // Applies the bone's translation, pivot, rotation and scale to the stack, so the
            // player parts follow the hidden arm bone.
            RenderUtils.translateMatrixToBone(stack, bone);
            RenderUtils.translateToPivotPoint(stack, bone);
            RenderUtils.rotateMatrixAroundBone(stack, bone);
            RenderUtils.scaleMatrixForBone(stack, bone);
            RenderUtils.translateAwayFromPivotPoint(stack, bone);

            // A single skin texture feeds both consumers: armBuilder uses m_110446_ and
            // sleeveBuilder uses m_110473_.
            ResourceLocation loc = ((AbstractClientPlayer)player).m_108560_();

            VertexConsumer armBuilder = currentBuffer.m_6299_(RenderType.m_110446_(loc));
            VertexConsumer sleeveBuilder = currentBuffer.m_6299_(RenderType.m_110473_(loc));

            if (bone.getName().equals("leftArm")) {
                // These factors and offsets come after the bone transforms, so they act in the
                // bone's frame. The left arm is widened more than the right, 2.25 against 1.25 on
                // the first axis.
                stack.m_85841_(2.25f, 2.5f, 1.25f);
                stack.m_252880_(-0.1125F, 0.90625F, 0.375F);

                // f_102812_ goes through armBuilder and f_103374_ through sleeveBuilder, both at
                // packedLightIn with overlay f_118083_.
                ClientRenderHelper.renderPartOverBone2(model.f_102812_, bone, stack, armBuilder, packedLightIn, OverlayTexture.f_118083_, 1);
                ClientRenderHelper.renderPartOverBone2(model.f_103374_, bone, stack, sleeveBuilder, packedLightIn, OverlayTexture.f_118083_, 1);
            }
            else {
                // Only arm names set renderingArms, so this branch is rightArm, drawn with
                // f_102811_ and f_103375_.
                stack.m_85841_(1.25f, 2.5f, 1.25f);
                stack.m_252880_(0.15625F, 0.8125F, 0.3125F);

                ClientRenderHelper.renderPartOverBone2(model.f_102811_, bone, stack, armBuilder, packedLightIn, OverlayTexture.f_118083_, 1);
                ClientRenderHelper.renderPartOverBone2(model.f_103375_, bone, stack, sleeveBuilder, packedLightIn, OverlayTexture.f_118083_, 1);
            }

            // Asks currentBuffer for the gun's render type again after the two skin types. The
            // returned consumer is not kept, and buffer1 carries on for this bone.
            currentBuffer.m_6299_(renderType);

            // Paired with m_85836_ above, which brackets the bone and arm transforms.
            stack.m_85849_();
        }

        // buffer1 routes the muzzleflash bone through the glow consumer and every other bone
        // through the captured render type, while type is passed on unchanged.
        super.renderRecursively(stack, animatable, bone, type, buffer, buffer1, isReRender, partialTick, packedLightIn, packedOverlayIn, red, green, blue, alpha);
    }

    @Override public ResourceLocation getTextureLocation(MK50SidekickGun instance) { return super.getTextureLocation(instance); }
}
