/*
 * Runtime-visible marker for methods exposed as JavaScript APIs, carrying a compatible flag that
 * defaults to false.
 */
package com.dornezo.hybrid.webview.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Javascript API的声明
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface JsApi {

    boolean compatible() default false;
}
