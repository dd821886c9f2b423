/*
 * Encoder settings: frame rate, bitrate, resolution, orientation, codec and related flags, with a
 * table of resolution presets. VideoDimensions pairs a size with an optional bitrate, minimum
 * bitrate and frame rate, where -1 means unset; its getters then derive bitrates from the shorter
 * side. The two parameterised constructors write the requested bitrate into the dimensions as well
 * as into the top-level bitrate field, so getBitRate returns it unless it is -1. The no-arg
 * constructor keeps the 640x480 default dimensions with 15 fps and bitrate -1.
 */
package com.selranor.sdk.api.video;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class VideoEncoderConfiguration {

    /**
     * Codec codes for codecType; they are not consecutive, since the software H.264 code is 21.
     */
    public static final int CODEC_TYPE_H264 = 0;
    public static final int CODEC_TYPE_H265 = 1;
    public static final int CODEC_TYPE_SOFT_H264 = 21;

    /**
     * Presets carry an explicit bitrate, minimum bitrate and 30 fps, so their getters skip the
     * size table. They are shared static objects with public width and height, so writing to one
     * changes it for every user.
     */
    public static final VideoDimensions VD_960x720 = new VideoDimensions(960, 720,
            2000, 500, 30);
    public static final VideoDimensions VD_1280x720 = new VideoDimensions(1280, 720,
            2000, 500, 30);


    public static final VideoDimensions VD_640x360 = new VideoDimensions(640, 360,
            800, 500, 30);
    public static final VideoDimensions VD_480x360 = new VideoDimensions(480, 360,
            800, 500, 30);
    public static final VideoDimensions VD_424x240 = new VideoDimensions(424, 240,
            600, 300, 30);
    public static final VideoDimensions VD_320x240 = new VideoDimensions(320, 240,
            600, 300, 30);
    public static final VideoDimensions VD_320x180 = new VideoDimensions(320, 180,
            500, 200, 30);
    public static final VideoDimensions VD_240x240 = new VideoDimensions(240, 240,
            500, 300, 30);
    public static final VideoDimensions VD_240x180 = new VideoDimensions(240, 180,
            400, 200, 30);

    public static final VideoDimensions VD_180x180 = new VideoDimensions(180, 180,
            400, 200, 30);
    public static final VideoDimensions VD_160x120 = new VideoDimensions(160, 120,
            300, 200, 30);

    public static final VideoDimensions VD_360x360 = new VideoDimensions(360, 360,
            700, 400, 30);


    public static final VideoDimensions VD_640x480 = new VideoDimensions(640, 480,
            1000, 500, 30);

    public static final VideoDimensions VD_480x480 = new VideoDimensions(480, 480,
            800, 500, 30);

    public static final VideoDimensions VD_120x120 = new VideoDimensions(120, 120,
            300, 200, 30);

    public static final VideoDimensions VD_840x480 = new VideoDimensions(840, 480,
            1000, 500, 30);


    /**
     * -1 means no bitrate was requested; the two parameterised constructors copy their bitrate
     * argument here.
     */
    public int bitrate = -1;
    public int minBitrate = -1;

    public int mirrorMode = 0;
    public int bitrateMode = 2;

    /**
     * A resolution plus optional rates; the private bitrates and the public frame rate use -1 for
     * unset.
     */
    public static class VideoDimensions {
        public int width;
        public int height;

        private int mVideoBitrate = -1;
        private int mMinVideoBitrate = -1;
        public int mVideoFrameRate = -1;

        /**
         * Returns the explicit bitrate if set, else looks up the shorter side: 1280x720 gives 720
         * and so 1800, while 1920x1080 gives 1080, which has no case and falls to 1000.
         */
        public int getBitRate() {
            if (this.mVideoBitrate != -1) {
                return mVideoBitrate;
            }
            int minSize = Math.min(width, height);
            switch (minSize) {
                case 120:
                case 160:
                case 180:
                    return 300;
                case 240:
                case 320:
                    return 400;
                case 360:
                    return 500;
                case 480:
                    return 800;
                case 540:
                case 544:
                    return 1200;
                case 720:
                    return 1800;
                default:
                    return 1000;
            }

        }

        /**
         * Same lookup for the floor: 640x360 built without rates gives 300, and 480x640 gives 400.
         * Only the shorter side counts, so 640x480 and 480x480 get equal values.
         */
        public int getMinBitRate() {
            if (this.mMinVideoBitrate != -1) {
                return mMinVideoBitrate;
            }
            int minSize = Math.min(width, height);
            switch (minSize) {
                case 120:
                case 160:
                case 180:
                    return 200;
                case 240:
                case 320:
                case 360:
                    return 300;
                case 480:
                    return 400;
                case 540:
                case 544:
                    return 650;
                case 720:
                    return 850;
                default:
                    return 450;
            }
        }

        /**
         * Leaves all three rates at -1, so both getters fall back to the size table.
         */
        public VideoDimensions(int width, int height) {
            this.width = width;
            this.height = height;
        }


        /**
         * 640x480 with no rates: getBitRate gives 800, getMinBitRate 400.
         */
        public VideoDimensions() {
            this.width = 640;
            this.height = 480;
        }

        public VideoDimensions(int width, int height, int mVideoBitrate, int mMinVideoBitrate, int mVideoFrameRate) {
            this.width = width;
            this.height = height;
            this.mVideoBitrate = mVideoBitrate;
            this.mMinVideoBitrate = mMinVideoBitrate;
            this.mVideoFrameRate = mVideoFrameRate;
        }
    }


    /**
     * 视频帧率
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface FrameRate {
        int FRAME_RATE_FPS_1 = 1;
        int FRAME_RATE_FPS_7 = 7;
        int FRAME_RATE_FPS_10 = 10;
        int FRAME_RATE_FPS_15 = 15; //默认帧率
        int FRAME_RATE_FPS_24 = 24;
        int FRAME_RATE_FPS_30 = 30;
    }

    /**
     * Replaced by each parameterised constructor; the no-arg one keeps this 640x480 instance.
     */
    public VideoDimensions videoDimensions = new VideoDimensions();
    public int frameRate;

    @Retention(RetentionPolicy.SOURCE)
    public @interface OrientationMode {
        int ORIENTATION_MODE_ADAPTIVE = 0;
        int ORIENTATION_MODE_FIXED_LANDSCAPE = 1;//横向
        int ORIENTATION_MODE_FIXED_PORTRAIT = 2;//纵向
    }

    public int orientationMode = OrientationMode.ORIENTATION_MODE_ADAPTIVE;

    public int keyFrameInterval = 3;
    /**
     * Set to -1 only by the no-arg constructor; the others leave it 0.
     */
    public int minFrameRate;   //最小帧率
    public int codecType = CODEC_TYPE_H264;
    public int programType = -1;
    public boolean enableFramePolicy = false;

    /**
     * 配置参数
     *
     * @param frameRate       帧率
     * @param bitrate         码率
     * @param videoDimensions 分辨率
     * @param orientationMode 方向
     */
    public VideoEncoderConfiguration(int frameRate, int bitrate,
                                     VideoDimensions videoDimensions, @OrientationMode int orientationMode) {
        // Only the bitrate of the copy is overridden; its minimum bitrate and frame rate stay as
        // in the passed dimensions, and the frameRate argument is not written into them.
        this.frameRate = frameRate;
        this.bitrate = bitrate;
        // A null videoDimensions throws NullPointerException here.
        this.videoDimensions = new VideoDimensions(videoDimensions.width, videoDimensions.height,
                videoDimensions.mVideoBitrate, videoDimensions.mMinVideoBitrate, videoDimensions.mVideoFrameRate);
        // Writes into this configuration's own copy, so a shared preset such as VD_640x360 keeps its
        // bitrate for every later user; -1 here brings back the size-based default.
        this.videoDimensions.mVideoBitrate = bitrate;
        this.orientationMode = orientationMode;
    }

    /**
     * Defaults: 15 fps, no bitrate, 640x480 dimensions, adaptive orientation, H.264.
     */
    public VideoEncoderConfiguration() {
        this.frameRate = FrameRate.FRAME_RATE_FPS_15;
        this.bitrate = -1;
        this.minFrameRate = -1;
    }

    /**
     * 配置参数
     *
     * @param width           分辨率
     * @param height          分辨率
     * @param frameRate       帧率
     * @param bitrate         码率
     * @param orientationMode 方向
     */
    public VideoEncoderConfiguration(int width, int height, int frameRate, int bitrate, @OrientationMode int orientationMode) {
        // Fresh dimensions with the given bitrate. The minimum bitrate stays -1 and is derived, so
        // 1280x720 at 1500 reports 1500 and 850, and the dimensions' own frame rate stays -1.
        this.videoDimensions = new VideoDimensions(width, height);
        this.videoDimensions.mVideoBitrate = bitrate;
        this.frameRate = frameRate;
        this.bitrate = bitrate;
        this.orientationMode = orientationMode;
    }
}
