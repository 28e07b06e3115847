/*
 * Draws the Bloodblade item through GeckoLib and, in first-person right-hand view, draws the local
 * player's skinned arms in place of its animated arm bones. m_108829_ and preRender store the
 * buffer source and display context in fields. renderRecursively, which runs once per bone after
 * them, reads those fields back, so the entry points must run before the bone walk. Any bone named
 * leftArm or rightArm is hidden in every context, with its children left visible. A nested layer
 * redraws the whole model with a glow texture.
 */
package net.peltevo.client.weapon.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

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
import net.peltevo.client.weapon.model.BloodbladeModel;
import net.peltevo.item.BloodbladeItem;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.renderer.GeoItemRenderer;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;
import software.bernie.geckolib.util.RenderUtils;

public class BloodbladeRenderer extends GeoItemRenderer<BloodbladeItem> implements GeoRenderer<BloodbladeItem>
{

    /**
     * Filled by preRender and m_108829_. renderRecursively draws into this source instead of the
     * one it is handed, and also gets the player skin consumers from it.
     */
    private MultiBufferSource bufferIn;
    /**
     * Filled only by m_108829_. In renderRecursively a RenderType parameter has the same name, so
     * only the this. prefix reaches this display context.
     */
    private ItemDisplayContext renderType;
    BloodbladeItem golem;

    public BloodbladeRenderer(){
        super(new BloodbladeModel());
        this.addRenderLayer(new BloodbladeRenderLayer(this));
    }

    protected void renderInGui(ItemDisplayContext transformType, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        super.renderInGui(transformType, poseStack, bufferSource, packedLight, packedOverlay);
    }

    ResourceLocation text;

    /**
     * Stores the buffer source before GeckoLib's own setup, so every bone drawn later in this pass
     * uses this pass's source.
     */
    public void preRender(PoseStack poseStack, BloodbladeItem animatable, BakedGeoModel model, MultiBufferSource bufferSource, VertexConsumer buffer, boolean isReRender, float partialTick, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        this.golem=animatable;
        this.bufferIn=bufferSource;

        this.text=getTextureLocation(animatable);

        super.preRender(poseStack, animatable, model, bufferSource, buffer, isReRender, partialTick, packedLight, packedOverlay, red, green, blue, alpha);
    }

    /**
     * Stores the display context and buffer source before delegating, so the bone walk started by
     * the superclass can read them.
     */
    public void m_108829_(ItemStack stack, ItemDisplayContext transformType, PoseStack poseStack,
                          MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        this.bufferIn=bufferSource;
        this.renderType=transformType;
        super.m_108829_(stack, transformType, poseStack, bufferSource, packedLight, packedOverlay);

    }

