/*
 * Utility class with no members.
 */
package com.dornezo.kkk.listframe.utils;

public class RecyclerViewAnimUtil {
}
