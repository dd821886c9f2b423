package com.selranor.transfer.multichannel;

/**
 * Per-channel callbacks; all methods are empty, so subclasses override only what they need.
 */
public class ILJChannelEventHandler {
    /**<b>video</b>远端用户第一帧解码回调
     * @param channel   回调的频道，此处回调方法为单个频道关联的回调
     * @param uid   远端uid
     * @param width 视频宽度
     * @param height    高度
     * @param elapsed   距离加入频道的时间(单位毫秒)
     */
    public void  onFirstRemoteVideoFrameDecode(LJChannel channel, long uid, int width, int height, int elapsed) {}

    /**
     * <b>video</b>远端用户视频大小变化
     * @param channel   回调的频道，此处回调方法为单个频道关联的回调
     * @param uid   远端uid
     * @param width 视频宽度
     * @param height    高度
     */
    public void onVideoSizeChange(LJChannel channel, long uid, int width, int height) {}

    /**网络质量
     *
     * @param channel   回调的频道，此处回调方法为单个频道关联的回调
     * @param uid   自己的uid
     * @param txQuality 本地网络质量
     * @param rxQuality 远端网络质量
     */
    public  void  onNetQuality(LJChannel channel, long uid, int txQuality, int rxQuality  ) {}


    /**连接状态
     *
     * @param channel   回调的频道，此处回调方法为单个频道关联的回调
     * @param state  连接状态
     */
    public void onLinkStatus(LJChannel channel, int state) {}


    /**加入频道成功
     * @param channelId   加入的频道id
     * @param uid 自己的uid
     * @param ts   距离调用加入频道的时间(毫秒)
     */
    public  void  onJoinChannelSuccess( String channelId, long uid, long ts){};

    /** 离开频道成功
     * @param channel   离开的频道
     */
    public void onLeaveChannelSuccess( final LJChannel channel) {}


    /**其它用户加入频道回调
     *
     * @param channel   回调的频道，此处回调方法为单个频道关联的回调
     * @param uid 其他用户uid
     * @param clientRole  客户端角色
     */
    public void onUserJoined(LJChannel channel, long uid, int clientRole) {}

    /**其它用户离开频道回调
     *
     * @param channel   回调的频道，此处回调方法为单个频道关联的回调
     * @param uid 其他用户uid
     */
    public void onUserOffLine(final LJChannel channel, long uid) {}


    /**
     * Quality levels from good (1) to blocked (5). These are mutable statics, not constants.
     */
    public static int  QUALITY_GOOD=1;
    public static int  QUALITY_COMMON=2;
    public static int  QUALITY_BAD=3;
    public static int  QUALITY_VBAD=4;
    public static int  QUALITY_BLOCK=5;
}
