/*
 * Formats items as bracketed text, so items {1, "a"} give "[1][a]".
 */
package com.dornezo.mtp.logwrapper;

public class Tags {
    public Object[] items;

    @Override
    public String toString() {
        // Null and empty arrays both give the same fixed marker.
        if (items == null || items.length == 0) {
            return "EmptyTags";
        }
        StringBuilder sb = new StringBuilder();
        for (Object obj : items) {
            sb.append('[').append(obj).append(']');
        }
        return sb.toString();
    }
}
