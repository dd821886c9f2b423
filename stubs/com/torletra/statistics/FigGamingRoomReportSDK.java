package com.torletra.statistics;

/**
 * Stand-in for the statistics reporting SDK the gaming room's report proxy drives (not in the
 * tree, and its collection server can't be had): it keeps the settings it is given and sends
 * nothing.
 */
public final class FigGamingRoomReportSDK {
    private static boolean sRealTimeReport;
    private static boolean sLifecycleMonitor;

    private FigGamingRoomReportSDK() {
    }

    public static void registerActivityLifecycleMonitor() {
        sLifecycleMonitor = true;
    }

    public static void realTimeReport(boolean realTime) {
        sRealTimeReport = realTime;
    }
}
