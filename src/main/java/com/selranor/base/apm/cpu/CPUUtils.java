package com.selranor.base.apm.cpu;

import android.os.Process;
import android.os.SystemClock;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * CPU time of the device (/proc/stat) and of this process.
 */
public final class CPUUtils {
    private static long sLastCpuMs;
    private static long sLastWallMs;

    private CPUUtils() {
    }

    /**
     * This process's share of all cores since the previous call, in percent; 0 on the first call.
     */
    public static synchronized float innerGetProcessCpuRate() {
        long cpuMs = Process.getElapsedCpuTime();
        long wallMs = SystemClock.elapsedRealtime();
        float rate = 0f;
        if (sLastWallMs != 0 && wallMs > sLastWallMs) {
            rate = 100f * (cpuMs - sLastCpuMs) / (wallMs - sLastWallMs)
                    / Runtime.getRuntime().availableProcessors();
        }
        sLastCpuMs = cpuMs;
        sLastWallMs = wallMs;
        return rate;
    }

    /**
     * Jiffies so far: user, system, idle, iowait, total, and this process's own; null when
     * /proc/stat can't be read.
     */
    public static long[] readCpuInfo() {
        try (BufferedReader stat = new BufferedReader(new FileReader("/proc/stat"));
             BufferedReader self = new BufferedReader(new FileReader("/proc/self/stat"))) {
            String[] cpu = stat.readLine().trim().split("\\s+");
            long total = 0;
            for (int i = 1; i < cpu.length; i++) {
                total += Long.parseLong(cpu[i]);
            }
            String[] proc = self.readLine().split("\\s+");
            long app = Long.parseLong(proc[13]) + Long.parseLong(proc[14]);
            return new long[]{Long.parseLong(cpu[1]), Long.parseLong(cpu[3]), Long.parseLong(cpu[4]),
                    Long.parseLong(cpu[5]), total, app};
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
