// Stand-in for Minecraft 1.20.1: net.minecraft.client.model.geom.ModelPart.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

// Position, rotation and visibility are stored; rendering draws nothing.
public class ModelPart {
    // x, y, z
    public float f_104200_;
    public float f_104201_;
    public float f_104202_;
    // xRot, yRot, zRot
    public float f_104203_;
    public float f_104204_;
    public float f_104205_;
    // visible
    public boolean f_104207_ = true;

    // setPos
    public void m_104227_(float x, float y, float z) {
        this.f_104200_ = x;
        this.f_104201_ = y;
        this.f_104202_ = z;
    }

    // render
    public void m_104306_(PoseStack poseStack, VertexConsumer consumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
    }
}
