// Stand-in for Mixin: org.spongepowered.asm.mixin.Mixin.
package org.spongepowered.asm.mixin;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

// Marks a mixin class and names its targets; the stand-in's MixinWeaver applies it at build time.
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Mixin {
    Class<?>[] value() default {};

    String[] targets() default {};

    /**
     * MixinWeaver ignores priority and applies mixins in config order; Mixin sorts them by
     * priority.
     */
    int priority() default 1000;

    boolean remap() default true;
}
