/*
 * Central engine that links local capture, publishing, remote playback and audio to one
 * TransferMgr and reports back to the application. The TransferMgr is built with this engine as
 * its OnTransferListener, so its callbacks arrive in the onXxx methods. Those callbacks fan out to
 * the IMediaObserve list, to registered IRtcEngineEventHandler instances and to the frame
 * observers. Several subsystems are created lazily and guarded by their own monitors: the player
 * and audio manager, the video manager, the sender and the media source. joinChannel sets the
 * shared base timestamp that every media component later receives. destroy tears down the
 * subsystems first and then hands TransferMgr teardown to the SDK message thread.
 */
package com.selranor.transfer;

import android.media.projection.MediaProjection;

import com.selranor.capture.api.screen.ScreenCaptureParameters;
import com.selranor.decode.api.IMediaPlayer;
import com.selranor.decode.api.config.MediaDecodeConfig;
import com.selranor.decode.api.data.LJVideoFrame;
import com.selranor.decode.api.data.VideoDecodedFrame;
import com.selranor.decode.api.data.VideoNeedDecodeData;
import com.selranor.decode.api.render.IPlayerReleaseListener;
import com.selranor.sdk.LJSDK;
import com.selranor.sdk.api.IDecodeObserver;
import com.selranor.sdk.api.audio.AudioVolumeInfo;
import com.selranor.sdk.api.audio.IAudioFrameObserver;
import com.selranor.sdk.api.log.JLog;
import com.selranor.sdk.api.video.IVideoFrameObserver;
import com.selranor.sdk.api.video.VideoFrame;
import com.selranor.sdk.encode.api.video.IVideoEncoder;
import com.selranor.sdk.encode.api.video.VideoEncodeConfig;
import com.selranor.sdk.wrapper.video.VideoConfig;
import com.selranor.sdk.wrapper.video.api.VideoProvider;
import com.selranor.softdecode.LJSoftDecodePlayer;
import com.selranor.transfer.api.IRtcEngineEventHandler;
import com.selranor.transfer.api.TransferHelper;
import com.selranor.transfer.api.bean.WebSocketMessage;
import com.selranor.transfer.api.event.AvailableBands;
import com.selranor.transfer.api.event.NetQuality;
import com.selranor.transfer.base.AbsMediaOperator;
import com.selranor.transfer.base.IMediaEngine;
import com.selranor.transfer.base.IMediaObserve;
import com.selranor.transfer.event.MIEMuteMediaEvent;
import com.selranor.transfer.multichannel.LJChannel;
import com.selranor.transfer.multichannel.MultiStreamManager;
import com.selranor.transfer.pullstream.IPlayerProvider;
import com.selranor.transfer.pullstream.MediaPlayer;
import com.selranor.transfer.pullstream.PlayerListener;
import com.selranor.transfer.push.TransferMgr;
import com.selranor.transfer.sender.AudioDataListener;
import com.selranor.transfer.sender.AudioManager;
import com.selranor.transfer.sender.MediaSourceImpl;
import com.selranor.transfer.sender.VideoManager;
import com.selranor.transfer.sender.VideoSender;
import com.selranor.transfer.upload.api.ChannelMediaOptions;
import com.selranor.transfer.upload.api.DefaultEvent;
import com.selranor.transfer.upload.api.IUpload;
import com.selranor.transfer.upload.api.MultiChannelBean;
import com.selranor.transfer.upload.api.OnTransferListener;
import com.selranor.transfer.upload.api.TransferConfig;
import com.selranor.transfer.upload.api.UploadConfig;
import com.selranor.transfer.upload.api.VideoCaptureConfig;
import com.selranor.transfer.upload.api.VideoMedia;
import com.selranor.transfer.upload.api.VideoUploadConfig;
import com.selranor.transfer.video.IVideoMux;
import com.selranor.transfer.video.IVideoSource;
import com.selranor.transfer.video.MediaSender;
import com.selranor.transfer.views.VideoViews;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicBoolean;

public class LJMediaEngine implements OnTransferListener,IMediaEngine {
    public static final String TAG = "LJMediaEngine";


    /**
     * Copied from TransferConfig.transferMode on each successful joinChannel; holds 1 until then.
     */
    protected int mTransferMode=1;

    /**
     * Created only by the deprecated startVideoPublish and cleared by stopVideoPublish; guarded by
     * videoSenderLock.
     */
    private VideoSender mVideoSender;

    private final Object videoSenderLock = new Object();

    private VideoManager  mVideoManager;
    private final Object videoLock = new Object();

    private MediaPlayer mMediaPlayer;
    private IMediaPlayer mLocalMediaPlayer;
    private final Object mPlayerLock = new Object();

    protected AudioManager mAudioMgr;
    protected final Object mAudioLock=new Object();

    protected MediaSourceImpl mMediaSource;
    private final Object videoSourceLock = new Object();


    private final Object videoObserverLock = new Object();

    protected final Object mTransMgrLok =new Object();
    protected TransferMgr mTransferMgr;

    protected MediaSender mMediaSender;

    /**
     * Both flags are set in registerVideoFrameObserver from bits of getObservedFramePosition. They
     * decide whether the decode callbacks build a VideoFrame for the observer at all.
     */
    private  AtomicBoolean mObserverRenderFrame = new AtomicBoolean(false);
    private  AtomicBoolean mObserverPreDecodeFrame = new AtomicBoolean(false);

    private IVideoFrameObserver mIVideoFrameObserver;

    /**
     * Reused across calls, so each callback overwrites the same instance; an observer that keeps a
     * frame past its callback sees it change.
     */
    private VideoFrame mNeedDecodeVideoVideoFrame;
    private VideoFrame mDecodeVideoVideoFrame;

    /**
     * Each add, remove, clear and iteration synchronizes on this list itself. Members receive the
     * base timestamp, connection state, key-frame requests and bandwidth changes.
     */
    protected final ArrayList<IMediaObserve> mMediaObserves=new ArrayList<IMediaObserve>();

    private AtomicBoolean mMuteRemoteAudioStream = new AtomicBoolean(false);
    private AtomicBoolean mMuteRemoteVideoStream = new AtomicBoolean(false);

    private IAudioFrameObserver mIAudioFrameObserver;

    /**
     * CopyOnWriteArraySet lets callbacks iterate while handlers are added or removed, and it
     * ignores a second add of the same handler.
     */
    private CopyOnWriteArraySet<IRtcEngineEventHandler> mEventHandlers = new CopyOnWriteArraySet<>();

    private VideoViews mRemoteViews;     


    /**
     * Counts TransferMgr connections reported through onTransStatus; read and written under the
     * engine's own monitor. Video publishing is torn down only when it reaches zero.
     */
    private int mConnectedCount=0;

    /**
     * Set at the end of joinChannel and cleared by leaveChannel and destroy. It gates repeat joins
     * and the lag and network-quality callbacks.
     */
    private final AtomicBoolean mJoinedChannel =new AtomicBoolean(false);

