package com.duowan.ark.http;

import com.dornezo.mtp.api.MTPApi;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Disk cache of the http functions: one file per cache key under the cache dir (the app's cache
 * dir when none is given), and the shared executor that reads it.
 */
public class HttpFunctionEntry {
    public static final Executor executor = Executors.newSingleThreadExecutor();

    public static File cacheFile(String cacheDir, String cacheKey) {
        File dir;
        if (cacheDir != null) {
            dir = new File(cacheDir);
        } else if (MTPApi.contextApi.getApplication() != null) {
            dir = new File(MTPApi.contextApi.getApplication().getCacheDir(), "http_function");
        } else {
            dir = new File(System.getProperty("java.io.tmpdir"), "http_function");
        }
        return new File(dir, Integer.toHexString(cacheKey.hashCode()) + "_" + cacheKey.length());
    }

    /**
     * Null when there is no key, no file or the file can't be read.
     */
    public static synchronized Cache.Entry readCache(String cacheDir, String cacheKey) {
        if (cacheKey == null) {
            return null;
        }
        File file = cacheFile(cacheDir, cacheKey);
        if (!file.isFile()) {
            return null;
        }
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            Cache.Entry entry = new Cache.Entry();
            entry.ttl = in.readLong();
            entry.softTtl = in.readLong();
            entry.mExpired = in.readLong();
            entry.mRefreshTimeout = in.readLong();
            entry.data = new byte[in.readInt()];
            in.readFully(entry.data);
            return entry;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * A null entry removes the cached one.
     */
    public static synchronized void writeCache(String cacheDir, String cacheKey, Cache.Entry entry) {
        if (cacheKey == null) {
            return;
        }
        File file = cacheFile(cacheDir, cacheKey);
        if (entry == null || entry.data == null) {
            file.delete();
            return;
        }
        file.getParentFile().mkdirs();
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            out.writeLong(entry.ttl);
            out.writeLong(entry.softTtl);
            out.writeLong(entry.mExpired);
            out.writeLong(entry.mRefreshTimeout);
            out.writeInt(entry.data.length);
            out.write(entry.data);
        } catch (IOException e) {
            file.delete();
        }
    }

    public static void updateCache(String cacheDir, String cacheKey, Cache.Entry entry) {
        writeCache(cacheDir, cacheKey, entry);
    }
}
