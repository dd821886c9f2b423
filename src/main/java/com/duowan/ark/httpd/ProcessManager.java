package com.duowan.ark.httpd;

import com.dornezo.mtp.utils.Utils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class ProcessManager {
    public static class CpuUsage {
        public double processPercent = 0.0;
        public double systemPercent = 0.0;
    }

    public ProcessStat lastProcessStat = null;
    public SystemStat lastSystemStat = null;

    public long lastSampleTime = 0;
    public CpuUsage lastCpuUsage = null;

    public static ProcessManager instance;
    public static synchronized ProcessManager getInstance() {
        if (instance == null) {
            instance = new ProcessManager();
        }
        return instance;
    }

    public synchronized CpuUsage getCpuUsage() {
        long now = System.currentTimeMillis();
        if (now - lastSampleTime < 900 && lastCpuUsage != null) {
            return lastCpuUsage;
        }


        CpuUsage usage = new CpuUsage();

        try {
            int pid = getPid();
            ProcessStat processStat = readProcessStat(pid);
            SystemStat systemStat = readSystemStat();

            // Only compare against a sample that is recent enough.
            if (lastProcessStat != null && lastSystemStat != null && now - lastSampleTime <= 5000) {
                int processUTime = processStat.utime - lastProcessStat.utime;
                int processSTime = processStat.stime - lastProcessStat.stime;

                double systemTotalTime = systemStat.total() - lastSystemStat.total();

                usage.processPercent = (processUTime + processSTime) * 100.0 / systemTotalTime;
                usage.systemPercent = (systemStat.busy() - lastSystemStat.busy()) * 100.0
                    / systemTotalTime;

                if (usage.processPercent < 0 || usage.systemPercent < 0) {
                    Utils.assertTrue(false);
                }
            }

            lastProcessStat = processStat;
            lastSystemStat = systemStat;

            lastCpuUsage = usage;
            lastSampleTime = now;
        } catch (Exception e) {
            Utils.assertTrue(false);
            e.printStackTrace();
        }

        return usage;
    }

    public ProcessStat readProcessStat(int pid) throws IOException {
        String statPath = String.format("/proc/%d/stat", pid);
        String statContent = readFile(statPath);
        String[] statArray = statContent.split(" ");

        ProcessStat stat = new ProcessStat();
        stat.utime = Integer.parseInt(statArray[13]);
        stat.stime = Integer.parseInt(statArray[14]);

        return stat;
    }

    public SystemStat readSystemStat() throws IOException {
        String statPath = "/proc/stat";
        String statContent = readFile(statPath);
        statContent = statContent.substring(0, statContent.indexOf('\n'));
        String[] statArray = statContent.split(" ");

        SystemStat stat = new SystemStat();
        // Counters may exceed int range; they wrap, and differences between samples stay correct.
        stat.user = (int) Long.parseLong(statArray[2]);
        stat.nice = (int) Long.parseLong(statArray[3]);
        stat.system = (int) Long.parseLong(statArray[4]);
        stat.idle = (int) Long.parseLong(statArray[5]);
        stat.iowait = (int) Long.parseLong(statArray[6]);
        stat.irq = (int) Long.parseLong(statArray[7]);
        stat.softirq = (int) Long.parseLong(statArray[8]);
        stat.steal = (int) Long.parseLong(statArray[9]);
        stat.guest = (int) Long.parseLong(statArray[10]);
        stat.guestNice = (int) Long.parseLong(statArray[11]);

        return stat;
    }

    public int getPid() {
        return android.os.Process.myPid();
    }

    public String readFile(String filename) throws IOException {
        FileInputStream inputStream = new FileInputStream(filename);
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        String line = null;
        StringBuilder builder = new StringBuilder();
        while ((line = reader.readLine()) != null) {
            builder.append(line);
            builder.append("\n");
        }
        reader.close();
        inputStream.close();
        return builder.toString();
    }

    public class ProcessStat {
        public int utime;
        public int stime;
    }

    public class SystemStat {
        public int user;
        public int nice;
        public int system;
        public int idle;
        public int iowait;
        public int irq;
        public int softirq;
        public int steal;
        public int guest;
        public int guestNice;

        public int total() {
            return user + nice + system + idle + iowait + irq + softirq + steal + guest + guestNice;
        }

        public int busy() {
            return total() - idle;
        }
    }
}
