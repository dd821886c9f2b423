/*
 * Lifecycle states of NetConnectChannelTool's proxy network test.
 */
package com.torletra.signal;

enum NetToolStatus {
    NONE,
    STARTING,
    FINISHED,
    ERROR,
}
