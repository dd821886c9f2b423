/*
 * Coordinates a real-time media session on Android by turning high-level calls into work on a
 * transfer manager, an audio sender, a media sender, a video manager, an external video source and
 * a remote player. The calls cover join and stop, audio control, local and remote video, and frame
 * observers. Audio and mixing requests become numbered media events sent through the transfer
 * manager, while video calls act directly on the VideoManager, MediaSourceImpl or
 * PlayerController. Most of these parts have a lock object of their own, and the number of open
 * connections is kept in connectedCount under the engine's own monitor. Sessions in the listeners
 * list receive connection, bitrate, timestamp and key-frame callbacks, and event handlers are told
 * of join success. joinChannel starts a session through the media sender, stop ends it but keeps
 * the engine usable, and destroy tears everything down and posts transfer teardown as a task.
 */
package app.rtc.engine;

import android.os.Message;
import android.view.View;

import com.selranor.decode.api.IMediaPlayer;
import com.selranor.decode.api.render.IPlayerReleaseListener;
import com.selranor.rtc.RtcSource;
import com.selranor.sdk.LJSDK;
import com.selranor.sdk.api.audio.IAudioFrameObserver;
import com.selranor.sdk.api.log.JLog;
import com.selranor.sdk.api.video.IVideoFrameObserver;
import com.selranor.sdk.api.video.VideoFrame;
import com.selranor.transfer.api.IRtcEngineEventHandler;
import com.selranor.transfer.api.TransferHelper;
import com.selranor.transfer.api.bean.WebSocketMessage;
import com.selranor.transfer.api.event.AvailableBands;
import com.selranor.transfer.base.MediaEngineApi;
import com.selranor.transfer.base.MediaSessionBase;
import com.selranor.transfer.event.MIEMuteMediaEvent;
import com.selranor.transfer.event.audio.AudioEnableEvent;
import com.selranor.transfer.event.audio.AudioMixingEvent;
import com.selranor.transfer.event.audio.AudioProfileEvent;
import com.selranor.transfer.multichannel.MultiStreamManager;
import com.selranor.transfer.push.TransferMgr;
import com.selranor.transfer.upload.api.TransferConfig;
import com.selranor.transfer.upload.api.UploadConfig;
import com.selranor.transfer.upload.api.UploadListener;
import com.selranor.transfer.upload.api.VideoUploadConfig;
import com.selranor.transfer.views.RenderSurfaceView;
import com.selranor.transfer.views.VideoViews;

import app.media.MediaSender;
import app.stream.video.VideoConfig;
import app.stream.video.VideoStreamController;
import decode.HardwareDecoder;
import mediasource.AudioSender;
import mediasource.MediaSourceImpl;
import mediasource.SurfaceObserver;
import mediasource.VideoManager;
import player.PlayerController;
import player.PlayerProvider;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Media engine implementation.
 *
 * <p>It owns:
 * <ul>
 *   <li>A {@link TransferMgr} for transport.</li>
 *   <li>A {@link MediaSender} for sending.</li>
 *   <li>A {@link MultiStreamManager} as the multi-channel processor.</li>
 *   <li>An {@link AudioSender} as the audio processor.</li>
 * </ul>
 *
 * <p>Implements {@link UploadListener} to receive callbacks from {@link TransferMgr}
 * and forward them to listeners.
 */
public final class MediaEngine implements UploadListener, MediaEngineApi {

    /**
     * Each subsystem has its own monitor. Most methods take them one after another, but playerLock
     * and the engine monitor can be held while the listeners lock or the video locks are taken, so
     * new paths should keep that order.
     */
    public final Object videoPublishLock     = new Object();
    public final Object videoManagerLock     = new Object();
    public final Object playerLock           = new Object();
    /**
     * Frame rate kept for players created later. startPlayer applies it only when it is positive,
     * so 0 means no target has been set. It is volatile because setTargetFrameRate writes it
     * outside playerLock.
     */
    public volatile int targetFrameRate      = 0;
    public final Object audioLock            = new Object();
    public final Object videoSourceLock      = new Object();
    public final Object frameObserverLock    = new Object();
    /**
     * Set by setVideoFrameObserver from bits 1 and 3 of the observer's frame position, and held in
     * atomics so they can be read without taking frameObserverLock.
     */
    public final AtomicBoolean observesYuvFrames    = new AtomicBoolean(false);
    public final AtomicBoolean observesRenderFrames = new AtomicBoolean(false);
    public VideoFrame localVideoFrame;
    public VideoFrame remoteVideoFrame;
    public IAudioFrameObserver audioFrameObserver;
    public IVideoFrameObserver videoFrameObserver;

