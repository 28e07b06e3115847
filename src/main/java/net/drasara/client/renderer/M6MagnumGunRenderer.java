/*
 * Renders the M6 magnum item through GeckoLib and, for the bones named leftArm and rightArm, draws
 * the local player's own arm and sleeve model parts in their place. m_108829_ records the display
 * context, actuallyRender records the buffer source, render type and animatable, and
 * renderRecursively reads all three for every bone, so it depends on those two having run earlier
 * in the same pass. While ClientEventHandler.zoomPos is not above 0.8, the muzzleflash bone is
 * switched to a glow render type and, when the context passes m_269069_, ClientRenderHelper draws
 * an extra flash.
 */
package net.drasara.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.drasara.client.ClientRenderHelper;
import net.drasara.client.layer.M6MagnumGunLayer;
import net.drasara.client.model.M6MagnumGunModel;
import net.drasara.event.ClientEventHandler;
import net.drasara.flood.GunTextureResources;
import net.drasara.item.guns.M6MagnumGun;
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

public class M6MagnumGunRenderer extends GeoItemRenderer<M6MagnumGun> {

    private static final float SCALE_RECIPROCAL = 1 / 16f;

    /**
     * Buffer source captured in actuallyRender; renderRecursively pulls every vertex consumer from
     * it, so it is null until the first actuallyRender call.
     */
    protected MultiBufferSource currentBuffer;
    /**
     * Render type of the current pass, reused in renderRecursively as the default consumer for any
     * bone that is not switched to another type.
     */
    protected RenderType renderType;
    /**
     * Display context from the latest m_108829_ call; renderRecursively tests it with m_269069_ to
     * decide whether the arms and the extra muzzle flash are drawn.
     */
    public ItemDisplayContext transformType;
    /**
     * Animatable stored by the most recent actuallyRender; m_108829_ pushes the display context
     * into it, and that step is skipped while it is still null before the first render.
     */
    protected M6MagnumGun animatable;

    public M6MagnumGunRenderer() {
        super(new M6MagnumGunModel());
        addRenderLayer(new M6MagnumGunLayer(this));
    }

    @Override
    public RenderType getRenderType(M6MagnumGun animatable, ResourceLocation texture, MultiBufferSource bufferSource, float partialTick) {
        return RenderType.m_110473_(getTextureLocation(animatable));
    }

    @Override
    public void m_108829_(ItemStack stack, ItemDisplayContext transformType, PoseStack matrixStack,
                          MultiBufferSource bufferIn, int combinedLightIn, int packedOverlayIn) {
        this.transformType = transformType; //< Set transform type
        // At this point the field holds whatever the previous actuallyRender stored, because this
        // stack's actuallyRender runs only inside the super call below.
        if (animatable != null) {
            animatable.setTransformType(transformType); // Sync with animatable
        }
        // Called after the assignment because the render chain started here reaches
        // renderRecursively, which reads transformType.
        super.m_108829_(stack, transformType, matrixStack, bufferIn, combinedLightIn, packedOverlayIn);
    }

    @Override
    public void actuallyRender(PoseStack matrixStackIn, M6MagnumGun animatable, BakedGeoModel model, RenderType type,
                               MultiBufferSource renderTypeBuffer, VertexConsumer vertexBuilder, boolean isRenderer,
                               float partialTicks, int packedLightIn, int packedOverlayIn, float red, float green, float blue, float alpha) {
        // Stored before the super call because super walks the bones through renderRecursively,
        // which reads these fields.
        currentBuffer = renderTypeBuffer;
        renderType = type;
        this.animatable = animatable;

        super.actuallyRender(matrixStackIn, animatable, model, type, renderTypeBuffer, vertexBuilder, isRenderer,
                partialTicks, packedLightIn, packedOverlayIn, red, green, blue, alpha);
    }

