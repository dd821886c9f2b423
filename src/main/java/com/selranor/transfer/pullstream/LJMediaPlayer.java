/*
 * Connects a pull-stream transfer channel to a decoding player. startPlayer with a remote address
 * builds an upload config holding one UDP init entry with transfer mode 2, joins the channel, then
 * creates the player from the provider. The transfer manager calls back with encoded frames, which
 * go to the player only when it is a hardware-decode player, and with decoded frames, which go to
 * any existing player. The player gets the transfer manager as its event sink, and layout and
 * delay statistics reach the listener on the main thread. destroy nulls the manager, so it must be
 * the last call.
 */
package com.selranor.transfer.pullstream;

import android.os.Handler;
import android.os.Looper;

import com.selranor.decode.api.IMediaPlayer;
import com.selranor.decode.api.data.LJVideoFrame;
import com.selranor.decode.api.data.VideoNeedDecodeData;
import com.selranor.decode.api.statistics.IStatisticsCallback;
import com.selranor.harddecode.LJHardDecodePlayer;
import com.selranor.sdk.api.DelayData;
import com.selranor.sdk.api.log.JLog;
import com.selranor.transfer.push.TransferMgr;
import com.selranor.transfer.upload.api.TransferConfig;
import com.selranor.transfer.upload.api.UdpInitConfig;
import com.selranor.transfer.upload.api.UploadConfig;

public class LJMediaPlayer implements TransferMgr.TransDataCallback {
    /**
     * Source of the player in startPlayer; set once by the constructor.
     */
    public IPlayerProvider mIPlayerProvider;
    /**
     * Null until startPlayer creates it and again after stopPlayer or destroy; every callback
     * checks it before forwarding.
     */
    public IMediaPlayer mPlayer;
    public int encodeWidth;
    public int encodeHeight;
    /**
     * Passed as the codec for both config and frame calls; nothing here changes it from 0.
     */
    public int encodeCodec = 0;
    public PlayerListener mPlayerListener;
    public boolean userSoft = true;//默认使用软解

    /**
     * Built in the constructor with this instance as its data callback, so its frames arrive in
     * the methods below.
     */
    public TransferMgr mTransferMgr;

    public LJMediaPlayer(IPlayerProvider playerProvider){
        mIPlayerProvider = playerProvider;
        mTransferMgr = new TransferMgr(this);
    }

    public void destroy() {
        if (mTransferMgr != null) {
            mTransferMgr.leaveChannel();
            mTransferMgr = null;
        }

        if (mPlayer != null) {
            mPlayer.stopPlayer();
            mPlayer.release();
            mPlayer = null;
        }
    }


    @Override
    public void onDecodeVideoDataCallback(byte[] data, VideoNeedDecodeData info) {
        if (null == mPlayer || !(mPlayer instanceof LJHardDecodePlayer)) {//不是硬解 return,具体可以根据业务需求
            return;
        }

        // frame type 7 carries the codec config
        if (info.frameType == 7) {
            mPlayer.onVideoConfig(encodeCodec, data, info.width, info.height);//pps/sps
        } else {
            // Each frame is stamped with the local wall-clock time in milliseconds at arrival, not
            // a time taken from the stream.
            mPlayer.onVideoFrame(data, System.currentTimeMillis(), info.frameType, encodeCodec, info);
        }
    }

    @Override
    public void onDecodedVideoData(LJVideoFrame ljVideoFrame) {

        if (null != mPlayer) {
            mPlayer.onDecodedVideoData(ljVideoFrame);
        }
    }

    @Override
    public void onCapturedVideoData(LJVideoFrame ljVideoFrame) {}

    public void setPlayerListener(PlayerListener listener){
        this.mPlayerListener = listener;
    }

    public void startPlayer(String remoteIP, int remotePort, int remoteSessionId) {
        UploadConfig config = new UploadConfig();
        TransferConfig transferConfig = new TransferConfig();
        UdpInitConfig udpInitConfig = new UdpInitConfig();
        udpInitConfig.remoteIP = remoteIP;
        udpInitConfig.remotePort = remotePort;
        udpInitConfig.remoteSessionId = remoteSessionId;

        transferConfig.configs.add(udpInitConfig);//动态配置
        transferConfig.transferMode = 2;

        config.transferConfig = transferConfig;
        // The channel is joined before the player exists, so frames arriving in between find
        // mPlayer null and are dropped.
        mTransferMgr.joinChannel(config);
        startPlayer();
    }

    /**
     * Unlike destroy, keeps mTransferMgr, so the same instance can call startPlayer again.
     */
    public void stopPlayer() {

        if (null != mTransferMgr) {
            mTransferMgr.leaveChannel();
        }

        if (mPlayer != null) {
            mPlayer.stopPlayer();
            mPlayer.release();
            mPlayer = null;
        }
    }

    private void startPlayer() {
        // Repeated starts keep the existing player; if the provider returns null, the player stays
        // null and later frames are ignored.
        if (null != mPlayer){
            return;
        }
        encodeWidth = 360;
        encodeHeight = 640;
        //第一步:创建Player对象,根据业务需要就是否使用硬解
        mPlayer = mIPlayerProvider.createPlayer();
        if (null == mPlayer) {
            return;
        }
        JLog.info("================================================================");
        int decodeType = mPlayer.getDecodeType();
        JLog.info(decodeType == 2 ? "===============当前是软解================":"==================当前是硬解=============");
        JLog.info("================================================================");

        //第二步:view布局
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (null != mPlayerListener){
                    //业务需求
                    mPlayerListener.onAddVideoLayout(mPlayer);
                }
            }
        });

        //第三步:传递交互事件到播放器渲染窗口
        mPlayer.setMediaEvent(mTransferMgr);
        //第四步:业务方控制播放,开始播放
        mPlayer.startPlayer();

        //有这样一个业务需求,有的时候在播放过程中可能会需要实时的获取当前的流信息比如延迟和帧率,码率等数据可以这个方法获取
        mPlayer.setStaticsEventListener(new IStatisticsCallback() {
            @Override
            public void onDelayStaticsEvent(final DelayData delayData) {
                // Statistics are re-posted to the main thread so the listener may update views;
                // delayData is final so the Runnable can capture it.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {

                        if (null != mPlayerListener){
                            mPlayerListener.onDelayStaticsEvent(delayData);
                        }
                    }
                });
            }
        });

    }
}
