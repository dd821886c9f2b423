/*
 * Defines numeric keys naming pipeline timestamps and frame facts, from capture through
 * preprocess, encode, JNI, send, receive, decode and render, plus frame type, frame size, transfer
 * delay, delayed frame id and decode cache count. The values are keys only and do not follow stage
 * order: receipt into the JVM is 9 while decode start and end are 7 and 8.
 */
package com.selranor.decode.api.statistics;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * With SOURCE retention the annotation is dropped at compile time, but its constants remain
 * compile-time values usable anywhere.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface DelayConstants {

    /**
     * 采集起始时间
     */
    long KEY_CAPTURE_TIME = 1;

    /**
     * 预处理完成时间
     */
    long KEY_END_PREPROCESS_TIME = 2;

    /**
     * 编码完成时间
     */
    long KEY_END_ENCODE_TIME = 3;

    /**
     * 入jni时间
     */
    long KEY_JNI_START_TIME = 4;

    /**
     * jni底层数据组装完成调用udp发送
     */
    long KEY_SEND_UDP_TIME = 5;

    /**
     * 开始接收数据时间
     */
    long KEY_REV_DATA_TIME = 6;
    /**
     * 底层数据处理完毕入jni瞬间
     */
    long KEY_JVM_REV_DATA = 9;
    /**
     * 开始解码时间
     */
    long KEY_START_DECODE_TIME = 7;

    /**
     * 解码完成时间
     */
    long KEY_END_DECODE_TIME = 8;

    /**
     * render刷新开始回调
     */
    long KEY_START_RENDER = 10;

    /**
     * render刷新结束回调
     */
    long KEY_END_RENDER = 11;

    /**
     * 帧类型
     */
    long KEY_FRAME_TYPE = 12;

    /**
     * 帧大小
     */
    long KEY_FRAME_SIZE = 13;

    /**
     * 传输延时
     */
    long KEY_TRANS_DELAY = 14;

    /**
     * 有延时的帧的id
     */
    long KEY_TRANS_DELAY_FRAME_ID = 15;
    /**
     * 编码开始时间点
     */
    long KEY_START_ENCODE_TIME = 16;
    /**
     * 解码缓存数量
     */
    long KEY_VIDEO_DECODE_CACHE_COUNT = 17;
    /**
     * 加入渲染
     */
    long ADD_TO_RENDER = 20;
}
