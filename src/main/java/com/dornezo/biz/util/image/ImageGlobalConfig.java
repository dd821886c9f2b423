/*
 * Computes once, when the class loads, the heap limit in bytes and a memory cache size of a
 * quarter of it; for example, 256 MB gives 64 MB.
 */
package com.dornezo.biz.util.image;

public class ImageGlobalConfig {
    public static final int memoryCacheSize;
    public static final int maxMemorySize;
    static  {
        maxMemorySize = (int)Runtime.getRuntime().maxMemory();
        memoryCacheSize = maxMemorySize/4;
    }
}
