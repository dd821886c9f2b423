/*
 * An empty interface with no methods or constants to implement.
 */
package com.dornezo.mtp.hyns.api;

public interface Call {
}
