/*
 * Integer codes for soft decode start, stop and surface-change events, as a source-only
 * annotation.
 */
package com.selranor.softdecode;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ISoftDecodeEvents {
    int START_SOFT_DECODE_EVENT = 0;
    int STOP_SOFT_DECODE_EVENT = 1;
    int ON_SOFT_DECODE_SURFACE_CHANGE = 2;
}
