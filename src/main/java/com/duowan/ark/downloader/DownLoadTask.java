/*
 * Downloads one URL into targetFile on an AsyncTask background thread and reports through the
 * listener. doInBackground takes the URL as its first parameter, sends a GET with the configured
 * timeouts, and streams the body in 4096-byte chunks. Callers must set targetFile, listener and
 * both timeouts before execute, and listener calls arrive on the background thread. Outcomes go to
 * onFailure or onSuccess, and a normal return gives back the URL.
 */
package com.duowan.ark.downloader;

import android.os.AsyncTask;

import com.duowan.ark.util.KLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownLoadTask extends AsyncTask<String, Integer, String> {

    private static final String TAG = "DownLoadTask";

    public File targetFile;
    public DownLoader.DownLoaderListener listener;

    public int readTimeout;
    public int connectTimeout;

    @Override
    public String doInBackground(String... params) {
        // Reports -1, -1 before connecting, since the size is not yet known.
        listener.onProgress(-1, -1);
        HttpURLConnection connection = null;
        FileOutputStream fos = null;
        InputStream in = null;
        // Stays -1 when failure happens before a status is read, so connection errors reach
        // onFailure with -1.
        int code = -1;
        try {
            URL url = new URL(params[0]);
            connection = (HttpURLConnection) url.openConnection();
            connection.setDoOutput(false);
            connection.setDoInput(true);
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(connectTimeout);
            connection.setReadTimeout(readTimeout);

            connection.connect();
            code = connection.getResponseCode();
            // Any status other than 200 counts as failure, including other 2xx codes; the finally
            // block still disconnects.
            if (HttpURLConnection.HTTP_OK != code) {
                KLog.error(TAG, "connect failed code " + code);
                listener.onFailure(code, targetFile);
                return params[0];
            }

            // Can be -1 when the server sends no length, and then no progress is reported.
            int fileSize = connection.getContentLength();
            in = connection.getInputStream();
            fos = new FileOutputStream(targetFile);
            byte[] buf = new byte[4096];
            int bytes;
            int got = 0;
            while ((bytes = in.read(buf)) != -1) {
                // Checked once per read; throwing sends cancellation through the catch path, so
                // onFailure and cleanup both run.
                if (isCancelled()) {
                    throw new Exception("down load canceled");
                }
                fos.write(buf, 0, bytes);
                // For example, with a 10000-byte file and full reads, progress goes 4096, 8192 and
                // 10000 against a total of 10000.
                if (fileSize > 0) {
                    got += bytes;
                    listener.onProgress(got, fileSize);
                }
            }
        } catch (Throwable e) {//可能是IOException,UnknownHostException,SocketException
            KLog.error(TAG, "connect exception " + e.toString());
            listener.onFailure(code, targetFile);
            return params[0];
        } finally {
            // Each resource is closed in its own try, so one failing close does not skip the
            // others.
            if (null != fos) {
                try {
                    fos.close();
                } catch (IOException e) {
                    KLog.error(TAG, "file output stream close exception " + e.toString());
                }
            }
            if (null != in) {
                try {
                    in.close();
                } catch (IOException e) {
                    KLog.error(TAG, "input stream connect exception " + e.toString());
                }
            }
            if (null != connection) {
                connection.disconnect();
            }
        }
        // Reached only after the whole body is written and every resource is closed.
        listener.onSuccess(targetFile);
        return params[0];
    }
}
