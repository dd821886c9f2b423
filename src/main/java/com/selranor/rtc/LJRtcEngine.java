/*
 * Public RTC engine facade that owns one MediaEngine, built once by the constructor after global
 * initialization and logger setup. Most API calls are forwarded to that engine, to the
 * process-wide LJSDK singleton, or to the transfer manager as numbered media events built by
 * TransferHelper. Engine calls mostly serialize on a static lock shared by all instances. Audio
 * calls lock the engine's audioLock instead, and remote view calls lock the
 * RemoteVideoViewManager. A local decode player, hardware or software depending on the decode
 * config, is started on join, on multi-channel join, and whenever the player is re-enabled or the
 * decode type changes. Most multi-channel calls return -1 while the transfer link is not ready and
 * otherwise return the transfer manager's send result.
 */
package com.selranor.rtc;

import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjection;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.selranor.capture.api.screen.ScreenCaptureParameters;
import com.selranor.capture.audio.jni.JniEvnHelper;
import com.selranor.decode.api.config.MediaDecodeConfig;
import com.selranor.decode.api.render.RenderLog;
import com.selranor.decode.api.statistics.ExceptionLogger;
import com.selranor.rtc.api.ChannelConfig;
import com.selranor.rtc.api.RtcEngineConfig;
import com.selranor.rtc.base.IRtcEngineEx;
import com.selranor.rtc.log.LJLogImpl;
import com.selranor.rtc.screen.LocalScreenSharingService;
import com.selranor.sdk.LJSDK;
import com.selranor.sdk.api.EncodeRecommendInfo;
import com.selranor.sdk.api.IDecodeObserver;
import com.selranor.sdk.api.IMessageHandler;
import com.selranor.sdk.api.IMetaDataObserver;
import com.selranor.sdk.api.LJRtcEngineConfig;
import com.selranor.sdk.api.audio.IAudioFrameObserver;
import com.selranor.sdk.api.log.JLog;
import com.selranor.sdk.api.video.IVideoEncodeFrameObserver;
import com.selranor.sdk.api.video.IVideoFrameObserver;
import com.selranor.sdk.api.video.IVideoRender;
import com.selranor.sdk.api.video.VideoEncoderConfiguration;
import com.selranor.transfer.api.IRtcEngineEventHandler;
import com.selranor.transfer.api.TransferHelper;
import com.selranor.transfer.event.MIEMuteMediaEvent;
import com.selranor.transfer.event.audio.AudioAdjustEvent;
import com.selranor.transfer.event.audio.AudioEnableEvent;
import com.selranor.transfer.multichannel.LJChannel;
import com.selranor.transfer.push.TransferEngine;
import com.selranor.transfer.upload.api.ChannelMediaOptions;
import com.selranor.transfer.upload.api.DefaultEvent;
import com.selranor.transfer.upload.api.MultiChannelBean;
import com.selranor.transfer.upload.api.TransferConfig;
import com.selranor.transfer.upload.api.VideoMedia;
import com.selranor.transfer.views.RenderSurfaceView;
import com.selranor.transfer.views.RenderTextureView;
import com.selranor.transfer.views.VideoViews;

import app.rtc.engine.MediaEngine;
import app.stream.video.VideoConfig;
import app.selnotix.SoftMediaPlayer;
import app.media.VideoSource;
import capture.CaptureConfigFactory;
import decode.HardDecodePlayer;
import decode.HardwareDecoderFactory;
import mediasource.AudioSender;
import mediasource.VideoManager;
import screencast.ScreenShareHolder;
import screencast.ScreenShareState;
import startup.EngineInitializer;
import view.RemoteVideoViewManager;

import java.util.regex.Pattern;

public class LJRtcEngine extends IRtcEngineEx {

    //互斥锁对象
    private static final Object mMediaEngineLock = new Object();
    //媒体更新推流核心
    private MediaEngine mMediaEngine = null;

    /**
     * Holds the last object passed to setVideoEncoderConfiguration. startVideoStream and
     * setVideoSource convert it with CaptureConfigFactory each time they run, so a new value only
     * reaches capture on the next start.
     */
    private VideoEncoderConfiguration mEncoderConfiguration = new VideoEncoderConfiguration();

    // 解码配置
    private final MediaDecodeConfig mDecodeConfig = new MediaDecodeConfig();
    // 远端视图管理
    private final RemoteVideoViewManager mRemoteVideoViewManager = new RemoteVideoViewManager(
            views -> {
                // Field initializers run before the constructor body, so this callback exists
                // while mMediaEngine is still null. The null check under the static lock turns
                // such early calls into no-ops instead of failures.
                synchronized (mMediaEngineLock) {
                    if (mMediaEngine != null) {
                        mMediaEngine.setupRemoteVideo(views);
                    }
                }
            });
    //是否开启拉取解码
    protected boolean mEnableLocalPlayer = true;
    //接入参数
    private RtcEngineConfig mRtcEngineConfig;

    /**
     * All setup is delegated to doCreate, so global init, the logger and the engine are in place
     * once the constructor returns.
     */
    public LJRtcEngine(RtcEngineConfig rtcEngineConfig) {
        doCreate(rtcEngineConfig);
    }

    private void doCreate(RtcEngineConfig rtcEngineConfig) {
        // Returns early when an engine already exists, so a second call never replaces it.
        if (mMediaEngine != null) {
            return;
        }
        mRtcEngineConfig = rtcEngineConfig;
        // Global initialization and logger installation run before the engine is built, so the
        // JLog calls below go through the logger that initLogger installs when a log path is set.
        EngineInitializer.INSTANCE.init();
        initLogger();
        // 创建 MediaEngine
        mMediaEngine = new MediaEngine();
        JLog.info("LJRtcEngine create");
        // Device details are only logged. Any exception while reading Build fields or logging is
        // swallowed, so engine creation does not fail here.
        try {
            JLog.info("====================deviceInfo==============================");
            String deviceName = Build.MODEL;
            String deviceModel = Build.DEVICE;
            String cpuModel = Build.HARDWARE;
            String androidVersion = Build.VERSION.RELEASE;
            String manufacturer = Build.MANUFACTURER;
            JLog.info(
                    "deviceName =" + deviceName
                            + ", deviceModel =" + deviceModel
                            + ", cpuModel = " + cpuModel
                            + ", androidVersion =" + androidVersion
                            + ",manufacturer = " + manufacturer);
            JLog.info("====================deviceInfo==============================");
        } catch (Exception ignored) {
        }
    }

    private LJChannel attachMultiChannelPlayerHook(LJChannel channel) {
        // Installs a join hook so that joining this channel starts the local decode player through
        // startLocalDecodePlayer, which takes the static lock itself. A null channel, which
        // CreateChannel has when no multiStreamManager exists, comes back as null. Otherwise the
        // same object is returned so CreateChannel can return it directly.
        if (channel == null) {
            return null;
        }
        // 加入频道后启动本地解码播放器
        channel.setJoinChannelHook(options -> startLocalDecodePlayer());
        return channel;
    }

