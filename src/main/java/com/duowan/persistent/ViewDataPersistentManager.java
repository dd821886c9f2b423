/*
 * Stores KBundle snapshots in a two-level LRU disk cache keyed by the MD5 of a string key, and
 * reads them back on one shared handler thread. restoreDataAsync posts runRestore, placing it at
 * the front of the queue when urgent. runRestore opens the cache if needed, looks up the key and
 * hands the bundle to a callback; on a miss it hands over a default bundle reused through weak
 * references. saveData stamps key, modify time and validity into the bundle, writes it and forgets
 * the weak default. The cache handle, the thread and the initialized flag are static and shared.
 */
package com.duowan.persistent;

import android.content.Context;
import android.os.Environment;

import com.torletra.applibrary.DSArkValue;
import com.torletra.applibrary.DSBaseApp;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.thread.KHandlerThread;
import com.duowan.persistent.Bundle.KBundle;
import com.duowan.persistent.lrucache.TwoLevelLruCache;
import com.raldavex.collections.MapEx;

import java.io.File;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

/**
 * 数据持久化中心
 */
public class ViewDataPersistentManager {
    /**
     * Application context, used only to locate the cache directory.
     */
    private Context context;
    /**
     * Maps each key to a WeakReference of its default bundle, so repeated misses get the same
     * object while it is still reachable.
     */
    private HashMap weakReferences = new HashMap();

    public interface GetKBundleCallBack {
        void onBundleLoaded(KBundle kBundle);
        void onMapLoaded(HashMap mapData);
    }

    // 线程，用来做文件读写
    private static KHandlerThread handlerThread = new KHandlerThread("ViewDataPersistentManager");

    /**
     * Ten minutes (600000 ms), stamped as the validity of default bundles.
     */
    private static final long defaultValidateDuration = TimeUnit.MINUTES.toMillis(10);

    /**
     * Stays null until openDiskCache succeeds; a failed open is retried on the next access.
     */
    private static TwoLevelLruCache diskCache;  // 磁盘缓存

    /**
     * Set once any instance is built; while it is false, runRestore answers with an empty bundle.
     */
    private static boolean initialized = false;


    ViewDataPersistentManager() {
        context = DSBaseApp.getApplication();
        initialized = true;
    }

    /**
     * The holder class is initialized on the first call, so the instance is created lazily and
     * once, under the JVM's class-initialization lock.
     */
    public static ViewDataPersistentManager getInstance() {
        return ViewDataPersistentHolder.instance;
    }

    private static class ViewDataPersistentHolder {
        private static final ViewDataPersistentManager instance = new ViewDataPersistentManager();
    }

    /**
     * Writes two lowercase hex digits per byte: masking with 0xff keeps negative bytes from
     * sign-extending, and single digits get a leading zero, e.g. 10 becomes "0a".
     */
    private String toHex(byte data[]) {
        StringBuilder sb = new StringBuilder();
        String temp;
        for (int i = 0; i < data.length; i++) {
            temp = Integer.toHexString(data[i] & 0xff);
            if (temp.length() == 1) {
                sb.append('0');
            }
            sb.append(temp);
        }
        return sb.toString();
    }


    /**
     * Synchronized on the manager; a null callback is skipped, otherwise the bundle is delivered
     * before the timing map.
     */
    private synchronized void notifyCallbacks(GetKBundleCallBack callbacks, HashMap map, KBundle kBundle) {
        if (callbacks != null) {
            callbacks.onBundleLoaded(kBundle);
            callbacks.onMapLoaded(map);
        }
    }