    /**
     * Sessions that receive engine callbacks. Every access here synchronizes on the list itself,
     * and new accesses must do the same, since ArrayList does no locking of its own.
     */
    public final ArrayList<MediaSessionBase> listeners    = new ArrayList<>();
    /**
     * Reset to false by each joinChannel and read by startPlayer to decide whether playback
     * starts. muteRemoteVideoStream sets the video flag.
     */
    public final AtomicBoolean remoteAudioMuted           = new AtomicBoolean(false);
    public final AtomicBoolean remoteVideoMuted           = new AtomicBoolean(false);
    public VideoViews remoteViews;
    /**
     * Iterated without a lock; the copy-on-write set lets handlers be added or removed while a
     * notification loop is running.
     */
    public final CopyOnWriteArraySet<IRtcEngineEventHandler> eventHandlers = new CopyOnWriteArraySet<>();

    public final TransferMgr transferMgr;
    public MultiStreamManager multiStreamManager;
    public final AudioSender audioManager;
    public final Object transferLock  = new Object();
    public MediaSourceImpl videoSource;
    /**
     * Number of open transfer connections, changed under synchronized(this) in onTransStatus and
     * stop. The media sender runs, and video stays up, only while it is above zero.
     */
    public int connectedCount             = 0;
    public final AtomicBoolean joinedChannel = new AtomicBoolean(false);
    public VideoManager videoManager;
    public PlayerController player;
    /**
     * One config object reused across joins. joinChannel fills its transfer part and base
     * timestamp, and updateVideoConfig fills its video part. The same instance goes to the media
     * sender and the transfer manager.
     */
    public final UploadConfig uploadConfig = new UploadConfig();
    public MediaSender mediaSender;
    /**
     * The names TransferEngine's native callbacks read: the handler set, the joined state and the
     * engine's own lock.
     */
    public final CopyOnWriteArraySet<IRtcEngineEventHandler> mEventHandlers = eventHandlers;
    public final AtomicBoolean mRunning = joinedChannel;
    /**
     * Because mLock is the engine itself, code that synchronizes on mLock contends with the
     * synchronized(this) blocks in stop and onTransStatus that guard connectedCount.
     */
    public final Object mLock = this;

    /**
     * Order matters here. The transfer manager must exist before the AudioSender that wraps it and
     * before both processors are registered on it. The media sender is started before its engine
     * reference is assigned.
     */
    public MediaEngine() {
        multiStreamManager = new MultiStreamManager(this);
        synchronized (transferLock) {
            transferMgr = new TransferMgr(this);
        }
        synchronized (audioLock) {
            audioManager = new AudioSender(transferMgr);
        }
        transferMgr.setAudioProcessor(audioManager);
        transferMgr.setMultiChannelProcessor(multiStreamManager);
        mediaSender = new MediaSender();
        mediaSender.start(new EngineHolder(this));
        mediaSender.engine = new EngineWrapper(this);
    }

    /**
     * Enable local video capture.
     */
    @Override
    public void enableLocalVideo() {
        // When no VideoManager is attached this only logs. The same null guard recurs in the other
        // VideoManager methods.
        synchronized (videoManagerLock) {
            if (videoManager == null) {
                JLog.error("LJMediaEngine", "enableLocalVideo, mVideoManager == null");
                return;
            }
            videoManager.startPublish();
        }
    }

    @Override
    public int getAudioMixingCurrentPosition() {
        synchronized (audioLock) {
            if (audioManager == null) {
                JLog.error("LJMediaEngine", "getAudioMixingCurrentPosition mAudioMgr == null");
                return 0;
            }
            return 0;
        }
    }

    @Override
    public int getAudioMixingDuration() {
        synchronized (audioLock) {
            if (audioManager == null) {
                JLog.error("LJMediaEngine", "getAudioMixingDuration mAudioMgr == null");
                return 0;
            }
            return 0;
        }
    }

    public boolean isTransferReady() {
        // Reports whether the transfer manager reference is present, checked under transferLock.
        synchronized (transferLock) {
            if (transferMgr == null) {
                JLog.error("LJMediaEngine", "mTransferMgr == null");
                return false;
            }
            return true;
        }
    }

    /**
     * Stop the session (without full destruction).
     * Releases the player and stops video, but keeps engine alive.
     */
    @Override
    public void stop() {
        JLog.error("LJMediaEngine", "stop !!");
        // Only a joined engine is stopped. A second call, or a call after destroy, returns here
        // because both clear joinedChannel.
        if (!joinedChannel.get()) {
            JLog.error("LJMediaEngine", "stop !! !mStarted.get()");
            return;
        }
        // Cleared first so later calls to stop return at the check above.
        joinedChannel.set(false);
        synchronized (this) {
            // Kept from going below zero. For example, with one connection the count drops to 0,
            // which lets stopVideo below proceed.
            if (connectedCount > 0) connectedCount--;
        }
        releasePlayer();
        remoteViews = null;
        MediaSender sender = mediaSender;
        if (sender != null) {
            synchronized (sender.lock) {
                if (sender.handler == null) {
                    JLog.error("MediaSender", "stop, mHandler == null");
                } else {
                    JLog.info("MediaSender", "stop start");
                    // Message code 1 is posted to the sender's handler rather than handled inline,
                    // so the sender's stop work runs on that handler's thread.
                    Message message = Message.obtain(sender.handler, 1);
                    JLog.info("MediaSender", "stop success result " + sender.handler.sendMessage(message));
                }
            }
            // The sender keeps running only while another connection is still counted.
            mediaSender.running = connectedCount > 0;
        }
        // stopVideo does nothing while connectedCount is still above zero.
        stopVideo();
        JLog.error("LJMediaEngine", "stop end !!");
    }

