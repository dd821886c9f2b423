package com.aspsine.multithreaddownload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.aspsine.multithreaddownload.config.DownloadConfiguration;
import com.aspsine.multithreaddownload.config.connect.ConnectManager;
import com.aspsine.multithreaddownload.config.connect.ConnectResult;
import com.aspsine.multithreaddownload.speedlimit.SpeedLimitManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the aspsine multithreaddownload library (not served), under the one-letter names
 * the app calls. A task asks the app's ConnectManager for the length; when the server serves
 * ranges the file is fetched in parts by several threads into one file, else in one piece. The
 * MD5 is checked when given. Events reach the task's CallBack on the main thread.
 */
public class DownloadManager {
    private static DownloadManager instance;

    private final Map<String, Task> tasks = new ConcurrentHashMap<>();
    private final Map<String, DownloadInfo> infos = new ConcurrentHashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private DownloadConfiguration config;

    /** The instance. */
    public static synchronized DownloadManager k() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    /** Set-up. */
    public void l(Context context, DownloadConfiguration config) {
        this.config = config;
    }

    /** Starts (or resumes) the task under the tag. */
    public void h(DownloadRequest request, String tag, CallBack callBack) {
        Task running = tasks.get(tag);
        if (running != null && !running.stopped) {
            return;
        }
        Task task = new Task(request, tag, callBack);
        tasks.put(tag, task);
        task.future = pool.submit(task);
    }

    /** Cancel. */
    public void c(String tag) {
        Task task = tasks.get(tag);
        if (task != null) {
            task.stop(true);
        }
    }

    /** Cancel all. */
    public void d() {
        for (Task task : new ArrayList<>(tasks.values())) {
            task.stop(true);
        }
    }

    /** The task's state, or null. */
    public DownloadInfo j(String tag) {
        return infos.get(tag);
    }

    /** Whether the task is running. */
    public boolean m(String tag) {
        Task task = tasks.get(tag);
        return task != null && !task.stopped;
    }

    /** Whether the task is known (running, paused or done). */
    public boolean i(String tag) {
        return infos.containsKey(tag);
    }

    /** Pause. */
    public void n(String tag) {
        Task task = tasks.get(tag);
        if (task != null) {
            task.stop(false);
        }
    }

    /** Pause all. */
    public void o() {
        for (Task task : new ArrayList<>(tasks.values())) {
            task.stop(false);
        }
    }

    public void p(long bytesPerSecond) {
        SpeedLimitManager.a().setGlobal(bytesPerSecond);
    }

    public void q(String tag, long bytesPerSecond) {
        SpeedLimitManager.a().setTask(tag, bytesPerSecond);
    }

    public void r() {
        SpeedLimitManager.a().setGlobal(0);
    }

    public void s(String tag) {
        SpeedLimitManager.a().setTask(tag, 0);
    }

    private void log(String text) {
        if (config != null && config.logger != null && config.debug) {
            config.logger.d(text);
        }
    }

    private final class Task implements Runnable {
        final DownloadRequest request;
        final String tag;
        final CallBack callBack;
        final AtomicLong finished = new AtomicLong();
        volatile boolean stopped;
        volatile boolean canceled;
        Future<?> future;

        Task(DownloadRequest request, String tag, CallBack callBack) {
            this.request = request;
            this.tag = tag;
            this.callBack = callBack;
        }

        void stop(boolean cancel) {
            canceled = cancel;
            stopped = true;
            if (future != null && future.isDone()) {
                finish();
            }
        }

        private File file() {
            return new File(request.folder, request.name);
        }

        /** A stopped task reports paused or canceled once its threads have left. */
        private void finish() {
            if (tasks.remove(tag, this)) {
                if (canceled) {
                    infos.remove(tag);
                    file().delete();
                    main.post(callBack::a);
                } else {
                    main.post(callBack::b);
                }
            }
        }

        @Override
        public void run() {
            ConnectManager connect = config.connectManager;
            main.post(callBack::onConnecting);
            Map<String, String> probe = new HashMap<>();
            probe.put("Range", "bytes=0-");
            ConnectResult result = connect.b(request.url, probe);
            if (!result.ok()) {
                fail(new DownloadException(DownloadException.CONNECT, result.error, result.exception));
                return;
            }
            String url = result.redirectUrl != null ? result.redirectUrl : request.url;
            long length = result.length;
            main.post(() -> callBack.e(length, result.acceptRanges));
            DownloadInfo info = new DownloadInfo();
            info.length = length;
            infos.put(tag, info);
            File file = file();
            try {
                request.folder.mkdirs();
                if (request.clearOld) {
                    file.delete();
                }
                main.post(callBack::d);
                boolean ranged = result.acceptRanges && length > 0;
                int parts = ranged ? Math.max(1, config.threadNum) : 1;
                List<Future<?>> threads = new ArrayList<>();
                try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
                    if (ranged) {
                        out.setLength(length);
                    }
                }
                long step = ranged ? (length + parts - 1) / parts : length;
                for (int p = 0; p < parts; p++) {
                    long start = p * step;
                    long end = ranged ? Math.min(length, start + step) - 1 : -1;
                    threads.add(pool.submit(() -> {
                        part(connect, url, file, start, end, ranged, info);
                        return null;
                    }));
                }
                for (Future<?> thread : threads) {
                    thread.get();
                }
                if (stopped) {
                    finish();
                    return;
                }
                if (request.md5 != null && !request.md5.isEmpty() && !request.md5.equalsIgnoreCase(md5(file))) {
                    fail(new DownloadException(DownloadException.MD5, "md5 mismatch"));
                    return;
                }
                tasks.remove(tag, this);
                main.post(callBack::g);
            } catch (Exception e) {
                Throwable cause = e instanceof java.util.concurrent.ExecutionException ? e.getCause() : e;
                fail(new DownloadException(DownloadException.DOWNLOAD, String.valueOf(cause.getMessage()), cause));
            }
        }

        private void part(ConnectManager connect, String url, File file, long start, long end, boolean ranged,
                          DownloadInfo info) throws IOException {
            Map<String, String> headers = new HashMap<>();
            if (ranged) {
                headers.put("Range", "bytes=" + start + "-" + end);
            }
            InputStream in = connect.a(url, !ranged, headers);
            try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
                out.seek(start);
                byte[] buffer = new byte[8192];
                long windowStart = System.currentTimeMillis();
                long windowBytes = 0;
                for (int n; !stopped && (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    long done = finished.addAndGet(n);
                    info.finished = done;
                    long total = info.length > 0 ? info.length : done;
                    main.post(() -> callBack.onProgress(done, total, total <= 0 ? 0f : done * 100f / total));
                    long limit = SpeedLimitManager.a().c(tag);
                    windowBytes += n;
                    if (limit > 0) {
                        long due = windowStart + windowBytes * 1000 / limit - System.currentTimeMillis();
                        if (due > 0) {
                            try {
                                Thread.sleep(due);
                            } catch (InterruptedException e) {
                                Thread.currentThread().interrupt();
                                return;
                            }
                        }
                    }
                }
            } finally {
                connect.c(in);
            }
            log("part " + start + "-" + end + " of " + tag + " done");
        }

        private void fail(DownloadException e) {
            tasks.remove(tag, this);
            main.post(() -> callBack.f(e));
        }
    }

    private static String md5(File file) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                digest.update(buffer, 0, n);
            }
        }
        return String.format("%032x", new BigInteger(1, digest.digest()));
    }
}
