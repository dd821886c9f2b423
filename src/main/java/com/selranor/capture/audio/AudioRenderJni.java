/*
 * Wraps a native audio renderer handle: the constructor creates it, initRender configures it,
 * startRender and stopRender control playback, and destroy stops it, frees it and zeroes the
 * handle. Native calls run under mAudioRenderLock and are skipped once the handle is zero.
 * setAudioData copies PCM bytes into a reusable direct buffer and passes it with its length and
 * timestamp.
 */
package com.selranor.capture.audio;

import com.selranor.sdk.api.log.JLog;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class AudioRenderJni {
    private  final  String TAG="AudioRenderJni";
    private long mPtr;
    private final Object mAudioRenderLock=new Object();
    private AudioRenderCallback mRenderCallback;
    private ByteBuffer mAudioByteBuffer;

    public AudioRenderJni() {
        if (mPtr != 0) {
            JLog.error(TAG, "create AudioEngineJni has already initted");
            return;
        }

        synchronized (mAudioRenderLock) {
            mPtr = nativeCreateAudioRender();
        }
    }

    public native long nativeCreateAudioRender();

    public native long nativeInitRender(long nativePtr, int sampleRate, int channelCount, int format, int bufferFrames);
    public native long nativeStartRender(long nativePtr);
    public native long nativeStopRender(long nativePtr);
    public native long nativeDestroy(long nativePtr);
    public native void nativeSetAudioData(long nativePtr, ByteBuffer audioByteBuffer, long size, long timeStamp);


    public void stopRender() {
        synchronized (mAudioRenderLock) {
            if(mPtr != 0) {
                nativeStopRender(mPtr);
            }
        }
    }

    public void startRender() {
        synchronized (mAudioRenderLock) {
            if(mPtr != 0) {
                nativeStartRender(mPtr);
            }
        }
    }

    public void destroy() {
        synchronized (mAudioRenderLock) {
            if(mPtr != 0) {
                nativeStopRender(mPtr);
                nativeDestroy(mPtr);
                mPtr = 0;
            }
        }
    }

    public void setAudioData(byte[] data, long timestamp) {
        // The buffer is reallocated only when the chunk size changes; repeated 3840-byte chunks
        // reuse one buffer, while a 1920-byte chunk replaces it. A null array throws
        // NullPointerException here.
        if(mAudioByteBuffer == null || mAudioByteBuffer.capacity() != data.length) {
            mAudioByteBuffer = ByteBuffer.allocateDirect(data.length);
            mAudioByteBuffer.order(ByteOrder.nativeOrder());// 设置为本机字节序
        }
        mAudioByteBuffer.position(0);// 每次都要先复位
        mAudioByteBuffer.put(data);
        // This call runs under the render lock and only while mPtr is set.
        synchronized (mAudioRenderLock) {
            if(mPtr != 0) {
                // The length passed is the array length, which equals the buffer capacity after
                // the check above.
                nativeSetAudioData(mPtr,mAudioByteBuffer,data.length,timestamp);
            }
        }
    }

    public void initRender(int format, int sampleRate, int channelCount, int bufferFrames) {
        synchronized (mAudioRenderLock) {
            if(mPtr != 0) {
                // Format moves after channelCount in the native argument order.
                nativeInitRender(mPtr, sampleRate, channelCount, format, bufferFrames);
            }
        }
    }


    /**
     * Only logs the code; nothing is forwarded to a callback.
     */
    public void onRenderError(int errorCode){
        JLog.info(TAG, "onRenderError : " + errorCode);
    }
}
