// Stand-in for Forge 47 (1.20.1): net.minecraftforge.client.extensions.common.IClientItemExtensions.
package net.minecraftforge.client.extensions.common;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

/** Client-side item hooks an item hands out from initializeClient; the stand-in renders nothing. */
public interface IClientItemExtensions {
    IClientItemExtensions DEFAULT = new IClientItemExtensions() {};

    /**
     * Null here; Forge returns the vanilla item renderer.
     */
    default BlockEntityWithoutLevelRenderer getCustomRenderer() { return null; }

    default HumanoidModel.ArmPose getArmPose(LivingEntity entityLiving, InteractionHand hand, ItemStack itemStack) { return null; }
}