    /**
     * Shared config object that joinChannel, updateUploadVideoConfig and startVideoPublish fill
     * piece by piece; each update pushes the whole object to TransferMgr.
     */
    protected UploadConfig mUploadConfig = new UploadConfig();


    /**
     * Public and set to null by destroy, so each channel method checks it before use.
     */
    public MultiStreamManager mMultiStreamManager;

    /**
     * The order matters: the TransferMgr must exist before the AudioManager that wraps it, and
     * both processors are attached before any media flows.
     */
    public LJMediaEngine() {
        mMultiStreamManager = new MultiStreamManager(this);

        synchronized (mTransMgrLok){
            mTransferMgr= new TransferMgr(this);
        }

        synchronized (mAudioLock){
            mAudioMgr=new AudioManager(mTransferMgr);
        }

        mTransferMgr.setAudioProcessor(mAudioMgr);
        mTransferMgr.setMultiChannelProcessor(mMultiStreamManager);

        mMediaSender = new MediaSender();

        // The factory ignores the index and reads the mTransferMgr field when called, so every
        // upload MediaSender asks for is this engine's transfer manager.
        mMediaSender.create(new MediaSender.UploadFactory() {
            @Override
            public IUpload createUpload(int i) {
                             return mTransferMgr;
            }
        });

    }

    /**
     * Callers hold mPlayerLock. The new player joins mMediaObserves so it gets the base timestamp,
     * connection changes, key-frame requests and bitrate updates like the other media components.
     */
    private void createPlayerIfNeeded() {
        JLog.info(TAG, "createPlayerIfNeeded");

        if(mMediaPlayer==null){
            mMediaPlayer=new com.selranor.transfer.pullstream.MediaPlayer(this);
            synchronized (mMediaObserves){
                mMediaObserves.add(mMediaPlayer);
            }
        }
    }

    private void doStopVideo() {
        // Lets one dropped connection leave publishing alone while another is still up. For
        // example, with a count of 2 and one drop, the count becomes 1 and this returns early.
        // Only at 0 does the teardown below run.
        if(mConnectedCount > 0) {
            JLog.error(TAG, "stopVideo mConnectedCount " + mConnectedCount);
            return;
        }

        // Publishing stops first, then the manager leaves extra-source mode and the media source
        // stops uploading. The source object is kept, so a later connection can reuse it.
        stopVideoPublish();

        synchronized (videoLock){
            if(mVideoManager != null) {
                mVideoManager.setExtraVideoSource(false);
            }
        }

        synchronized (videoSourceLock) {
            if(mMediaSource!=null) {
                mMediaSource.stopUpload();
            }
        }
    }


    /**
     * Only checks that the transfer manager exists; it is read under mTransMgrLok, but callers
     * then use the field outside the lock.
     */
    private boolean isTransNativeOK(){
        synchronized (mTransMgrLok){
            if(mTransferMgr == null){
                JLog.error(TAG, "mTransferMgr == null");
                return false;
            }
        }
        return true;
    }

    /**
     * Passes a frame observer on to the local video manager when one exists.
     */
    private void setFrameObs2VideoStream(IVideoFrameObserver iVideoFrameObserver)
    {
        synchronized (videoLock){
            if(mVideoManager != null)
            {
                if(iVideoFrameObserver != null)
                {
                    // Only observers with bit 0 of their position set reach the video manager. A
                    // non-null observer without that bit leaves the manager's current registration
                    // unchanged, whereas null clears it.
                    if((iVideoFrameObserver.getObservedFramePosition() & 1) == 1)
                    {
                        mVideoManager.registerVideoFrameObserver(iVideoFrameObserver);
                    }
                }
                else
                {
                    mVideoManager.registerVideoFrameObserver(null);
                }
            }
        }

    }

    /**
     * Converts a VideoConfig into the upload form and stores it in the shared mUploadConfig before
     * sending the whole config to TransferMgr.
     */
    private void updateUploadVideoConfig(VideoConfig videoConfig) {
        VideoUploadConfig videoUploadConfig = new VideoUploadConfig();
        videoUploadConfig.encodeWidth = videoConfig.encodeWidth;
        videoUploadConfig.encodeHeight = videoConfig.encodeHeight;
        // Rates are scaled by 1000 into the ...Inbps fields; for example, a bitRate of 800 becomes
        // 800000.
        videoUploadConfig.realVideoBitrateInbps = videoConfig.encodeConfig.bitRate * 1000;
        videoUploadConfig.minVideoBitrateInbps = videoConfig.encodeConfig.minBitRate * 1000;
        videoUploadConfig.maxVideoBitrateInbps = videoConfig.encodeConfig.maxBitRate * 1000;
        videoUploadConfig.codecType = videoConfig.encodeConfig.codecType.getValue();
        videoUploadConfig.keyFrameInterval = videoConfig.encodeConfig.keyFrameInterval;
        videoUploadConfig.mode = videoConfig.encodeConfig.bitrateMode;
        videoUploadConfig.fps = videoConfig.encodeConfig.frameRate;

        mUploadConfig.videoUploadConfig = videoUploadConfig;
        mTransferMgr.updateConfig(mUploadConfig);
    }


    /**
     * 开始推流
     */
    public void joinChannel(TransferConfig config){
        // A second join while already joined is refused with a log message, so leaveChannel or
        // destroy must come first.
        if(mJoinedChannel.get()){
            JLog.error(TAG, "joinChannel mJoinedChannel !!");
            return;
        }

        mTransferMode=config.transferMode;

        // The caller's config is copied into a new TransferConfig, and its configs elements are
        // added to the new object's list, so later edits to the caller's object do not change
        // mUploadConfig.
        TransferConfig studioConfig = new TransferConfig();
        studioConfig.transferMode = config.transferMode;
        studioConfig.configs.addAll(config.configs);
        studioConfig.appID=config.appID;
        studioConfig.userID=config.userID;
        studioConfig.channelID=config.channelID;
        studioConfig.token=config.token;
        mUploadConfig.transferConfig=studioConfig;

        // A new session starts with remote audio and video unmuted, so startPlayer will start both
        // unless a mute call follows.
        mMuteRemoteAudioStream.set(false);
        mMuteRemoteVideoStream.set(false);


        // One wall-clock base is shared by every media component. It is pushed to all current
        // observers before MediaSender joins, so uploads started after this line use the same
        // origin.
        mUploadConfig.baseTimestamp = System.currentTimeMillis();

        synchronized (mMediaObserves){
            for(IMediaObserve o : mMediaObserves){
                o.updateBaseTimestamp(mUploadConfig.baseTimestamp);
            }
        }

        mMediaSender.joinChannel(mUploadConfig);

        // The flag is set only after MediaSender.joinChannel returns, so the lag and
        // network-quality callbacks stay silent until then.
        mJoinedChannel.set(true);
    }

