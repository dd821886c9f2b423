/*
 * Appends the description to the caller's builder, mutating it, and writes the result at info
 * level under the tag.
 */
package com.selranor.decode.api.render;

import com.selranor.sdk.api.log.JLog;

public abstract class RenderLog {
    public static void log(StringBuilder stringBuilder, String mDescription, String TAG) {
        stringBuilder.append(mDescription);
        JLog.info(TAG, stringBuilder.toString());
    }
}
