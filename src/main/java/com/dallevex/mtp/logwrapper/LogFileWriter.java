/*
 * Deprecated class whose only members are an empty nested Buffer type and a static initializer.
 */
package com.dallevex.mtp.logwrapper;

import java.util.HashMap;

@Deprecated
public class LogFileWriter {

    static {
        new HashMap<>();
    }

    public static class Buffer {

    }
}
