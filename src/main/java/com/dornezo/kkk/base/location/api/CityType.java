/*
 * Marker annotation for fields and parameters. With SOURCE retention the compiler discards it, so
 * nothing can read it at runtime.
 */
package com.dornezo.kkk.base.location.api;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target({
        ElementType.FIELD,
        ElementType.PARAMETER,
})
public @interface CityType {
}