    /**
     * Looks the channel up under this name with ID 0. An existing channel is returned with an
     * error log rather than being replaced. Returns null after destroy has cleared the manager.
     */
    public LJChannel CreateChannel(String channelName) {
        if(mMultiStreamManager != null) {
            LJChannel ljChannel = mMultiStreamManager.GetChannel(channelName, 0L);
            if(ljChannel != null) {
                JLog.error("CreateChannel has already been created, please release the last created channel");
                return ljChannel;
            }
            ljChannel = new LJChannel(channelName, this);
            mMultiStreamManager.SetChannel(ljChannel);
            return ljChannel;
        }
        return null;
    }

    /**
     * Same as the one-argument form, but the lookup and the new channel use the given channel ID.
     */
    public LJChannel CreateChannel(String channelName, long channelID) {
        if(mMultiStreamManager != null) {
            LJChannel ljChannel = mMultiStreamManager.GetChannel(channelName, channelID);
            if(ljChannel != null) {
                JLog.error("CreateChannel has already been created, please release the last created channel");
                return ljChannel;
            }
            ljChannel = new LJChannel(channelName, channelID, this);
            mMultiStreamManager.SetChannel(ljChannel);
            return ljChannel;
        }
        return null;
    }

    public void ReleaseChannel(String channelName) {
        if(mMultiStreamManager != null) {
            mMultiStreamManager.RemoveChannel(channelName);
        }
    }

    public void ReleaseChannel(String channelName, long channelID) {
        if(mMultiStreamManager != null) {
            mMultiStreamManager.RemoveChannel(channelName, channelID);
        }
    }

    /**
     * Each ...Ex method below wraps its arguments in a MultiChannelBean event and hands it to
     * TransferMgr.sendMediaEvent under a fixed numeric code, returning that call's result or -1
     * when there is no transfer manager.
     */
    public int JoinChannelEx(String channelId, long uid, boolean videoOnly, MultiChannelBean.LJRtcConnection rtcConnection, ChannelMediaOptions options) {
        if(!isTransNativeOK())
        {
            return -1;
        }
        if(mTransferMgr != null) {
            MultiChannelBean.JoinChannelExConfig joinChannelExConfig = new MultiChannelBean.JoinChannelExConfig(channelId, videoOnly, uid, rtcConnection, options);
            return mTransferMgr.sendMediaEvent(200, TransferHelper.createPushEventData(joinChannelExConfig),null);
        }
        // Reached only if mTransferMgr becomes null between the check above and this test.
        return 0;
    }

    public int LeaveChannelEx(MultiChannelBean.LJRtcConnection rtcConnection) {
        if(!isTransNativeOK())
        {
            return -1;
        }
        if(mTransferMgr != null) {
            MultiChannelBean.MultiChannelEvent multiChannelEvent = new MultiChannelBean.MultiChannelEvent(rtcConnection);
            return mTransferMgr.sendMediaEvent(201,TransferHelper.createPushEventData(multiChannelEvent),null);
        }
        return -1;
    }

    public int MuteLocalVideoStreamEx(boolean mute,MultiChannelBean.LJRtcConnection rtcConnection) {
        if(!isTransNativeOK())
        {
            return -1;
        }
        if(mTransferMgr != null){
            MultiChannelBean.MultiChannelEnableEvent event=new MultiChannelBean.MultiChannelEnableEvent(mute,rtcConnection);
            return mTransferMgr.sendMediaEvent(202,TransferHelper.createPushEventData(event),null);
        }
        return -1;
    }

    public int MuteLocalAudioStreamEx(boolean mute,MultiChannelBean.LJRtcConnection rtcConnection) {
        if(!isTransNativeOK())
        {
            return -1;
        }
        if(mTransferMgr != null){
            MultiChannelBean.MultiChannelEnableEvent event=new MultiChannelBean.MultiChannelEnableEvent(mute,rtcConnection);
            return mTransferMgr.sendMediaEvent(203,TransferHelper.createPushEventData(event),null);
        }
        return -1;
    }

    public int MuteAllRemoteVideoStreamsEx(boolean mute,MultiChannelBean.LJRtcConnection rtcConnection) {
        if(!isTransNativeOK())
        {
            return -1;
        }
        if(mTransferMgr != null) {
            MultiChannelBean.MultiChannelEnableEvent event = new MultiChannelBean.MultiChannelEnableEvent(mute, rtcConnection);
            return mTransferMgr.sendMediaEvent(204, TransferHelper.createPushEventData(event), null);
        }
        return -1;
    }

    public int MuteAllRemoteAudioStreamsEx(boolean mute,MultiChannelBean.LJRtcConnection rtcConnection) {
        if(!isTransNativeOK())
        {
            return -1;
        }
        if(mTransferMgr != null) {
            MultiChannelBean.MultiChannelEnableEvent event = new MultiChannelBean.MultiChannelEnableEvent(mute, rtcConnection);
            return mTransferMgr.sendMediaEvent(205, TransferHelper.createPushEventData(event), null);
        }
        return -1;
    }

    public int SubscriberVideoStream(MultiChannelBean.LJRtcConnection rtcConnection, long userID) {
        if(!isTransNativeOK())
        {
            return -1;
        }
        if(mTransferMgr != null) {
            MultiChannelBean.SubscriberStreamEvent event = new MultiChannelBean.SubscriberStreamEvent(userID, rtcConnection);
            return mTransferMgr.sendMediaEvent(208, TransferHelper.createPushEventData(event), null);
        }
        return -1;
    }

    public int UnsubscriberVideoStream(MultiChannelBean.LJRtcConnection rtcConnection, long userID) {
        if(!isTransNativeOK())
        {
            return -1;
        }
        if(mTransferMgr != null) {
            MultiChannelBean.SubscriberStreamEvent event = new MultiChannelBean.SubscriberStreamEvent(userID, rtcConnection);
            return mTransferMgr.sendMediaEvent(209, TransferHelper.createPushEventData(event), null);
        }
        return -1;
    }

    public int SubscriberAudioStream(MultiChannelBean.LJRtcConnection rtcConnection, long userID) {
        if(!isTransNativeOK())
        {
            return -1;
        }
        if(mTransferMgr != null) {
            MultiChannelBean.SubscriberStreamEvent event = new MultiChannelBean.SubscriberStreamEvent(userID, rtcConnection);
            return mTransferMgr.sendMediaEvent(206, TransferHelper.createPushEventData(event), null);
        }
        return -1;
    }

    public int UnsubscriberAudioStream(MultiChannelBean.LJRtcConnection rtcConnection, long userID) {
        if(!isTransNativeOK())
        {
            return -1;
        }
        if(mTransferMgr != null) {
            MultiChannelBean.SubscriberStreamEvent event = new MultiChannelBean.SubscriberStreamEvent(userID, rtcConnection);
            return mTransferMgr.sendMediaEvent(207, TransferHelper.createPushEventData(event), null);
        }
        return -1;
    }

