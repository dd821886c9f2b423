/*
 * Declares callbacks for preview frames, each returning an int, in three forms: a GPU texture id,
 * a byte buffer with a format code, or a strided byte buffer with a channel count. FrameFormat
 * groups the int format codes.
 */
package com.selranor.sdk.wrapper.video.api;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface DrawFrameListener {
    int onPreviewDrawFrame(int textureId, int width, int height, long timestamp);
    int onPreviewDrawFrame(byte[] data, int width, int height, int format, long timestamp);
    int onPreviewDrawFrame(int stride, byte[] data, int width, int height, int channels, long timestamp);

    boolean isTextureAndData();

    int getFrameFormat();

    @Retention(RetentionPolicy.SOURCE)
    @interface FrameFormat {
        int YUV_420 = 0;
        int YUV_422= 1;
        int RGBA = 2;
        int GPU_NV21 = 3;
        int NV21 = 4;
        int NV12 = 5;
        int TEXTURE = 6;
        int Y_FLIP_TEXTURE = 7;  //上下翻转的纹理
    }
}