    private File getCacheFile(Context context, String dirName) {
        String cachePath;
        // External cache is used when storage is mounted or built in; otherwise the internal cache
        // directory is used.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
            cachePath = context.getExternalCacheDir().getPath();
        } else {
            cachePath = context.getCacheDir().getPath();
        }
        return new File(cachePath + File.separator + dirName);
    }

    /**
     * Two cases build a new default bundle: no entry yet, or an entry whose referent was
     * collected; either way the map ends up referencing the returned bundle.
     */
    private KBundle getBundle(String key) {
        KBundle kBundle;
        Reference ref = (WeakReference) MapEx.getOrDefault( weakReferences, key, null);
        if (ref == null) {
            kBundle = createBundle(key);
            ref = new WeakReference(kBundle);
            MapEx.put( weakReferences, key, ref);
        } else {
            kBundle = (KBundle) ref.get();
            if (kBundle == null) {
                kBundle = createBundle(key);
                MapEx.put( weakReferences, key, new WeakReference(kBundle));
            }
        }
        return kBundle;
    }

    private KBundle restoreBundle(String versionCode,boolean synchronously, HashMap map){
        KBundle kBundle = null;
        // An unopened cache is opened here; an asynchronous caller then gets a default bundle
        // without any disk read.
        if (diskCache ==null){
            openDiskCache();
            if(!synchronously){
                return getBundle(versionCode);
            }
        }
        String md5Key;
        try {
            md5Key = md5(versionCode);
            // The raw key and the timing map are passed along with the hashed key.
            kBundle = diskCache.getKBundle(md5Key, versionCode,map);
            if(map!=null && DSArkValue.isDebugMode()) {
                MapEx.put(map, "AfterLoaderDataFromLruCacheConsume",System.currentTimeMillis() -MapEx.getOrDefault(map,"Begin",(Long) 0L));
            }
            if (kBundle != null) {
                KLog.debugFormatted("ViewDataPersistentManager", "restoreDataAsync bingo %s", kBundle.getString("kpersistent_inner_key"));
            } else {
                // A miss falls back to the default bundle for this key.
                kBundle = getBundle(versionCode);
            }
        } catch (Exception e) {
            // Any failure is logged and null is returned to the caller.
            KLog.errorThrowable("ViewDataPersistentManager", "restoreDataAsync", e);
        }
        return kBundle;
    }

    /**
     * Hex MD5 of the key's bytes in the platform charset, 32 characters; if MD5 is unavailable,
     * the decimal hashCode is used instead.
     */
    private String md5(String key) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(key.getBytes());
            return toHex(messageDigest.digest());
        } catch (NoSuchAlgorithmException e) {
            return String.valueOf(key.hashCode());
        }
    }

    /**
     * Default metadata: a modify time of 0 and the ten-minute validity.
     */
    private KBundle createBundle(String key) {
        KBundle kBundle = new KBundle();
        fillBundle(kBundle, key, 0, defaultValidateDuration);
        return kBundle;
    }


    void openDiskCache() {
        // Returns at once if the cache is already open.
        if (diskCache != null) {
            return;
        }
        try {
            File file = getCacheFile(this.context, "k_cache");
            if (!file.exists()) {
                file.mkdirs();
            }

            // Opened with the app's version code and two fixed numeric arguments; an Exception or
            // NoClassDefFoundError is logged and leaves diskCache null.
            diskCache = TwoLevelLruCache.open(file, DSArkValue.getVersionCode(), 83886080L, 41943040L);
            KLog.infoFormatted("ViewDataPersistentManager", "getLruEntries %d,%d", diskCache.getLruEntries().size(), DSArkValue.getVersionCode());
        } catch (Exception e) {
            e.printStackTrace();
            KLog.errorThrowable("ViewDataPersistentManager", "openDiskCache ", e);
        } catch (NoClassDefFoundError e2) {
            KLog.errorThrowable("ViewDataPersistentManager", "openDiskCache ", e2);
        }
    }

    /**
     * Writes the three metadata entries that restore and save rely on; the inner key is logged on
     * a cache hit.
     */
    private void fillBundle(KBundle kBundle, String versionCode, long lastModifyTime, long validateDuration) {
        kBundle.putString("kpersistent_inner_key", versionCode);  // 这表示的是 versionCode
        kBundle.putLong("kpersistent_lastmodify_time_key", lastModifyTime);
        kBundle.putLong("kpersistent_validate_duration_key", validateDuration);
    }

    /**
     * Returns at once; in debug mode a timing map starting with a Begin timestamp travels with the
     * request and reaches the callback.
     */
    public void restoreDataAsync(final String versionCode,boolean urgent, final GetKBundleCallBack callbacks) {
        HashMap map;
        if (DSArkValue.isDebugMode()) {
            map = new HashMap();
            MapEx.put( map, "Begin", System.currentTimeMillis());
        } else {
            map = null;
        }
        KLog.debugFormatted("TestSaveData", "restoreDataAsync urgent %s,%s,%s",urgent, versionCode, callbacks);
        if (urgent) {
            // Copied into a final local because map is assigned in two branches and the anonymous
            // class needs a final capture.
            final HashMap asyncMap =map;
            // Urgent requests run ahead of saves and restores already queued.
            handlerThread.postAtFrontOfQueue2(new Runnable() {
                @Override
                public void run() {
                    ViewDataPersistentManager.this.runRestore(asyncMap, callbacks,versionCode);
                }
            });
        } else {
            final HashMap asyncMap =map;
            handlerThread.post2(new Runnable() {
                @Override
                public void run() {
                    ViewDataPersistentManager.this.runRestore(asyncMap, callbacks,versionCode);
                }
            });
        }
    }

    /**
     * Runs inside the posted task; each debug marker is the number of milliseconds since Begin.
     */
    private void runRestore(HashMap map,GetKBundleCallBack callbacks,String versionCode){
        if (map != null && DSArkValue.isDebugMode()) {
            MapEx.put(map,"PostRestoreThreadConsume", System.currentTimeMillis() - MapEx.getOrDefault( map, "Begin",0L ).longValue());
        }
        if (!initialized) {
            ArkUtils.logDebug("ViewDataPersistentManager", "not initial");
            // Without initialization the callback still fires, with an empty bundle that carries
            // no metadata.
            notifyCallbacks(callbacks,map, new KBundle());
            return;
        }

        if (map != null && DSArkValue.isDebugMode()) {
            MapEx.put(map,"BeforeGetDataConsume", System.currentTimeMillis() - MapEx.getOrDefault( map, "Begin",0L).longValue());
        }
        // Passing true forces the disk read now instead of returning a default bundle after
        // opening the cache.
        KBundle bundleData = restoreBundle(versionCode,true, map);
        if (map != null && DSArkValue.isDebugMode()) {
            MapEx.put( map, "AfterGetDataConsume", System.currentTimeMillis() - MapEx.getOrDefault( map, "Begin",0L).longValue());
        }
        KLog.debugFormatted("ViewDataPersistentManager","TestSaveData", "doCallBacks :%s,%s", versionCode, callbacks);
        notifyCallbacks(callbacks, map,bundleData);
    }

    /**
     * @param validateDuration  in ms
     */
    public void saveData(final KBundle bundle, final String versionCode,final long lastModifyTime, final long validateDuration) {
        // This is only logged; the save is still queued.
        if (!initialized) {
            ArkUtils.logDebug("ViewDataPersistentManager", "not initial");
        }
       // The caller's bundle is stamped and written later inside the posted task, after this
       // method has returned.
       handlerThread.post2( new Runnable() {
            @Override
            public void run() {
                KLog.debugFormatted("ViewDataPersistentManager", "TestSaveData versionCode: %s", versionCode);
                ViewDataPersistentManager.this.fillBundle(bundle, versionCode, lastModifyTime, validateDuration);
                // Same hashing as restore, so a save and a later restore with the same key meet in
                // the cache.
                String md5Key = ViewDataPersistentManager.this.md5(versionCode);
                if (ViewDataPersistentManager.diskCache==null){
                    ViewDataPersistentManager.this.openDiskCache();
                }
                try {
                    ViewDataPersistentManager.diskCache.put(md5Key, lastModifyTime, validateDuration,bundle);
                    // Forgets the default bundle for this key once real data is stored.
                    MapEx.remove(ViewDataPersistentManager.this.weakReferences,versionCode);
                } catch (NoClassDefFoundError e) {
                    KLog.errorThrowable("ViewDataPersistentManager", "saveData ", e);
                } catch (Exception e2) {
                    KLog.errorThrowable("ViewDataPersistentManager", "saveData ", e2);
                }
            }
        });
    }

}
