// Stand-in for GeckoLib 4: software.bernie.geckolib.util.RenderUtils.
package software.bernie.geckolib.util;

import com.mojang.blaze3d.vertex.PoseStack;
import org.joml.Quaternionf;
import software.bernie.geckolib.cache.object.GeoCube;
import software.bernie.geckolib.core.animatable.model.CoreGeoBone;

// Pose math for bones and cubes; model units are 1/16 of a block, rotations are radians.
public final class RenderUtils {
    private static final long START = System.nanoTime();

    private RenderUtils() {
    }

    public static void translateMatrixToBone(PoseStack poseStack, CoreGeoBone bone) {
        poseStack.m_252880_(-bone.getPosX() / 16f, bone.getPosY() / 16f, bone.getPosZ() / 16f);
    }

    public static void rotateMatrixAroundBone(PoseStack poseStack, CoreGeoBone bone) {
        if (bone.getRotZ() != 0)
            poseStack.m_252781_(new Quaternionf().rotationZ(bone.getRotZ()));
        if (bone.getRotY() != 0)
            poseStack.m_252781_(new Quaternionf().rotationY(bone.getRotY()));
        if (bone.getRotX() != 0)
            poseStack.m_252781_(new Quaternionf().rotationX(bone.getRotX()));
    }

    public static void rotateMatrixAroundCube(PoseStack poseStack, GeoCube cube) {
        float x = cube.rotation().x, y = cube.rotation().y, z = cube.rotation().z;
        poseStack.m_252781_(new Quaternionf().rotationXYZ(0, 0, z));
        poseStack.m_252781_(new Quaternionf().rotationXYZ(0, y, 0));
        poseStack.m_252781_(new Quaternionf().rotationXYZ(x, 0, 0));
    }

    public static void scaleMatrixForBone(PoseStack poseStack, CoreGeoBone bone) {
        poseStack.m_85841_(bone.getScaleX(), bone.getScaleY(), bone.getScaleZ());
    }

    public static void translateToPivotPoint(PoseStack poseStack, GeoCube cube) {
        poseStack.m_252880_(cube.pivot().x / 16f, cube.pivot().y / 16f, cube.pivot().z / 16f);
    }

    public static void translateToPivotPoint(PoseStack poseStack, CoreGeoBone bone) {
        poseStack.m_252880_(bone.getPivotX() / 16f, bone.getPivotY() / 16f, bone.getPivotZ() / 16f);
    }

    public static void translateAwayFromPivotPoint(PoseStack poseStack, GeoCube cube) {
        poseStack.m_252880_(-cube.pivot().x / 16f, -cube.pivot().y / 16f, -cube.pivot().z / 16f);
    }

    public static void translateAwayFromPivotPoint(PoseStack poseStack, CoreGeoBone bone) {
        poseStack.m_252880_(-bone.getPivotX() / 16f, -bone.getPivotY() / 16f, -bone.getPivotZ() / 16f);
    }

    public static void prepMatrixForBone(PoseStack poseStack, CoreGeoBone bone) {
        translateMatrixToBone(poseStack, bone);
        translateToPivotPoint(poseStack, bone);
        rotateMatrixAroundBone(poseStack, bone);
        scaleMatrixForBone(poseStack, bone);
        translateAwayFromPivotPoint(poseStack, bone);
    }

    // Game ticks (20 per second) since the library was loaded.
    public static double getCurrentTick() {
        // This stub counts from when this class loads, using System.nanoTime; GeckoLib instead
        // multiplies Blaze3D.getTime, the GLFW clock in seconds, by 20.
        return (System.nanoTime() - START) / 50_000_000d;
    }
}
