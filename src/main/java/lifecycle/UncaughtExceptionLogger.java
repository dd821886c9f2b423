/*
 * Logs the toString of each uncaught throwable as an error and does nothing else.
 */
package lifecycle;

import com.selranor.sdk.api.log.JLog;

public final class UncaughtExceptionLogger implements Thread.UncaughtExceptionHandler {
    @Override
    public void uncaughtException(Thread t, Throwable e) {
        JLog.error("Uncaught exception", e.toString());
    }
}
