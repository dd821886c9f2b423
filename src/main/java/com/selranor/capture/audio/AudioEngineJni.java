/*
 * Wraps a native audio engine, held as a handle from nativeCreateAudioEngine, and forwards
 * capture, render, encode, submix and audio-mixing commands to JNI. Every command method takes
 * mAudioEngineLock and does nothing while the handle is zero, so commands from different threads
 * reach native code one at a time and none reach it after destroy. Data comes back the other way:
 * onCaptureData and onEncodeData read from the buffers handed out by createBufferIfNeed and
 * createEncodeBufferIfNeed. A buffer of the right size must therefore be obtained and filled
 * before its byte count is signalled. Each callback copies the bytes into a new array for the
 * registered listener.
 */
package com.selranor.capture.audio;

import android.content.Context;
import android.media.projection.MediaProjection;
import android.os.Build;
import android.os.Environment;

import androidx.annotation.RequiresApi;

import com.selranor.capture.api.audio.IAudioEngine;
import com.selranor.capture.audio.jni.JniEvnHelper;
import com.selranor.sdk.LJSDK;
import com.selranor.sdk.api.log.JLog;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

import perf.FpsCounter;

public class AudioEngineJni {
    public static final String TAG = "AudioEngineJni";

    /**
     * Native engine handle; zero means no engine, either never created or already destroyed, and
     * every command checks it under mAudioEngineLock.
     */
    private long mPtr;
    protected IAudioEngine.AudioCaptureListener mAudioCaptureListener;
    protected IAudioEngine.AudioEncodeListener mAudioEncodeListener;
    private final Object mAudioEngineLock = new Object();

    /**
     * Capture buffer cached together with the length it was made for, so repeated requests for the
     * same size reuse one direct buffer.
     */
    private ByteBuffer mCaptureBuffer = null;
    private int mCaptureLength = 0;

    private ByteBuffer mEncodeBuffer = null;
    private int mEncodeLength = 0;

    private ByteBuffer mRenderBuffer = null;
    private int mRenderLength = 0;

    /**
     * The capture counter is fed bytes per callback, while the encode counter is fed bits (length
     * times 8).
     */
    private FpsCounter mCaptureFpsCounter = new FpsCounter("AudioEngineJni/capture",0);
    private FpsCounter mEncodeFpsCounter = new FpsCounter("AudioEngineJni/encode",0);

    public AudioEngineJni() {
        if (mPtr != 0) {
            JLog.error(TAG, "create AudioEngineJni has already initted");
            return;
        }

        synchronized (mAudioEngineLock) {
            // The native engine is created under the lock so the handle is published the same way
            // every later command reads it.
            mPtr = nativeCreateAudioEngine();
        }
    }

    public native long nativeCreateAudioEngine();
    public native long nativeStartCapture(long nativePtr);
    public native long nativeStartRender(long nativePtr, int sampleRate, int channelCount, int format, int bufferFrames);
    /**
     * Unlike the other native calls, this one takes an Android Context ahead of the handle.
     */
    private native void nativeInitCapture(Context context, long nativePtr, int format, int sampleRate, int channelCount, int bufferFrames,
                                    int zero);
    public native long nativeStartEncode(long nativePtr, int sampleRate, int channelCount, int bitRate, int format);
    public native long nativeStopCapture(long nativePtr);
    public native long nativeStopEncode(long nativePtr);
    public native long nativeStopRender(long nativePtr);
    public native long nativeDestroy(long nativePtr);

    public native void nativeAdjustMicVolume(long nativePtr, float volume);
    public native void nativeAdjustBitrate(long nativePtr, int bitrate);
    public native void nativeEnableAudioVolumeIndication(long nativePtr, int interval, int smooth, boolean report_vad);
    public native void nativeEnableSubmix(long nativePtr, boolean enable);
    public native void enableAudioProcess(long nativePtr, boolean enable);

    private native void nativeStartAudioMixing(long nativePtr, String path, boolean loop_cycles, int cycle, int position);
    private native void nativeStopAudioMixing(long nativePtr);
    private native void nativePauseAudioMixing(long nativePtr);
    private native void nativeResumeAudioMixing(long nativePtr);
    private native void nativeSetAudioMixingPosition(long nativePtr,int pos);


    public void startCapture() {
        synchronized (mAudioEngineLock) {
            if(mPtr != 0) {
                nativeStartCapture(mPtr);
            }
        }
    }

    public void stopCapture() {
        synchronized (mAudioEngineLock) {
            if(mPtr != 0) {
                nativeStopCapture(mPtr);
            }
        }
    }