    /**
     * A null frame returns -1 before anything is sent. The frame's buffer goes as raw bytes, with
     * the rest of the frame serialized beside it. The result is 0 whatever TransferMgr does with
     * the frame.
     */
    public int PushVideoCaptureFrameEx(MultiChannelBean.LJRtcConnection rtcConnection, VideoMedia.CaptureVideoFrame frame) {
        if(!isTransNativeOK() || frame == null)
        {
            return -1;
        }
        if(mTransferMgr != null) {
            mTransferMgr.PushVideoCaptureFrameEx(rtcConnection.key, frame.buffer,TransferHelper.createPushEventData(frame));
        }
        return 0;
    }

    /**
     * Returns 0 once the transfer manager exists, whatever the push does with the data.
     */
    public int PushAudioFrameEx(MultiChannelBean.LJRtcConnection rtcConnection, byte[] data, int sampleRate, int channels, int audioSource) {
        if(!isTransNativeOK())
        {
            return -1;
        }
        if(mTransferMgr != null){
            mTransferMgr.PushAudioFrameEx(rtcConnection.key, data, sampleRate, channels, audioSource);
        }
        return 0;
    }

    /**
     * Binds the user's views in the multi-stream manager, then subscribes to that user's audio and
     * video. Both subscription results are ignored.
     */
    public void SetForMultiChannelUser(MultiChannelBean.LJRtcConnection rtcConnection, VideoViews videoViews, long userID, int mode){
        if(mMultiStreamManager != null) {
            mMultiStreamManager.SetForMultiChannelUser(rtcConnection, videoViews, userID, mode);
        }

        SubscriberAudioStream(rtcConnection,userID);
        SubscriberVideoStream(rtcConnection,userID);
    }

    /**
     * Mirror of SetForMultiChannelUser: unbinds the views, then unsubscribes audio and video.
     * Always returns 0.
     */
    public int removeForMultiChannelUser(MultiChannelBean.LJRtcConnection rtcConnection, long userID){
        if(mMultiStreamManager != null) {
            mMultiStreamManager.removeForMultiChannelUser(rtcConnection, userID);
        }
        UnsubscriberAudioStream(rtcConnection,userID);
        UnsubscriberVideoStream(rtcConnection,userID);
        return 0;
    }

    /**
     * 重新初始化视频解码器
     */
    public void restartVideoDecoder() {
        // Sends an empty DefaultEvent in the compact event form; the event code alone tells
        // TransferMgr what to do.
        if(!isTransNativeOK())
        {
            return;
        }
        if(mTransferMgr != null){
            DefaultEvent event=new DefaultEvent();
            mTransferMgr.sendMediaEvent(2002,TransferHelper.createPushMinEventData(event),null);
        }
    }

    /*接收端向发送端请求关键帧*/
    public void requestRemoteAnIFrame(){
        // Same empty-event form as restartVideoDecoder, with a different code.
        if(!isTransNativeOK())
        {
            return;
        }
        if(mTransferMgr != null){
            DefaultEvent event=new DefaultEvent();
            mTransferMgr.sendMediaEvent(2001,TransferHelper.createPushMinEventData(event),null);
        }
    }

    /**
     * Duplicates are ignored by the set, so adding a handler twice still gives one callback per
     * event.
     */
    public void addHandler(IRtcEngineEventHandler handler) {
        mEventHandlers.add((handler));
    }

    /**
     * Encoded video from TransferMgr goes to the player first. The pre-decode observer then gets
     * it only if bit 3 of its position was set when it registered.
     */
    @Override
    public void onVideoDecodeData(byte[] data, VideoNeedDecodeData videoNeedDecodeData) {
        synchronized (mPlayerLock){
            if(mMediaPlayer!=null){
                mMediaPlayer.onDecodeVideoDataCallback(data, videoNeedDecodeData);
            }
        }

        if(mObserverPreDecodeFrame.get() && mIVideoFrameObserver != null && videoNeedDecodeData != null) {
            if(mNeedDecodeVideoVideoFrame == null) {
                mNeedDecodeVideoVideoFrame = new VideoFrame();
            }
            mNeedDecodeVideoVideoFrame.width = videoNeedDecodeData.width;
            mNeedDecodeVideoVideoFrame.height = videoNeedDecodeData.height;
            // The array reference itself is stored, so the observer sees the caller's buffer, not
            // a copy.
            mNeedDecodeVideoVideoFrame.data = data;
            // Frame types 0, 4 and 7 are reported as 3 and all others pass through; for example 4
            // becomes 3, while 1 stays 1.
            mNeedDecodeVideoVideoFrame.frameType = videoNeedDecodeData.frameType == 0 ||
                    videoNeedDecodeData.frameType == 4 ||
                    videoNeedDecodeData.frameType == 7 ?
                    3 : videoNeedDecodeData.frameType;
            mNeedDecodeVideoVideoFrame.delayData = videoNeedDecodeData.delayData;

            mIVideoFrameObserver.onPreDecodeVideoFrame(0, mNeedDecodeVideoVideoFrame);
        }
    }

    /**
     * Decoded frames take the same route as encoded ones: the player renders them, then the render
     * observer gets a reused VideoFrame if bit 1 was set.
     */
    @Override
    public void onDecodedVideoData(LJVideoFrame videoFrame) {
        synchronized (mPlayerLock){
            if(mMediaPlayer!=null){
                mMediaPlayer.onDecodedVideoData(videoFrame);
            }
        }

        if(mObserverRenderFrame.get() && mIVideoFrameObserver != null && videoFrame != null) {
            // Render video frame
            if(mDecodeVideoVideoFrame == null) {
                mDecodeVideoVideoFrame = new VideoFrame();
            }

            VideoDecodedFrame videoDecodedFrame = videoFrame.mVideoDecodedFrame;

            mDecodeVideoVideoFrame.width = videoDecodedFrame.width;
            mDecodeVideoVideoFrame.height = videoDecodedFrame.height;
            // The U and V planes share one stride taken from widthUV; Y uses widthY.
            mDecodeVideoVideoFrame.yStride = videoDecodedFrame.widthY;
            mDecodeVideoVideoFrame.uStride = videoDecodedFrame.widthUV;
            mDecodeVideoVideoFrame.vStride = videoDecodedFrame.widthUV;
            mDecodeVideoVideoFrame.data = videoFrame.mData;
            mDecodeVideoVideoFrame.delayData = videoDecodedFrame.delayData;

            mIVideoFrameObserver.onRenderVideoFrame(0, mDecodeVideoVideoFrame);
        }
    }


    /**
     * Feeds locally captured frames to the player created by setupNativeLocalVideo; frames are
     * dropped until that has been called.
     */
    @Override
    public void onVideoCaptureData(LJVideoFrame videoFrame) {
        if (mLocalMediaPlayer != null){
            mLocalMediaPlayer.onDecodedVideoData(videoFrame);
        }
    }


