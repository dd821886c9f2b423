/*
 * Empty public marker interface with no members, implemented by KHandlerThread.
 */
package com.duowan.ark.util.thread;

public interface HandlerWrapper {

}
