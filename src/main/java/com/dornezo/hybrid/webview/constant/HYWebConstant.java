/*
 * Declares an empty interface with no constants or methods.
 */
package com.dornezo.hybrid.webview.constant;

public interface HYWebConstant {
}
