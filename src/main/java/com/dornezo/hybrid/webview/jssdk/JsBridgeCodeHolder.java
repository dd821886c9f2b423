/*
 * Reads the bridge script from a raw resource once and caches its bytes in a static field. Each
 * caller then gets a new stream over those bytes, so no two readers share a position.
 */
package com.dornezo.hybrid.webview.jssdk;

import android.content.Context;

import com.torletra.applibrary.R;
import com.dornezo.hybrid.webview.utils.WebLog;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class JsBridgeCodeHolder {
    /**
     * Null until the first read, then filled under the class lock.
     */
    private static byte[] cachedCode = null;

    public static InputStream getInputStream(Context context) {
        if(cachedCode == null) {
            synchronized (JsBridgeCodeHolder.class) {
                if(cachedCode == null) {
                    String code = readJsBridgeCode(context);
                    // If the read failed, code is the empty string, so an empty array is cached
                    // and the read is never tried again.
                    cachedCode = code.getBytes();
                }
            }
        }

        return new ByteArrayInputStream(cachedCode);
    }


    /**
     * Uses available() as the full size and a single read() to fill the buffer. A short read is
     * only logged, and the whole buffer is still decoded as UTF-8.
     */
    private static String readJsBridgeCode(Context context) {
        // open stream
        try (InputStream is = context.getResources().openRawResource(R.raw.jsbridge)) {
            // get size
            int size = is.available();
            // build buffer
            byte[] buffer = new byte[size];
            // read all
            int count = is.read(buffer);
            if (count != size) {
                WebLog.error2("JsCodeHolder", "count != lenght");
            }
            // return body
            return new String(buffer, "UTF-8");
        } catch (Exception e) {
            WebLog.error2("JsCodeHolder", "e: %s", e);
        }

        // Reached only after an exception, which has already been logged.
        return "";
    }

}
