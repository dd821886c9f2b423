package com.selranor.transfer.video;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * @file VideoIO
 * @brief 视频原始数据的封装
 */
public interface VideoIO {
    /**
     * Each buffer type has its own value.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface BufferType {
        //纹理
        int TEXTURE = 1;
        //数组
        int BYTE_ARRAY = 2;
        //bytebuffer
        int BYTE_BUFFER = 3;
    }

    /**
     * These values differ from VideoRawPixelFormat; for example I420 is 1 here but 2 there.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface PixelFormat {
        //I420格式
        int I420 = 1;
        //RGBA格式
        int RGBA = 4;
        //NV21格式
        int NV21 = 3;
        //2D纹理格式
        int TEXTURE_2D = 0xa;
        //OES纹理格式
        int TEXTURE_OES = 0xb;
    }
}