    /**
     * 初始化解码日志输入保存位置
     */
    public static void initLogger() {
        // Installs the logger at most once. An existing logger or an empty log path makes this
        // return early, so repeated calls from each engine creation leave the first logger in
        // place.
        if (LJSDK.instance().hasLogger()) {
            return;
        }
        String jlogPath = LJSDK.instance().logPath();
        if (TextUtils.isEmpty(jlogPath)) {
            return;
        }
        int logLevel = LJSDK.instance().logLevel();
        LJLogImpl logImpl = new LJLogImpl();
        // Tag, path and debug flag come from LJSDK. The level is applied after init, and JLog only
        // sees the logger in the last step.
        logImpl.init(LJSDK.instance().getAppContext(), "RTCSDK", jlogPath,
                LJSDK.instance().isDebugMode());
        logImpl.setLogLevel(logLevel);
        JLog.setLogger(logImpl);
    }

    /**
     * 启动默认拉取解码模块
     */
    private void startLocalDecodePlayerLocked() {
        // Callers must already hold mMediaEngineLock. The factory lambda builds HardDecodePlayer
        // only when decodeType is exactly 1; any other value, for example 0 or 2, builds a
        // SoftMediaPlayer. Nothing starts while the local player is disabled.
        if (mMediaEngine != null && mEnableLocalPlayer) {
            mMediaEngine.startPlayer(() -> mDecodeConfig.decodeType == 1
                    ? new HardDecodePlayer(mDecodeConfig) : new SoftMediaPlayer(mDecodeConfig));
        }
    }

    /**
     * 重建本地播放器，并通知传输层重新开始解码播放
     */
    private void restartPlayer() {
        // This path does not check mEnableLocalPlayer. Its callers, enableLocalPlayer and
        // changeVideoDecodeType, only reach it when the flag is true. The player rebuild is handed
        // to LJSDK.postMsg, while the events below are sent directly under the lock.
        synchronized (mMediaEngineLock) {
            // 步骤 1：重建本地播放器
            LJSDK.instance().postMsg(
                    () -> mMediaEngine.startPlayer(() -> mDecodeConfig.decodeType == 1
                            ? new HardDecodePlayer(mDecodeConfig) : new SoftMediaPlayer(mDecodeConfig)));

            // 步骤 2：已连接时发送解码播放事件
            if (mMediaEngine.isTransferReady() && mMediaEngine.transferMgr != null) {
                DefaultEvent defaultEvent = new DefaultEvent();
                mMediaEngine.transferMgr.sendMediaEvent(
                        2002,
                        TransferHelper.createPushMinEventData(defaultEvent), null);
            }

            // 步骤 3：再发送另一路解码播放事件
            if (mMediaEngine.isTransferReady() && mMediaEngine.transferMgr != null) {
                DefaultEvent defaultEvent = new DefaultEvent();
                mMediaEngine.transferMgr.sendMediaEvent(
                        2001,
                        TransferHelper.createPushMinEventData(defaultEvent), null);
            }
        }
    }

    /**
     * 设置调试环境
     */
    public static void setDebugEnv(boolean isDebugEnv) {
        // A static setting forwarded to TransferEngine; it does not depend on any engine instance.
        TransferEngine.setDebugEnv(isDebugEnv);
    }

    /**
     * 内置拉流解码
     */
    private void startLocalDecodePlayer() {
        // Locking wrapper used by the channel join hook, which runs without the static lock held.
        synchronized (mMediaEngineLock) {
            startLocalDecodePlayerLocked();
        }
    }

    /**
     * 走内置编码采集并上行
     */
    private void startVideoStream() {
        // Callers hold mMediaEngineLock and have checked that the engine is not null. The encoder
        // configuration is converted once, and the same VideoConfig both starts the stream and
        // feeds updateVideoConfig.
        final MediaEngine engine = mMediaEngine;
        VideoConfig config = CaptureConfigFactory.toCaptureConfig(mEncoderConfiguration);
        RtcSession session = new RtcSession();
        //进行视频编码采集相关操作
        synchronized (engine.videoManagerLock) {
            // Only one VideoManager may exist. A repeated enableVideo or enableLocalVideo(true)
            // logs and returns here, which also skips the listener registration and config update
            // below.
            if (engine.videoManager != null) {
                JLog.error("LJMediaEngine", "enableLocalVideo, mVideoManager != null");
                return;
            }
            // The manager is built from the engine's mediaSender and started with the engine's
            // uploadConfig.baseTimestamp.
            engine.videoManager = new VideoManager(engine.mediaSender, engine);
            //启动视频采集编码
            engine.videoManager.startStream(config, session, engine.uploadConfig.baseTimestamp);
        }
        // 注册 VideoManager 为监听对象
        synchronized (engine.listeners) {
            // Registration uses the listeners list's own monitor, after videoManagerLock has been
            // released.
            engine.listeners.add(engine.videoManager);
        }
        //更新视频采集配置
        engine.updateVideoConfig(config);
        // After the config update, the engine's stored videoFrameObserver is applied again to the
        // pipeline that was just started.
        engine.applyVideoObserver(engine.videoFrameObserver);
    }

    /**
     * 是否使用本地媒体播放器
     */
    @Override
    public void enableLocalPlayer(boolean enable) {
        // The flag is read by later start paths: join, multi-channel join and decode type change.
        // Disabling only blocks future starts; this method does not stop a player that is already
        // running.
        mEnableLocalPlayer = enable;
        // The multi-stream manager, when it exists, is given the same value.
        if (mMediaEngine != null && mMediaEngine.multiStreamManager != null) {
            mMediaEngine.multiStreamManager.enableLocalPlayer(mEnableLocalPlayer);
        }
        if (mEnableLocalPlayer) {
            // Enabling rebuilds the player immediately and notifies the transfer layer through
            // restartPlayer.
            restartPlayer();
        }
    }

    /**
     * 进入前台 / 后台
     * 后台时暂停卡顿监测，前台时恢复
     *
     * @param foreground 在前台
     */
    @Override
    public void onAppForeground(boolean foreground) {
        // The view manager is told first and outside the static lock; only the stall monitor needs
        // the engine. The pause flag is the inverse of foreground, so foreground=false pauses and
        // foreground=true resumes.
        mRemoteVideoViewManager.onAppForeground(foreground);
        synchronized (mMediaEngineLock) {
            if (mMediaEngine != null) {
                mMediaEngine.setStallMonitorPaused(!foreground);
            } else {
                JLog.warn("LJRtcEngine", "[DecoderStall] onAppForeground=" + foreground
                        + " stallMonitor skipped, mMediaEngine null");
            }
        }
    }

    @Override
    public int setClientRole(int role) {
        // The role is stored in the SDK-wide config as workingMode. It only takes effect when
        // joinChannel later copies it into the TransferConfig, so it must be set before joining.
        // Any int is accepted and 0 is returned.
        LJRtcEngineConfig ljRtcEngineConfig = LJSDK.instance().getRtcConfig();
        ljRtcEngineConfig.workingMode = role;
        LJSDK.instance().updateRtcConfig(ljRtcEngineConfig);
        return 0;
    }

    /**
     * 设置编码配置，视图采集配置
     */
    @Override
    public int setVideoEncoderConfiguration(VideoEncoderConfiguration config) {
        // The object is kept by reference and not applied here. It is converted only when video
        // starts or a video source is set, so calling this while video runs leaves the active
        // stream as it was.
        mEncoderConfiguration = config;
        return 0;
    }

