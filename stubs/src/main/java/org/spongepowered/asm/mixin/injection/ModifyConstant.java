// Stand-in for Mixin: org.spongepowered.asm.mixin.injection.ModifyConstant.
package org.spongepowered.asm.mixin.injection;

public @interface ModifyConstant {
}
