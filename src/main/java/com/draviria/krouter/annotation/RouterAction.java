/*
 * Marker annotation for classes, kept at runtime so that it can be found through reflection.
 */
package com.draviria.krouter.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface RouterAction {
}
