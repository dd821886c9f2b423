/*
 * Declares an empty class with no fields or methods.
 */
package com.dornezo.hybrid.webview.utils;

public class StatusBarUtil {
}
