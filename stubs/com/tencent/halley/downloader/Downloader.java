package com.tencent.halley.downloader;

import com.tencent.halley.common.HalleyException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the Tencent Halley SDK's downloader (not served; the two dispatch classes in the
 * tree are its internals and stay out): tasks fetch their URL over HTTP into a file, resume a
 * paused file with a byte range, and report through DownloaderTaskListener. Finished tasks are
 * kept as history when asked to.
 */
public class Downloader {
    private final List<DownloaderTask> tasks = new CopyOnWriteArrayList<>();
    private final List<HistoryTask> history = new CopyOnWriteArrayList<>();
    final ExecutorService pool = Executors.newCachedThreadPool();
    private boolean saveHistory;

    public void setSaveHistoryTasks(boolean save) {
        saveHistory = save;
    }

    public DownloaderTask createNewTask(String url, String dir, String name, DownloaderTaskListener listener)
            throws HalleyException {
        if (url == null || url.isEmpty()) {
            throw new HalleyException("no url");
        }
        return new DownloaderTask(this, url, new File(dir, name), listener);
    }

    public void addNewTask(DownloaderTask task) throws HalleyException {
        if (tasks.contains(task)) {
            throw new HalleyException("task already added");
        }
        tasks.add(task);
        task.resume();
    }

    public List<DownloaderTask> getAllTasks() {
        return new ArrayList<>(tasks);
    }

    public List<HistoryTask> getHistoryTasks() {
        return new ArrayList<>(history);
    }

    /** Removes the task (stopping it); deleteFile also removes what it fetched. */
    public void deleteTask(DownloaderTask task, boolean deleteFile) {
        if (tasks.remove(task)) {
            if (task.isCompleted() && saveHistory) {
                history.add(new HistoryTask(String.valueOf(task.getTag())));
            }
            task.stop();
            if (deleteFile) {
                task.file.delete();
            }
        }
    }

    /** Pauses every running task. */
    public void pauseTasks(boolean running, boolean waiting) {
        for (DownloaderTask task : tasks) {
            task.pause();
        }
    }
}
