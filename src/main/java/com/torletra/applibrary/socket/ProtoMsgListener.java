/*
 * Interface that declares no methods for implementers to provide.
 */
package com.torletra.applibrary.socket;

public interface ProtoMsgListener {
}
