// Stand-in for Mixin: org.spongepowered.asm.mixin.Shadow.
package org.spongepowered.asm.mixin;

public @interface Shadow {
}
