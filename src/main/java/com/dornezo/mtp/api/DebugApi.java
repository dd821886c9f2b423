/*
 * Debug logging contract taking a message plus variable arguments that are passed on as given.
 */
package com.dornezo.mtp.api;

public interface DebugApi {

    void log(String msg, Object... args);

}
