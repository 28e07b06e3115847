/*
 * Renders gun items through GeckoLib's item renderer and adds per-bone effects when the item is
 * drawn in the first-person right hand. The override of m_108829_ records the buffer source and
 * display context in fields. preRender records the item, buffer source and texture.
 * renderRecursively then reads those fields for every bone as the superclass walks the model. In
 * first person it hides needler Spike bones by clip count, draws a reticle quad and a muzzle-flash
 * quad, and redraws the player's own arm and sleeve at the leftArm and rightArm bones.
 */
package net.peltevo.guns.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.peltevo.client.ClientShaders;
import net.peltevo.client.special.GeckoRenderTypes;
import net.peltevo.dotf.ClientProxy;
import net.peltevo.guns.client.model.GunModel;
import net.peltevo.guns.gun.GunItem;
import net.peltevo.guns.helper.GunModifierHelper;
import net.peltevo.guns.helper.KeybindHelper;
import net.peltevo.guns.muzzle_flash.GunMuzzleFlashResources;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.renderer.GeoItemRenderer;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.util.RenderUtils;

/**
 * One instance serves every draw of its gun item, so the fields below hold per-pass state that
 * each new render call overwrites.
 */
public class GunRenderer extends GeoItemRenderer<GunItem> implements GeoRenderer<GunItem> {
    /**
     * Buffer source from the latest m_108829_ or preRender call; renderRecursively draws
     * everything into this field rather than into the buffer source it is handed.
     */
    private MultiBufferSource bufferIn;
    /**
     * Display context of the current item render, set only in m_108829_ and null until its first
     * call; it decides which branch renderRecursively takes for every bone.
     */
    private ItemDisplayContext renderType;
    /**
     * Set in preRender to the item being drawn.
     */
    GunItem gun;
    /**
     * Set in preRender to the texture that getTextureLocation returns for the item.
     */
    ResourceLocation text;
    /**
     * Hands a GunModel built from the identifier to GeckoLib as this renderer's model.
     */
    public GunRenderer(ResourceLocation identifier) {
        super(new GunModel(identifier));
    }

