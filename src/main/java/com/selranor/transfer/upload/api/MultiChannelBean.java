/*
 * Groups the messages used for multi-channel operation. MultiChannelEvent writes a channel id and
 * local uid taken from an LJRtcConnection. Each subclass pushes its own fields before calling
 * super.marshall(), so those fields come before the channel id and uid. MultiChannelEventResult
 * goes the other way and reads a result code, uid, message and channel id from bytes.
 * ChannelVideoInfo and LJRtcConnection are plain holders with no serialization of their own.
 */
package com.selranor.transfer.upload.api;

import com.selranor.transfer.protocal.ProtocolMessage;

public class MultiChannelBean {

    public static class MultiChannelEventResult extends ProtocolMessage {
        public int result;
        public long uid;
        public String msg;
        public String channenlId;

        @Override
        public void unmarshall(byte[] key) {
            // After the base class parses the bytes, the fields are popped in fixed order: result
            // as an int, uid as 64 bits, then msg and channenlId as strings.
            super.unmarshall(key);
            result = popInt();
            uid = popInt64();
            msg = popString16();
            channenlId = popString16();
        }
    }

    public static class JoinChannelExConfig extends MultiChannelEvent {
        String _token;
        ChannelMediaOptions _option;
        long _appId;
        boolean _isDebug;

        public JoinChannelExConfig(String token, boolean isDebug, long appId, LJRtcConnection connection, ChannelMediaOptions options) {
            super(connection);
            _token = token;
            _option = options;
            _appId = appId;
            _isDebug = isDebug;
        }

        @Override
        public byte[] marshall() {
            // Resulting layout: the nested options, token, appId and isDebug, followed by the
            // channel id and uid that MultiChannelEvent.marshall() appends.
            pushMarshallable(_option);
            pushString16(_token);
            pushInt64(_appId);
            pushBool(_isDebug);
            return super.marshall();
        }
    }

    public static class MultiChannelEnableEvent extends MultiChannelEvent {
        public boolean _enable;

        public MultiChannelEnableEvent(boolean enable, LJRtcConnection connection) {
            super(connection);
            _enable = enable;
        }

        @Override
        public byte[] marshall() {
            pushBool(_enable);
            return super.marshall();
        }
    }

    public static class SubscriberStreamEvent extends MultiChannelEvent {
        public long _subscriberUid;

        public SubscriberStreamEvent(long subscriberUid, LJRtcConnection connection) {
            super(connection);
            _subscriberUid = subscriberUid;
        }

        @Override
        public byte[] marshall() {
            pushInt64(_subscriberUid);
            return super.marshall();
        }
    }

    public static class MultiChannelEvent extends ProtocolMessage {
        public String channelId;
        public long uid;

        public MultiChannelEvent(LJRtcConnection connection) {
            // Copies the connection's values at construction, so later reassigning the
            // connection's fields does not change this event. A null connection throws
            // NullPointerException here.
            channelId = connection.channelId;
            uid = connection.localUid;
        }

        @Override
        public byte[] marshall() {
            pushString16(channelId);
            pushInt64(uid);
            return super.marshall();
        }
    }

    public static class ChannelVideoInfo {
        public int width;
        public int height;

        public ChannelVideoInfo(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    public static class LJRtcConnection {
        public String channelId;
        public long localUid;
        public String key;

        public LJRtcConnection(String channelId, long localUid) {
            this.channelId = channelId;
            this.localUid = localUid;
            // The key is the channel id and uid joined as text: "room" and 42 give "room42", and a
            // null channel id gives "null42". It is set only here, so changing channelId or
            // localUid later does not update it.
            this.key = channelId + "" + localUid;
        }

        public String GetKey() {
            return key;
        }
    }
}
