/*
 * Renders the player form through GeckoLib, scaled like the other humanoid forms by 0.9 plus
 * stackScale(), so it is 0.9 when stackScale() is 0. The head-block layer gets a lambda that picks
 * a block state for each bone. renderRecursively hides the armor bones by name after each one is
 * drawn.
 */
package net.peltevo.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.peltevo.client.layer.GeckoHeadBlockLayer;
import net.peltevo.client.layer.GeckoHumanoidArmorLayer;
import net.peltevo.client.model.PlayerFormModel;
import net.peltevo.entity.custom.base.PlayerFormEntity;

import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * Renderer for PlayerFormEntity, which wears armor like the human form: the armor layer and a
 * head-block layer are added, and the model's six armor bones are kept hidden.
 */
public class PlayerFormRenderer extends GeoEntityRenderer<PlayerFormEntity> {

    /**
     * Bone names from the model. renderRecursively needs an exact match, while the head-block
     * lambda accepts any bone whose name contains armorHelmet.
     */
    private static final String armorHelmet = "ArmorHelmet";
    private static final String armorChestplate = "ArmorChestplate";
    private static final String armorLeftLeg = "ArmorLeftLeg";
    private static final String armorRightLeg = "ArmorRightLeg";
    private static final String armorLeftFoot = "ArmorLeftFoot";
    private static final String armorRightFoot = "ArmorRightFoot";

    public PlayerFormRenderer(EntityRendererProvider.Context renderManagerIn) {
        super(renderManagerIn, new PlayerFormModel());

        // A zero f_114477_ drops the ground shadow.
        f_114477_ = 0.0f;

        addRenderLayer(new GeckoHumanoidArmorLayer<>(this));

        // The lambda returns the block state to draw on a bone, or null when none applies.
        addRenderLayer(new GeckoHeadBlockLayer<>(this, (bone, animatable) -> {
            if (bone.getName().contains(armorHelmet)) {
                // These stacks only serve to read each block's item for the identity checks below.
                ItemStack carvedPumpkinState = new ItemStack(Blocks.f_50143_);
                ItemStack jackOLanternState = new ItemStack(Blocks.f_50144_);
                // Only the items of carvedPumpkinState and jackOLanternState in the head slot are
                // drawn as a block; any other head item falls through to null.
                if (animatable.m_6844_(EquipmentSlot.HEAD).m_41720_() == carvedPumpkinState.m_41720_() ||
                        animatable.m_6844_(EquipmentSlot.HEAD).m_41720_() == jackOLanternState.m_41720_()) {
                    // The head item is already known to be one of the two, so a failed pumpkin
                    // test means the jack o'lantern state.
                    return animatable.m_6844_(EquipmentSlot.HEAD).m_41720_() == carvedPumpkinState.m_41720_() 
                        ? Blocks.f_50143_.m_49966_() 
                        : Blocks.f_50144_.m_49966_();
                }
            }

            return null;
        }));
    }

    @Override
    public void m_7392_(PlayerFormEntity entity, float entityYaw, float partialTicks, 
    PoseStack stack, MultiBufferSource bufferIn, int packedLightIn) {
        // The scale is applied between m_85836_ and m_85849_, so it covers only this super call.
        stack.m_85836_();
        stack.m_85841_(0.9f + entity.stackScale(), 0.9f + entity.stackScale(), 0.9f + entity.stackScale());
        super.m_7392_(entity, entityYaw, partialTicks, stack, bufferIn, packedLightIn);
        stack.m_85849_();
    }

    @Override
    public boolean isShaking(PlayerFormEntity animatable) {
        // An aged entity always shakes, whatever the base rule says.
        return super.isShaking(animatable) || animatable.hasAged();
    }

    @Override
    public void renderRecursively(PoseStack poseStack, PlayerFormEntity animatable, GeoBone bone, RenderType renderType,
            MultiBufferSource bufferSource, VertexConsumer buffer, boolean isReRender, float partialTick,
            int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        // The bone is drawn first and only then hidden, and the hidden flag stays on the bone for
        // the frames that follow.
        super.renderRecursively(poseStack, animatable, bone, renderType, bufferSource, buffer, isReRender, partialTick, packedLight, packedOverlay, red, green, blue, alpha);
        switch (bone.getName()) {
            case armorLeftFoot:
            case armorRightFoot:
            case armorLeftLeg:
            case armorRightLeg:
            case armorChestplate:
            case armorHelmet:
                bone.setHidden(true);
                break;
            default:
                break;
        }
    }

}
