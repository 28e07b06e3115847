/*
 * Renders the Energy Stave through GeckoLib and replaces its arm bones with the local player's
 * skinned arms when the item is held in first-person right-hand view. m_108829_ and preRender
 * store the display context and buffer source in fields. The per-bone renderRecursively reads
 * those fields back, so both entry points must run before the bones are drawn. Bones named leftArm
 * and rightArm are hidden in every context while their children stay visible. A nested layer draws
 * the model a second time with a glow-mask texture.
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
import net.peltevo.client.weapon.model.EnergyStaveModel;
import net.peltevo.item.EnergyStaveItem;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.renderer.GeoItemRenderer;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;
import software.bernie.geckolib.util.RenderUtils;

public class EnergyStaveRenderer extends GeoItemRenderer<EnergyStaveItem> implements GeoRenderer<EnergyStaveItem>
{
    /**
     * renderRecursively draws each bone and the player skin into this source rather than its own
     * buffer-source argument, so it must be set by preRender or m_108829_ first.
     */
    private MultiBufferSource bufferIn;
    /**
     * Display context from m_108829_. Inside renderRecursively a RenderType parameter shares this
     * name, and the this. prefix picks the field.
     */
    private ItemDisplayContext renderType;
    EnergyStaveItem golem;

    public EnergyStaveRenderer()
    {
        super(new EnergyStaveModel());
        this.addRenderLayer(new EnergyStaveRendererLayer(this));
    }

    protected void renderInGui(ItemDisplayContext transformType, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        super.renderInGui(transformType, poseStack, bufferSource, packedLight, packedOverlay);
    }

    ResourceLocation text;

    /**
     * Updates the stored buffer source on every pass before GeckoLib's setup, so later bone calls
     * never draw into an earlier pass's source.
     */
    public void preRender(PoseStack poseStack, EnergyStaveItem animatable, BakedGeoModel model, MultiBufferSource bufferSource, VertexConsumer buffer, boolean isReRender, float partialTick, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        this.golem=animatable;
        this.bufferIn=bufferSource;

        this.text=getTextureLocation(animatable);

        super.preRender(poseStack, animatable, model, bufferSource, buffer, isReRender, partialTick, packedLight, packedOverlay, red, green, blue, alpha);
    }

    /**
     * Captures the display context, which preRender does not receive, before the superclass begins
     * drawing bones.
     */
    public void m_108829_(ItemStack stack, ItemDisplayContext transformType, PoseStack poseStack,
                          MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        this.bufferIn=bufferSource;
        this.renderType=transformType;
        super.m_108829_(stack, transformType, poseStack, bufferSource, packedLight, packedOverlay);

    }

    /**
     * The bone is drawn by the superclass first, and the player-arm work then uses that bone's
     * transform.
     */
    @Override
    public void renderRecursively(PoseStack poseStack, EnergyStaveItem animatable, GeoBone bone, RenderType renderType,
                                  MultiBufferSource bufferSource, VertexConsumer buffer, boolean isReRender, float partialTick,
                                  int packedLight, int packedOverlay, float red, float green, float blue, float alpha)
    {

        super.renderRecursively(poseStack, animatable, bone, renderType, this.bufferIn, buffer, isReRender, partialTick, packedLight, packedOverlay, red, green, blue, alpha);

        Minecraft mc = Minecraft.m_91087_();
        // Becomes true only for leftArm or rightArm in first-person right-hand view. Every other
        // bone name leaves the block empty.
        boolean isInvisible = false;
        poseStack.m_85836_();
        if(this.renderType==ItemDisplayContext.FIRST_PERSON_RIGHT_HAND)
        {
            // In first person the arm bones are hidden and the player's own arms are drawn in their place
            switch (bone.getName()) {
                case "leftArm", "rightArm" -> {
                    // The arm bone's own cubes stop rendering, but its children do not, so parts
                    // attached beneath the arm remain visible.
                    bone.setHidden(true);
                    bone.setChildrenHidden(false);

                    isInvisible = true;

                }
                default -> {
                }
            }
            if (isInvisible) {
                assert mc.f_91074_ != null;
                // Gets the local player's renderer and model by casting. This only works if that
                // renderer is a PlayerRenderer.
                final PlayerRenderer playerEntityRenderer = (PlayerRenderer) mc.m_91290_().m_114382_(mc.f_91074_);
                final PlayerModel<AbstractClientPlayer> playerEntityModel = (PlayerModel<AbstractClientPlayer>) playerEntityRenderer.m_7200_();

                // Applies the bone's position, then its rotation and scale about its pivot, so the
                // player arm follows the animated bone.
                RenderUtils.translateMatrixToBone(poseStack, bone);
                RenderUtils.translateToPivotPoint(poseStack, bone);
                RenderUtils.rotateMatrixAroundBone(poseStack, bone);
                RenderUtils.scaleMatrixForBone(poseStack, bone);
                RenderUtils.translateAwayFromPivotPoint(poseStack, bone);

                final ResourceLocation playerSkin = mc.f_91074_.m_108560_();
                // Arm and sleeve parts are drawn with one skin texture through two render types,
                // each with its own consumer.
                final VertexConsumer arm = this.bufferIn.m_6299_(RenderType.m_110446_(playerSkin));
                final VertexConsumer sleeve = this.bufferIn.m_6299_(RenderType.m_110473_(playerSkin));

                if (bone.getName().equals("leftArm")) {
                    // Left arm: scale 1.67, 1.93, 1.67 and its own offset. The arm and sleeve
                    // parts are then set to the bone's pivot with -0.2 in the last angle field,
                    // and drawn with the bone's light and overlay.
                    poseStack.m_85841_(1.67F, 1.93f, 1.67f);
                    poseStack.m_85837_( 0.1, 0.01625, -0.1025);
                    playerEntityModel.f_102812_.m_104227_((bone.getPivotX()), (bone.getPivotY()), (bone.getPivotZ()));
                    playerEntityModel.f_102812_.f_104203_ = 0;
                    playerEntityModel.f_102812_.f_104204_ = 0.0f;
                    playerEntityModel.f_102812_.f_104205_ = -0.2f;
                    playerEntityModel.f_102812_.m_104306_(poseStack, arm, packedLight, packedOverlay, 1.0f, 1.0f, 1.0f, 1.0f);
                    playerEntityModel.f_103374_.m_104227_((bone.getPivotX()), ((bone.getPivotY())), (bone.getPivotZ()));
                    playerEntityModel.f_103374_.f_104203_ = 0;
                    playerEntityModel.f_103374_.f_104204_ = 0.0f;
                    playerEntityModel.f_103374_.f_104205_ = -0.2f;
                    playerEntityModel.f_103374_.m_104306_(poseStack, sleeve, packedLight, packedOverlay, 1.0f, 1.0f, 1.0f, 1.0f);

                } else if (bone.getName().equals("rightArm")) {
                    // Right arm: scale 1.17, 1.53, 1.17 and a smaller offset, with the same -0.2
                    // angle as the left arm.
                    poseStack.m_85841_( 1.17F, 1.53F, 1.17F );
                    poseStack.m_85837_( 0.08D, 0.15D, -0.01D);
                    playerEntityModel.f_102811_.m_104227_((bone.getPivotX()), (bone.getPivotY()), (bone.getPivotZ()));
                    playerEntityModel.f_102811_.f_104203_ = 0;
                    playerEntityModel.f_102811_.f_104204_ = 0.0f;
                    playerEntityModel.f_102811_.f_104205_ = -0.2f;
                    playerEntityModel.f_102811_.m_104306_(poseStack, arm, packedLight, packedOverlay, 1.0f, 1.0f, 1.0f, 1.0f);
                    playerEntityModel.f_103375_.m_104227_((bone.getPivotX()), (bone.getPivotY()), (bone.getPivotZ()));
                    playerEntityModel.f_103375_.f_104203_ = 0;
                    playerEntityModel.f_103375_.f_104204_ = 0.0f;
                    playerEntityModel.f_103375_.f_104205_ = -0.2f;
                    playerEntityModel.f_103375_.m_104306_(poseStack, sleeve, packedLight, packedOverlay, 1.0f, 1.0f, 1.0f, 1.0f);
                }
            }
        } else
        {
            // For third person, GUI and other contexts the arm bones are only hidden, and no
            // player arm is drawn.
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

    class EnergyStaveRendererLayer extends GeoRenderLayer<EnergyStaveItem>
    {
        /**
         * The glow mask under the dotf namespace, returned for every animatable.
         */
        private static final ResourceLocation GLOWING_TEXTURE = new ResourceLocation("dotf", "textures/weapon/energy_stave_glowmask.png");

        public EnergyStaveRendererLayer(GeoRenderer<EnergyStaveItem> itemGeoRenderer) {
            super(itemGeoRenderer);
        }

        public ResourceLocation getTextureLayer(EnergyStaveItem animatable) {
            return GLOWING_TEXTURE;
        }

        /**
         * Draws the glow pass with a render type from GeckoRenderTypes.ILLUMINATED and the glow
         * mask. The parent renderer redraws the default baked model with OverlayTexture.f_118083_
         * and colour values of 1.0. The bakedModel, render type and buffer arguments are ignored.
         */
        public void render(PoseStack poseStack, EnergyStaveItem animatable, BakedGeoModel bakedModel, RenderType renderType, MultiBufferSource bufferSource, VertexConsumer buffer, float partialTick, int packedLight, int packedOverlay) {
            RenderType glowRenderType = GeckoRenderTypes.ILLUMINATED.apply(this.getTextureLayer(animatable));
            this.getRenderer().reRender(this.getDefaultBakedModel(animatable), poseStack, bufferSource, animatable, glowRenderType, bufferSource.m_6299_(glowRenderType), partialTick, packedLight, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
        }
    }
}
