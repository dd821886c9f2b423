package com.duowan.ark.app;

import com.dornezo.mtp.api.DebugApi;
import com.duowan.ark.util.KLog;

/**
 * The mtp layer's debug output, as debug lines of ark's KLog.
 */
public class ArkDebugImpl implements DebugApi {

    @Override
    public void log(String msg, Object... args) {
        KLog.debugFormatted("ArkDebug", msg, args);
    }
}
