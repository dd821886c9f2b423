/*
 * Abstract player base that ties decode configuration, delay statistics and video views to a
 * renderer that subclasses supply through setRenderSurface. Views come either from addVideoLayout,
 * which creates a texture or surface view inside an MVideoLayout, or from setupRemoteView, which
 * observes a RenderSurfaceView or RenderTextureView. In both cases surface lifecycle events are
 * wrapped in a fresh OutputSurface and passed to setRenderSurface as type 1 (create), 2 (change)
 * or 3 (destroy). Frame callbacks record timestamps into a DelayStatisticMgr that exists from
 * construction until stopPlayer or release nulls it, after which statistics calls do nothing. The
 * remote view's fitting is reapplied when the video size, the view or its parent's dimensions
 * change.
 */
package com.selranor.decode.api;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;

import com.selranor.decode.api.config.MediaDecodeConfig;
import com.selranor.decode.api.data.LJVideoFrame;
import com.selranor.decode.api.data.VideoDecodedFrame;
import com.selranor.decode.api.data.VideoNeedDecodeData;
import com.selranor.decode.api.render.IPlayerReleaseListener;
import com.selranor.decode.api.statistics.DelayStatisticMgr;
import com.selranor.decode.api.statistics.IStatisticsCallback;
import com.selranor.decode.api.surface.OutputSurface;
import com.selranor.decode.api.view.MSurfaceView;
import com.selranor.decode.api.view.MTextureView;
import com.selranor.decode.api.view.MVideoLayout;
import com.selranor.decode.api.view.MVideoView;
import com.selranor.sdk.LJSDKMetaDataJniHelper;
import com.selranor.sdk.api.log.JLog;
import com.selranor.sdk.api.video.ScaleMode;
import com.selranor.transfer.api.IMediaEvent;
import com.selranor.transfer.api.TransferHelper;
import com.selranor.transfer.views.ISurfaceObserver;
import com.selranor.transfer.views.RemoteRenderLayout;
import com.selranor.transfer.views.RenderSurfaceView;
import com.selranor.transfer.views.RenderTextureView;
import com.selranor.transfer.views.VideoViews;

import java.util.Map;

/**
 * @brief 媒体播放器的抽象类，定义了媒体播放器的基本操作
 *
 */

public abstract class IMediaPlayer {
    public static final String TAG = "decode/IMediaPlayer";
    protected IMediaEvent mMediaEvent; ///< 媒体事件监听器
    protected MediaDecodeConfig mMediaConfig; ///< 媒体解码配置
    protected MVideoLayout mVideoLayout; ///< 视频布局
    protected ScaleMode mScaleMode; ///< 视频缩放模式
    private VideoViews mRemoteViews;
    /**
     * Last positive video size reported; both stay 0 until the first valid size, and while either
     * is 0 applyRemoteRenderLayout does nothing.
     */
    private int mRemoteVideoWidth;
    private int mRemoteVideoHeight;
    /**
     * Parent the layout listener was registered on, kept so that detach unregisters from that same
     * parent even if the view has since moved elsewhere.
     */
    private ViewGroup mRemoteLayoutParent;

