/*
 * Routes media events to one SessionHandler per event type, kept in a concurrent map keyed by that
 * type. register creates a handler on first use of a type, or reuses the existing one, and adds a
 * watcher to it. unRegister removes the watcher and drops the handler once it has none left.
 * onMediaEvent looks up the handler for an incoming type and hands it the raw bytes. destroy
 * releases every handler and empties the map, and onDecodedVideoData does nothing.
 */
package com.selranor.transfer.session;

import com.selranor.sdk.api.log.JLog;
import com.selranor.transfer.session.api.IMediaSessionCallback;
import com.selranor.transfer.session.event.SessionHandler;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SessionCallbackHandler implements IMediaSessionCallback {

    public static final String TAG = "transfer/SessionCallbackHandler";

    private Map<Integer, SessionHandler> SessionHandlerMap = new ConcurrentHashMap();

    public void destroy() {
        for (Map.Entry<Integer, SessionHandler> entry : SessionHandlerMap.entrySet()) {
            SessionHandler handler = entry.getValue();
            if (handler != null) {
                handler.release();
            }
        }
        SessionHandlerMap.clear();
    }

    @Override
    public void onMediaEvent(int evtType, byte[] data) {
        // Events with no registered type are logged and dropped.
        if (!SessionHandlerMap.containsKey(evtType)) {
            JLog.warn(TAG, "do not find handler to handle evtType:" + evtType);
            return;
        }
        //获取该事件类型对应的处理者来分发此消息
        SessionHandler handler = SessionHandlerMap.get(evtType);
        if (handler == null) {
            return;
        }
        handler.handleEvent(data);
    }

    @Override
    public void onDecodedVideoData(byte[] data) {

    }

    /**
     * Synchronized so two calls for a new type cannot both create a handler. The class argument is
     * used only when the handler is created; later calls for the same type keep the first class.
     */
    public synchronized void register(int evtType, SessionHandler.IMsgWatcher iMsgWatcher, Class clazz) {
        SessionHandler handler;
        if (!SessionHandlerMap.containsKey(evtType)) {
            handler = new SessionHandler(evtType, clazz);
        } else {
            handler = SessionHandlerMap.get(evtType);
        }
        if (handler == null) {
            return;
        }
        synchronized (this) {
            handler.addWatcher(iMsgWatcher);
        }
        SessionHandlerMap.put(evtType, handler);
    }

    public void unRegister(int evtType, SessionHandler.IMsgWatcher iMsgWatcher) {
        if (!SessionHandlerMap.containsKey(evtType)) {
            return;
        }
        SessionHandler handler = SessionHandlerMap.get(evtType);
        if (handler == null) {
            return;
        }
        handler.removeWatcher(iMsgWatcher);
        // Once the last watcher is gone, the handler is released and removed, so the next register
        // for this type builds a fresh handler with the class passed then.
        if (handler.watcherSize() == 0){
            handler.release();
            SessionHandlerMap.remove(evtType);
        }
    }
}
