/*
 * Rescales a double local inside MouseHandler.turnPlayer, multiplying it only when the held
 * stack's item is a GunItem and its isAiming lookup returns true.
 */
package net.peltevo.mixin.client;

import net.minecraft.client.MouseHandler;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.peltevo.dotf.config.DawnOfTheFloodConfig;
import net.peltevo.guns.gun.GunItem;

import org.objectweb.asm.Opcodes;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

import software.bernie.geckolib.util.ClientUtils;

@Mixin(value = MouseHandler.class)
public class MouseHandlerGunMixin {
    /**
     * Ordinal 2 selects the third double stored in turnPlayer, counting from zero, so the
     * rewritten value is whatever turnPlayer uses afterwards.
     */
    @ModifyVariable(
            method = "turnPlayer()V",
            at = @At(value = "STORE", opcode = Opcodes.DSTORE),
            ordinal = 2)
    private double sensitivity(double original){
        return dawnOfTheFlood$modifyMouseSensitivity(original);
    }

    @Unique
    public double dawnOfTheFlood$modifyMouseSensitivity(double originalValue) {
        ItemStack mainHeldItem = ClientUtils.getClientPlayer().m_21205_();

        if (mainHeldItem != null) {
            Item item = mainHeldItem.m_41720_();

            // With a configured factor of 0.5, the value becomes original × 0.5 × 1.5, which is
            // 0.75 times the original.
            if (item instanceof GunItem && mainHeldItem.m_41784_().m_128471_("isAiming")) {
                // Scale sensitivity by the configured aiming factor while aiming a gun
                return originalValue * DawnOfTheFloodConfig.SERVER.gun_aiming_mouse_sensitivity.get() * 1.5;
            }
        }

        // A non-gun item, or a gun that is not aiming, leaves the value unchanged.
        return originalValue;
    }
}