    public void startRender(int sampleRate, int channelCount, int format, int bufferFrames) {
        synchronized (mAudioEngineLock) {
            if(mPtr != 0) {
                nativeStartRender(mPtr, sampleRate, channelCount, format, bufferFrames);
            }
        }
    }

    public void stopRender() {
        synchronized (mAudioEngineLock) {
            if(mPtr != 0) {
                nativeStopRender(mPtr);
            }
        }
    }

    /**
     * The native side receives the application context obtained from LJSDK, not a context supplied
     * by the caller.
     */
    public void initCapture(int format, int sampleRate, int channelCount, int bufferFrames,
                                    int zero) {
        synchronized (mAudioEngineLock) {
            if(mPtr != 0) {
                nativeInitCapture(LJSDK.instance().getAppContext(), mPtr, format, sampleRate, channelCount, bufferFrames, zero);
            }
        }
    }

    public void startEncode(int codec, int sampleRate, int channelCount, int bitRate) {
        synchronized (mAudioEngineLock) {
            if(mPtr != 0) {
                // The codec argument moves to the last position, where the native signature names
                // it format.
                nativeStartEncode(mPtr, sampleRate, channelCount, bitRate, codec);
            }
        }
    }

    public void stopEncode() {
        synchronized (mAudioEngineLock) {
            if(mPtr != 0) {
                nativeStopEncode(mPtr);
            }
        }
    }

    /**
     * Stops submix, capture, mixing, render and encode before freeing the engine, then zeroes the
     * handle. Every later call, including a second destroy, becomes a no-op. stopSubMix takes the
     * lock itself and releases it before this block takes it again.
     */
    public void destroy() {
        stopSubMix();
        synchronized (mAudioEngineLock) {
            if(mPtr != 0) {
                nativeStopCapture(mPtr);
                nativeStopAudioMixing(mPtr);
                nativeStopRender(mPtr);
                nativeStopEncode(mPtr);
                nativeDestroy(mPtr);
                mPtr = 0;
            }
        }
    }

    public void enableAudioProcess(boolean enable) {
        synchronized (mAudioEngineLock) {
            if(mPtr != 0) {
                enableAudioProcess(mPtr, enable);
            }
        }
    }

    public void enableAudioVolumeIndication(int interval,int smooth,boolean report_vad){
        synchronized (mAudioEngineLock) {
            if(mPtr != 0) {
                nativeEnableAudioVolumeIndication(mPtr, interval, smooth, report_vad);
            }
        }
    }

    public void adjustBitrate(int bitrate) {
        JLog.debug(this, "adjustBitrate:" + bitrate);
        synchronized (mAudioEngineLock) {
            if(mPtr != 0) {
                nativeAdjustBitrate(mPtr, bitrate);
            }
        }
    }

    public void adjustMicVolume(float volume) {
        synchronized (mAudioEngineLock) {
            if(mPtr != 0) {
                nativeAdjustMicVolume(mPtr, volume);
            }
        }
    }

    /**
     * Returns the cached buffer when the length matches; otherwise it allocates a direct buffer of
     * exactly that length. For example, two calls with 1920 share one buffer, and a following call
     * with 3840 allocates a new one.
     */
    public ByteBuffer createBufferIfNeed(int length) {
        if (mCaptureLength == length) {
            return mCaptureBuffer;
        }
        mCaptureLength = length;
        try {
            mCaptureBuffer = ByteBuffer.allocateDirect(mCaptureLength);
        } catch (Throwable t) {
            // 避免：OOM 进程直接崩溃
            JLog.error(this, t.getMessage());
        }
        return mCaptureBuffer;
    }

