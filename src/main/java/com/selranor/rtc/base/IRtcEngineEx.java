/*
 * Extends the engine API with per-connection calls for joining, muting, pushing frames and
 * subscribing in several channels, and keeps its own engine singleton apart from IRtcEngine's.
 * CreateRtcEngineEx and IRtcEngine.create each build a separate LJRtcEngine under different locks
 * and fields, so using both yields two engines. destroy as defined here clears both.
 */
package com.selranor.rtc.base;

import com.selranor.rtc.LJRtcEngine;
import com.selranor.rtc.api.RtcEngineConfig;
import com.selranor.transfer.multichannel.LJChannel;
import com.selranor.transfer.upload.api.ChannelMediaOptions;
import com.selranor.transfer.upload.api.MultiChannelBean;
import com.selranor.transfer.upload.api.VideoMedia;
import com.selranor.transfer.views.VideoViews;

/**
 * @file com.selranor.rtc.base.IRtcEngineEx
 * @brief 支持多频道的实时视频通信引擎接口。
 */
public abstract class IRtcEngineEx extends IRtcEngine {
    //RTC Engine Lock Object
    private static final Object mLock = new Object();
    //单例对象
    private static volatile IRtcEngineEx sInstance = null;

    /**
     * 实例化RTC
     * 初始化当前RTC的配置项
     * @param config IRtcEngine的配置
     */
    public static IRtcEngineEx CreateRtcEngineEx(RtcEngineConfig config) {
        // Same double-checked locking as IRtcEngine.create, but a null config is not rejected, and
        // a later call's config is ignored while an engine exists.
        if (sInstance == null) {
            synchronized (mLock) {
                if (sInstance == null) {
                    sInstance = new LJRtcEngine(config);
                }
            }
        }
        return sInstance;
    }

    /**
     * Returns null before the first CreateRtcEngineEx or after destroy; it never creates an
     * engine.
     */
    public static IRtcEngineEx getEx() {
        return sInstance;
    }

    public abstract LJChannel CreateChannel(String channelId);

    public abstract LJChannel CreateChannel(String channelId, long userId);

    /**
     *
     * @param token 服务端鉴权的token值
     * @param userId 用户ID
     * @param connection 频道连接
     * @param options 频道媒体相关设置
     */
    public abstract int JoinChannelEx(String token, long userId, MultiChannelBean.LJRtcConnection connection, ChannelMediaOptions options);

    /**
     * 离开频道
     */
    public abstract int LeaveChannelEx(MultiChannelBean.LJRtcConnection channelId);

    public abstract int SetForMultiChannelUser(MultiChannelBean.LJRtcConnection channelId, VideoViews view, long userId, int render_mode);

    public abstract int removeForMultiChannelUser(MultiChannelBean.LJRtcConnection channelId, long userId);

    public abstract int MuteLocalAudioStreamEx(boolean state, MultiChannelBean.LJRtcConnection channelId);

    public abstract int MuteLocalVideoStreamEx(boolean state, MultiChannelBean.LJRtcConnection channelId);

    public abstract int PushAudioFrameEx(MultiChannelBean.LJRtcConnection channelId, byte[] data, int width, int channels, int bitsPerSample);

    public abstract int PushVideoCaptureFrameEx(MultiChannelBean.LJRtcConnection connection, VideoMedia.CaptureVideoFrame videoFrame);

    public abstract int MuteAllRemoteAudioStreamsEx(boolean state, MultiChannelBean.LJRtcConnection channelId);

    public abstract int MuteAllRemoteVideoStreamsEx(boolean state, MultiChannelBean.LJRtcConnection channelId);

    public abstract void ReleaseChannel(String channelId);

    public abstract void ReleaseChannel(String channelId, long userId);

    /**
     * 订阅多频道下面的某路视频流。
     */
    public abstract int SubscriberVideoStream(MultiChannelBean.LJRtcConnection connection, long uid);

    /**
     * 订阅多频道下面的某路音频流。
     */
    public abstract int SubscriberAudioStream(MultiChannelBean.LJRtcConnection connection, long uid);

    public abstract int UnsubscriberVideoStream(MultiChannelBean.LJRtcConnection channelId, long uid);

    /**
     * 停止订阅一个频道下面的音频流
     */
    public abstract int UnsubscriberAudioStream(MultiChannelBean.LJRtcConnection channelId, long uid);
    /**
     * 销毁当前RTC Engine对象
     */
    @Override
    public synchronized void destroy() {
        // The base-class engine is destroyed first under IRtcEngine's lock, then this class's
        // under its own lock, so the two locks are never held together. If the base doDestroy
        // throws, the multi-channel engine is left alive.
        super.destroy();
        synchronized (mLock) {
            if (sInstance != null) {
                sInstance.doDestroy();
                // Clearing the field lets the next CreateRtcEngineEx build a fresh engine.
                sInstance = null;
                System.gc();
            }
        }
    }


}
