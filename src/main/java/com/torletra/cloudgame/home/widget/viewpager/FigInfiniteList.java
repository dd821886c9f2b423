/*
 * Wraps get indexes modulo the size and returns null when empty.
 */
package com.torletra.cloudgame.home.widget.viewpager;

import java.util.ArrayList;

public class FigInfiniteList<T> extends ArrayList<T> {
    @Override
    public T get(int index) {
        if (size() <= 0) {
            return null;
        }
        return super.get(index % size());
    }
}
