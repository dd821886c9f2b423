/*
 * Keeps a shared static map and a limit of 15, both public and mutable.
 */
package com.dornezo.mtp.logwrapper;

import java.util.HashMap;
import java.util.Map;

@Deprecated
class LogFileWriter {

    public static Map buffers = new HashMap();
    public static int maxBuffers = 15;

    public static class Buffer {
    }
}
