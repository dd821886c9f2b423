/*
 * Empty interface with no methods to implement.
 */
package com.torletra.cloudgame.home.host.inter;

public interface GetTotalTimeCallback {
}
