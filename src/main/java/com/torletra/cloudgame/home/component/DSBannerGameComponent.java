/*
 * Renders a list line holding a paged banner with a page indicator, sized from the screen width at
 * a 16:9 ratio. A ViewObject carries separate params for the pager and the indicator, and these
 * params travel through the parcel. The ViewHolder finds both views and links the indicator to the
 * pager once, when it is created. On each bind, the extras flag "banner_fullscreen_top" chooses
 * between two layouts: an edge-to-edge banner whose height grows by the status bar height plus 44
 * dp, or an inset card with 16 dp margins. Bind sets the item size and margins before the params
 * fill the views.
 */
package com.torletra.cloudgame.home.component;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import com.torletra.applibrary.DSBaseApp;
import com.torletra.cloudgame.home.R;
import com.torletra.cloudgame.home.params.DSBannerPagerParams;
import com.torletra.cloudgame.home.widget.game.FigBannerViewPager;
import com.torletra.cloudgame.home.widget.game.FigPageIndicatorView;
import com.dornezo.kkk.listframe.component.BaseLineEvent;
import com.dornezo.kkk.listframe.component.BaseListLineComponent;
import com.dornezo.kkk.listframe.component.BaseViewObject;
import com.dornezo.kkk.listframe.component.LineItem;
import com.dornezo.kkk.listframe.component.ListLineCallback;
import com.dornezo.kkk.listline.params.ViewParams;
import com.dornezo.kkk.viewcomponentannotation.ComponentViewHolder;
import com.dornezo.kkk.viewcomponentannotation.ViewComponent;
import com.dornezo.mtp.utils.DensityUtil;
import com.dornezo.system.SystemUiUtils;

@ViewComponent
public class DSBannerGameComponent extends BaseListLineComponent<DSBannerGameComponent.ViewHolder, DSBannerGameComponent.ViewObject, DSBannerGameComponent.Event>{
    public DSBannerGameComponent(LineItem<ViewObject, Event> data, int componentPosition) {
        super(data, componentPosition);
    }

    public static class ViewObject extends BaseViewObject implements Parcelable {
        /**
         * Params are final and created in each constructor, so bind code can use them without null
         * checks.
         */
        public final DSBannerPagerParams bannerPagerParams;
        public final ViewParams bannerIndicatorParams;

        public ViewObject() {
            bannerPagerParams = new DSBannerPagerParams();
            bannerIndicatorParams = new ViewParams();
            bannerPagerParams.viewKey = "DSBannerGameComponent-FIG_BANNER_PAGER";
            bannerIndicatorParams.viewKey = "DSBannerGameComponent-FIG_BANNER_INDICATOR";
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The base state goes first and the two params follow in this exact order, because the
            // Parcel constructor reads them back by position.
            super.writeToParcel(dest, flags);
            dest.writeParcelable(this.bannerPagerParams, flags);
            dest.writeParcelable(this.bannerIndicatorParams, flags);
        }

        /**
         * Reads the base state, then the params, view keys included, in the order writeToParcel
         * writes them.
         */
        public ViewObject(Parcel in) {
            super(in);
            bannerPagerParams = in.readParcelable(DSBannerPagerParams.class.getClassLoader());
            bannerIndicatorParams = in.readParcelable(ViewParams.class.getClassLoader());
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Parcelable.Creator<ViewObject> CREATOR = new Parcelable.Creator<ViewObject>() {
            @Override
            public ViewObject createFromParcel(Parcel source) {
                return new ViewObject(source);
            }

            @Override
            public ViewObject[] newArray(int size) {
                return new ViewObject[size];
            }
        };
    }

    public static class ViewKey {
    }

    public static class Event extends BaseLineEvent {

    }

    @ComponentViewHolder
    public static class ViewHolder extends com.duowan.ark.ui.widget.ViewHolder {
        public FigBannerViewPager mFigBannerPager;
        public FigPageIndicatorView mFigBannerIndicator;


