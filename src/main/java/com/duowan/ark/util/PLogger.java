/*
 * Collects timings with two recorders: enter and leave feed the per-thread tree recorder,
 * enterByLinear and leaveByLinear feed the flat named list, and finish writes both to KLog at
 * debug level before clearing them. Setting enabled to false turns all of these into no-ops, but
 * data already recorded stays until a later finish.
 */
package com.duowan.ark.util;

public class PLogger {

    /**
     * Shared default instance, whereas PLoggerPool creates one PLogger per constant.
     */
    public static PLogger instance = new PLogger();

    public boolean enabled = true;
    public DurationListRecorder listRecorder = new DurationListRecorder();
    public DurationMultiThreadRecorder threadRecorder = new DurationMultiThreadRecorder();

    public void enter(String tag) {
        if (!enabled) {
            return;
        }
        threadRecorder.begin(tag);
    }

    public void leave() {
        if (!enabled) {
            return;
        }
        threadRecorder.end();
    }

    public void enterByLinear(String tag) {
        if (!enabled) {
            return;
        }
        listRecorder.begin(tag);
    }

    public void leaveByLinear(String tag) {
        if (!enabled) {
            return;
        }
        listRecorder.end(tag);
    }

    /**
     * Example: format("Launch", "x") returns "performance for Launch:x".
     */
    public final String format(String tag, String text) {
        return String.format("performance for %s:%s", tag, text);
    }

    public final void log(String tag, String text) {
        KLog.debug("PLogger", format(tag, text));
    }

    /**
     * Each recorder is logged before it is reset, so its data is written out before being cleared.
     * The lock on this keeps two finish calls from interleaving their log and reset steps.
     */
    public synchronized void finish(String tag) {
        if (!enabled) {
            return;
        }

        log(tag, threadRecorder.toString());
        threadRecorder.reset();

        log(tag, listRecorder.toString());
        listRecorder.reset();
    }

    /**
     * Prints both recorders with an empty tag, without clearing them.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(format("", threadRecorder.toString())).append("\n");
        sb.append(format("", listRecorder.toString())).append("\n");
        return sb.toString();
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

}
