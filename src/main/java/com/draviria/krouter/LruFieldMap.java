/*
 * Access-ordered LinkedHashMap that keeps at most ten entries.
 */
package com.draviria.krouter;

import java.util.LinkedHashMap;
import java.util.Map;

public class LruFieldMap<K, V> extends LinkedHashMap<K, V> {
    public LruFieldMap() {
        // Passing true selects access order, so each get refreshes an entry, and the least
        // recently used entry is evicted when an eleventh is added.
        super(8, 0.75f, true);

    }

    @Override
    public boolean removeEldestEntry(Map.Entry eldest) {
        return size() > 10;
    }
}