    /**
     * The superclass call comes first, so the bone's own geometry is submitted before any player
     * arm is drawn at its transform.
     */
    @Override
    public void renderRecursively(PoseStack poseStack, BloodbladeItem animatable, GeoBone bone, RenderType renderType,
                                  MultiBufferSource bufferSource, VertexConsumer buffer, boolean isReRender, float partialTick,
                                  int packedLight, int packedOverlay, float red, float green, float blue, float alpha)
    {

        super.renderRecursively(poseStack, animatable, bone, renderType, this.bufferIn, buffer, isReRender, partialTick, packedLight, packedOverlay, red, green, blue, alpha);

        Minecraft mc = Minecraft.m_91087_();
        // Set only for the two arm bone names. For any other bone, such as a blade bone, the empty
        // default case runs and nothing is drawn inside the block.
        boolean isInvisible = false;
        poseStack.m_85836_();
        if(this.renderType==ItemDisplayContext.FIRST_PERSON_RIGHT_HAND)
        {
            // In first person the arm bones are hidden and the player's own arms are drawn in their place
            switch (bone.getName()) {
                case "leftArm", "rightArm" -> {
                    // The arm's own cubes are hidden while its children stay visible, so geometry
                    // parented under an arm bone still renders.
                    bone.setHidden(true);
                    bone.setChildrenHidden(false);

                    isInvisible = true;

                }
                default -> {
                }
            }
            if (isInvisible) {
                assert mc.f_91074_ != null;
                // The cast assumes the local player's renderer is a PlayerRenderer whose model is
                // a PlayerModel.
                final PlayerRenderer playerEntityRenderer = (PlayerRenderer) mc.m_91290_().m_114382_(mc.f_91074_);
                final PlayerModel<AbstractClientPlayer> playerEntityModel = (PlayerModel<AbstractClientPlayer>) playerEntityRenderer.m_7200_();

                // Moves the pose to the bone, turns and scales it around the bone's pivot, then
                // moves back off the pivot, so the player arm drawn next follows the bone's
                // animated transform.
                RenderUtils.translateMatrixToBone(poseStack, bone);
                RenderUtils.translateToPivotPoint(poseStack, bone);
                RenderUtils.rotateMatrixAroundBone(poseStack, bone);
                RenderUtils.scaleMatrixForBone(poseStack, bone);
                RenderUtils.translateAwayFromPivotPoint(poseStack, bone);

                final ResourceLocation playerSkin = mc.f_91074_.m_108560_();
                // Both consumers use the same skin texture but different render types: the first
                // is for the arm part, the second for the sleeve part.
                final VertexConsumer arm = this.bufferIn.m_6299_(RenderType.m_110446_(playerSkin));
                final VertexConsumer sleeve = this.bufferIn.m_6299_(RenderType.m_110473_(playerSkin));

                if (bone.getName().equals("leftArm")) {
                    // Left arm: fixed scale and offset constants, then the arm part and the sleeve
                    // part each get the bone's pivot and the same three fixed angle values. Both
                    // are drawn with the bone's light and overlay and all colour values at 1.0.
                    poseStack.m_85841_(2.37F, 1.33f, 1.67f);
                    poseStack.m_85837_( 0.7, -0.11625, -0.3625);
                    playerEntityModel.f_102812_.m_104227_((bone.getPivotX()), (bone.getPivotY()), (bone.getPivotZ()));
                    playerEntityModel.f_102812_.f_104203_ = 3.015929f;
                    playerEntityModel.f_102812_.f_104204_ = 0.0f;
                    playerEntityModel.f_102812_.f_104205_ = 0.0f;
                    playerEntityModel.f_102812_.m_104306_(poseStack, arm, packedLight, packedOverlay, 1.0f, 1.0f, 1.0f, 1.0f);
                    playerEntityModel.f_103374_.m_104227_((bone.getPivotX()), ((bone.getPivotY())), (bone.getPivotZ()));
                    playerEntityModel.f_103374_.f_104203_ = 3.015929f;
                    playerEntityModel.f_103374_.f_104204_ = 0.0f;
                    playerEntityModel.f_103374_.f_104205_ = 0.0f;
                    playerEntityModel.f_103374_.m_104306_(poseStack, sleeve, packedLight, packedOverlay, 1.0f, 1.0f, 1.0f, 1.0f);

                } else if (bone.getName().equals("rightArm")) {
                    // Right arm: different constants and the same pair of draws. Only the last of
                    // the three angle fields is nonzero.
                    poseStack.m_85841_(1.17F, 1.53F, 1.17F );
                    poseStack.m_85837_( 0.05D, 0.15, -0.045);
                    playerEntityModel.f_102811_.m_104227_((bone.getPivotX()), (bone.getPivotY()), (bone.getPivotZ()));
                    playerEntityModel.f_102811_.f_104203_ = 0;
                    playerEntityModel.f_102811_.f_104204_ = 0.0f;
                    playerEntityModel.f_102811_.f_104205_ = 0.6f;
                    playerEntityModel.f_102811_.m_104306_(poseStack, arm, packedLight, packedOverlay, 1.0f, 1.0f, 1.0f, 1.0f);
                    playerEntityModel.f_103375_.m_104227_((bone.getPivotX()), (bone.getPivotY()), (bone.getPivotZ()));
                    playerEntityModel.f_103375_.f_104203_ = 0;
                    playerEntityModel.f_103375_.f_104204_ = 0.0f;
                    playerEntityModel.f_103375_.f_104205_ = 0.6f;
                    playerEntityModel.f_103375_.m_104306_(poseStack, sleeve, packedLight, packedOverlay, 1.0f, 1.0f, 1.0f, 1.0f);
                }
            }
        } else
        {
            // In any other context, such as third person or a GUI slot, the arm bones are still
            // hidden, but no player arm replaces them.
            switch (bone.getName()) {
                case "leftArm", "rightArm" -> {
                    bone.setHidden(true);
                    bone.setChildrenHidden(false);

                }
            }
        }
        poseStack.m_85849_();
        // Make this bone's render type the active batch again before the caller draws more bones.
        this.bufferIn.m_6299_(renderType);
    }

    public class BloodbladeRenderLayer extends GeoRenderLayer<BloodbladeItem>
    {
        /**
         * The same texture, under the dotf namespace, is returned whatever animatable is passed
         * in.
         */
        private static final ResourceLocation GLOWING_TEXTURE = new ResourceLocation("dotf", "textures/weapon/bloodblade.png");


        public BloodbladeRenderLayer(GeoRenderer<BloodbladeItem> itemGeoRenderer) {
            super(itemGeoRenderer);
        }

        public ResourceLocation getTextureLayer(BloodbladeItem animatable) {
            return GLOWING_TEXTURE;
        }

        /**
         * Ignores the incoming model, render type and buffer. It builds a render type from
         * GeckoRenderTypes.ILLUMINATED and the glow texture, then has the parent renderer redraw
         * the default baked model into that type's buffer with OverlayTexture.f_118083_ and all
         * colour values at 1.0.
         */
        @Override
        public void render(PoseStack poseStack, BloodbladeItem animatable, BakedGeoModel bakedModel, RenderType renderType, MultiBufferSource bufferSource, VertexConsumer buffer, float partialTick, int packedLight, int packedOverlay) {
            RenderType glowRenderType = GeckoRenderTypes.ILLUMINATED.apply(getTextureLayer(animatable));
            getRenderer().reRender(getDefaultBakedModel(animatable), poseStack, bufferSource, animatable, glowRenderType,
                    bufferSource.m_6299_(glowRenderType), partialTick, packedLight, OverlayTexture.f_118083_, 1.0f, 1.0f, 1.0f, 1.0f);
        }
    }
}
