// Stand-in for Mixin: org.spongepowered.asm.mixin.Mutable.
package org.spongepowered.asm.mixin;

public @interface Mutable {
}