    public void notifyVideoRequireIFrame() {
        synchronized (listeners) {
            // Each session is called while the listeners lock is held. A callback that adds or
            // removes a listener on this thread would throw ConcurrentModificationException from
            // the for-each loop.
            for (MediaSessionBase l : listeners) l.onVideoRequireAnIFrame();
        }
    }

    @Override
    public void pauseAudioMixing() {
        synchronized (audioLock) {
            if (audioManager == null) { JLog.error("LJMediaEngine", "pauseAudioMixing mAudioMgr == null"); return; }
            // Action codes used in event 1004 here: 0 start, 1 stop, 2 pause, 3 resume, 4 seek.
            AudioMixingEvent e = new AudioMixingEvent(); e.acton = 2;
            if (audioManager.transferMgr != null) audioManager.transferMgr.sendMediaEvent(1004, TransferHelper.createPushEventData(e), null);
        }
    }

    @Override
    public void resumeAudioMixing() {
        synchronized (audioLock) {
            if (audioManager == null) { JLog.error("LJMediaEngine", "resumeAudioMixing mAudioMgr == null"); return; }
            AudioMixingEvent e = new AudioMixingEvent(); e.acton = 3;
            if (audioManager.transferMgr != null) audioManager.transferMgr.sendMediaEvent(1004, TransferHelper.createPushEventData(e), null);
        }
    }

    @Override
    public void startAudio() {
        synchronized (audioLock) {
            JLog.info("LJMediaEngine", "startAudio");
            if (audioManager != null) {
                // A new volume holder is installed on every startAudio call, replacing any earlier
                // one.
                audioManager.volumeListener = new VolumeInfoHolder(this);
                // An observer set before audio started is applied here, so setAudioFrameObserver
                // and startAudio may be called in either order.
                if (audioFrameObserver != null) {
                    audioManager.frameObserver = audioFrameObserver;
                    int p = audioFrameObserver.getObservedAudioFramePosition();
                    // Event 107 is sent only when bit 1 (playback frames) of the observed position
                    // is set. For example, p = 2 or 3 (binary 10, 11) sends it, while p = 1
                    // (binary 01) skips it.
                    if (audioManager.transferMgr != null && (p >> 1 & 1) != 0) {
                        AudioEnableEvent e = new AudioEnableEvent(); e.enabled = true;
                        audioManager.transferMgr.sendMediaEvent(107, TransferHelper.createPushEventData(e), null);
                    }
                }
                if (audioManager.transferMgr != null) {
                    // Event 1012 with enabled true is the same request that
                    // enableAudioPublish(true) sends; stopAudio sends it with false.
                    AudioEnableEvent e = new AudioEnableEvent(); e.evtType = 1012; e.enabled = true;
                    audioManager.transferMgr.sendMediaEvent(1012, TransferHelper.createPushEventData(e), null);
                }
            }
        }
    }

    @Override
    public void startPreview() {
        synchronized (videoManagerLock) {
            if (videoManager == null) { JLog.error("LJMediaEngine", "startPreview, mVideoManager == null"); return; }
            videoManager.startPreview();
        }
    }

    /**
     * Stop audio.
     */
    @Override
    public void stopAudio() {
        synchronized (audioLock) {
            AudioSender am = audioManager;
            if (am == null) { JLog.error("LJMediaEngine", "stopAudioPublish mAudioSender == null !!"); return; }
            JLog.info("LJMediaEngine", "stopAudio");
            if (am.transferMgr != null) {
                AudioEnableEvent e = new AudioEnableEvent(); e.evtType = 1012; e.enabled = false;
                am.transferMgr.sendMediaEvent(1012, TransferHelper.createPushEventData(e), null);
            }
        }
    }

    /**
     * Stop audio mixing.
     */
    @Override
    public void stopAudioMixing() {
        synchronized (audioLock) {
            if (audioManager == null) { JLog.error("LJMediaEngine", "stopAudioMixing mAudioMgr == null"); return; }
            AudioMixingEvent e = new AudioMixingEvent(); e.acton = 1;
            if (audioManager.transferMgr != null) audioManager.transferMgr.sendMediaEvent(1004, TransferHelper.createPushEventData(e), null);
        }
    }

