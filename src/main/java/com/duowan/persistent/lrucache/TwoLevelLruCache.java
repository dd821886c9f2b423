/*
 * Keeps KBundle values under string keys in two levels: weakly referenced in-memory values on top
 * of one data file per key in a directory, each entry valid only while the current time is within
 * its activeDuration of lastModified. An append-only journal named "reference" records CLEAN,
 * DIRTY, REMOVE and READ lines; open replays it through readJournal and processJournalLine, then
 * processEntries drops expired or half-written entries and preloads values while memory allows.
 * put and edit register an Editor under the cache lock and post the marshalling, file write and
 * commit to the shared executor thread, where completeEdit renames the temp file and logs the
 * result. getKBundle serves the memory value or reloads it from disk with loadBundle. size and
 * memorySize are held to maxSize and maxMemorySize by trimToSize and trimMemory, which the cleanup
 * runnables run on the executor while holding the cache lock.
 */
package com.duowan.persistent.lrucache;

import android.os.Parcel;
import android.util.Log;

import com.torletra.applibrary.DSArkValue;
import com.torletra.applibrary.DSBaseApp;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.thread.KHandlerThread;
import com.duowan.persistent.Bundle.KBundle;
import com.raldavex.collections.MapEx;
import com.raldavex.collections.SetEx;
import com.raldavex.number.NumberEx;
import com.dornezo.mtp.utils.Config;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/*
 TwoLevelLruCache ：二级缓存策略，基于LRU算法：第二级缓存基于LRU算法，第一级缓存是当第二级缓存的值被读取到的时候，如果第一级缓存当前的能力没有达到最大，则把这个值放到第一级缓存
 TwoLevelLruCache只会存储有时间限制的值，一旦值过期，TwoLevelLruCache认为他已经不存在

 TwoLevelLruCache支持的值类型为KBundle

 本工具保存到磁盘是在后台线程执行，但是操作内存是在上层线程执行，可能存在临时读不到内容

 持久化结构

 reference:
 libcore.io.TwoLevelLruCache
 1
 appVersion

 CLEAN key lastModified active length
 ...
 */
public class TwoLevelLruCache {
    /** 存放索引的文件 */
    public File journalFile;

    /**
     * Temporary journal that rebuildJournal writes in full before renaming it over the real
     * journal; processEntries deletes any leftover copy on open.
     */
    public File journalFileTmp;

    /**
     * Holds the old journal during rebuildJournal's rename swap; open restores it only when the
     * journal itself is missing, otherwise deletes it.
     */
    public File journalFileBackup;

    /** 应用版本，用于检测升级 */
    public int appVersion;

    /**
     * Holds the journal files and, per key, a data file named by the key plus a ".tmp" file while
     * an edit is in progress.
     */
    public File directory;

    /**
     * Byte limit for the disk level, raised to at least 5 MB by the constructor; trimToSize evicts
     * entries while size exceeds it.
     */
    public long maxSize;


    /** 第一级缓存最大能力 */
    public long maxMemorySize;

    /** 索引数据的写入类 */
    public Writer journalWriter;

    /** key 到 KBundle 内含 key 的映射 */
    public HashMap innerKeyMap = new HashMap<>();

    /**
     * Maintains a store of cache entries.
     * Cache 操作信息的存储日志，默认按照最近使用排序
     */
    public final LinkedHashMap<String, Entry> lruEntries;

    /**
     * Sum of the lengths of committed data files, as tracked by completeEdit, remove and
     * processEntries; compared against maxSize.
     */
    public long size = 0;

    /** 第一级缓存当前大小 */
    public long memorySize = 0;

    /**
     * Counts journal lines beyond one per live entry: incremented on each completed edit, removal
     * and successful read, set from the replay in readJournal, and reset to zero after
     * cleanupRunnable rebuilds the journal.
     */
    public int redundantOpCount;

    /** 每一次成功提交产生的唯一编号，用于区分cache操作编号 */
    public long nextSequenceNumber;

    /** Used to check the key validity. */
    public static final Pattern LEGAL_KEY_PATTERN = Pattern.compile("[a-z0-9_-]{1,64}");

    /** Used for asynchronous tasks. */
    public static KHandlerThread executor = new KHandlerThread("TwoLevelLruCache");
    /**
     * Static, so it counts successful loadBundle calls across every cache instance; processEntries
     * only logs it.
     */
    public static int rebuildCount = 0;