    @Override
    public void onVideoDecodeLag(String reason){
        // Lag reports arrive even outside a session but reach the SDK-level decode observer only
        // while joined.
        if(!mJoinedChannel.get()){
            return;
        }
        IDecodeObserver observer = LJSDK.instance().getDecodeObserver();
        if(observer != null){
            observer.onDecodeLag(reason);
        }
    }


    /**
     * State 0 adds a connection; any other value removes one and tries doStopVideo. Counting, the
     * stop attempt and the MediaSender flag update all happen under one monitor, the same one
     * getMediaConnectState reads.
     */
    @Override
    public void onTransStatus(int state) {
        JLog.info(TAG, "onTransStatus " + state);
        synchronized (this){
            if(state==0){
                ++mConnectedCount;
            }else{
                --mConnectedCount;
                doStopVideo();
            }
            if(mMediaSender != null) {
                mMediaSender.setConnected(mConnectedCount > 0);
            }
        }

        JLog.info(TAG, "onTransStatus mConnectedCount " + mConnectedCount);

        // Observers get only the boolean connected-or-not, not the count.
        synchronized (mMediaObserves){
            for(IMediaObserve o : mMediaObserves){
                o.onTansConnectStateChange(mConnectedCount > 0);
            }
        }

        // Handlers get joinChannelSuccess after every status change that leaves the count
        // positive, including a drop from 2 to 1.
        if(mConnectedCount > 0) {
            for (IRtcEngineEventHandler eventHandler : mEventHandlers) {
                eventHandler.joinChannelSuccess(0);
            }
        }
    }


    @Override
    public void onRudpLinkStatus(int state) {
        JLog.info("onLinkStatus " + state);
    }

    /**
     * The video manager adjusts its frame output first; handlers are told afterwards.
     */
    @Override
    public void	onFrameControl(int state){

        synchronized (videoLock) {
            if(mVideoManager != null) {
                mVideoManager.onFrameControl(state);
            }
        }

        for (IRtcEngineEventHandler eventHandler : mEventHandlers) {
            eventHandler.onEncodeFrameControl(state);
        }
    }

    /**
     * Each observer decides on its own whether it can produce a key frame.
     */
    @Override
    public void onRequestIFrame() {
        synchronized (mMediaObserves){
            for(IMediaObserve o : mMediaObserves){
                o.onVideoRequireAnIFrame();
            }
        }
    }

    @Override
    public void onAvailableBandwidth(AvailableBands availableBands) {
        synchronized (mMediaObserves){
            for(IMediaObserve o : mMediaObserves){
                o.onBitrateChange(availableBands);
            }
        }
    }

    /**
     * Quality is reported with uid 0 and only while joined.
     */
    @Override
    public void onNetQuality(NetQuality netQuality){
        if(!mJoinedChannel.get()){
            return;
        }

        for (IRtcEngineEventHandler eventHandler:mEventHandlers) {
            eventHandler.onNetworkQuality(0,netQuality.mLocalQuality, netQuality.mRemoteQuality);
        }
    }

    @Override
    public void onUpdateVideoConfig(VideoConfig videoConfig) {
        updateUploadVideoConfig(videoConfig);
    }

    /**
     * The key and message are wrapped and forwarded to TransferMgr as a media event with code 10.
     * Nothing is sent if the manager is null.
     */
    public void onRecvMessage(String key, String message) {
        synchronized (mTransMgrLok){
            if(mTransferMgr == null){
                JLog.error(TAG, "onRecvMessage mTransferMgr == null");
                return;
            }
        }
        WebSocketMessage webSocketMessage = new WebSocketMessage(key, message);
        mTransferMgr.sendMediaEvent(10, TransferHelper.createPushEventData(webSocketMessage), null);
    }

    /**
     * 结束推流，会话结束或者其他可以结束推流的时机调用，退出频道
     */
    public void leaveChannel() {
        // Leaving when not joined only logs. Otherwise the joined flag is cleared first so late
        // lag and quality callbacks stop.
        JLog.error(TAG, "stop !!");
        if(!mJoinedChannel.get()){
            JLog.error(TAG, "stop !! !mStarted.get()");
            return ;
        }
        mJoinedChannel.set(false);
        // One connection is dropped here, never below zero. If the count then reaches 0, the
        // doStopVideo call below stops publishing; with 2 connections it stays at 1 and publishing
        // continues.
        synchronized (this){
            if(mConnectedCount > 0) {
                --mConnectedCount;
            }
        }

        stopPlayer();

        // Clearing the remembered views keeps the next startPlayer from reattaching views from
        // this session.
        mRemoteViews = null;
        if(mMediaSender != null) {
            mMediaSender.leaveChannel();
            // The connected flag is recomputed from the count just lowered, not assumed false.
            mMediaSender.setConnected(getMediaConnectState());
        }     
        doStopVideo();

        JLog.error(TAG, "stop end !!");
    }


    /**
     * Each audio method below holds mAudioLock for the whole call and does nothing (getters return
     * 0) when there is no audio manager.
     */
    public void enableAudioProcess(boolean enable) {
        synchronized (mAudioLock) {
            if (mAudioMgr == null) {
                JLog.error(TAG, "enableAudioProcess mAudioMgr == null");
                return;
            }
            mAudioMgr.enableAudioProcess(enable);
        }
    }

    public void muteLocalAudioStream(boolean mute) {
        synchronized (mAudioLock){
            if(mAudioMgr !=null){
                mAudioMgr.muteLocalAudioStream(mute);
            }
        }
    }

    public void enableLocalAudio(boolean enable) {
        synchronized (mAudioLock){
            if(mAudioMgr !=null){
                mAudioMgr.enableCapture(enable);
            }
        }
    }

    public void pushPCMData(byte[] data, int sampleRate, int channels, int channelNum, int format) {
        synchronized (mTransMgrLok){
            if(mTransferMgr !=null){
                mTransferMgr.pushPCMData(data,sampleRate,channels,channelNum, format); 
            } else {
                JLog.warn(TAG, "pushPCMData, mTransMgrLok == null");
            }
        }
    }

    public void enableAudioVolumeIndication(int interval, int smooth, boolean vad) {
        synchronized (mAudioLock) {
            if (mAudioMgr == null) {
                JLog.error(TAG, "enableAudioVolumeIndication mAudioMgr == null");
                return;
            }
            mAudioMgr.enableAudioVolumeIndication(interval, smooth, vad);
        }
    }


//------------------------------------------AudioMix ---------Start--------------------------------

    public void startAudioMixing(String filePath, boolean loopback, int cycle, int startPos) {
        // Forwards the mixing arguments unchanged to the audio manager.
        synchronized (mAudioLock) {
            if (mAudioMgr == null) {
                JLog.error(TAG, "startAudioMixing mAudioMgr == null");
                return;
            }
            mAudioMgr.startAudioMixing(filePath,loopback,cycle, startPos);
        }
    }

