package com.duowan.ark.http;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

/**
 * Shared settings of the deprecated HttpTask requests: where their callbacks run, who hears of
 * every finished request, and whether callback failures are swallowed.
 */
public class HttpClient {
    public static Executor callbackExecutor = new Executor() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    };
    public static final List<GlobalListener> globalListeners = new CopyOnWriteArrayList<>();
    public static boolean catchCallbackExceptions = true;

    public interface HttpHandler {
        void onHttpSuccess(int httpStatusCode, Map headers, byte[] body);

        void onHttpFailure(int httpStatusCode, Map headers, byte[] body, Exception ex);
    }

    public interface GlobalListener {
        void onRequestComplete(String url, int statusCode, long networkTimeMs);
    }
}
