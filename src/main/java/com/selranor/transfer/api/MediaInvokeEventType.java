/*
 * Collects integer event codes as constants on an annotation with SOURCE retention. The annotation
 * is dropped after compiling, but the constants stay usable as plain int compile-time values.
 * Audio codes lie from 1000 to 1200 and video codes from 2001 to 2101. Session, channel and stream
 * control use 1, 2, 10 to 11, 80, 90 and 100 to 209. All values listed here are distinct.
 */
package com.selranor.transfer.api;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface MediaInvokeEventType {

    int AUDIO_DEFAULT_EVENT = 1000;
    int AUDIO_CAPTURE_EVENT = 1001;
    int AUDIO_RENDER_EVENT = 1002;
    int AUDIO_ENCODE_EVENT = 1003;
    int AUDIO_VOLUME_INDICATION_EVENT = 1004;
    int AUDIO_SUBMIX_EVENT = 1005;
    int AUDIO_ADJUST_MIC_VOLUME_EVENT = 1006;
    int AUDIO_ADJUST_ENCODE_BITRATE = 1007;
    int AUDIO_UPDATE_CONFIG_EVENT = 1008;
    /**
     * Out of sequence: 1013 is declared before 1011 and 1012, and 1009 and 1010 do not appear in
     * this list.
     */
    int AUDIO_ADJUST_SUBMIX_VOLUME_EVENT = 1013;
    int AUDIO_SET_PROFILE_EVENT = 1011;
    int AUDIO_ENABLE_EVENT = 1012;
    int AUDIO_ENUMERATE_DEVICES_EVENT = 1101;
    int AUDIO_GET_SUBMIX_DEVICE_EVENT = 1102;
    int AUDIO_GET_DEFAULT_OUT_DEVICE_EVENT = 1103;
    int AUDIO_GET_OUT_DEVICE_EVENT = 1104;
    int AUDIO_GET_INPUT_DEVICE_EVENT = 1105;
    int AUDIO_SET_DEVICE_EVENT = 1106;
    int AUDIO_MUTE_DEVICE_EVENT = 1107;
    int AUDIO_GET_DEVICE_MUTE_STATE_EVENT = 1108;
    int AUDIO_GET_DEFAULT_INPUT_DEVICE_EVENT = 1109;
    int AUDIO_DEVICE_SET_VOLUME = 1110;
    int AUDIO_DEVICE_GET_VOLUME = 1111;
    int AUDIO_MUTE_LOCAL_STREAM_EVENT = 1112;
    int AUDIO_STOP_UPLOAD_EVENT = 1113;
    /**
     * Upper bound of the audio range; every audio code declared here, up to 1200, lies below it.
     */
    int AUDIO_EVENT_MAX = 1999;

    int VIDEO_REQUEST_REMOTE_I_FRAME = 2001;
    int RESTART_VIDEO_DECODE = 2002;
    int VIDEO_DECODE_INFO = 2003;
    int VIDEO_CAMERA_BUSY_INFO = 2101;

    /**
     * Zero stands for no event; the codes from here on sit outside the 1000 to 2999 audio and
     * video ranges.
     */
    int MIET_INVALID = 0;
    int AUDIO_MIXING_EVENT = 1200;

    int AUDIO_PLAYER_EVENT = 11;
    int UPDATE_UPLOAD_CONFIG = 90;
    int MIET_MUTE_MEDIA_EVENT = 80;
    int WEB_MSG_EVENT = 10;
    int SOFT_DECODE_EVENT = 100;
    int CREATE_SESSION = 1;
    int DESTROY_SESSION = 2;

    int SET_CHANNEL_PROFILE = 101;
    int SET_CLIENT_ROLE = 102;
    int JOIN_CHANNEL = 103;
    int LEAVE_CHANNEL = 104;
    int AUDIO_CREATE = 105;
    int AUDIO_DESTROY = 106;
    int SUBSCRIBE_CAPTURE_AUDIO = 107;
    int JOIN_CHANNEL_EX = 200;
    int LEAVE_CHANNEL_EX = 201;
    /**
     * Video takes the lower value in each local pair, 202 before audio's 203. The remote pair
     * follows the same pattern, with video at 204 and audio at 205.
     */
    int MUTE_LOCAL_AUDIO_STREAM_EX = 203;
    int MUTE_LOCAL_VIDEO_STREAM_EX = 202;
    int MUTE_ALL_REMOTE_AUDIO_STREAM_EX = 205;
    int MUTE_ALL_REMOTE_VIDEO_STREAM_EX = 204;
    int SUBSCRIBE_AUDIO_STREAM_EX = 206;
    int UNSUBSCRIBE_AUDIO_STREAM_EX = 207;
    int SUBSCRIBE_VIDEO_STREAM_EX = 208;
    int UNSUBSCRIBE_VIDEO_STREAM_EX = 209;

}
