/*
 * Groups int constants under annotation types. With SOURCE retention the annotations are dropped
 * at compile time and only the constant values remain, and fields of an annotation type are
 * implicitly public, static and final.
 */
package com.selranor.sdk.api;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface RTCEngineConstants {
    /**
     * LJRtcEngineConfig.workingMode takes one of these two values and defaults to
     * CLIENT_ROLE_PUSH.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface ClientRole {
        int CLIENT_ROLE_PUSH = 1;
        int CLIENT_ROLE_PULL = 2;
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface AudioProfile {
        int AUDIO_PROFILE_DEFAULT = 0;
        int AUDIO_PROFILE_SPEECH_STANDARD = 1;
        int AUDIO_PROFILE_MUSIC_STANDARD = 2;
        int AUDIO_PROFILE_MUSIC_STANDARD_STEREO = 3;
        int AUDIO_PROFILE_MUSIC_HIGH_QUALITY = 4;
        int AUDIO_PROFILE_MUSIC_HIGH_QUALITY_STEREO = 5;
        int AUDIO_PROFILE_CALLBACK_DATA_NORENDER = 6;
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface AudioScenario {
        int AUDIO_SCENARIO_DEFAULT = 0;
        int AUDIO_SCENARIO_CHATROOM_ENTERTAINMENT = 1;
        int AUDIO_SCENARIO_EDUCATION = 2;
        int AUDIO_SCENARIO_GAME_STREAMING = 3;
        int AUDIO_SCENARIO_SHOWROOM = 4;
        int AUDIO_SCENARIO_CHATROOM_GAMING = 5;
        int AUDIO_SCENARIO_IOT = 6;
        int AUDIO_SCENARIO_MEETING = 8;
        int AUDIO_SCENARIO_NUM = 9;
    }

}
