// Stand-in for Mixin: org.spongepowered.asm.mixin.injection.Constant.
package org.spongepowered.asm.mixin.injection;

public @interface Constant {
}
