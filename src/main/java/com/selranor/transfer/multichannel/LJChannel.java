/*
 * Wraps one channel on a shared MediaEngine. Its control calls build an event holding this
 * channel's connection and send it with a numeric code through the engine's transferMgr, but only
 * when the engine is transfer-ready; otherwise no event is sent. Remote users set up with
 * SetForMultiChannelUser are recorded in userViews so that LeaveChannel can unsubscribe and drop
 * them all. Incoming data arrives through onEventExCallback and OnDecodeVideo, which decode it and
 * forward it to the event handler when one is set. _joinChannelTime blocks a second JoinChannel
 * until LeaveChannel resets it, and it is the base for the elapsed times given to the handler.
 */
package com.selranor.transfer.multichannel;

import com.selranor.sdk.LJSDK;
import com.selranor.sdk.api.log.JLog;
import com.selranor.transfer.api.TransferHelper;
import com.selranor.transfer.api.event.LinkStatusEvent;
import com.selranor.transfer.api.event.NetQuality;
import com.selranor.transfer.upload.api.ChannelMediaOptions;
import com.selranor.transfer.upload.api.MultiChannelBean;
import com.selranor.transfer.views.VideoViews;

import app.rtc.engine.MediaEngine;

import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class LJChannel {
    /**
     * Channel id from the constructor; ReleaseChannel removes it from multiStreamManager as a key,
     * while JoinChannel sends the id passed to it instead.
     */
    public String _channelId;
    //本地用户id
    public long _uid = 0;
    /**
     * Connection sent inside every outgoing event. It is built by the uid constructor or on the
     * first JoinChannel, and is null before that when the two-argument constructor was used.
     */
    private MultiChannelBean.LJRtcConnection _LJRtcConnection; //连接
    private MediaEngine _rtcEngine;
    /**
     * Called after each accepted JoinChannel that has a non-null engine, whether or not event 200
     * went out.
     */
    private JoinChannelHook mJoinChannelHook;

    //已回调过首帧的用户及其视频大小
    private ConcurrentMap<Long, MultiChannelBean.ChannelVideoInfo> _callbackFirstMap = new ConcurrentHashMap<>();
    /**
     * When null, callbacks are skipped, but the bookkeeping in OnDecodeVideo and the remote-leave
     * cleanup still run.
     */
    private ILJChannelEventHandler mEventHandler; //回调代理
    /**
     * Uids whose views and subscriptions were set up, guarded by the lock on this; as a HashSet it
     * tracks a uid once even if it is set up repeatedly.
     */
    private HashSet<Long> userViews = new HashSet<Long>();
    /**
     * Zero means not joined; otherwise it holds the wall-clock millisecond time of the accepted
     * JoinChannel.
     */
    private long _joinChannelTime = 0;

    /**
     * Creates the connection at once from channelId and uid, so a later JoinChannel keeps it and
     * ignores its userAccount argument.
     */
    public LJChannel(String channelId, long uid, MediaEngine rtcEngine){
        _channelId = channelId;
        _uid = uid;
        _rtcEngine = rtcEngine;
        if (_LJRtcConnection == null) {
            _LJRtcConnection = new MultiChannelBean.LJRtcConnection(channelId, uid);
        }
    }

    /**
     * Leaves _uid at 0 and the connection null until JoinChannel creates it from _channelId and
     * userAccount; onNetQuality then reports uid 0.
     */
    public LJChannel(String channelId, MediaEngine rtcEngine){
        _channelId = channelId;
        _rtcEngine = rtcEngine;
    }

    /**
     * Undoes every tracked user while holding the lock on this. For each one it stops rendering
     * through multiStreamManager, sends 207 and 209 to drop the audio and video subscriptions, and
     * reports onUserOffLine. It relies on its caller, LeaveChannel, having already checked
     * _rtcEngine.
     */
    private void clearViews() {
        JLog.info("clearViews ");
        synchronized(this) {
            for (Iterator<Long> iterator = userViews.iterator(); iterator.hasNext();) {
                long uid = iterator.next();
                // Removing through the iterator keeps the loop valid; removing from the set
                // directly would make the next step of the iteration throw
                // ConcurrentModificationException.
                iterator.remove();
                MediaEngine engine = _rtcEngine;
                MultiChannelBean.LJRtcConnection connection = _LJRtcConnection;
                MultiStreamManager streamManager = engine.multiStreamManager;
                // A missing stream manager only skips the render cleanup; the unsubscribe events
                // and the callback still run.
                if (streamManager != null) {
                    streamManager.removeForMultiChannelUser(connection, uid);
                }
                //停止订阅该用户的音频流
                if (engine.isTransferReady() && engine.transferMgr != null) {
                    MultiChannelBean.SubscriberStreamEvent event = new MultiChannelBean.SubscriberStreamEvent(uid, connection);
                    engine.transferMgr.sendMediaEvent(207, TransferHelper.createPushEventData(event), null);
                }
                //停止订阅该用户的视频流
                if (engine.isTransferReady() && engine.transferMgr != null) {
                    MultiChannelBean.SubscriberStreamEvent event = new MultiChannelBean.SubscriberStreamEvent(uid, connection);
                    engine.transferMgr.sendMediaEvent(209, TransferHelper.createPushEventData(event), null);
                }

                if (mEventHandler != null) {
                    // Each cleared uid is reported offline, so leaving tells the handler about
                    // every tracked remote user.
                    mEventHandler.onUserOffLine(this, uid);
                }
            }
            userViews.clear();
        }
    }

    /**
     * Drops one uid after a remote leave. Only the set update is locked; the stream manager call
     * and the unsubscribe events run outside the lock. No handler callback is made here, because
     * the caller reports the leave.
     */
    private void removeForMultiChannelUser(long uid) {
        JLog.info("removeForMultiChannelUser " + uid);
        synchronized(this) {
            userViews.remove(uid);
        }
        MediaEngine engine = _rtcEngine;
        if (engine != null) {
            MultiChannelBean.LJRtcConnection connection = _LJRtcConnection;
            MultiStreamManager streamManager = engine.multiStreamManager;
            if (streamManager != null) {
                streamManager.removeForMultiChannelUser(connection, uid);
            }
            //停止订阅该用户的音频流
            if (engine.isTransferReady() && engine.transferMgr != null) {
                MultiChannelBean.SubscriberStreamEvent event = new MultiChannelBean.SubscriberStreamEvent(uid, connection);
                engine.transferMgr.sendMediaEvent(207, TransferHelper.createPushEventData(event), null);
            }
            //停止订阅该用户的视频流
            if (engine.isTransferReady() && engine.transferMgr != null) {
                MultiChannelBean.SubscriberStreamEvent event = new MultiChannelBean.SubscriberStreamEvent(uid, connection);
                engine.transferMgr.sendMediaEvent(209, TransferHelper.createPushEventData(event), null);
            }
        }
    }

    /**
     * 加入频道，每个 LJChannel 只能加入一次，离开频道后才能再次加入
     */
    public void JoinChannel(String channelId, long token, long userAccount, ChannelMediaOptions options) {
        // The first call stamps the time, and later calls are refused until LeaveChannel resets
        // it. Example: join then join logs an error on the second call, while join, leave, join is
        // accepted.
        if (_joinChannelTime == 0) {
            _joinChannelTime = System.currentTimeMillis();
        }else{
            JLog.error("JoinChannel has joined before");
            return;
        }
        // Built from _channelId, not from the channelId argument, and only if no connection exists
        // yet.
        if (_LJRtcConnection == null) {
            _LJRtcConnection = new MultiChannelBean.LJRtcConnection(_channelId, userAccount);
        }
        // With no engine, nothing is sent and _joinChannelTime stays set, so further joins are
        // refused until LeaveChannel.
        if (_rtcEngine != null) {
            // The SDK's test-environment flag is passed as the HTTP DNS setting of the join
            // config.
            boolean bHttpDns = LJSDK.instance().isTestEvn();
            MultiChannelBean.LJRtcConnection connection = _LJRtcConnection;
            if (_rtcEngine.isTransferReady() && _rtcEngine.transferMgr != null) {
                // The join config carries the channelId argument, which may differ from _channelId
                // held by this object.
                MultiChannelBean.JoinChannelExConfig config = new MultiChannelBean.JoinChannelExConfig(channelId, bHttpDns, token, connection, options);
                // Event 200 is only sent if the engine is initialized; if it isn't, the join time
                // is reset so a later join is accepted.
                _rtcEngine.transferMgr.sendMediaEvent(200, TransferHelper.createPushEventData(config), null);
            } else {
                _joinChannelTime = 0;
            }

            // The hook receives the options even when event 200 was not sent.
            if (mJoinChannelHook != null){
                mJoinChannelHook.afterJoinChannelEx (options);
            }
        }
    }
    /**获取channelid
     */
    public String getChannelId() {
        return _channelId;
    }

    /** 离开频道
     */
    public void LeaveChannel() {
        // Reset before anything else, so a new join is accepted even when no engine is set.
        _joinChannelTime = 0;
        if (_rtcEngine != null) {
            MultiChannelBean.LJRtcConnection connection = _LJRtcConnection;
            if (_rtcEngine.isTransferReady() && _rtcEngine.transferMgr != null) {
                MultiChannelBean.MultiChannelEvent event = new MultiChannelBean.MultiChannelEvent(connection);
                // Event 201 carries only the connection, telling the transfer layer that this
                // connection leaves.
                _rtcEngine.transferMgr.sendMediaEvent(201, TransferHelper.createPushEventData(event), null);
            }
            // Runs even when transfer is not ready, so tracked users are still cleaned up and
            // reported offline.
            clearViews();
        }
    }

    /**
     * 退出并释放
     */
    public void ReleaseChannel(){
        // Requires a non-null engine; the connection key is used only when a connection exists.
        LeaveChannel();
        // Stream manager entries are removed under the plain channel id and also, when a
        // connection exists, under its key.
        String _rtcEnginechannelId = _channelId;
        MultiStreamManager streamManager = _rtcEngine.multiStreamManager;
        if (streamManager != null) {
            streamManager.RemoveChannel(_rtcEnginechannelId);
        }

        if (_LJRtcConnection != null) {
            String _rtcEngineThreechannelId = _LJRtcConnection.key;
            MultiStreamManager keyStreamManager = _rtcEngine.multiStreamManager;
            if (keyStreamManager != null) {
                keyStreamManager.RemoveChannel(_rtcEngineThreechannelId);
            }
        }

        //清空后，再次收到视频帧时会重新回调 onFirstRemoteVideoFrameDecode
        _callbackFirstMap.clear();
    }
    /**获取连接信息
     * @return 连接
     */
    public MultiChannelBean.LJRtcConnection getConnection() {
        // Null when the object was built with the two-argument constructor and has not joined.
        return _LJRtcConnection;
    }

    /**
     * 本地音频静音/取消静音
     * @param mute   是否静音： true：静音，false：取消静音
     */
    public void MuteLocalAudioStream(boolean mute) {
        // Code 203 carries the local audio mute flag. Like the other mute calls, it sends nothing
        // and reports nothing when the engine is missing or not transfer-ready.
        if (_rtcEngine != null) {
            MultiChannelBean.LJRtcConnection connection = _LJRtcConnection;
            if (_rtcEngine.isTransferReady() && _rtcEngine.transferMgr != null) {
                MultiChannelBean.MultiChannelEnableEvent event = new MultiChannelBean.MultiChannelEnableEvent(mute, connection);
                _rtcEngine.transferMgr.sendMediaEvent(203, TransferHelper.createPushEventData(event), null);
            }
        }
    }

    /**
     * 本地视频不推流
     * @param mute   是否不推流： true：不推流，false：推流
     */
    public void MuteLocalVideoStream(boolean mute) {
        // Code 202 carries the local video mute flag for this connection.
        if (_rtcEngine != null) {
            MultiChannelBean.LJRtcConnection connection = _LJRtcConnection;
            if (_rtcEngine.isTransferReady() && _rtcEngine.transferMgr != null) {
                MultiChannelBean.MultiChannelEnableEvent event = new MultiChannelBean.MultiChannelEnableEvent(mute, connection);
                _rtcEngine.transferMgr.sendMediaEvent(202, TransferHelper.createPushEventData(event), null);
            }
        }
    }

    /**
     * 所有远端音频流静音/取消静音
     * @param mute   是否静音： true：静音，false：取消静音
     */
    public void MuteAllRemoteAudioStreams(boolean mute) {
        // Code 205 mutes or unmutes all remote audio on this connection.
        if (_rtcEngine != null) {
            MultiChannelBean.LJRtcConnection connection = _LJRtcConnection;
            if (_rtcEngine.isTransferReady() && _rtcEngine.transferMgr != null) {
                MultiChannelBean.MultiChannelEnableEvent event = new MultiChannelBean.MultiChannelEnableEvent(mute, connection);
                _rtcEngine.transferMgr.sendMediaEvent(205, TransferHelper.createPushEventData(event), null);
            }
        }
    }

    /**
     * 所有远端视频流不接收/接收
     * @param mute 是否接收： true：不接收，false：接收
     */
    public void MuteAllRemoteVideoStreams(boolean mute) {
        // Code 204 stops or resumes receiving all remote video on this connection.
        if (_rtcEngine != null) {
            MultiChannelBean.LJRtcConnection connection = _LJRtcConnection;
            if (_rtcEngine.isTransferReady() && _rtcEngine.transferMgr != null) {
                MultiChannelBean.MultiChannelEnableEvent event = new MultiChannelBean.MultiChannelEnableEvent(mute, connection);
                _rtcEngine.transferMgr.sendMediaEvent(204, TransferHelper.createPushEventData(event), null);
            }
        }
    }

    /**
     * 暂停/恢复订阅一个指定远端 uid 的音频流。
     *
     * @uid
     * 指定的用户 ID。
     *
     * @mute
     * 是否停止订阅指定用户的语音流：
     * - true：停止订阅用户的音频流。
     * - false：订阅用户的音频流。
     *
     */
    public void MuteRemoteAudioStream(long uid, boolean mute){
        if (_rtcEngine != null) {
            // true sends 207 to stop the subscription and false sends 206 to start it, the same
            // codes SetForMultiChannelUser and clearViews use.
            if (mute) {
                MultiChannelBean.LJRtcConnection connection = _LJRtcConnection;
                if (_rtcEngine.isTransferReady() && _rtcEngine.transferMgr != null) {
                    MultiChannelBean.SubscriberStreamEvent event = new MultiChannelBean.SubscriberStreamEvent(uid, connection);
                    _rtcEngine.transferMgr.sendMediaEvent(207, TransferHelper.createPushEventData(event), null);
                }
            } else {
                MultiChannelBean.LJRtcConnection connection = _LJRtcConnection;
                if (_rtcEngine.isTransferReady() && _rtcEngine.transferMgr != null) {
                    MultiChannelBean.SubscriberStreamEvent event = new MultiChannelBean.SubscriberStreamEvent(uid, connection);
                    _rtcEngine.transferMgr.sendMediaEvent(206, TransferHelper.createPushEventData(event), null);
                }
            }
        }
    }

    /**
     * 暂停/恢复订阅一个指定远端 uid 的视频流。
     *
     * @uid
     * 指定的用户 ID。
     *
     * @mute
     * 是否停止订阅指定用户的视频流：
     * - true：停止订阅用户的视频流。
     * - false：订阅用户的视频流。
     *
     */
    public void MuteRemoteVideoStream(long uid, boolean mute){
        if (_rtcEngine != null) {
            // true sends 209 and false sends 208, matching the video codes used when users are set
            // up and cleared.
            if (mute) {
                MultiChannelBean.LJRtcConnection connection = _LJRtcConnection;
                if (_rtcEngine.isTransferReady() && _rtcEngine.transferMgr != null) {
                    MultiChannelBean.SubscriberStreamEvent event = new MultiChannelBean.SubscriberStreamEvent(uid, connection);
                    _rtcEngine.transferMgr.sendMediaEvent(209, TransferHelper.createPushEventData(event), null);
                }
            } else {
                MultiChannelBean.LJRtcConnection connection = _LJRtcConnection;
                if (_rtcEngine.isTransferReady() && _rtcEngine.transferMgr != null) {
                    MultiChannelBean.SubscriberStreamEvent event = new MultiChannelBean.SubscriberStreamEvent(uid, connection);
                    _rtcEngine.transferMgr.sendMediaEvent(208, TransferHelper.createPushEventData(event), null);
                }
            }
        }
    }

    /**
     * 添加视频渲染的view，并订阅该用户的音视频流
     * @param bigviews 渲染用的view
     * @param uid 远端用户id
     */
    public void SetForMultiChannelUser(VideoViews bigviews, long uid, int channelType) {
        JLog.info("SetForMultiChannelUser " + uid);

        synchronized (this) {
            // Recorded before the engine check, so a later leave covers this uid even if no
            // subscription went out now.
            userViews.add(uid);
        }

        if (_rtcEngine != null) {
            MultiChannelBean.LJRtcConnection connection = _LJRtcConnection;
            MultiStreamManager streamManager = _rtcEngine.multiStreamManager;
            if (streamManager != null) {
                // channelType is used only here, passed to the stream manager along with the
                // views.
                streamManager.SetForMultiChannelUser(connection, bigviews, uid, channelType);
            }
            //订阅该用户的音频流
            if (_rtcEngine.isTransferReady() && _rtcEngine.transferMgr != null) {
                MultiChannelBean.SubscriberStreamEvent event = new MultiChannelBean.SubscriberStreamEvent(uid, connection);
                _rtcEngine.transferMgr.sendMediaEvent(206, TransferHelper.createPushEventData(event), null);
            }
            //订阅该用户的视频流
            if (_rtcEngine.isTransferReady() && _rtcEngine.transferMgr != null) {
                MultiChannelBean.SubscriberStreamEvent event = new MultiChannelBean.SubscriberStreamEvent(uid, connection);
                _rtcEngine.transferMgr.sendMediaEvent(208, TransferHelper.createPushEventData(event), null);
            }
        }
    }

    /**
     * Tracks each uid's last frame size. The first frame from a uid triggers
     * onFirstRemoteVideoFrameDecode and stores its size; later frames trigger onVideoSizeChange
     * only when the width or height differ. Example: frames of 640x360, 640x360, then 1280x720
     * give one first-frame call and one size change. The entry is stored even with no handler, so
     * a handler set later gets no first-frame call for uids already seen.
     */
    public void OnDecodeVideo(byte[] buff, int w, int h,final long uid, int rotation) {
        boolean contain = _callbackFirstMap.containsKey(uid);

        if (mEventHandler != null && contain == false) {
            long ts = System.currentTimeMillis();
            JLog.info("onFirstRemoteVideoFrameDecode " + uid);
            // Elapsed milliseconds since the accepted JoinChannel, narrowed to int.
            mEventHandler.onFirstRemoteVideoFrameDecode(this, uid, w, h, (int)(ts - _joinChannelTime));
        }

        if (contain == false) {
            _callbackFirstMap.put(uid, new MultiChannelBean.ChannelVideoInfo(w, h));
        } else if (mEventHandler != null) {
            // Reached only when a handler is set; without one, the stored size stays at the first
            // frame's.
            if (_callbackFirstMap.get(uid).width != w || _callbackFirstMap.get(uid).height != h) {
                mEventHandler.onVideoSizeChange(this, uid, w, h);
                _callbackFirstMap.put(uid, new MultiChannelBean.ChannelVideoInfo(w, h));
            }
        }
    }

    /**
     * Dispatches engine callbacks for this channel by type. Each case decodes the payload into its
     * own message class, logs it and forwards it to the handler; unknown types are ignored.
     */
    public void onEventExCallback(int evtType, byte[] data) {
        switch(evtType) {
            case 10:
            {
                MultiChannelBean.MultiChannelEventResult evt = new MultiChannelBean.MultiChannelEventResult();
                evt.unmarshall(data);
                JLog.info("OnEventExCallback CB_JOIN_CHANNEL " + evt.result);

                // Only result 0 is reported as success; other results are only logged, with no
                // failure callback.
                if (evt.result == 0 && mEventHandler != null) {
                    long ts = System.currentTimeMillis();
                    // The channel id and uid come from the payload, not from this object's fields.
                    mEventHandler.onJoinChannelSuccess(evt.channenlId, evt.uid, (ts - _joinChannelTime));
                }
            }
                break;
            case 11:
            {

                MultiChannelBean.MultiChannelEventResult evt = new MultiChannelBean.MultiChannelEventResult();
                evt.unmarshall(data);
                JLog.info("OnEventExCallback CB_LEAVE_CHANNEL " + evt.result);

                // The leave is reported whatever the payload's result.
                if (mEventHandler != null) {
                    mEventHandler.onLeaveChannelSuccess(this);
                }
            }
                break;
            case 12://CB_LINK_STATUS
            {
                LinkStatusEvent linkEvent = new LinkStatusEvent();
                // The link state is the single int decoded by LinkStatusEvent, passed on
                // unchanged.
                linkEvent.unmarshall(data);

                JLog.info("OnEventExCallback CB_LINK_STATUS " + linkEvent.result);

                if (mEventHandler != null) {
                    mEventHandler.onLinkStatus(this, linkEvent.result);
                }
            }
                break;
            case 1000://MUTI_CHANNEL_REMOTE_JOIN,
            {
                MultiChannelBean.MultiChannelEventResult evt = new MultiChannelBean.MultiChannelEventResult();
                evt.unmarshall(data);

                JLog.info("OnEventExCallback MUTI_CHANNEL_REMOTE_JOIN " + evt.uid);
                if (mEventHandler != null) {
                    // The client role is always passed as 0.
                    mEventHandler.onUserJoined(this, evt.uid, 0);
                }
            }
                break;
            case 1001://MUTI_CHANNEL_REMOTE_LEAVE
            {
                MultiChannelBean.MultiChannelEventResult evt = new MultiChannelBean.MultiChannelEventResult();
                evt.unmarshall(data);

                JLog.info("OnEventExCallback MUTI_CHANNEL_REMOTE_LEAVE " + evt.uid);

                // The departed user's view and subscriptions are removed even without a handler.
                removeForMultiChannelUser(evt.uid);
                if (mEventHandler != null) {
                    mEventHandler.onUserOffLine(this, evt.uid);
                }
            }
                break;
            case 7://网络质量
            {
                NetQuality evt = new NetQuality();
                evt.unmarshall(data);

                if (mEventHandler != null) {
                    // The uid given is this channel's _uid, not one taken from the payload.
                    mEventHandler.onNetQuality(this,
                            _uid,
                            evt.mLocalQuality, evt.mRemoteQuality);
                }
            }
                break;
            default:
                break;
        }
    }

    /**
     * Replaces the handler used by all later callbacks; setting null turns the callbacks off.
     */
    public void setRtcChannelEventHandler(ILJChannelEventHandler handler) {
        mEventHandler = handler;
    }

    public void setJoinChannelHook(JoinChannelHook hook) {
        mJoinChannelHook = hook;
    }

    /**
     * Receives the options given to JoinChannel, right after the join attempt.
     */
    public interface JoinChannelHook {
        void afterJoinChannelEx(ChannelMediaOptions channelMediaOptions);
    }

}
