/*
 * Wraps a hardware decoder behind the IMediaPlayer interface. The constructor copies part of the
 * media config into a DecodeConfig and builds the decoder with a listener that sends decode
 * actions and errors to the media event channel or the SDK's decode observer. Each incoming frame
 * has its extra data cached by frame id before the frame goes to the decoder. When the decoder
 * reports that frame's decode time, the entry is removed and passed, with the delay statistics, to
 * the JNI helper. Stopping and both release variants clear the cache. The listener-based release
 * reports completion once rendering is destroyed, or at once if there is no decoder.
 */
package com.selranor.harddecode;

import android.media.MediaFormat;

import com.selranor.decode.api.IDecodeListener;
import com.selranor.decode.api.IMediaPlayer;
import com.selranor.decode.api.config.DecodeConfig;
import com.selranor.decode.api.config.MediaDecodeConfig;
import com.selranor.decode.api.data.VideoNeedDecodeData;
import com.selranor.decode.api.render.IPlayerReleaseListener;
import com.selranor.decode.api.render.OnRenderListener;
import com.selranor.decode.api.surface.OutputSurface;
import com.selranor.sdk.LJSDK;
import com.selranor.sdk.LJSDKMetaDataJniHelper;
import com.selranor.sdk.api.IDecodeObserver;
import com.selranor.sdk.api.log.JLog;
import com.selranor.transfer.api.TransferHelper;
import com.selranor.transfer.upload.api.DefaultEvent;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 硬解码包装类
 */
public class LJHardDecodePlayer extends IMediaPlayer {

    public static final String TAG = "decode/LJHardDecodePlayer";

    private LJHardDecoder    mDecoder;
    /**
     * Maps frame id to extra data. Entries are added in onVideoFrame, removed one by one in the
     * delay callback, and all cleared on stop or release.
     */
    private Map<Integer, byte[]> mCacheExtraData = new ConcurrentHashMap<>();

    public LJHardDecodePlayer(MediaDecodeConfig mediaDecodeConfig) {
        super(mediaDecodeConfig);
        // Only the extra surface, mime type, video format and low-latency flag are carried over;
        // every other DecodeConfig field keeps its default.
        DecodeConfig decodeConfig = new DecodeConfig();
        decodeConfig.mExtraSurface = mediaDecodeConfig.mExtraSurface;
        decodeConfig.mimeType = mediaDecodeConfig.mimeType;
        decodeConfig.videoFormat = mediaDecodeConfig.videoFormat;
        decodeConfig.isLowLatency = mediaDecodeConfig.isLowLatency;

        // 硬解码
        mDecoder = new LJHardDecoder(decodeConfig, new IDecodeListener() {
            @Override
            public void onVideoFormatChanged(MediaFormat mediaFormat) {

            }

            @Override
            public void onVideoSizeChanged(int width, int height) {

            }

            @Override
            public void onDecodeAction(int actionId, String desc) {
                // 动作 1：发送媒体事件 2001；动作 2：通知解码卡顿
                if(mMediaEvent != null && actionId == 1) {

                    DefaultEvent defaultEvent = new DefaultEvent();
                    mMediaEvent.sendMediaEvent(2001, TransferHelper.createPushMinEventData(defaultEvent), null);
                }else if (actionId == 2) {
                    IDecodeObserver decodeObserver = LJSDK.instance().getDecodeObserver();
                    if (decodeObserver != null) {
                        decodeObserver.onDecodeLag(desc);
                    }
                }
            }

            @Override
            public void onDecodeError(int errorId) {
                IDecodeObserver decodeObserver = LJSDK.instance().getDecodeObserver();
                if (decodeObserver != null) {
                    decodeObserver.onDecodeError(errorId);
                }
            }
        });

        mDecoder.setIDecodeDelayTimeListener(new IDecodeDelayTimeListener() {
            @Override
            public void onDecodeTimeCallback(int frameId, long ptsTimeMs, long decodeSuccess, int size) {
                // Returning early here leaves any cached extra data for this frame id in the map
                // until stop or release clears it.
                if (mDelayStatisticMgr == null || frameId == 0) {
                    JLog.error(TAG, "onDecodeTimeCallback mDelayStatisticMgr == null || frameId = " + frameId);
                    return;
                }

                Map<Long, Long> statisticsTime = mDelayStatisticMgr.onDecodeDelay(frameId, ptsTimeMs, System.currentTimeMillis(), size);
                // The entry is removed even when the statistics come back empty, so each cached
                // frame is used at most once. extraData is null when nothing was cached for this
                // id.
                byte[] extraData = mCacheExtraData.remove(frameId);
                if (statisticsTime != null && !statisticsTime.isEmpty()) {
                    LJSDKMetaDataJniHelper.onDecodeDelayData(frameId, extraData, statisticsTime);
                }

            }
        });
    }

    @Override
    public void onVideoConfig(int videoWidth, byte[] csd0Data, int offset, int length) {
        if (mDecoder != null) {
            mDecoder.onVideoConfig(videoWidth, csd0Data, offset, length);
        }
    }

    @Override
    public void onVideoFrame(byte[] videoData, long pts, int offset, int length, VideoNeedDecodeData dataInfo) {
        // The base class sees the frame first, then the extra data is cached before decoding. This
        // order lets the entry exist before the decoder can report this frame's time.
        super.onVideoFrame(videoData, pts, offset, length, dataInfo);
        if (dataInfo != null && dataInfo.extraData != null) {
            // A repeated frame id overwrites the extra data cached earlier.
            mCacheExtraData.put(dataInfo.frameId, dataInfo.extraData);
        }

        if (mDecoder != null) {
            mDecoder.onVideoFrame(videoData, pts, offset, length, dataInfo);
        }
    }

    @Override
    public void release() {
        super.release();
        mCacheExtraData.clear();
        if (mDecoder != null) {
            mDecoder.release();
        }
    }

    @Override
    public void removeRenderSurface(OutputSurface outputSurface) {
        mDecoder.removeRenderSurface(outputSurface);
    }

    @Override
    public void setRenderSurface(int id, OutputSurface outputSurface) {
        // 2：设置渲染 surface；3：移除渲染 surface
        if (2 == id) {
            mDecoder.setRenderSurface(outputSurface);
        }  else if (3 == id) {
            mDecoder.removeRenderSurface(outputSurface);
        }
    }

    @Override
    public void stopPlayer() {
        super.stopPlayer();
        mCacheExtraData.clear();
    }

    @Override
    public void release(IPlayerReleaseListener listener) {
        super.release();
        mCacheExtraData.clear();
        if (mDecoder != null) {
            // This replaces the decoder's render listener so the caller learns of completion when
            // rendering is torn down. It is set before mDecoder.release() so that teardown
            // callback goes to this listener.
            mDecoder.setRenderListener(new OnRenderListener() {
                @Override
                public void onRenderStart() {

                }

                @Override
                public void onRenderDestroy() {
                    if (listener != null) {
                        listener.onRelease();
                    }
                }
            });
            mDecoder.release();
        } else {
            // With no decoder there is nothing to tear down, so the caller is notified
            // immediately, on the calling thread.
            if (listener != null) {
                listener.onRelease();
            }
        }
    }
}
