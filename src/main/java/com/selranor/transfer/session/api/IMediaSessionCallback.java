/*
 * Callback contract for a media session: decoded video bytes and typed media events.
 */
package com.selranor.transfer.session.api;

public interface IMediaSessionCallback {
    void onDecodedVideoData(byte[] data);
    void onMediaEvent(int evt, byte[] data);
}
