/*
 * Looping banner pager that asks a FigBannerAdapter for each page's wait time. It holds back
 * advancing while that adapter reports a playing or attached video, and it forwards visibility
 * changes and video-enable calls to the adapter. A DSBannerAdapter receives only visibility flags;
 * other adapters get the base behavior.
 */
package com.torletra.cloudgame.home.widget.game;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;

import com.torletra.cloudgame.video.FigListPlayerHelper;
import com.duowan.ark.util.KLog;

public class FigBannerViewPager extends FigInfiniteLoopViewPager implements FigListPlayerHelper.IFigBannerVideoController {

    public FigBannerViewPager(Context context) {
        this(context, null);
    }

    public FigBannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void registerVideoStateListener(){
    }

    public void unRegisterVideoStateListener(){
    }

    @Override
    public long getPagerWaitTime(){
        // With FigBannerAdapter, video pages wait 10000 ms and other pages 2000 ms; any other
        // adapter uses the base delay.
        PagerAdapter adapter = this.mAdapter;
        if(adapter instanceof FigBannerAdapter){
            return ((FigBannerAdapter)adapter).getWaitTime(getCurrentItem());
        }
        return super.getPagerWaitTime();
    }

    private static final String TAG = "FigBannerViewPager";

    @Override
    public void gotoNextItem(boolean checkVideoPlaying, boolean checkInLandscape){
        // Each check runs only when its flag is set, and either match skips the advance.
        if(checkVideoPlaying && mAdapter instanceof FigBannerAdapter && ((FigBannerAdapter)mAdapter).isVideoPlaying()){
            KLog.log(TAG, "gotoNextItem 正在播放视频，不能跳下一页");
            return;
        }
        if(checkInLandscape && mAdapter instanceof FigBannerAdapter && ((FigBannerAdapter)mAdapter).isVideoAttached()){
            KLog.log(TAG, "gotoNextItem 当前视频横屏，不能跳下一页");
            return;
        }
        super.gotoNextItem(checkVideoPlaying, checkInLandscape);
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        // Forwards only when mVisible is still false after the base call.
        if(!mVisible){
            if(mAdapter instanceof FigBannerAdapter){
                ((FigBannerAdapter) mAdapter).onHidden();
            }else if(mAdapter instanceof DSBannerAdapter){
                ((DSBannerAdapter) mAdapter).onVisibleChanged(false);
            }
        }
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Forwards only when mVisible is true after the base call.
        if(mVisible){
            if(mAdapter instanceof FigBannerAdapter){
                ((FigBannerAdapter) mAdapter).onShown();
            }else if(mAdapter instanceof DSBannerAdapter){
                ((DSBannerAdapter) mAdapter).onVisibleChanged(true);
            }
        }
    }

    @Override
    public void setVideoEnable(boolean enable, int position) {
        // Only FigBannerAdapter receives this call.
        if(mAdapter instanceof FigBannerAdapter){
            ((FigBannerAdapter) mAdapter).setVideoEnable(enable, position);
        }
    }
}
