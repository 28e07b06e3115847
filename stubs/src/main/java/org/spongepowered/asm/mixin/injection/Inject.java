// Stand-in for Mixin: org.spongepowered.asm.mixin.injection.Inject.
package org.spongepowered.asm.mixin.injection;

public @interface Inject {
}
