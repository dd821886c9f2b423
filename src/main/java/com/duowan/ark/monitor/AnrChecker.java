/*
 * Detects a stalled main thread. A WatchDog thread runs its own looper and keeps a marker message
 * queued on mainHandler. Every intervalMs it checks whether that marker is still pending.
 * Consecutive pending checks raise missCount, and once missCount times intervalMs exceeds
 * timeoutMs it captures the main looper thread's stack. It then logs the stack, appends it through
 * writeAnrFile to an hourly file under anrDir, and may show a dialog. The anrReported flag blocks
 * repeat reports until a delayed main-thread task or the dialog's dismissal clears it.
 */
package com.duowan.ark.monitor;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Debug;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.torletra.applibrary.DSBaseApp;
import com.duowan.ark.util.KLog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AnrChecker {

    /**
     * Reports go under kiwi/anr on external storage; the path is fixed when the class loads.
     */
    public static final String anrDir = Environment.getExternalStorageDirectory() + "/kiwi/anr";

    public static String formatStackTrace(StackTraceElement[] stackTrace) {
        return buildStackTrace(stackTrace);
    }

    public static boolean saveAnr(String anrStack) {
        return writeAnrFile(anrStack);
    }

    // 每小时生成一个文件
    public static String getHourStamp() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHH");
        return formatter.format(new Date(System.currentTimeMillis()));
    }

    public static String getDateTime() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return formatter.format(new Date(System.currentTimeMillis()));
    }

    /**
     * Gives one StackTraceElement.toString() per line, each ending in a newline; an empty array
     * yields an empty string, which the check treats as nothing to report.
     */
    public static String buildStackTrace(StackTraceElement[] threadTrace) {
        //format: java.lang.Thread.getStackTrace(Thread.java:1479)
        StringBuilder sb = new StringBuilder();
        for (StackTraceElement stackTraceElement : threadTrace) {
            sb.append(stackTraceElement.toString());
            sb.append("\n");
        }
        return sb.toString();
    }

    public static boolean writeAnrFile(String content) {
        // The yyyyMMddHH stamp makes every report written within the same hour append to the same
        // file.
        File file = new File(String.format(anrDir + "/%s-anr.txt", getHourStamp()));
        Writer fileWriter = null;

        try {
            if (!file.exists()) {
                if (file.getParentFile() != null && !file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                file.createNewFile();
            }
            // Append mode keeps earlier reports; each entry starts with a dashed line holding the
            // current date and time.
            fileWriter = new FileWriter(file, true);
            fileWriter.write(String.format("---------------------(%s)---------------------\n", getDateTime()));
            fileWriter.write(content);
            fileWriter.flush();
            fileWriter.close();
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (fileWriter != null) {
                try {
                    fileWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only when creating, opening or writing the file threw; the finally block has
        // already closed any open writer.
        return false;
    }

    public static class WatchDog extends Thread {

        public String anrStack;

        public Dialog anrDialog;

        /**
         * The callback ignores the marker, since the check only asks whether the looper has taken
         * it off the queue; this Handler binds to the looper of the thread that constructs the
         * WatchDog.
         */
        public Handler mainHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case WATCH_DOG_CHECK_MSG:
                        break;
                }
                return false;
            }
        });

        public Handler workerHandler;

        /**
         * Set by a report and blocks further reports until cleared after 5 seconds or on dialog
         * dismissal.
         */
        public boolean anrReported = false;

        public boolean showDialog = false;

        public int missCount = 0;

        public int intervalMs = 50;

        public int timeoutMs = 3000;

        /**
         * Picks a coarser interval for longer timeouts: under 50 ms uses 50, under 200 uses 200,
         * otherwise 500. Example: 3000 gives interval 500 and a starting missCount of 6; 100 gives
         * interval 200 and missCount 0.
         */
        public WatchDog(int timeoutMs){
            // 根据超时时间动态调整
            if (timeoutMs < 50) {
                this.intervalMs = 50;
            }else if (timeoutMs < 200) {
                this.intervalMs = 200;
            }else if (timeoutMs >= 200) {
                this.intervalMs = 500;
            }
            this.missCount = timeoutMs / this.intervalMs;
            this.timeoutMs = timeoutMs;
        }

        @Override
        public void run() {
            super.run();

            // Gives this thread a looper so workerHandler can run checkTask on it; Looper.loop()
            // below blocks, running those checks.
            Looper.prepare();

            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }

            // Queues the first marker so the first check, after timeoutMs + 100 ms, can see
            // whether the main thread processed it.
            mainHandler.sendEmptyMessageDelayed(WATCH_DOG_CHECK_MSG, 0);

            if (workerHandler == null) {
                workerHandler = new Handler(Looper.myLooper());
            }

            workerHandler.postDelayed(checkTask, timeoutMs + 100);

            Looper.loop();
        }

        private static final int WATCH_DOG_CHECK_MSG = 0xFFABCD;

        public final Runnable checkTask = new Runnable() {

            @Override
            public void run() {
                if (mainHandler.hasMessages(WATCH_DOG_CHECK_MSG)) {
                    // A pending marker means the main loop has not handled the one sent an
                    // interval earlier; removing it leaves only the fresh marker posted below.
                    mainHandler.removeMessages(WATCH_DOG_CHECK_MSG);

                    // 断点调试放过
                    if (Debug.isDebuggerConnected()) {
                        // With a debugger attached, breakpoint pauses would look like hangs, so
                        // the check reposts and skips counting.
                        mainHandler.sendEmptyMessageDelayed(WATCH_DOG_CHECK_MSG, 0);
                        workerHandler.postDelayed(this, intervalMs);
                        return;
                    }

                    // Example: timeoutMs 3000, intervalMs 500. After a reset to 0, the seventh
                    // consecutive pending check gives 7*500=3500 > 3000 and reports, while the
                    // sixth gives 3000, not yet over.
                    if (++missCount * intervalMs > timeoutMs) {

                        // Captures the stack of the thread that owns mainHandler's looper, one
                        // frame per line.
                        final String statckStrace = formatStackTrace(mainHandler.getLooper().getThread().getStackTrace());

                        // Timeout monitor
                        if (!TextUtils.isEmpty(statckStrace) && !anrReported) {
                            anrReported = true;
                            AnrChecker.WatchDog.this.anrStack = statckStrace;
                            KLog.error(AnrChecker.WatchDog.class.getName(), "ANR-INFO: " + statckStrace);

                            if (saveAnr(statckStrace)) {
                                KLog.error(AnrChecker.WatchDog.class.getName(), "ANR-INFO: 保存本地-kiwi/anr");
                            }

                            // Clears the flag 5 seconds later, but only once the main looper runs
                            // again, so an ongoing hang is reported once.
                            mainHandler.postDelayed(
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            anrReported = false;
                                        }
                                    }, 5000);

                            // The dialog appears only if showDialog was set and an activity is
                            // current; dismissing it also re-enables reporting.
                            if (DSBaseApp.activityStack.currentActivity() != null && showDialog) {
                                anrDialog = new ANRInfoDialog.Builder(DSBaseApp.activityStack.currentActivity()).setMessage(statckStrace).create();
                                anrDialog.show();
                                anrDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        anrReported = false;
                                        anrDialog.setOnDismissListener(null);
                                        anrDialog = null;
                                    }
                                });
                            }
                        }
                    }
                } else {
                    // The main thread handled the last marker in time, so consecutive misses
                    // restart from zero.
                    missCount = 0;
                }
                // Every path except the debugger skip ends here, posting a fresh marker and
                // scheduling the next check.
                mainHandler.sendEmptyMessageDelayed(WATCH_DOG_CHECK_MSG, 0);
                workerHandler.postDelayed(this, intervalMs);
            }

        };

    }

    /**
     * Starts a background thread that watches how long the main thread is blocked.
     */
    public static void startWatchDog(int timeoutMs) {
        // Each call starts a separate watchdog thread, and no reference is kept to stop it.
        WatchDog dog = new WatchDog(timeoutMs);
        dog.start();
    }

}
