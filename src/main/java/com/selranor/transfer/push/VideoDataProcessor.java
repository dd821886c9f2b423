/*
 * Copies video frames that native code writes into direct ByteBuffers out to Java arrays, then
 * routes them to the player, to frame observers or to a multi-channel processor. Callers first
 * obtain a buffer through one of the create methods: a grow-only buffer for encoded frames, an
 * exact-size buffer for local decoded frames, or one buffer per channel and uid for remote decoded
 * frames. The matching callback later receives a marshalled header, unmarshalls it, reads the
 * payload from position 0 of that same buffer and hands it on. Local frames go to the player under
 * MediaEngine.playerLock and to videoFrameObserver when its flag is set. Remote frames go only to
 * the IMultiChannelProcessor.
 */
package com.selranor.transfer.push;

import com.selranor.decode.api.IMediaPlayer;
import com.selranor.decode.api.data.LJVideoFrame;
import com.selranor.decode.api.data.VideoDecodedFrame;
import com.selranor.decode.api.data.VideoNeedDecodeData;
import com.selranor.sdk.api.log.JLog;
import com.selranor.sdk.api.video.VideoFrame;
import com.selranor.transfer.api.IMultiChannelProcessor;
import com.selranor.transfer.upload.api.UploadListener;

import app.rtc.engine.MediaEngine;

