/*
 * Mutable frame record: size, index, four-byte-per-pixel data, a reset flag, and the size
 * renderers last copied.
 */
package com.duowan.kkk.webp;

import java.nio.ByteBuffer;

public class WebpFrameData {
    public int height = 0;
    public int width = 0;
    public int frameIndex = 0;
    public ByteBuffer pixels = null;
    public boolean resetRequested = false;
    public int lastWidth;
    public int lastHeight;
}
