/*
 * Feeds a looping banner pager with game cards and picks one of three layouts for each item (game
 * with video, plain game, web link) from the fields the item carries. The pager drives it:
 * setPrimaryItem, onShown and onHidden stop the previous video holder and start the current one.
 * While the adapter is marked visible, they also report the first display of each distinct banner.
 * Click handlers open game details, start a recommended game or route the item's H5 action, then
 * notify the optional report listener. getWaitTime tells the pager how long each page waits.
 */
package com.torletra.cloudgame.home.widget.game;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;

import com.alibaba.android.arouter.launcher.ARouter;
import com.torletra.applibrary.DSBaseApp;
import com.torletra.cloudgame.home.R;
import com.torletra.cloudgame.home.game.presenter.FigGameListPresenter;
import com.torletra.cloudgame.home.umeng.UmengHomeTrack;
import com.torletra.cloudgame.home.widget.viewpager.FigAbstractPagerAdapter;
import com.torletra.cloudgame.home.widget.viewpager.FigViewPagerHolder;
import com.torletra.cloudgame.video.FigListPlayerHelper;
import com.torletra.cloudgame.video.FigListPlayerItem;
import com.duowan.ark.util.KLog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.ImageDecodeOptionsBuilder;
import com.dornezo.YYT.CloudGameViewCardGameSubModuleDataBase;
import com.dornezo.biz.util.image.IImageLoaderStrategy;
import com.dornezo.biz.util.image.ImageLoader;
import com.dornezo.mtp.utils.FP;
import com.dornezo.mtp.utils.NetworkUtils;
import com.dornezo.system.SystemUiUtils;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class FigBannerAdapter extends FigAbstractPagerAdapter<CloudGameViewCardGameSubModuleDataBase> implements FigListPlayerHelper.IFigBannerVideoController {

    /**
     * Held weakly so the adapter does not keep the pager view alive. It is null until setPager,
     * and get() can return null once the pager is collected, so each use checks both.
     */
    public WeakReference<FigBannerViewPager> pagerRef;
    /**
     * True between onShown and onHidden. While it is false, page changes report no show event and
     * setVideoEnable does nothing.
     */
    public boolean visible;

    public FigBannerReportListener reportListener;
    /**
     * Passed to the video holder, which compares it with the player helper's playing position. It
     * stays -1 until setVideoPosition is called.
     */
    public int videoPosition = -1;

    /**
     * Real (modulo) positions that onShow has already reported, so looping back to a page does not
     * report it again.
     */
    public final Set<Integer> shownPositions = new HashSet<>();

    public IImageLoaderStrategy.ImageDisplayConfig displayConfig;

    public FigBannerAdapter(ArrayList<CloudGameViewCardGameSubModuleDataBase> data){
        super(data);
        visible = false;
        videoPosition = -1;
        // RGB_565 stores 2 bytes per pixel instead of 4 and drops alpha. Forced static decoding
        // shows only the first frame of animated images, and center crop fills the card.
        displayConfig = new IImageLoaderStrategy.ImageDisplayConfigBuilder()
                .setDecodeOptions(new ImageDecodeOptions(new ImageDecodeOptionsBuilder().setBitmapConfig(Bitmap.Config.RGB_565).setForceStaticImage(true)))
                .setActualScaleType(IImageLoaderStrategy.ScaleType.CENTER_CROP)
                .build();
    }

    @Override
    public void bindHolder(FigViewPagerHolder holder, int position) {
        CloudGameViewCardGameSubModuleDataBase data = getData(position);
        // A missing item leaves the holder unbound.
        if (data == null){
            return;
        }
        // createHolder fixed the holder class from getType, so each branch binds only the views
        // that layout has. The video card shows sEvaluation while the common card shows sDesc.
        if(holder instanceof FigBannerVideoHolder){
            ImageLoader.getInstance().displayImageWithConfig(data.sMobilePic, ((FigBannerVideoHolder) holder).image, displayConfig);
            ((FigBannerVideoHolder) holder).scoreText.setText(formatScore(data.dIGNScore));
            ((FigBannerVideoHolder) holder).nameText.setText(data.sGameName);
            ((FigBannerVideoHolder) holder).detailText.setText(data.sEvaluation);
            ((FigBannerVideoHolder) holder).playButton.setOnClickListener((v)->{
                // A play tap registers the pager's video state listener only if the pager still
                // exists, then reports the tap.
                if (pagerRef != null){
                    FigBannerViewPager bannerViewPager = pagerRef.get();
                    if(bannerViewPager != null){
                        bannerViewPager.registerVideoStateListener();
                    }
                }
                if(reportListener != null){
                    reportListener.onPlayButtonClick();
                }
            });
            // The listeners capture this bind's position and item, so a later bind replaces them
            // with current values.
            holder.itemView.setOnClickListener(v-> onItemClick(position, data, v));
            ((FigBannerVideoHolder) holder).startButton.setOnClickListener(v-> onStartGameClick(position, data, v));
        }else if(holder instanceof FigBannerWebHolder){
            ImageLoader.getInstance().displayImageWithConfig(data.sMobilePic, ((FigBannerWebHolder) holder).image, displayConfig);
            // Web cards bind only the image, and a tap routes to the item's H5 action.
            holder.itemView.setOnClickListener(v-> onWebItemClick(data, v));
        }else if(holder instanceof FigBannerCommonHolder){
            ImageLoader.getInstance().displayImageWithConfig(data.sMobilePic, ((FigBannerCommonHolder) holder).image, displayConfig);
            ((FigBannerCommonHolder) holder).scoreText.setText(formatScore(data.dIGNScore));
            ((FigBannerCommonHolder) holder).nameText.setText(data.sGameName);
            ((FigBannerCommonHolder) holder).detailText.setText(data.sDesc);
            holder.itemView.setOnClickListener(v -> onCommonItemClick(data, position, v));
            ((FigBannerCommonHolder) holder).startButton.setOnClickListener(v -> onCommonStartClick(position, data, v));
        }

    }

    @Override
    public FigViewPagerHolder createHolder(ViewGroup container, int viewType, int position) {
        FigViewPagerHolder holder;
        // Any unknown view type falls back to the common layout.
        switch (viewType) {
            case BannerStype.stype_common:
                holder = new FigBannerCommonHolder(LayoutInflater.from(container.getContext()).inflate(R.layout.fig_banner_game_item_common, container, false));
                break;
            case BannerStype.stype_video:
                holder = new FigBannerVideoHolder(LayoutInflater.from(container.getContext()).inflate(R.layout.fig_banner_game_item_video, container, false));
                break;
            case BannerStype.stype_web:
                holder = new FigBannerWebHolder(LayoutInflater.from(container.getContext()).inflate(R.layout.fig_banner_game_item_web, container, false));
                break;
            default:
                holder = new FigBannerCommonHolder(LayoutInflater.from(container.getContext()).inflate(R.layout.fig_banner_game_item_common, container, false));
                break;
        }
        return holder;
    }

    @Override
    public int getType(int position) {
        // Selection order: a game id plus a video URL gives the video card, and a game id alone
        // gives the common card. With no game id, an H5 action gives the web card, and anything
        // else gives the common card. For example, an item with only sH5Action set is shown as
        // web.
        CloudGameViewCardGameSubModuleDataBase data = mDataList.get(position);
        if(!FP.isEmptyText(data.sGameId)){
            if (!FP.isEmptyText(data.sVideoUrl)){
                return BannerStype.stype_video;
            }
            return BannerStype.stype_common;
        }
        if(!FP.isEmptyText(data.sH5Action)){
            return BannerStype.stype_web;
        }
        return BannerStype.stype_common;
    }

    public static class FigBannerWebHolder extends FigViewPagerHolder{
        public SimpleDraweeView image;

        public FigBannerWebHolder(View itemView) {
            super(itemView);
            this.image = itemView.findViewById(R.id.fig_banner_web_img);
        }

    }

    public static class FigBannerVideoHolder extends FigViewPagerHolder{
        public SimpleDraweeView image;
        public TextView scoreText;
        public TextView nameText;
        public TextView detailText;
        public ImageButton playButton;
        public FrameLayout container;
        public View playShadow;
        public Button startButton;

        /**
         * Set when a FigListPlayerItem is added to container. It starts empty, so isAttached
         * returns false before any player view arrives.
         */
        public WeakReference<View> playerItemRef = new WeakReference<>(null);

        public FigBannerVideoHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.fig_banner_video_img);
            scoreText = itemView.findViewById(R.id.fig_banner_video_score_tv);
            nameText = itemView.findViewById(R.id.fig_banner_video_name_tv);
            detailText = itemView.findViewById(R.id.fig_banner_video_detail_tv);
            playButton = itemView.findViewById(R.id.fig_banner_video_play_video_action);
            container = itemView.findViewById(R.id.fig_banner_video_container);
            playShadow = itemView.findViewById(R.id.fig_banner_video_play_shadow);

            startButton = itemView.findViewById(R.id.start_game);

            Guideline guideline = itemView.findViewById(R.id.guideline1);
            // Puts the guideline at the status bar height plus the dp44 dimension, computed once
            // per holder from the application resources.
            guideline.setGuidelineBegin(SystemUiUtils.getStatusBarHeight() + DSBaseApp.application.getResources().getDimensionPixelSize(R.dimen.dp44));



            // The shadow follows the player view: it is shown when a FigListPlayerItem joins
            // container and hidden when it leaves. Other children are ignored.
            container.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {

                @Override
                public void onChildViewAdded(View parent, View child) {
                    if(child instanceof FigListPlayerItem){
                        playerItemRef = new WeakReference<>(child);
                        setShadowVisible(true);
                    }
                }

                @Override
                public void onChildViewRemoved(View parent, View child) {
                    if(child instanceof FigListPlayerItem){
                        setShadowVisible(false);
                    }
                }
            });
        }

        public final boolean isPlaying(int position){
            return false;
        }

        /**
         * True only when the remembered player view still has a ViewGroup parent, the player
         * helper's playing position equals the given position, and container holds at most one
         * child. The pager uses this to hold back auto-advance.
         */
        public final boolean isAttached(int position){
            View playerItem = playerItemRef.get();
            return playerItem != null && playerItem.getParent() instanceof ViewGroup && FigListPlayerHelper.INSTANCE.getPlayingPosition() == position && container.getChildCount() <= 1;
        }

        public final void setShadowVisible(boolean visible){
            playShadow.setVisibility(visible?View.VISIBLE:View.GONE);
        }

        /**
         * Acts only when the helper's playing position equals viewPosition. Off Wi-Fi it logs and
         * returns; otherwise it registers the pager's video state listener.
         */
        public void startVideo(FigBannerViewPager pagerView, boolean isAuto, int viewPosition, String url){
            if(FigListPlayerHelper.INSTANCE.getPlayingPosition() == viewPosition) {
                //判断网络
                if (!NetworkUtils.isWifiConnected()) {
                    KLog.log("FigBannerAdapter", "首页banner 当前非wifi环境，不播放");
                    return;
                }
                KLog.log("FigBannerAdapter", "开始播放%s", url);
                if(pagerView != null){
                    pagerView.registerVideoStateListener();
                }
            }
        }

        /**
         * Clears the helper's stale list position for banner autoplay before stopping playback
         * inside container. The boolean passed to the stop call is true when Wi-Fi is not
         * connected, and the pager listener is unregistered afterwards.
         */
        public void stopVideo(FigBannerViewPager pagerView, boolean fromRecovery, int viewPosition, String url){
            KLog.log("FigBannerAdapter", "停止播放%s", url);
            KLog.log("HOME_SCROLL_TRACE", "banner onInvisible enable=%s pos=%s url=%s wifi=%s playingPos=%s", fromRecovery, viewPosition, url, NetworkUtils.isWifiConnected(), FigListPlayerHelper.INSTANCE.getPlayingPosition());
            FigListPlayerHelper.clearStaleListPositionForBannerAutoplay(viewPosition);

            if (!NetworkUtils.isWifiConnected()) {
                //非wifi环境
                FigListPlayerHelper.INSTANCE.stopPlayVideoFromParent(container, true);
            } else {
                FigListPlayerHelper.INSTANCE.stopPlayVideoFromParent(container, false);
            }
            if(pagerView != null){
                pagerView.unRegisterVideoStateListener();
            }

        }

    }

    public static class FigBannerCommonHolder extends FigViewPagerHolder{
        public SimpleDraweeView image;
        public TextView scoreText;
        public TextView nameText;
        public TextView detailText;
        public Button startButton;

        public FigBannerCommonHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.fig_banner_common_img);
            scoreText = itemView.findViewById(R.id.fig_banner_common_score_tv);
            nameText = itemView.findViewById(R.id.fig_banner_common_name_tv);
            detailText = itemView.findViewById(R.id.fig_banner_common_detail_tv);
            startButton = itemView.findViewById(R.id.start_game);
        }

    }

    /**
     * Maps the looping position to a data index; for example, 4 real items and mCurrentPos 9 give
     * 1. It returns 0 when there are no items or no position has been set.
     */
    public int getRealPosition(){
        if(getRealCount() > 0 && mCurrentPos >= 0){
            return mCurrentPos%getRealCount();
        }
        return 0;
    }

    /**
     * Scores at or above the presenter's maximum print with no decimals. Lower scores are
     * truncated, not rounded, to one decimal: 8.76 becomes 87, then 8.7, printed as "8.7". The
     * score must be non-null because it is unboxed in the comparison.
     */
    public final String formatScore(Double score){
        KLog.log("FigBannerAdapter", "FigBannerAdapter getFinalScore %s", score);
        DecimalFormat decimalFormat;
        if (score >= FigGameListPresenter.Companion.getFIG_MAX_SCORE()) {
            decimalFormat = new DecimalFormat("0");
        } else {
            int saveScore = (int) (score * 10);
            float value = saveScore / 10.0F;
            decimalFormat = new DecimalFormat("0.0");
            score = (double) value;
        }
        return decimalFormat.format(score);
    }


    /**
     * The pager uses this as the delay for its current page: 10000 ms for video cards and 2000 ms
     * for every other type.
     */
    public long getWaitTime(int position) {
        int type = getType(position);
        if(type == BannerStype.stype_video){
            KLog.log("FigBannerAdapter", "get video wait time");
            return 10*1000;
        }else if(type == BannerStype.stype_web){
            KLog.log("FigBannerAdapter", "get web wait time");
            return 2*1000;
        }else if(type == BannerStype.stype_common){
            KLog.log("FigBannerAdapter", "get pic wait time");
            return 2*1000;
        }
        KLog.log("FigBannerAdapter", "get no idea wait time");
        return 2*1000;
    }

    public final FigBannerViewPager getPager(){
        if(pagerRef != null){
            return pagerRef.get();
        }
        return null;
    }


    /**
     * Delegates to the current primary holder when it is a video holder, passing videoPosition.
     * Any other holder counts as not playing.
     */
    public boolean isVideoPlaying() {
        if(mCurrentPrimaryItem instanceof FigBannerVideoHolder){
            return ((FigBannerVideoHolder) mCurrentPrimaryItem).isPlaying(videoPosition);
        }
        return false;
    }

    /**
     * Like isVideoPlaying, but asks whether the player view is attached at videoPosition. The
     * pager checks this before advancing.
     */
    public boolean isVideoAttached() {
        if(mCurrentPrimaryItem instanceof FigBannerVideoHolder){
            return ((FigBannerVideoHolder) mCurrentPrimaryItem).isAttached(videoPosition);
        }
        return false;
    }

    /**
     * Opens game details, then reports a video card click followed by a game click, with the cloud
     * flag set when iGameType is 2.
     */
    public final void onItemClick(int vewPosition, CloudGameViewCardGameSubModuleDataBase data, View view){
        startGameDetail(vewPosition, data.sGameId, data.sGameName);
        if(reportListener != null) {
            reportListener.onVideoCardClick();
            reportListener.onGameClick(data.sGameId, data.sGameName, data.iGameType == 2);
        }
    }


    public final void onStartGameClick(int viewPosition, CloudGameViewCardGameSubModuleDataBase data, View view) {
        startRecommendGame(viewPosition, data);
    }

    /**
     * Reduces viewPosition to the real index and reports it once. The index is recorded before the
     * null-data check, so an item that is missing at first is not retried. For example, view
     * position 6 with 4 real items reports index 3, and null ids are sent as empty strings.
     */
    public final void onShow(int viewPosition){
        if(getRealCount() <= 0){
            return;
        }
        int realPosition = viewPosition % getRealCount();
        if(shownPositions.contains(realPosition)){
            return;
        }
        shownPositions.add(realPosition);
        CloudGameViewCardGameSubModuleDataBase data = getData(viewPosition);
        if (data == null){
            return;
        }
        int type = getType(viewPosition);
        String scenes = type == BannerStype.stype_web?"web":(type == BannerStype.stype_video?"video":"game");
        String gameid = data.sGameId != null ? data.sGameId : "";
        String gamename = data.sGameName != null ? data.sGameName : "";
        String actionId = data.sH5Action != null ? data.sH5Action : "";

        UmengHomeTrack.bannerShowOnce(scenes, realPosition+1, gameid, gamename, actionId);
    }

    /**
     * Uses sH5Action as the router path and navigates with the application context.
     */
    public final void onWebItemClick(CloudGameViewCardGameSubModuleDataBase data, View v){
        ARouter.getInstance().build(data.sH5Action).navigation(DSBaseApp.application);
        if(reportListener != null) {
            reportListener.onWebClick();
        }
    }

    /**
     * Items without a game id only log; nothing opens and nothing is reported.
     */
    public final void onCommonItemClick(CloudGameViewCardGameSubModuleDataBase data, int viewPosition, View view){
        if(!FP.isEmptyText(data.sGameId)) {
            startGameDetail(viewPosition, data.sGameId, data.sGameName);
            if(reportListener != null) {
                reportListener.onGameClick(data.sGameId, data.sGameName, data.iGameType == 2);
            }
        }else{
            KLog.log("FigBannerAdapter", "banner gameid为空？？");
        }

    }

    public final void onCommonStartClick(int viewPosition, CloudGameViewCardGameSubModuleDataBase data, View view) {
        startRecommendGame(viewPosition, data);
    }

    /**
     * Clears visible before notifying the base class, then stops the current video holder.
     */
    public void onHidden() {
        visible = false;
        super.onVisibleChanged(false);
        if(mCurrentPrimaryItem != null){
            KLog.log("FigBannerAdapter", "FigBannerAdapter onInvisible");
            if(mCurrentPrimaryItem instanceof FigBannerVideoHolder) {
                ((FigBannerVideoHolder) mCurrentPrimaryItem).stopVideo(getPager(), false, videoPosition, mDataList.get(mCurrentPos).sVideoUrl);
            }
        }
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Saves the old primary item before the base call replaces mCurrentPrimaryItem.
        FigViewPagerHolder pre = mCurrentPrimaryItem;
        super.setPrimaryItem(container, position, object);
        // Runs only on a real page change. It stops the old video holder, starts the new one, and
        // reports the new page as shown if the adapter is visible.
        if(object != pre){
            if(pre instanceof FigBannerVideoHolder) {
                ((FigBannerVideoHolder) pre).stopVideo(getPager(), false, videoPosition, mDataList.get(mCurrentPos).sVideoUrl);
            }
            if(mCurrentPrimaryItem instanceof FigBannerVideoHolder) {
                ((FigBannerVideoHolder) mCurrentPrimaryItem).startVideo(getPager(), false, videoPosition, mDataList.get(mCurrentPos).sVideoUrl);
            }
            if(visible) {
                onShow(position);
            }
            KLog.log("FigBannerAdapter", "setPrimaryItem " + pre);
        }
    }

    @Override
    public void setVideoEnable(boolean enable, int position) {
        KLog.log("FigBannerAdapter", "banner 播放 enable=%s position=%s", enable, position);
        // Calls made while hidden are ignored. Otherwise the enable flag is passed to the current
        // video holder as isAuto.
        if(visible){
            if(mCurrentPrimaryItem instanceof FigBannerVideoHolder) {
                ((FigBannerVideoHolder) mCurrentPrimaryItem).startVideo(getPager(), enable, videoPosition, mDataList.get(mCurrentPos).sVideoUrl);
            }
        }

    }

    /**
     * Marks the adapter visible, starts the current video holder, and reports the current page as
     * shown. An mCurrentPos below 0 means no page exists yet, so nothing is reported.
     */
    public void onShown() {
        visible = true;
        super.onVisibleChanged(true);
        if(mCurrentPrimaryItem != null){
            KLog.log("FigBannerAdapter", "FigBannerAdapter onVisible");
            if(mCurrentPrimaryItem instanceof FigBannerVideoHolder) {
                ((FigBannerVideoHolder) mCurrentPrimaryItem).startVideo(getPager(), false, videoPosition, mDataList.get(mCurrentPos).sVideoUrl);
            }
        }
        if(mCurrentPos >= 0) {
            onShow(mCurrentPos);
        }
    }

    public void setVideoPosition(int position){
        videoPosition = position;
    }

    public void setPager(FigBannerViewPager pager){
        pagerRef = new WeakReference<>(pager);
    }

    public void setReportListener(FigBannerReportListener listener){
        reportListener = listener;
    }

    /**
     * User-action callbacks. Every call site checks reportListener for null first, so setting a
     * listener is optional.
     */
    public interface FigBannerReportListener{
        void onVideoCardClick();
        void onGameClick(String gameId, String name, Boolean cloud);
        void onWebClick();
        void onPlayButtonClick();
    }

    /**
     * Uses the top activity from the app's activity stack. If that is not an Activity or is
     * finishing, nothing starts.
     */
    public final void startRecommendGame(int viewPosition, CloudGameViewCardGameSubModuleDataBase data) {
        Context top = DSBaseApp.activityStack.currentActivity();
        if(top instanceof Activity && !((Activity) top).isFinishing()){
            FigGameListPresenter.Companion.startGameRecommend((Activity)top, data.sGameId, data.sGameName, data.iGameType);
        }
    }

    /**
     * For example, view position 7 with 5 real items gives "banner/3".
     */
    public final void startGameDetail(int viewPosition, String gameId, String gameName){
        // Source tag is "banner/" plus the 1-based real position.
        FigGameListPresenter.Companion.startGameDetail(gameId, gameName, "banner/"+(viewPosition % getRealCount() + 1), "推荐页");
    }

    /**
     * Type codes that getType returns and createHolder switches on.
     */
    public interface BannerStype {
        int stype_common = 0;
        int stype_video = 1;
        int stype_web = 2;
    }
}
