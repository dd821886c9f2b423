/*
 * Integer action codes grouped by thousands: 1xxx for camera actions, 2xxx for mute and
 * microphone, and 3xxx for starting the push.
 */
package com.selranor.sdk.wrapper.base;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ActionType {


    /**
     * The only negative code, and it sits outside the thousand-based groups.
     */
    int VIDEO_THROWABLE = -1;

    /**
     * 打开摄像头
     */
    int OPEN_CAMERA = 1001;
    /**
     * 关闭摄像头
     */
    int CLOSE_CAMERA = 1002;
    /**
     * 前后摄像头切换
     */
    int SWITCH_CAMERA = 1003;

    /**
     * 关闭静音
     */
    int CLOSE_MUTE = 2001;
    /**
     * 开启静音
     */
    int MUTE = 2002;

    /**
     * 打开麦克风
     */
    int OPEN_MIC = 2003;

    /**
     * 关闭麦克风
     */
    int CLOSE_MIC = 2004;


    /**
     * 开播
     */
    int START_PUSH = 3001;
}