    /**
     * Release player and free resources.
     */
    public void releasePlayer() {
        JLog.info("LJMediaEngine", "stopPlayer");
        // Unlike stopPlayer, this discards the controller itself. Its views are cleared, the inner
        // player is stopped and released, and the controller is destroyed. It is then removed from
        // the listeners and the field is nulled, so startPlayer or setupRemoteVideo will create a
        // fresh one.
        synchronized (playerLock) {
            if (player == null) { JLog.error("LJMediaEngine", "stopPlayer mMediaPlayer == null !!"); return; }
            if (player.videoViews != null) player.videoViews = null;
            if (player.player != null) { player.player.stopPlayer(); player.player.release(); player.player = null; }
            player.destroy();
            synchronized (listeners) {
                // Taken while playerLock is held; on these paths the order is always playerLock
                // first, then the listeners lock.
                listeners.remove(player);
            }
            player = null;
        }
    }

    @Override
    public void stopPreview() {
        synchronized (videoManagerLock) {
            if (videoManager == null) { JLog.error("LJMediaEngine", "stopPreview, mVideoManager == null"); return; }
            VideoStreamController mrs = videoManager.videoStream;
            // A VideoManager without a video stream is left as is, with no log.
            if (mrs == null) { return; }
            mrs.stopPreview();
        }
    }

    /**
     * Stop video publishing.
     */
    public void stopVideoPublish() {
        JLog.info("LJMediaEngine", "stopVideoPublish");
        // The empty block only waits until no other thread holds videoPublishLock, so encoding is
        // stopped after any section holding that lock has finished.
        synchronized (videoPublishLock) { }
        // Only the encoder is stopped; the VideoManager itself is kept.
        synchronized (videoManagerLock) {
            VideoManager vm = videoManager;
            if (vm != null) {
                VideoStreamController mrs = vm.videoStream;
                if (mrs != null) mrs.stopVideoEncode();
            }
        }
    }

    public void destroyVideoManager() {
        // Destroys and forgets the VideoManager. After this, VideoManager calls here either log
        // and return or return silently.
        synchronized (videoManagerLock) {
            if (videoManager != null) { videoManager.destroy(); videoManager = null; }
        }
    }

    @Override
    public void switchCamera() {
        synchronized (videoManagerLock) {
            if (videoManager == null) { JLog.error("LJMediaEngine", "switchCamera, mVideoManager == null"); return; }
            videoManager.switchCamera();
        }
    }

    @Override
    public void releaseVideoSource() {
        synchronized (videoSourceLock) {
            // After this, setVideoSource builds a new MediaSourceImpl, since it only creates one
            // when this field is null.
            if (videoSource != null) {
                videoSource.destroy();
                videoSource = null;
            }
        }
    }

    /**
     * Handle transfer connect / disconnect status.
     */
    public void onTransStatus(int status) {
        JLog.info("LJMediaEngine", "onTransStatus " + status);
        synchronized (this) {
            // Status 0 counts a new connection and any other value counts a loss. With two
            // connections, one loss gives 1: stopVideo returns early and the sender keeps running.
            // A second loss gives 0: video encoding stops and the sender is marked not running.
            if (status == 0) {
                connectedCount++;
            } else {
                connectedCount--;
                // Called while the engine monitor is held, so stopVideo takes its video locks
                // inside it.
                stopVideo();
            }
            MediaSender sender = mediaSender;
            if (sender != null) sender.running = connectedCount > 0;
        }
        JLog.info("LJMediaEngine", "onTransStatus mConnectedCount " + connectedCount);

        synchronized (listeners) {
            // Listeners get a single connected flag, computed from the count after the update.
            for (MediaSessionBase l : listeners) l.onTansConnectStateChange(connectedCount > 0);
        }

        // Handlers get joinChannelSuccess after every status change that leaves the count above
        // zero, including a loss that still leaves a connection open.
        if (connectedCount > 0) {
            for (IRtcEngineEventHandler h : eventHandlers) h.joinChannelSuccess(0);
        }
    }

    @Override
    public void setAudioProfile(int profile, int scenario) {
        synchronized (audioLock) {
            AudioSender am = audioManager;
            if (am == null) { JLog.error("LJMediaEngine", "setAudioProfile mAudioMgr == null"); return; }
            if (am.transferMgr != null) {
                AudioProfileEvent ap = new AudioProfileEvent(); ap.profile = profile; ap.scenario = scenario;
                // Profile and scenario are passed on unchecked as event 1011.
                am.transferMgr.sendMediaEvent(1011, TransferHelper.createPushEventData(ap), null);
            }
        }
    }

    @Override
    public void stopPlayer(IPlayerReleaseListener listener) {
        JLog.info("LJMediaEngine", "stopPlayer");
        synchronized (playerLock) {
            // Unlike releasePlayer, the controller is kept and only its inner player is released.
            // When there is no controller or no inner player, the listener is called directly, so
            // the caller hears back in those cases too. Otherwise the listener is handed to the
            // inner player's release.
            if (player == null) { JLog.error("LJMediaEngine", "stopPlayer mMediaPlayer == null !!"); if (listener != null) listener.onRelease(); return; }
            if (player.videoViews != null) player.videoViews = null;
            if (player.player != null) { player.player.stopPlayer(); player.player.release(listener); player.player = null; }
            else if (listener != null) listener.onRelease();
        }
    }

