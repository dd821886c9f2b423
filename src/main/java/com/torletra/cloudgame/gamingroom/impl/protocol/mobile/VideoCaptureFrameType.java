/*
 * Four enum-like frame-format constants whose codes equal their slots 0 to 3, so
 * valuesByIndex[code] maps a received code back to its constant. Each constructor call fills its
 * slot, and toString returns the name, such as H265 for code 3.
 */
package com.torletra.cloudgame.gamingroom.impl.protocol.mobile;

public final class VideoCaptureFrameType
{
    public static VideoCaptureFrameType[] valuesByIndex = new VideoCaptureFrameType['\004'];

    public static final VideoCaptureFrameType H264 = new VideoCaptureFrameType(0, 0, "H264");

    public static final VideoCaptureFrameType YUV = new VideoCaptureFrameType(1, 1, "YUV");

    public static final VideoCaptureFrameType RGB = new VideoCaptureFrameType(2, 2, "RGB");

    public static final VideoCaptureFrameType H265 = new VideoCaptureFrameType(3, 3, "H265");


    public String name = null;
    public int code = -1;

    public VideoCaptureFrameType(int _index, int _code, String _name) {
        this.name = _name;
        this.code = _code;
        valuesByIndex[_index] = this;
    }

    public String toString() {
        return this.name;
    }
}
