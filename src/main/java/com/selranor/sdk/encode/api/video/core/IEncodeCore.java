/*
 * Declares the codec core behind a video encoder. It is started with an EncodeConfig, can be
 * checked with isReady, and takes each frame through preEncode, encode and afterEncode. Output
 * reaches the Listener through onEncodeResult, and freeBuffer passes a ByteBuffer back to the
 * listener.
 */
package com.selranor.sdk.encode.api.video.core;

import androidx.annotation.NonNull;

import com.selranor.sdk.encode.api.video.EncodeConfig;
import com.selranor.sdk.encode.api.video.EncodeData;

import java.nio.ByteBuffer;

import perf.FrameStats;

public interface IEncodeCore {

    /**
     * 获得准备好的
     */
    boolean isReady();

    /**
     * 设置监听器
     */
    void setListener(Listener listener);

    /**
     * 编码器初始化。
     */
    void start(@NonNull EncodeConfig config);


    /**
     * 编码之前调用
     */
    void preEncode();

    /**
     * 调用编码器编码
     */
    void encode(ByteBuffer buff, long pts, FrameStats videoCollect);


    void afterEncode(long pts);

    /**
     * 编码器停止
     */
    void stop();

    /**
     * 调节比特率
     */
    void adjustBitRate(int bitRate);

    void requireAnVideoIFrame();

    interface Listener {
        /**
         * 编码完成之后的回调
         */
        void onEncodeResult(EncodeData encodeData);

        /**
         * 释放数据
         */
        void freeBuffer(@NonNull ByteBuffer buff);
    }
}
