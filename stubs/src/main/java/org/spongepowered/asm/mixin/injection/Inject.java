// Stand-in for Mixin: org.spongepowered.asm.mixin.injection.Inject.
package org.spongepowered.asm.mixin.injection;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Inject {
    String id() default "";

    String[] method() default {};

    At[] at();

    boolean cancellable() default false;

    boolean remap() default true;

    /**
     * MixinWeaver ignores require, expect and allow, which Mixin checks, and fails only when no
     * injection point is found.
     */
    int require() default -1;

    int expect() default 1;

    int allow() default -1;
}