        public ViewHolder(View itemView) {
            super(itemView);
            findViewHolderInner(itemView);
        }

        public void findViewHolderInner(View itemView) {
            mFigBannerPager = itemView.findViewById(R.id.fig_banner_pager);
            mFigBannerIndicator = itemView.findViewById(R.id.fig_banner_indicator);
            // The indicator follows the pager only when the layout contains both; with either one
            // missing, the holder still works and bind skips the absent view.
            if(mFigBannerIndicator != null && mFigBannerPager != null){
                mFigBannerIndicator.setViewPager(mFigBannerPager);
            }
        }
    }


    /**
     * Returns the item height in pixels: a 16:9 box over the banner width, which is the screen
     * width less 16 dp on each side when inset, or the full width when full bleed. Example at 1080
     * px wide and 48 px per 16 dp: inset gives (1080 - 96) * 9 / 16 = 553 after integer division;
     * full bleed gives 607 plus the status bar height and 44 dp.
     */
    private int getBannerHeight(boolean fullBleedTop,Activity activity) {
        int screenWidth = SystemUiUtils.getScreenWidth();
        int bannerWidth;
        if (!fullBleedTop) {
            bannerWidth = screenWidth - 2 * DensityUtil.dip2px(DSBaseApp.application, 16.0f);
        } else {
            bannerWidth = screenWidth;
        }

        int height = (bannerWidth * 9) / 16;

        if (fullBleedTop) {
            // Without an activity the extra top space is left out, so the height is just the 16:9
            // box.
            if (activity != null) {
                height += SystemUiUtils.getStatusBarHeight() + DensityUtil.dip2px(activity, 44.0f);
            }
        }


        return height;
    }

    @Override
    public void bindViewHolderInner(Activity activity, DSBannerGameComponent.ViewHolder holder, DSBannerGameComponent.ViewObject viewObject, ListLineCallback listLineCallback) {

        // A null extras bundle or a missing key both select the inset layout.
        boolean fullBleedTop = viewObject.extras != null && viewObject.extras.getBoolean("banner_fullscreen_top", false);

        // The cast expects the item's current params to be MarginLayoutParams or null, since
        // margins are set on them below.
        ViewGroup.MarginLayoutParams itemViewParams = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();

        int bottomInnerPadding = DensityUtil.dip2px(activity, 4.0f);
        int h = getBannerHeight(fullBleedTop,activity);
        // -1 is MATCH_PARENT, so the width fills the parent. The height is replaced on every bind,
        // so a recycled view never keeps the height from the other mode.
        if (itemViewParams == null) {
            itemViewParams = new ViewGroup.MarginLayoutParams(-1, h);
        } else {
            itemViewParams.width = -1;
            itemViewParams.height = h;
        }

        if (fullBleedTop) {
            itemViewParams.setMargins(0, 0,0,0);
        } else {
            int margin = DensityUtil.dip2px(activity, 16.0f);
            // Inset mode uses 16 dp on the left, top and right, and only 4 dp below.
            itemViewParams.setMargins(margin, margin, margin, bottomInnerPadding);
        }

        holder.itemView.setLayoutParams(itemViewParams);
        // Outline clipping is on only for the inset card; the full-bleed banner is drawn
        // unclipped.
        holder.itemView.setClipToOutline(!fullBleedTop);

        // Each param binds only if its view was found, and receives the line event, extras and
        // component position with it.
        if(holder.mFigBannerPager != null){
            viewObject.bannerPagerParams.bindPager(activity,holder.mFigBannerPager,getLineEvent(),viewObject.extras,mComponentPosition);
        }
        if(holder.mFigBannerIndicator != null){
            viewObject.bannerIndicatorParams.bindViewInner(activity,holder.mFigBannerIndicator,getLineEvent(),viewObject.extras,mComponentPosition);
        }
    }
}
