package com.aspsine.multithreaddownload;

import java.io.File;

/**
 * Stand-in for the multithreaddownload library's request (see DownloadManager), built through the
 * one-letter builder names the app calls.
 */
public class DownloadRequest {
    public static final int PRIORITY_LOW = 0;
    public static final int PRIORITY_NORMAL = 1;
    public static final int PRIORITY_HIGH = 2;

    final String url;
    final File folder;
    final String name;
    final boolean clearOld;
    final String md5;
    final int priority;

    private DownloadRequest(Builder b) {
        url = b.url;
        folder = b.folder;
        name = b.name;
        clearOld = b.clearOld;
        md5 = b.md5;
        priority = b.priority;
    }

    /** The folder. */
    public File b() {
        return folder;
    }

    /** The file name. */
    public CharSequence e() {
        return name;
    }

    /** The URL. */
    public String f() {
        return url;
    }

    public static class Builder {
        private String url;
        private File folder;
        private String name;
        private boolean clearOld;
        private String md5;
        private int priority = PRIORITY_NORMAL;

        /** The build. */
        public DownloadRequest a() {
            return new DownloadRequest(this);
        }

        /** The file's expected MD5 (hex), checked when the download ends; empty skips the check. */
        public Builder b(String md5) {
            this.md5 = md5;
            return this;
        }

        /** The folder the file goes to. */
        public Builder c(File folder) {
            this.folder = folder;
            return this;
        }

        /** Whether an old file of the same name is deleted first. */
        public Builder d(boolean clearOld) {
            this.clearOld = clearOld;
            return this;
        }

        /** High priority. */
        public Builder e() {
            priority = PRIORITY_HIGH;
            return this;
        }

        /** Low priority. */
        public Builder f() {
            priority = PRIORITY_LOW;
            return this;
        }

        /** Normal priority. */
        public Builder g() {
            priority = PRIORITY_NORMAL;
            return this;
        }

        /** The file name. */
        public Builder h(String name) {
            this.name = name;
            return this;
        }

        /** The URL. */
        public Builder i(String url) {
            this.url = url;
            return this;
        }
    }
}
