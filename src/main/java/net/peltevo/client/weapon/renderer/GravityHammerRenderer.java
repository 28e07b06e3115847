/*
 * Renders the gravity hammer through GeckoLib with a glow-mask layer, and in the first-person
 * right hand draws the local player's own arm and sleeve at the model's leftArm and rightArm
 * bones. m_108829_ records the display context and buffer source, preRender refreshes the buffer
 * source per pass, and renderRecursively uses both for every bone, positioning each arm from the
 * bone's transform plus fixed per-arm offsets.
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
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.peltevo.client.layer.GeckoItemGlowingLayer;
import net.peltevo.client.weapon.model.GravityHammerModel;
import net.peltevo.item.GravityHammerItem;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.renderer.GeoItemRenderer;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.util.RenderUtils;

public class GravityHammerRenderer extends GeoItemRenderer<GravityHammerItem> implements GeoRenderer<GravityHammerItem> {

    public GravityHammerRenderer() {
        super(new GravityHammerModel());
        // Static fields are initialised before any constructor runs, so GLOWING_TEXTURE is set
        // here even though it is declared below.
        this.addRenderLayer(new GeckoItemGlowingLayer<>(this, GLOWING_TEXTURE));
    }
    /**
     * Glow mask passed to GeckoItemGlowingLayer.
     */
    private static final ResourceLocation GLOWING_TEXTURE = new ResourceLocation("dotf", "textures/weapon/gravity_hammer_glowmask.png");

    /**
     * Captured by m_108829_ and preRender; renderRecursively draws through this, not its
     * bufferSource argument.
     */
    private MultiBufferSource bufferIn;
    /**
     * Display context, null until m_108829_ runs; distinct from the RenderType parameter named
     * renderType in renderRecursively.
     */
    private ItemDisplayContext renderType;
    GravityHammerItem golem;
    ResourceLocation text;

    @Override
    protected void renderInGui(ItemDisplayContext transformType, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        super.renderInGui(transformType, poseStack, bufferSource, packedLight, packedOverlay);
    }

    /**
     * Called before each model pass, so the stored buffer source and texture match the current
     * render.
     */
    @Override
    public void preRender(PoseStack poseStack, GravityHammerItem animatable, BakedGeoModel model, MultiBufferSource bufferSource, VertexConsumer buffer, boolean isReRender, float partialTick, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        this.golem = animatable;
        this.bufferIn = bufferSource;
        this.text = getTextureLocation(animatable);
        super.preRender(poseStack, animatable, model, bufferSource, buffer, isReRender, partialTick, packedLight, packedOverlay, red, green, blue, alpha);
    }

    /**
     * Stores the buffer source and display context before the parent starts the GeckoLib pass.
     */
    @Override
    public void m_108829_(ItemStack stack, ItemDisplayContext transformType, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int packedOverlay){
        this.bufferIn = bufferSource;
        this.renderType = transformType;
        super.m_108829_(stack, transformType, poseStack, bufferSource, packedLight, packedOverlay);
    }

    @Override
    public void renderRecursively(PoseStack poseStack, GravityHammerItem animatable, GeoBone bone, RenderType renderType, MultiBufferSource bufferSource, VertexConsumer buffer, boolean isReRender, float partialTick, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        // The bone is drawn before the arm handling, on the captured buffer source.
        super.renderRecursively(poseStack, animatable, bone, renderType, this.bufferIn, buffer, isReRender, partialTick, packedLight, packedOverlay, red, green, blue, alpha);
        Minecraft client = Minecraft.m_91087_();
        boolean renderArms = false;
        // Matched by m_85849_ at the end, keeping arm adjustments to poseStack out of later bones.
        poseStack.m_85836_();
        // Compares the display context field; while it is still null the comparison is false and
        // arms are hidden but not drawn.
        if (this.renderType==ItemDisplayContext.FIRST_PERSON_RIGHT_HAND) {
            switch (bone.getName()) {
                case "leftArm", "rightArm" -> {
                    // Hides the bone's own cubes, keeps its children visible; the flag remains on
                    // the bone object afterwards.
                    bone.setHidden(true);
                    bone.setChildrenHidden(false);
                    renderArms = true;
                }
                default -> {
                }
            }
            if (renderArms) {
                // Checked only when asserts are enabled with -ea.
                assert client.f_91074_ != null;
                PlayerRenderer playerEntityRenderer = (PlayerRenderer) client.m_91290_().m_114382_(client.f_91074_);
                PlayerModel<AbstractClientPlayer> playerEntityModel = playerEntityRenderer.m_7200_();
                // Translate to the bone and its pivot, rotate and scale there, then leave the
                // pivot, so rotation and scale act about the pivot.
                RenderUtils.translateMatrixToBone(poseStack, bone);
                RenderUtils.translateToPivotPoint(poseStack, bone);
                RenderUtils.rotateMatrixAroundBone(poseStack, bone);
                RenderUtils.scaleMatrixForBone(poseStack, bone);
                RenderUtils.translateAwayFromPivotPoint(poseStack, bone);

                ResourceLocation playerSkin = client.f_91074_.m_108560_();
                // Two render types from the same skin texture give separate buffers for arm and
                // sleeve.
                VertexConsumer arm = this.bufferIn.m_6299_(RenderType.m_110446_(playerSkin));
                VertexConsumer sleeve = this.bufferIn.m_6299_(RenderType.m_110473_(playerSkin));
                if (bone.getName().equals("leftArm")) {
                    // Left arm values, applied in the bone's frame after the RenderUtils chain.
                    poseStack.m_85841_(2.37f, 1.33f, 1.67f);
                    poseStack.m_85837_(0.4, 0.01625, -0.0225);
                    playerEntityModel.f_102812_.m_104227_(bone.getPivotX(), bone.getPivotY(), bone.getPivotZ());
                    // Angle fields get -0.4, 0.85 and -0.1 on both arm and sleeve so the two parts
                    // line up.
                    playerEntityModel.f_102812_.f_104203_ = -0.4f;
                    playerEntityModel.f_102812_.f_104204_ = 0.85f;
                    playerEntityModel.f_102812_.f_104205_ = -0.1f;
                    playerEntityModel.f_102812_.m_104306_(poseStack, arm, packedLight, packedOverlay, 1.0F, 1.0F, 1.0F, 1.0F);
                    playerEntityModel.f_103374_.m_104227_(bone.getPivotX(), bone.getPivotY(), bone.getPivotZ());
                    playerEntityModel.f_103374_.f_104203_ = -0.4f;
                    playerEntityModel.f_103374_.f_104204_ = 0.85f;
                    playerEntityModel.f_103374_.f_104205_ = -0.1f;
                    playerEntityModel.f_103374_.m_104306_(poseStack, sleeve, packedLight, packedOverlay, 1.0F, 1.0F, 1.0F, 1.0F);
                } else if (bone.getName().equals("rightArm")) {
                    poseStack.m_85841_(1.17f, 1.53f, 1.17f);
                    // Right arm uses -0.3, 0.55 and 0.25 for the same three fields, set
                    // identically on arm and sleeve.
                    poseStack.m_85837_(0.6, -0.25, -0.435);
                    playerEntityModel.f_102811_.m_104227_(bone.getPivotX(), bone.getPivotY(), bone.getPivotZ());
                    playerEntityModel.f_102811_.f_104203_ = -0.3f;
                    playerEntityModel.f_102811_.f_104204_ = 0.55f;
                    playerEntityModel.f_102811_.f_104205_ = 0.25f;
                    playerEntityModel.f_102811_.m_104306_(poseStack, arm, packedLight, packedOverlay, 1.0F, 1.0F, 1.0F, 1.0F);
                    playerEntityModel.f_103375_.m_104227_(bone.getPivotX(), bone.getPivotY(), bone.getPivotZ());
                    playerEntityModel.f_103375_.f_104203_ = -0.3f;
                    playerEntityModel.f_103375_.f_104204_ = 0.55f;
                    playerEntityModel.f_103375_.f_104205_ = 0.25f;
                    playerEntityModel.f_103375_.m_104306_(poseStack, sleeve, packedLight, packedOverlay, 1.0F, 1.0F, 1.0F, 1.0F);
                }
            }
        }else {
            // Outside first-person right hand, arm bones are hidden and no player arm is drawn.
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
}
