/*
 * Downloads images for Fresco over HttpURLConnection. fetch queues doFetch on the executor and
 * registers a cancellation hook with the producer context. doFetch opens the connection, following
 * up to five redirects with 5 s connect and 10 s read timeouts, hands the response stream to the
 * callback, then closes the stream and disconnects. Any exception along the way, including a bad
 * cast for non-HTTP URLs, is reported through callback.onFailure.
 */
package com.dornezo.biz.util.image;

import android.net.Uri;

import com.duowan.ark.util.KLog;
import com.duowan.ark.util.thread.KHandlerThread;
import com.duowan.ark.util.thread.KRunnable;
import com.facebook.imagepipeline.image.EncodedImage;
import com.facebook.imagepipeline.producers.BaseNetworkFetcher;
import com.facebook.imagepipeline.producers.BaseProducerContextCallbacks;
import com.facebook.imagepipeline.producers.Consumer;
import com.facebook.imagepipeline.producers.FetchState;
import com.facebook.imagepipeline.producers.NetworkFetcher;
import com.facebook.imagepipeline.producers.ProducerContext;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

/**
 * Fresco 下载网络图片的自定义实现。
 * 默认使用 KHandlerThread.getDecodeExecutor 执行下载任务。
 */
public class CustomHttpUrlConnectionNetworkFetcher extends BaseNetworkFetcher<FetchState> {
    /**
     * One more than the processor count: 4 cores give 5.
     */
    public static final int CPU_POOL_SIZE = Runtime.getRuntime().availableProcessors() + 1;
    public final ExecutorService executor;
    public static boolean isHttpSuccess(int responseCode) {
        // Treats only 200 through 299 as success.
        return responseCode >= 200 && responseCode < 300;
    }

    public static boolean isHttpRedirect(int responseCode) {
        switch (responseCode) {
            case HttpURLConnection.HTTP_MULT_CHOICE:
            case HttpURLConnection.HTTP_MOVED_PERM:
            case HttpURLConnection.HTTP_MOVED_TEMP:
            case HttpURLConnection.HTTP_SEE_OTHER:
            // HttpURLConnection has no constants for 307 and 308, so they are written as literals.
            case 307:
            case 308:
                return true;
            default:
                return false;
        }
    }

    public static HttpURLConnection openConnectionTo(Uri url) throws IOException {
        // A URL whose connection is not HTTP fails this cast with ClassCastException, which
        // doFetch reports as a failure.
        return (HttpURLConnection) new URL(url.toString()).openConnection();
    }

    public static String error(String template, Object... args) {
        // Formats with the device's default locale, which affects how numbers such as the response
        // code are printed.
        return String.format(Locale.getDefault(), template, args);
    }

    public CustomHttpUrlConnectionNetworkFetcher(ExecutorService executor) {
        this.executor = executor;
    }

    public CustomHttpUrlConnectionNetworkFetcher() {
        // With no executor given, downloads run on KHandlerThread's decode executor.
        this(KHandlerThread.getDecodeExecutor());
    }

    @Override
    public FetchState createFetchState(Consumer<EncodedImage> consumer, ProducerContext context) {
        return new FetchState(consumer, context);
    }

    @Override
    public void fetch(final FetchState fetchState, final NetworkFetcher.Callback callback) {

        // Captured before queuing so the task can be tied to when it was submitted, not when it
        // started.
        final long fetchSubmitTime = System.currentTimeMillis();
        final Future<?> future = executor.submit(new KRunnable() {
            @Override
            public boolean shouldRun() {
                return true;
            }
            @Override
            public void onResult(boolean success, Throwable throwable, long timeInMill, long timeDelay) {
                // Logs how long the download ran and how long it waited in the queue.
                KLog.debugFormatted("CustomHttpUrlConnectionNetworkFetcher", "KThreadPoolExecutor taskResult:  " +
                        "success=%s, costTime=%s ms, waitTime=%s ms, throwable=%s", success, timeInMill, timeDelay, throwable);
            }
            @Override
            public void run() {
                doFetch(fetchState, callback, fetchSubmitTime);
            }
        });
        fetchState.getContext().addCallbacks(new BaseProducerContextCallbacks() {
            @Override
            public void onCancellationRequested() {
                // cancel(false) succeeds only if the task has not started or finished, and never
                // interrupts a running download, so onCancellation is reported only for downloads
                // that never ran.
                if (future.cancel(false)) {
                    callback.onCancellation();
                }
            }
        });
    }

    public void doFetch(FetchState fetchState, NetworkFetcher.Callback callback, long fetchSubmitTime) {
        HttpURLConnection connection = null;
        InputStream is = null;
        try {
            // Allows five redirect hops before giving up.
            connection = openConnectionFollowingRedirects(fetchState.getUri(), 5, fetchSubmitTime);
            try {
                is = connection.getInputStream();
            } catch (IOException ioe) {
                /* we may have received an error from the remote server that contains
                 * a message body; if so, we will drain it to encourage connection reuse
                 */
                drainAndClose(connection.getErrorStream());
            }
            // The stream is closed in the finally block right after this returns, so the callback
            // must read it before returning.
            callback.onResponse(is, -1 /* unknown length */);
        } catch (Exception e) {
            callback.onFailure(e);
        } finally {
            // Runs on success and failure alike; closeQuietly accepts null and swallows close
            // errors.
            closeQuietly(is);
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public final HttpURLConnection openConnectionFollowingRedirects(Uri url, int maxRedirects, long fetchSubmitTime)
            throws IOException {
        HttpURLConnection connection = openConnectionTo(url);
        connection.setConnectTimeout(5 * 1000);
        connection.setReadTimeout(10 * 1000);
        // getResponseCode sends the request and blocks until the status line arrives, bounded by
        // the timeouts above.
        final int responseCode = connection.getResponseCode();
        if (isHttpSuccess(responseCode)) {
            return connection;
        }
        if (isHttpRedirect(responseCode)) {
            final String nextUrlString = connection.getHeaderField("Location");
            // Each hop's connection is released before the next is opened, so at most one is open
            // at a time.
            connection.disconnect();
            final Uri nextUrl = (nextUrlString == null) ? null : Uri.parse(nextUrlString);
            String originalUri = url.getScheme();
            if (maxRedirects <= 0 || nextUrl == null || nextUrl.getScheme().equals(originalUri)) {
                throw new IOException(
                        maxRedirects == 0 ? error("URL %s follows too many redirects", url.toString()) :
                                error("URL %s returned %d without a valid redirect", url.toString(), responseCode));
            }
            // Recurses with one hop fewer: starting at 5, the budget falls to 0 after five
            // redirects and the next redirect throws.
            return openConnectionFollowingRedirects(nextUrl, maxRedirects - 1, fetchSubmitTime);
        }
        // Any status that is neither 2xx nor a redirect is released and reported as an IOException
        // with the code.
        connection.disconnect();
        throw new IOException(String.format("Image URL %s returned HTTP code %d", url.toString(), responseCode));
    }

    public final void drainAndClose(InputStream stream) {
        // Reads and discards 32 KB at a time until end of stream; read errors end the drain
        // silently and the stream is closed either way.
        final byte[] buffer = new byte[32768 /* 32K */];
        try {
            while (true) {
                int n = stream.read(buffer, 0, buffer.length);
                if (n == -1) {
                    break;
                }
            }
        } catch (IOException ioe) { /* ignore */ } finally {
            closeQuietly(stream);
        }
    }

    public final void closeQuietly(InputStream is) {
        try {
            if (is != null) {
                is.close();
            }
        } catch (Exception ignored) { /* ignore */ }
    }
}
