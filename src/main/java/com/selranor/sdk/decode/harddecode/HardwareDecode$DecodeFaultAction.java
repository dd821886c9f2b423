package com.selranor.sdk.decode.harddecode;

/**
 * How a decode fault is handled, from doing nothing to recreating the decoder.
 */
public enum HardwareDecode$DecodeFaultAction {
    IGNORE,
    FORCE_IFRAME,
    RECREATE
}
