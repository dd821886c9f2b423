/*
 * Declares an empty interface that has no constants or methods.
 */
package com.dornezo.hybrid.webview.constant;

public interface HYWebLogConst {
}
