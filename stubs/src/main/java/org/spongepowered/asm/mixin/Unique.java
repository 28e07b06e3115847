// Stand-in for Mixin: org.spongepowered.asm.mixin.Unique.
package org.spongepowered.asm.mixin;

public @interface Unique {
}