    @Override
    public void setAudioFrameObserver(IAudioFrameObserver observer) {
        // Kept on the engine so startAudio can apply it again later. Passing null also clears it
        // from the AudioSender and sends no event.
        synchronized (playerLock) { this.audioFrameObserver = observer; }
        synchronized (audioLock) {
            AudioSender am = audioManager;
            if (am == null) return;
            am.frameObserver = observer;
            if (observer == null) return;
            // Same rule as startAudio: event 107 goes out only when bit 1 of the position is
            // set.
            int p = observer.getObservedAudioFramePosition();
            if (am.transferMgr != null && (p >> 1 & 1) != 0) {
                AudioEnableEvent e = new AudioEnableEvent(); e.enabled = true;
                am.transferMgr.sendMediaEvent(107, TransferHelper.createPushEventData(e), null);
            }
        }
    }

    @Override
    public void setVideoFrameObserver(IVideoFrameObserver observer) {
        synchronized (frameObserverLock) {
            this.videoFrameObserver = observer;
            if (observer != null) {
                // Bit 1 sets observesYuvFrames and bit 3 sets observesRenderFrames. For example,
                // position 10 (binary 1010) sets both, and 2 sets only the first. A null observer
                // leaves both flags as they were.
                int pos = observer.getObservedFramePosition();
                observesYuvFrames.set((pos >> 1 & 1) == 1);
                observesRenderFrames.set((pos >> 3 & 1) == 1);
            }
        }
        // Applied after frameObserverLock is released, using the field just written; bit 0 of the
        // position decides the draw listener there.
        applyVideoObserver(videoFrameObserver);
    }

    @Override
    public void notifyBitrateChange(AvailableBands bands) {
        synchronized (listeners) {
            // Bandwidth changes go to every session while the listeners lock is held.
            for (MediaSessionBase l : listeners) l.onBitrateChange(bands);
        }
    }

    @Override
    public void joinChannel(TransferConfig config) {
        // Ignored while joinedChannel is set; this method does not set the flag itself.
        if (joinedChannel.get()) {
            JLog.error("LJMediaEngine", "joinChannel mJoinedChannel !!");
            return;
        }
        // The caller's config is not kept. Its fields, including the configs entries, are copied
        // into a new TransferConfig that replaces the one in the shared uploadConfig.
        TransferConfig tc = new TransferConfig();
        tc.transferMode = config.transferMode;
        tc.configs.addAll(config.configs);
        tc.appID = config.appID;
        tc.userID = config.userID;
        tc.channelID = config.channelID;
        tc.token = config.token;
        uploadConfig.transferConfig = tc;
        // Each join starts with remote audio and video unmuted, so earlier mute calls do not carry
        // into the next session.
        remoteAudioMuted.set(false);
        remoteVideoMuted.set(false);
        // A new base timestamp is set on each join. It is pushed to all current sessions and later
        // given to any MediaSourceImpl that setVideoSource creates.
        uploadConfig.baseTimestamp = System.currentTimeMillis();
        synchronized (listeners) {
            for (MediaSessionBase l : listeners) l.updateBaseTimestamp(uploadConfig.baseTimestamp);
        }
        // A false result is only logged; nothing set above is rolled back.
        if (!mediaSender.joinChannel(uploadConfig)) {
            JLog.error("LJMediaEngine", "joinChannel failed: mMediaSender.joinChannel returned false, keep mJoinedChannel false");
        }
    }

    @Override
    public void setupLocalVideo(VideoViews views) {
        synchronized (videoManagerLock) {
            if (videoManager == null) { JLog.error("LJMediaEngine", "setupLocalVideo, mVideoManager == null"); return; }
            // Views without a View are ignored. The views are held only through a WeakReference,
            // so the VideoManager does not keep them reachable.
            if (views != null && views.view != null) {
                videoManager.viewRef = new WeakReference<>(views);
                View v = views.view;
                // Only a RenderSurfaceView gets a SurfaceObserver tied to the VideoManager. Other
                // views are logged and get no observer, though viewRef has already been set.
                if (v instanceof RenderSurfaceView) ((RenderSurfaceView) v).setISurfaceObserver(new SurfaceObserver(videoManager));
                else JLog.error("VideoManager", "can not setupLocalVideo view is not instanceof RenderSurfaceView");
            }
        }
    }

    /**
     * Converts the VideoConfig to a VideoUploadConfig and pushes the upload config to TransferMgr.
     *
     * @param videoConfig video parameters
     */
    public void updateVideoConfig(VideoConfig videoConfig) {
        VideoUploadConfig vc = new VideoUploadConfig();
        vc.encodeWidth           = videoConfig.width;
        vc.encodeHeight           = videoConfig.height;
        // Bitrates are multiplied by 1000 to fill the bps fields; for example, a bitRate of 1200
        // gives 1,200,000.
        vc.realVideoBitrateInbps  = videoConfig.encodeConfig.bitRate * 1000;
        vc.minVideoBitrateInbps   = videoConfig.encodeConfig.minBitRate * 1000;
        vc.maxVideoBitrateInbps   = videoConfig.encodeConfig.maxBitRate * 1000;
        vc.codecType               = videoConfig.encodeConfig.codecType.getValue();
        vc.keyFrameInterval        = videoConfig.encodeConfig.keyFrameInterval;
        vc.mode                    = videoConfig.encodeConfig.bitrateMode;
        vc.fps                      = videoConfig.encodeConfig.frameRate;
        // Replaces the whole video part before the push. updateConfig gets the same uploadConfig
        // used for joining, so the transfer part set by joinChannel is sent along too.
        uploadConfig.videoUploadConfig = vc;
        transferMgr.updateConfig(uploadConfig);
    }

