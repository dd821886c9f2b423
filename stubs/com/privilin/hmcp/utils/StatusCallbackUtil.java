package com.privilin.hmcp.utils;

/** Stand-in for the HMCP SDK's status helper: the keys of a player status report. */
public final class StatusCallbackUtil {
    public static final String STATUS = "status";
    public static final String DATA = "data";

    private StatusCallbackUtil() {
    }
}
