/*
 * Draws the plasma grenade item through GeckoLib and, when it is held in the first-person right
 * hand, draws the local player's skinned arm and sleeve where the model's arm bones sit. m_108829_
 * records the display context and buffer source, and preRender records the animatable, its texture
 * and the buffer source again. renderRecursively runs once per bone and reads those fields. They
 * are overwritten on each render, so they only describe the render in progress.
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
import net.peltevo.client.weapon.model.PlasmaGrenadeItemModel;
import net.peltevo.item.PlasmaGrenadeItem;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.renderer.GeoItemRenderer;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.util.RenderUtils;

public class PlasmaGrenadeItemRenderer extends GeoItemRenderer<PlasmaGrenadeItem> implements GeoRenderer<PlasmaGrenadeItem> {
  /**
   * Set by both m_108829_ and preRender; renderRecursively draws into this one instead of the
   * buffer source it is passed.
   */
  private MultiBufferSource bufferIn;

  /**
   * Display context from the latest m_108829_ call; only FIRST_PERSON_RIGHT_HAND makes
   * renderRecursively draw the player's arms.
   */
  private ItemDisplayContext renderType;

  PlasmaGrenadeItem golem;

  ResourceLocation text;

  public PlasmaGrenadeItemRenderer() {
    super(new PlasmaGrenadeItemModel());
  }


  @Override
  protected void renderInGui(ItemDisplayContext transformType, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
    super.renderInGui(transformType, poseStack, bufferSource, packedLight, packedOverlay);
  }

  @Override
  public void preRender(PoseStack poseStack, PlasmaGrenadeItem animatable, BakedGeoModel model,
                        MultiBufferSource bufferSource, VertexConsumer buffer, boolean isReRender, float partialTick, int packedLight, int packedOverlay,
                        float red, float green, float blue, float alpha) {
    golem = animatable;
    bufferIn = bufferSource;
    text = getTextureLocation(animatable);
    super.preRender(poseStack, animatable, model, bufferSource, buffer, isReRender, partialTick, packedLight, packedOverlay, red, green, blue, alpha);
  }

  @Override
  public void m_108829_(ItemStack stack, ItemDisplayContext transformType, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
    this.bufferIn = bufferSource;
    // Set before the base call, since that call leads to the per-bone renders that read this
    // field.
    renderType = transformType;
    super.m_108829_(stack, transformType, poseStack, bufferSource, packedLight, packedOverlay);
  }

  @Override
  public void renderRecursively(PoseStack poseStack, PlasmaGrenadeItem animatable, GeoBone bone, RenderType renderType,
                                MultiBufferSource bufferSource, VertexConsumer buffer, boolean isReRender, float partialTick, int packedLight, int packedOverlay,
                                float red, float green, float blue, float alpha) {

    // The bone is drawn first; anything below adds the player arm on top of it.
    super.renderRecursively(poseStack, animatable, bone, renderType, bufferIn, buffer, isReRender, partialTick, packedLight, packedOverlay, red, green, blue, alpha);
    Minecraft client = Minecraft.m_91087_();
    boolean renderArms = false;
    PlayerRenderer playerEntityRenderer;
    PlayerModel<AbstractClientPlayer> playerEntityModel;
    poseStack.m_85836_();
    // Only in first-person right-hand view are the arm bones replaced by the real arm; in every
    // other context they are hidden with nothing drawn in their place.
    if(this.renderType == ItemDisplayContext.FIRST_PERSON_RIGHT_HAND) {
      switch (bone.getName()) {
        case "leftArm", "rightArm" -> {
          // Hides the bone's own cubes but keeps its children visible.
          bone.setHidden(true);
          bone.setChildrenHidden(false);


          renderArms = true;
        }
      }

      if(renderArms) {
        // The assert only runs with assertions enabled; without them, a null player goes straight
        // on to the lookup below.
        assert client.f_91074_ != null;
        playerEntityRenderer = (PlayerRenderer)client.m_91290_().m_114382_(client.f_91074_);
        playerEntityModel = playerEntityRenderer.m_7200_();


        // Applies the bone's translation, pivot, rotation and scale in that order, so the arm part
        // lands where the bone sits, with rotation and scale centred on the pivot.
        RenderUtils.translateMatrixToBone(poseStack, bone);
        RenderUtils.translateToPivotPoint(poseStack, bone);
        RenderUtils.rotateMatrixAroundBone(poseStack, bone);
        RenderUtils.scaleMatrixForBone(poseStack, bone);
        RenderUtils.translateAwayFromPivotPoint(poseStack, bone);

        ResourceLocation playerSkin = client.f_91074_.m_108560_();

        // Arm and sleeve each get their own consumer: same player skin, different render types.
        VertexConsumer arm = bufferIn.m_6299_(RenderType.m_110446_(playerSkin));
        VertexConsumer sleeve = bufferIn.m_6299_(RenderType.m_110473_(playerSkin));

        if(bone.getName().equals("leftArm")) {
          // Each arm uses its own scale and offset after the bone transform; the left arm also
          // gets -0.1 in the last of the three fields set below, while the right keeps all three
          // at zero.
          poseStack.m_85841_(2.44f, 2.8f, 2.44f);
          poseStack.m_85837_(0.30, -0.1, -0.1225);
          // Arm and sleeve parts are moved to the bone's pivot and have these fields overwritten,
          // so the player model's last pose values do not carry over.
          playerEntityModel.f_102812_.m_104227_(bone.getPivotX(), bone.getPivotY(), bone.getPivotZ());

          playerEntityModel.f_102812_.f_104203_ = 0;
          playerEntityModel.f_102812_.f_104204_ = 0;
          playerEntityModel.f_102812_.f_104205_ = -0.1f;
          playerEntityModel.f_102812_.m_104306_(poseStack, arm, packedLight, packedOverlay, 1f, 1f,1f,1f);

          playerEntityModel.f_103374_.m_104227_(bone.getPivotX(), bone.getPivotY(), bone.getPivotZ());

          playerEntityModel.f_103374_.f_104203_ = 0;
          playerEntityModel.f_103374_.f_104204_ = 0;
          playerEntityModel.f_103374_.f_104205_ = -0.1f;
          playerEntityModel.f_103374_.m_104306_(poseStack, sleeve, packedLight, packedOverlay, 1f, 1f,1f,1f);


        } else if (bone.getName().equals("rightArm")) {
          poseStack.m_85841_(1.94f, 2.3f, 1.94f);
          poseStack.m_85837_(-0.05, -0.1, -0.095);
          playerEntityModel.f_102811_.m_104227_(bone.getPivotX(), bone.getPivotY(), bone.getPivotZ());

          playerEntityModel.f_102811_.f_104203_ = 0;
          playerEntityModel.f_102811_.f_104204_ = 0;
          playerEntityModel.f_102811_.f_104205_ = 0;
          playerEntityModel.f_102811_.m_104306_(poseStack, arm, packedLight, packedOverlay, 1f, 1f,1f,1f);

          playerEntityModel.f_103375_.m_104227_(bone.getPivotX(), bone.getPivotY(), bone.getPivotZ());
          playerEntityModel.f_103375_.f_104203_ = 0;
          playerEntityModel.f_103375_.f_104204_ = 0;
          playerEntityModel.f_103375_.f_104205_ = 0;
          playerEntityModel.f_103375_.m_104306_(poseStack, sleeve, packedLight, packedOverlay, 1f, 1f,1f,1f);
        }
      }
    } else {
      switch (bone.getName()) {
        case "leftArm", "rightArm" -> {
          bone.setHidden(true);
          bone.setChildrenHidden(false);
        }
      }
    }
    poseStack.m_85849_();
    // Make this bone's render type the active batch again before the caller draws more bones.
    bufferIn.m_6299_(renderType);




  }
}
