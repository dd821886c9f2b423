/*
 * Callbacks a transfer layer raises to its user: encoded frames with decode info, decoded and
 * captured frames, network quality and bandwidth estimates, key-frame requests, text messages, and
 * integer status or frame-control codes.
 */
package com.selranor.transfer.push;

import com.selranor.decode.api.data.LJVideoFrame;
import com.selranor.decode.api.data.VideoNeedDecodeData;
import com.selranor.transfer.api.event.AvailableBands;
import com.selranor.transfer.api.event.NetQuality;

public interface OnTransferListener {
    //解码数据回调
    void onVideoDecodeData(byte[] data, VideoNeedDecodeData info);
    //解码图像数据回调
    void onDecodedVideoData(LJVideoFrame ljVideoFrame);
    //网络质量检测回调
    void onNetQuality(NetQuality quality);
    //接收IDR请求回调
    void onRequestIFrame();
    //可用带宽回调
    void onAvailableBandwidth(AvailableBands bands);
    void onSendMessage(String msg);
    void onTransStatus(int code);
    void onRudpLinkStatus(int code);
    void onFrameControl(int ctrl);
    void onVideoCaptureData(LJVideoFrame ljVideoFrame);
}
