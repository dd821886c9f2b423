/*
 * A pager adapter for home-page banners that builds one of two holder kinds per banner, binds the
 * image and text, and sends clicks and first showings to tracking calls. getType feeds each
 * banner's banner_type into createHolder. bindHolder sets a click listener that routes web banners
 * through ARouter and game banners to the game detail page. Pager positions are folded into data
 * indexes with modulo getRealCount, and shownPositions lets each index report a show at most once
 * per adapter instance; setPrimaryItem and onVisibleChanged drive those reports.
 */
package com.torletra.cloudgame.home.widget.game;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.torletra.applibrary.DSBaseApp;
import com.torletra.applibrary.http.entity.HomeBannerModel;
import com.torletra.cloudgame.home.R;
import com.torletra.cloudgame.home.game.presenter.FigGameListPresenter;
import com.torletra.cloudgame.home.umeng.UmengHomeTrack;
import com.torletra.cloudgame.home.widget.viewpager.FigAbstractPagerAdapter;
import com.torletra.cloudgame.home.widget.viewpager.FigViewPagerHolder;
import com.duowan.ark.util.KLog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.ImageDecodeOptionsBuilder;
import com.dornezo.biz.util.image.IImageLoaderStrategy;
import com.dornezo.biz.util.image.ImageLoader;
import com.dornezo.mtp.utils.FP;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class DSBannerAdapter extends FigAbstractPagerAdapter<HomeBannerModel> {
    /**
     * Holds the folded indexes that onShow has already reported; this class never removes entries,
     * so each banner index is reported once for the adapter's lifetime.
     */
    public final Set<Integer> shownPositions = new HashSet<>();

    public interface BannerType {

    }

    /**
     * Holder for game banners; bindHolder sets only its image, name and description.
     */
    public static class DSBannerCommonHolder extends FigViewPagerHolder {

        public SimpleDraweeView image;
        public TextView scoreText;
        public TextView nameText;
        public TextView detailText;
        public Button startGameBtn;

        public DSBannerCommonHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.fig_banner_common_img);

            scoreText = itemView.findViewById(R.id.fig_banner_common_score_tv);
            nameText = itemView.findViewById(R.id.fig_banner_common_name_tv);
            detailText = itemView.findViewById(R.id.fig_banner_common_detail_tv);

            startGameBtn = itemView.findViewById(R.id.start_game);
        }
    }

    /**
     * Decode settings shared by both holder kinds: RGB_565 bitmaps, animated images forced static,
     * and center-crop scaling.
     */
    public IImageLoaderStrategy.ImageDisplayConfig displayConfig = new IImageLoaderStrategy.ImageDisplayConfigBuilder()
            .setDecodeOptions(new ImageDecodeOptions(
                    new ImageDecodeOptionsBuilder().setBitmapConfig(Bitmap.Config.RGB_565).setForceStaticImage(true)))
            .setActualScaleType(IImageLoaderStrategy.ScaleType.CENTER_CROP).build();

    public static class DSBannerWebHolder extends FigViewPagerHolder {

        public SimpleDraweeView image;

        public DSBannerWebHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.fig_banner_web_img);
        }
    }

    public DSBannerAdapter(ArrayList<HomeBannerModel> data) {
        super(data);
    }

    @Override
    public FigViewPagerHolder createHolder(ViewGroup parent, int type, int position) {
        // Type 0 and any unknown type get the common game layout, and only type 1 gets the web
        // layout.
        switch (type) {
            case 0:
                return new DSBannerCommonHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.fig_banner_game_item_common, parent, false));

            case 1:
                return new DSBannerWebHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.fig_banner_game_item_web, parent, false));

            default:
                return new DSBannerCommonHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.fig_banner_game_item_common, parent, false));
        }
    }

    @Override
    public void bindHolder(FigViewPagerHolder holder, int position) {
        HomeBannerModel data = getData(position);
        // A missing item leaves the holder as it was, including any click listener set earlier.
        if (data == null) return;
        // Listeners are replaced on every bind and capture this position and data, so a reused
        // view reports the banner it now shows.
        if (holder instanceof DSBannerWebHolder) {
            ImageLoader.getInstance().displayImageWithConfig(data.img_url, ((DSBannerWebHolder) holder).image, displayConfig);
            holder.itemView.setOnClickListener(v -> onBannerWebClick(position, data, v));
        } else if (holder instanceof DSBannerCommonHolder) {
            ImageLoader.getInstance().displayImageWithConfig(data.img_url, ((DSBannerCommonHolder) holder).image, displayConfig);
            ((DSBannerCommonHolder) holder).nameText.setText(data.game_name);
            ((DSBannerCommonHolder) holder).detailText.setText(data.desc);
            holder.itemView.setOnClickListener(v -> onBannerGameClick(data, position, v));
        }
    }

    private void openGameDetail(int pos, String gameId, String gameName) {
        // The source string is "banner/" plus the 1-based index; for example, folded index 2 gives
        // banner/3.
        FigGameListPresenter.Companion.startGameDetail(gameId, gameName, "banner/" + (pos + 1), "\u63a8\u8350\u9875");
    }

    public final void onBannerWebClick(int position, HomeBannerModel data, View v) {
        trackBannerClick(position, data, "web");
        ARouter.getInstance().build(data.action).navigation(DSBaseApp.application);
    }

    public final void onBannerGameClick(HomeBannerModel data, int position, View v) {
        // Only a non-empty game_name leads to tracking and opening the detail page; otherwise the
        // click is only logged.
        if (!FP.isEmptyText(data.game_name)) {
            trackBannerClick(position, data, "game");
            openGameDetail(position % getRealCount(), String.valueOf(data.game_id), data.game_name);
        } else {
            KLog.debug("DSBannerAdapter", "banner gameid为空？？");
        }
    }

    public final void trackBannerClick(int position, HomeBannerModel data, String bannerType) {
        // Returning early on an empty list avoids a modulo by zero. For example, with 3 banners,
        // pager position 7 folds to index 1 and is reported as 2.
        if (getRealCount() <= 0) return;
        int pos = position % getRealCount();
        UmengHomeTrack.banner("click", bannerType, pos + 1,
                String.valueOf(data.game_id), data.game_name != null ? data.game_name : "", data.action != null ? data.action : "");
    }

    private void onShow(int position) {
        if (getRealCount() <= 0) return;
        int pos = position % getRealCount();
        // The index is marked before the data lookup, so a null item still counts as shown.
        if (shownPositions.contains(pos)) return;
        shownPositions.add(pos);
        HomeBannerModel data = getData(position);
        if (data == null) return;

        // banner_type 1 is reported as web and every other value as game, which matches the
        // layouts chosen in createHolder.
        String bannerType = data.banner_type == 1 ? "web" : "game";
        UmengHomeTrack.bannerShowOnce(bannerType, pos + 1, String.valueOf(data.game_id),
                data.game_name == null ? "" : data.game_name, data.action == null ? "" : data.action);
    }

    @Override
    public int getType(int realPos) {
        // Reads mDataList directly, so realPos must already be a valid index.
        return mDataList.get(realPos).banner_type;
    }

    @Override
    public void onVisibleChanged(boolean visible) {
        super.onVisibleChanged(visible);
        // Reporting the current page when the banner becomes visible covers a page that became
        // primary while the banner was hidden.
        if (visible && mCurrentPos >= 0) {
            onShow(mCurrentPos);
        }
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The previous primary item is read before super updates it, so a show is reported only
        // when the primary item actually changes while the banner is visible.
        FigViewPagerHolder lastPrimary = mCurrentPrimaryItem;
        super.setPrimaryItem(container, position, object);
        if (object != lastPrimary && mVisible) {
            onShow(position);
        }
    }
}
