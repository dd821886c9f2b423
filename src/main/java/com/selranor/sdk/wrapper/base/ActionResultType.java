/*
 * Integer result codes for action callbacks: zero means success, and negative values mean failure
 * or an error.
 */
package com.selranor.sdk.wrapper.base;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ActionResultType {

    /**
     * 成功
     */
    int SUCCESS = 0;

    /**
     * 失败
     */
    int FAIL = -1;

    /**
     * 异常
     */
    int ERROR = -2;
}
