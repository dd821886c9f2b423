/*
 * Plain event holding a numeric type and a byte payload; the two subclasses only preset the type,
 * to 1 and 2.
 */
package com.selranor.transfer.session.event;

public class MediaInvokeEvent {
    public int evtType = 0;
    public byte[] data = new byte[1];

    public static class MediaCreateSession extends MediaInvokeEvent {
        public MediaCreateSession() {
            evtType = 1;
        }
    }

    public static class MediaDestroySession extends MediaInvokeEvent {
        public MediaDestroySession() {
            evtType = 2;
        }
    }

}
