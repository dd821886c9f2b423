package com.tencent.halley.downloader;

import android.os.Handler;
import android.os.Looper;

import com.tencent.halley.common.HalleyException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Future;

/**
 * Stand-in for the Tencent Halley SDK's task (see Downloader): one HTTP fetch into a file, resumed
 * from what the file already holds, with an optional speed limit in bytes per second.
 */
public class DownloaderTask implements Runnable {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Downloader downloader;
    private final String url;
    final File file;
    private final DownloaderTaskListener listener;
    private Object tag;
    private volatile long received;
    private volatile long total;
    private volatile boolean running;
    private volatile boolean completed;
    private volatile boolean stopped;
    private volatile int speedLimit;
    private int failCode;
    private String failInfo = "";
    private Future<?> future;

    DownloaderTask(Downloader downloader, String url, File file, DownloaderTaskListener listener) {
        this.downloader = downloader;
        this.url = url;
        this.file = file;
        this.listener = listener;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public boolean isCompleted() {
        return completed;
    }

    public boolean isRunning() {
        return running;
    }

    public long getReceivedLength() {
        return received;
    }

    public long getTotalLength() {
        return total;
    }

    public int getFailCode() {
        return failCode;
    }

    public String getFailInfo() {
        return failInfo;
    }

    public void setTaskSpeedLimit(int bytesPerSecond) {
        speedLimit = bytesPerSecond;
    }

    public synchronized void resume() throws HalleyException {
        if (completed) {
            throw new HalleyException("task completed");
        }
        if (running) {
            return;
        }
        running = true;
        stopped = false;
        MAIN.post(() -> listener.onTaskPendingMainloop(this));
        future = downloader.pool.submit(this);
    }

    public void pause() {
        if (running) {
            stopped = true;
        }
    }

    void stop() {
        stopped = true;
        if (future != null) {
            future.cancel(true);
        }
    }

    @Override
    public void run() {
        listener.onTaskStartedSubloop(this);
        MAIN.post(() -> listener.onTaskStartedMainloop(this));
        try {
            file.getParentFile().mkdirs();
            long start = file.isFile() ? file.length() : 0;
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            if (start > 0) {
                connection.setRequestProperty("Range", "bytes=" + start + "-");
            }
            int code = connection.getResponseCode();
            if (code != 200 && code != 206) {
                throw new IOException("http " + code);
            }
            if (code == 200) {
                start = 0;
            }
            received = start;
            total = start + connection.getContentLengthLong();
            listener.onTaskDetectedSubloop(this);
            MAIN.post(() -> listener.onTaskDetectedMainloop(this));
            long windowStart = System.currentTimeMillis();
            long windowBytes = 0;
            try (InputStream in = connection.getInputStream(); RandomAccessFile out = new RandomAccessFile(file, "rw")) {
                out.setLength(start);
                out.seek(start);
                byte[] buffer = new byte[8192];
                for (int n; !stopped && (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    received += n;
                    windowBytes += n;
                    listener.onTaskReceivedSubloop(this);
                    MAIN.post(() -> listener.onTaskReceivedMainloop(this));
                    if (speedLimit > 0) {
                        long due = windowStart + windowBytes * 1000 / speedLimit - System.currentTimeMillis();
                        if (due > 0) {
                            Thread.sleep(due);
                        }
                    }
                }
            }
            running = false;
            if (stopped) {
                listener.onTaskPausedSubloop(this);
                MAIN.post(() -> listener.onTaskPausedMainloop(this));
                return;
            }
            completed = true;
            listener.onTaskCompletedSubloop(this);
            MAIN.post(() -> listener.onTaskCompletedMainloop(this));
        } catch (InterruptedException e) {
            running = false;
        } catch (Exception e) {
            running = false;
            failCode = -1;
            failInfo = String.valueOf(e);
            listener.onTaskFailedSubloop(this);
            MAIN.post(() -> listener.onTaskFailedMainloop(this));
        }
    }
}
