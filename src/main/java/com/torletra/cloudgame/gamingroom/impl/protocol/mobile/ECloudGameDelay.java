/*
 * Defines a fixed set of delay points as static instances, each pairing an array position with a
 * tsid code and a TSID_ name. Each constructor call stores its instance in the shared values array
 * at its position, so values[i] looks an instance up by position. tsid is a separate code that
 * runs in groups with gaps: 0-6, 20-24, 40-46, 50-51 and 60-69. toString returns the name.
 */
package com.torletra.cloudgame.gamingroom.impl.protocol.mobile;

public final class ECloudGameDelay {
    // declared before the instances, the constructor registers each one here
    public static ECloudGameDelay[] values = new ECloudGameDelay[31];

    /**
     * Position and tsid are equal only for the first seven entries, 0 to 6; from SIG_CAP on they
     * differ, e.g. SIG_CAP sits at values[7] with tsid 20.
     */
    public static final ECloudGameDelay SDK_RECV = new ECloudGameDelay(0, 0, "TSID_SDK_RECV");
    public static final ECloudGameDelay BUSINESS_RECV = new ECloudGameDelay(1, 1, "TSID_BUSINESS_RECV");
    public static final ECloudGameDelay BUSINESS_SEND = new ECloudGameDelay(2, 2, "TSID_BUSINESS_SEND");
    public static final ECloudGameDelay SDK_SEND = new ECloudGameDelay(3, 3, "TSID_SDK_SEND");
    public static final ECloudGameDelay SDK_RECV_LOCAL = new ECloudGameDelay(4, 4, "TSID_SDK_RECV_LOCAL");
    public static final ECloudGameDelay SDK_SEND_LOCAL = new ECloudGameDelay(5, 5, "TSID_SDK_SEND_LOCAL");
    public static final ECloudGameDelay BASE_END = new ECloudGameDelay(6, 6, "TSID_BASE_END");
    // 信令链路
    public static final ECloudGameDelay SIG_CAP = new ECloudGameDelay(7, 20, "TSID_SIG_CAP");
    public static final ECloudGameDelay SIG_SEND = new ECloudGameDelay(8, 21, "TSID_SIG_SEND");
    public static final ECloudGameDelay SIG_SERVER = new ECloudGameDelay(9, 22, "TSID_SIG_SERVER");
    public static final ECloudGameDelay SIG_RECV = new ECloudGameDelay(10, 23, "TSID_SIG_RECV");
    public static final ECloudGameDelay SIG_PLAY = new ECloudGameDelay(11, 24, "TSID_SIG_PLAY");
    // 推流侧
    public static final ECloudGameDelay STREAM_CAP = new ECloudGameDelay(12, 40, "TSID_STREAM_CAP");
    public static final ECloudGameDelay STREAM_AFTER_VIDEO_CAPTURE = new ECloudGameDelay(13, 41, "TSID_STREAM_AFTER_VIDEO_CAPTURE");
    public static final ECloudGameDelay STREAM_AFTER_VIDEO_PREPROCESS = new ECloudGameDelay(14, 42, "TSID_STREAM_AFTER_VIDEO_PREPROCESS");
    public static final ECloudGameDelay STREAM_AFTER_VIDEO_ENCODE = new ECloudGameDelay(15, 43, "TSID_STREAM_AFTER_VIDEO_ENCODE");
    public static final ECloudGameDelay STREAM_BEFOREPUSH = new ECloudGameDelay(16, 44, "TSID_STREAM_BEFOREPUSH");
    public static final ECloudGameDelay STREAM_SEND_TO_VP_LOCAL = new ECloudGameDelay(17, 45, "TSID_STREAM_SEND_TO_VP_LOCAL");
    public static final ECloudGameDelay STREAM_SEND_TO_VP_NTP = new ECloudGameDelay(18, 46, "TSID_STREAM_SEND_TO_VP_NTP");
    // Stream 服务器 - VP
    public static final ECloudGameDelay STREAM_SERVER_RECV_NTP = new ECloudGameDelay(19, 50, "TSID_STREAM_SERVER_RECV_NTP");
    public static final ECloudGameDelay STREAM_SERVER_SEND_NTP = new ECloudGameDelay(20, 51, "TSID_STREAM_SERVER_SEND_NTP");
    // 拉流侧（播放侧）
    public static final ECloudGameDelay STREAM_RECV_FIRST_PACKET = new ECloudGameDelay(21, 60, "TSID_STREAM_RECV_FIRST_PACKET");
    public static final ECloudGameDelay STREAM_RECV_FRAME_NTP = new ECloudGameDelay(22, 65, "TSID_STREAM_RECV_FRAME_NTP");
    public static final ECloudGameDelay STREAM_RECV_FRAME_LOCAL = new ECloudGameDelay(23, 66, "TSID_STREAM_RECV_FRAME_LOCAL");
    public static final ECloudGameDelay STREAM_PULLCALLBACK = new ECloudGameDelay(24, 67, "TSID_STREAM_PULLCALLBACK");
    public static final ECloudGameDelay STREAM_ADD_VIDEO_PACKET = new ECloudGameDelay(25, 68, "TSID_STREAM_ADD_VIDEO_PACKET");
    /**
     * STREAM_TO_PENDING through STREAM_RENDER take tsids 61-64, below the 65-68 of the entries
     * declared just before them, so ascending tsid does not follow array order.
     */
    public static final ECloudGameDelay STREAM_TO_PENDING = new ECloudGameDelay(26, 61, "TSID_STREAM_TO_PENDING");
    public static final ECloudGameDelay STREAM_TO_DECODE = new ECloudGameDelay(27, 62, "TSID_STREAM_TO_DECODE");
    public static final ECloudGameDelay STREAM_DECODED = new ECloudGameDelay(28, 63, "TSID_STREAM_DECODED");
    public static final ECloudGameDelay STREAM_RENDER = new ECloudGameDelay(29, 64, "TSID_STREAM_RENDER");
    /**
     * END takes slot 30, the last of the 31-element array, so any new constant needs a larger
     * array or its constructor call throws ArrayIndexOutOfBoundsException during class
     * initialization.
     */
    public static final ECloudGameDelay END = new ECloudGameDelay(30, 69, "TSID_END");

    public String tsidName;
    public int tsid;

    /**
     * Static initializers run in textual order, so values is already allocated when each constant
     * is built; were it declared after them, values[i] would throw NullPointerException. A
     * repeated i overwrites the earlier entry, and since the constructor is public, a later call
     * can replace a registered constant in values.
     */
    public ECloudGameDelay(int i, int _tsid, String _tsidName) {
        tsidName = _tsidName;
        tsid = _tsid;
        values[i] = this;

    }

    @Override
    public String toString() {
        return this.tsidName;
    }

}
