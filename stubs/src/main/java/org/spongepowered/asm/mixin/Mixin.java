// Stand-in for Mixin: org.spongepowered.asm.mixin.Mixin.
package org.spongepowered.asm.mixin;

public @interface Mixin {
}
