/*
 * Saves a successful response body to the public file field and reports either the saved file or a
 * FailReason. Saving runs on a background thread through KHandlerThread, so file must be set
 * before the response arrives.
 */
package com.duowan.ark.http;

import com.duowan.ark.util.thread.KHandlerThread;
import com.dornezo.mtp.utils.IOUtils;

import java.io.File;
import java.util.Map;

public abstract class FileEasyHandler implements HttpClient.HttpHandler {
    public File file;

    @Override
    public void onHttpSuccess(int httpStatusCode, Map headers, final byte[] body) {
        // Because the save runs here, onSuccess and onFailure(FileStore) are called on the
        // background thread, not on the thread that delivered the response.
        KHandlerThread.executeOnBackground(new Runnable() {
            @Override
            public void run() {
                runSave(FileEasyHandler.this, body);
            }
        });
    }

    public static void runSave(FileEasyHandler handler, byte[] body) {
        handler.saveBytes(body);
    }

    @Override
    public void onHttpFailure(int httpStatusCode, Map headers, byte[] body,
                              Exception ex) {
        onFailure(FailReason.Http);
    }

    /**
     * Final, so subclasses can only react through onSuccess and onFailure; the boolean from
     * IOUtils.writeBytes picks which one runs.
     */
    public final void saveBytes(byte[] body) {

        if (IOUtils.writeBytes(file, body)) {
            onSuccess(file);
        } else {
            onFailure(FailReason.FileStore);
        }
    }

    public abstract void onSuccess(File file);

    public abstract void onFailure(FailReason reason);

    /**
     * Each reason carries a lowercase label in name, separate from the constant's own name.
     */
    public enum FailReason {
        Http("http"),
        FileStore("file_store");
        public final String name;

        FailReason(String name) {
            this.name = name;
        }
    }
}