    /**
     * Set a video source and push its config to the transfer manager.
     *
     * @param videoConfig  video config for the source
     * @param rtcSource    RTC source
     */
    @Override
    public void setVideoSource(VideoConfig videoConfig, RtcSource rtcSource) {
        synchronized (videoSourceLock) {
            // An existing source is kept, so a second call reuses it with its first config and
            // RtcSource; only the upload config below reflects the new VideoConfig.
            if (videoSource == null) {
                videoSource = new MediaSourceImpl(videoConfig, this, rtcSource, uploadConfig.baseTimestamp);
            }
        }
        synchronized (listeners) {
            // The contains check prevents a duplicate entry when setVideoSource is called again.
            if (!listeners.contains(videoSource)) listeners.add((MediaSessionBase) videoSource);
        }
        updateVideoConfig(videoConfig);
        synchronized (videoManagerLock) {
            if (videoManager == null) { JLog.error("LJMediaEngine", "setVideoSource, mVideoManager == null"); return; }
            // With an external source set, the VideoManager is marked paused and its encoder
            // stopped; stopVideo later clears the paused flag.
            videoManager.paused.set(true);
            VideoStreamController vs = videoManager.videoStream;
            if (vs == null) return;
            vs.stopVideoEncode();
        }
    }

    /**
     * Start the player.
     *
     * @param provider  player provider
     */
    @Override
    public void startPlayer(PlayerProvider provider) {
        synchronized (playerLock) {
            // If setupRemoteVideo has not made a controller, one is made here, and any views it
            // saved are applied to the controller first.
            if (player == null) {
                createPlayerIfNeeded();
            }
            JLog.info("LJMediaEngine", "startPlayer");
            VideoViews views = remoteViews;
            if (views != null) {
                PlayerController controller = player;
                JLog.info("MediaPlayer", "setupRemoteVideo remote " + views);
                controller.videoViews = views;
                IMediaPlayer mediaPlayer = controller.player;
                if (mediaPlayer != null) mediaPlayer.setupRemoteView(views);
            }
            // After attachPlayer, each step below reads the inner player from the controller again
            // rather than using a value taken before the attach.
            player.attachPlayer(provider, transferMgr);
            // Uses the engine's stored rate, so a setTargetFrameRate call made before any player
            // existed still applies. A value of 0 or less leaves the player's rate alone.
            if (targetFrameRate > 0) {
                PlayerController controller = player;
                int fps = controller.targetFrameRate = targetFrameRate;
                IMediaPlayer mediaPlayer = controller.player;
                if (mediaPlayer != null) mediaPlayer.setTargetFrameRate(fps);
            }
            // Video and audio playback start separately, each only if its remote mute flag is
            // clear. With remoteVideoMuted true, only audio starts.
            if (!remoteVideoMuted.get()) {
                PlayerController controller = player;
                IMediaPlayer mediaPlayer = controller.player;
                if (mediaPlayer != null) {
                    mediaPlayer.startVideoPlayer();
                    JLog.info("MediaPlayer", "startVideoPlay mRemoteViews != null && mRemoteViews.get() != null:" + (controller.videoViews != null));
                    VideoViews playerViews = controller.videoViews;
                    // The controller's views are given to the inner player again after
                    // startVideoPlayer.
                    if (playerViews != null) controller.player.setupRemoteView(playerViews);
                }
            }
            if (!remoteAudioMuted.get()) {
                IMediaPlayer mediaPlayer = player.player;
                if (mediaPlayer != null) mediaPlayer.startAudioPlay();
            }
            JLog.info("LJMediaEngine", "startPlayer end");
        }
    }

    /**
     * Send a WebSocket message through the transfer manager.
     *
     * @param type    message type string
     * @param content message payload
     */
    @Override
    public void sendWebSocketMessage(String type, String content) {
        synchronized (transferLock) {
            if (transferMgr == null) { JLog.error("LJMediaEngine", "onRecvMessage mTransferMgr == null"); return; }
        }
        // Only the null check runs under transferLock; the send happens outside it, as event 10.
        WebSocketMessage msg = new WebSocketMessage(type, content);
        transferMgr.sendMediaEvent(10, TransferHelper.createPushEventData(msg), null);
    }

