/*
 * Shared key-frame interval constant, 60, unlike the configs' default of 3.
 */
package com.selranor.sdk.encode.api.video.constants;

public class MediaConst {

    /**
     * 关键帧间隔
     */
    public static final int I_FRAME_INTERVAL = 60;

}
