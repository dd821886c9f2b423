/*
 * Every callback has an empty default body, so a subclass overrides only the events it needs.
 * LJSDK holds one registered instance at a time.
 */
package com.selranor.sdk.api;

import java.util.Map;

public abstract class IDecodeObserver
{
    /**
     * SDK 内部检测到的入站解码错误。
     */
    public void onDecodeError(int errorCode) {}
    /**
     * 解码卡顿回调，reason 为原因描述
     */
    public void onDecodeLag(String reason) {}
    /**
     * 时延统计回调
     */
    public void onDelayStaticsEvent(DelayData extraData) {}
    /**
     * LJSDKMetaDataJniHelper.onDecodeDelayData calls this with its arguments unchanged.
     */
    public void onDelayStatisticData(int mediaSchema ,byte[] id, Map<Long, Long> delayMap){}

    /**
     * 收到请求后触发强制生成关键帧的事件
     **/
    public void onForceIFrameRequest(){}

    /**
     * 引擎推荐的初始编码参数。
     */
    public void onEncodeRecommended(EncodeRecommendInfo info) {}

    /**
     * 入站视频解码器被选中时回调。
     */
    public void onDecoderSelected(DecoderSelectionInfo info) {}

    /**
     * 输出帧实际尺寸变化时回调。
     */
    public void onDecodedOutputSizeChanged(int width, int height) {}

}
