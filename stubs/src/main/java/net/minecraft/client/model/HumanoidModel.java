// Stand-in for Minecraft 1.20.1: net.minecraft.client.model.HumanoidModel.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;

public class HumanoidModel<T extends net.minecraft.world.entity.LivingEntity> extends net.minecraft.client.model.EntityModel<T> {
    // head
    public final ModelPart f_102808_ = new ModelPart();
    // body
    public final ModelPart f_102810_ = new ModelPart();
    // rightArm
    public final ModelPart f_102811_ = new ModelPart();
    // leftArm
    public final ModelPart f_102812_ = new ModelPart();
    // rightLeg
    public final ModelPart f_102813_ = new ModelPart();
    // leftLeg
    public final ModelPart f_102814_ = new ModelPart();

    public enum ArmPose {
        /**
         * Only two of Minecraft's poses, in another order, so ordinals differ.
         */
        CROSSBOW_CHARGE, BOW_AND_ARROW;
    }
}
