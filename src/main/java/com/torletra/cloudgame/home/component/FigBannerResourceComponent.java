/*
 * Renders a list line holding one resource banner view at a fixed height taken from the dp74
 * dimension resource. The ViewHolder finds that single view once. Each bind sets the item height,
 * then hands the view, with the line event, extras and component position, to the banner params.
 * The ViewObject carries those params with a fixed view key that is set on both construction
 * paths, while the parcel itself holds only the base state.
 */
package com.torletra.cloudgame.home.component;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torletra.applibrary.DSBaseApp;
import com.torletra.cloudgame.home.R;
import com.torletra.cloudgame.home.banner.FigResourceBannerView;
import com.torletra.cloudgame.home.params.FigResourceBannerParams;
import com.dornezo.kkk.listframe.component.BaseLineEvent;
import com.dornezo.kkk.listframe.component.BaseListLineComponent;
import com.dornezo.kkk.listframe.component.BaseViewObject;
import com.dornezo.kkk.listframe.component.LineItem;
import com.dornezo.kkk.listframe.component.ListLineCallback;
import com.dornezo.kkk.viewcomponentannotation.ComponentViewHolder;
import com.dornezo.kkk.viewcomponentannotation.ViewComponent;

/**
 * 运营资源
 */
@ViewComponent
public class FigBannerResourceComponent extends BaseListLineComponent<FigBannerResourceComponent.ViewHolder, FigBannerResourceComponent.ViewObject, FigBannerResourceComponent.Event> {
    public FigBannerResourceComponent(@NonNull LineItem<ViewObject, Event> data, int componentPosition) {
        super(data, componentPosition);
    }

    @Override
    public void bindViewHolderInner(@NonNull Activity activity, @NonNull ViewHolder holder, @NonNull ViewObject viewObject, @NonNull ListLineCallback listLineCallback) {
        // The height is read from the application's resources, not the activity's, and comes back
        // already converted to whole pixels.
        int resHeight = DSBaseApp.application.getResources().getDimensionPixelSize(R.dimen.dp74);
        // Existing params are reused with only the height changed; otherwise new RecyclerView
        // params are made with a WRAP_CONTENT width (-2).
        ViewGroup.LayoutParams ivParams = holder.itemView.getLayoutParams();
        if (ivParams == null) {
            ivParams = new RecyclerView.LayoutParams(-2, resHeight);
        } else {
            ivParams.height = resHeight;
        }
        holder.itemView.setLayoutParams(ivParams);
        // No null check guards the banner view, so the layout is expected to contain it.
        viewObject.resourceBannerParams.bindBanner(activity,holder.mFigBannerResourceView,getLineEvent(),viewObject.extras,mComponentPosition);
    }

    @ComponentViewHolder
    public static class ViewHolder extends com.duowan.ark.ui.widget.ViewHolder {

        public FigResourceBannerView mFigBannerResourceView;

        public ViewHolder(View itemView) {
            super(itemView);
            findViewHolderInner(itemView);
        }

        public void findViewHolderInner(View itemView) {
            mFigBannerResourceView = itemView.findViewById(R.id.fig_banner_resource_view);

        }
    }

    public static class ViewObject extends BaseViewObject implements Parcelable {

        /**
         * Final and created by the field initializer on every construction path, so bind can use
         * it directly.
         */
        public final FigResourceBannerParams resourceBannerParams = new FigResourceBannerParams();

        public ViewObject() {
            resourceBannerParams.viewKey = "FigBannerResourceComponent-FIG_BANNER_RESOURCE_VIEW";
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Only the base state is parceled; the params themselves are not written.
            super.writeToParcel(dest, flags);
        }

        public ViewObject(Parcel in) {
            super(in);
            // The params here are fresh from the field initializer and the no-arg constructor does
            // not run, so the view key is assigned again to match it.
            resourceBannerParams.viewKey = "FigBannerResourceComponent-FIG_BANNER_RESOURCE_VIEW";
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<FigBannerResourceComponent.ViewObject> CREATOR = new Creator<FigBannerResourceComponent.ViewObject>() {
            @Override
            public FigBannerResourceComponent.ViewObject createFromParcel(Parcel source) {
                return new FigBannerResourceComponent.ViewObject(source);
            }

            @Override
            public FigBannerResourceComponent.ViewObject[] newArray(int size) {
                return new FigBannerResourceComponent.ViewObject[size];
            }
        };
    }

    public static class Event extends BaseLineEvent {
    }

    public static class ViewKey {
    }

}
