package com.duowan.ark.downloader;

import java.io.File;

public class DownLoader {

    /**
     * Callbacks run on the background thread inside doInBackground, not on the UI thread.
     */
    public interface DownLoaderListener {

        void onProgress(int completedSize, int totalSize);

        void onFailure(int code, File file);

        void onSuccess(File file);

    }
}
