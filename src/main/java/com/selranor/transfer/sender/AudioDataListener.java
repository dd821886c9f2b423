package com.selranor.transfer.sender;

/**
 * 音频采集监听回调, 可以用于绘制音量UI
 */
public interface AudioDataListener {
    /**
     * 平台Audio采集的音量回调
     *
     * @param volume 音量值
     */
    void onCaptureVolume(int volume);
}