    public void stopAudioMixing() {
        synchronized (mAudioLock) {
            if (mAudioMgr == null) {
                JLog.error(TAG, "stopAudioMixing mAudioMgr == null");
                return;
            }
            mAudioMgr.stopAudioMixing();
        }
    }

    public void pauseAudioMixing() {
        synchronized (mAudioLock) {
            if (mAudioMgr == null) {
                JLog.error(TAG, "pauseAudioMixing mAudioMgr == null");
                return;
            }
            mAudioMgr.pauseAudioMixing();
        }
    }

    public void resumeAudioMixing() {
        synchronized (mAudioLock) {
            if (mAudioMgr == null) {
                JLog.error(TAG, "resumeAudioMixing mAudioMgr == null");
                return;
            }
            mAudioMgr.resumeAudioMixing();
        }
    }


    public int getAudioMixingDuration() {
        synchronized (mAudioLock) {
            if (mAudioMgr == null) {
                JLog.error(TAG, "getAudioMixingDuration mAudioMgr == null");
                return 0;
            }
            return mAudioMgr.getAudioMixingDuration();
        }
    }

    public int getAudioMixingCurrentPosition() {
        synchronized (mAudioLock) {
            if (mAudioMgr == null) {
                JLog.error(TAG, "getAudioMixingCurrentPosition mAudioMgr == null");
                return 0;
            }
            return mAudioMgr.getAudioMixingCurrentPosition();
        }
    }

    public void setAudioMixingPosition(int pos) {
        synchronized (mAudioLock) {
            if (mAudioMgr == null) {
                JLog.error(TAG, "setAudioMixingPosition mAudioMgr == null");
                return;
            }
            mAudioMgr.setAudioMixingPosition(pos);
        }
    }


//------------------------------------------AudioMix ---------End-------------------------------


    public void startAudio() {
        // A volume listener and any stored frame observer are attached before start, so both are
        // in place for the first captured audio.
        synchronized (mAudioLock) {
            JLog.info(TAG, "startAudio");
            if (mAudioMgr != null) {
                mAudioMgr.setAudioCaptureListener(new AudioDataListener() {
                    // One AudioVolumeInfo instance is reused; every handler gets the same object,
                    // with volume overwritten on each callback.
                    AudioVolumeInfo info = new AudioVolumeInfo(0, 0);

                    @Override
                    public void onCaptureVolume(int volume) {
                        for (IRtcEngineEventHandler eventHandler : mEventHandlers) {
                            info.volume = volume;
                            eventHandler.onAudioVolumeIndication(info);
                        }
                    }
                });

                // Applies an observer registered before audio started; registerAudioFrameObserver
                // also sets it directly when the manager exists.
                if (mIAudioFrameObserver != null) {
                    mAudioMgr.setAudioFrameObserver(mIAudioFrameObserver);
                }
                mAudioMgr.start();
            }
        }
    }

    /**
     * Raw frames are dropped silently when no VideoSender has been started.
     */
    public void sendVideoRawData(byte[] data, int format, int width, int height, int rotate, long timestamp) {
        synchronized (videoSenderLock) {
            if (mVideoSender != null) {
                mVideoSender.sendVideoRawData(data, format, width, height, rotate, timestamp);
            }
        }
    }

    public void startVideoScreenCapture(MediaProjection projection, ScreenCaptureParameters screenCaptureParameters){
    }

    /**
     * The MediaProjection goes to the audio manager for sub-mixing; without a manager only an
     * error is logged.
     */
    public void startAudioSubMix(MediaProjection projection) {
        synchronized (mAudioLock) {
            if (mAudioMgr != null) {
                mAudioMgr.startSubMix(projection);
            } else {
                JLog.error(TAG, "startAudioSubMix mAudioMgr == null");
            }
        }
    }

    /**
     * 调整本地录音设备声音
     */
    public void adjustRecordingSignalVolume(int volume) {
        // Passes the volume through to the audio manager without range checks.
        synchronized (mAudioLock) {
            if (mAudioMgr == null) {
                JLog.error(TAG, "enableAudioProcess mAudioMgr == null");
                return;
            }
            mAudioMgr.adjustRecordingSignalVolume(volume);
        }
    }

    /**
     * 停止屏幕采集的音频混音
     */
    public void stopScreenCapture() {

        // Only the sub-mix started by startAudioSubMix is stopped; no video capture is touched
        // here.
        synchronized (mAudioLock) {
            if (mAudioMgr == null) {
                JLog.error(TAG, "stopScreenCapture mAudioMgr == null");
                return;
            }
            mAudioMgr.stopSubMix();
        }
    }


    /**
     * 设置音频配置
     */
    public void setAudioProfile(int audioProfile, int audioScenario) {
        // Both values go to the audio manager unchanged.
        synchronized (mAudioLock) {
            if (mAudioMgr == null) {
                JLog.error(TAG, "setAudioProfile mAudioMgr == null");
                return;
            }
            mAudioMgr.setAudioProfile(audioProfile, audioScenario);
        }
    }

    /**
     * Stops the audio manager's upload; the manager itself stays alive for a later startAudio.
     */
    public void stopAudio() {

        synchronized (mAudioLock) {
            if (mAudioMgr != null) {
                JLog.info(TAG, "stopAudio");
                mAudioMgr.stopUpload();
            } else {
                JLog.error(TAG, "stopAudioPublish mAudioSender == null !!");
            }
        }
    }

    /**
     * Uses the same monitor as onTransStatus, so the answer reflects a fully applied status
     * change.
     */
    @Override
    public boolean getMediaConnectState() {
        synchronized (this){
            return mConnectedCount > 0;
        }
    }

    // media type 2: audio
    public void muteRemoteAudioStream(boolean mute) {
        // The flag is recorded first so a later startPlayer skips or starts audio playback
        // accordingly. The mute itself goes to TransferMgr as event 80 with media type 2.
        mMuteRemoteAudioStream.set(mute);

        MIEMuteMediaEvent event=new MIEMuteMediaEvent(2,mute);

        mTransferMgr.sendMediaEvent(80,TransferHelper.createPushEventData(event),null);
    }

    // media type 1: video
    public void muteRemoteVideoStream(boolean mute) {
        // Same as the audio form with media type 1. The flag is kept even when there is no
        // transfer manager to tell.
        mMuteRemoteVideoStream.set(mute);

        synchronized (mTransMgrLok){
            if(mTransferMgr ==null){
                return;
            }
        }
        MIEMuteMediaEvent event=new MIEMuteMediaEvent(1,mute);
        mTransferMgr.sendMediaEvent(80,TransferHelper.createPushEventData(event),null);
    }

