/*
 * Wraps an integer layout resource id with equality and hashing by that id alone, so two instances
 * holding the same id are one key in hash collections. toString throws to force explicit use.
 */
package com.dornezo.kkk.viewcomponentannotation.rcompat;

import com.squareup.javapoet.ClassName;

/**
 * Layout对应的ID
 */
public class LayoutID {
    public final static ClassName androidRClass = ClassName.get("android", "R");

    public int layoutId;

    @Override
    public boolean equals(Object other) {
        if (other instanceof LayoutID) {
            return layoutId == ((LayoutID) other).layoutId;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return layoutId;
    }

    @Override
    public String toString() {
        throw new UnsupportedOperationException("Please use value or code explicitly");
    }
}
