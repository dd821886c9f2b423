/*
 * Callback contract reporting the decode start and end times of each frame.
 */
package com.selranor.harddecode;

public interface IDecodeDelayTimeListener {
    /**
     * 获取每次解码耗时信息，可用于判断解码是否有卡顿等信息
     */
    void onDecodeTimeCallback(int codecId, long startTime, long endTime, int frameId);
}
