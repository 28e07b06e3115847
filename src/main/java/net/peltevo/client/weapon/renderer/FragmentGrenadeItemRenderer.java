/*
 * Renders the fragment grenade item through GeckoLib and, in the first-person right hand, draws
 * the local player's own arm and sleeve at the model's leftArm and rightArm bones. m_108829_
 * stores the display context and buffer source, preRender refreshes the buffer source before each
 * pass, and renderRecursively reads both per bone. Unlike the other renderers here, no extra
 * render layer is attached.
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
import net.peltevo.client.weapon.model.FragmentGrenadeItemModel;
import net.peltevo.item.FragmentGrenadeItem;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.renderer.GeoItemRenderer;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.util.RenderUtils;

public class FragmentGrenadeItemRenderer extends GeoItemRenderer<FragmentGrenadeItem> implements GeoRenderer<FragmentGrenadeItem> {

    /**
     * No render layer is added, so only the base model and the player arms are drawn.
     */
    public FragmentGrenadeItemRenderer() {
        super(new FragmentGrenadeItemModel());
    }

    /**
     * Set by m_108829_ and preRender; renderRecursively draws every bone and arm through this
     * rather than its bufferSource argument.
     */
    private MultiBufferSource bufferIn;
    /**
     * Display context field, null until m_108829_ first runs; shadowed in renderRecursively by the
     * RenderType parameter of the same name.
     */
    private ItemDisplayContext renderType;
    FragmentGrenadeItem golem;
    ResourceLocation text;

    @Override
    protected void renderInGui(ItemDisplayContext transformType, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        super.renderInGui(transformType, poseStack, bufferSource, packedLight, packedOverlay);
    }

    /**
     * Refreshes golem, bufferIn and text before the parent walks the bones.
     */
    @Override
    public void preRender(PoseStack poseStack, FragmentGrenadeItem animatable, BakedGeoModel model, MultiBufferSource bufferSource, VertexConsumer buffer, boolean isReRender, float partialTick, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        this.golem = animatable;
        this.bufferIn = bufferSource;
        this.text = getTextureLocation(animatable);
        super.preRender(poseStack, animatable, model, bufferSource, buffer, isReRender, partialTick, packedLight, packedOverlay, red, green, blue, alpha);
    }

    /**
     * Records the buffer source and display context, then hands off to the parent, which leads to
     * preRender and renderRecursively.
     */
    @Override
    public void m_108829_(ItemStack stack, ItemDisplayContext transformType, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int packedOverlay){
        this.bufferIn = bufferSource;
        this.renderType = transformType;
        super.m_108829_(stack, transformType, poseStack, bufferSource, packedLight, packedOverlay);
    }

    /**
     * Draws the bone first, then swaps arm bones for the player's real arm in first-person right
     * hand and just hides them elsewhere.
     */
    @Override
    public void renderRecursively(PoseStack poseStack, FragmentGrenadeItem animatable, GeoBone bone, RenderType renderType, MultiBufferSource bufferSource, VertexConsumer buffer, boolean isReRender, float partialTick, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        super.renderRecursively(poseStack, animatable, bone, renderType, this.bufferIn, buffer, isReRender, partialTick, packedLight, packedOverlay, red, green, blue, alpha);
        Minecraft client = Minecraft.m_91087_();
        boolean renderArms = false;
        // Paired with m_85849_ at the end so arm adjustments to poseStack stay local to this bone.
        poseStack.m_85836_();
        // Example: a bone named "leftArm" sets renderArms; any other name falls into default,
        // renderArms stays false, and only the poseStack pair and the final buffer request run.
        if (this.renderType==ItemDisplayContext.FIRST_PERSON_RIGHT_HAND) {
            switch (bone.getName()) {
                case "leftArm", "rightArm" -> {
                    // Hides the bone's own cubes but keeps its children visible; the flag persists
                    // on the bone object.
                    bone.setHidden(true);
                    bone.setChildrenHidden(false);
                    renderArms = true;
                }
                default -> {
                }
            }
            if (renderArms) {
                // Without -ea this check is skipped, so a null player reaches the lookup below.
                assert client.f_91074_ != null;
                PlayerRenderer playerEntityRenderer = (PlayerRenderer) client.m_91290_().m_114382_(client.f_91074_);
                PlayerModel<AbstractClientPlayer> playerEntityModel = playerEntityRenderer.m_7200_();
                // Translate to bone, pivot, rotate, scale, then leave the pivot: rotation and
                // scale act about the bone's pivot.
                RenderUtils.translateMatrixToBone(poseStack, bone);
                RenderUtils.translateToPivotPoint(poseStack, bone);
                RenderUtils.rotateMatrixAroundBone(poseStack, bone);
                RenderUtils.scaleMatrixForBone(poseStack, bone);
                RenderUtils.translateAwayFromPivotPoint(poseStack, bone);

                ResourceLocation playerSkin = client.f_91074_.m_108560_();
                // Arm and sleeve use two render types built from one skin texture, each with its
                // own buffer.
                VertexConsumer arm = this.bufferIn.m_6299_(RenderType.m_110446_(playerSkin));
                VertexConsumer sleeve = this.bufferIn.m_6299_(RenderType.m_110473_(playerSkin));
                if (bone.getName().equals("leftArm")) {
                    // Left arm values are applied after the bone transform, so they act in the
                    // bone's frame; f_104203_ is -3.1415927 on arm and sleeve, f_104205_ is -0.1.
                    poseStack.m_85841_(2.44f, 2.8f, 2.44f);
                    poseStack.m_85837_(-0.3, 0.6, -0.1225);
                    playerEntityModel.f_102812_.m_104227_(bone.getPivotX(), bone.getPivotY(), bone.getPivotZ());
                    playerEntityModel.f_102812_.f_104203_ = -3.1415927f;
                    playerEntityModel.f_102812_.f_104204_ = 0.0f;
                    playerEntityModel.f_102812_.f_104205_ = -0.1f;
                    playerEntityModel.f_102812_.m_104306_(poseStack, arm, packedLight, packedOverlay, 1.0F, 1.0F, 1.0F, 1.0F);
                    playerEntityModel.f_103374_.m_104227_(bone.getPivotX(), bone.getPivotY(), bone.getPivotZ());
                    playerEntityModel.f_103374_.f_104203_ = -3.1415927f;
                    playerEntityModel.f_103374_.f_104204_ = 0.0f;
                    playerEntityModel.f_103374_.f_104205_ = -0.1f;
                    playerEntityModel.f_103374_.m_104306_(poseStack, sleeve, packedLight, packedOverlay, 1.0F, 1.0F, 1.0F, 1.0F);
                } else if (bone.getName().equals("rightArm")) {
                    // Right arm differs from the left in these offsets and in f_104205_, which is
                    // 0.0 here.
                    poseStack.m_85841_(1.94f, 2.3f, 1.94f);
                    poseStack.m_85837_(-0.26, 0.4, -0.095);
                    playerEntityModel.f_102811_.m_104227_(bone.getPivotX(), bone.getPivotY(), bone.getPivotZ());
                    playerEntityModel.f_102811_.f_104203_ = -3.1415927f;
                    playerEntityModel.f_102811_.f_104204_ = 0.0f;
                    playerEntityModel.f_102811_.f_104205_ = 0.0f;
                    playerEntityModel.f_102811_.m_104306_(poseStack, arm, packedLight, packedOverlay, 1.0F, 1.0F, 1.0F, 1.0F);
                    playerEntityModel.f_103375_.m_104227_(bone.getPivotX(), bone.getPivotY(), bone.getPivotZ());
                    playerEntityModel.f_103375_.f_104203_ = -3.1415927f;
                    playerEntityModel.f_103375_.f_104204_ = 0.0f;
                    playerEntityModel.f_103375_.f_104205_ = 0.0f;
                    playerEntityModel.f_103375_.m_104306_(poseStack, sleeve, packedLight, packedOverlay, 1.0F, 1.0F, 1.0F, 1.0F);
                }
            }
        }else {
            // Non-first-person contexts hide the arm bones without drawing a player arm.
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
