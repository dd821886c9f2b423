/*
 * Mutable holder for the remote address, port and session id, with preset defaults.
 */
package com.selranor.transfer.api;

public class MediaEngineConfig {

    public String remoteIP = "203.0.113.10";
    public int remotePort = 30001;
    public int remoteSessionId = 10083;
}
