/*
 * Draws an IronAxeEntity as the item stack it carries, using the context's item renderer and a
 * baked model fetched for that stack. Before the inner scope opens, the pose is scaled by 1.45.
 * While the m_20096_ test is false, the axe is turned by two angles built with Mth.m_14179_ from
 * pPartialTick and pairs of entity angle fields; the second angle grows by 90 per unit of
 * getAgeException. After a small offset, the stack is drawn in the GROUND context.
 */
package net.peltevo.client.special.misc.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.peltevo.entity.custom.special.IronAxeEntity;

public class IronAxeRenderer extends EntityRenderer<IronAxeEntity> {
    /**
     * TEXTURE is only returned from the texture method; the axe on screen comes from the item's
     * baked model, not from this path.
     */
    private static final ResourceLocation TEXTURE = new ResourceLocation("dotf","textures/special/iron_axe_entity");
    private final ItemRenderer itemRenderer;

    public IronAxeRenderer(EntityRendererProvider.Context pContext) {
        super(pContext);
        this.itemRenderer = pContext.m_174025_();
    }

    /**
     * The 1.45 factor is applied to all three axes before the inner scope opens, and it affects
     * everything drawn below.
     */
    @Override
    public void m_7392_(IronAxeEntity pEntity, float pEntityYaw, float pPartialTick, PoseStack pPoseStack, MultiBufferSource pBuffer, int pPackedLight) {
        pPoseStack.m_85841_(1.45F, 1.45F, 1.45F);
        // age is read once per frame and feeds only the second rotation below.
        float age = pEntity.getAgeException();
        pPoseStack.m_85836_();
        // spin only while airborne
        if (!pEntity.m_20096_()) {
            // 270 is subtracted from the first angle, so a value of 270 results in no turn on this
            // axis.
            pPoseStack.m_252781_(Axis.f_252436_.m_252977_(Mth.m_14179_(pPartialTick, pEntity.f_19859_, pEntity.m_146908_()) - 270.0F));
            // 90 is added per unit of age: an age of 2 adds 180 and an age of 0.5 adds 45, so the
            // spin advances as age increases.
            pPoseStack.m_252781_(Axis.f_252403_.m_252977_(Mth.m_14179_(pPartialTick, pEntity.f_19860_, pEntity.m_146909_()) + 90.0F * age));
        }
        // This offset is applied whether or not the spin ran, so a grounded axe is shifted by the
        // same 0.1 and -0.2.
        pPoseStack.m_252880_(0.1F, -0.2F, 0.0F);
        // The m_19749_ value is passed as a LivingEntity when it is non-null and as null
        // otherwise, and the final 0 is passed unchanged.
        BakedModel hatchetmodel = Minecraft.m_91087_().m_91291_().m_174264_(pEntity.getStack(), pEntity.m_9236_(), pEntity.m_19749_()!=null ? (LivingEntity)pEntity.m_19749_() : null, 0);
        // The model fetched just above is passed in, so the stack is drawn with that model rather
        // than with one looked up again here.
        itemRenderer.m_115143_(pEntity.getStack(), ItemDisplayContext.GROUND, false, pPoseStack, pBuffer, pPackedLight, OverlayTexture.f_118083_, hatchetmodel);
        pPoseStack.m_85849_();
    }

    @Override
    public ResourceLocation m_5478_(IronAxeEntity ironAxeEntity) {
        return TEXTURE;
    }
}