    /**
     * Runs on the executor while holding the cache lock, so it cannot interleave with synchronized
     * cache methods; a null journalWriter means close2 has already run and nothing is done.
     */
    public final Runnable cleanupRunnable = new Runnable() {
        public void run() {
            synchronized (TwoLevelLruCache.this) {
                if (journalWriter == null) {
                    return; // Closed.
                }
                try {
                    trimToSize();
                    if (needsRebuild()) {
                        rebuildJournal();
                        // rebuildJournal leaves only one line per entry, so the counted redundancy
                        // is gone.
                        redundantOpCount = 0;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Posted whenever memorySize may exceed maxMemorySize; it clears memory values under the cache
     * lock through trimMemory.
     */
    public final Runnable cleanupMemoryRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (TwoLevelLruCache.this) {
                Log.e("TwoLevelLruCache", "cleanupMemoryCallable");
                trimMemory();
            }
        }
    };

    /** Empty output stream used when the dirty file cannot be created. */
    public static final OutputStream NULL_OUTPUT_STREAM = new OutputStream() {
        // Discards every byte, so an edit whose dirty file cannot be opened writes nothing and
        // completeEdit later finds no dirty file.
        @Override
        public void write(int b) {}
    };

    /**
     * Only sets fields and file paths and touches no files; open decides whether to replay or
     * rebuild the journal.
     */
    public TwoLevelLruCache(File directory, int appVersion, long maxSize, long memoryMaxSize) {
        // The third argument puts the map in access order, so its first entry is the least
        // recently accessed one; trimToSize and trimMemory evict from that end.
        this.lruEntries = new LinkedHashMap<String, Entry>(0, 0.75f, true);
        this.directory = directory;
        this.appVersion = appVersion;
        this.journalFile = new File(directory, "reference");
        this.journalFileTmp = new File(directory, "reference.tmp");
        this.journalFileBackup = new File(directory, "reference.bkp");
        //maxSize最小设置为5mb
        this.maxSize = maxSize < 5 * 1024 * 1024 ? 5 * 1024 * 1024 : maxSize;
        this.maxMemorySize = memoryMaxSize;
        // The memory limit may not exceed the disk limit: memoryMaxSize 8 MB with maxSize 5 MB
        // gives maxMemorySize 5 MB.
        if (memoryMaxSize > this.maxSize) {
            this.maxMemorySize = this.maxSize;
        }
    }

    /**
     * Opens the cache in {@code directory}, creating a cache if none exists
     * there.
     *
     * @param directory a writable directory
     * @param maxSize the maximum number of bytes this cache should use to store
     * @throws IOException if reading or writing the cache directory fails
     */
    public static TwoLevelLruCache open(File directory, int appVersion,
                                        long maxSize, long memoryMaxSize) throws IOException {
        KLog.infoFormatted("TwoLevelLruCache", "directory :%s",
                directory != null ? directory.getAbsolutePath() : "null");
        // A non-positive limit becomes 10 MB here, before the constructor's 5 MB floor applies;
        // for example 0 ends as 10 MB.
        if (maxSize <= 0) {
            ArkUtils.logDebug("TwoLevelLruCache", "maxDiskSize %d", maxSize);
            maxSize = 10 * 1024 * 1024;
        }

        // shouldPrepareDirectory returns true, so Util.deleteContents runs on the directory on
        // every open; a failure there is logged and opening continues.
        if (shouldPrepareDirectory()) {
            try {
                Util.deleteContents(directory);
            } catch (Exception e) {
                KLog.errorException("TwoLevelLruCache", e);
            }
        }
        // Stores the current time under "key_directory_create_time" in the app Config each time a
        // cache is opened.
        Config.getInstance(DSBaseApp.application)
                .setLong("key_directory_create_time", System.currentTimeMillis());

        // If a bkp file exists, use it instead.
        File backupFile = new File(directory, "reference.bkp");
        // A backup without a journal means a rebuildJournal stopped after moving the journal aside
        // and before installing the new one, so the backup becomes the journal again; if both
        // exist the journal is the newer one and the backup is dropped.
        if (backupFile.exists()) {
            File journalFile = new File(directory, "reference");
            // If journal file also exists just delete backup file.
            if (journalFile.exists()) {
                backupFile.delete();
            } else {
                renameFile(backupFile, journalFile, false);
            }
        }

        TwoLevelLruCache cache = new TwoLevelLruCache(directory, appVersion, maxSize, memoryMaxSize);
        if (cache.journalFile.exists()) {
            try {
                // readJournal returns -1 only when the header does not match this format and
                // appVersion; otherwise the entries replayed so far are kept.
                int rebuild = cache.readJournal();
                if (rebuild != -1) {
                    //在这里删除无效的数据文件
                    cache.processEntries();
                    // The writer appends, so new lines extend the replayed journal instead of
                    // replacing it.
                    cache.journalWriter = new BufferedWriter
                            (new OutputStreamWriter(new FileOutputStream(cache.journalFile, true), Util.CHARSET));
                    return cache;
                }
                try {
                    // Header mismatch: the journal and data files are discarded and control falls
                    // through to create an empty cache. close2 returns at once here because
                    // journalWriter is still null.
                    cache.closeAndDelete();
                } catch (Exception e) {
                    KLog.errorException("TwoLevelLruCache", e);
                }
            } catch (IOException journalIsCorrupt) {
                String errorMsg = "TwoLevelLruCache %s is corrupt: %s ,removing";
                KLog.errorFormatted("TwoLevelLruCache", errorMsg,
                        directory, journalIsCorrupt.getMessage());
                // Any IOException while reading the journal is handled the same way: logged,
                // everything discarded, and a new cache built below.
                cache.closeAndDelete();
            }
        }

        // Create a new empty cache.
        if (directory != null) {
            directory.mkdirs();
        }
        // A fresh instance is used so entries read from a discarded journal do not survive;
        // rebuildJournal then writes a journal holding only the header and opens the append
        // writer.
        cache = new TwoLevelLruCache(directory, appVersion, maxSize, memoryMaxSize);
        cache.rebuildJournal();

        return cache;
    }

    /**
     * A missing file is not an error; an existing file that cannot be deleted is only logged.
     */
    public static void deleteIfExists(File file) {
        if (file.exists() && !file.delete()) {
            KLog.error("TwoLevelLruCache", "deleteIfExists ");
        }
    }

    /**
     * A failed rename is only logged, so callers continue as if it worked.
     */
    public static void renameFile(File from, File to, boolean deleteDestination) {
        if (deleteDestination) {
            deleteIfExists(to);
        }
        if (!from.renameTo(to)) {
            KLog.error("TwoLevelLruCache", "renameTo ");
        }
    }

    public static boolean shouldPrepareDirectory() {
        return true;
    }

    /**
     * Rewrites the journal as one line per current entry: DIRTY for entries under edit, otherwise
     * CLEAN with lastModified, activeDuration and length; READ and REMOVE history is dropped.
     */
    public final synchronized void rebuildJournal() throws IOException {
        // The old append writer is closed first because the journal file is about to be renamed.
        if (journalWriter != null) {
            journalWriter.close();
        }

        Writer writer = new BufferedWriter(
                new OutputStreamWriter(new FileOutputStream(journalFileTmp), Util.CHARSET));
        try {
            writer.write("libcore.io.TwoLevelLruCache");
            writer.write("\n");
            writer.write("1");
            writer.write("\n");
            writer.write(Integer.toString(appVersion));
            writer.write("\n");
            // Header is the magic string, format version "1", appVersion and an empty line;
            // readJournal rejects the journal unless all four match exactly.
            writer.write("\n");

            Collection<Entry> values = MapEx.values(lruEntries);
            if (values != null) {
                for (Entry entry : values) {
                    if (entry.currentEditor != null) {
                        writer.write("DIRTY" + ' ' + entry.key + '\n');
                    } else {
                        // getLengths supplies the leading space before the length, so a line reads
                        // for example "CLEAN abc 1000 500 2048".
                        writer.write("CLEAN" + ' ' + entry.key + ' '
                                + entry.lastModified + ' ' + entry.activeDuration + entry.getLengths() + '\n');
                    }
                }
            }
        } finally {
            writer.close();
        }

        // Rename order: old journal to backup, temp to journal, then delete the backup. At each
        // step the journal or the backup exists on disk, which open relies on to recover.
        if (journalFile.exists()) {
            renameFile(journalFile, journalFileBackup, true);
        }
        renameFile(journalFileTmp, journalFile, false);
        journalFileBackup.delete();

        // Reopened in append mode so later edits add lines after the rebuilt content.
        journalWriter = new BufferedWriter(
                new OutputStreamWriter(new FileOutputStream(journalFile, true), Util.CHARSET));
    }

    /**
     * Both thresholds must hold: 2500 redundant lines with 3000 entries gives false, 2500 with
     * 1000 entries gives true.
     */
    public final boolean needsRebuild() {
        return redundantOpCount >= 2000
                && redundantOpCount >= lruEntries.size();
    }

    /**
     * 同步的方式移除内存中的数据，不会移除日志
     */
    public synchronized boolean removeFromMemory(String key) {
        // checkNotClosed and validateKey only log, so a closed cache or an invalid key still goes
        // on to the lookup.
        checkNotClosed();
        validateKey(key);
        Entry entry = MapEx.getOrDefault(lruEntries, key, null);
        // An entry under edit keeps its memory value and false is returned.
        if (entry == null || entry.currentEditor != null) {
            return false;
        }

        // Only the weak reference is dropped; the data file and journal are untouched, so a later
        // getKBundle reloads the value with loadBundle.
        entry.clearMemoryValue();
        KLog.debugFormatted("TwoLevelLruCache", "removeMemory %s,%s", key, MapEx.getOrDefault(innerKeyMap, key, null));
        // The entry's full length is subtracted whether or not a value was still referenced.
        memorySize -= entry.length;
        if (memorySize > maxMemorySize) {
            executor.post2(cleanupMemoryRunnable);
        }
        return true;
    }

    /**
     * 转存内存
     */
    public final void trimMemory() {
        // Clears memory values starting from the front of the access-ordered map, the least
        // recently accessed key each time, until memorySize is at or below maxMemorySize. Callers
        // hold the cache lock, and removeFromMemory reenters it.
        while (memorySize > maxMemorySize) {
            Set<Map.Entry<String, Entry>> entrys = MapEx.entries(lruEntries);
            if (entrys != null) {
                removeFromMemory(SetEx.iterator(entrys).next().getKey());
            }
        }
    }

    /**
     * 转存磁盘
     */
    public final void trimToSize() throws IOException {
        // Deletes whole entries from the least recently accessed end until size is at or below
        // maxSize; each remove deletes the data file and appends a REMOVE line.
        while (size > maxSize) {
            Set<Map.Entry<String, Entry>> entrys = MapEx.entries(lruEntries);
            if (entrys != null) {
                remove(SetEx.iterator(entrys).next().getKey());
            }
        }
    }

    /** Reports keys that don't match {@link #LEGAL_KEY_PATTERN}. */
    public final void validateKey(String key) {
        // Example: "user_42" matches, while "User" (capital letter) or a key longer than 64
        // characters does not, which leads only to a debug log.
        Matcher matcher = LEGAL_KEY_PATTERN.matcher(key);
        if (!matcher.matches()) {
            ArkUtils.logDebug("TwoLevelLruCache", "keys must match regex [a-z0-9_-]{1,64}:  %s", key);
        }
    }

    public final void checkNotClosed() {
        // A null journalWriter is the closed state, set by close2 and present before open installs
        // a writer.
        if (journalWriter == null) {
            ArkUtils.logDebug("TwoLevelLruCache", "cache is closed");
        }
    }

    public static OutputStream getNullOutputStream() {
        return NULL_OUTPUT_STREAM;
    }

    /**
     * Closes the cache and deletes all of its stored values.
     */
    public void closeAndDelete() throws IOException {
        // close2 runs first so pending edits are aborted and the writer closed before the files
        // are deleted.
        close2();
        Util.deleteContents(directory);
    }

    /** Closes the cache, aborting any edits in progress. */
    public synchronized void close2() throws IOException {
        if (journalWriter == null) {
            return; // Already closed.
        }

        Collection<Entry> entries = MapEx.values(lruEntries);
        if (entries != null) {
            // Iterates a copy because aborting the edit of a never-readable entry removes it from
            // lruEntries inside completeEdit.
            for (Entry entry : new ArrayList<Entry>(entries)) {
                if (entry.currentEditor != null) {
                    entry.currentEditor.abort();
                }
            }
        }
        // The writer is still open here, so the REMOVE lines from trimming reach the journal
        // before it is closed.
        trimToSize();

        journalWriter.close();
        // Null marks the cache closed for checkNotClosed, cleanupRunnable and any second close2
        // call.
        journalWriter = null;
    }

    /**
     * 删除文件，写Journal
     *
     * @param isSuccess 是否需要cache成功
     */
    public final synchronized void completeEdit(Editor editor, boolean isSuccess) throws IOException {
        Entry entry = editor.entry;
        // Only the editor currently registered on the entry may finish it; a stale or repeated
        // completion is logged and ignored, so a second commit or abort does nothing.
        if (entry.currentEditor != editor) {
            KLog.info("TwoLevelLruCache", "entry.currentEditor != editor");
            return;
        }

        //新建的entry提交成功时，临时文件必须已经创建，否则放弃这次编辑
        if (isSuccess && !entry.readable) {
            if (!editor.created) {
                editor.abort();
                ArkUtils.logDebug("TwoLevelLruCache", "Newly created entry didn't create value");
                return;
            }
            if (!entry.getDirtyFile().exists()) {
                editor.abort();
                return;
            }
        }
        File file = entry.getDirtyFile();
        // On success the dirty file replaces the clean one and size moves by the length
        // difference: size 100 with old length 30 and new length 50 becomes 120. Without a dirty
        // file the old clean file and length remain.
        if (isSuccess) {
            if (file.exists()) {
                File targetFile = entry.getCleanFile();
                file.renameTo(targetFile);
                long oldLength = entry.length;
                long newLength = targetFile.length();
                entry.length = newLength;
                size = size - oldLength + newLength;

                // memoryChanged is raised by setMemoryValue when a different bundle was stored, so
                // memorySize only follows the new length when the memory value was replaced.
                if (entry.memoryChanged) {
                    memorySize = memorySize - oldLength + newLength;
                    if (memorySize > maxMemorySize) {
                        executor.post2(cleanupMemoryRunnable);
                    }
                }
            }
        } else {
            // A failed edit discards only the dirty file; an existing clean file stays.
            deleteIfExists(file);
        }
        redundantOpCount++;
        entry.currentEditor = null;
        // Non-short-circuit OR of two booleans, same result as ||. A previously readable entry
        // stays listed even after a failed edit; a never-readable one is dropped and logged as
        // REMOVE.
        if (entry.readable | isSuccess) {
            entry.readable = true;
            journalWriter.write("CLEAN" + ' ' + entry.key
                    + ' ' + entry.lastModified + ' ' + entry.activeDuration + entry.getLengths() + '\n');
            if (isSuccess) {
                // Only successful commits advance the sequence number that edit compares against
                // expectedSequenceNumber.
                entry.sequenceNumber = nextSequenceNumber++;
            }
        } else {
            MapEx.remove(lruEntries, entry.key);
            journalWriter.write("REMOVE" + ' ' + entry.key + '\n');
        }
        // Flushed at once so the journal on disk follows each completed edit.
        journalWriter.flush();

        // Disk trimming and journal rebuilding are deferred to the executor through
        // cleanupRunnable.
        if (size > maxSize || needsRebuild()) {
            executor.post2(cleanupRunnable);
        }
    }

    /**
     * @return Returns true if an entry was removed.
     */
    public synchronized boolean remove(String key) throws IOException {
        checkNotClosed();
        validateKey(key);
        Entry entry = MapEx.getOrDefault(lruEntries, key, null);
        // An entry being edited cannot be removed; false is returned.
        if (entry == null || entry.currentEditor != null) {
            return false;
        }

        File file = entry.getCleanFile();
        // If the data file exists but cannot be deleted, the entry is kept and the counters are
        // untouched.
        if (file.exists() && !file.delete()) {
            ArkUtils.logDebug("TwoLevelLruCache", "failed to delete  %s", file);
            return false;
        }

        size -= entry.length;
        // memorySize is reduced only if the weak reference still holds a value.
        if (entry.getMemoryValue() != null) {
            memorySize -= entry.length;
        }

        entry.length = 0;
        redundantOpCount++;
        // Appended without a flush; the buffered writer writes it out on a later flush or close.
        journalWriter.append("REMOVE" + ' ' + key + '\n');
        MapEx.remove(lruEntries, key);

        if (needsRebuild()) {
            executor.post2(cleanupRunnable);
        }

        return true;
    }


    /** 缓存条目 */
    public final class Entry {
        /**
         * Also the data file's name inside directory, as getCleanFile and getDirtyFile show.
         */
        public final String key;

        /** Lengths of this entry's files 数据文件的大小 */
        public long length;

        /** True if this entry has ever been published 是否可读 */
        public boolean readable;

        /** The ongoing edit or null if this entry is not being edited. */
        public Editor currentEditor;

        /** The sequence number of the most recently committed edit to this entry. */
        public long sequenceNumber;

        /**
         * Length of the validity window, in the same unit as System.currentTimeMillis, which
         * isValid measures from lastModified.
         */
        public long activeDuration;
        public long lastModified;

        /**
         * Weak, so the garbage collector may drop the value at any time; getMemoryValue then
         * returns null and getKBundle reloads from disk.
         */
        public WeakReference<KBundle> memoryValue;
        /**
         * Raised when a different bundle is stored; completeEdit reads it to adjust memorySize and
         * clearMemoryValue resets it.
         */
        public boolean memoryChanged;

        public Entry(String key) {
            this.key = key;
        }

        /**
         * Expects the fields after the key on a CLEAN line in the order lastModified,
         * activeDuration, length; fewer than three parts throws ArrayIndexOutOfBoundsException,
         * which readJournal's loop catches, ending the replay.
         */
        public void setValues(String[] strings) {
            parseLastModified(strings[0]);
            parseActiveDuration(strings[1]);
            parseLength(strings[2]);
        }

        /**
         * Text that cannot be parsed falls back to the given default 0L; a NumberFormatException,
         * if one escapes, is only logged and the previous value kept. The two parsers below work
         * the same way.
         */
        public final void parseLastModified(String s) {
            try {
                this.lastModified = NumberEx.parseLongOrDefault(s, 0L);
            } catch (NumberFormatException e) {
                ArkUtils.logDebug("TwoLevelLruCache", "setLastModifiedTime %s", s);
            }
        }

        public final void parseActiveDuration(String s) {
            try {
                this.activeDuration = NumberEx.parseLongOrDefault(s, 0L);
            } catch (NumberFormatException e) {
                ArkUtils.logDebug("TwoLevelLruCache", "setActiveDuration %s", s);
            }
        }

        /** Set length using decimal numbers like "10123". */
        public final void parseLength(String s) {
            try {
                this.length = NumberEx.parseLongOrDefault(s, 0L);
            } catch (NumberFormatException e) {
                ArkUtils.logDebug("TwoLevelLruCache", "setLengths %s", s);
            }
        }

        /**
         * 设置内存里面的值
         *
         * @param value
         */
        public void setMemoryValue(KBundle value) {
            // Only raises memoryChanged; storing the same object again leaves the flag as it was.
            if (memoryValue == null || value != memoryValue.get()) {
                memoryChanged = true;
            }
            memoryValue = new WeakReference<>(value);
        }

        public void clearMemoryValue() {
            memoryValue = null;
            resetMemoryChanged();
        }

        /** 缓存的数据文件 */
        public File getCleanFile() {
            return new File(directory, key);
        }

        /** 缓存时用于临时写入的文件 */
        public File getDirtyFile() {
            return new File(directory, key + ".tmp");
        }

        /** 缓存在内存中的value */
        public KBundle getMemoryValue() {
            return memoryValue == null ? null : memoryValue.get();
        }

        /** Returns the string representation of this entry's length. */
        public String getLengths() {
            return " " + length;
        }

        /**
         * Example: lastModified 1000 with activeDuration 500 is valid at 1400 (400 < 500) and
         * expired from 1500 on. An activeDuration of 0 makes an entry expired at once.
         */
        public boolean isValid(long currentTime) {
            return currentTime - lastModified < activeDuration;
        }

        public void resetMemoryChanged() {
            memoryChanged = false;
        }

        public void setActiveDuration(long activeDuration) {
            this.activeDuration = activeDuration;
        }

        public void setLastModified(long lastModified) {
            this.lastModified = lastModified;
        }
    }

    /**
     * Holds the write right for one entry: while entry.currentEditor points to it, other edits on
     * the key are refused, and only it can finish the edit through completeEdit.
     */
    public final class Editor {

        public final Entry entry;

        /**
         * Set by newOutputStream when the entry was not yet readable; completeEdit refuses to
         * publish a new entry without it.
         */
        public boolean created;

        /**
         * Set by FaultHidingOutputStream when a write, flush or close fails; commit then takes the
         * failure path.
         */
        public boolean hasErrors;

        public boolean committed;

        public Editor(Entry entry) {
            this.entry = entry;
            this.created = false;
        }

        /**
         * Aborts this edit. This releases the edit lock so another edit may be
         * started on the same key.
         */
        public void abort() throws IOException {
            TwoLevelLruCache.this.completeEdit(this, false);
        }

        /**
         * Commits this edit so it is visible to readers.  This releases the
         * edit lock so another edit may be started on the same key.
         */
        public void commit() throws IOException {
            // After completeEdit clears currentEditor, remove can delete the older clean file and
            // entry; for a never-readable entry completeEdit has already dropped it, so remove
            // finds nothing.
            if (hasErrors) {
                completeEdit(this, false);
                remove(entry.key); // The previous entry is stale.
            } else {
                completeEdit(this, true);
            }
            committed = true;
        }

        /**
         * Returns null when this editor is stale; doWriteBundle checks for that and writes
         * nothing.
         */
        public OutputStream newOutputStream() {
            synchronized (TwoLevelLruCache.this) {
                if (entry.currentEditor != this) {
                    return null; // This editor is stale.
                }

                if (!entry.readable) {
                    created = true;
                }
                File dirtyFile = entry.getDirtyFile();

                FileOutputStream outputStream;
                try {
                    outputStream = new FileOutputStream(dirtyFile);
                } catch (FileNotFoundException e) {
                    // Attempt to recreate the cache directory.
                    directory.mkdirs();
                    // A failed open may mean the directory vanished, so it is recreated and the
                    // open retried once; a second failure returns NULL_OUTPUT_STREAM, which drops
                    // the data silently.
                    try {
                        outputStream = new FileOutputStream(dirtyFile);
                    } catch (FileNotFoundException e2) {
                        // We are unable to write the output to disk. Return a dummy target.
                        return getNullOutputStream();
                    }
                }
                // The wrapper turns IO failures into hasErrors instead of exceptions.
                return new FaultHidingOutputStream(outputStream);

            }
        }

        /**
         * Swallows every IOException from the wrapped stream and records it in the outer Editor's
         * hasErrors. FilterOutputStream.write(byte[]) delegates to the three-argument write, so
         * doWriteBundle's single write goes through the override below too.
         */
        public class FaultHidingOutputStream extends FilterOutputStream {
            public FaultHidingOutputStream(OutputStream out) {
                super(out);
            }

            @Override public void write(int oneByte) {
                try {
                    out.write(oneByte);
                } catch (IOException e) {
                    hasErrors = true;
                }
            }

            @Override public void write(byte[] buffer, int offset, int length) {
                try {
                    out.write(buffer, offset, length);
                } catch (IOException e) {
                    hasErrors = true;
                }
            }

            @Override public void close() {
                try {
                    out.close();
                } catch (IOException e) {
                    hasErrors = true;
                }
            }

            @Override public void flush() {
                try {
                    out.flush();
                } catch (IOException e) {
                    hasErrors = true;
                }
            }
        }
    }

    /**
     * Passing -1 as expectedSequenceNumber skips the staleness check; lastModifiedTime or
     * maxActiveDuration of -1 keep the entry's current values.
     */
    public void put(final String key, long lastModifiedTime, long maxActiveDuration, final KBundle bundle) {
        edit(key, -1, lastModifiedTime, maxActiveDuration, bundle);
    }

    /**
     * Returns quietly when the entry has moved past expectedSequenceNumber or another edit is
     * running; the caller gets no signal either way.
     */
    public final synchronized void edit(final String key, long expectedSequenceNumber,
                                        long lastModified, long maxActiveDuration,
                                        final KBundle bundle) {
        checkNotClosed();
        validateKey(key);
        Entry entry = MapEx.getOrDefault(lruEntries, key, null);
        //如果sequence是-1，那么不需要做检查
        if (expectedSequenceNumber != -1
                && (entry == null ||
                entry.sequenceNumber != expectedSequenceNumber)) {
            return; // Snapshot is stale.
        }
        // New entries enter lruEntries before any data exists, with readable false, so getKBundle
        // returns null for them until a commit succeeds.
        if (entry == null) {
            entry = new Entry(key);
            if(bundle != null) {
                // Maps the key to the bundle's "kpersistent_inner_key" string, which
                // removeFromMemory logs.
                MapEx.put(innerKeyMap, key, bundle.getString("kpersistent_inner_key"));
            }
            MapEx.put(lruEntries, key, entry);
        } else if (entry.currentEditor != null) {
            return; // Another edit is in progress.
        }

        if (lastModified != -1) {
            entry.setLastModified(lastModified);
        }
        if (maxActiveDuration != -1) {
            entry.setActiveDuration(maxActiveDuration);
        }

        final Editor editor = new Editor(entry);
        // Registering the editor inside the lock reserves the key; later edits on it return early
        // until completeEdit clears currentEditor.
        entry.currentEditor = editor;

        final Entry target = entry;
        // Marshalling, file write, DIRTY line and commit run later on the shared executor thread,
        // so a getKBundle right after edit returns may still see the old value or null.
        executor.post2(new Runnable() {
            @Override
            public void run() {
                try {
                    doWriteBundle(bundle, target, editor);
                    // DIRTY is written after the data file and just before commit appends CLEAN,
                    // so a journal ending in DIRTY for a key marks an unfinished edit that
                    // processEntries deletes on the next open.
                    journalWriter.write("DIRTY" + ' ' + key + '\n');
                    journalWriter.flush();
                    editor.commit();
                    KLog.debugFormatted("TwoLevelLruCache", "editAndCommit %s", key);
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        });

    }

    public final void doWriteBundle(KBundle bundle, Entry entry, Editor editor) {
        if (bundle == null) {
            return;
        }
        // The bundle is set in memory before any disk write, so the memory level holds it even if
        // the write fails.
        entry.setMemoryValue(bundle);

        Parcel parcel = Parcel.obtain();
        bundle.writeToParcel(parcel, 0);
        long start = System.currentTimeMillis();
        // writeToParcel followed by marshall yields one byte array, written in full to the
        // editor's dirty file and read back by loadBundle.
        byte[] data = parcel.marshall();
        KLog.debugFormatted("TwoLevelLruCache", "marshall %s", System.currentTimeMillis() - start);
        OutputStream out = null;
        try {
            out = editor.newOutputStream();
            if (out != null) {
                out.write(data);
                out.flush();
            }
        } catch (Exception e) {
            // 写入失败时忽略
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    ArkUtils.logException("TwoLevelLruCache", e);
                }
            }
        }
    }

    /**
     * @return Null if there is no valid value for this key.
     */
    public synchronized KBundle getKBundle(String key, String from, HashMap argMap) throws IOException {
        KLog.debugFormatted("TwoLevelLruCache", "getKBundle  %s", from);
        checkNotClosed();
        validateKey(key);

        FileInputStream in = null;
        Entry entry = MapEx.getOrDefault(lruEntries, key, null);
        if (entry == null) {
            KLog.debugFormatted("TwoLevelLruCache", "getKBundle but entry is null %s", from);
            return null;
        }

        if (!entry.readable) {
            return null;
        }

        // In debug mode argMap collects timings, each the milliseconds since its "Begin" value,
        // with 0 when "Begin" is absent.
        if (argMap != null && DSArkValue.isDebugMode()) {
            MapEx.put(argMap, "BeforeGetValidateEntryConsume",
                    System.currentTimeMillis() - MapEx.getOrDefault(argMap, "Begin", 0L));
        }

        // An expired entry loses its files and memory value but stays in lruEntries as readable,
        // so each later call returns null through this same branch.
        if (!entry.isValid(System.currentTimeMillis())) {
            entry.currentEditor = null;
            deleteIfExists(entry.getCleanFile());
            deleteIfExists(entry.getDirtyFile());
            // memorySize only drops if the weak reference still held a value.
            if (entry.memoryValue != null && entry.memoryValue.get() != null) {
                memorySize -= entry.length;
            }
            entry.clearMemoryValue();
            KLog.infoFormatted("TwoLevelLruCache", "getKBundle but value is not validate %s", key);
            return null;
        }

        if (argMap != null && DSArkValue.isDebugMode()) {
            MapEx.put(argMap, "BeforeGetKBundleConsume",
                    System.currentTimeMillis() - MapEx.getOrDefault(argMap, "Begin", 0L));
        }

        KBundle bundle = entry.getMemoryValue();
        // On a miss the clean file is opened first only to detect a missing file, which yields
        // null; loadBundle then reads it through its own stream.
        if (bundle == null) {
            try {
                in = new FileInputStream(entry.getCleanFile());
                if (argMap != null && DSArkValue.isDebugMode()) {
                    MapEx.put(argMap, "AfterNewFileInputStreamConsume",
                            System.currentTimeMillis() - MapEx.getOrDefault(argMap, "Begin", 0L));
                }

                loadBundle(entry);
                if (argMap != null && DSArkValue.isDebugMode()) {
                    MapEx.put(argMap, "AfterRebuildMemoryCacheConsume",
                            System.currentTimeMillis() - MapEx.getOrDefault(argMap, "Begin", 0L));
                }
                // loadBundle swallows its own errors, so bundle can still be null here after a
                // failed parse.
                bundle = entry.getMemoryValue();
            } catch (FileNotFoundException e) {
                if (in != null) {
                    Util.closeQuietly(in);
                }
                return null;
            } finally {
                Util.closeQuietly(in);
            }
        }

        if (bundle != null) {
            // Only a hit logs READ and counts as redundant; cleanupMemoryRunnable is also posted
            // after every hit.
            ++redundantOpCount;
            journalWriter.append("READ" + ' ' + key + '\n');
            if (needsRebuild()) {
                executor.post2(cleanupRunnable);
            }
            executor.post2(cleanupMemoryRunnable);
        }
        if (argMap != null && DSArkValue.isDebugMode()) {
            MapEx.put(argMap, "AfterFunctionGetConsume",
                    System.currentTimeMillis() - MapEx.getOrDefault(argMap, "Begin", 0L));
        }
        return bundle;
    }

    public LinkedHashMap<String, Entry> getLruEntries() {
        return lruEntries;
    }

    /**
     * Runs once from open after readJournal. Expired entries have their files deleted and are
     * dropped; clean ones are counted into size and memorySize; entries left under edit by a
     * trailing DIRTY line are deleted and dropped too.
     */
    public final void processEntries() {
        deleteIfExists(journalFileTmp);
        Collection<Entry> values = MapEx.values(lruEntries);
        if (values != null) {
            Iterator<Entry> iter = values.iterator();
            while (iter.hasNext()) {
                Entry entry = iter.next();
                if (!entry.isValid(System.currentTimeMillis())) {
                    entry.currentEditor = null;
                    deleteIfExists(entry.getCleanFile());
                    deleteIfExists(entry.getDirtyFile());
                    iter.remove();
                    KLog.debugFormatted("TwoLevelLruCache", "processReference inValidate %s", entry.key);
                } else if (entry.currentEditor == null) {
                    size += entry.length;
                    // Every kept entry adds to memorySize whether or not its bundle is loaded.
                    // Example: maxMemorySize 100 with lengths 40, 40, 40 loads the first two (40
                    // and 80 are below 100) but not the third (120).
                    memorySize += entry.length;
                    if (memorySize < maxMemorySize) {
                        loadBundle(entry);
                    }
                } else {
                    //如果有未完成的文件，也清理掉
                    entry.currentEditor = null;
                    deleteIfExists(entry.getCleanFile());
                    deleteIfExists(entry.getDirtyFile());
                    iter.remove();
                }
            }
        }
        KLog.debug("TwoLevelLruCache", String.format("rebuildCount %s", rebuildCount));
    }

    // 读取索引文件的
    public final int readJournal() throws IOException {
        // Returns -1 when any header line differs, otherwise 1 after replaying the lines.
        StrictLineReader reader = new StrictLineReader(new FileInputStream(journalFile), Util.CHARSET);
        try {
            String magic = reader.readLine();
            String version = reader.readLine();
            String appVersionString = reader.readLine();
            String blank = reader.readLine();
            if (!"libcore.io.TwoLevelLruCache".equals(magic)
                    || !"1".equals(version)
                    || !Integer.toString(appVersion).equals(appVersionString)
                    || !"".equals(blank)) {
                // 头文件不对，直接返回重新创建
                return -1;
            }

            int lineCount = 0;
            // The loop leaves only when reading or parsing throws, so the end of the file and a
            // malformed line both end the replay, keeping entries read before it. redundantOpCount
            // then counts lines beyond one per entry: 10 lines for 4 keys gives 6.
            while (true) {
                try {
                    String line;
                    line = reader.readLine();
                    processJournalLine(line);
                    lineCount++;
                } catch (Exception e) {
                    KLog.errorException("TwoLevelLruCache", e);
                    redundantOpCount = lineCount - lruEntries.size();
                    break;
                }
            }
        } finally {
            Util.closeQuietly(reader);
        }
        return 1;
    }

    public final void processJournalLine(String line) throws
            IOException {
        // Line shapes are "CLEAN key lastModified activeDuration length", "DIRTY key", "READ key"
        // and "REMOVE key". A command is recognized by its prefix and by where the first space
        // falls, so "CLEANX key" is rejected.
        int firstSpace = line.indexOf(' ');
        if (firstSpace == -1) {
            throw new IOException("unexpected reference line: " + line);
        }
        int keyBegin = firstSpace + 1;
        int secondSpace = line.indexOf(' ', keyBegin);
        final String key;
        if (secondSpace == -1) {
            key = line.substring(keyBegin);
            if (firstSpace == "REMOVE".length()
                    && line.startsWith("REMOVE")) {
                // REMOVE forgets the entry; later lines for the key start a new one.
                MapEx.remove(lruEntries, key);
                return;
            }
        } else {
            key = line.substring(keyBegin, secondSpace);
        }

        // Any other command creates the entry before the command is checked, so an unknown line
        // leaves an empty entry behind before throwing.
        Entry entry = MapEx.getOrDefault(lruEntries, key, null);
        if (entry == null) {
            entry = new Entry(key);
            MapEx.put(lruEntries, key, entry);
        }

        if (secondSpace != -1
                && firstSpace == "CLEAN".length()
                && line.startsWith("CLEAN")) {
            String[] parts = line.substring(secondSpace + 1).split(" ");
            entry.readable = true;
            entry.currentEditor = null;
            entry.setValues(parts);
        } else if (secondSpace == -1
                && firstSpace == "DIRTY".length()
                && line.startsWith("DIRTY")) {
            // DIRTY marks the entry as under edit; a later CLEAN for the key clears this,
            // otherwise processEntries deletes its files.
            entry.currentEditor = new Editor(entry);
        } else if (secondSpace == -1
                && firstSpace == "READ".length()
                && line.startsWith("READ")) {
            // READ 行无需额外处理
        } else {
            throw new IOException("unexpected journal line: " + line);
        }
    }

    /**
     * Reads the clean file fully, unmarshals it into a Parcel rewound to position 0, rebuilds a
     * KBundle through KBundle.CREATOR and stores it as the memory value. Any exception is logged
     * and leaves the memory value unchanged; memorySize is never touched here.
     */
    public final void loadBundle(Entry entry) {
        long time = System.currentTimeMillis();
        FileInputStream is = null;
        try {
            is = new FileInputStream(entry.getCleanFile());
        } catch (FileNotFoundException e) {
        }
        try {
            byte[] data = Util.readBytes(is);
            Parcel parcel = Parcel.obtain();
            parcel.unmarshall(data, 0, data.length);
            parcel.setDataPosition(0);
            KBundle bundle = KBundle.CREATOR.createFromParcel(parcel);
            bundle.unparcelIfNeeded();
            entry.setMemoryValue(bundle);
            long cost = System.currentTimeMillis() - time;
            rebuildCount++;
            KLog.debug("TwoLevelLruCache", String.format("cost %s,%s,%s,%s", bundle.getObject("kpersistent_inner_key"), cost,
                    entry.length, memorySize));
        } catch (Exception e) {
            KLog.debugThrowable("TwoLevelLruCache", "unparcel", e);
        } finally {
            Util.closeQuietly(is);
        }
    }
}
