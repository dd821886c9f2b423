/*
 * Provides the download library's ConnectManager with network access through OkHttp, using one
 * shared client. b() sends a HEAD request and reports the content length, whether the server
 * answered with partial content, and any redirected final URL; a() performs the GET and hands back
 * the body stream; c() closes a stream quietly. Both requests copy the caller's header map as
 * given. I/O and number-format failures in b() are returned inside a ConnectResult, while a()
 * throws.
 */
package com.dornezo.kkk.services.downloadservice.downloader;

import android.text.TextUtils;

import com.aspsine.multithreaddownload.config.connect.ConnectManager;
import com.aspsine.multithreaddownload.config.connect.ConnectResult;
import com.raldavex.number.NumberEx;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * {@link ConnectManager}的一个实现，使用Okhttp实现网络层
 */
public class OkHttpConnectManager implements ConnectManager {

    /**
     * Built once for each manager by createClient and reused for every request.
     */
    public OkHttpClient okHttpClient;

    public OkHttpConnectManager() {
        okHttpClient = createClient();
    }

    /**
     * Runs a blocking GET with the given headers and returns the body's byte stream. On success
     * the Response is left open, so closing the returned stream, as c() does, is what releases the
     * connection.
     */
    @Override
    public InputStream a(String url, Boolean isChunked, Map headers) throws IOException {
        Headers.Builder builder = new Headers.Builder();
        // headers must be non-null and hold String keys and values; other types fail the casts
        // with ClassCastException.
        for (Object o : headers.entrySet()) {
            Map.Entry header = (Map.Entry) o;
            builder.add((String) header.getKey(), (String) header.getValue());
        }

        Request request = new Request.Builder()
                .url(url)
                .get()
                .headers(builder.build())
                .build();

        Call call = okHttpClient.newCall(request);
        Response response = call.execute();

        // Any status outside 200–299 closes the response before throwing.
        if (!response.isSuccessful()) {
            response.close();
            throw new IllegalStateException("download fail with error response code " + response.code());
        }

        ResponseBody body = response.body();
        // A null body also closes the response before throwing. Both failures surface as
        // IllegalStateException rather than IOException.
        if (body == null) {
            response.close();
            throw new IllegalStateException("download fail with body null !");
        }

        return response.body().byteStream();
    }

    /**
     * Probes the URL with a HEAD request. Each return path yields a new ConnectResult, built from
     * a message or an exception when the request fails.
     */
    @Override
    public ConnectResult b(String url, Map headers) {
        Headers.Builder builder = new Headers.Builder();
        for (Object o : headers.entrySet()) {
            Map.Entry header = (Map.Entry) o;
            builder.add((String) header.getKey(), (String) header.getValue());
        }

        Request request = new Request.Builder()
                .url(url)
                .head()
                .headers(builder.build())
                .build();

        try {
            Call call = okHttpClient.newCall(request);
            Response response = call.execute();

            int responseCode = response.code();

            // Only 200 and 206 count, so a 204, though successful to OkHttp, is reported here as a
            // failure.
            if (responseCode != 200 && responseCode != 206) {
                return new ConnectResult("connect fail with error response code " + responseCode);
            }

            String contentLength = response.header("Content-Length");
            //缺少 Content-Length 时按 0 处理
            if (contentLength == null) {
                contentLength = "0";
            }

            String finalUrl = response.request().url().url().toString();
            // A 206 answer is flagged true. The final URL is passed only when it differs from the
            // requested one, since OkHttp follows redirects by default; otherwise null is passed.
            // For a non-numeric Content-Length, 0L is supplied as the default.
            return new ConnectResult(NumberEx.parseLongOrDefault(contentLength, 0L), responseCode == 206, TextUtils.equals(url, finalUrl) ? null : finalUrl);
        } catch (IOException e) {
            // I/O failures, including timeouts, are returned rather than thrown.
            return new ConnectResult(e);
        } catch (NumberFormatException e) {
            return new ConnectResult(e);
        }
    }

    /**
     * Tolerates null and swallows the IOException from close, so closing never fails the caller.
     */
    @Override
    public void c(InputStream inputStream) {
        if (inputStream == null) {
            return;
        }

        try {
            inputStream.close();
        } catch (IOException ignore) {
        }
    }

    /**
     * Only the connect and read timeouts are customised; everything else, including redirect
     * following, keeps OkHttp's defaults.
     */
    public final OkHttpClient createClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        return builder.connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .build();
    }
}
