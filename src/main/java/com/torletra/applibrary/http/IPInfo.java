/*
 * Holds one proxy endpoint as an ip string and a port.
 */
package com.torletra.applibrary.http;

public class IPInfo {
    public String ip;
    public int port;
}
