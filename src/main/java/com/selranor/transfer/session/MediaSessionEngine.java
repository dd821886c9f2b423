/*
 * Declares a private native method that passes an id, an event type and serialized event bytes to
 * native code and gets a long back.
 */
package com.selranor.transfer.session;

public class MediaSessionEngine {

    private native long HandleInvokeEvent(long mCid, int mEventType, byte[] eventBytes);

}
