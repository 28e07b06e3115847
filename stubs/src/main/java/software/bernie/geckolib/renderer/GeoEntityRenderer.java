// Stand-in for GeckoLib 4: software.bernie.geckolib.renderer.GeoEntityRenderer.
package software.bernie.geckolib.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import org.joml.Matrix4f;
import org.joml.Vector3f;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.model.data.EntityModelData;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;
import software.bernie.geckolib.util.RenderUtils;

// Runs the GeckoLib render pass for an entity (animation handlers, the mod's hooks, layers); draws nothing.
public class GeoEntityRenderer<T extends Entity & GeoAnimatable> extends EntityRenderer<T> implements GeoRenderer<T> {
    protected final List<GeoRenderLayer<T>> renderLayers = new ArrayList<>();
    protected final GeoModel<T> model;
    protected T animatable;
    protected Matrix4f entityRenderTranslations = new Matrix4f();
    protected float scaleWidth = 1;
    protected float scaleHeight = 1;

    public GeoEntityRenderer(EntityRendererProvider.Context renderManager, GeoModel<T> model) {
        super(renderManager);
        this.model = model;
    }

    @Override
    public GeoModel<T> getGeoModel() {
        return model;
    }

    @Override
    public T getAnimatable() {
        return animatable;
    }

    @Override
    public long getInstanceId(T animatable) {
        return animatable.m_19879_();
    }

    @Override
    public ResourceLocation getTextureLocation(T animatable) {
        return GeoRenderer.super.getTextureLocation(animatable);
    }

    // getTextureLocation (Minecraft's name)
    @Override
    public ResourceLocation m_5478_(T animatable) {
        return getTextureLocation(animatable);
    }

    @Override
    public List<GeoRenderLayer<T>> getRenderLayers() {
        return renderLayers;
    }

    public GeoEntityRenderer<T> addRenderLayer(GeoRenderLayer<T> renderLayer) {
        renderLayers.add(renderLayer);
        return this;
    }

    @Override
    public void preRender(PoseStack poseStack, T animatable, BakedGeoModel model, MultiBufferSource bufferSource, VertexConsumer buffer, boolean isReRender,
            float partialTick, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        scaleModelForRender(scaleWidth, scaleHeight, poseStack, animatable, model, isReRender, partialTick, packedLight, packedOverlay);
    }

    // render
    @Override
    public void m_7392_(T entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        this.animatable = entity;
        this.entityRenderTranslations = new Matrix4f(poseStack.m_85850_().m_252922_());
        defaultRender(poseStack, entity, bufferSource, null, null, entityYaw, partialTick, packedLight);
    }

    @Override
    public void actuallyRender(PoseStack poseStack, T animatable, BakedGeoModel model, RenderType renderType, MultiBufferSource bufferSource, VertexConsumer buffer,
            boolean isReRender, float partialTick, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        poseStack.m_85836_();
        float ageInTicks = animatable.f_19797_ + partialTick;
        applyRotations(animatable, poseStack, ageInTicks, animatable.m_146908_(), partialTick);
        if (!isReRender) {
            Vec3 motion = animatable.m_20184_();
            // GeckoLib takes limb swing from a living entity's walk animation; here it comes from
            // horizontal speed times 4, capped at 1, e.g. motion x 0.03, z 0.04 gives 0.05 × 4 =
            // 0.2, which counts as moving.
            float limbSwingAmount = (float) Math.min(1, Math.sqrt(motion.f_82479_ * motion.f_82479_ + motion.f_82481_ * motion.f_82481_) * 4);
            float limbSwing = ageInTicks * limbSwingAmount;
            boolean isMoving = limbSwingAmount > 0.015f || limbSwingAmount < -0.015f;
            AnimationState<T> animationState = new AnimationState<>(animatable, limbSwing, limbSwingAmount, partialTick, isMoving);
            long instanceId = getInstanceId(animatable);
            animationState.setData(DataTickets.TICK, animatable.getTick(animatable));
            // GeckoLib fills sitting, baby and head yaw from the entity and passes negated head
            // pitch; this stub fixes false, false and 0 and passes the raw pitch.
            animationState.setData(DataTickets.ENTITY_MODEL_DATA, new EntityModelData(false, false, 0, animatable.m_146909_()));
            this.model.getBakedModel(this.model.getModelResource(animatable));
            this.model.handleAnimations(animatable, instanceId, animationState);
        }
        GeoRenderer.super.actuallyRender(poseStack, animatable, model, renderType, bufferSource, buffer, isReRender, partialTick, packedLight, packedOverlay, red, green, blue, alpha);
        poseStack.m_85849_();
    }

    // Also stores where the bone ended up: relative to the entity (model position) and in the world.
    @Override
    public void renderRecursively(PoseStack poseStack, T animatable, GeoBone bone, RenderType renderType, MultiBufferSource bufferSource, VertexConsumer buffer,
            boolean isReRender, float partialTick, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        poseStack.m_85836_();
        RenderUtils.prepMatrixForBone(poseStack, bone);
        Vector3f offset = new Matrix4f(entityRenderTranslations).invert().mul(poseStack.m_85850_().m_252922_()).getTranslation(new Vector3f());
        bone.setModelPosition(offset.x, offset.y, offset.z);
        bone.setWorldPosition(animatable.m_20185_() + offset.x, animatable.m_20186_() + offset.y, animatable.m_20189_() + offset.z);
        renderCubesOfBone(poseStack, bone, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        if (!isReRender)
            applyRenderLayersForBone(poseStack, animatable, bone, renderType, bufferSource, buffer, partialTick, packedLight, packedOverlay);
        renderChildBones(poseStack, animatable, bone, renderType, bufferSource, buffer, isReRender, partialTick, packedLight, packedOverlay, red, green, blue, alpha);
        poseStack.m_85849_();
    }

    /**
     * GeckoLib also rotates for death, sleeping and other poses, using getDeathMaxRotation among
     * others; this stub turns only by yaw, plus the shake offset.
     */
    protected void applyRotations(T animatable, PoseStack poseStack, float ageInTicks, float rotationYaw, float partialTick) {
        if (isShaking(animatable))
            rotationYaw += (float) (Math.cos(animatable.f_19797_ * 3.25d) * Math.PI * 0.4d);
        poseStack.m_252781_(new org.joml.Quaternionf().rotationY((float) Math.toRadians(180f - rotationYaw)));
    }

    protected float getDeathMaxRotation(T animatable) {
        return 90f;
    }

    public boolean isShaking(T animatable) {
        return false; // freezing is not tracked by the stand-in
    }

    /**
     * Fixed at 0 here; GeckoLib packs a hurt tint into the overlay for living entities that are
     * hurt or dying.
     */
    @Override
    public int getPackedOverlay(T animatable, float u, float partialTick) {
        return 0;
    }
}
