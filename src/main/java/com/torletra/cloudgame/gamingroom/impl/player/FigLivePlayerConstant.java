/*
 * Holds player constants: an empty UseCase holder and AudioSpeakerStatus, an enum that pairs each
 * speaker mode with a fixed int.
 */
package com.torletra.cloudgame.gamingroom.impl.player;

public class FigLivePlayerConstant {
    public static class UseCase {
    }

    public enum AudioSpeakerStatus {
        STATUS_DEFAULT(-1),
        STATUS_ON_IF_BUILD_IN_DEVICE(0),
        STATUS_FOCUS_ON(1),
        STATUS_FOCUS_OFF(2);

        /**
         * Fixed codes -1 to 2 that do not depend on ordinal; read through getValue.
         */
        private final int value;

        AudioSpeakerStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }


}
