/*
 * Decodes incoming byte frames on a dedicated background HandlerThread and routes them by command.
 * Each frame is read as a CloudGamePacket envelope, and its command selects a class through
 * CloudProtoMapper. JceStruct payloads go to the single JceMsgListener under the lock. UniPacket
 * payloads go to the one-shot listener registered for their request id. release clears both
 * listener paths and stops the thread, after which dispatch calls are ignored.
 */
package com.dallevex.mtp.hycloudgame.module;

import android.os.Handler;
import android.os.HandlerThread;

import com.duowan.YYT.CloudGamePacket;
import com.duowan.jce.wup.UniPacket;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceStruct;
import com.dallevex.mtp.api.MTPApi;
import com.dallevex.mtp.hycloudgame.base.listener.IMessageDispatcher;
import com.dallevex.mtp.hycloudgame.base.listener.JceMsgListener;
import com.dallevex.mtp.hycloudgame.base.websocket.WupResponseListener;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Description : 消息分发
 */
public class MessageDispatcher implements IMessageDispatcher {

    /**
     * Guards the listener and the release sequence, so release cannot null the listener in the
     * middle of a callback.
     */
    public final Object lock = new Object();
    public JceMsgListener listener;
    /**
     * Listeners are keyed by request id and are removed after their first matching response.
     */
    public ConcurrentHashMap<Integer, WupResponseListener> responseListeners = new ConcurrentHashMap<>();
    /**
     * The thread starts as soon as the dispatcher is constructed.
     */
    public CloudGameThreadWrapper dispatchThread = new CloudGameThreadWrapper("-Dispatch");

    @Override
    public void dispatchMessage(final byte[] data) {
        if (data == null) {
            MTPApi.LOGGER.info("MessageDispatcher", "dispatchMessage data is null");
            return;
        }
        // Reads the field once into a local, so a concurrent release that nulls the field cannot
        // cause a null access below.
        final CloudGameThreadWrapper thread = dispatchThread;
        if (thread == null) {
            MTPApi.LOGGER.info("MessageDispatcher", "mDispatchThread is null");
            return;
        }

        // Decoding runs on the dispatch thread, so the caller returns without waiting for decoding
        // or callbacks.
        thread.getHandler().post(new Runnable() {
            @Override
            public void run() {
                JceInputStream inputStream = new JceInputStream(data);
                CloudGamePacket cloudGamePacket = new CloudGamePacket();
                cloudGamePacket.readFrom(inputStream);
                MTPApi.LOGGER.info("MessageDispatcher", "Received command type:" + cloudGamePacket.sCommand);
                Class cls = CloudProtoMapper.getClassForCommand(cloudGamePacket.sCommand);
                if (null == cls) {
                    return;
                }
                if (JceStruct.class.isAssignableFrom(cls)) {
                    // decodeStruct returns null on any decode failure, so the listener may receive
                    // a null response.
                    JceStruct response = (JceStruct) decodeStruct(cloudGamePacket.packetBytes, cls);
                    synchronized (lock) {
                        if (listener != null) {
                            listener.onResponse(cloudGamePacket.sCommand, response);
                        }
                    }
                } else if (UniPacket.class.isAssignableFrom(cls)) {
                    decodeUniPacket(cloudGamePacket.packetBytes, cls);
                }
            }
        });
    }

    /**
     * Once release has run, dispatchMessage finds a null thread and returns early.
     */
    public void release() {
        synchronized (this.lock) {
            this.listener = null;
            this.responseListeners.clear();
            this.dispatchThread.quit();
            this.dispatchThread = null;
        }
    }

    public void removeResponseListener(int requestId) {
        this.responseListeners.remove(Integer.valueOf(requestId));
    }

    /**
     * Requires a public no-argument constructor on the class; any exception is printed and null is
     * returned.
     */
    public final Object decodeStruct(byte[] data, Class cls) {
        JceStruct response = null;
        try {
            JceInputStream jce = new JceInputStream(data);
            response = (JceStruct) cls.newInstance();
            response.readFrom(jce);
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    public final Object decodeUniPacket(byte[] data, Class cls) {
        try {
            UniPacket uniPacket = (UniPacket) cls.newInstance();
            uniPacket.decode(data);
            int requestId = uniPacket.getRequestId();
            // The get uses the autoboxed request id, which matches the Integer keys used for
            // removal.
            WupResponseListener listener = responseListeners.get(requestId);
            if (listener != null) {
                listener.onResponse(uniPacket);
            }
            // Removal happens whether or not a listener was found, so each request id is answered
            // at most once.
            removeResponseListener(requestId);
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // Always returns null, and results are delivered only through the listener.
        return null;
    }


    /**
     * Pairs a named HandlerThread with a Handler on that thread's looper, so posted work runs in
     * order on that single thread.
     */
    public static class CloudGameThreadWrapper {
        //处理返回结果的线程
        public HandlerThread thread;
        //线程处理器
        public Handler handler;


        public CloudGameThreadWrapper(String name) {
            this(name, null);
        }

        public Handler getHandler() {
            return this.handler;
        }

        public void quit() {
            this.thread.quit();
        }

        public CloudGameThreadWrapper(String name, Handler.Callback callback) {
            // For example, the name "-Dispatch" gives the thread the name
            // "CloudGameThreadWrapper-Dispatch".
            this.thread = new HandlerThread("CloudGameThreadWrapper" + name);
            // The thread must be started before getLooper, which waits until the looper exists.
            this.thread.start();
            this.handler = new Handler(this.thread.getLooper(), callback);
        }
    }
}
