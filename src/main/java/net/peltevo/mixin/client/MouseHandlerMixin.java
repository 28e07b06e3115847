/*
 * Replaces the 0.6 constant in MouseHandler's turnPlayer with a helper's result, which scales it
 * by a configured factor when the client player's m_21205_ stack is an aiming GunItem.
 */
package net.peltevo.mixin.client;

import net.minecraft.client.MouseHandler;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.peltevo.dotf.config.DawnOfTheFloodConfig;
import net.peltevo.guns.gun.GunItem;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

import software.bernie.geckolib.util.ClientUtils;

@Mixin(MouseHandler.class)
public class MouseHandlerMixin {

    // Scales the mouse sensitivity multiplier while aiming a gun
    @ModifyConstant(method = "turnPlayer()V", constant = @Constant(doubleValue = 0.6000000238418579), expect = 0)
    private double modifySensitivity(double originalValue) {
        // Because expect = 0, a missing constant raises no error and this is simply never called.
        return dawnOfTheFlood$modifyMouseSensitivity(originalValue);
    }

    @Unique
    public double dawnOfTheFlood$modifyMouseSensitivity(double originalValue) {

        ItemStack mainHeldItem = ClientUtils.getClientPlayer().m_21205_();

        if (mainHeldItem != null) {
            Item item = mainHeldItem.m_41720_();
            // Example: with the config value 0.5, 0.6 becomes 0.3.
            if (item instanceof GunItem && mainHeldItem.m_41784_().m_128471_("isAiming")) return originalValue * (Double) DawnOfTheFloodConfig.SERVER.gun_aiming_mouse_sensitivity.get();
        }

        // Non-gun items and guns without isAiming keep the constant unchanged.
        return originalValue;

    }

}
