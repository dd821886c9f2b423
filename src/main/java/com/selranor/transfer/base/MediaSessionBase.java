/*
 * Base class for sessions bound to one media engine. It turns native timestamps into times
 * relative to a base set with updateBaseTimestamp and reports connection state from the engine's
 * connected count. It also gives empty event hooks for subclasses. destroy drops the engine
 * reference, after which isTransConnected returns false.
 */
package com.selranor.transfer.base;

import com.selranor.transfer.api.event.AvailableBands;

import app.rtc.engine.MediaEngine;

public abstract class MediaSessionBase {

    protected MediaEngineApi mIMediaEngine;

    /**
     * 基础时间戳，减去该基础时间戳，得到相对时间戳
     */
    protected long mBaseMediaTime = 0;

    public MediaSessionBase(MediaEngineApi engine) {
        mIMediaEngine = engine;
    }

    /**
     * 根据基础时间戳，计算相对时间戳
     *
     * @param nativeTime    当前时间戳
     * @return 当前时间戳 - 基础时间戳，最小为 0
     */
    public long adjustTimestamp(final long nativeTime){
        // With base 1000, native 1500 gives 500 and native 900 gives 0; with the default base of
        // 0, the native time passes through unchanged.
        return Math.max(nativeTime - mBaseMediaTime, 0);
    }

    public void destroy(){
        if(mIMediaEngine != null){
            MediaEngine engine = (MediaEngine)mIMediaEngine;
            // Unregisters this session from the engine's listener collection while holding that
            // collection's lock.
            synchronized(engine.listeners) {
                engine.listeners.remove(this);
            }
            mIMediaEngine = null;
        }
    }

    /**
     * 当前是否处于连接状态
     * @return <code>true</code> 连接成功，<code>false</code>当前处于非连接状态
     */
    public boolean isTransConnected(){

        boolean connectedFlag = false;
        if(mIMediaEngine != null){
            MediaEngine engine = (MediaEngine)mIMediaEngine;
            // Reads connectedCount under the engine's own monitor.
            synchronized (engine) {
                connectedFlag = (engine.connectedCount > 0);
            }
        }

        return connectedFlag;
    }

    public void updateBaseTimestamp(final long nativeTime){
        mBaseMediaTime = nativeTime;
    }

    ///////////// Event handlers ///////////
    public void onBitrateChange(AvailableBands bands){}

    public void onTansConnectStateChange(boolean isConnected) {
    }

    public void onVideoRequireAnIFrame() {
    }
}
