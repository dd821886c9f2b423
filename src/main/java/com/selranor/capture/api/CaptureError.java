/*
 * Carries a capture failure as a numeric code, a message and an optional attached object; the
 * allowed codes are negative constants that the IntDef checks at compile time only.
 */
package com.selranor.capture.api;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CaptureError {
    @IntDef(value = {
            CaptureErrorCode.PROJECT_OCCUPIED,
            CaptureErrorCode.PROJECT_CREATE_DISPLAY,
            CaptureErrorCode.PROJECT_CONFIG
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface CaptureErrorCode {
        int PROJECT_OCCUPIED = -1;
        int PROJECT_CREATE_DISPLAY = -2;
        int PROJECT_CONFIG = -3;
    }

    public int code;
    public String msg;
    public Object errorOj;

    /**
     * Leaves code at 0, which is none of the defined codes, and msg null.
     */
    public CaptureError() {

    }

    public CaptureError(@CaptureErrorCode int code, String message) {
        this.code = code;
        this.msg = message;
    }
}
