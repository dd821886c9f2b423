/*
 * Drives a banner pager from a list of preview records, choosing a picture page or a video page by
 * each record's type and binding it from that record's URLs. setPrimaryItem tracks which page is
 * current: when that page changes, the previous holder is recycled and the new one refreshes its
 * play state against the shared FigListPlayerHelper singleton. Video pages show a cover and a play
 * icon, and tapping the icon starts looped playback in the page's container. Playback starts only
 * when a video URL exists and Wi-Fi is connected. notifyVisible lets the host re-sync the current
 * page's play state on demand.
 */
package com.torletra.cloudgame.detail.impl.banner.view;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.torletra.cloudgame.detail.impl.banner.FigBannerState;
import com.torletra.cloudgame.detail.impl.banner.base.FigAbstractPagerAdapter;
import com.torletra.cloudgame.detail.impl.banner.base.FigViewPagerHolder;
import com.torletra.cloudgame.gamedetail.impl.R;
import com.torletra.cloudgame.video.FigListPlayerHelper;
import com.torletra.cloudgame.video.FigListPlayerItem;
import com.duowan.ark.util.KLog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.ImageDecodeOptionsBuilder;
import com.raldavex.collections.ListEx;
import com.dornezo.YYT.CloudGamePreviewInfo;
import com.dornezo.biz.util.image.IImageLoaderStrategy;
import com.dornezo.biz.util.image.ImageLoader;
import com.dornezo.mtp.utils.NetworkUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;

public class FigDetailPagerAdapter extends FigAbstractPagerAdapter {

    /**
     * Shared by picture pages and video covers: a failure icon, a grey placeholder, and RGB_565
     * decoding, which stores 2 bytes per pixel instead of 4 and has no alpha channel.
     */
    public static final IImageLoaderStrategy.ImageDisplayConfig displayConfig = new IImageLoaderStrategy.ImageDisplayConfigBuilder()
            .setFailureResId(R.drawable.fig_game_detail_banner_error_icon)
            .setPlaceholderResId(R.color.color_aaaaaa)
            .setDecodeOptions(new ImageDecodeOptions(new ImageDecodeOptionsBuilder<>().setBitmapConfig(Bitmap.Config.RGB_565))).build();
    public static Boolean autoPlay = true;
    /**
     * Passed to every startPlayVideo call; its mute, play and fullscreen callbacks are empty, so
     * player events change no adapter state.
     */
    public static FigListPlayerItem.FigListPlayerItemListener playerListener = new FigListPlayerItem.FigListPlayerItemListener() {
        @Override
        public void setMute(boolean mute) {

        }

        @Override
        public void setPlay(boolean play) {

        }

        @Override
        public void setFullscreen(boolean fullscreen) {

        }
    };

    /**
     * Backing list for getCount, getType and bindHolder; setData refills this same list object
     * rather than replacing it.
     */
    public ArrayList<CloudGamePreviewInfo> items = new ArrayList<>();
    /**
     * Position and holder of the page last made primary; written only by setPrimaryItem and read
     * by notifyVisible.
     */
    public int currentPosition;
    public FigViewPagerHolder currentHolder;
    public FigBannerState state = FigBannerState.LOADING;

    public interface DetailType {
    }

    public interface OnDetailItemClickListener {

    }

    /**
     * The type argument is the record's iType from getType, so 2 gives the video layout while 0, 1
     * or 5 give the picture layout; views are inflated unattached to container.
     */
    @Override
    public FigViewPagerHolder createHolder(@NotNull ViewGroup container,
            int type, int position) {
        FigViewPagerHolder holder;
        // type 2 is a video preview; any other type shows a picture
        switch (type){
            case 1:
                holder = new FigDetailImgHolder(LayoutInflater.from(container.getContext())
                        .inflate(R.layout.fig_detail_banner_pic, container, false));
                break;
            case 2:
                holder = new FigDetailVideoHolder(LayoutInflater.from(container.getContext())
                        .inflate(R.layout.fig_detail_banner_video, container, false));
                break;
            default:
                holder = new FigDetailImgHolder(LayoutInflater.from(container.getContext())
                        .inflate(R.layout.fig_detail_banner_pic, container, false));
        }

        return holder;
    }

    /**
     * Video pages copy the position and both URLs onto the holder because refreshPlayState,
     * recycle and playVideo later read them from there, not from items.
     */
    @Override
    public void bindHolder(@NotNull FigViewPagerHolder holder, int position) {
        CloudGamePreviewInfo item = items.get(position);

        if (holder instanceof FigDetailImgHolder) {
            ImageLoader.getInstance().displayImageWithConfig(item.sPicUrl, ((FigDetailImgHolder) holder).picView, displayConfig);
        } else if (holder instanceof FigDetailVideoHolder) {
            FigDetailVideoHolder videoHolder = (FigDetailVideoHolder) holder;
            videoHolder.position = position;
            videoHolder.picUrl = item.sPicUrl;
            videoHolder.videoUrl = item.sVideoUrl;
            loadCover(videoHolder);

            // Every bind shows the play icon; only playVideo, or a matching playing position in
            // refreshPlayState, hides it.
            videoHolder.playIcon.setVisibility(View.VISIBLE);
            videoHolder.playIcon.setOnClickListener(v -> onCoverClick(videoHolder,v));
        }
    }

    /**
     * The clicked view is not used; playback takes the URL stored on the holder at bind time.
     */
    public final void onCoverClick(FigDetailVideoHolder videoHolder, View v) {
        playHolderVideo(videoHolder);
    }

