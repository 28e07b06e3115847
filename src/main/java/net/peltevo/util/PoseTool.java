/*
 * Chooses the client arm pose for a held gun from the reload and charge state read through
 * GunData.
 */
package net.peltevo.util;

import net.drasara.data.GunData;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class PoseTool {

    public static HumanoidModel.ArmPose pose(LivingEntity entityLiving, InteractionHand hand, ItemStack stack) {
        // The bow-and-arrow pose applies only when the reload is neither empty nor normal and the
        // gun is neither reloading nor charging. Sprinting on the ground within that case, and
        // every other case, gives the crossbow-charge pose.
        if(!GunData.from(stack).reload.empty() && !GunData.from(stack).reload.normal() && !GunData.from(stack).reloading() && !GunData.from(stack).charging()) {
            if (entityLiving.isSprinting() && entityLiving.onGround()) {
                return HumanoidModel.ArmPose.CROSSBOW_CHARGE;
            }
            return HumanoidModel.ArmPose.BOW_AND_ARROW;
        }
        return HumanoidModel.ArmPose.CROSSBOW_CHARGE;
    }
}