    @Override
    public int setVideoSource(VideoSource videoSource) {
        synchronized (mMediaEngineLock) {
            // A null source releases the engine's current video source and returns 0. For a
            // non-null source, the engine is given the converted encoder configuration and a new
            // VideoSourceCallback.
            if (videoSource == null) {
                if (mMediaEngine != null) {
                    mMediaEngine.releaseVideoSource();
                }
                return 0;
            }
            if (mMediaEngine != null) {
                mMediaEngine.setVideoSource(CaptureConfigFactory.toCaptureConfig(mEncoderConfiguration), new VideoSourceCallback());
            }
            return 0;
        }
    }

    @Override
    public int setLocalVideoRenderer(IVideoRender render) {
        return 0;
    }

    @Override
    public int setupRemoteVideo(ViewGroup container,
                                int mode,
                                int uid) {
        // 由 RemoteVideoViewManager 将渲染视图挂载到调用方传入的容器
        return mRemoteVideoViewManager.setupInContainer(container, mode, uid);
    }

    @Override
    public int reattachRemoteVideo(ViewGroup container) {
        // Runs under the view manager's monitor, the same one setRemoteRenderMode takes, so a mode
        // change cannot interleave with the move.
        RemoteVideoViewManager viewManager = mRemoteVideoViewManager;
        int ret;
        synchronized (viewManager) {
            ret = -1;
            // A null container returns -1 and leaves the current view where it is.
            if (container == null) {
                JLog.error("RemoteVideoViewManager", "reattach newContainer is null");
            } else {
                // The fast path needs both a render view and its host layout. If either is
                // missing, the call falls through to a full setupInContainer with the cached mode
                // and uid.
                if (viewManager.renderView != null) {
                    FrameLayout renderContainer = viewManager.hostLayout;
                    if (renderContainer != null) {
                        // 渲染视图已存在：从旧容器移出后挂到新容器
                        ViewGroup oldParent = viewManager.container;
                        if (oldParent != null) {
                            // A failure to detach from the old parent is only logged, and the move
                            // continues.
                            try {
                                oldParent.removeView(renderContainer);
                            } catch (Exception e) {
                                JLog.warn("RemoteVideoViewManager", "reattach remove old: " + e.getMessage());
                            }
                        }
                        viewManager.container = container;
                        // A FrameLayout container gets MATCH_PARENT in both directions with CENTER
                        // gravity. Any other ViewGroup gets plain MATCH_PARENT params.
                        ViewGroup.LayoutParams params = container instanceof FrameLayout
                                ? new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER) : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        container.addView(viewManager.hostLayout, params);
                        // Re-attaches the video views in the new place, the same step
                        // setRemoteRenderMode uses to apply a mode. 0 is returned from inside the
                        // lock.
                        viewManager.attachVideoViews();
                        JLog.info("RemoteVideoViewManager", "reattach done");
                        return 0;
                    }
                }
                // Fallback reuses the mode and uid from the last setup, so a container can be
                // swapped without the caller repeating them.
                ret = viewManager.setupInContainer(container, viewManager.mode, viewManager.uid);
            }
        }
        return ret;
    }

    /**
     * 创建视频View
     */
    @Override
    public SurfaceView CreateRendererView(Context context) {
        return new RenderSurfaceView(context);
    }

    /**
     * 创建视频View
     */
    @Override
    public TextureView CreateTextureView(Context context) {
        return new RenderTextureView(context);
    }

    @Override
    public int setupLocalVideo(VideoViews view) {
        // Like most engine calls here, this is a no-op that still returns 0 when no engine exists.
        synchronized (mMediaEngineLock) {
            if (mMediaEngine != null) {
                mMediaEngine.setupLocalVideo(view);
            }
        }
        return 0;
    }

    /**
     * 设置远端显示界面
     * 内置拉流解码，走拉流模块进行视频渲染
     */
    @Override
    public int setupRemoteVideo(VideoViews view) {
        // The same engine call is also reached from the RemoteVideoViewManager callback, so remote
        // views arrive either from the caller here or from the manager.
        JLog.info("MediaPlayer", " setupRemoteVideo ");
        synchronized (mMediaEngineLock) {
            if (mMediaEngine != null) {
                mMediaEngine.setupRemoteVideo(view);
            }
        }
        return 0;
    }

    /**
     * 设置远端视频render模式
     * view 未就绪时先缓存 mode，就绪后统一应用
     *
     * @param mode Render 模式
     */
    @Override
    public int setRemoteRenderMode(int mode) {
        RemoteVideoViewManager viewManager = mRemoteVideoViewManager;
        synchronized (viewManager) {
            // Zero and negative modes are rejected with -1 before anything is stored, so a bad
            // value never replaces the cached mode.
            if (mode <= 0) {
                return -1;
            }
            viewManager.mode = mode;
            // Without a render view the mode is only cached; the reattach fallback later passes
            // viewManager.mode on.
            if (viewManager.renderView == null) {
                JLog.warn("RemoteVideoViewManager", "setRenderMode view not ready, cached mode=" + mode);
            } else {
                viewManager.attachVideoViews();
                JLog.info("RemoteVideoViewManager", "setRenderMode mode=" + mode);
            }
        }
        return 0;
    }

    /**
     * 设置推流部分音视频启动
     * <p>
     * 推流走MediaEngine
     */
    @Override
    public int joinChannel(ChannelConfig config) {
        synchronized (mMediaEngineLock) {
            // workingMode from setClientRole becomes transferMode. The channel's config list is
            // appended to a fresh TransferConfig, and server, app, user, channel and token are
            // copied field by field.
            LJRtcEngineConfig ljRtcEngineConfig = LJSDK.instance().getRtcConfig();
            TransferConfig transferConfig = new TransferConfig();
            transferConfig.transferMode = ljRtcEngineConfig.workingMode;
            transferConfig.configs.addAll(config.configs);
            transferConfig.p2pSignalServer = config.p2pSignalServer;
            transferConfig.appID = config.appID;
            transferConfig.userID = config.userID;
            transferConfig.channelID = config.channelID;
            transferConfig.token = config.token;
            mMediaEngine.joinChannel(transferConfig);

            // 启动本地解码播放器
            if (mEnableLocalPlayer) {
                // After the join call, the local player is started directly with the same
                // hard/soft factory, but only when mEnableLocalPlayer is true.
                mMediaEngine.startPlayer(() ->
                        mDecodeConfig.decodeType == 1 ? new HardDecodePlayer(mDecodeConfig) : new SoftMediaPlayer(mDecodeConfig));
            }
        }

        return 0;
    }

    /**
     * 停止推流
     */
    @Override
    public int leaveChannel() {
        synchronized (mMediaEngineLock) {
            if (mMediaEngine != null) {
                // Leaving stops the engine without destroying it; doDestroy is the teardown path.
                mMediaEngine.stop();
            }
        }
        return 0;
    }

    @Override
    public int switchCamera() {
        synchronized (mMediaEngineLock) {
            if (mMediaEngine != null) {
                mMediaEngine.switchCamera();
            }
        }
        return 0;
    }

    @Override
    public int enableVideo() {
        synchronized (mMediaEngineLock) {
            if (mMediaEngine != null) {
                // enableVideo only starts the capture stream, while enableLocalVideo(true) also
                // calls the engine's enableLocalVideo afterwards.
                startVideoStream();
            }
        }
        return 0;
    }

    @Override
    public int disableVideo() {
        synchronized (mMediaEngineLock) {
            if (mMediaEngine != null) {
                mMediaEngine.destroyVideoManager();
            }
        }
        return 0;
    }

    @Override
    public int enableLocalVideo(boolean enabled) {
        synchronized (mMediaEngineLock) {
            if (mMediaEngine != null) {
                // Disabling destroys the video manager rather than pausing it, and the next enable
                // goes through startVideoStream again.
                if (enabled) {
                    startVideoStream();
                    mMediaEngine.enableLocalVideo();
                } else {
                    mMediaEngine.destroyVideoManager();
                }
            }
        }
        return 0;
    }

    @Override
    public int enableRemoteRender(boolean enableRemoteRender) {
        LJRtcEngineConfig ljRtcEngineConfig = LJSDK.instance().getRtcConfig();
        // Only the SDK-wide flag changes; nothing in this class reads it back.
        ljRtcEngineConfig.enableRemoteRender = enableRemoteRender;
        LJSDK.instance().updateRtcConfig(ljRtcEngineConfig);
        return 0;
    }

    @Override
    public int muteLocalVideoStream(final boolean stop) {
        synchronized (mMediaEngineLock) {
            if (mMediaEngine != null) {
                mMediaEngine.muteLocalVideoStream(stop);
            }
        }
        return 0;
    }

    @Override
    public int startPreview() {
        synchronized (mMediaEngineLock) {
            if (mMediaEngine != null) {
                mMediaEngine.startPreview();
            }
        }
        return 0;
    }

    @Override
    public int stopPreview() {
        synchronized (mMediaEngineLock) {
            if (mMediaEngine != null) {
                mMediaEngine.stopPreview();
            }
        }
        return 0;
    }

    @Override
    public int enableAudio() {
        synchronized (mMediaEngineLock) {
            if (mMediaEngine != null) {
                mMediaEngine.startAudio();
            }
        }
        return 0;
    }

    @Override
    public int disableAudio() {
        synchronized (mMediaEngineLock) {
            if (mMediaEngine != null) {
                mMediaEngine.stopAudio();
            }
        }
        return 0;
    }

    @Override
    public int enableLocalAudio(boolean enabled) {
        synchronized (mMediaEngineLock) {
            if (mMediaEngine != null) {
                if (enabled) {
                    // Enabling starts audio and turns publishing on. Disabling only turns
                    // publishing off and does not call stopAudio.
                    mMediaEngine.startAudio();
                    mMediaEngine.enableAudioPublish(true);
                } else {
                    mMediaEngine.enableAudioPublish(false);
                }
            }
        }
        return 0;
    }

    @Override
    public void enableAudioProcess(boolean enabled) {
        // Audio controls lock the engine's audioLock rather than the static lock. When no
        // AudioSender exists yet, an error is logged and the flag is not set.
        if (mMediaEngine != null) {
            synchronized (mMediaEngine.audioLock) {
                AudioSender audioSender = mMediaEngine.audioManager;
                if (audioSender == null) {
                    JLog.error("LJMediaEngine", "enableAudioProcess mAudioMgr == null");
                } else {
                    audioSender.enabled.set(enabled);
                }
            }
        }
    }

    @Override
    public int muteLocalAudioStream(boolean muted) {
        synchronized (mMediaEngineLock) {
            if (mMediaEngine != null) {
                // Event 1112, which enableRemoteAudio sends, is the local audio mute
                // (AUDIO_MUTE_LOCAL_STREAM_EVENT) and carries the mute flag as it is.
                mMediaEngine.enableRemoteAudio(muted);
            }
        }
        return 0;
    }

    @Override
    public int muteRemoteAudioStream(int uid, boolean muted) {
        synchronized (mMediaEngineLock) {
            if (mMediaEngine != null) {
                // The remote mute flag is stored on the engine even when no transfer manager
                // exists. The event built below carries the constant 2 and the flag, and is sent
                // as event 80 only when a manager is present.
                mMediaEngine.remoteAudioMuted.set(muted);
                MIEMuteMediaEvent mute = new MIEMuteMediaEvent(2, muted);
                if (mMediaEngine.transferMgr != null) {
                    mMediaEngine.transferMgr.sendMediaEvent(80, TransferHelper.createPushEventData(mute), null);
                }
            }
        }
        return 0;
    }

    @Override
    public int muteRemoteVideoStream(int uid, boolean muted) {
        synchronized (mMediaEngineLock) {
            if (mMediaEngine != null) {
                mMediaEngine.muteRemoteVideoStream(muted);
            }
        }
        return 0;
    }

    @Override
    public int clearRemoteVideo() {
        // Clears only the view manager. A remote view given to the engine through
        // setupRemoteVideo(VideoViews) is not touched here.
        mRemoteVideoViewManager.clear();
        return 0;
    }

    @Override
    public void addHandler(IRtcEngineEventHandler handler) {
        synchronized (mMediaEngineLock) {
            if (mMediaEngine != null) {
                // Handlers are added to and removed from the engine's eventHandlers under the
                // static lock, so add and remove do not interleave.
                mMediaEngine.eventHandlers.add(handler);
            }
        }
    }

    @Override
    public void setTargetFrameRate(int rate) {
        synchronized (mMediaEngineLock) {
            if (mMediaEngine != null) {
                mMediaEngine.setTargetFrameRate(rate);
            }
        }
    }

    @Override
    public int setParameters(String param) {
        return 0;
    }

    @Override
    public int enableAudioVolumeIndication(int interval, int smooth, boolean reportVad) {
        // Interval, smoothing and the VAD flag reach the AudioSender unchanged, with no range
        // check here. 0 is returned even when no sender exists.
        if (mMediaEngine != null) {
            synchronized (mMediaEngine.audioLock) {
                AudioSender audioSender = mMediaEngine.audioManager;
                if (audioSender == null) {
                    JLog.error("LJMediaEngine", "enableAudioVolumeIndication mAudioMgr == null");
                } else {
                    audioSender.enableAudioVolumeIndication(interval, smooth, reportVad);
                }
            }
        }
        return 0;
    }

    @Override
    public int adjustRecordingSignalVolume(int volume) {
        if (mMediaEngine != null) {
            synchronized (mMediaEngine.audioLock) {
                AudioSender audioSender = mMediaEngine.audioManager;
                if (audioSender == null) {
                    JLog.error("LJMediaEngine", "enableAudioProcess mAudioMgr == null");
                } else if (audioSender.transferMgr != null) {
                    AudioAdjustEvent event = new AudioAdjustEvent();
                    event.val = volume;
                    audioSender.transferMgr.sendMediaEvent(1006, TransferHelper.createPushEventData(event), null);
                }
            }
        }
        return 0;
    }

    @Override
    public int startAudioMixing(String filePath, boolean loopback, int cycle, int startPos) {
        synchronized (mMediaEngineLock) {
            if (mMediaEngine != null) {
                // Audio is started before mixing begins, the same call enableAudio makes.
                mMediaEngine.startAudio();
                mMediaEngine.startAudioMixing(filePath, loopback, cycle, startPos);
            }
        }
        return 0;
    }

    @Override
    public int stopAudioMixing() {
        synchronized (mMediaEngineLock) {
            if (mMediaEngine != null) {
                mMediaEngine.stopAudioMixing();
            }
        }
        return 0;
    }

    @Override
    public int pauseAudioMixing() {
        synchronized (mMediaEngineLock) {
            if (mMediaEngine != null) {
                mMediaEngine.pauseAudioMixing();
            }
        }
        return 0;
    }

    @Override
    public int resumeAudioMixing() {
        synchronized (mMediaEngineLock) {
            if (mMediaEngine != null) {
                mMediaEngine.resumeAudioMixing();
            }
        }
        return 0;
    }

    @Override
    public int setAudioMixingPosition(int pos) {
        synchronized (mMediaEngineLock) {
            if (mMediaEngine != null) {
                mMediaEngine.setAudioMixingPosition(pos);
            }
        }
        return 0;
    }

    @Override
    public int getAudioMixingDuration() {
        synchronized (mMediaEngineLock) {
            if (mMediaEngine == null) {
                // With no engine, 0 is returned, which cannot be told apart from a zero duration
                // or position.
                return 0;
            }
            return mMediaEngine.getAudioMixingDuration();
        }
    }

    @Override
    public int getAudioMixingCurrentPosition() {
        synchronized (mMediaEngineLock) {
            if (mMediaEngine == null) {
                return 0;
            }
            return mMediaEngine.getAudioMixingCurrentPosition();
        }
    }

    @Override
    public int registerAudioFrameObserver(IAudioFrameObserver observer) {
        synchronized (mMediaEngineLock) {
            if (mMediaEngine != null) {
                mMediaEngine.setAudioFrameObserver(observer);
            }
        }
        return 0;
    }

    @Override
    public int setAudioProfile(int profile, int scenario) {
        synchronized (mMediaEngineLock) {
            if (mMediaEngine != null) {
                mMediaEngine.setAudioProfile(profile, scenario);
            }
        }
        return 0;
    }

    @Override
    public int changeVideoDecodeType(int decodeType) {
        // Asking for the current type returns -2 and changes nothing. For example, with decodeType
        // 0, a request for 1 stores 1 and rebuilds the player as a HardDecodePlayer.
        if (mDecodeConfig.decodeType == decodeType) {
            JLog.error("changeVideoDecodeType decodeType is same  decodeType = " + decodeType);
            return -2;
        }
        // With the local player disabled, the new type is not stored and 0 is returned, so a later
        // enableLocalPlayer(true) restarts with the old type.
        if (!mEnableLocalPlayer) {
            JLog.error("changeVideoDecodeType decodeType mEnableLocalPlayer disabled");
            return 0;
        }
        mDecodeConfig.decodeType = decodeType;
        // 重建本地播放器
        restartPlayer();
        return 0;
    }

    @Override
    public void setDecodeType(int type) {
        // Stores the type without rebuilding. It takes effect the next time a player factory runs,
        // on join or restart.
        mDecodeConfig.decodeType = type;
    }

    @Override
    public void setDecodeLowLatency(boolean lowLatency) {
        // 保留方法兼容旧调用，仅打日志不再影响解码
        JLog.info("LJRtcEngine", "setDecodeLowLatency ignored, async HardwareDecode selects decoder itself: " + lowLatency);
    }

    @Override
    public EncodeRecommendInfo requestEncodeRecommendation(boolean hevcAllowedByApp) {
        // 按设备解码能力与 app 偏好给出编码推荐档位
        Pattern decoderPattern = HardwareDecoderFactory.lowLatencyNamePattern;
        // Records the app's HEVC preference, probes the device's decoders, then walks a fixed
        // ladder to fill codec, latency, software preference and reason.
        EncodeRecommendInfo info = new EncodeRecommendInfo();
        info.hevcAllowedByApp = hevcAllowedByApp;
        // HEVC YUV420 硬解探测结果只探测一次并缓存
        Boolean cachedCapable = HardwareDecoderFactory.cachedProbe;
        // Double-checked cache: the probe result is read without a lock first, then re-read under
        // the HardwareDecoderFactory class lock. Concurrent callers here therefore run
        // hasHevcYuv420Decoder and log its result once.
        boolean deviceHevcCapable;
        if (cachedCapable != null) {
            deviceHevcCapable = cachedCapable;
        } else {
            synchronized (HardwareDecoderFactory.class) {
                Boolean lockedCapable = HardwareDecoderFactory.cachedProbe;
                if (lockedCapable != null) {
                    deviceHevcCapable = lockedCapable;
                } else {
                    deviceHevcCapable = HardwareDecoderFactory.hasHevcYuv420Decoder();
                    HardwareDecoderFactory.cachedProbe = deviceHevcCapable;
                    JLog.info("HardwareDecoderFactory", "[Decoder] HEVC YUV420 hardware probe result=" + deviceHevcCapable);
                }
            }
        }
        info.deviceHevcCapable = deviceHevcCapable;
        // HEVC counts only when the app allows it and the device probe passed. Low-latency HEVC is
        // checked only in that case, while low-latency AVC is always checked.
        boolean hevcOk = hevcAllowedByApp && deviceHevcCapable;
        boolean hevcLowLatency = hevcOk && HardwareDecoderFactory.hasLowLatencyDecoder("video/hevc");
        boolean avcLowLatency = HardwareDecoderFactory.hasLowLatencyDecoder("video/avc");
        // Ladder order is low-latency HEVC, low-latency AVC, standard HEVC, standard AVC, then
        // software. For example, with HEVC allowed and capable but no low-latency HEVC decoder, a
        // low-latency AVC decoder wins with codec 0 and reason H264_low_latency.
        if (hevcLowLatency) {
            info.videoCodec = 1;
            info.lowLatency = true;
            info.preferSoftware = false;
            info.reason = "H265_low_latency";
        } else if (avcLowLatency) {
            info.videoCodec = 0;
            info.lowLatency = true;
            info.preferSoftware = false;
            info.reason = "H264_low_latency";
        } else if (hevcOk) {
            // 标准 HEVC 硬解
            info.videoCodec = 1;
            info.lowLatency = false;
            info.preferSoftware = false;
            info.reason = "H265_standard_hw";
        } else {
            // pickPreferredCodec yields a decoder name or null. A name is appended to the reason
            // after "H264_standard_hw:".
            String avcStd = HardwareDecoderFactory.pickPreferredCodec("video/avc", null);
            if (avcStd != null) {
                info.videoCodec = 0;
                info.lowLatency = false;
                info.preferSoftware = false;
                info.reason = "H264_standard_hw:" + avcStd;
            } else {
                // 无可用硬解，降级软解
                info.videoCodec = 0;
                info.lowLatency = false;
                info.preferSoftware = true;
                info.reason = "software_fallback";
            }
        }
        // 同步更新解码 mime
        if (!info.preferSoftware) {
            // The decode mime is switched only when a hardware path was picked. On software
            // fallback, mDecodeConfig.mimeType keeps its previous value.
            mDecodeConfig.mimeType = info.isH265() ? "video/hevc" : "video/avc";
            RenderLog.log(new StringBuilder("decode mime="), mDecodeConfig.mimeType, "EncodeRecommend");
        }
        JLog.info("EncodeRecommend", "requestEncodeRecommendation " + info);
        // 回调推荐结果
        IDecodeObserver decodeObserver = LJSDK.instance().getDecodeObserver();
        // The observer is called on the calling thread before the result is returned. Any
        // exception it throws is logged and swallowed, so the caller still gets info.
        if (decodeObserver != null) {
            try {
                decodeObserver.onEncodeRecommended(info);
            } catch (Exception e) {
                ExceptionLogger.logException(e, new StringBuilder("onEncodeRecommended: "), "EncodeRecommend");
            }
        }
        return info;
    }

    @Override
    public void registerDecodeObserver(IDecodeObserver observer) {
        LJSDK.instance().registerDecodeObserver(observer);
    }

    @Override
    public void registerMsgHandler(IMessageHandler handler) {
        LJSDK.instance().registerMsgHandler(handler);
    }

    @Override
    public void onRecvMessage(String name, String message) {
        synchronized (mMediaEngineLock) {
            if (mMediaEngine != null) {
                // Incoming messages are forwarded to the engine's websocket sender under the
                // static lock; without an engine nothing happens.
                mMediaEngine.sendWebSocketMessage(name, message);
            }
        }
    }

    @Override
    public void sendVideoRawData(byte[] data,
                                 int width,
                                 int height,
                                 int format,
                                 int rotation,
                                 long timestamp) {
        if (mMediaEngine != null) {
            synchronized (mMediaEngine.videoPublishLock) {
            }
        }
    }

    @Override
    public void sendVideoTexture(int textureId,
                                 int format,
                                 int width,
                                 int height,
                                 long timestamp,
                                 float[] mtx,
                                 byte[] glContext) {
        if (mMediaEngine != null) {
            synchronized (mMediaEngine.videoPublishLock) {
            }
        }
    }

    @Override
    public int registerVideoFrameObserver(IVideoFrameObserver observer) {
        synchronized (mMediaEngineLock) {
            if (mMediaEngine != null) {
                mMediaEngine.setVideoFrameObserver(observer);
            }
        }
        return 0;
    }

    @Override
    public int registerVideoEncodedFrameObserver(IVideoEncodeFrameObserver observer) {
        // Encoded-frame and metadata observers are held by LJSDK rather than the engine, and
        // doDestroy unregisters them there.
        LJSDK.instance().registerEncodedObserver(observer);
        return 0;
    }

    @Override
    public int registerMediaMetadataObserver(IMetaDataObserver observer, int type) {
        LJSDK.instance().registerMetaDataObserver(observer);
        return 0;
    }

    @Override
    public void onGetMediaProjections(MediaProjection mediaProjection, ScreenCaptureParameters captureParameters) {
        // Audio-only capture is rejected below API level 29, where MediaProjection audio capture
        // is not available.
        if (captureParameters.captureAudio && !captureParameters.captureVideo &&
                Build.VERSION.SDK_INT < 29) {
            JLog.error("startScreenCapture Build.VERSION.SDK_INT < 29 captureAudio unsupported");
            return;
        }
        // Only the audio part is handled here. A video-only request, or audio with video below API
        // level 29, passes the guard and returns without action in this method.
        if (captureParameters.captureAudio && Build.VERSION.SDK_INT >= 29) {
            if (mMediaEngine != null) {
                synchronized (mMediaEngine.audioLock) {
                    AudioSender audioSender = mMediaEngine.audioManager;
                    if (audioSender == null) {
                        JLog.error("LJMediaEngine", "startAudioSubMix mAudioMgr == null");
                    } else if (mediaProjection != null) {
                        // The projection is given to native code before event 1005 is sent with
                        // enabled=true and the projection as the extra argument. With a null
                        // projection, neither happens.
                        JniEvnHelper.setJniMediaProjection(mediaProjection);
                        if (audioSender.transferMgr != null) {
                            AudioEnableEvent event = new AudioEnableEvent();
                            event.enabled = true;
                            audioSender.transferMgr.sendMediaEvent(
                                    1005,
                                    TransferHelper.createPushEventData(event),
                                    mediaProjection);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void pushPCMData(byte[] data,
                            int offset,
                            int length,
                            int sampleRate,
                            int channels) {
        synchronized (mMediaEngineLock) {
            if (mMediaEngine != null) {
                mMediaEngine.pushPCMData(data, offset, length, sampleRate, channels);
            }
        }
    }

    @Override
    public int setChannelProfile(int profile) {
        return 0;
    }

    @Override
    public void startScreenCapture(ScreenCaptureParameters captureParameters) {
        // Same API level 29 guard as onGetMediaProjections, checked before any service binding.
        if (captureParameters.captureAudio && !captureParameters.captureVideo &&
                Build.VERSION.SDK_INT < 29) {
            JLog.error("startScreenCapture Build.VERSION.SDK_INT < 29 captureAudio unsupported");
            return;
        }
        // 绑定屏幕共享服务
        ScreenShareState shareState = ScreenShareHolder.state;
        Context appContext = LJSDK.instance().getAppContext();
        // The holder state is static. While a capture is marked running, a second call is ignored,
        // new parameters included. Engine and parameters are stored before bindService, and
        // running takes bindService's result, so after a failed bind a later call can try again.
        if (!shareState.running) {
            shareState.engine = this;
            shareState.captureParams = captureParameters;
            shareState.running = appContext.bindService(
                    new Intent(appContext, LocalScreenSharingService.class), shareState.connection,
                    Context.BIND_AUTO_CREATE);
        }
    }

    @Override
    public void stopScreenCapture() {
        ScreenShareState shareState = ScreenShareHolder.state;
        Context appContext = LJSDK.instance().getAppContext();
        // Unbind errors are printed and ignored. running is cleared either way, so
        // startScreenCapture can bind again.
        if (shareState.running) {
            try {
                appContext.unbindService(shareState.connection);
            } catch (Exception e) {
                e.printStackTrace();
            }
            shareState.running = false;
        }
        // Sends event 1005 with enabled=false and no projection, the counterpart of the enable
        // event in onGetMediaProjections. This runs even when no capture was running.
        if (mMediaEngine != null) {
            synchronized (mMediaEngine.audioLock) {
                AudioSender audioSender = mMediaEngine.audioManager;
                if (audioSender == null) {
                    JLog.error("LJMediaEngine", "stopScreenCapture mAudioMgr == null");
                } else {
                    if (audioSender.transferMgr != null) {
                        AudioEnableEvent event = new AudioEnableEvent();
                        event.enabled = false;
                        audioSender.transferMgr.sendMediaEvent(
                                1005,
                                TransferHelper.createPushEventData(event),
                                null);
                    }
                }
            }
        }
    }

    @Override
    public int setEnableSpeakerphone(boolean enabled) {
        return 0;
    }

    @Override
    public int setRemoteVideoStreamType(int uid, int streamType) {
        return 0;
    }

    @Override
    public void doDestroy() {
        JLog.info("LJRtcEngine doDestroy");
        // Teardown order is the view manager first, then the three LJSDK observer registrations,
        // then the engine under the static lock.
        mRemoteVideoViewManager.clear();
        LJSDK.instance().unRegisterMetaDataObserver();
        LJSDK.instance().unRegisterEncodedObserver();
        LJSDK.instance().unRegisterDecodeObserver();
        // 销毁媒体引擎
        synchronized (mMediaEngineLock) {
            if (null != mMediaEngine) {
                mMediaEngine.destroy();
            }
        }
    }

    @Override
    public void removeHandler(IRtcEngineEventHandler handler) {
        synchronized (mMediaEngineLock) {
            if (mMediaEngine != null) {
                mMediaEngine.eventHandlers.remove(handler);
            }
        }
    }

    @Override
    public void ReleaseChannel(String channelID) {
        // Removes by channel id alone; the two-argument overload removes by channel and link id.
        if (mMediaEngine != null && mMediaEngine.multiStreamManager != null) {
            mMediaEngine.multiStreamManager.RemoveChannel(channelID);
        }
    }

    @Override
    public LJChannel CreateChannel(String channelID) {
        LJChannel chanel = null;
        if (mMediaEngine != null) {
            if (mMediaEngine.multiStreamManager != null) {
                // Looks up with link id 0L. An existing channel is logged as an error yet still
                // returned with the join hook set, so callers get the same object back rather than
                // a failure.
                chanel = mMediaEngine.multiStreamManager.GetChannel(channelID, 0L);
                if (chanel != null) {
                    JLog.error(
                            "CreateChannel has already been created, please release the last created channel");
                    return attachMultiChannelPlayerHook(chanel);
                }
                chanel = new LJChannel(channelID, mMediaEngine);
                mMediaEngine.multiStreamManager.SetChannel(chanel);
            }
            // When multiStreamManager is null, chanel is still null and null comes back. A new
            // channel is registered with SetChannel before the hook is attached.
            return attachMultiChannelPlayerHook(chanel);
        }
        return null;
    }

    @Override
    public void ReleaseChannel(String channelID, long linkID) {
        if (mMediaEngine != null && mMediaEngine.multiStreamManager != null) {
            mMediaEngine.multiStreamManager.RemoveChannel(channelID, linkID);
        }
    }

    @Override
    public LJChannel CreateChannel(String channelID, long linkID) {
        LJChannel chanel = null;
        if (mMediaEngine != null) {
            if (mMediaEngine.multiStreamManager != null) {

                // Same flow as the single-id CreateChannel, keyed by the given link id.
                chanel = mMediaEngine.multiStreamManager.GetChannel(channelID, linkID);
                if (chanel != null) {
                    JLog.error(
                            "CreateChannel has already been created, please release the last created channel");
                    return attachMultiChannelPlayerHook(chanel);
                }
                chanel = new LJChannel(channelID, linkID, mMediaEngine);
                mMediaEngine.multiStreamManager.SetChannel(chanel);
            }
            return attachMultiChannelPlayerHook(chanel);
        }
        return null;
    }

    @Override
    public int JoinChannelEx(String channelID,
                             long linkID,
                             MultiChannelBean.LJRtcConnection connection,
                             ChannelMediaOptions options) {
        int ret = 0;
        synchronized (mMediaEngineLock) {
            if (mMediaEngine != null) {
                // The test-environment flag from LJSDK travels inside the join event.
                boolean isTest = LJSDK.instance().isTestEvn();
                // Returns 0 with no engine or no transfer manager, -1 when the link is not ready,
                // and otherwise the result of sending event 200. The local player start after this
                // chain runs whenever an engine exists, even after -1. The static lock is already
                // held here, hence the Locked variant.
                if (!mMediaEngine.isTransferReady()) {
                    ret = -1;
                } else if (mMediaEngine.transferMgr != null) {
                    MultiChannelBean.JoinChannelExConfig event = new MultiChannelBean.JoinChannelExConfig(
                            channelID, isTest, linkID, connection, options);
                    ret = mMediaEngine.transferMgr.sendMediaEvent(
                            200,
                            TransferHelper.createPushEventData(event),
                            null);
                }
                // 启动本地解码播放器
                startLocalDecodePlayerLocked();
            }
        }
        return ret;
    }

    @Override
    public int LeaveChannelEx(MultiChannelBean.LJRtcConnection connection) {
        // Unlike JoinChannelEx, this call and the Ex calls below run without the static lock. A
        // missing engine gives 0, and an unready link or missing transfer manager gives -1.
        // Otherwise the send result of event 201 is returned.
        int ret = 0;
        if (mMediaEngine != null) {
            if (!mMediaEngine.isTransferReady() || mMediaEngine.transferMgr == null) {
                ret = -1;
            } else {
                MultiChannelBean.MultiChannelEvent event = new MultiChannelBean.MultiChannelEvent(
                        connection);
                ret = mMediaEngine.transferMgr.sendMediaEvent(
                        201,
                        TransferHelper.createPushEventData(event),
                        null);
            }
        }
        return ret;
    }

    @Override
    public int MuteLocalAudioStreamEx(boolean muted,
                                      MultiChannelBean.LJRtcConnection connection) {
        // Same return rules as LeaveChannelEx; sends event 203 with the mute flag and connection.
        int ret = 0;
        if (mMediaEngine != null) {
            if (!mMediaEngine.isTransferReady() || mMediaEngine.transferMgr == null) {
                ret = -1;
            } else {
                MultiChannelBean.MultiChannelEnableEvent event = new MultiChannelBean.MultiChannelEnableEvent(
                        muted, connection);
                ret = mMediaEngine.transferMgr.sendMediaEvent(
                        203,
                        TransferHelper.createPushEventData(event),
                        null);
            }
        }
        return ret;
    }

    @Override
    public int MuteAllRemoteAudioStreamsEx(boolean muted,
                                           MultiChannelBean.LJRtcConnection connection) {
        // Same return rules; sends event 205 with the mute flag and connection.
        int ret = 0;
        if (mMediaEngine != null) {
            if (!mMediaEngine.isTransferReady() || mMediaEngine.transferMgr == null) {
                ret = -1;
            } else {
                MultiChannelBean.MultiChannelEnableEvent event = new MultiChannelBean.MultiChannelEnableEvent(
                        muted, connection);
                ret = mMediaEngine.transferMgr.sendMediaEvent(
                        205,
                        TransferHelper.createPushEventData(event),
                        null);
            }
        }
        return ret;
    }

    @Override
    public int MuteAllRemoteVideoStreamsEx(boolean muted,
                                           MultiChannelBean.LJRtcConnection connection) {
        // Same return rules; sends event 204 with the mute flag and connection.
        int ret = 0;
        if (mMediaEngine != null) {
            if (!mMediaEngine.isTransferReady() || mMediaEngine.transferMgr == null) {
                ret = -1;
            } else {
                MultiChannelBean.MultiChannelEnableEvent event = new MultiChannelBean.MultiChannelEnableEvent(
                        muted, connection);
                ret = mMediaEngine.transferMgr.sendMediaEvent(
                        204,
                        TransferHelper.createPushEventData(event),
                        null);
            }
        }
        return ret;
    }

    @Override
    public int MuteLocalVideoStreamEx(boolean muted,
                                      MultiChannelBean.LJRtcConnection connection) {
        // Same return rules; sends event 202 with the mute flag and connection.
        int ret = 0;
        if (mMediaEngine != null) {
            if (!mMediaEngine.isTransferReady() || mMediaEngine.transferMgr == null) {
                ret = -1;
            } else {
                MultiChannelBean.MultiChannelEnableEvent event = new MultiChannelBean.MultiChannelEnableEvent(
                        muted, connection);
                ret = mMediaEngine.transferMgr.sendMediaEvent(
                        202,
                        TransferHelper.createPushEventData(event),
                        null);
            }
        }
        return ret;
    }

    @Override
    public int SetForMultiChannelUser(MultiChannelBean.LJRtcConnection connection,
                                      VideoViews videoViews,
                                      long bindLinkId,
                                      int renderType) {
        // Always returns 0. The local manager binding happens even when the link is not ready.
        // Events 206 and then 208, the codes SubscriberAudioStream and SubscriberVideoStream send,
        // go out only when the link is ready, each with its own event object.
        if (mMediaEngine != null) {
            if (mMediaEngine.multiStreamManager != null) {
                mMediaEngine.multiStreamManager.SetForMultiChannelUser(connection, videoViews,
                        bindLinkId, renderType);
            }
            if (mMediaEngine.isTransferReady() && mMediaEngine.transferMgr != null) {
                MultiChannelBean.SubscriberStreamEvent audioEvent =
                        new MultiChannelBean.SubscriberStreamEvent(bindLinkId, connection);
                mMediaEngine.transferMgr.sendMediaEvent(
                        206,
                        TransferHelper.createPushEventData(audioEvent), null);
            }
            if (mMediaEngine.isTransferReady() && mMediaEngine.transferMgr != null) {
                MultiChannelBean.SubscriberStreamEvent videoEvent =
                        new MultiChannelBean.SubscriberStreamEvent(bindLinkId, connection);
                mMediaEngine.transferMgr.sendMediaEvent(
                        208,
                        TransferHelper.createPushEventData(videoEvent), null);
            }
        }
        return 0;
    }

    @Override
    public int removeForMultiChannelUser(MultiChannelBean.LJRtcConnection connection, long bindLinkId) {
        // Counterpart of SetForMultiChannelUser: the local binding is removed first, then events
        // 207 and 209 are sent, the codes UnsubscriberAudioStream and UnsubscriberVideoStream use.
        // Always returns 0.
        if (mMediaEngine != null) {
            if (mMediaEngine.multiStreamManager != null) {
                mMediaEngine.multiStreamManager.removeForMultiChannelUser(connection, bindLinkId);
            }
            if (mMediaEngine.isTransferReady() && mMediaEngine.transferMgr != null) {
                MultiChannelBean.SubscriberStreamEvent audioEvent =
                        new MultiChannelBean.SubscriberStreamEvent(bindLinkId, connection);
                mMediaEngine.transferMgr.sendMediaEvent(
                        207,
                        TransferHelper.createPushEventData(audioEvent), null);
            }
            if (mMediaEngine.isTransferReady() && mMediaEngine.transferMgr != null) {
                MultiChannelBean.SubscriberStreamEvent videoEvent =
                        new MultiChannelBean.SubscriberStreamEvent(bindLinkId, connection);
                mMediaEngine.transferMgr.sendMediaEvent(
                        209,
                        TransferHelper.createPushEventData(videoEvent), null);
            }
        }
        return 0;
    }

    @Override
    public int SubscriberAudioStream(MultiChannelBean.LJRtcConnection connection, long bindLinkId) {
        // Sends event 206 alone, with the same 0 / -1 / send-result return rules as the other Ex
        // calls.
        int ret = 0;
        if (mMediaEngine != null) {
            if (!mMediaEngine.isTransferReady() || mMediaEngine.transferMgr == null) {
                ret = -1;
            } else {
                MultiChannelBean.SubscriberStreamEvent event =
                        new MultiChannelBean.SubscriberStreamEvent(bindLinkId, connection);
                ret = mMediaEngine.transferMgr.sendMediaEvent(
                        206,
                        TransferHelper.createPushEventData(event),
                        null);
            }
        }
        return ret;
    }

    @Override
    public int SubscriberVideoStream(MultiChannelBean.LJRtcConnection connection, long bindLinkId) {
        // Sends event 208 alone, with the same return rules.
        int ret = 0;
        if (mMediaEngine != null) {
            if (!mMediaEngine.isTransferReady() || mMediaEngine.transferMgr == null) {
                ret = -1;
            } else {
                MultiChannelBean.SubscriberStreamEvent event =
                        new MultiChannelBean.SubscriberStreamEvent(bindLinkId, connection);
                ret = mMediaEngine.transferMgr.sendMediaEvent(
                        208,
                        TransferHelper.createPushEventData(event),
                        null);
            }
        }
        return ret;
    }

    @Override
    public int UnsubscriberAudioStream(MultiChannelBean.LJRtcConnection connection,
                                       long bindLinkId) {
        // Sends event 207 alone, with the same return rules.
        int ret = 0;
        if (mMediaEngine != null) {
            if (!mMediaEngine.isTransferReady() || mMediaEngine.transferMgr == null) {
                ret = -1;
            } else {
                MultiChannelBean.SubscriberStreamEvent event =
                        new MultiChannelBean.SubscriberStreamEvent(bindLinkId, connection);
                ret = mMediaEngine.transferMgr.sendMediaEvent(
                        207,
                        TransferHelper.createPushEventData(event),
                        null);
            }
        }
        return ret;
    }

    @Override
    public int UnsubscriberVideoStream(MultiChannelBean.LJRtcConnection connection,
                                       long bindLinkId) {
        // Sends event 209 alone, with the same return rules.
        int ret = 0;
        if (mMediaEngine != null) {
            if (!mMediaEngine.isTransferReady() || mMediaEngine.transferMgr == null) {
                ret = -1;
            } else {
                MultiChannelBean.SubscriberStreamEvent event =
                        new MultiChannelBean.SubscriberStreamEvent(bindLinkId, connection);
                ret = mMediaEngine.transferMgr.sendMediaEvent(
                        209,
                        TransferHelper.createPushEventData(event),
                        null);
            }
        }
        return ret;
    }

    @Override
    public int PushAudioFrameEx(MultiChannelBean.LJRtcConnection connection,
                                byte[] data,
                                int channels,
                                int sampleRate,
                                int bitsPerSample) {
        // Returns -1 only when the link is not ready. A ready link without a transfer manager
        // returns 0 with nothing pushed, and 0 is also returned after a push. connection.key is
        // read only on the push path.
        int ret = 0;
        if (mMediaEngine != null) {
            if (!mMediaEngine.isTransferReady()) {
                ret = -1;
            } else if (mMediaEngine.transferMgr != null) {
                mMediaEngine.transferMgr.PushAudioFrameEx(connection.key, data, channels,
                        sampleRate, bitsPerSample);
            }
        }
        return ret;
    }

    @Override
    public int PushVideoCaptureFrameEx(MultiChannelBean.LJRtcConnection connection,
                                       VideoMedia.CaptureVideoFrame data) {
        int ret = 0;
        if (mMediaEngine != null) {
            // A null frame is handled like an unready link and returns -1. The frame's buffer is
            // passed as raw bytes while the whole frame is also serialized with
            // createPushEventData.
            if (mMediaEngine.isTransferReady() && data != null) {
                if (mMediaEngine.transferMgr != null) {
                    mMediaEngine.transferMgr.PushVideoCaptureFrameEx(connection.key, data.buffer,
                            TransferHelper.createPushEventData(data));
                }
            } else {
                ret = -1;
            }
        }
        return ret;
    }
}