import player.PlayerController;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class VideoDataProcessor {

    /**
     * Copy target for local decoded frames, reused across calls and reallocated only when
     * mDecodeBufLength changes; the player and the observer both receive this same array.
     */
    private byte[] decodeDateByte;
    private final UploadListener mOnTransferListener;
    /**
     * Grow-only: mFrameBufferLength records the largest size requested so far, not the size of the
     * last frame.
     */
    private ByteBuffer mFrameBuffer = null;
    private int mFrameBufferLength = 0;
    /**
     * Sized exactly to mDecodeBufLength; any other requested size reallocates it.
     */
    private ByteBuffer mDecodedFrameBuf = null;
    private int mDecodeBufLength = 0;
    private IMultiChannelProcessor mMultiChannelProcessor;

    /**
     * Both maps use channelUID followed by the decimal uid as the key, so channel "room" with uid
     * 12 gives "room12".
     */
    private final ConcurrentMap<String, LJVideoFrame> mMultiVideoFrameMap = new ConcurrentHashMap<>();
    private final ConcurrentMap<String, RemoteVideoBuffer> mMultiVideoRemoteBuffer = new ConcurrentHashMap<>();

    /**
     * The header objects are cleared and refilled on every callback, so consumers that keep them
     * see the next frame's values.
     */
    VideoNeedDecodeData mVideoNeedDecodeData = new VideoNeedDecodeData();
    VideoDecodedFrame mVideoDecoded = new VideoDecodedFrame();
    private final LJVideoFrame mLJVideoFrame;

    public VideoDataProcessor(UploadListener listener) {
        mOnTransferListener = listener;
        mLJVideoFrame = new LJVideoFrame();
    }

    /**
     * Creates the entry for this channel and uid if it is absent, and reallocates its buffer only
     * when the requested size differs. For example, sizes 100 then 100 return the same buffer, and
     * a later size of 200 allocates a new one. If allocation throws, the error is logged and the
     * earlier buffer, or null, is returned.
     */
    public ByteBuffer createDecodeRemoteVideoByteBufferIfNeed(int decodeBufferType, long uid, String channelUID) {
        String key = channelUID + uid;
        if (!mMultiVideoRemoteBuffer.containsKey(key)) {
            mMultiVideoRemoteBuffer.put(key, new RemoteVideoBuffer());
        }
        RemoteVideoBuffer data = mMultiVideoRemoteBuffer.get(key);

        // Exact equality, so a smaller request also allocates a new buffer, unlike
        // createVideoByteBufferIfNeed.
        if (data.mMultiDecodeBufLength == decodeBufferType) {
            return data.mDecodedRemoteFrameBuf;
        }

        data.mMultiDecodeBufLength = decodeBufferType;
        try {
            data.mDecodedRemoteFrameBuf = ByteBuffer.allocateDirect(decodeBufferType);
        } catch (Throwable err) {
            JLog.error(this, err.getMessage());
        }

        return data.mDecodedRemoteFrameBuf;
    }

    public ByteBuffer createDecodeVideoByteBufferIfNeed(int decodeBufferType) {
        if (mDecodeBufLength == decodeBufferType) {
            return mDecodedFrameBuf;
        }

        mDecodeBufLength = decodeBufferType;
        try {
            mDecodedFrameBuf = ByteBuffer.allocateDirect(decodeBufferType);
        } catch (Throwable err) {
            JLog.error(this, err.getMessage());
        }

        return mDecodedFrameBuf;

    }

    /**
     * Reuses the buffer whenever it is already large enough. For example, 1000 then 600 returns
     * the same 1000-byte buffer rewound to 0, while a later 1200 allocates a new one.
     */
    public ByteBuffer createVideoByteBufferIfNeed(int videoBufferType) {
        if (mFrameBufferLength >= videoBufferType) {
            ((Buffer) mFrameBuffer).position(0);
            return mFrameBuffer;
        }

        mFrameBufferLength = videoBufferType;
        try {
            mFrameBuffer = ByteBuffer.allocateDirect(videoBufferType);
        } catch (Throwable err) {
            JLog.error(this, err.getMessage());
        }
        return mFrameBuffer;
    }

    /**
     * Precondition: createDecodeVideoByteBufferIfNeed has set mDecodedFrameBuf, because the whole
     * mDecodeBufLength bytes are copied out from position 0 on each call.
     */
    public void onDecodedVideoBufferCallBack(byte[] data) {
        mVideoDecoded.clear();
        //从byte数组取出VideoDecodedFrame数据
        mVideoDecoded.unmarshall(data);
        // Stamps delay key 9 with the time this callback ran.
        mVideoDecoded.delayData.put(9L, System.currentTimeMillis());
        mLJVideoFrame.mVideoDecodedFrame = mVideoDecoded;

        //从缓存区取出解码后的数据
        if (decodeDateByte == null || decodeDateByte.length != mDecodeBufLength) {
            decodeDateByte = new byte[mDecodeBufLength];
        }
        ((Buffer) mDecodedFrameBuf).position(0);
        mDecodedFrameBuf.get(decodeDateByte);
        mLJVideoFrame.mData = decodeDateByte;
        if (mOnTransferListener != null) {
            // The listener must be a MediaEngine, because the cast fails for any other listener
            // type.
            MediaEngine mediaEngine = (MediaEngine) mOnTransferListener;
            //传输给player播放
            synchronized (mediaEngine.playerLock) {
                PlayerController playerController = mediaEngine.player;
                if (playerController != null) {
                    IMediaPlayer mediaPlayer = playerController.player;
                    if (mediaPlayer != null) {
                        mediaPlayer.onDecodedVideoData(mLJVideoFrame);
                    }
                }
            }
            // The reusable remoteVideoFrame shares the decoded array; its u and v strides are both
            // taken from widthUV.
            if (mediaEngine.observesYuvFrames.get() && mediaEngine.videoFrameObserver != null) {
                if (mediaEngine.remoteVideoFrame == null) {
                    mediaEngine.remoteVideoFrame = new VideoFrame();
                }
                VideoFrame videoFrame = mediaEngine.remoteVideoFrame;
                videoFrame.width = mLJVideoFrame.mVideoDecodedFrame.width;
                videoFrame.height = mLJVideoFrame.mVideoDecodedFrame.height;
                videoFrame.yStride = mLJVideoFrame.mVideoDecodedFrame.widthY;
                videoFrame.uStride = mLJVideoFrame.mVideoDecodedFrame.widthUV;
                videoFrame.vStride = mLJVideoFrame.mVideoDecodedFrame.widthUV;
                videoFrame.data = mLJVideoFrame.mData;
                videoFrame.delayData = mLJVideoFrame.mVideoDecodedFrame.delayData;
                //回调该回调，通知用户拿到了解码数据可以做自定义渲染
                mediaEngine.videoFrameObserver.onRenderVideoFrame(0, videoFrame);
            }
        }
    }

    /**
     * Delivers a remote decoded frame only when a multi-channel processor is set and
     * createDecodeRemoteVideoByteBufferIfNeed has already made this key's buffer. Each call
     * unmarshalls into a new header, while the LJVideoFrame and its data array are reused per key.
     */
    public void onRemoteDecodedVideoBufferCallBack(byte[] dataSource, long uid, long chatRoomId, String channelUID) {
        if (mMultiChannelProcessor != null) {
            VideoDecodedFrame videoDecodedFrame = new VideoDecodedFrame();
            videoDecodedFrame.unmarshall(dataSource);
            videoDecodedFrame.delayData.put(9L, System.currentTimeMillis());
            String key = channelUID + uid;
            // With no buffer registered for this channel and uid, there is nothing to copy from,
            // so the frame is dropped.
            if (!mMultiVideoRemoteBuffer.containsKey(key) || mMultiVideoRemoteBuffer.get(key) == null) {
                return;
            }
            RemoteVideoBuffer remoteVideoBuffer = mMultiVideoRemoteBuffer.get(key);

            if (!mMultiVideoFrameMap.containsKey(key)) {
                mMultiVideoFrameMap.put(key, new LJVideoFrame());
            }
            LJVideoFrame ljVideoFrame = mMultiVideoFrameMap.get(key);
            ljVideoFrame.mVideoDecodedFrame = videoDecodedFrame;
            // The data array is resized to the key's buffer size, which is the number of bytes the
            // next get copies.
            if (ljVideoFrame.mData == null || ljVideoFrame.mData.length != remoteVideoBuffer.mMultiDecodeBufLength) {
                ljVideoFrame.mData = new byte[remoteVideoBuffer.mMultiDecodeBufLength];
            }
            ((Buffer) remoteVideoBuffer.mDecodedRemoteFrameBuf).position(0);
            remoteVideoBuffer.mDecodedRemoteFrameBuf.get(ljVideoFrame.mData);
            mMultiChannelProcessor.onDecodedVideoData(ljVideoFrame, uid, chatRoomId, channelUID);
        }
    }

    //编码视频数据回调
    public void onVideoBufferCallBack(byte[] data) {
        mVideoNeedDecodeData.clear();
        //解析数据
        mVideoNeedDecodeData.unmarshall(data);
        mVideoNeedDecodeData.delayData.put(9L, System.currentTimeMillis());
        ((Buffer) mFrameBuffer).position(0);

        //获取编码后的数据
        byte[] mDecodeData = new byte[mVideoNeedDecodeData.len];
        mFrameBuffer.get(mDecodeData, 0, mVideoNeedDecodeData.len);
        if (mOnTransferListener != null) {
            MediaEngine mediaEngine = (MediaEngine) mOnTransferListener;
            //硬解时传输给player用于解码播放
            synchronized (mediaEngine.playerLock) {
                PlayerController playerController = mediaEngine.player;
                if (playerController != null) {
                    IMediaPlayer mediaPlayer = playerController.player;
                    // The encoded data reaches the player only when the player decodes in
                    // hardware.
                    if (mediaPlayer != null && mediaPlayer.isHardDecode()) {
                        // Frame type 7 goes to onVideoConfig along with the frame's width and
                        // height; every other type goes to onVideoFrame with the current time as
                        // its timestamp.
                        if (mVideoNeedDecodeData.frameType == 7) {
                            playerController.player.onVideoConfig(mVideoNeedDecodeData.encodeType, mDecodeData,
                                    mVideoNeedDecodeData.width, mVideoNeedDecodeData.height);
                        } else {
                            playerController.player.onVideoFrame(mDecodeData, System.currentTimeMillis(),
                                    mVideoNeedDecodeData.frameType, mVideoNeedDecodeData.encodeType, mVideoNeedDecodeData);
                        }
                    }
                }
            }
            if (mediaEngine.observesRenderFrames.get() && mediaEngine.videoFrameObserver != null
                    && mVideoNeedDecodeData != null) {
                if (mediaEngine.localVideoFrame == null) {
                    mediaEngine.localVideoFrame = new VideoFrame();
                }
                VideoFrame videoFrame = mediaEngine.localVideoFrame;
                videoFrame.width = mVideoNeedDecodeData.width;
                videoFrame.height = mVideoNeedDecodeData.height;
                videoFrame.data = mDecodeData;
                //帧类型0、4、7统一上报为3
                videoFrame.frameType = mVideoNeedDecodeData.frameType == 0 || mVideoNeedDecodeData.frameType == 4 || mVideoNeedDecodeData.frameType == 7 ? 3 : mVideoNeedDecodeData.frameType;
                videoFrame.delayData = mVideoNeedDecodeData.delayData;
                //通知用户可以拿到解码前的数据了
                mediaEngine.videoFrameObserver.onPreDecodeVideoFrame(0, videoFrame);
            }
        }
    }

    /**
     * Clear only resets position and limit, so the recorded lengths still match and the next
     * create call with the same size returns the same buffers. Emptying the maps makes remote
     * callbacks drop frames until their buffers are created again.
     */
    public void release() {
        if (mDecodedFrameBuf != null) {
            ((Buffer) mDecodedFrameBuf).clear();
        }
        if (mFrameBuffer != null) {
            ((Buffer) mFrameBuffer).clear();
        }
        mMultiVideoRemoteBuffer.clear();
        mMultiVideoFrameMap.clear();
    }

    /**
     * Per channel-and-uid pair of the remote buffer and the size it was allocated with.
     */
    public static class RemoteVideoBuffer {
        private int mMultiDecodeBufLength = 0;
        private ByteBuffer mDecodedRemoteFrameBuf = null;

        private RemoteVideoBuffer() {}
    }

    /**
     * Passing null turns off remote frame delivery in onRemoteDecodedVideoBufferCallBack.
     */
    public void setMultiChannelProcessor(IMultiChannelProcessor multiChannelProcessor) {
        mMultiChannelProcessor = multiChannelProcessor;
    }
}
