/*
 * Defines the abstract engine API for real-time audio and video calls and manages one shared
 * engine held in a static volatile field. create builds an LJRtcEngine under a static lock on
 * first use and returns that same object afterwards. destroy runs the shared engine's doDestroy
 * and clears the field, so a later create starts over with a new engine. Everything between, such
 * as joining channels, capture, rendering, observers and audio mixing, is left to subclasses. Many
 * methods return an int status whose meaning the implementation defines.
 */
package com.selranor.rtc.base;

import android.content.Context;
import android.media.projection.MediaProjection;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.ViewGroup;

import app.media.VideoSource;

import com.selranor.capture.api.screen.ScreenCaptureParameters;
import com.selranor.rtc.LJRtcEngine;
import com.selranor.rtc.api.ChannelConfig;
import com.selranor.rtc.api.RtcEngineConfig;
import com.selranor.sdk.api.EncodeRecommendInfo;
import com.selranor.sdk.api.IDecodeObserver;
import com.selranor.sdk.api.IMessageHandler;
import com.selranor.sdk.api.IMetaDataObserver;
import com.selranor.sdk.api.audio.IAudioFrameObserver;
import com.selranor.sdk.api.video.IVideoEncodeFrameObserver;
import com.selranor.sdk.api.video.IVideoFrameObserver;
import com.selranor.sdk.api.video.IVideoRender;
import com.selranor.sdk.api.video.VideoEncoderConfiguration;
import com.selranor.transfer.api.IRtcEngineEventHandler;
import com.selranor.transfer.views.VideoViews;

/**
 * @file com.selranor.rtc.base.IRtcEngine
 * @brief 实时视频通信的引擎部分。
 * IRtcEngine 是视频通话接口部分，使用前先创建 IRtcEngine，
 * 再调用  joinChannel 加入频道，或者调用 CreateRendererView
 * 方法显示本地视频。
 */
public abstract class IRtcEngine {
    //RTC Engine Lock Object
    private static final Object mLock = new Object();
    //单例对象
    private static volatile IRtcEngine mInstance = null;
    //当前RTC 配置项
    private RtcEngineConfig mConfig;
    /**
     * 实例化RTC
     * 初始化当前RTC的配置项
     * @param config IRtcEngine的配置
     */
    public static IRtcEngine create(RtcEngineConfig config) throws Exception {
        // The null check runs before the instance check, so a null config throws
        // IllegalArgumentException even when an engine already exists.
        if(null == config) throw new IllegalArgumentException("config must not be null");
        // Double-checked locking: the volatile read skips the lock once an engine exists, and the
        // second check inside the lock stops two racing threads from each building one. The config
        // only matters on the call that constructs, e.g. create(a) then create(b) returns the
        // engine built from a and ignores b until destroy clears the field.
        if (mInstance == null) {
            synchronized (mLock) {
                if (mInstance == null) {
                    mInstance = new LJRtcEngine(config);
                }
                return mInstance;
            }
        }
        // Fast path without the lock; the volatile write in the locked block makes a fully
        // constructed engine visible to threads reading here.
        return mInstance;
    }

    /**
     * 设置视频数据源
     */
    public abstract int setVideoSource(VideoSource videoSource);

    /**
     * 外部视频帧
     */
    public abstract void sendVideoRawData(byte[] data, int width, int height, int rotation, int format, long timeStamp);


    /**
     * 设置外部PCM数据
     */
    public abstract void pushPCMData(byte[] data, int sampleSize, int width, int height, int channel);
    /**
     * @param id 视频帧ID
     * @param width 视频帧宽度
     * @param height 视频帧高度
     * @param m 视频帧变换矩阵
     * @param ext 视频帧附加数据
     */
    public abstract void sendVideoTexture(int id, int width, int height, int degree, long time, float[] m, byte[] ext);

    /**
     * 应用前后台状态变化
     */
    public abstract void onAppForeground(boolean appOnBackground);

    public abstract void enableAudioProcess(boolean flag);
    /**
     * 设置解码优先级是硬件还是软件编码
     * @param decodeType
     */
    public abstract void setDecodeType(int decodeType);
    /**
     * 设置低延迟解码模式
     * @param lowLatencyMode
     */
    public abstract void setDecodeLowLatency(boolean lowLatencyMode);

    /**
     * Concrete no-op, so the requested frame rate has an effect only in subclasses that override
     * it.
     */
    public void setTargetFrameRate(int fps){}

    public abstract EncodeRecommendInfo requestEncodeRecommendation(boolean requestParam);

    public abstract void enableLocalPlayer(boolean enable);

    public abstract void registerDecodeObserver(IDecodeObserver decodeObserver);

    /**
     * 设置频道模式。
     * @param mode 频道模式
     */
    public abstract int setChannelProfile(int mode);

    /**
     * 设置用户角色。
     */
    public abstract int setClientRole(int role);

    /**
     * 加入频道
     * @param config 频道配置
     */
    public abstract int joinChannel(ChannelConfig config);

    /**
     * 离开频道
     */
    public abstract int leaveChannel();

    /**
     * 启用音频模块。
     */
    public abstract int enableAudio();
    /**
     * 关闭音频模块。
     */
    public abstract int disableAudio();
    /**
     * 配置视频数据编码规格
     */
    public abstract int setVideoEncoderConfiguration(VideoEncoderConfiguration config);
    /**
     * 启用视频模块
     */
    public abstract int enableVideo();

    /**
     * 关闭视频模块
     */
    public abstract int disableVideo();

    public abstract int startPreview();
    /**
     * 停止显示视频模块
     */
    public abstract int stopPreview();

    /**
     * 发布/停止发布本地音频流
     */
    public abstract int muteLocalAudioStream(boolean mute);

