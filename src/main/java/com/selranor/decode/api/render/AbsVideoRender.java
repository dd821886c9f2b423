/*
 * Base for video renderers, holding state shared by subclasses: no-op default listeners, the last
 * reported video size, first-render and stopped flags, and draw and consume counters. Subclasses
 * supply hasRenderTarget, screenshots and release. onVideoSizeChangedIfNeed, renderStartIfNeed and
 * renderStatistic turn that state into listener callbacks. start() clears the first-render flag so
 * the next renderStartIfNeed with a target fires onRenderStart again, and renderStatistic turns a
 * whole window with no draws into a single onRenderStop.
 */
package com.selranor.decode.api.render;

import com.selranor.decode.api.OnScreenshotListener;
import com.selranor.decode.api.data.VideoHeader;
import com.selranor.decode.api.surface.OutputSurface;

import java.util.concurrent.Semaphore;

public abstract class AbsVideoRender {
    /**
     * 日志打印间隔
     */
    public static final long LogIntervalInMs = 5 * 1000;

    /**
     * 上次日志打印时间
     */
    protected long mLastLogTime;

    /**
     * 最近一次视频宽度
     */
    protected int mLastVideoWidth;

    /**
     * 最近一次视频高度
     */
    protected int mLastVideoHeight;

    /**
     * 日志tag
     */
    protected final String TAG;
    /**
     * 渲染事件监听
     */
    protected OnRenderListener mRenderListener = new OnRenderListener() {
        // Default listener does nothing, so callbacks are harmless before setRenderListener is
        // called.
        @Override
        public void onRenderStart() {

        }

        @Override
        public void onRenderStop(long timeout) {

        }
    };

    /**
     * 视频大小回调
     */

    protected  OnVideoSizeListener mSizeListener = new OnVideoSizeListener() {
        @Override
        public void onVideoSizeChanged(int width, int height) {

        }
    };

    /**
     * 是否是第一次渲染
     */
    protected boolean mIsFirstRender = false;

    /**
     * 是否渲染停止
     */
    protected boolean mIsRenderStop = false;

    /**
     *  渲染是否进行了绘制
     */
    protected boolean mHasDrawTexture = false;

    /**
     * 渲染相关的描述
     */
    protected String mDescription;

    /**
     * 渲染次数
     */
    protected int mDrawCount = 0;

    /**
     * 消费次数
     */
    protected int mTotalCount = 0;

    /**
     * 是否可以开启渲染
     */
    protected boolean mEnableRender = true;

    /**
     * 用于销毁时同步进行
     */
    protected Semaphore mRemoveSurfaceSem = new Semaphore(0);



    /**
     * TAG and path only serve as the log tag and the text appended to every RenderLog line.
     */
    public AbsVideoRender(String TAG, String path){
        this.TAG = TAG;
        this.mDescription = path;
    }

    public void addOutputSurface(OutputSurface outputSurface){

    }

    /**
     * 设置原始视频头
     * @param headerData 头数据数组
     */
    public  void setVideoHeader(VideoHeader headerData){

    }

    /**
     * 开始渲染
     */
    public void start(){
        RenderLog.log(new StringBuilder("start"), mDescription, TAG);

        // Clearing this lets the next renderStartIfNeed fire onRenderStart again once a target
        // exists.
        mIsFirstRender = false;

        mHasDrawTexture = false;
    }


    /**
     * 获取截图
     * @param screenshotListener 截图回调
     * @param width 宽度
     * @param height 高度
     */
    public abstract void getScreenshot(OnScreenshotListener screenshotListener ,int width, int height);

    /**
     * 移除输出目标
     *
     * @param outputSurface 输出目标
     */
    public void removeOutputSurface(OutputSurface outputSurface){

    }

    /**
     * 释放相关资源
     */
    public abstract void release();

    /**
     * 设置渲染监听
     *
     * @param listener 渲染监听
     */
    public void setRenderListener(OnRenderListener listener){
        // Null is accepted; every callback site checks the listener before use.
        RenderLog.log(new StringBuilder("setRenderListener:").append(listener), mDescription, TAG);

        mRenderListener = listener;
    }

