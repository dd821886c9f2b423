/*
 * Declares an empty class with no fields or methods.
 */
package com.dornezo.biz.util;

public class ClipboardUtils {
}
