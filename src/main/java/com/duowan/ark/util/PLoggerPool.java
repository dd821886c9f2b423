/*
 * Keeps one PLogger per constant so that Launch and ImageLoader timings stay apart. finish logs
 * with the constant's name as the tag, giving lines such as "performance for Launch:...".
 */
package com.duowan.ark.util;

public enum PLoggerPool {
    Launch, ImageLoader;

    /**
     * Created once per constant when the enum loads.
     */
    private PLogger mLogger = new PLogger();

    public void enter(String tag) {
        mLogger.enter(tag);
    }

    public void leave() {
        mLogger.leave();
    }

    public void enterByLinear(String tag) {
        mLogger.enterByLinear(tag);
    }

    public void leaveByLinear(String tag) {
        mLogger.leaveByLinear(tag);
    }

    public void finish() {
        mLogger.finish(name());
    }

    public void setEnabled(boolean enabled) {
        mLogger.setEnabled(enabled);
    }
}
