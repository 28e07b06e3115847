package net.peltevo.client.special;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.Entity;
import net.peltevo.entity.custom.special.AdvancedPartEntity;
import net.peltevo.network.ServerNetworkHandler;

import org.joml.Vector3d;
import org.joml.Vector3f;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * Base renderer for multipart entities. After each frame it places every part's hitbox on the
 * world position of its hitbox bone and tells the server, which moves the part there too.
 */
public class GeoAdvancedHitboxRenderer<T extends Entity & GeoAnimatable & GeoPartEntity<T>> extends GeoEntityRenderer<T> {

    public GeoAdvancedHitboxRenderer(EntityRendererProvider.Context renderManager, GeoModel<T> model) {
        super(renderManager, model);
    }

    /**
     * Bone positions are read after super.postRender, once this frame's pose is set. Re-renders by
     * layers are skipped, and a part is only sent when its bone moved.
     */
    @Override
    public void postRender(PoseStack poseStack, T animatable, BakedGeoModel model, MultiBufferSource bufferSource, VertexConsumer buffer, boolean isReRender, float partialTick, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        super.postRender(poseStack, animatable, model, bufferSource, buffer, isReRender, partialTick, packedLight, packedOverlay, red, green, blue, alpha);
        if (isReRender)
            return;
        // A part whose hitbox bone is missing from the model keeps its old position and sends
        // nothing.
        for (AdvancedPartEntity<T> part : animatable.getSubParts()) {
            if (model.getBone(part.getHitboxBoneIdentifier()).isPresent()) {
                final Vector3d worldPosition = ((GeoBone) model.getBone(part.getHitboxBoneIdentifier()).get()).getWorldPosition();
                // Narrowed to float to match the stored position. The equality test is exact, so
                // even a tiny bone movement triggers a send.
                final Vector3f globalPos = new Vector3f((float) worldPosition.x, (float) worldPosition.y, (float) worldPosition.z);
                if (!globalPos.equals(part.getGlobalPos())) {
                    // Stored before sending, so the next frame compares against the value just
                    // sent and does not send it again.
                    part.setGlobalPos(globalPos);
                    // The part is identified by its namespace. One packet goes out per moved part
                    // per frame.
                    ServerNetworkHandler.sendC2SSyncServerHitbox(part.getNamespace(), globalPos, animatable.m_19879_());
                }
            }
        }
    }
}
