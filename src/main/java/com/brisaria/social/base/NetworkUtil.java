/*
 * Performs HTTP GET requests on a new background thread per request and reports the outcome
 * through CallBack. HttpsThread.run takes one of two paths by its type field. Type 5 downloads raw
 * bytes via httpURLConnectionGet, which follows 302 redirects itself. Any other type reads an
 * HTTPS response as text. download chains two threads so that a failed byte download can be
 * repeated against a backup URL, and every callback runs on a worker thread, not on the thread
 * that started the request.
 */
package com.brisaria.social.base;

import com.dornezo.mtp.api.MTPApi;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class NetworkUtil {
    /**
     * Log tag for every log call in this file, read through getTag.
     */
    public static String tag = "SocialSDK";

    /**
     * Receives the result of one request: onBytes for type 5 downloads, onSuccess for text bodies,
     * and onFailed with an errorCode text or an exception message, which may be null when the
     * exception carries none.
     */
    public interface CallBack {
        void onBytes(byte[] bytes);

        void onFailed(String message);

        void onSuccess(String result);
    }

    public static class HttpsThread extends Thread {
        public CallBack callBack;
        public String url;
        /**
         * 5 selects the byte download; every other value selects the text read in run.
         */
        public int type;

        public HttpsThread(CallBack callBack, String url, int type) {
            this.callBack = callBack;
            this.url = url;
            this.type = type;
        }

        /**
         * Follows 302 only, by recursion with no hop limit; other codes of 300 and above throw
         * after logging.
         */
        public static byte[] httpURLConnectionGet(String url) throws IOException {
            HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
            if (httpURLConnection == null) {
                MTPApi.logApi.info(NetworkUtil.getTag(), "open connection failed.");
            }
            // getResponseCode performs the request, so a connection or I/O failure surfaces here
            // as an IOException thrown to the caller.
            int responseCode = httpURLConnection.getResponseCode();
            if (responseCode >= 300) {
                if (responseCode == 302) {
                    String location = httpURLConnection.getHeaderField("Location");
                    // A 302 with a missing or empty Location falls through to the error path
                    // below.
                    if (location != null && location.length() > 0) {
                        MTPApi.logApi.info(NetworkUtil.getTag(), "302:" + location);
                        return httpURLConnectionGet(location);
                    }
                }
                httpURLConnection.disconnect();
                MTPApi.logApi.warn(NetworkUtil.getTag(), "[httpURLConnectionGet " + responseCode + "]");
                throw new IOException("errorCode:" + responseCode);
            }
            // Only codes below 300 reach this point, and the whole body is buffered in memory.
            byte[] bytes = readBytes(httpURLConnection.getInputStream());
            httpURLConnection.disconnect();
            return bytes;
        }

        /**
         * Reads in 1024-byte chunks until read returns -1, then closes both streams.
         */
        public static byte[] readBytes(InputStream inputStream) throws IOException {
            byte[] buffer = new byte[1024];
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            while (true) {
                int read = inputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                outputStream.write(buffer, 0, read);
            }
            byte[] bytes = outputStream.toByteArray();
            outputStream.close();
            inputStream.close();
            return bytes;
        }

        @Override
        public void run() {
            // 类型5：以字节形式下载，其余类型按文本读取HTTPS响应
            if (this.type == 5) {
                try {
                    this.callBack.onBytes(httpURLConnectionGet(this.url));
                    return;
                } catch (Exception e) {
                    this.callBack.onFailed(e.getMessage());
                    MTPApi.logApi.error(NetworkUtil.getTag(), e.getMessage());
                    return;
                }
            }
            try {
                // The cast fails for a non-https URL; that ClassCastException is caught below and
                // reported through onFailed.
                HttpsURLConnection httpsURLConnection = (HttpsURLConnection) new URL(this.url).openConnection();
                httpsURLConnection.setAllowUserInteraction(false);
                // Here redirects are followed by the connection itself, unlike in
                // httpURLConnectionGet.
                httpsURLConnection.setInstanceFollowRedirects(true);
                httpsURLConnection.setRequestMethod("GET");
                httpsURLConnection.connect();
                int responseCode = httpsURLConnection.getResponseCode();
                // Only 200 counts as success; any other code, including other 2xx codes, goes to
                // onFailed.
                if (responseCode == 200) {
                    InputStream inputStream = httpsURLConnection.getInputStream();
                    // ISO-8859-1 maps each byte to exactly one char, so decoding cannot fail but
                    // multi-byte text arrives as one char per byte; the 8 is the reader's buffer
                    // size in chars.
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "iso-8859-1"), 8);
                    StringBuilder stringBuilder = new StringBuilder();
                    while (true) {
                        String readLine = bufferedReader.readLine();
                        if (readLine == null) {
                            break;
                        }
                        // Each line gets a trailing \n, so \r\n endings become \n and a body
                        // without a final newline gains one, e.g. "a\r\nb" yields "a\nb\n".
                        stringBuilder.append(readLine).append("\n");
                    }
                    inputStream.close();
                    String result = stringBuilder.toString();
                    if (this.callBack != null) {
                        this.callBack.onSuccess(result);
                    }
                } else {
                    // The body of a non-200 response is not read.
                    this.callBack.onFailed("errorCode:" + responseCode);
                }
            } catch (Exception e) {
                MTPApi.logApi.error(NetworkUtil.getTag(), e.getMessage());
                this.callBack.onFailed(e.getMessage());
            }
        }
    }

    public static String getTag() {
        return tag;
    }

    /**
     * Downloads as bytes, and on failure tries backupUrl once. The backup thread uses callBack
     * directly, so a second failure is not retried.
     */
    public static void download(final CallBack callBack, final String url, final String backupUrl) {
        // The first attempt uses a wrapper callback so that onFailed can start the backup request;
        // byte and text results pass straight through.
        new HttpsThread(new CallBack() {
            @Override
            public void onBytes(byte[] bytes) {
                callBack.onBytes(bytes);
            }

            @Override
            public void onFailed(String message) {
                // A null or empty backupUrl, as judged by SocialTool.isNullOrEmpty, ends the
                // download with the first failure message.
                if (SocialTool.isNullOrEmpty(backupUrl)) {
                    callBack.onFailed(message);
                } else {
                    MTPApi.logApi.info(NetworkUtil.getTag(), "download image fail:" + message);
                    MTPApi.logApi.info(NetworkUtil.getTag(), "start download backUp:" + backupUrl);
                    // The backup thread is started from the first thread's run, so its result
                    // arrives on this new thread.
                    new HttpsThread(callBack, backupUrl, 5).start();
                }
            }

            @Override
            public void onSuccess(String result) {
                callBack.onSuccess(result);
            }
        }, url, 5).start();
    }
}