    /**
     * Start audio mixing.
     */
    @Override
    public void startAudioMixing(String filePath, boolean loopback, int cycle, int startPos) {
        synchronized (audioLock) {
            if (audioManager == null) { JLog.error("LJMediaEngine", "startAudioMixing mAudioMgr == null"); return; }
            AudioMixingEvent e = new AudioMixingEvent();
            // Action 0 carries the full request: file path, loop flag, cycle count and start
            // position, all passed on unchecked.
            e.filePath = filePath; e.loopback = loopback; e.cycle = cycle; e.startPos = startPos; e.acton = 0;
            if (audioManager.transferMgr != null) audioManager.transferMgr.sendMediaEvent(1004, TransferHelper.createPushEventData(e), null);
        }
    }

    @Override
    public void enableAudioPublish(boolean e) {
        synchronized (audioLock) {
            AudioSender am = audioManager;
            // Returns with no log when there is no audio sender or transfer manager.
            if (am == null || am.transferMgr == null) return;
            AudioEnableEvent ae = new AudioEnableEvent(); ae.evtType = 1012; ae.enabled = e;
            am.transferMgr.sendMediaEvent(1012, TransferHelper.createPushEventData(ae), null);
        }
    }

    @Override
    public void pushPCMData(byte[] data, int sampleRate, int channels, int bitDepth, int samples) {
        // PCM buffers go straight to the transfer manager under transferLock, so concurrent pushes
        // are serialized with the other holders of that lock.
        synchronized (transferLock) {
            TransferMgr t = transferMgr;
            if (t != null) { t.pushPCMData(data, sampleRate, channels, bitDepth, samples); return; }
            JLog.warn("LJMediaEngine", "pushPCMData, mTransMgrLok == null");
        }
    }

    /** Create a {@link PlayerController} if one does not exist yet. */
    public void createPlayerIfNeeded() {
        // Takes no lock of its own. Its callers here hold playerLock, and any new caller must too,
        // so that two controllers are not created.
        JLog.info("LJMediaEngine", "createPlayerIfNeeded");
        if (player == null) {
            player = new PlayerController(this);
            synchronized (listeners) {
                // The controller joins the listeners so it receives session callbacks;
                // releasePlayer removes it again.
                listeners.add(player);
            }
        }
    }

    /**
     * Set audio mixing position.
     */
    @Override
    public void setAudioMixingPosition(int startPos) {
        synchronized (audioLock) {
            AudioSender am = audioManager;
            if (am == null) { JLog.error("LJMediaEngine", "setAudioMixingPosition mAudioMgr == null"); return; }
            AudioMixingEvent e = new AudioMixingEvent();
            // Seek uses action 4 and sends only the new start position.
            e.acton = 4; e.startPos = startPos;
            if (am.transferMgr != null) am.transferMgr.sendMediaEvent(1004, TransferHelper.createPushEventData(e), null);
        }
    }

    /**
     * Apply (or remove) a video frame observer to the active VideoManager.
     *
     * @param observer observer to add, or null to clear
     */
    public void applyVideoObserver(IVideoFrameObserver observer) {
        synchronized (videoManagerLock) {
            if (videoManager == null) return;
            if (observer != null) {
                int pos = observer.getObservedFramePosition();
                // Only bit 0 of the position attaches the draw listener. For example, 1 or 3
                // attaches it, while 2 leaves whatever listener was set before.
                if ((pos & 1) == 1) {
                    videoManager.setDrawFrameListener(observer);
                }
            } else {
                // A null observer removes the draw listener.
                videoManager.setDrawFrameListener(null);
            }
        }
    }

    @Override
    public void setupRemoteVideo(VideoViews views) {
        synchronized (playerLock) {
            JLog.info("LJMediaEngine", "setupRemoteVideo");
            // The controller is created if needed so the views can be attached right away.
            createPlayerIfNeeded();
            PlayerController controller = player;
            if (controller != null) {
                JLog.info("MediaPlayer", "setupRemoteVideo remote " + views);
                controller.videoViews = views;
                IMediaPlayer mediaPlayer = controller.player;
                if (mediaPlayer != null) mediaPlayer.setupRemoteView(views);
            }
            // Saved on the engine so startPlayer applies them later; stop and destroy clear this
            // field.
            remoteViews = views;
        }
    }

    @Override
    public void enableRemoteAudio(boolean e) {
        synchronized (audioLock) {
            AudioSender am = audioManager;
            if (am == null || am.transferMgr == null) return;
            AudioEnableEvent ae = new AudioEnableEvent(); ae.enabled = e;
            // Remote audio is switched on or off through event 1112.
            am.transferMgr.sendMediaEvent(1112, TransferHelper.createPushEventData(ae), null);
        }
    }