    @Override
    public void renderRecursively(PoseStack stack, M6MagnumGun animatable, GeoBone bone, RenderType type, MultiBufferSource buffer,
                                  VertexConsumer bufferIn, boolean isReRender, float partialTick, int packedLightIn, int packedOverlayIn,
                                  float red, float green, float blue, float alpha) {
        Minecraft mc = Minecraft.m_91087_();
        boolean renderingArms = false;
        // Defaults to the weapon's own render type; only the muzzleflash case replaces it.
        VertexConsumer r = currentBuffer.m_6299_(renderType);
        switch (bone.getName()) {
            // The hidden flag stays set on the bone for later frames, so GeckoLib no longer draws
            // the arm cubes and the player's arm drawn below replaces them.
            case "leftArm", "rightArm" -> {
                bone.setHidden(true);
                renderingArms = true;
            }
            case "muzzleflash" -> {
                // With zoomPos above 0.8, for example 0.9, both the glow swap and the extra flash
                // are skipped and the bone renders with the weapon type; exactly 0.8 still shows
                // the flash.
                if(!(ClientEventHandler.zoomPos > 0.8D)) {
                    r = currentBuffer.m_6299_(GeckoRenderTypes.getMuzzleFlashGlow(DawnOfTheFlood.loc("textures/visual/muzzle_flash.png")));
                    if (transformType.m_269069_()) {
                        ClientRenderHelper.renderMuzzleFlash(bone.getName(), stack, bone, buffer, packedLightIn, 0.15, 0.15, 1.7209, 0.85, 0, 0, 0.85, GunTextureResources.MUZZLE_FLASH_TEXTURE);
                    }
                }
            }
        }

        // In any context that fails m_269069_ the arm bones stay hidden and nothing is drawn in
        // their place.
        if (transformType.m_269069_() && renderingArms) {
            LocalPlayer player = mc.f_91074_;
            // Returning here also skips the super call, so this bone's children are not rendered
            // when there is no local player.
            if (player == null) {
                return;
            }

            // The casts require the local player's renderer to be a PlayerRenderer with a
            // PlayerModel; anything else throws ClassCastException.
            var renderer = (PlayerRenderer) (mc.m_91290_().m_114382_(player));
            var model = ((PlayerModel<AbstractClientPlayer>) renderer.m_7200_());

            stack.m_85836_();
            // These five calls follow GeckoLib's own bone transform order (move to bone, to pivot,
            // rotate, scale, back off the pivot) so the arm follows the bone's animated position
            // and rotation; reordering them shifts the rotation centre.
            RenderUtils.translateMatrixToBone(stack, bone);
            RenderUtils.translateToPivotPoint(stack, bone);
            RenderUtils.rotateMatrixAroundBone(stack, bone);
            RenderUtils.scaleMatrixForBone(stack, bone);
            RenderUtils.translateAwayFromPivotPoint(stack, bone);

            var loc = ((AbstractClientPlayer) (Object) player).m_108560_();

            // Use the proper buffer types without affecting our main weapon rendering
            VertexConsumer armBuilder = currentBuffer.m_6299_(RenderType.m_110446_(loc));
            // Arm and sleeve use two different render types built from the same player texture, so
            // each writes to its own consumer.
            VertexConsumer sleeveBuilder = currentBuffer.m_6299_(RenderType.m_110473_(loc));

            // Every arm bone not named leftArm takes the else branch, which here can only be
            // rightArm.
            if(bone.getName().equals("leftArm")) {
                // Fit the player's left arm onto the bone
                stack.m_85841_(2.25F, 2.5F, 1.25F);
                stack.m_252880_(-0.0875F, 0.90625F, 0.3125F);

                // Render the arm and sleeve with the player's skin
                ClientRenderHelper.renderPartOverBone2(model.f_102812_, bone, stack, armBuilder, packedLightIn, OverlayTexture.f_118083_, 1.0F);
                ClientRenderHelper.renderPartOverBone2(model.f_103374_, bone, stack, sleeveBuilder, packedLightIn, OverlayTexture.f_118083_, 1.0F);
            } else {
                // Fit the player's right arm onto the bone
                stack.m_85841_(1.25F, 2.5F, 1.25F);
                // The right arm differs from the left in the first scale factor (1.25 against
                // 2.25) and in all three offsets, so each arm is fitted to its own bone.
                stack.m_252880_(0.15625F, 0.8125F, 0.3125F);

                // Render the right arm and sleeve
                ClientRenderHelper.renderPartOverBone2(model.f_102811_, bone, stack, armBuilder, packedLightIn, OverlayTexture.f_118083_, 1.0F);
                ClientRenderHelper.renderPartOverBone2(model.f_103375_, bone, stack, sleeveBuilder, packedLightIn, OverlayTexture.f_118083_, 1.0F);
            }

            // Switch back to the weapon's render type buffer
            currentBuffer.m_6299_(renderType);
            stack.m_85849_();
        }

        // r is passed on instead of bufferIn, so the muzzleflash bone is drawn with the glow
        // consumer when it was switched; children call this override again and pick their own
        // consumer.
        super.renderRecursively(stack, animatable, bone, type, buffer, r, isReRender, partialTick, packedLightIn, packedOverlayIn, red, green, blue, alpha);
    }

    @Override
    public ResourceLocation getTextureLocation(M6MagnumGun instance) {
        return super.getTextureLocation(instance);
    }
}
