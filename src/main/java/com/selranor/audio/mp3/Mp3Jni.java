/*
 * Exposes a native MP3 decoder as static calls around one long handle: createDecoder yields it,
 * open binds a file to it, the queries and getPCMData read through it, and destroyDecoder ends its
 * use.
 */
package com.selranor.audio.mp3;

public class Mp3Jni {
    //创建音频解码器
    public static native long createDecoder();

    //打开播放音源
    public static native boolean open(long ptr, String filePath);

    //获取音频总长度（以毫秒为单位）
    public static native long getTotalPlayLengthMS(long ptr);

    //获取音频采样率
    public static native int getSampleRate(long ptr);

    //获取音频通道数量
    public static native int getChannelCount(long ptr);

    //获取音频pcm数据
    public static native int getPCMData(long ptr, byte[] data, int size);

    //销毁解码器
    public static native void destroyDecoder(long ptr);
}
