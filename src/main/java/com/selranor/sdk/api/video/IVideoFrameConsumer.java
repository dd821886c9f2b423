/*
 * Three ways to hand a frame in: a byte array, a ByteBuffer, or a texture id with its matrix; only
 * the texture form takes a TextureRelease callback.
 */
package com.selranor.sdk.api.video;

import java.nio.ByteBuffer;

// 数据提交给sdk
public interface IVideoFrameConsumer {
    void consumeByteArrayFrame(byte[] data, int type, int width, int height, int rotation, long timestamp, byte[] properties);

    void consumeByteBufferFrame(ByteBuffer data, int type, int width, int height, int rotation, long timestamp, byte[] properties);

    void consumeTextureFrame(int text, int textFormat, int width, int height, int rotation, long timestamp, float[] matrix, byte[] properties, TextureRelease textureRelease);
}