    /**
     * If there is no video manager, only the external media source is muted.
     */
    public void muteLocalVideoStream(boolean mute) {
        // Manager and media source are muted independently, each under its own lock, so either can
        // be missing without affecting the other.
        synchronized (videoLock){
            if(mVideoManager == null){
                JLog.error(TAG, "muteLocalVideoStream, mVideoManager == null");
            } else {
                mVideoManager.muteLocalVideoStream(mute);
            }
        }

        synchronized (videoSourceLock){
            if(mMediaSource != null){
                mMediaSource.muteLocalVideoStream(mute);
            }else{
                JLog.error(TAG, "muteLocalVideoStream, mMediaSource == null");
            }
        }
    }

    /**
     *
     * Destroy
     */
    public void destroy(){
        // Tears down local video, the player, the media source, MediaSender and the multi-stream
        // manager in that order on the calling thread.
        JLog.error(TAG, "destroy");

        // Observers are cleared before anything is stopped, so none of them get further
        // notifications during teardown.
        mJoinedChannel.set(false);
        synchronized (mMediaObserves){
            mMediaObserves.clear();
        }
        stopVideoStream();
        stopPlayer();
        mRemoteViews = null;

        synchronized (videoSourceLock) {
            if(mMediaSource!=null) {
                mMediaSource.destroy();
                mMediaSource=null;
            }
        }

        if(mMediaSender != null) {
            mMediaSender.destroy();
            mMediaSender = null;
        }

        if(mMultiStreamManager != null) {
            mMultiStreamManager.destroy();
            mMultiStreamManager = null;
        }

        // The transfer manager is shut down on the SDK message thread. Its listener is detached
        // first, so no callbacks reach this half-destroyed engine while it leaves and destroys.
        LJSDK.instance().postMsg(new Runnable() {
            @Override
            public void run() {
                synchronized (mTransMgrLok){
                    if(mTransferMgr !=null){
                        JLog.error(TAG, "mTransferMgr destroy");
                        mTransferMgr.setListener(null);
                        mTransferMgr.leaveChannel();
                        mTransferMgr.destroy();
                    }
                }
            }
        });
    }



    public void switchCamera(){
        synchronized (videoLock){
            if(mVideoManager!=null){
                mVideoManager.switchCamera();
            }else{
                JLog.error(TAG, "switchCamera, mVideoManager == null");
            }
        }
    }

    /**
     * Creates the player on demand and remembers the views so startPlayer can reattach them.
     */
    public void setupRemoteVideo(VideoViews videoViews){
        synchronized (mPlayerLock){
            JLog.info(TAG, "setupRemoteVideo");
            createPlayerIfNeeded();
            if(mMediaPlayer!=null){
                mMediaPlayer.setupRemoteVideo(videoViews);
            }
            mRemoteViews = videoViews;
        }
    }

    /**
     * Only the first call creates the local player and binds its views; later calls, even with
     * different views, change nothing. The player is fed by onVideoCaptureData.
     */
    public void setupNativeLocalVideo(VideoViews videoViews) {
        synchronized (mPlayerLock) {
            JLog.info(TAG, "setupNativeLocalVideo");
            if(mLocalMediaPlayer == null) {
                MediaDecodeConfig videoConfig = new MediaDecodeConfig();
                mLocalMediaPlayer = new LJSoftDecodePlayer(videoConfig);
                mLocalMediaPlayer.startVideoPlayer();
                mLocalMediaPlayer.setupRemoteView(videoViews);
            }
        }
    }
    
    public void setupLocalVideo(VideoViews videoViews){
        synchronized (videoLock){
            if(mVideoManager!=null){
                mVideoManager.setupLocalVideo(videoViews);
            }else{
                JLog.error(TAG, "setupLocalVideo, mVideoManager == null");
            }
        }
    }


    /**
     * Only one video manager may exist; a second call returns before doing anything. It takes
     * mUploadConfig's base timestamp, so calling it after joinChannel gives it the session's base.
     */
    public void startVideoStream(VideoConfig config, VideoProvider provider){
        synchronized (videoLock){
            if(mVideoManager != null) {
                JLog.error(TAG, "enableLocalVideo, mVideoManager != null");
                return;
            }
            mVideoManager = new VideoManager(mMediaSender, this);
            mVideoManager.startVideoStream(config, provider, mUploadConfig.baseTimestamp);
        }

        synchronized (mMediaObserves){
            mMediaObserves.add(mVideoManager);
        }

        // After the manager exists, the upload config is refreshed and any frame observer
        // registered earlier is applied to it.
        updateUploadVideoConfig(config);
        setFrameObs2VideoStream(mIVideoFrameObserver);
    }

    public void enableLocalVideo(boolean enable){
        synchronized (videoLock){
            if(mVideoManager != null) {
                mVideoManager.enableLocalVideo(enable);
            } else{
                JLog.error(TAG, "enableLocalVideo, mVideoManager == null");
            }
        }
    }
    
    public void setVideoSource(VideoConfig config, IVideoSource videoSource, VideoProvider provider){
        synchronized (videoSourceLock){
            // An existing source is kept and the new arguments are ignored; the source is added
            // to mMediaObserves once. The extra-source flag on mVideoManager is only set if the
            // manager already exists.
            if(mMediaSource == null) {
                mMediaSource = new MediaSourceImpl(config, this, videoSource, provider, mUploadConfig.baseTimestamp);
            }
        }

        synchronized (mMediaObserves){
            if(!mMediaObserves.contains(mMediaSource)) mMediaObserves.add(mMediaSource);
        }

        // The upload config is replaced from this call's config even when an existing source was
        // kept above.
        updateUploadVideoConfig(config);

        synchronized (videoLock) {
            if(mVideoManager != null) {
                mVideoManager.setExtraVideoSource(true);
            } else{
                JLog.error(TAG, "setVideoSource, mVideoManager == null");
            }

        }
    }
    
    /**
     * Destroys and drops the media source so a later setVideoSource builds a new one.
     */
    public void clearVideoSource(){
        synchronized (videoSourceLock) {
            if(mMediaSource!=null) {
                mMediaSource.destroy();
                mMediaSource=null;
            }
        }
    }
    
    public void startPreview(){
        synchronized (videoLock){
            if(mVideoManager != null) {
                mVideoManager.startPreview();
            } else{
                JLog.error(TAG, "startPreview, mVideoManager == null");
            }
        }
    }

    public void stopPreview(){
        synchronized (videoLock) {
            if (mVideoManager != null) {
                mVideoManager.stopPreview();
            } else {
                JLog.error(TAG, "stopPreview, mVideoManager == null");
            }
        }
    }
    
    public MediaSender getMediaSender(){
        return mMediaSender;
    }
    

    /**
     * Camera capture is driven entirely by MediaSender; the engine keeps no state for it.
     */
    public void startVideoCapture(VideoCaptureConfig config) {
        mMediaSender.startCameraCapture(config);
    }

