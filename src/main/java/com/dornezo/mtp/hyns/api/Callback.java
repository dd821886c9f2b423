/*
 * An empty interface; implementing it requires no methods at all.
 */
package com.dornezo.mtp.hyns.api;

public interface Callback {
}
