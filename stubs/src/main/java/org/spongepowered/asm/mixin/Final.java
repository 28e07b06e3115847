// Stand-in for Mixin: org.spongepowered.asm.mixin.Final.
package org.spongepowered.asm.mixin;

public @interface Final {
}
