package com.selranor.transfer.upload.api;

/**
 * Holds the listener for subclasses; mListener may be null until setListener is called.
 */
public abstract class VideoUploadBase {

    protected UploadListener mListener;

    /**
     * 设置上传监听
     * @param listener 上传监听
     */
    public void setListener(UploadListener listener) {
        mListener = listener;
    }
}
