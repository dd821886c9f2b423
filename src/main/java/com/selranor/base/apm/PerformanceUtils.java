/*
 * Samples the app's CPU usage, memory figures and network traffic and signal data, and returns
 * each sample as a JSON string, or an empty string when no sample can be produced. Before Android
 * O, getCpuInfo keeps per-instance baseline CPU counters, so the first call there only records a
 * baseline. getNetInfo keeps static previous traffic counters and a timestamp shared by every
 * instance, so transfer rates appear only from a later call onward. Raw figures come from the
 * CPUUtils, MemUtil and NetworkUtils helpers.
 */
package com.selranor.base.apm;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.TrafficStats;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Debug;
import android.os.SystemClock;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoNr;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthNr;
import android.telephony.TelephonyManager;

import com.selranor.base.apm.cpu.CPUUtils;
import com.selranor.base.apm.memory.MemUtil;
import com.selranor.base.apm.netinfo.NetworkUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class PerformanceUtils {

    private static final String METRIC_TOTAL_CPU_USAGE = "total";
    private static final String METRIC_CPU_USAGE = "app";
    // holds the app's uid, used for per-uid traffic statistics
    private static final int mPid = android.os.Process.myUid();
    public static final String METRIC_MEMORY_TOTAL_PASS = "total";
    public static final String METRIC_MEMORY_APP = "app";
    public static final String METRIC_MEMORY_USAGE = "memoryusage";
    public static final String METRIC_MEMORY_FIELD_PSS_JAVA = "pssjava";
    public static final String METRIC_MEMORY_FIELD_PSS_NATIVE = "pssnative";
    public static final String METRIC_MEMORY_FIELD_PSS_CODE = "psscode";
    public static final String METRIC_MEMORY_FIELD_PSS_GRAPHIC = "pssgraphic";
    public static final String METRIC_MEMORY_FIELD_VSS = "vss";
    public static final String METRIC_MEMORY_FIELD_RSS = "rss";
    public static final String METRIC_MEMORY_FIELD_VSS_JAVA = "vssjavaallocate";
    public static final String METRIC_MEMORY_FIELD_VSS_NATIVE = "vssnativeallocate";
    public static final String METRIC_MEMORY_FIELD_THREADS = "threads";

    // CPU信息
    private long[] mLastCpuInfo;

    /**
     * On O and later, only the app figure is filled, from CPUUtils.innerGetProcessCpuRate; older
     * releases derive percentages from counter deltas since the stored baseline.
     */
    public String getCpuInfo(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CpuInfo cpuinfo = new CpuInfo();
           cpuinfo.app = CPUUtils.innerGetProcessCpuRate();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(METRIC_CPU_USAGE, cpuinfo.app);
                jsonObject.put(METRIC_TOTAL_CPU_USAGE, cpuinfo.cpu);
                return jsonObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
                return "";
            }
        } else {
            long[] cpuInfoArray = CPUUtils.readCpuInfo();
            if (cpuInfoArray == null) {
                return "";
            }
            // The first pre-O call only stores the baseline and falls through to the final
            // empty-string return.
            if (mLastCpuInfo == null) {
                mLastCpuInfo = cpuInfoArray;
            } else {
                long user = cpuInfoArray[2] - mLastCpuInfo[2];
                long total = cpuInfoArray[4] - mLastCpuInfo[4];
                // Counters running backward or a zero total delta would give negative percentages
                // or a division by zero, so no sample is reported.
                if (user < 0 || total <= 0) {
                    return "";
                }
                CpuInfo cpuinfo = new CpuInfo();
                // Integer percentages of the total delta, truncated. For example, a total delta of
                // 200 and an index-2 delta of 150 give cpu = 100 * 50 / 200 = 25, and an index-5
                // delta of 20 gives app = 10.
                cpuinfo.cpu = 100 * (total - user) / total;
                cpuinfo.app = 100 * (cpuInfoArray[5] - mLastCpuInfo[5]) / total;
                cpuinfo.user = 100 * (cpuInfoArray[0] - mLastCpuInfo[0]) / total;
                cpuinfo.system = 100 * (cpuInfoArray[1] - mLastCpuInfo[1]) / total;
                cpuinfo.ioWait = 100 * (cpuInfoArray[3] - mLastCpuInfo[3]) / total;
                // A negative delta in any other counter also rejects the whole sample rather than
                // reporting partial values.
                if (cpuinfo.cpu < 0 || cpuinfo.app < 0 || cpuinfo.user < 0 || cpuinfo.system < 0 || cpuinfo.ioWait < 0) {
                    return "";
                }
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put(METRIC_CPU_USAGE, cpuinfo.app);
                    jsonObject.put(METRIC_TOTAL_CPU_USAGE, cpuinfo.cpu);
                    return jsonObject.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                    return "";
                }
            }
        }
        // Reached only on the pre-O call that records the baseline.
        return "";
    }

    /**
     * Only JSONException is caught here, so any other exception from MemUtil reaches the caller.
     */
    public String getMemoryInfo(Context context) {
        try {
            Debug.MemoryInfo mi = MemUtil.getMemoryInfo(context);
            int totalPss = MemUtil.getPssTotal(mi); // total pss
            int javaPss = MemUtil.getPssJavaHeap(mi); // java heap pss
            int nativePss = MemUtil.getPssNativeHeap(mi); // native heap pss
            int codePss = MemUtil.getPssCode(mi); // code pss
            int graphicPss = MemUtil.getPssGraphic(mi); // graphic pss

            MemUtil.ProcessStatus processStatus = MemUtil.getProcessMemoryUsage();

            JSONObject object = new JSONObject();
            // These values are divided by 1024 as floats, so fractions survive.
            object.put(METRIC_MEMORY_FIELD_VSS, processStatus.vssKbSize / 1024f); // mb
            object.put(METRIC_MEMORY_FIELD_RSS, processStatus.rssKbSize / 1024f);
            object.put(METRIC_MEMORY_FIELD_THREADS, processStatus.threadsCount);
            object.put(METRIC_MEMORY_FIELD_VSS_JAVA, MemUtil.getJavaAllocateMemory() / 1024f);
            object.put(METRIC_MEMORY_FIELD_VSS_NATIVE, MemUtil.getNativeHeapAllocatedSize() / 1024f);
            object.put(METRIC_MEMORY_FIELD_PSS_JAVA, javaPss / 1024f);
            object.put(METRIC_MEMORY_FIELD_PSS_NATIVE, nativePss / 1024f);
            object.put(METRIC_MEMORY_FIELD_PSS_CODE, codePss / 1024f);
            object.put(METRIC_MEMORY_FIELD_PSS_GRAPHIC, graphicPss / 1024f);
            // These two use long division, so any remainder below 1024 is dropped.
            object.put(METRIC_MEMORY_TOTAL_PASS, MemUtil.collectPhoneTotalMemory() / 1024L);
            object.put(METRIC_MEMORY_APP, MemUtil.getAppMemory(context) / 1024L);
            return object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * JSON keys written by getNetInfo; cells of different types share several of them.
     */
    private static final String nettype = "nettype";
    private static final String rx = "rx";
    private static final String tx = "tx";
    private static final String rsrq = "rsrq";
    private static final String rsrp = "rsrp";
    private static final String level = "level";
    private static final String dbm = "dbm";
    private static final String csisinr = "csisinr";
    private static final String ip = "ip";
    private static final String wifirssi = "wifirssi";
    private static final String frequency = "frequency";
    private static final String rssnr = "rssnr";
    private static final String rssi = "rssi";
    private static final String timingAdvance = "timingAdvance";
    private static final String macaddr = "macaddr";
    private static final String rxspeed = "rxspeed";
    private static final String txspeed = "txspeed";
    private static final String ssrsrp = "ssrsrp";
    private static final String ssrsrq = "ssrsrq";
    private static final String sssinr = "sssinr";
    private static final String cqi = "cqi";
    private static final String standard = "standard"; // wifi standard

    /**
     * Collects traffic rates, network type and Wi-Fi / cell signal data as JSON.
     */
    public String getNetInfo(Context context) {
        // With no active network, the result holds only the network type and the traffic baseline
        // is left untouched.
        if (context == null) {
            return "";
        }
        try {
            JSONObject object = new JSONObject();
            if (!NetworkUtils.isNetworkAvailable(context)) {
                object.put(nettype, NetworkUtils.getNetWorkType(context));
                return object.toString();
            }
            // 获取流量信息
            long currentRxBytes;
            long currentTxBytes;
            long curretTime;
            long lastRxBytes = mRecordRx;
            long lastTxBytes = mRecordTx;
            long lastTime = mRecordTime;

            // mPid holds the uid, which is what the per-uid TrafficStats calls expect.
            currentRxBytes = TrafficStats.getUidRxBytes(mPid);
            currentTxBytes = TrafficStats.getUidTxBytes(mPid);
            curretTime = SystemClock.elapsedRealtime();

            // The statics are overwritten before the rates are computed, so the baseline advances
            // even if a later step throws.
            mRecordRx = currentRxBytes;
            mRecordTx = currentTxBytes;
            mRecordTime = curretTime;

            // Zero previous counters mark that no earlier sample exists, so no rate is written on
            // the first networked call.
            if (lastRxBytes != 0 && lastTxBytes != 0) {
                // A zero interval between calls throws ArithmeticException, which the catch below
                // turns into an empty string.
                long rxBytesPerSec = (currentRxBytes - lastRxBytes) * 1000 / (curretTime - lastTime);
                long txBytesPerSec = (currentTxBytes - lastTxBytes) * 1000 / (curretTime - lastTime);
                // The division by 1024 is integer division, so Math.round receives a whole number
                // and the value is floored KB/s. For example, 204800 bytes over 2000 ms gives
                // 102400 B/s and then 100.0.
                object.put(rx, (double) Math.round(rxBytesPerSec / 1024));
                object.put(tx, (double) Math.round(txBytesPerSec / 1024));
            }
            object.put(nettype, NetworkUtils.getNetWorkType(context));
            // Wi-Fi fields are added only while Wi-Fi is the active transport; link speeds need Q
            // and the Wi-Fi standard needs R.
            if (NetworkUtils.isWifiActive(context)) {
                WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                if (wifiManager != null) {
                    WifiInfo info = wifiManager.getConnectionInfo();
                    object.put(frequency, info.getFrequency());
                    object.put(wifirssi, info.getRssi());
                    object.put(macaddr, info.getMacAddress());
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        object.put(rxspeed, info.getRxLinkSpeedMbps());
                        object.put(txspeed, info.getTxLinkSpeedMbps());
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            object.put(standard, info.getWifiStandard());
                        }
                    }
                }
            }
            TelephonyManager telephonyManager = (TelephonyManager) context.getApplicationContext()
                    .getSystemService(Context.TELEPHONY_SERVICE);

            // Without fine location permission, the traffic and Wi-Fi data gathered so far is
            // returned without cell data.
            if (context.checkSelfPermission(
                    android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return object.toString();
            }
            List<CellInfo> list = telephonyManager.getAllCellInfo();
            if (list == null) {
                return object.toString();
            }
            // Every registered cell writes into the same keys, so when several are registered, the
            // values from the last matching cell overwrite earlier ones.
            for(CellInfo info : list) {
                if (!info.isRegistered()) {
                    continue;
                }
                if (info instanceof CellInfoLte) {
                    CellSignalStrengthLte cl = ((CellInfoLte) info).getCellSignalStrength();
                    // Integer.MAX_VALUE is the platform's unavailable marker, and such a cell is
                    // skipped entirely.
                    if (cl.getTimingAdvance() == Integer.MAX_VALUE) {
                        // invalid cellinfo
                        continue;
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        object.put(rsrp, cl.getRsrp());
                        object.put(rsrq, cl.getRsrq());
                        object.put(cqi, cl.getCqi());
                        object.put(rssnr, cl.getRssnr());
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        object.put(rssi, cl.getRssi());
                    }
                    object.put(level, cl.getLevel());
                    object.put(dbm, cl.getDbm());
                } else if (info instanceof CellInfoGsm) {
                    CellSignalStrengthGsm cl = ((CellInfoGsm) info).getCellSignalStrength();
                    // The SDK check comes first, so getTimingAdvance is called only on O and
                    // later.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                            cl.getTimingAdvance() == Integer.MAX_VALUE) {
                        continue;
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        object.put(rssi, cl.getRssi());
                    }

                    object.put(level, cl.getLevel());
                    object.put(dbm, cl.getDbm());
                } else if (info instanceof CellInfoCdma) {
                    CellSignalStrengthCdma cl = ((CellInfoCdma)info).getCellSignalStrength();
                    object.put(level, cl.getLevel());
                    object.put(dbm, cl.getDbm());
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
                        info instanceof CellInfoNr) {
                    // getCellSignalStrength on CellInfoNr returns the base CellSignalStrength
                    // type, so a cast is needed. The CSI values reuse the rsrp and rsrq keys used
                    // for LTE.
                    CellSignalStrengthNr cl = (CellSignalStrengthNr)
                            ((CellInfoNr)info).getCellSignalStrength();
                    object.put(rsrp, cl.getCsiRsrp());
                    object.put(rsrq, cl.getCsiRsrq());
                    object.put(ssrsrq, cl.getSsRsrq());
                    object.put(ssrsrp, cl.getSsRsrp());
                    object.put(sssinr, cl.getSsSinr());
                    object.put(csisinr, cl.getCsiSinr());
                    object.put(level, cl.getLevel());
                    object.put(dbm, cl.getDbm());
                }
            }

            return object.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Static, so the baseline is shared across all PerformanceUtils instances; zero means no
     * previous sample.
     */
    private static long mRecordRx = 0;
    private static long mRecordTx = 0;
    private static long mRecordTime = 0;


    /**
     * cpu, user, system and ioWait are truncated whole percentages, and app is a float. On O and
     * later only app is assigned.
     */
    public static class CpuInfo {
        public long cpu;
        public float app;
        public long user;
        public long system;
        public long ioWait;
    }
}
