/*
 * Defines a list-line component for a trial game info area with a tips icon, a title and a
 * remaining-times text, each driven by a params object in the view object. The view object is
 * built from a parcel. The view holder looks up the three views once when it is created.
 * bindViewHolderInner applies each params object to its view, passing the line event, the row
 * extras and the component position.
 */
package com.torletra.cloudgame.gamedetail.component;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.torletra.cloudgame.gamedetail.impl.R;
import com.dornezo.kkk.listframe.component.BaseLineEvent;
import com.dornezo.kkk.listframe.component.BaseListLineComponent;
import com.dornezo.kkk.listframe.component.BaseViewObject;
import com.dornezo.kkk.listframe.component.LineItem;
import com.dornezo.kkk.listframe.component.ListLineCallback;
import com.dornezo.kkk.listline.params.ImageViewParams;
import com.dornezo.kkk.listline.params.TextViewParams;
import com.dornezo.kkk.viewcomponentannotation.ComponentViewHolder;
import com.dornezo.kkk.viewcomponentannotation.ViewComponent;

/**
 * 体验游戏信息区域
 */
@ViewComponent
public class FigTrialGameInfoComponent
        extends BaseListLineComponent<FigTrialGameInfoComponent.ViewHolder, FigTrialGameInfoComponent.ViewObject, FigTrialGameInfoComponent.Event> {
    public static class ViewKey {
    }

    /**
     * Row data for the trial info area: a tips icon, a title and a remaining-times text. There is
     * no no-argument constructor, so the params and their view keys come only from a parcel.
     */
    public static class ViewObject extends BaseViewObject implements Parcelable {
        /**
         * Field order is the same here, in the Parcel constructor and in writeToParcel: icon, then
         * title, then remaining times.
         */
        public final ImageViewParams tipsIconParams;
        public final TextViewParams trialTitleParams;
        public final TextViewParams tipsRemainTimesParams;

        /**
         * Reads the base state, then the three params in the order writeToParcel writes them.
         */
        public ViewObject(Parcel in) {
            super(in);
            // Each read uses the class loader of its params type, and a null written by
            // writeToParcel reads back as null.
            tipsIconParams = in.readParcelable(ImageViewParams.class.getClassLoader());
            trialTitleParams = in.readParcelable(TextViewParams.class.getClassLoader());
            tipsRemainTimesParams = in.readParcelable(TextViewParams.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            // If the order or count of these writes changes, the Parcel constructor needs the same
            // change, or later fields read the wrong data.
            dest.writeParcelable(this.tipsIconParams, flags);
            dest.writeParcelable(this.trialTitleParams, flags);
            dest.writeParcelable(this.tipsRemainTimesParams, flags);
        }

        @Override
        public int describeContents() {
            // Returns 0 because no file descriptors are flagged in the parcel content.
            return 0;
        }

        /**
         * Parcel uses this to rebuild ViewObject instances and typed arrays of them.
         */
        public static final Creator<ViewObject> CREATOR = new Creator<ViewObject>() {
            @Override
            public ViewObject createFromParcel(Parcel in) {
                return new ViewObject(in);
            }

            @Override
            public ViewObject[] newArray(int size) {
                return new ViewObject[size];
            }
        };
    }

    @ComponentViewHolder
    public static class ViewHolder extends com.duowan.ark.ui.widget.ViewHolder {
        public ImageView mFigDetailTrialTipsIcon;

        public TextView mFigDetailTrialTitle;

        public TextView mFigDetailTrialTipsRemainTimes;

        public ViewHolder(View itemView) {
            super(itemView);
            // Lookups run once in the constructor, so all three fields are set before any bind.
            findViewHolderInner(itemView);
        }

        public void findViewHolderInner(View view) {
            // If an id is missing from the inflated layout, its field stays null for the bind
            // calls.
            mFigDetailTrialTipsIcon = view.findViewById(R.id.fig_detail_trial_tips_icon);
            mFigDetailTrialTitle = view.findViewById(R.id.fig_detail_trial_title);
            mFigDetailTrialTipsRemainTimes = view.findViewById(R.id.fig_detail_trial_tips_remain_times);
        }
    }

    public static class Event extends BaseLineEvent {
    }

    public FigTrialGameInfoComponent(@NonNull LineItem<ViewObject, Event> lineItem, int componentPosition) {
        // The line item and component position are kept by the base class, which supplies
        // getLineEvent() and mComponentPosition to the bind.
        super(lineItem, componentPosition);
    }

    @Override
    public void bindViewHolderInner(@NonNull Activity activity, @NonNull ViewHolder holder, @NonNull ViewObject viewObject, @NonNull ListLineCallback callback) {
        // Each params object applies itself to its view. The three calls share the same line
        // event, row extras and mComponentPosition.
        viewObject.tipsIconParams.bindViewInner(activity, holder.mFigDetailTrialTipsIcon, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.trialTitleParams.bindViewInner(activity, holder.mFigDetailTrialTitle, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.tipsRemainTimesParams.bindViewInner(activity, holder.mFigDetailTrialTipsRemainTimes, getLineEvent(), viewObject.extras, mComponentPosition);
    }
}
