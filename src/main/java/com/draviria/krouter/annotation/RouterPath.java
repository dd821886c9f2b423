/*
 * Class annotation, kept at runtime, that carries a route path and an int type whose default is 0.
 */
package com.draviria.krouter.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface RouterPath {
    String path();

    int type() default 0;
}
