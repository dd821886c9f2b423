package com.selranor.transfer.multichannel;

import com.selranor.decode.api.IMediaPlayer;
import com.selranor.decode.api.config.MediaDecodeConfig;
import com.selranor.decode.api.data.LJVideoFrame;
import com.selranor.sdk.api.log.JLog;
import com.selranor.transfer.api.DataBuffer;
import com.selranor.transfer.api.IMultiChannelProcessor;
import com.selranor.transfer.upload.api.MultiChannelBean;
import com.selranor.transfer.views.VideoViews;

import app.rtc.engine.MediaEngine;
import app.selnotix.SoftMediaPlayer;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The engine's channels of a multi-channel session and the remote users shown in them. A channel
 * is kept under its connection key (channel id and local uid), or under its channel id while it
 * has no uid; each shown user gets a software player drawing on the view given for it.
 */
public class MultiStreamManager implements IMultiChannelProcessor {
    private static final String TAG = "MultiStreamManager";

    private final MediaEngine mEngine;
    private final ConcurrentHashMap<String, LJChannel> mChannels = new ConcurrentHashMap<>();
    /** Players by connection key followed by the remote uid. */
    private final ConcurrentHashMap<String, IMediaPlayer> mPlayers = new ConcurrentHashMap<>();
    private volatile boolean mEnableLocalPlayer = true;

    public MultiStreamManager(MediaEngine engine) {
        mEngine = engine;
    }

    private static String key(String channelId, long linkId) {
        return linkId == 0 ? channelId : new MultiChannelBean.LJRtcConnection(channelId, linkId).key;
    }

    public LJChannel GetChannel(String channelId, long linkId) {
        return mChannels.get(key(channelId, linkId));
    }

    public void SetChannel(LJChannel channel) {
        mChannels.put(key(channel._channelId, channel._uid), channel);
    }

    public void RemoveChannel(String key) {
        mChannels.remove(key);
    }

    public void RemoveChannel(String channelId, long linkId) {
        mChannels.remove(key(channelId, linkId));
    }

    /**
     * Shows a remote user of the connection on the view: its decoded frames are drawn there while
     * local players are enabled.
     */
    public void SetForMultiChannelUser(MultiChannelBean.LJRtcConnection connection, VideoViews views, long uid,
            int renderType) {
        removeForMultiChannelUser(connection, uid);
        MediaDecodeConfig config = new MediaDecodeConfig();
        config.decodeType = 2;
        IMediaPlayer player = new SoftMediaPlayer(config);
        player.setMediaEvent(mEngine.transferMgr);
        player.startPlayer();
        player.setupRemoteView(views);
        mPlayers.put(connection.key + uid, player);
        JLog.info(TAG, "SetForMultiChannelUser " + connection.key + " uid=" + uid + " renderType=" + renderType);
    }

    public void removeForMultiChannelUser(MultiChannelBean.LJRtcConnection connection, long uid) {
        IMediaPlayer player = mPlayers.remove(connection.key + uid);
        if (player != null) {
            player.stopPlayer();
            player.release();
        }
    }

    public void enableLocalPlayer(boolean enable) {
        mEnableLocalPlayer = enable;
    }

    public void destroy() {
        for (IMediaPlayer player : mPlayers.values()) {
            player.stopPlayer();
            player.release();
        }
        mPlayers.clear();
        mChannels.clear();
    }

    /**
     * A remote user's decoded frame: its channel learns the frame size, and the user's player
     * draws it.
     */
    @Override
    public void onDecodedVideoData(LJVideoFrame videoFrame, long uid, long chatRoomId, String channelKey) {
        LJChannel channel = mChannels.get(channelKey);
        if (channel != null) {
            channel.OnDecodeVideo(videoFrame.mData, videoFrame.mVideoDecodedFrame.width,
                    videoFrame.mVideoDecodedFrame.height, uid, 0);
        }
        IMediaPlayer player = mPlayers.get(channelKey + uid);
        if (player != null && mEnableLocalPlayer) {
            player.onDecodedVideoData(videoFrame);
        }
    }

    /** Remote audio is played by the transfer itself. */
    @Override
    public int onRemoteDecodeExAudioDataCallBack(DataBuffer data, int bufLength, int channel, int freq,
            int bytesPerSample, int timeStamp, long uid, String channelId) {
        return 0;
    }

    @Override
    public void handleEventExEvent(int event, byte[] data, String channelKey, long uid) {
        LJChannel channel = mChannels.get(channelKey);
        if (channel == null) {
            JLog.error(TAG, "handleEventExEvent " + event + ": no channel " + channelKey);
            return;
        }
        channel.onEventExCallback(event, data);
    }
}
