/*
 * Holds an array of tag objects and renders them as one bracketed string.
 */
package com.dallevex.mtp.logwrapper;

public class Tags {

    public Object[] tags;

    @Override
    public String toString() {
        // A null or empty array gives "EmptyTags". Otherwise {"net", 3} gives "[net][3]", and a
        // null element prints as [null].
        if (tags == null || tags.length == 0) {
            return "EmptyTags";
        }
        StringBuilder builder = new StringBuilder();
        for (Object tag : tags) {
            builder.append('[');
            builder.append(tag);
            builder.append(']');
        }
        return builder.toString();
    }
}
