/*
 * Abstract audio engine base: subclasses capture PCM and deliver it, with volume and errors, to
 * the capture listener, and deliver encoded data to the encode listener. Only capture and file
 * mixing are abstract. Render, encode, submix, init and tuning hooks default to doing nothing, so
 * an engine overrides only what it supports.
 */
package com.selranor.capture.api.audio;

import android.media.projection.MediaProjection;

public abstract class IAudioEngine {
    /**
     * Both listeners are null until set, so subclasses must check them before calling.
     */
    protected AudioCaptureListener mAudioCaptureListener;
    protected AudioEncodeListener mAudioEncodeListener;

    public void setCaptureListener(AudioCaptureListener l) {
        mAudioCaptureListener = l;
    }

    public void setEncodeListener(AudioEncodeListener l) {
        mAudioEncodeListener = l;
    }

    /**
     * 音频采集事件回调
     */
    public interface AudioCaptureListener {
        /**
         * 当采集结果返回时会调用此回调，buffer为采集的PCM数据
         *
         * @param buffer PCM格式的音频数据
         * @param size   音频数据字节数量
         * @param timeMs 时间戳（单位：毫秒）
         */
        void onCaptureData(byte[] buffer, int size, long timeMs);


        /**
         * @param volume 音频采集大小
         */
        void onCaptureVolume(int volume);


        //采集 错误返回
        void onCaptureError(int error);

    }

    public interface AudioEncodeListener {
        /**
         * 当音频编码结果返回时会调用此回调
         *
         * @param buffer 音频编码数据
         */
        void onEncodeAudioData(byte[] buffer, int size, long timeMs, boolean bSender);


        //编码失败
        void onEncodeError(int error);
    }

    public void enableAudioProcess(boolean bAudioProcess) {

    }

    //调整麦克风音量
    public void adjustMicVolume(float volume) {

    }

    public void adjustBitrate(int bitrate) {
    }

    //音量提示
    public void enableAudioVolumeIndication(int interval, int smooth, boolean report_vad) {
    }


    /**
     * The meaning of the four values and any validation are left to each engine.
     */
    public abstract void startCapture(int sampleRate, int channelCount, int bitRate, int bufferSize);

    public abstract void stopCapture();

    //启动音频渲染
    public void startRender(int capacity_sample_rate, int capacity_channel_config, int capacity_audio_format, int rBufferSize) {

    }

    public void stopRender() {
    }

    public void startEncode(int capacity_sample_rate, int capacity_channel_config, int capacity_audio_format, int rBufferSize) {
    }

    public void stopEncode() {

    }

    public void init() {

    }

    public void unInit() {

    }

    /**
     * Takes a MediaProjection, the platform grant needed to capture other apps' playback audio;
     * the base ignores it.
     */
    public void startSubMix(MediaProjection projection, int playbackSampleRate, int playbackChannelCount, int playbackCaptureBitRate) {
    }

    public void stopSubMix() {

    }

    public abstract void startAudioMixing(String filePath, boolean loopback, int ms, int nTimes);

    /**
     * Boxed parameter, so a null position reaches the subclass unchanged.
     */
    public abstract void setAudioMixingPosition(Integer pos);


    public abstract void stopAudioMixing();

    public abstract void resumeAudioMixing();

    public abstract void pauseAudioMixing();
}