    public abstract int muteLocalVideoStream(boolean mute);
    /**
     * 创建渲染视图。
     * @return 视频渲染视图
     */
    public abstract SurfaceView CreateRendererView(Context context) ;

    public abstract TextureView CreateTextureView(Context context);

    /**
     * 设置本地视频视图
     */
    public abstract int setupLocalVideo(VideoViews local);

    /**
     * 设置远端视频显示属性
     */
    public abstract int setupRemoteVideo(VideoViews remote);

    /**
     * 设置其他用户的远端视图。
     */
    public abstract int  setupRemoteVideo(ViewGroup remote, int expireDuration, int expireTimeout);

    /**
     * 设置远程视图显示模式
     * @param rendererType 视频渲染模式
     */
    public abstract int setRemoteRenderMode(int rendererType);

    public abstract int muteRemoteVideoStream(int id, boolean enable);
    /**
     * 切换前后置摄像头。
     */
    public abstract int switchCamera();

    public abstract void startScreenCapture(ScreenCaptureParameters params);
    /**
     * 设置屏幕分享状态
     * @param mediaProjection 屏幕录制对象
     * @param configuration 屏幕录制配置
     */
    public abstract void onGetMediaProjections(MediaProjection mediaProjection, ScreenCaptureParameters configuration);

    public abstract void stopScreenCapture();
    /**
     * 销毁当前RTC Engine对象
     */
    public synchronized void destroy() {
        // Takes the same static lock as create, so construction and teardown never run at once. It
        // acts on the shared engine, not necessarily on this object, so calling it on any instance
        // tears down the current one.
        synchronized (mLock) {
            if (mInstance != null) {
                // doDestroy runs before the field is cleared; if it throws, the field keeps the
                // engine and a later destroy calls doDestroy on it again.
                mInstance.doDestroy();
                mInstance = null;
                // Only requests a collection after the reference is dropped; the runtime may
                // ignore it.
                System.gc();
            }
        }
    }
    /**
     * 销毁当前RTC Engine对象
     */
    public abstract void doDestroy();
    /**
     * 添加一个接口，接受事件的通知
     */
    public abstract void addHandler(IRtcEngineEventHandler handler);

    public abstract void removeHandler(IRtcEngineEventHandler handler);
    /**
     * 注册消息回调
     */
    public abstract void registerMsgHandler(IMessageHandler handler);
    /**
     * 注册原始视频帧观察者
     */
    public abstract int registerVideoFrameObserver(IVideoFrameObserver videoFrameObserver);
    /**
     * 注册媒体元数据观察者
     */
    public abstract int registerMediaMetadataObserver(IMetaDataObserver observer, int type);
    /**
     * 注册语音观察者
     */
    public abstract int registerAudioFrameObserver(IAudioFrameObserver observer);
    /**
     * 注册编码后视频帧观察者
     */
    public abstract int registerVideoEncodedFrameObserver(IVideoEncodeFrameObserver observer);
    /**
     * 设置本地视频渲染器
     */
    public abstract int setLocalVideoRenderer(IVideoRender videoRender);
    /**
     * 设置多媒体参数
     * @param params 配置数据
     */
    public abstract int setParameters(String params);
    /**
     * 发布/停止发布本地音频流。
     */
    public abstract int enableLocalAudio(boolean enabled);

    /**
     * 发布/停止发布本地视频流。
     */
    public abstract int enableLocalVideo(boolean enabled) ;
    /**
     * 启用用户音量提示
     */
    public abstract int enableAudioVolumeIndication(int interval, int smooth, boolean report_vad);
    /**
     * 调整采集信号音量
     * @param volume 采集音量
     */
    public abstract int adjustRecordingSignalVolume(int volume);
    /**
     * 是否启用内置扬声器播放。
     */
    public abstract int setEnableSpeakerphone(boolean speakerOn);

    /**
     * 设置音频属性和场景
     */
    public abstract int setAudioProfile(int profile, int scenario);
    /**
     * 启用/关闭远端渲染
     */
    public abstract int enableRemoteRender(boolean remoteRender);
    /**
     * 停止渲染并清除画布上显示的所有视图。
     */
    public abstract int clearRemoteVideo();
    /**
     * 重绑定远端用户
     */
    public abstract int reattachRemoteVideo(ViewGroup view);
    /**
     * 启动混音。
     * @param filePath 混音文件的绝对路径。
     * @param cycle 混音操作循环次数。
     */
    public abstract int startAudioMixing(String filePath, boolean loopBack, int cycle, int startPosition);
    /**
     * 设置混音文件播放位置。
     */
    public abstract int setAudioMixingPosition(int pos);
    /**
     * 获取混音文件时长。
     */
     public abstract int  getAudioMixingDuration();
    /**
     * 获取混音文件播放进度。
     */
    public abstract int getAudioMixingCurrentPosition();
    /**
     * 暂停播放混音文件。
     */
    public abstract int pauseAudioMixing();
    /**
     * 恢复播放混音文件。
     */
    public abstract int resumeAudioMixing();
    /**
     * 停止播放混音文件。
     */
    public abstract int stopAudioMixing();
    /**
     * 禁用其他用户的远端音频流
     */
    public abstract int muteRemoteAudioStream(int userID, boolean enable);
    /**
     * 切换视频解码模式
     */
    public abstract int changeVideoDecodeType(int decodePolicy);
    /**
     * 请求指定用户的远端视频流大小和帧率。
     * @param streamType 视频大小和帧率
     */
    public abstract int setRemoteVideoStreamType(int uid, int streamType);

    /**
     * Default ignores incoming key and message pairs; subclasses override it to handle them.
     */
    public void onRecvMessage(String key, String message) {}
}
