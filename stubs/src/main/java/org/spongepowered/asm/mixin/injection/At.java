// Stand-in for Mixin: org.spongepowered.asm.mixin.injection.At.
package org.spongepowered.asm.mixin.injection;

public @interface At {
    public enum Shift {
        AFTER;
    }
}
