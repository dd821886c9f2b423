/*
 * Helpers that read a whole stream into bytes and turn a frame's pixel buffer into a bitmap, using
 * WebpBuffer's shared, size-keyed byte array, ByteBuffer and bitmap.
 */
package com.duowan.kkk.webp;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class WebpUtils {

    public static byte[] readStreamToBytes(InputStream input) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream(1024);
        byte[] chunk = new byte[1024];

        int n;
        // Reads 1024-byte chunks until end of stream; the stream is left open for the caller.
        while((n = input.read(chunk)) >= 0) {
            output.write(chunk, 0, n);
            output.flush();
        }

        return output.toByteArray();
    }

    public static Bitmap decodeFrameToBitmap(WebpFrameData frameData) {
        ByteBuffer pixelByteBuffer = WebpBuffer.getInstance().getByteBuffer(frameData.width * frameData.height * 4);
        pixelByteBuffer.clear();
        pixelByteBuffer.order(ByteOrder.LITTLE_ENDIAN);
        pixelByteBuffer.rewind();
        byte[] pixelByteArray = WebpBuffer.getInstance().getByteArray(frameData.width * frameData.height * 4);
        // clear() resets the position so exactly width*height*4 bytes are read from the start,
        // 80000 for a 200x100 frame; a shorter buffer throws.
        frameData.pixels.clear();
        frameData.pixels.get(pixelByteArray);
        pixelByteBuffer.put(pixelByteArray);
        Bitmap bitmap = WebpBuffer.getInstance().getBitmap(frameData.width, frameData.height);
        if (bitmap == null){
            return  null;
        }

        // Rewind after put so the copy starts at byte 0.
        pixelByteBuffer.rewind();
        bitmap.copyPixelsFromBuffer(pixelByteBuffer);
        return  bitmap;
    }
}
