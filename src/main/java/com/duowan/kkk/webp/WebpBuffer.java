/*
 * Process-wide pool of reusable frame memory: a pair of natively allocated pixel buffers handed
 * out in turn, plus a heap byte array, a heap ByteBuffer and an ARGB_8888 bitmap, each kept until
 * a different size is asked for. WebpUtils.decodeFrameToBitmap takes all three heap objects from
 * the shared instance, so a returned bitmap is overwritten by the next decode and recycled when a
 * new size is needed. Nothing here is synchronized apart from creating the instance.
 */
package com.duowan.kkk.webp;

import android.graphics.Bitmap;

import com.raldavex.collections.ListEx;

import java.nio.ByteBuffer;
import java.util.LinkedList;

public class WebpBuffer {
    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built instance to
     * other threads.
     */
    public volatile static WebpBuffer sInstance;
    public LinkedList<ByteBuffer> buffers;
    public int bufferSize;
    public int bufferIndex= 0;
    public int byteArraySize;
    public int byteBufferSize;
    public byte[] byteArray;
    public ByteBuffer byteBuffer;
    public Bitmap bitmap;
    public int bitmapWidth;
    public int bitmapHeight;

    public WebpBuffer() {
        buffers = new LinkedList<>();
        byteArraySize = 1000000;
        byteArray = new byte[byteArraySize];
        byteBuffer = null;
        bitmap = null;
    }

    public static WebpBuffer getInstance(){
        if (sInstance == null) {
            synchronized (WebpBuffer.class) {
                if (sInstance == null) {
                    sInstance = new WebpBuffer();
                }
            }
        }
        return sInstance;
    }

    public ByteBuffer getBuffer(WebpInfo info) {
        if (info == null){
            return null;
        }
        // Four bytes per pixel, so a 100x50 frame needs 20000 bytes; any change of size frees and
        // replaces both buffers.
        int needSize = info.frameHeight * info.frameWidth * 4;
        if (buffers.isEmpty() || bufferSize != needSize) {
            allocateBuffers(needSize);
        }
        // alternates between the two native buffers
        ByteBuffer buffer = ListEx.getAt(buffers, bufferIndex++ % 2, null);
        // clear() resets position and limit so the caller writes from the start.
        if (buffer != null) {
            buffer.clear();
        }
        return buffer;
    }

    public byte[] getByteArray(int size) {
        if(byteArraySize == size && byteArray != null){
            return byteArray;
        }
        byteArray = new byte[size];
        byteArraySize = size;
        return  byteArray;
    }

    public ByteBuffer getByteBuffer(int size) {
        if(byteBufferSize == size && byteBuffer != null){
            return byteBuffer;
        }
        byteBuffer = ByteBuffer.allocate(size);
        byteBufferSize = size;
        return byteBuffer;
    }

    public  Bitmap getBitmap(int width, int height) {
        if(bitmapWidth == width && bitmapHeight == height && bitmap != null){
            return bitmap;
        }
        // Recycling the old bitmap invalidates it for any caller still holding it.
        if (bitmap != null){
            bitmap.recycle();
        }
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmapWidth = width;
        bitmapHeight = height;
        return  bitmap;

    }

    /**
     * Frees the old pair first, then allocates two of the new size and restarts the index so the
     * next getBuffer returns the first one.
     */
    public final void allocateBuffers(int size) {
        releaseBuffers();

        for (int i = 0; i < 2; i++) {
            ByteBuffer buffer = WebpJni.allocateBuffer(size);
            ListEx.add(buffers, buffer);
        }
        this.bufferSize = size;
        this.bufferIndex = 0;
    }

    public final void releaseBuffers() {
        for (int i = 0; i < buffers.size(); i++) {
            ByteBuffer buffer = ListEx.getAt(buffers, i, null);
            if (buffer != null) {
                WebpJni.freeBuffer(buffer);
            }
        }
        ListEx.clear(buffers);
    }

    @Override
    public void finalize() {
        releaseBuffers();
        if( bitmap != null){
            bitmap.recycle();
            bitmap = null;
        }
    }
}
