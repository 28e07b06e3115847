/*
 * Marker meta-annotation with no members, kept at runtime and allowed only on annotation type
 * declarations.
 */
package net.peltevo.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.ANNOTATION_TYPE)
public @interface Within {}