    /**
     * Fully destroy all resources.
     * Called when the engine is no longer needed.
     */
    @Override
    public void destroy() {
        JLog.error("LJMediaEngine", "destroy");
        // Teardown runs in this order. joinedChannel is cleared so a later stop returns at once,
        // and the listeners are emptied so no session gets callbacks during teardown. Then the
        // video manager, player, source, sender handler and multi-stream manager are released, and
        // transfer teardown is posted as a task.
        joinedChannel.set(false);
        synchronized (listeners) {
            listeners.clear();
        }
        destroyVideoManager();
        releasePlayer();
        remoteViews = null;
        synchronized (videoSourceLock) {
            if (videoSource != null) { videoSource.destroy(); videoSource = null; }
        }
        if (mediaSender != null) { mediaSender.releaseHandler(); mediaSender = null; }
        if (multiStreamManager != null) { multiStreamManager.destroy(); multiStreamManager = null; }
        // transferMgr is final and is not nulled here; its teardown runs wherever the SDK instance
        // processes posted messages.
        LJSDK.instance().postMsg(new TransferDestroyTask(this));
    }

    @Override
    public void setTargetFrameRate(int targetFps) {
        // Stored before the lock so a player created later picks it up in startPlayer; an existing
        // player gets it at once.
        targetFrameRate = targetFps;
        synchronized (playerLock) {
            if (player == null) return;
            player.targetFrameRate = targetFps;
            IMediaPlayer mediaPlayer = player.player;
            if (mediaPlayer != null) mediaPlayer.setTargetFrameRate(targetFps);
        }
    }

    /**
     * Mute / unmute the local video stream.
     */
    @Override
    public void muteLocalVideoStream(boolean mute) {
        // The same mute value goes to both the VideoManager and the external source, so both paths
        // are muted or unmuted together.
        synchronized (videoManagerLock) {
            if (videoManager == null) {
                JLog.error("LJMediaEngine", "muteLocalVideoStream, mVideoManager == null");
            } else {
                videoManager.started.set(mute);
                if (mute) {
                    VideoStreamController vs = videoManager.videoStream;
                    if (vs != null) vs.stopVideoEncode();
                } else {
                    videoManager.startPublish();
                }
            }
        }
        synchronized (videoSourceLock) {
            if (videoSource == null) { JLog.error("LJMediaEngine", "muteLocalVideoStream, mMediaSource == null"); return; }
            MediaSourceImpl ms = videoSource;
            ms.released.set(mute);
            if (mute) {
                ms.stopEncoder();
            } else if (ms.isTransConnected()) {
                ms.startEncoder();
            }
        }
    }

    /**
     * Stop video encode and upload.
     */
    public void stopVideo() {
        // Does nothing while any connection is still counted, so video keeps running as long as a
        // connection remains.
        if (connectedCount > 0) {
            JLog.error("LJMediaEngine", "stopVideo mConnectedCount " + connectedCount);
            return;
        }
        stopVideoPublish();
        synchronized (videoManagerLock) {
            // Clears the paused flag that setVideoSource set.
            if (videoManager != null) videoManager.paused.set(false);
        }
        synchronized (videoSourceLock) {
            if (videoSource != null) videoSource.stopEncoder();
        }
    }

    /**
     * Sets the remote video mute flag and sends a mute event through the transfer manager.
     *
     * @param mute true to mute, false to unmute
     */
    @Override
    public void muteRemoteVideoStream(boolean mute) {
        // The flag is set before the transfer check, so startPlayer honours it even when no event
        // is sent.
        remoteVideoMuted.set(mute);
        synchronized (transferLock) {
            if (transferMgr == null) {
                // The mute flag stays set.
                return;
            }
        }
        MIEMuteMediaEvent e = new MIEMuteMediaEvent(1, mute);
        // The mute state is sent as event 80.
        transferMgr.sendMediaEvent(80, TransferHelper.createPushEventData(e), null);
    }

    /**
     * Pauses or resumes decoder stall monitoring and forwards the flag to the player.
     *
     * @param paused true to pause, false to resume
     */
    public void setStallMonitorPaused(boolean paused) {
        // HardwareDecoder.verbose serves as a process-wide paused flag and is written only when
        // its value changes.
        if (HardwareDecoder.verbose == paused) {
            JLog.info("HardwareDecode", "[DecoderStall] app stall monitor unchanged paused=" + paused);
        } else {
            HardwareDecoder.verbose = paused;
            if (paused) {
                JLog.info("HardwareDecode", "[DecoderStall] monitor paused (background), stall check off");
            } else {
                JLog.info("HardwareDecode", "[DecoderStall] monitor resumed (foreground), stall check on");
            }
        }
        // The request is forwarded under playerLock even when the static flag was already equal.
        // With no controller or no inner player, only the static flag is updated.
        synchronized (playerLock) {
            if (player != null) {
                JLog.info("LJMediaEngine", "[DecoderStall] setStallMonitorPaused forward to player paused=" + paused);
                if (player.player != null) {
                    player.player.setStallMonitorPaused(paused);
                } else {
                    JLog.warn("MediaPlayer", "[DecoderStall] setStallMonitorPaused paused=" + paused + " ignored, decode player null");
                }
            } else {
                JLog.warn("LJMediaEngine", "[DecoderStall] setStallMonitorPaused paused=" + paused + " app flag set; mMediaPlayer null, skip instance restart");
            }
        }
    }

}
