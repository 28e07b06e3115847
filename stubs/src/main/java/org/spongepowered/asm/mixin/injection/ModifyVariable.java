// Stand-in for Mixin: org.spongepowered.asm.mixin.injection.ModifyVariable.
package org.spongepowered.asm.mixin.injection;

public @interface ModifyVariable {
}
