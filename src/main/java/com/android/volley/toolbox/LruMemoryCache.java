/*
 * Holds cache entries in memory and keeps their total byte size at or below 2097152 bytes (2 MiB).
 * Every put updates a running size and then trims the oldest entries in the map's iteration order
 * until the total fits. A shared lock on the instance guards the map and the size counter.
 */
package com.android.volley.toolbox;

import com.android.volley.Cache;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A memory-based Cache that uses an LRU policy to evict items.
 * The max size is 2M.
 *
 */
public class LruMemoryCache implements Cache {

    public LinkedHashMap entries = new LinkedHashMap();
    public int currentSize = 0;
    
    
    @Override
    public void put(String key, Entry value) {
    	
        if (key == null) {
            throw new NullPointerException("key == null");
        }

        synchronized (this) {
        	
        	// The new size is added before the map put, and the replaced entry's size is
        	// subtracted after it; replacing a 100-byte entry with a 300-byte one nets +200.
        	currentSize += sizeOf2(key, value);
        	
        	Entry previous = (Entry) entries.put(key, value);
            if (previous != null) {
            	currentSize -= sizeOf2(key, previous);
            }
        }

        //trim to 2M
        trimToSize(2097152);
    }
    
    
    /**
     * Only the data byte length counts, so a null entry or null data weighs 0.
     */
    public final int sizeOf2(String key, Entry value) {
        return value != null && value.data != null ? value.data.length : 0;
    }
    
    public final void trimToSize(int maxSize) {
        while (true) {
        	
           String key;
           Entry value;
           
            synchronized (this) {
                if (currentSize < 0 || (entries.isEmpty() && currentSize != 0)) {
                    throw new IllegalStateException(getClass().getName()
                            + ".sizeOf() is reporting inconsistent results!");
                }

                if (currentSize <= maxSize || entries.isEmpty()) {
                    break;
                }

                // With default insertion ordering the first entry is the earliest inserted; get
                // does not move it.
                Map.Entry toEvict = (Map.Entry) entries.entrySet().iterator().next();
                if (toEvict == null) {
                    break;
                }
                key = (String) toEvict.getKey();
                value = (Entry) toEvict.getValue();
                entries.remove(key);
                currentSize -= sizeOf2(key, value);
            }
        }
    }
    
    @Override
    public void clear() {
        // Because 0 <= -1 is false, the loop keeps evicting until the map is empty, zero-sized
        // entries included.
        trimToSize(-1); // -1 will evict 0-sized elements
    }

	@Override
	public void initialize() {
		
	}

	@Override
	public final Entry get(String key) {
        if (key == null) {
            throw new NullPointerException("key == null");
        }

        synchronized (this) {
        	return (Entry) entries.get(key);
        }
    }

	@Override
	public final synchronized String toString() {
        return String.format("LruCache[maxSize=%d],[currentSize=%d]", 2097152, currentSize);
    }

}