    public void notifyVisible() {
        if (currentHolder != null && currentPosition < items.size()) {
            KLog.debug("FigDetailPagerAdapter","FigBannerAdapter onVisible");
            // Reads items at currentPosition; skipped when the list has shrunk since
            // setPrimaryItem last ran.
            currentHolder.refreshPlayState(items.get(currentPosition).sVideoUrl);
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public int getType(int position) {
        return items.get(position).iType;
    }

    /**
     * With notifyNow false the state is stored without a redraw, so a caller can notify later
     * together with other changes.
     */
    public void setState(@NotNull FigBannerState state, boolean notifyNow) {
        this.state = state;
        if (notifyNow)
            notifyDataSetChanged();
    }

    /**
     * currentPosition and currentHolder keep their old values here, which is why notifyVisible
     * bounds-checks the position.
     */
    public void setData(@Nullable List<? extends CloudGamePreviewInfo> list) {
        ListEx.clear(items);
        ListEx.addAll(items, list,false);
        notifyDataSetChanged();
    }

    /**
     * The pager can call this again and again for the same page, so the identity check keeps a
     * playing video from being stopped on each call. For example, swiping from video page 0 to
     * picture page 1 recycles the video holder, which stops playback and restores the icon and
     * cover, then records position 1.
     */
    @Override
    public void setPrimaryItem(@NotNull ViewGroup container, int position,@NotNull  Object object) {
        // The object is the holder that createHolder returned for this page.
        FigViewPagerHolder holder = (FigViewPagerHolder)object;
        if (holder != currentHolder) {
            if (currentHolder != null) {
                currentHolder.recycle();
            }

            if(holder != null){
                holder.refreshPlayState(items.get(position).sVideoUrl);
            }

            currentPosition = position;
            currentHolder = holder;
        }
    }

    /**
     * Picture page: nothing plays here, so both play-state hooks do nothing.
     */
    public static final class FigDetailImgHolder extends FigViewPagerHolder {
        public SimpleDraweeView picView;

        public FigDetailImgHolder(@NotNull View itemView) {
            super(itemView);

            picView = itemView.findViewById(R.id.fig_detail_banner_pic_img);
        }

        @Override
        public void refreshPlayState(String url) {

        }

        @Override
        public void recycle() {

        }
    }

    public static final class FigDetailVideoHolder extends FigViewPagerHolder {
        public SimpleDraweeView coverView;
        public FrameLayout videoContainer;
        public ImageView playIcon;
        /**
         * Filled by bindHolder; position is compared with the helper's playing position to decide
         * whether this page is the one playing.
         */
        public int position;
        public String videoUrl;
        public String picUrl;

        public FigDetailVideoHolder(@NotNull View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.fig_detail_banner_video_img);
            videoContainer = itemView.findViewById(R.id.fig_detail_banner_video_container);
            playIcon = itemView.findViewById(R.id.fig_detail_banner_video_play_icon);
        }

        /**
         * The url argument is ignored and only the helper's global state decides the result. For
         * example, with the helper playing at position 3, the holder bound to 3 hides its icon
         * while the holder at 2 shows its icon and reloads its cover.
         */
        @Override
        public void refreshPlayState(String videoUrl) {
            FigListPlayerHelper helper = FigListPlayerHelper.INSTANCE;

            if(helper.getPlayingPosition() == position && helper.isPlaying()) {
                playIcon.setVisibility(View.GONE);
            } else {
                playIcon.setVisibility(View.VISIBLE);
                showCover(this);
            }
        }

        /**
         * Stops any playback under this page's container and returns the page to its idle look.
         * The cover must be reshown here because playVideo turns off cover restore on stop.
         */
        @Override
        public void recycle() {
            playIcon.setVisibility(View.VISIBLE);
            FigListPlayerHelper.INSTANCE.stopPlayVideoFromParent(videoContainer, true);
            showCover(this);
        }
    }

    public static void showCover(FigDetailVideoHolder holder) {
        loadCover(holder);
    }

    public final void playHolderVideo(FigDetailVideoHolder holder) {
        playVideo(holder, holder.videoUrl);
    }

    /**
     * Returns early, leaving the icon and cover unchanged, when the URL is empty or Wi-Fi is off.
     * Otherwise it hides the icon and starts playback keyed by the holder's position, looping, not
     * closing at the end, with the cover view handed to the player.
     */
    public static void playVideo(FigDetailVideoHolder holder, String videoUrl) {
        if(TextUtils.isEmpty(videoUrl)) return;

        if(!NetworkUtils.isWifiConnected()){
            KLog.debug("FigDetailPagerAdapter", "详情页banner 当前非wifi环境，不播放");
            return;
        }

        loadCover(holder);
        holder.playIcon.setVisibility(View.GONE);
        FigListPlayerHelper.INSTANCE.startPlayVideo(holder.videoContainer, holder.position, videoUrl
                , new FigListPlayerHelper.Builder()
                        .uiVisible(true)
                        .limitHeight(true)
                        .playEndClose(false)
                        .loop(true)
                        .coverView(holder.coverView)
                        .restoreCoverOnStop(false)
                        .build()
                , playerListener);
    }

    /**
     * A missing picUrl hides the cover instead of leaving the grey placeholder visible.
     */
    public static void loadCover(FigDetailVideoHolder holder) {
        if (!TextUtils.isEmpty(holder.picUrl)) {
            holder.coverView.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImageWithConfig(holder.picUrl,  holder.coverView, displayConfig);
        } else {
            holder.coverView.setVisibility(View.GONE);
        }
    }

}