    /**
     * Only delegates, so GUI rendering behaves exactly as in GeoItemRenderer.
     */
    @Override
    protected void renderInGui(ItemDisplayContext transformType, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        super.renderInGui(transformType, poseStack, bufferSource, packedLight, packedOverlay);
    }
    /**
     * Records the item, buffer source and texture before the superclass sets up the pose, so later
     * per-bone calls in the same pass can read them.
     */
    @Override
    public void preRender(PoseStack poseStack, GunItem animatable, BakedGeoModel model, MultiBufferSource bufferSource, VertexConsumer buffer, boolean isReRender, float partialTick, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        this.gun = animatable;
        bufferIn = bufferSource;
        text = getTextureLocation(animatable);
        super.preRender(poseStack, animatable, model, bufferSource, buffer, isReRender, partialTick, packedLight, packedOverlay, red, green, blue, alpha);
    }
    /**
     * Stores the buffer source and display context before delegating, because the superclass call
     * is what reaches renderRecursively, which reads both fields.
     */
    @Override
    public void m_108829_(ItemStack stack, ItemDisplayContext transformType, PoseStack poseStack, MultiBufferSource bufferSourceIn, int packedLightIn, int packedOverlayIn) {
        this.bufferIn = bufferSourceIn;
        this.renderType = transformType;
        super.m_108829_(stack, transformType, poseStack, bufferSourceIn, packedLightIn, packedOverlayIn);
    }
    /**
     * Draws the bone through the superclass first, then applies this item's extra drawing. Scale
     * and hidden flags set here on the bone itself take effect on its next draw, since the
     * superclass call has already drawn it.
     */
    @Override
    public void renderRecursively(PoseStack poseStack, GunItem animatable, GeoBone bone, RenderType renderType, MultiBufferSource bufferSource, VertexConsumer buffer, boolean isReRender, float partialTick, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        // Passes the stored bufferIn instead of the bufferSource parameter.
        super.renderRecursively(poseStack, animatable, bone, renderType, bufferIn, buffer, isReRender, partialTick, packedLight, packedOverlay, red, green, blue, alpha);
        Minecraft mc = Minecraft.m_91087_();
        // Set only by the arm case in the first-person branch and read after the bone switch.
        boolean renderArms = false;
        // The needler's main bone is scaled to 0.75 on all three axes whenever a player exists, in
        // every display context, not only in first person.
        if (animatable.getGunProperties() == GunItem.GunProperties.NEEDLER) {
            if(mc.f_91074_ != null && bone.getName().equals("main")) {
                float scale = 0.75F;
                bone.setScaleX(scale);
                bone.setScaleY(scale);
                bone.setScaleZ(scale);
            }
        }
        // The this prefix is needed because the parameter named renderType is a RenderType, not
        // the stored display context.
        if (this.renderType == ItemDisplayContext.FIRST_PERSON_RIGHT_HAND) {
            if (animatable.getGunProperties() == GunItem.GunProperties.NEEDLER) {
                if(mc.f_91074_ != null) {
                    CompoundTag itemTag = this.getCurrentItemStack().m_41784_();
                    // Bones Spike0 to Spike16 are matched by name, and each is hidden when the
                    // integer under "Clip" is below its index. With Clip 5, Spike0 to Spike5 stay
                    // visible and Spike6 to Spike16 are hidden.
                    for (int i = 0; i <= 16; i++) {
                        if (bone.getName().equals("Spike" + i)) {
                            bone.setHidden(itemTag.m_128451_("Clip") < i);
                        }
                    }
                }
            }
            // Paired with the closing pose-stack call after the if/else, so translations and
            // scales made for this bone do not leak to the next bone.
            poseStack.m_85836_();
            // For muzzle variant 5 the holo bone is hidden and replaced by a flat quad at its
            // pivot.
            if(animatable.getMuzzleVariant() == 5 && bone.getName().equals("holo")) {
                bone.setHidden(true);
                RenderUtils.translateToPivotPoint(poseStack, bone);
                poseStack.m_85836_();
                poseStack.m_85849_();
                // Shrinks the unit quad to 0.035 and shifts it half a unit left, which centres it
                // horizontally on the pivot, and 0.4 down.
                poseStack.m_85841_(0.035F, 0.035F, 0.035F);
                poseStack.m_85837_(-0.5,-0.4,0);
                // The vertices use maxU*2 = 1.0 and minU = 0, so U runs from 1 at x 0 to 0 at x 1
                // across the quad.
                float minU = 0;
                float maxU = 0.5F;
                Matrix4f matrix = poseStack.m_85850_().m_252922_();
                // Registers the ClientProxy shader with ClientShaders before the quad is queued.
                ClientShaders.renderEffectForNextTick(ClientProxy.POSITION_COLOR_TEX_LIGHTMAP);
                RenderType muzzleType = GeckoRenderTypes.getMuzzleFlashGlow(GunMuzzleFlashResources.RED_RETICLE);
                // The four corners (0,0), (1,0), (1,1) and (0,1) are written against the matrix
                // captured after the scale and shift. The call on the next line after them passes
                // muzzleType back to the client so the quad is finished under that render type.
                VertexConsumer builder = bufferIn.m_6299_(muzzleType);
                builder.m_252986_(matrix, 0.0F, 0.0F, 0.0F).m_85950_(1f, 1f, 1f, 1.0f).m_7421_(maxU*2, -1.0f).m_85969_(15728880).m_5752_();
                builder.m_252986_(matrix, 1.0F, 0.0F, 0.0F).m_85950_(1f, 1f, 1f, 1.0f).m_7421_(minU, -1.0f).m_85969_(15728880).m_5752_();
                builder.m_252986_(matrix, 1.0F, 1.0F, 0.0F).m_85950_(1f, 1f, 1f, 1.0f).m_7421_(minU,0).m_85969_(15728880).m_5752_();
                builder.m_252986_(matrix, 0.0F, 1.0F, 0.0F).m_85950_(1f, 1f, 1f, 1.0f).m_7421_(maxU*2, 0).m_85969_(15728880).m_5752_();
                Minecraft.m_91087_().m_91269_().m_110104_().m_109912_(muzzleType);
            }
            switch (bone.getName()) {
                // The GeckoLib arm bones are hidden while their children stay visible, and the
                // real player arm is drawn in their place after this switch.
                case "leftArm", "rightArm" -> {
                    bone.setHidden(true);
                    bone.setChildrenHidden(false);
                    renderArms = true;
                }
                // The muzzleflash bone is always hidden; a textured quad is drawn in its place
                // only while every firing condition below holds.
                case "muzzleflash" -> {
                    bone.setHidden(true);
                    String reloadKey = "isReloading";
                    String aimKey = "isAiming";
                    String inspectKey = "isInspecting";
                    String drawTickKey = "drawnTick";
                    String meleeTickKey = "meleeTick";
                    // Requires the shoot key to be down, no inspect or reload, the draw ticks to
                    // have reached getDrawTicks, a melee tick of zero or less, and a present
                    // player who passes the m_20142_ and m_36335_ checks, with the gun loaded.
                    // Because && short-circuits, the player methods are never called when f_91074_
                    // is null.
                    boolean shooting = KeybindHelper.getShootMapping().m_90857_()
                        && !this.getCurrentItemStack().m_41784_().m_128471_(inspectKey)
                        && !this.getCurrentItemStack().m_41784_().m_128471_(reloadKey)
                        && this.getCurrentItemStack().m_41784_().m_128451_(drawTickKey) >= animatable.getDrawTicks()
                        && this.getCurrentItemStack().m_41784_().m_128451_(meleeTickKey) <= 0
                        && mc.f_91074_ != null
                        && !mc.f_91074_.m_20142_()
                        && !mc.f_91074_.m_36335_().m_41519_(animatable)
                        && GunItem.isLoaded(this.getCurrentItemStack());
                    if (shooting) {
                        boolean aiming = this.getCurrentItemStack().m_41784_().m_128471_(aimKey);
                        RenderUtils.translateToPivotPoint(poseStack, bone);
                        // With integer division, variants 2 and 3 pick rot from 0 to 4 (180/32 =
                        // 5), and the others pick from 0 to 10 (180/16 = 11).
                        int PI = 180;
                        float rot;
                        switch (animatable.getMuzzleVariant()) {
                            case 2, 3 -> rot = animatable.random.nextInt(PI / 32);
                            default -> rot = animatable.random.nextInt(PI / 16);
                        }

                        // NORMAL guns tilt less when aiming (rot/16) than from the hip (rot/8),
                        // and every other gun type does the reverse. For example, rot 10 from the
                        // hip on a NORMAL gun gives 1.25 radians about Z.
                        if (animatable.getGunProperties() == GunItem.GunProperties.NORMAL) {
                            if (!aiming) {
                                poseStack.m_252781_(new Quaternionf().rotateZ(rot / 8.0F));
                            } else {
                                poseStack.m_252781_(new Quaternionf().rotateZ(rot / 16.0F));
                            }
                        } else {
                            if (!aiming) {
                                poseStack.m_252781_(new Quaternionf().rotateZ(rot / 16.0F));
                            } else {
                                poseStack.m_252781_(new Quaternionf().rotateZ(rot / 8.0F));
                            }
                        }

                        // Aiming uses the aim size and keeps z at 0, while hip fire adds 0.05 to
                        // the normal size and pushes z to 0.5. A variant with no case below gets
                        // the scale but no offset.
                        if (aiming) {
                            float pZ = 0f;
                            float scaleModifier = animatable.getMuzzleFlashSizeAim();
                            poseStack.m_85841_(scaleModifier, scaleModifier, scaleModifier);
                            switch (animatable.getMuzzleVariant()) {
                                case 0 -> poseStack.m_85837_(-1.0, -0.25, pZ);
                                case 1 -> poseStack.m_85837_(-1.1, -0.3, pZ);
                                case 2 -> poseStack.m_85837_(-1.1, -0.35, pZ);
                                case 3 -> poseStack.m_85837_(-0.95, -0.35, pZ);
                                case 4, 5 -> poseStack.m_85837_(-1.1, -0.15, pZ);
                            }

                        } else {
                            float pZ = 0.5F;
                            float scaleModifier = animatable.getMuzzleFlashSizeNormal() + 0.05F;
                            poseStack.m_85841_(scaleModifier, scaleModifier, scaleModifier);
                            switch (animatable.getMuzzleVariant()) {
                                case 0 -> poseStack.m_85837_(-0.4, -0.3, pZ);
                                case 1 -> poseStack.m_85837_(-0.55, -0.45, pZ);
                                case 2 -> poseStack.m_85837_(-0.45, -0.25, pZ);
                                case 3 -> poseStack.m_85837_(-0.5, -0.45, pZ);
                                case 4 -> poseStack.m_85837_(-0.55, -0.6, pZ);
                                case 5 -> poseStack.m_85837_(-0.6, -0.55, pZ);
                            }
                        }
                        // Unlike the reticle, the U range comes from GunModifierHelper, and maxU
                        // is doubled on two corners in the same way.
                        float minU = GunModifierHelper.getMuzzleMin();
                        float maxU = GunModifierHelper.getMuzzleMax();
                        Matrix4f matrix = poseStack.m_85850_().m_252922_();
                        ClientShaders.renderEffectForNextTick(ClientProxy.POSITION_COLOR_TEX_LIGHTMAP);
                        RenderType muzzleType;
                        // "purple" selects the amethyst flash texture, and every other colour uses
                        // the default flash texture.
                        switch (animatable.getMuzzleColor()) {
                            case "purple" ->
                                muzzleType = GeckoRenderTypes.getMuzzleFlashGlow(GunMuzzleFlashResources.AMETHYST_MUZZLE_FLASH_TEXTURE);
                            default -> muzzleType = GeckoRenderTypes.getMuzzleFlashGlow(GunMuzzleFlashResources.MUZZLE_FLASH_TEXTURE);
                        }

                        // Draws the same corner layout as the reticle quad and finishes it under
                        // muzzleType.
                        VertexConsumer builder = bufferIn.m_6299_(muzzleType);
                        builder.m_252986_(matrix, 0.0F, 0.0F, 0.0F).m_85950_(1f, 1f, 1f, 1.0f).m_7421_(maxU * 2, -1.0f).m_85969_(15728880).m_5752_();
                        builder.m_252986_(matrix, 1.0F, 0.0F, 0.0F).m_85950_(1f, 1f, 1f, 1.0f).m_7421_(minU, -1.0f).m_85969_(15728880).m_5752_();
                        builder.m_252986_(matrix, 1.0F, 1.0F, 0.0F).m_85950_(1f, 1f, 1f, 1.0f).m_7421_(minU, 0).m_85969_(15728880).m_5752_();
                        builder.m_252986_(matrix, 0.0F, 1.0F, 0.0F).m_85950_(1f, 1f, 1f, 1.0f).m_7421_(maxU * 2, 0).m_85969_(15728880).m_5752_();
                        Minecraft.m_91087_().m_91269_().m_110104_().m_109912_(muzzleType);
                    }
                }
            }

            // The player's renderer model is used for the arm, and the bone's full GeckoLib
            // transform is applied in the order translate, to pivot, rotate, scale, away from
            // pivot, so the arm lands where the hidden bone would have been.
            if (renderArms) {
                assert mc.f_91074_ != null;
                PlayerRenderer playerEntityRenderer = (PlayerRenderer) mc.m_91290_().m_114382_(mc.f_91074_);
                PlayerModel<AbstractClientPlayer> playerEntityModel = playerEntityRenderer.m_7200_();
                RenderUtils.translateMatrixToBone(poseStack, bone);
                RenderUtils.translateToPivotPoint(poseStack, bone);
                RenderUtils.rotateMatrixAroundBone(poseStack, bone);
                RenderUtils.scaleMatrixForBone(poseStack, bone);
                RenderUtils.translateAwayFromPivotPoint(poseStack, bone);
                ResourceLocation playerSkin = mc.f_91074_.m_108560_();
                // Two consumers are opened on the player's skin with two different render types,
                // one for the arm part and one for the sleeve part.
                VertexConsumer arm = bufferIn.m_6299_(RenderType.m_110446_(playerSkin));
                VertexConsumer sleeve = bufferIn.m_6299_(RenderType.m_110473_(playerSkin));
                // The left arm is stretched to 1.55 by 2.2 by 1.55 and then nudged per muzzle
                // variant; variant 3 shifts it up and forward the most.
                if (bone.getName().equals("leftArm")) {
                    poseStack.m_85841_(1.55F, 2.2F, 1.55F);
                    switch (animatable.getMuzzleVariant()) {
                        case 0,1 -> poseStack.m_85837_(0.05, -0.15625, -0.025);
                        case 2 -> poseStack.m_85837_(0.05, -0.10625, -0.075);
                        case 3 -> poseStack.m_85837_(0.3, 0.27625, -0.085);
                        case 4, 5 -> poseStack.m_85837_(0.3, 0.18625, -0.065);
                    }
                    // Every part field is set before drawing because the model comes from the
                    // player renderer, so values left from its own rendering would otherwise carry
                    // over.
                    playerEntityModel.f_102812_.m_104227_(bone.getPivotX(), bone.getPivotY(), bone.getPivotZ());
                    playerEntityModel.f_102812_.f_104203_ = 0F;
                    switch (animatable.getMuzzleVariant()) {
                        case 0, 1 -> {
                            playerEntityModel.f_102812_.f_104204_ = 0F;
                            playerEntityModel.f_102812_.f_104205_ = 0F;
                        }
                        case 2,4,5 -> {
                            playerEntityModel.f_102812_.f_104204_ = -0.25F;
                            playerEntityModel.f_102812_.f_104205_ = 0F;
                        }
                        case 3 -> {
                            playerEntityModel.f_102812_.f_104204_ = -0.3F;
                            playerEntityModel.f_102812_.f_104205_ = -0.35F;
                        }
                    }
                    // The part drawn with the arm consumer gets the same pivot and angles as the
                    // part then drawn with the sleeve consumer, keeping the sleeve on the arm.
                    playerEntityModel.f_102812_.m_104306_(poseStack, arm, packedLight, packedOverlay, 1.0f, 1.0f, 1.0f, 1.0f);
                    playerEntityModel.f_103374_.m_104227_(bone.getPivotX(), bone.getPivotY(), bone.getPivotZ());
                    playerEntityModel.f_103374_.f_104203_ = 0F;
                    switch (animatable.getMuzzleVariant()) {
                        case 0, 1 -> {
                            playerEntityModel.f_103374_.f_104204_ = 0F;
                            playerEntityModel.f_103374_.f_104205_ = 0F;
                        }
                        case 2,4,5 -> {
                            playerEntityModel.f_103374_.f_104204_ = -0.25F;
                            playerEntityModel.f_103374_.f_104205_ = 0F;
                        }
                        case 3 -> {
                            playerEntityModel.f_103374_.f_104204_ = -0.3F;
                            playerEntityModel.f_103374_.f_104205_ = -0.35F;
                        }
                    }
                    playerEntityModel.f_103374_.m_104306_(poseStack, sleeve, packedLight, packedOverlay, 1.0f, 1.0f, 1.0f, 1.0f);
                } else if (bone.getName().equals("rightArm")) {
                    poseStack.m_85841_(1.55F, 2.2F, 1.55F);
                    switch (animatable.getMuzzleVariant()) {
                        case 0,1,3 -> poseStack.m_85837_(0.2, -0.15625, -0.085);
                        case 2 -> poseStack.m_85837_(0.2, -0.15625, -0.165);
                        case 4,5 -> poseStack.m_85837_(0.2, -0.19625, -0.085);
                    }
                    playerEntityModel.f_102811_.m_104227_(bone.getPivotX(), bone.getPivotY(), bone.getPivotZ());
                    playerEntityModel.f_102811_.f_104203_ = 0F;
                    playerEntityModel.f_102811_.f_104204_ = 0F;
                    playerEntityModel.f_102811_.f_104205_ = 0F;
                    playerEntityModel.f_102811_.m_104306_(poseStack, arm, packedLight, packedOverlay, 1.0f, 1.0f, 1.0f, 1.0f);
                    playerEntityModel.f_103375_.m_104227_(bone.getPivotX(), bone.getPivotY(), bone.getPivotZ());
                    playerEntityModel.f_103375_.f_104203_ = 0F;
                    playerEntityModel.f_103375_.f_104204_ = 0F;
                    playerEntityModel.f_103375_.f_104205_ = 0F;
                    playerEntityModel.f_103375_.m_104306_(poseStack, sleeve, packedLight, packedOverlay, 1.0f, 1.0f, 1.0f, 1.0f);
                }
            }

        } else {
            // Outside the first-person right hand the arm bones are still hidden with visible
            // children, but no player arm is drawn; this pose-stack call pairs with the closing
            // one.
            poseStack.m_85836_();
            switch (bone.getName()) {
                case "leftArm", "rightArm" -> {
                    bone.setHidden(true);
                    bone.setChildrenHidden(false);
                }
            }
        }
        // Closes the pose-stack call made at the start of whichever branch ran.
        poseStack.m_85849_();
        // Make this bone's render type the active batch again before the caller draws more bones.
        bufferIn.m_6299_(renderType);
    }
    /**
     * Builds a fresh GuiGraphics on the client's buffer source for each call and draws the text at
     * the given pixel position and colour with the client's font.
     */
    private void drawNumber(String text, int pX, int pY, int pColor) {
        GuiGraphics guiGraphics = new GuiGraphics(Minecraft.m_91087_(), Minecraft.m_91087_().m_91269_().m_110104_());
        guiGraphics.m_280488_(Minecraft.m_91087_().f_91062_, text, pX, pY, pColor);
    }
}
