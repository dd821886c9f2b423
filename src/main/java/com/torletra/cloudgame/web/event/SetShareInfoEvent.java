/*
 * Event that wraps a single untyped share info object in a public field.
 */
package com.torletra.cloudgame.web.event;

public class SetShareInfoEvent {
    public Object shareInfo;

    public SetShareInfoEvent(Object shareInfo) {
        this.shareInfo = shareInfo;
    }
}
