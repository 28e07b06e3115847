/*
 * Renders the energy sword through GeckoLib and, when it is shown in the first-person right hand,
 * draws the local player's own arm and sleeve at the model's leftArm and rightArm bones. m_108829_
 * records the display context and buffer source, preRender refreshes the buffer source for each
 * pass, and renderRecursively reads both for every bone. An inner render layer then draws the same
 * model a second time with a glow texture.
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
import net.peltevo.client.weapon.model.EnergySwordModel;
import net.peltevo.item.EnergySwordItem;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.renderer.GeoItemRenderer;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;
import software.bernie.geckolib.util.RenderUtils;

public class EnergySwordRenderer extends GeoItemRenderer<EnergySwordItem> implements GeoRenderer<EnergySwordItem> {

    /**
     * Attaches the glow layer at construction, so each render of this item also runs
     * EnergySwordRenderLayer after the base model.
     */
    public EnergySwordRenderer() {
        super(new EnergySwordModel());
        this.addRenderLayer(new EnergySwordRenderLayer(this));
    }

    /**
     * Buffer source captured by m_108829_ and preRender; renderRecursively draws through this one
     * rather than its own bufferSource argument.
     */
    private MultiBufferSource bufferIn;
    /**
     * Display context of the current item render, null until m_108829_ first runs; not the
     * RenderType parameter of the same name in renderRecursively.
     */
    private ItemDisplayContext renderType;
    EnergySwordItem golem;
    ResourceLocation text;

    @Override
    protected void renderInGui(ItemDisplayContext transformType, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        super.renderInGui(transformType, poseStack, bufferSource, packedLight, packedOverlay);
    }

    /**
     * Runs before each model pass, so bufferIn, golem and text are refreshed before any bone is
     * drawn.
     */
    @Override
    public void preRender(PoseStack poseStack, EnergySwordItem animatable, BakedGeoModel model, MultiBufferSource bufferSource, VertexConsumer buffer, boolean isReRender, float partialTick, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        this.golem = animatable;
        this.bufferIn = bufferSource;
        this.text = getTextureLocation(animatable);
        super.preRender(poseStack, animatable, model, bufferSource, buffer, isReRender, partialTick, packedLight, packedOverlay, red, green, blue, alpha);
    }

    /**
     * Entry point for an item render: stores the buffer source and display context before the
     * parent starts the GeckoLib pass that reaches preRender and renderRecursively.
     */
    @Override
    public void m_108829_(ItemStack stack, ItemDisplayContext transformType, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int packedOverlay){
        this.bufferIn = bufferSource;
        this.renderType = transformType;
        super.m_108829_(stack, transformType, poseStack, bufferSource, packedLight, packedOverlay);
    }

    /**
     * Called per bone: the bone is first drawn normally, then arm bones are hidden and, in the
     * first-person right hand, replaced by the player's arm and sleeve.
     */
    @Override
    public void renderRecursively(PoseStack poseStack, EnergySwordItem animatable, GeoBone bone, RenderType renderType, MultiBufferSource bufferSource, VertexConsumer buffer, boolean isReRender, float partialTick, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        super.renderRecursively(poseStack, animatable, bone, renderType, this.bufferIn, buffer, isReRender, partialTick, packedLight, packedOverlay, red, green, blue, alpha);
        Minecraft client = Minecraft.m_91087_();
        boolean renderArms = false;
        // Opened here and closed by m_85849_ at the end, so the changes made to poseStack for the
        // arms do not carry into the next bone.
        poseStack.m_85836_();
        // this.renderType is the display context field, not the RenderType argument; before
        // m_108829_ has set it, null == FIRST_PERSON_RIGHT_HAND is false and the else branch runs.
        if (this.renderType==ItemDisplayContext.FIRST_PERSON_RIGHT_HAND) {
            switch (bone.getName()) {
                case "leftArm", "rightArm" -> {
                    // Hides the arm bone's own cubes while leaving its children visible; the flag
                    // stays set on the bone object for later passes too.
                    bone.setHidden(true);
                    bone.setChildrenHidden(false);
                    renderArms = true;
                }
                default -> {
                }
            }
            if (renderArms) {
                // Java asserts run only with -ea, so with them off a missing local player reaches
                // the renderer lookup below.
                assert client.f_91074_ != null;
                PlayerRenderer playerEntityRenderer = (PlayerRenderer) client.m_91290_().m_114382_(client.f_91074_);
                PlayerModel<AbstractClientPlayer> playerEntityModel = playerEntityRenderer.m_7200_();
                // Moves to the bone, to its pivot, rotates and scales there, then moves back off
                // the pivot; this order makes rotation and scale act about the pivot instead of
                // the origin.
                RenderUtils.translateMatrixToBone(poseStack, bone);
                RenderUtils.translateToPivotPoint(poseStack, bone);
                RenderUtils.rotateMatrixAroundBone(poseStack, bone);
                RenderUtils.scaleMatrixForBone(poseStack, bone);
                RenderUtils.translateAwayFromPivotPoint(poseStack, bone);

                ResourceLocation playerSkin = client.f_91074_.m_108560_();
                // Arm and sleeve are drawn into two buffers, each from a different render type
                // built from the same skin texture.
                VertexConsumer arm = this.bufferIn.m_6299_(RenderType.m_110446_(playerSkin));
                VertexConsumer sleeve = this.bufferIn.m_6299_(RenderType.m_110473_(playerSkin));
                if (bone.getName().equals("leftArm")) {
                    // Fixed values tuned for this model's left arm, applied after the bone
                    // transform so they act in the bone's own frame.
                    poseStack.m_85841_(2.37f, 1.33f, 1.67f);
                    poseStack.m_85837_(0.7, -0.11625, -0.3625);
                    // Pivot comes from the GeckoLib bone; the three angle fields then get matching
                    // values on arm and sleeve so both parts line up.
                    playerEntityModel.f_102812_.m_104227_(bone.getPivotX(), bone.getPivotY(), bone.getPivotZ());
                    playerEntityModel.f_102812_.f_104203_ = 3.015929f;
                    playerEntityModel.f_102812_.f_104204_ = 0.0f;
                    playerEntityModel.f_102812_.f_104205_ = 0f;
                    playerEntityModel.f_102812_.m_104306_(poseStack, arm, packedLight, packedOverlay, 1.0F, 1.0F, 1.0F, 1.0F);
                    playerEntityModel.f_103374_.m_104227_(bone.getPivotX(), bone.getPivotY(), bone.getPivotZ());
                    playerEntityModel.f_103374_.f_104203_ = 3.015929f;
                    playerEntityModel.f_103374_.f_104204_ = 0.0f;
                    playerEntityModel.f_103374_.f_104205_ = 0f;
                    playerEntityModel.f_103374_.m_104306_(poseStack, sleeve, packedLight, packedOverlay, 1.0F, 1.0F, 1.0F, 1.0F);
                } else if (bone.getName().equals("rightArm")) {
                    // Right arm has its own fixed values; only f_104205_ is nonzero here, at 0.6,
                    // on both arm and sleeve.
                    poseStack.m_85841_(1.17f, 1.53f, 1.17f);
                    poseStack.m_85837_(0.05, 0.15, -0.045);
                    playerEntityModel.f_102811_.m_104227_(bone.getPivotX(), bone.getPivotY(), bone.getPivotZ());
                    playerEntityModel.f_102811_.f_104203_ = 0f;
                    playerEntityModel.f_102811_.f_104204_ = 0f;
                    playerEntityModel.f_102811_.f_104205_ = 0.6f;
                    playerEntityModel.f_102811_.m_104306_(poseStack, arm, packedLight, packedOverlay, 1.0F, 1.0F, 1.0F, 1.0F);
                    playerEntityModel.f_103375_.m_104227_(bone.getPivotX(), bone.getPivotY(), bone.getPivotZ());
                    playerEntityModel.f_103375_.f_104203_ = 0f;
                    playerEntityModel.f_103375_.f_104204_ = 0f;
                    playerEntityModel.f_103375_.f_104205_ = 0.6f;
                    playerEntityModel.f_103375_.m_104306_(poseStack, sleeve, packedLight, packedOverlay, 1.0F, 1.0F, 1.0F, 1.0F);
                }
            }
        }else {
            // Other display contexts hide the arm bones the same way but draw no player arm.
            switch (bone.getName()) {
                case "leftArm", "rightArm" -> {
                    bone.setHidden(true);
                    bone.setChildrenHidden(false);
                }
                default -> {
                }
            }
        }
        poseStack.m_85849_();
        // Make this bone's render type the active batch again before the caller draws more bones.
        this.bufferIn.m_6299_(renderType);
    }

    /**
     * Glow pass: redraws the default baked model with the ILLUMINATED render type from
     * GeckoRenderTypes and a fixed texture.
     */
    public class EnergySwordRenderLayer extends GeoRenderLayer<EnergySwordItem> {
        private static final ResourceLocation GLOWING_TEXTURE = new ResourceLocation("dotf", "textures/weapon/energy_sword.png");

        public EnergySwordRenderLayer(GeoRenderer<EnergySwordItem> itemGeoRenderer) {
            super(itemGeoRenderer);
        }

        public ResourceLocation getTextureLayer(EnergySwordItem animatable) {
            return GLOWING_TEXTURE;
        }


        @Override
        public void render(PoseStack poseStack, EnergySwordItem animatable, BakedGeoModel bakedModel, RenderType renderType, MultiBufferSource bufferSource, VertexConsumer buffer, float partialTick, int packedLight, int packedOverlay) {
            // A new buffer is requested from bufferSource for this render type instead of reusing
            // the buffer argument.
            RenderType glowRenderType = GeckoRenderTypes.ILLUMINATED.apply(getTextureLayer(animatable));

            // Full white at full alpha leaves the glow texture's colours unchanged.
            getRenderer().reRender(getDefaultBakedModel(animatable), poseStack, bufferSource, animatable, glowRenderType, bufferSource.m_6299_(glowRenderType), partialTick, packedLight, OverlayTexture.f_118083_, 1F, 1F, 1F, 1F);
        }
    }
}
