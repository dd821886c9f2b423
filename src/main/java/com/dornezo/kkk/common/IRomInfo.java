/*
 * Declares a public interface with no methods.
 */
package com.dornezo.kkk.common;

public interface IRomInfo {
}
