/*
 * Mixin that replaces the style modifier of five registered custom rarities. At the head of
 * getStyleModifier, it compares the instance by identity with each RarityTypeRegistry constant and
 * returns a matching StyleUtil method. Any other rarity falls through to the original method.
 */
package net.peltevo.mixin;

import java.util.function.UnaryOperator;

import net.minecraft.network.chat.Style;
import net.minecraft.world.item.Rarity;
import net.peltevo.registry.RarityTypeRegistry;
import net.peltevo.util.StyleUtil;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Rarity.class)
public class RarityMixin {

    @Inject(method = "getStyleModifier", at = @At("HEAD"), cancellable = true, remap = false)
    public void getStyleModifier(CallbackInfoReturnable<UnaryOperator<Style>> cir){
        // The cast through Object is needed because the mixin class is not a Rarity at compile
        // time. Identity (==) is used because each rarity is a single enum-like instance.
        if((Object) this == RarityTypeRegistry.FLOOD){
            cir.setReturnValue(StyleUtil::getFloodStyle);
        }else if((Object) this == RarityTypeRegistry.LIME){
            cir.setReturnValue(StyleUtil::getLimeStyle);
        } else if((Object) this == RarityTypeRegistry.ORANGE){
            cir.setReturnValue(StyleUtil::getOrangeStyle);
        } else if((Object) this == RarityTypeRegistry.BRASS_KNUCKLE){
            cir.setReturnValue(StyleUtil::getBrassKnuckleStyle);
        } else if((Object) this == RarityTypeRegistry.RED) {
            cir.setReturnValue(StyleUtil::getRedStyle);
        }
    }
}
