/*
 * Defines the video encoder contract: callers set a Listener, start with an EncodeConfig, push
 * captured frames through drainData, and can tune bitrate, ask for an I-frame, restart with a new
 * config or stop. The Listener both receives encoded output and supplies the IEncodeCore, which it
 * picks by its isSoft flag.
 */
package com.selranor.sdk.encode.api.video;

import androidx.annotation.IntDef;

import com.selranor.sdk.encode.api.video.core.IEncodeCore;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import app.capture.model.CaptureFrame;

public abstract class IVideoEncoder {

    /**
     * Null until setListener is called; subclasses read it directly.
     */
    protected Listener mListener;
    public void setListener(Listener listener) {
        this.mListener = listener;
    }

    public abstract void drainData(CaptureFrame data);
    public abstract void adjustBitRate(int bitRate);

    public abstract void requireAnVideoIFrame();

    public abstract void restartEncoder(EncodeConfig config);

    /**
     * Returns true unless a subclass overrides it.
     */
    public boolean isHardEncode() {
        return true;
    }

    public interface  Listener{
        /**
         * 回调编码之后的数据
         */
        void onEncodeResult(EncodeData data);

        /**
         * 创建编解码核心
         */
        IEncodeCore onCreateEncodeCore(boolean isSoft);
    }

    public abstract void stop();

    public abstract void start(EncodeConfig config);


    /**
     * 编码器的状态
     */
    @IntDef({EncodeSate.NONE, EncodeSate.REQUEST_START, EncodeSate.STARTED, EncodeSate.REQUEST_STOP}
    )
    @Retention(RetentionPolicy.SOURCE)
    public @interface EncodeSate {
        /**
         * 编码器的初始状态
         */
        int NONE = 0x01;
        /**
         * 开始但是编码器没有创建好
         */
        int REQUEST_START = 0x02;
        /**
         * 编码器创建成功并成功开始运行
         */
        int STARTED = 0X03;

        /**
         * 编码器已经停止，但是还没用被释放
         */
        int REQUEST_STOP = 0X04;
    }




}