    /**
     * Refits only when the parent's width or height changes, not on a pure move; e.g. bounds going
     * from (0,0,100,50) to (10,0,110,50) keep the size 100x50 and are ignored.
     */
    private final View.OnLayoutChangeListener mRemoteParentLayoutListener =
            new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                           int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
                        applyRemoteRenderLayout();
                    }
                }
            };

    /**
     * Created in the constructor and set to null by stopPlayer and release without being
     * recreated, so every use is null-checked.
     */
    protected DelayStatisticMgr mDelayStatisticMgr;

    @CallSuper
    public void onVideoFrame(byte[] frameData, long pts, int cts, int codecId, VideoNeedDecodeData decodeData) {
        // Records only while the statistics manager exists and decode data is present; the
        // timestamp under key 7 is added only when a delay map exists, but addDelayData runs even
        // when that map is null.
        if (mDelayStatisticMgr != null && decodeData != null) {
            if (decodeData.delayData != null) {
                decodeData.delayData.put(7L, System.currentTimeMillis());
            }
            mDelayStatisticMgr.addDelayData(decodeData.frameId, decodeData.delayData);
        }
    }

    @CallSuper
    public void onDecodedVideoData(LJVideoFrame videoFrame) {
        // Expects a non-null videoFrame; the decoded frame's delay data goes first to the native
        // metadata helper and then into the statistics manager under the same frame id.
        if (mDelayStatisticMgr != null && videoFrame.mVideoDecodedFrame != null) {
            VideoDecodedFrame videoDecodedFrame = videoFrame.mVideoDecodedFrame;
            LJSDKMetaDataJniHelper.onDecodeDelayData(videoDecodedFrame.frameId, videoDecodedFrame.iExtraData, videoDecodedFrame.delayData);
            mDelayStatisticMgr.addDelayData(videoDecodedFrame.frameId, videoDecodedFrame.delayData);
        }
    }

    public IMediaPlayer(MediaDecodeConfig config) {
        mMediaConfig = config;
        mDelayStatisticMgr = new DelayStatisticMgr(10 * 1000);
    }

    @CallSuper
    public void startPlayer() {
        // The base start sends only the audio start event; starting video is left to
        // startVideoPlayer overrides.
        startAudioPlay();
    }

    @CallSuper
    public void onVideoConfig(int codecId, byte[] config, int width, int height) {
        // The configured stream size drives remote view fitting; non-positive sizes are ignored
        // there.
        updateRemoteVideoSize(width, height);
    }

    @CallSuper
    public void stopPlayer() {
        // Once the manager is released, delay recording and setStaticsEventListener stop working
        // for the rest of this player's life, because only the constructor creates the manager.
        if (mDelayStatisticMgr != null) {
            mDelayStatisticMgr.release();
            mDelayStatisticMgr = null;
        }
    }

    /**
     * 开始播放视频
     */
    public void startVideoPlayer() {}

    /**
     * 启动音频播放
     */
    public void startAudioPlay() {
        // With no media event listener nothing is sent; event 11 carries the config's three audio
        // flags, packed by TransferHelper.
        if (mMediaEvent != null) {
            AudioPlayerEvent audioEvent = new AudioPlayerEvent(
                    mMediaConfig.callbackDecodeData, mMediaConfig.renderAudio, mMediaConfig.directDecode);
            mMediaEvent.sendMediaEvent(11,
                    TransferHelper.createPushEventData(audioEvent), null);
        }
    }

    /**
     * 为视频布局添加视频视图
     * 
     * @param context 上下文
     * @param layout 布局视图
     */
    public void addVideoLayout(Context context, MVideoLayout layout) {
        // Adding the current layout again returns early, so its existing view is not torn down and
        // recreated.
        if (layout == null || layout.equals(mVideoLayout)) {
            JLog.info(TAG, "addVideoView layout==null || layout equals mVideoLayout:" + mVideoLayout);
            return;
        }
        
        // Only one layout is driven at a time; the previous layout loses its view before the new
        // one is tracked.
        if (mVideoLayout != null) {
            JLog.info(TAG, "addVideoView removeVideoView mVideoLayout:" + mVideoLayout);
            mVideoLayout.removeVideoView();
        }
        
        MVideoView videoView;
        // RenderViewType 2 selects a texture-backed view; any other value falls back to a surface
        // view.
        if (mMediaConfig.RenderViewType == 2) {
            videoView = new MTextureView("", context);
        } else {
            videoView = new MSurfaceView("", context);
        }
        layout.addVideoView(videoView);
        mVideoLayout = layout;
        // Surface events from the new view reach setRenderSurface through the shared
        // surfaceListener.
        videoView.setSurfaceListener(surfaceListener);
        JLog.info(TAG, "addVideoView ctx:" + context + " layout:" + layout + " VideoView:" + videoView);
    }

    /**
     * 移除指定布局的视频视图
     * 
     * @param layout 要移除视图的布局
     */
    public void removeVideoLayout(MVideoLayout layout) {
        // The view is removed from any layout passed in, but the tracked layout is cleared only
        // when it is the current one.
        if (layout != null) {
            JLog.info(TAG, "removeVideoView layout:" + layout + " equals:" + layout.equals(mVideoLayout));
            layout.removeVideoView();
            if (layout.equals(mVideoLayout)) {
                mVideoLayout = null;
            }
        } else {
            JLog.info(TAG, "removeVideoView layout == null");
        }
    }

    /**
     * 设置视频缩放模式
     * 
     * @param mVideoLayout 要设置模式的视频布局
     * @param mScaleMode 缩放模式枚举值
     */
    public void setVideoScaleMode(MVideoLayout mVideoLayout, ScaleMode mScaleMode) {
        // The parameters shadow the fields: the scale mode is stored on this player, but the
        // layout argument is used only for this call and does not replace mVideoLayout.
        this.mScaleMode = mScaleMode;
        if (mVideoLayout != null) {
            mVideoLayout.setVideoScaleMode(mScaleMode);
        }
    }

    /**
     * 设置媒体事件监听器
     * 
     * @param mMediaEvent 媒体事件监听器对象
     */
    public void setMediaEvent(IMediaEvent mMediaEvent) {
        this.mMediaEvent = mMediaEvent;
    }

    private static ScaleMode mapRenderMode(int renderMode) {
        // Render mode 4 maps to FillParent; every other value, e.g. 0 or 2, maps to AspectFit.
        return renderMode == 4
                ? ScaleMode.FillParent
                : ScaleMode.AspectFit;
    }

    /**
     * Register the remote video view and observe its surface.
     */
    public void setupRemoteView(VideoViews videoViews) {
        if (videoViews == null || videoViews.view == null) {
            JLog.info(TAG, "setupRemoteView views/view is null");
            return;
        }
        View remoteView = videoViews.view;
        // Switching to a different view releases the old texture view's surface; passing the same
        // view again keeps it and just reinstalls the observers.
        if (mRemoteViews != null && mRemoteViews.view != remoteView) {
            releaseRemoteViewSurface(mRemoteViews);
        }
        mRemoteViews = videoViews;
        // The listener moves to the new view's parent and fitting is applied at once, which only
        // has an effect if a video size is already known.
        attachRemoteLayoutListener(remoteView);
        applyRemoteRenderLayout();
        if (remoteView instanceof RenderSurfaceView) {
            RenderSurfaceView surfaceView = (RenderSurfaceView) remoteView;
            surfaceView.setISurfaceObserver(new ISurfaceObserver() {
                @Override
                public void surfaceChanged(Surface surface, int width, int height) {
                    // Remote views report no separate parent size, so the surface size serves as
                    // both; the render mode is read from the captured videoViews at event time.
                    surfaceChange(surface, width, height, width, height, mapRenderMode(videoViews.renderMode));
                }

                @Override
                public void surfaceCreated(Surface surface) {
                    handleSurfaceCreate(surface);
                }

                @Override
                public void surfaceDestroyed(Surface surface) {
                    handleSurfaceDestroyed(surface);
                }
            });
        } else if (remoteView instanceof RenderTextureView) {
            RenderTextureView textureView = (RenderTextureView) remoteView;
            textureView.setTextureSurfaceObserver(new RenderTextureView.ITextureSurfaceObserver() {
                @Override
                public void onTextureAvailable(SurfaceTexture surfaceTexture, Surface surface, int width, int height) {
                    // Creation is always reported; a change event follows only for a positive
                    // size, so a 0x0 texture waits for onTextureSizeChanged.
                    handleSurfaceCreate(surface);
                    if (width > 0 && height > 0) {
                        surfaceChange(surface, width, height, width, height, mapRenderMode(videoViews.renderMode));
                    }
                }

                @Override
                public void onTextureSizeChanged(SurfaceTexture surfaceTexture, Surface surface, int width, int height) {
                    surfaceChange(surface, width, height, width, height, mapRenderMode(videoViews.renderMode));
                }

                @Override
                public void onTextureDestroyed(SurfaceTexture surfaceTexture, Surface surface) {
                    handleSurfaceDestroyed(surface);
                }
            });
        } else {
            // An unsupported view stays registered with its layout listener, but none of its
            // surfaces reach setRenderSurface.
            JLog.warn(TAG, "setupRemoteView unsupported view type: " + remoteView.getClass().getName());
        }
    }

    /**
     * Updates the remote video dimensions and reapplies the layout fitting.
     */
    public void updateRemoteVideoSize(int videoWidth, int videoHeight) {
        // Non-positive sizes are dropped so that the last valid size is kept.
        if (videoWidth <= 0 || videoHeight <= 0) {
            return;
        }
        // The size is logged only when it changes, but fitting is reapplied every time.
        boolean changed = mRemoteVideoWidth != videoWidth || mRemoteVideoHeight != videoHeight;
        mRemoteVideoWidth = videoWidth;
        mRemoteVideoHeight = videoHeight;
        if (changed) {
            JLog.info(TAG, "updateRemoteVideoSize " + videoWidth + "x" + videoHeight
                    + " renderMode=" + (mRemoteViews != null ? mRemoteViews.renderMode : -1));
        }
        applyRemoteRenderLayout();
    }

    private void applyRemoteRenderLayout() {
        // Nothing is applied until both a remote view and a positive video size exist, so
        // whichever of setupRemoteView and updateRemoteVideoSize comes second triggers the first
        // fit.
        if (mRemoteViews == null || mRemoteViews.view == null
                || mRemoteVideoWidth <= 0 || mRemoteVideoHeight <= 0) {
            return;
        }
        // render mode 4 is kept, every other mode falls back to 2
        int mode = mRemoteViews.renderMode == 4
                ? 4 : 2;
        // E.g. renderMode 1 with 1280x720 video calls apply with mode 2, 1280 and 720.
        RemoteRenderLayout.apply(mRemoteViews.view, mode, mRemoteVideoWidth, mRemoteVideoHeight);
    }

    private void attachRemoteLayoutListener(View remoteView) {
        // Detaching first keeps at most one parent registered; a view not yet inside a ViewGroup
        // gets no listener, so later parent resizes will not refit it.
        detachRemoteLayoutListener();
        mRemoteLayoutParent = remoteView.getParent() instanceof ViewGroup
                ? (ViewGroup) remoteView.getParent() : null;
        if (mRemoteLayoutParent != null) {
            mRemoteLayoutParent.addOnLayoutChangeListener(mRemoteParentLayoutListener);
        }
    }

    private void detachRemoteLayoutListener() {
        if (mRemoteLayoutParent != null) {
            mRemoteLayoutParent.removeOnLayoutChangeListener(mRemoteParentLayoutListener);
            mRemoteLayoutParent = null;
        }
    }

    private static void releaseRemoteViewSurface(VideoViews views) {
        if (views == null || views.view == null) {
            return;
        }
        // Only texture views have their surface released here; surface views are left untouched.
        if (views.view instanceof RenderTextureView) {
            ((RenderTextureView) views.view).releaseSurface();
        }
    }

    /**
     * 释放媒体播放器相关资源
     */
    @CallSuper
    public void release() {
        // Clearing the event listener first stops further audio events from being sent during
        // teardown.
        mMediaEvent = null;
        detachRemoteLayoutListener();
        releaseRemoteViewSurface(mRemoteViews);
        mRemoteViews = null;
        if (mVideoLayout != null) {
            mVideoLayout.removeVideoView();
        }
        if (mDelayStatisticMgr != null) {
            mDelayStatisticMgr.release();
            mDelayStatisticMgr = null;
        }
    }

    private void handleSurfaceDestroyed(Object surface) {
        // Destroy events carry only the surface, leaving size and scale mode at their
        // OutputSurface defaults.
        OutputSurface outputSurface = new OutputSurface();
        outputSurface.surface = surface;
        setRenderSurface(3, outputSurface);
    }

    private void handleSurfaceCreate(Object surface) {
        OutputSurface outputSurface = new OutputSurface();
        outputSurface.surface = surface;
        setRenderSurface(1, outputSurface);
    }

    private void surfaceChange(Object surface, int width, int height,
            int parentWidth, int parentHeight, ScaleMode scaleMode) {
        // Parent size and scale mode come from the caller; layout-based views supply their own
        // values, while remote views pass the surface size.
        OutputSurface outputSurface = new OutputSurface();
        outputSurface.surface = surface;
        outputSurface.width = width;
        outputSurface.height = height;
        outputSurface.parentHeight = parentHeight;
        outputSurface.parentWidth = parentWidth;
        outputSurface.scaleMode = scaleMode;
        setRenderSurface(2, outputSurface);
    }
    /**
     * Shared by every view created in addVideoLayout, forwarding its three callbacks to the same
     * create, change and destroy handlers used by remote views.
     */
    private final MVideoView.OnSurfaceListener surfaceListener = new MVideoView.OnSurfaceListener() {
        @Override
        public void onSurfaceCreate(Object o) {
            handleSurfaceCreate(o);
        }

        @Override
        public void onSurfaceChanged(Object o, int width, int height, int parentWidth, int parentHeight,
                                     ScaleMode scaleMode) {
            surfaceChange(o, width, height, parentWidth, parentHeight, scaleMode);
        }

        @Override
        public void onSurfaceDestroyed(Object o) {
            handleSurfaceDestroyed(o);
        }

    };

    /**
     * 设置音视频延迟统计事件监听器
     * @param listener 统计事件监听器对象
     */
    public void setStaticsEventListener(IStatisticsCallback listener) {
        // Has no effect after stopPlayer or release, and a listener set earlier is not carried
        // over, since no new manager is created.
        if (mDelayStatisticMgr != null) {
            mDelayStatisticMgr.setStaticsEventListener(listener);
        }
    }

    /**
     * 设置目标帧率
     * */
    public void setTargetFrameRate(int frameRate){}

    /**
     * 设置卡顿监控暂停
     * */
    public void setStallMonitorPaused(boolean monitorPaused){}

    /**
     * 设置渲染表面
     * 
     * @param type 表面类型(1创建, 2变化, 3销毁)
     * @param surface 输出表面对象
     */
    public abstract void setRenderSurface(int type, OutputSurface surface);

    /**
     * 移除渲染表面
     * 
     * @param surface 要移除的输出表面对象
     */
    public abstract void removeRenderSurface(OutputSurface surface);

    /**
     * 释放资源
     * 
     * @param listener 资源释放监听器
     */
    @CallSuper
    public void release(IPlayerReleaseListener listener) {
        // Performs the same teardown as release().
        mMediaEvent = null;
        detachRemoteLayoutListener();
        releaseRemoteViewSurface(mRemoteViews);
        mRemoteViews = null;
        if (mVideoLayout != null) {
            mVideoLayout.removeVideoView();
        }
        if (mDelayStatisticMgr != null) {
            mDelayStatisticMgr.release();
            mDelayStatisticMgr = null;
        }
    }

    /**
     * 判断是否使用硬件解码
     * 
     * @return true表示使用硬件解码，false表示使用软件解码
     */
    public boolean isHardDecode() {
        // Only decodeType 1 counts as hardware decoding; any other value reports false.
        return mMediaConfig.decodeType == 1;
    }

    /**
     * 获取解码类型
     * 
     * @return 返回解码类型，硬件解码为1
     */
    public int getDecodeType() {
        return mMediaConfig.decodeType;
    }
}
