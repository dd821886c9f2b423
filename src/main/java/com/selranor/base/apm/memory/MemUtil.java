/*
 * Reports memory figures for the current process and the device, drawn from /proc files, the Java
 * Runtime, android.os.Debug and ActivityManager. Units vary by method: the Java and native heap
 * getters return KB (bytes divided by UNIT), while collectPhoneTotalMemory and getAppMemory return
 * bytes. The getPss* helpers read one MemoryInfo record, which getMemoryInfo or getMemInfo
 * supplies. Device total memory is cached in a static field, so getPssRatio reads /proc/meminfo
 * only until a read succeeds.
 */
package com.selranor.base.apm.memory;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.FileReader;
import java.io.IOException;
import java.io.RandomAccessFile;

public class MemUtil {
    private static final String TAG = "DeviceInfo";
    /**
     * Device RAM in bytes. It stays 0 until a read of /proc/meminfo succeeds, so 0 means either
     * not read yet or the read failed.
     */
    private static long mPhoneTotalMemory;
    /**
     * Divisor of 1024 that turns byte counts from Runtime and Debug into KB.
     */
    private static long UNIT = 0x400;

    /**
     * Passes unchecked exceptions from close() on to the caller but drops checked ones, so a
     * failed close of a read-only file does not hide the result already parsed.
     */
    private static void closeQuietly(Closeable object) {
        if (object != null) {
            try {
                object.close();
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Returns the cached value once it is positive. After a failed read the field stays 0 and the
     * next call tries the file again.
     */
    public static long collectPhoneTotalMemory() {
        if (mPhoneTotalMemory > 0) {
            return mPhoneTotalMemory;
        } else {
            FileReader fileReader = null;
            try {
                fileReader = new FileReader("/proc/meminfo");
                // The first line of /proc/meminfo is "MemTotal: <n> kB"
                String[] fields = new BufferedReader(fileReader, 8192).readLine().split("\\s+");
                // For example, "MemTotal:  3855000 kB" splits into ["MemTotal:", "3855000", "kB"],
                // and 3855000 * 1024 gives the size in bytes. A null line or a bad number is
                // caught below and leaves the field unchanged.
                mPhoneTotalMemory = Long.valueOf(fields[1]) * 1024L;
            } catch (Exception e) {
                Log.e(TAG, "collectPhoneTotalMemory", e);
            } finally {
                if (fileReader != null) {
                    try {
                        fileReader.close();
                    } catch (IOException e) {
                        Log.e(TAG, "collectPhoneTotalMemory close error", e);
                    }
                }
            }
        }
        return mPhoneTotalMemory;
    }

    /**
     * Total PSS of this process in bytes. Returns 0 when the context is null or the query returns
     * no record.
     */
    public static long getAppMemory(Context context) {
        long memory = 0x0;
        if (context != null) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            int res_pids[] = new int[]{android.os.Process.myPid()};
            Debug.MemoryInfo myMemoryInfo[] = am.getProcessMemoryInfo(res_pids);
            if (myMemoryInfo != null && myMemoryInfo.length > 0) {
                // getTotalPss reports kB, so multiplying by 1024 gives bytes. The long literal
                // keeps the product from overflowing int.
                memory = myMemoryInfo[0].getTotalPss() * 0x400L;
            }
        }
        return memory;
    }

    public static long getJavaAllocateMemory() {
        // Heap in use is the heap the runtime has reserved minus the part of it that is free, in
        // KB.
        return (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / UNIT;
    }

    public static long getJavaFreeMemory() {
        return Runtime.getRuntime().freeMemory() / UNIT;
    }

    public static long getJavaMaxMemory() {
        return Runtime.getRuntime().maxMemory() / UNIT;
    }

    public static long getJavaTotalMemory() {
        return Runtime.getRuntime().totalMemory() / UNIT;
    }

    /**
     * Fills the caller's object in place and returns the same instance, so one object can be
     * reused across samples.
     */
    public static Debug.MemoryInfo getMemInfo(Debug.MemoryInfo out) {
        Debug.getMemoryInfo(out);
        return out;
    }

    /**
     * Makes the same ActivityManager query as getAppMemory but returns the whole record, or null,
     * which the getPss* helpers accept and map to 0.
     */
    public static Debug.MemoryInfo getMemoryInfo(Context context) {
        if (context != null) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            int res_pids[] = new int[]{android.os.Process.myPid()};
            Debug.MemoryInfo myMemoryInfo[] = am.getProcessMemoryInfo(res_pids);
            if (myMemoryInfo != null && myMemoryInfo.length > 0) {
                return myMemoryInfo[0];
            }
        }
        return null;
    }

    public static long getNativeHeapAllocatedSize() {
        return Debug.getNativeHeapAllocatedSize() / UNIT;
    }

    public static long getNativeHeapFreeSize() {
        return Debug.getNativeHeapFreeSize() / UNIT;
    }

    public static long getNativeHeapSize() {
        return Debug.getNativeHeapSize() / UNIT;
    }

    /**
     * Scans /proc/self/status line by line. Any key that is absent leaves its field at 0, and
     * pssKbSize, javaHeapByteSize and totalByteSize are never set here.
     */
    public static ProcessStatus getProcessMemoryUsage() {
        ProcessStatus processStatus = new ProcessStatus();
        String line = "";
        RandomAccessFile reader = null;
        try {
            reader = new RandomAccessFile("/proc/self/status", "r");
            while ((line = reader.readLine()) != null) {
                if (!TextUtils.isEmpty(line)) {
                    // Unlike the VmRSS test, this prefix check has no colon. Both VmSize and VmRSS
                    // lines must carry a kB unit.
                    if (line.startsWith("VmSize") && line.contains("kB")) {
                        // A line such as "VmSize:   1234567 kB" splits on runs of whitespace, so
                        // the number sits at index 1.
                        String[] res = line.split("\\s+");
                        if (res.length > 1) {
                            processStatus.vssKbSize = Long.parseLong(res[1]);
                        }
                    } else if (line.startsWith("VmRSS:") && line.contains("kB")) {
                        String[] res = line.split("\\s+");
                        if (res.length > 1) {
                            processStatus.rssKbSize = Long.parseLong(res[1]);
                        }
                    } else if (line.startsWith("Threads:")) {
                        String[] res = line.split("\\s+");
                        if (res.length > 1) {
                            processStatus.threadsCount = Integer.parseInt(res[1]);
                        }
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(reader);
        }
        return processStatus;
    }

    /**
     * getMemoryStat returns text, and any parse failure, including a missing stat, is logged and
     * yields 0. The three helpers that follow work the same way with other summary keys.
     */
    public static int getPssCode(Debug.MemoryInfo myMemoryInfo) {
        if (myMemoryInfo == null) {
            return 0;
        }
        String name = "summary.code";
        int codeMem = 0;
        try {
            codeMem = Integer.parseInt(myMemoryInfo.getMemoryStat(name));
        } catch (Exception ex) {
            Log.e(TAG, ex.toString());
        }
        return codeMem;
    }

    public static int getPssGraphic(Debug.MemoryInfo myMemoryInfo) {
        if (myMemoryInfo == null) {
            return 0;
        }
        String name = "summary.graphics";
        int graphicMem = 0;
        try {
            graphicMem = Integer.parseInt(myMemoryInfo.getMemoryStat(name));
        } catch (Exception ex) {
            Log.e(TAG, ex.toString());
        }
        return graphicMem;
    }

    public static int getPssJavaHeap(Debug.MemoryInfo myMemoryInfo) {
        if (myMemoryInfo == null) {
            return 0;
        }
        String name = "summary.java-heap";
        int javaMem = 0;
        try {
            javaMem = Integer.parseInt(myMemoryInfo.getMemoryStat(name));
        } catch (Exception ex) {
            Log.e(TAG, ex.toString());
        }
        return javaMem;
    }

    public static int getPssNativeHeap(Debug.MemoryInfo myMemoryInfo) {
        if (myMemoryInfo == null) {
            return 0;
        }
        String name = "summary.native-heap";
        int nativeMem = 0;
        try {
            nativeMem = Integer.parseInt(myMemoryInfo.getMemoryStat(name));
        } catch (Exception ex) {
            Log.e(TAG, ex.toString());
        }
        return nativeMem;
    }

    /**
     * Returns 0 for a null record and otherwise the record's own total PSS in kB.
     */
    public static int getPssTotal(Debug.MemoryInfo myMemoryInfo) {
        if (myMemoryInfo == null) {
            return 0;
        }
        return myMemoryInfo.getTotalPss();
    }

    /**
     * Unlike the other methods, this is an instance method. It divides app PSS in bytes by device
     * RAM in bytes, for example 209715200 / 4294967296 ≈ 0.049. It returns 0 when device RAM is
     * unknown, which avoids dividing by zero.
     */
    public double getPssRatio(Context context) {
        double ratio = 0;
        long total = collectPhoneTotalMemory();
        if (total > 0) {
            long pss = getAppMemory(context);
            ratio = (pss * 1.0) / total;
        }
        return ratio;
    }

    /**
     * Plain holder filled by getProcessMemoryUsage. The Kb fields are in kB and the Byte fields in
     * bytes.
     */
    public static class ProcessStatus {
        public long vssKbSize;
        public long rssKbSize;
        public long pssKbSize;
        public int threadsCount;
        public long javaHeapByteSize;
        public long totalByteSize;
        public ProcessStatus() {
        }
    }

}