    public ByteBuffer createEncodeBufferIfNeed(int length) {
        if (mEncodeLength == length) {
            return mEncodeBuffer;
        }

        mEncodeLength = length;
        try {
            mEncodeBuffer = ByteBuffer.allocateDirect(mEncodeLength);
        } catch (Throwable t) {
            // 避免：OOM 进程直接崩溃
            JLog.error(this, t.getMessage());
        }
        return mEncodeBuffer;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public ByteBuffer readSubMixData() {
        return null;
    }

    /**
     * The projection is registered with JniEvnHelper before submix is enabled, and it is
     * registered even when the engine handle is zero.
     */
    public void startSubMix(MediaProjection mediaProjection,
                                    int format,
                                    int sampleRate,
                                    int channelCount) {
        synchronized (mAudioEngineLock) {
            JniEvnHelper.setJniMediaProjection(mediaProjection);
            if(mPtr!=0)
                nativeEnableSubmix(mPtr,true);
        }
    }

    public void stopSubMix() {
        synchronized (mAudioEngineLock) {
            if(mPtr != 0) {
                nativeEnableSubmix(mPtr,false);
            }
        }
    }

    /**
     * Copies the first length bytes from position 0 of the capture buffer into a new array. If
     * length exceeds the buffer's capacity, get throws BufferUnderflowException. Nothing happens
     * if no buffer was ever created.
     */
    public void onCaptureData(int length) {
        if (mCaptureBuffer != null) {
            mCaptureBuffer.position(0);
            byte[] pcmBuffer = new byte[length];
            mCaptureBuffer.get(pcmBuffer);

            if(mAudioCaptureListener!=null) {
                // Wall-clock milliseconds scaled to nanoseconds, so 5 ms becomes 5,000,000.
                long timeStamp = System.currentTimeMillis() * 1000000L;
                mAudioCaptureListener.onCaptureData(pcmBuffer, length, timeStamp);
            }
            mCaptureFpsCounter.onFrame(length);
        }
    }

    /**
     * Logs the native error code and passes it unchanged to the capture listener, if one is set.
     */
    public void onCaptureError(int error) {
        JLog.info(TAG, "onCaptureError : " + error);
        if (mAudioCaptureListener != null) {
            mAudioCaptureListener.onCaptureError(error);
        }
    }

    public void onRenderError(int errorCode){
        JLog.info(TAG, "onRenderError : " + errorCode);
        if (mAudioCaptureListener != null) {
            mAudioCaptureListener.onCaptureError(errorCode);
        }
    }

    /**
     * Forwards the level as given by native code; any scale is set there.
     */
    public void onCaptureVolume(int volume) {
        if (mAudioCaptureListener != null) {
            mAudioCaptureListener.onCaptureVolume(volume);
        }
    }

    private FileOutputStream mFos = null;
    private void testSetPCM(byte[] data){
        try {
            // The output stream is opened on the first call and kept, so later calls append to the
            // same file.
            if(mFos==null) {
                String filePath = Environment.getExternalStorageDirectory().getPath()+"/link-audio.raw";
                JLog.info("TEST_FILE", filePath);
                mFos = new FileOutputStream(filePath);
            }
            mFos.write(data,0,data.length);
        }catch (IOException exception){
            exception.printStackTrace();
        }
    }

    /**
     * Works like onCaptureData, but the timestamp and keyframe flag come from the native caller
     * instead of the system clock. The counter gets bits, so 128 bytes counts as 1024.
     */
    public void onEncodeData(int length,long timestamp,boolean keyframe){

        if (mEncodeBuffer != null) {
            mEncodeBuffer.position(0);
            byte[] pcmBuffer = new byte[length];
            mEncodeBuffer.get(pcmBuffer);
            if (mAudioEncodeListener != null) {
                mAudioEncodeListener.onEncodeAudioData(pcmBuffer,length,timestamp,keyframe);
            }
            mEncodeFpsCounter.onFrame(length*8);
        }
    }

    /**
     * Listeners are assigned without the lock, and the callbacks read the field directly each
     * time.
     */
    public void setAudioCaptureListener(IAudioEngine.AudioCaptureListener audioCaptureListener) {
        mAudioCaptureListener = audioCaptureListener;
    }

    public void setAudioEncodeListener(IAudioEngine.AudioEncodeListener audioEncodeListener) {
        mAudioEncodeListener = audioEncodeListener;
    }

    public void startAudioMixing(String path, boolean loopback, int cycle, int startPos) {
        synchronized (mAudioEngineLock) {
            if (mPtr != 0) {
                // The loopback flag is passed as the native loop_cycles argument, together with
                // the cycle count and start position.
                nativeStartAudioMixing(mPtr, path, loopback, cycle, startPos);
            }
        }
    }

    public void stopAudioMixing() {
        synchronized (mAudioEngineLock) {
            if (mPtr != 0) {
                nativeStopAudioMixing(mPtr);
            }
        }
    }

    public void pauseAudioMixing() {
        synchronized (mAudioEngineLock) {
            if (mPtr != 0) {
                nativePauseAudioMixing(mPtr);
            }
        }
    }

    public void resumeAudioMixing() {
        synchronized (mAudioEngineLock) {
            if (mPtr != 0) {
                nativeResumeAudioMixing(mPtr);
            }
        }
    }

    public void setAudioMixingPosition(Integer pos){
        synchronized (mAudioEngineLock) {
            if (mPtr != 0) {
                // The Integer is unboxed here, so a null position throws NullPointerException
                // while the lock is held.
                nativeSetAudioMixingPosition(mPtr, pos);
            }
        }
    }
}
