/*
 * Ends the app: runs the shared exit cleanup, finishes itself, then flushes the log and kills the
 * process.
 */
package com.torletra.cloudgame.util;

import android.os.Bundle;

import com.torletra.cloudgame.activity.FigBaseActivity;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.KLogMgr;

/**
 * 一键退出时clear task
 */
public class ClearTasktivity extends FigBaseActivity {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        FigConfigUtil.exitApp();
        finish();
        KLog.info("ClearTasktivity", "app real exit");
        KLogMgr.flush();
        // The log is flushed first because nothing after System.exit runs.
        System.exit(0);
    }
}
