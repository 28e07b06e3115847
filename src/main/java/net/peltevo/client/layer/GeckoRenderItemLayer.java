/*
 * Draws the entity's m_21205_ item stack at the model bone named "item" during GeckoLib's per-bone
 * layer pass. preRender must run first in each frame because it stores the buffer source and
 * texture that renderForBone later uses. For the matching bone, the pose is pushed and optionally
 * rotated by the constructor's quaternion. It is then rotated about the bone's first cube, moved
 * to the bone pivot and shifted by the optional BoneTranslator before the item is drawn. The pose
 * is popped afterwards, so later bones see it unchanged.
 */
package net.peltevo.client.layer;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import javax.annotation.Nullable;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector4f;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.cache.object.GeoCube;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;
import software.bernie.geckolib.util.RenderUtils;

public class GeckoRenderItemLayer<T extends LivingEntity & GeoAnimatable> extends GeoRenderLayer<T> {

    // name of the bone the held item is rendered at
    private final String groupLocator = "item";
    /**
     * Offset that translateAll applies in the pose's current units, after the pivot shift and
     * positionItem.
     */
    public record BoneTranslator(float x, float y, float z) {}

    /**
     * Set in preRender and read in renderForBone; it is null until preRender has run once, so a
     * renderForBone call before that would fail on bufferIn.
     */
    private MultiBufferSource bufferIn;
    private ResourceLocation text;

    @Nullable
    private final Quaternionf quaternionf;
    @Nullable
    private final BoneTranslator boneTranslator;
    private final ItemDisplayContext itemDisplayContext;

    /**
     * quaternionf and boneTranslator may be null, which skips that step; itemDisplayContext is
     * passed unchanged to the item draw call.
     */
    public GeckoRenderItemLayer(GeoRenderer<T> entityRendererIn, @Nullable Quaternionf quaternionf, @Nullable BoneTranslator boneTranslator, ItemDisplayContext itemDisplayContext) {
        super(entityRendererIn);
        this.quaternionf = quaternionf;
        this.boneTranslator = boneTranslator;
        this.itemDisplayContext = itemDisplayContext;
    }

    public String getGroupLocator() {
        return groupLocator;
    }

    @Nullable
    public Quaternionf getQuaternionf() {
        return quaternionf;
    }

    @Nullable
    public BoneTranslator getBoneTranslator() {
        return boneTranslator;
    }

    public ItemDisplayContext getItemDisplayContext() {
        return itemDisplayContext;
    }

    @Override
    public void preRender(PoseStack poseStack, T animatable, BakedGeoModel bakedModel, RenderType renderType, MultiBufferSource bufferSource, VertexConsumer buffer, float partialTick, int packedLight, int packedOverlay) {
        // Caches the buffer source because renderForBone draws through this one rather than the
        // buffer source it receives.
        bufferIn = bufferSource;
        text = getTextureResource(animatable);
        super.preRender(poseStack, animatable, bakedModel, renderType, bufferSource, buffer, partialTick, packedLight, packedOverlay);
    }

    private void positionItem(PoseStack poseStack){
        poseStack.m_85836_();

        Minecraft mc = Minecraft.m_91087_();
        Camera camera = mc.m_91290_().f_114358_;
        Vec3 cameraPos = camera.m_90583_();
        double fov = mc.m_91290_().f_114360_.m_231837_().m_231551_();

        Matrix4f fovProjectionMatrix = mc.f_91063_.m_253088_(fov);

        Matrix4f transform = new Matrix4f(RenderSystem.getInverseViewRotationMatrix())
                .mul(fovProjectionMatrix.invert())
                .mul(RenderSystem.getProjectionMatrix())
                .mul(poseStack.m_85850_().m_252922_());

        Vector4f relPos = transform.transform(new Vector4f(0, 0, 0, 1));
        Vector4f pos = new Vector4f(relPos);

        pos.add((float) cameraPos.f_82479_, (float) cameraPos.f_82480_, (float) cameraPos.f_82481_, 1);

        Vector4f direction = transform.transform(new Vector4f(0, 0, -1, 1));
        direction.sub(relPos);
        direction.normalize();

        poseStack.m_85849_();
    }

    /**
     * Does nothing when no translator was given; otherwise the item is shifted by it, inside the
     * pose that renderForBone pushes.
     */
    private void translateAll(PoseStack poseStack){
        if(this.getBoneTranslator() == null){
            return;
        }
        float x = this.getBoneTranslator().x();
        float y = this.getBoneTranslator().y();
        float z = this.getBoneTranslator().z();
        poseStack.m_252880_(x, y, z);
    }

    @Override
    public void renderForBone(PoseStack poseStack, T animatable, GeoBone bone, RenderType renderType, MultiBufferSource bufferSource, VertexConsumer buffer, float partialTick, int packedLight, int packedOverlay) {
        // Every bone is first passed to the superclass, with the cached bufferIn in place of
        // bufferSource.
        super.renderForBone(poseStack, animatable, bone, renderType, bufferIn, buffer, partialTick, packedLight, packedOverlay);

        // Only the bone whose name equals "item" gets the pose changes and the item draw; all
        // other bones stop after the superclass call.
        if(bone.getName().equals(getGroupLocator())){
            poseStack.m_85836_();
            if(this.getQuaternionf() != null){
                poseStack.m_252781_(this.getQuaternionf());
            }
            // Uses only the first cube, so an "item" bone with no cubes makes get(0) throw.
            GeoCube copyCube = bone.getCubes().get(0);
            RenderUtils.translateToPivotPoint(poseStack, copyCube);
            RenderUtils.rotateMatrixAroundCube(poseStack, copyCube);
            RenderUtils.translateAwayFromPivotPoint(poseStack, copyCube);

            // Pivots are divided by 16, so a pivot of (8, 24, 0) moves the pose by (0.5, 1.5, 0).
            poseStack.m_252880_((bone.getPivotX() / 16), (bone.getPivotY() / 16), (bone.getPivotZ() / 16));
            positionItem(poseStack);
            translateAll(poseStack);

            ItemStack itemstack = animatable.m_21205_();
            // The item is drawn only when m_41619_ returns false; the pushed pose is still popped
            // below either way.
            if (!itemstack.m_41619_()) {
                Minecraft.m_91087_().m_91291_().m_269128_(itemstack, getItemDisplayContext(), packedLight, OverlayTexture.f_118083_, poseStack, bufferIn, animatable.m_9236_(), 0);
            }

            // Pops the push above, undoing the rotation and translations before the next bone is
            // rendered.
            poseStack.m_85849_();
            buffer = bufferIn.m_6299_(RenderType.m_110458_(text));
        }
    }
}
