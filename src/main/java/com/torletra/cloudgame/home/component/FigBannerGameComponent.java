/*
 * Renders a list line with a banner pager and a page indicator, sized to the full screen width at
 * 16:9. The ViewObject holds params for the pager and the indicator with fixed view keys. The
 * ViewHolder finds both views and ties the indicator to the pager once, when it is created. Each
 * bind first sets the item height, then lets each param bind into its view if that view exists.
 * Parceling carries only the base state.
 */
package com.torletra.cloudgame.home.component;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.torletra.cloudgame.home.R;
import com.torletra.cloudgame.home.params.FigBannerPagerParams;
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
import com.dornezo.system.SystemUiUtils;

/**
 * 游戏Banner组件
 */
@ViewComponent
public class FigBannerGameComponent extends BaseListLineComponent<FigBannerGameComponent.ViewHolder, FigBannerGameComponent.ViewObject, FigBannerGameComponent.Event> {
    public FigBannerGameComponent(LineItem<ViewObject, Event> data, int componentPosition) {
        super(data, componentPosition);
    }

    public static class ViewObject extends BaseViewObject implements Parcelable {
        /**
         * The params are final and created with the object, so bind can use them without checks;
         * on the parcel path they start out fresh from these initializers.
         */
        public final FigBannerPagerParams bannerPagerParams = new FigBannerPagerParams();
        public final ViewParams bannerIndicatorParams = new ViewParams();

        public ViewObject() {
            bannerPagerParams.viewKey = "FigBannerGameComponent-FIG_BANNER_PAGER";
            bannerIndicatorParams.viewKey = "FigBannerGameComponent-FIG_BANNER_INDICATOR";
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Only the base state goes into the parcel, and the Parcel constructor mirrors that.
            super.writeToParcel(dest, flags);
        }

        public ViewObject(Parcel in) {
            super(in);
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
            // The indicator is linked to the pager only when both views exist in the layout.
            if(mFigBannerIndicator != null && mFigBannerPager != null){
                mFigBannerIndicator.setViewPager(mFigBannerPager);
            }
        }
    }

    /**
     * The height is 9/16 of the screen width with integer division; a 1080 px screen gives 9720 /
     * 16 = 607 px.
     */
    private int getBannerHeight() {
        int screenWidth = SystemUiUtils.getScreenWidth();
        int height = (screenWidth * 9) / 16;
        return height;
    }

    @Override
    public void bindViewHolderInner(Activity activity, FigBannerGameComponent.ViewHolder holder, FigBannerGameComponent.ViewObject viewObject, ListLineCallback listLineCallback) {
        // The item's existing params are reused so that only the height changes; when there are
        // none yet, new RecyclerView params are made.
        ViewGroup.LayoutParams itemViewParams = holder.itemView.getLayoutParams();
        if (itemViewParams == null) {
            // -2 is WRAP_CONTENT for the width; the height comes from getBannerHeight.
            itemViewParams = new RecyclerView.LayoutParams(-2, getBannerHeight());
        } else {
            itemViewParams.height = getBannerHeight();
        }
        // Setting the params back is what applies the new height to the view.
        holder.itemView.setLayoutParams(itemViewParams);

        // Each param binds only if its view was found.
        if(holder.mFigBannerPager != null){
            viewObject.bannerPagerParams.bindPager(activity,holder.mFigBannerPager,getLineEvent(),viewObject.extras,mComponentPosition);
        }
        if(holder.mFigBannerIndicator != null){
            viewObject.bannerIndicatorParams.bindViewInner(activity,holder.mFigBannerIndicator,getLineEvent(),viewObject.extras,mComponentPosition);
        }
    }
}