    /**
     * 设置视频大小监听
     *
     * @param listener 视频大小监听
     */
    public void setVideoSizeListener(OnVideoSizeListener listener){
        RenderLog.log(new StringBuilder("setVideoSizeListener:").append(listener), mDescription, TAG);
        mSizeListener = listener;
    }

    /**
     * 渲染大小监听变更
     *
     * @param width  变更后的宽度
     * @param height 变更后的高度
     */
    public void onVideoSizeChangedIfNeed(int width, int height){
        // Fires only on a real change: the last size starts at 0x0, so a first call with 1280x720
        // logs and reports, and repeating it does nothing.
        if (mLastVideoWidth != width || mLastVideoHeight != height){
            RenderLog.log(new StringBuilder("onVideoSizeChanged oW:")
                    .append(mLastVideoWidth).append(" oH:").append(mLastVideoHeight)
                    .append(" nW:").append(width).append(" nH:").append(height), mDescription, TAG);
            
            // Stored before the callback so renderStartIfNeed can report this same size when
            // rendering starts.
            mLastVideoWidth = width;
            mLastVideoHeight = height;
            if (mSizeListener != null){
                mSizeListener.onVideoSizeChanged(width, height);

            }
        }
    }

    /**
     * 渲染开始监听触发
     */
    public void renderStartIfNeed(){

        // 判断是否有渲染目标，以及是否是从渲染停止恢复的情况
        if ( !mIsFirstRender || mIsRenderStop){
            // Runs on the first render after construction or start(), or after renderStatistic
            // marked rendering stopped; without a target, nothing changes and the next call
            // retries.
            if (hasRenderTarget()){
                // 有渲染目标，启动渲染监听
                RenderLog.log(new StringBuilder("onRenderStart"), mDescription, TAG);
                if (mRenderListener != null){
                    mRenderListener.onRenderStart();

                }
                // The size is re-sent on every start or resume even if unchanged, since
                // onVideoSizeChangedIfNeed reports only changes.
                if (mSizeListener != null){
                    mSizeListener.onVideoSizeChanged(mLastVideoWidth, mLastVideoHeight);

                }
                // These flags keep later calls from firing again until start() runs or a stop is
                // detected.
                mIsFirstRender = true;

                mIsRenderStop = false;

                mHasDrawTexture = true;
            }
        }
    }
    
    /**
     * 渲染停止监听触发检测
     */
    public boolean isRenderStop(){
        // Default never reports a stop.
        return false;
    }

    /**
     * 按照时间触发渲染统计信息监听
     */
    public void renderStatistic(){

        //判断时间是否与上次日志打印时间超过5秒，每隔5秒会统计渲染的次数
        if (System.currentTimeMillis() - mLastLogTime >= LogIntervalInMs){
            RenderLog.log(new StringBuilder("renderStatistic count:")
                    .append(mDrawCount).append(" total:").append(mTotalCount)
                    .append(" isRenderStop:").append(mIsRenderStop)
                    .append(getStatisticString()), mDescription, TAG);

            //若DrawCount = 0 说明渲染停止，执行OnRenderStop方法。
            if (mDrawCount == 0 && mLastLogTime != 0 && !mIsRenderStop){
                if (mRenderListener != null){
                    mRenderListener.onRenderStop(LogIntervalInMs);
                }
                // Latched so onRenderStop fires once per stop; the very first window never
                // triggers it because mLastLogTime is still 0, and renderStartIfNeed clears this
                // on resume.
                mIsRenderStop = true;
            }

            // 更新最近
            mLastLogTime = System.currentTimeMillis();
            // Counters restart each window: a window with draws is logged then zeroed, and a
            // following 5000 ms window with 0 draws triggers the stop.
            mDrawCount = 0;
            mTotalCount = 0;
        }
    }

    /**
     * 是否有渲染目标
     * @return true表示有渲染目标，否则没有渲染目标
     */
    public abstract boolean hasRenderTarget();

    /**
     * 获取渲染统计字符串
     * @return 渲染统计字符串
     */
    public String getStatisticString(){
        // Whatever a subclass returns is appended directly to the statistics log with no
        // separator.
        return "";
    }

    /**
     * 使能渲染
     * @param enable 是否使能渲染
     */
    public void enableRender(boolean enable){
        RenderLog.log(new StringBuilder("enableRender:").append(enable), mDescription, TAG);
        mEnableRender = enable;
    }

}