    /**
     *  When push info from outside, use startVideoPublish with video driven
     */
    @Deprecated
    public void startVideoPublish(VideoEncodeConfig config,IVideoMux videoMux,IVideoEncoder encoder){
        // Only one sender at a time; a second call logs and keeps the first. The upload config is
        // rebuilt from the encode config, without a key-frame interval, and sent to TransferMgr
        // before the sender starts.
        synchronized (videoSenderLock) {
            if(mVideoSender == null) {
                mVideoSender = new VideoSender(mMediaSender, this);

                synchronized (mMediaObserves) {
                    mMediaObserves.add(mVideoSender);
                }

                VideoUploadConfig videoUploadConfig = new VideoUploadConfig();
                {
                    videoUploadConfig.encodeWidth = config.encodeWidth;
                    videoUploadConfig.encodeHeight = config.encodeHeight;
                    videoUploadConfig.realVideoBitrateInbps = config.bitRate * 1000;
                    videoUploadConfig.minVideoBitrateInbps = config.minBitRate * 1000;
                    videoUploadConfig.maxVideoBitrateInbps = config.maxBitRate * 1000;
                    videoUploadConfig.codecType = config.codecType.getValue();
                    videoUploadConfig.fps = config.frameRate;
                    videoUploadConfig.mode = config.bitrateMode;
                }
                mUploadConfig.videoUploadConfig = videoUploadConfig;
                mTransferMgr.updateConfig(mUploadConfig);
                mVideoSender.start(config, videoMux, encoder, mUploadConfig.baseTimestamp);
            } else {
                JLog.error(TAG, "startVideoPublish mVideoSender != null !!");
            }
        }
    }

    /**
     * Both texture overloads drop frames silently when no VideoSender exists.
     */
    public void publishVideoTexture(int width, int height, int degree, int format, long timestamp, float[] matrix, byte[] buffer){
        synchronized (videoSenderLock){
            if(mVideoSender!=null){
                mVideoSender.publishVideoTexture(width, height, degree, format, timestamp, matrix, buffer);
            }
        }
    }

    public void publishVideoTexture(int textureId, int width, int height, int degree, int format){
        synchronized (videoSenderLock){
            if(mVideoSender!=null){
                mVideoSender.pushVideoTexture(textureId, width, height, degree, format);
            }
        }
    }

    /**
     * Stops and drops the manager, so a later startVideoStream may create a fresh one.
     */
    public void stopVideoStream() {
        synchronized (videoLock) {
            if(mVideoManager != null) {
                mVideoManager.stopVideoStream();
                mVideoManager = null;
            }
        }
    }

    /**
     * The sender is stopped, destroyed and dropped, while the video manager only stops publishing
     * and is kept.
     */
    public void stopVideoPublish(){
        JLog.info(TAG, "stopVideoPublish");
        synchronized (videoSenderLock){
            if(mVideoSender!=null){
                mVideoSender.stop();
                mVideoSender.destroy();
                mVideoSender=null;
            }
        }

        synchronized (videoLock){
            if(mVideoManager != null) {
                mVideoManager.stopPublish();
            }
        }
    }

    /**
     * Creates the player if needed, reattaches remembered remote views and builds the decode path
     * over the transfer manager. Each direction starts unless muted; for example, after
     * muteRemoteVideoStream(true) only audio playback starts.
     */
    public void startPlayer(IPlayerProvider provider, PlayerListener listener){

        synchronized (mPlayerLock){
            if(mMediaPlayer == null) {
                createPlayerIfNeeded();
            }
            
            JLog.info(TAG, "startPlayer");
            if(mRemoteViews!=null){
                mMediaPlayer.setupRemoteVideo(mRemoteViews);
            }

            mMediaPlayer.createDecodePlayer(provider, mTransferMgr);

            mMediaPlayer.setPlayerListener(listener);

            if(!mMuteRemoteVideoStream.get()) {
                mMediaPlayer.startVideoPlay();
            }
            if(!mMuteRemoteAudioStream.get()) {
                mMediaPlayer.startAudioPlay();
            }

            JLog.info(TAG, "startPlayer end");
        }
    }

    /**
     * Full teardown: the player is stopped, destroyed and dropped, so the next start builds a new
     * one.
     */
    public void stopPlayer(){
        JLog.info(TAG, "stopPlayer");

        synchronized (mPlayerLock){
            if(mMediaPlayer!=null){
                mMediaPlayer.stopPlayer();
                mMediaPlayer.destroy();
                mMediaPlayer =null;
            }else{
                JLog.error(TAG, "stopPlayer mMediaPlayer == null !!");
            }
        }
    }

    /**
     * Unlike the no-argument form, this keeps the player object and lets it report release through
     * the listener. With no player, the listener is called at once so a caller waiting for release
     * is not left hanging.
     */
    public void stopPlayer(IPlayerReleaseListener playerReleaseListener){
        JLog.info(TAG, "stopPlayer");

        synchronized (mPlayerLock){
            if(mMediaPlayer!=null){
                mMediaPlayer.stopPlayer(playerReleaseListener);
            }else{
                JLog.error(TAG, "stopPlayer mMediaPlayer == null !!");
                if(playerReleaseListener != null) {
                    playerReleaseListener.onRelease();
                }
            }
        }
    }

    /**
     * Stores the observer and derives the two decode flags from its position. For example,
     * position 10 (binary 1010) turns on both render and pre-decode frames, but bit 0 is clear, so
     * the video manager does not get it.
     */
    public void registerVideoFrameObserver(IVideoFrameObserver iVideoFrameObserver) {
        synchronized (videoObserverLock) {
            mIVideoFrameObserver = iVideoFrameObserver;

            // A null observer leaves both flags as they were, but the callbacks also check the
            // observer for null and skip.
            if(iVideoFrameObserver != null) {
                int position = iVideoFrameObserver.getObservedFramePosition();
                // bit 1: render frame, bit 3: pre-decode frame
                mObserverRenderFrame.set(((position >> 1) & 1) == 1);
                mObserverPreDecodeFrame.set(((position >> 3) & 1) == 1);
            }
        }
        setFrameObs2VideoStream(mIVideoFrameObserver);
    }

    /**
     * The observer is stored for startAudio and also handed to the audio manager now if it exists.
     */
    public void registerAudioFrameObserver(IAudioFrameObserver iAudioFrameObserver) {
        synchronized (mPlayerLock) {
            mIAudioFrameObserver = iAudioFrameObserver;
        }
        synchronized (mAudioLock) {
            if(mAudioMgr != null) {
                mAudioMgr.setAudioFrameObserver(iAudioFrameObserver);
            }
        }
    }

    public void removeHandler(IRtcEngineEventHandler eventHandler) {
        mEventHandlers.remove(eventHandler);
    }


    /**
     * Components report their own destruction here so they leave the observer list and stop
     * getting callbacks.
     */
    @Override
    public <T extends AbsMediaOperator> void onDestroy(T operator) {
        synchronized (mMediaObserves){
            mMediaObserves.remove(operator);
        }
    }

}
