/*
 * Channel publish and subscribe options, serialized as 23 booleans followed by five ints. The
 * write order is not the declaration order. After the eight basic track flags come encryption,
 * rhythm player, interactive audience and one merged soft-decode flag, and then the remaining
 * custom, media player, transcoded and subscribe flags. Both marshall variants write the identical
 * sequence, so any change has to be made in both at the same position.
 */
package com.selranor.transfer.upload.api;

import com.selranor.transfer.protocal.ProtocolMessage;

import java.nio.ByteBuffer;

public class ChannelMediaOptions extends ProtocolMessage {
    public boolean publishCameraTrack = false;
    public boolean publishSecondaryCameraTrack = false;
    public boolean publishMicrophoneTrack = false;
    public boolean publishScreenCaptureVideo = false;
    public boolean publishScreenCaptureAudio = false;
    public boolean publishScreenTrack = false;
    public boolean publishSecondaryScreenTrack = false;
    public boolean publishCustomAudioTrack = false;
    public int publishCustomAudioSourceId = 0;
    public boolean publishCustomAudioTrackEnableAec = false;
    public boolean publishDirectCustomAudioTrack = false;
    public boolean publishCustomAudioTrackAec = false;
    public boolean publishCustomVideoTrack = false;
    public boolean publishEncodedVideoTrack = false;
    public boolean publishMediaPlayerAudioTrack = false;
    public boolean publishMediaPlayerVideoTrack = false;
    public boolean publishTrancodedVideoTrack = false;
    public boolean autoSubscribeAudio = false;
    public boolean autoSubscribeVideo = false;
    public boolean enableAudioRecordingOrPlayout = false;
    /**
     * Defaults to -1 and is the first of the five ints written.
     */
    public int publishMediaPlayerId = -1;
    /**
     * Defaults come from RTCBaseBean: role 1 (broadcaster), profile 0 (communication) and work
     * mode 0 (send and receive), written as raw ints.
     */
    public int clientRoleType = RTCBaseBean.CLIENT_ROLE_TYPE.CLIENT_ROLE_BROADCASTER;
    public int channelProfile = RTCBaseBean.CHANNEL_PROFILE_TYPE.CHANNEL_PROFILE_COMMUNICATION;
    public int dataWorkMode = RTCBaseBean.RTCDataWorkMode.SEND_AND_RECV;
    public boolean enableBuiltInMediaEncryption = false;
    public boolean publishRhythmPlayerTrack = false;
    /**
     * 默认为 false。
     */
    public boolean isInteractiveAudience = false;
    /**
     * Has no slot of its own; its value is ORed into the disableSoftDecode slot when written.
     */
    @Deprecated
    public boolean isAudioFilterable = false;
    // 与 isAudioFilterable 合并为同一个标志写出
    public boolean disableSoftDecode = true;

    @Override
    public byte[] marshall() {
        pushBool(publishCameraTrack);
        pushBool(publishSecondaryCameraTrack);
        pushBool(publishMicrophoneTrack);
        pushBool(publishScreenCaptureVideo);
        pushBool(publishScreenCaptureAudio);
        pushBool(publishScreenTrack);
        pushBool(publishSecondaryScreenTrack);
        pushBool(publishCustomAudioTrack);
        pushBool(enableBuiltInMediaEncryption);
        pushBool(publishRhythmPlayerTrack);
        pushBool(isInteractiveAudience);
        // Example: with the defaults (true, false) this writes true. Only when both are false is
        // false written, and setting isAudioFilterable to true forces true whatever
        // disableSoftDecode holds.
        pushBool(disableSoftDecode || isAudioFilterable);
        pushBool(publishCustomAudioTrackEnableAec);
        pushBool(publishDirectCustomAudioTrack);
        pushBool(publishCustomAudioTrackAec);
        pushBool(publishCustomVideoTrack);
        pushBool(publishEncodedVideoTrack);
        pushBool(publishMediaPlayerAudioTrack);
        pushBool(publishMediaPlayerVideoTrack);
        pushBool(publishTrancodedVideoTrack);
        pushBool(autoSubscribeAudio);
        pushBool(autoSubscribeVideo);
        pushBool(enableAudioRecordingOrPlayout);
        pushInt(publishMediaPlayerId);
        pushInt(clientRoleType);
        pushInt(channelProfile);
        pushInt(dataWorkMode);
        // Written last, after the four role and mode ints, although it is declared among the
        // custom-audio flags.
        pushInt(publishCustomAudioSourceId);

        return super.marshall();
    }

    @Override
    public void marshall(ByteBuffer buffer) {
        // Here the base class is called before the pushes, whereas the byte-array variant calls
        // super.marshall() after them.
        super.marshall(buffer);
        pushBool(publishCameraTrack);
        pushBool(publishSecondaryCameraTrack);
        pushBool(publishMicrophoneTrack);
        pushBool(publishScreenCaptureVideo);
        pushBool(publishScreenCaptureAudio);
        pushBool(publishScreenTrack);
        pushBool(publishSecondaryScreenTrack);
        pushBool(publishCustomAudioTrack);
        pushBool(enableBuiltInMediaEncryption);
        pushBool(publishRhythmPlayerTrack);
        pushBool(isInteractiveAudience);
        pushBool(disableSoftDecode || isAudioFilterable);
        pushBool(publishCustomAudioTrackEnableAec);
        pushBool(publishDirectCustomAudioTrack);
        pushBool(publishCustomAudioTrackAec);
        pushBool(publishCustomVideoTrack);
        pushBool(publishEncodedVideoTrack);
        pushBool(publishMediaPlayerAudioTrack);
        pushBool(publishMediaPlayerVideoTrack);
        pushBool(publishTrancodedVideoTrack);
        pushBool(autoSubscribeAudio);
        pushBool(autoSubscribeVideo);
        pushBool(enableAudioRecordingOrPlayout);
        pushInt(publishMediaPlayerId);
        pushInt(clientRoleType);
        pushInt(channelProfile);
        pushInt(dataWorkMode);
        pushInt(publishCustomAudioSourceId);
    }
}
