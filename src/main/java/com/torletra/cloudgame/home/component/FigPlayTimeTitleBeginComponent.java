/*
 * Binds a single title text view in a list row. The ViewHolder finds the view with id
 * fig_detail_item_title once at construction. The ViewObject holds one TextViewParams keyed for
 * this component. bindViewHolderInner passes that view, the line event, extras and component
 * position to the params.
 */
package com.torletra.cloudgame.home.component;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import com.torletra.cloudgame.home.R;
import com.dornezo.kkk.listframe.component.BaseLineEvent;
import com.dornezo.kkk.listframe.component.BaseListLineComponent;
import com.dornezo.kkk.listframe.component.BaseViewObject;
import com.dornezo.kkk.listframe.component.LineItem;
import com.dornezo.kkk.listframe.component.ListLineCallback;
import com.dornezo.kkk.listline.params.TextViewParams;
import com.dornezo.kkk.viewcomponentannotation.ComponentViewHolder;
import com.dornezo.kkk.viewcomponentannotation.ViewComponent;

/**
 * The type arguments bind the base class to this file's nested ViewHolder, ViewObject and Event.
 */
@ViewComponent
public class FigPlayTimeTitleBeginComponent extends BaseListLineComponent<FigPlayTimeTitleBeginComponent.ViewHolder, FigPlayTimeTitleBeginComponent.ViewObject, FigPlayTimeTitleBeginComponent.Event> {

    public FigPlayTimeTitleBeginComponent(LineItem<ViewObject, Event> lineItem, int componentPosition) {
        super(lineItem, componentPosition);
    }

    @Override
    public void bindViewHolderInner(Activity activity, ViewHolder viewHolder, ViewObject viewObject, ListLineCallback listLineCallback) {
        // The params object applies its own settings to the title view; this row's event, extras
        // and mComponentPosition travel with the call.
        viewObject.titleTextParams.bindViewInner(activity, viewHolder.mFigDetailItemTitle, getLineEvent(), viewObject.extras, mComponentPosition);
    }

    public static class ViewObject extends BaseViewObject implements Parcelable {
        /**
         * Final, so this params instance stays the same for the ViewObject's lifetime and is
         * filled in place.
         */
        public final TextViewParams titleTextParams = new TextViewParams();

        public ViewObject() {
            // The view id is shared with FigPlayTimeTitleCenterComponent; the class-name prefix
            // keeps the two keys distinct.
            titleTextParams.viewKey = "FigPlayTimeTitleBeginComponent-FIG_DETAIL_ITEM_TITLE";
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Only base-class state is written; super(in) in the Parcel constructor reads the same
            // data back, so they must stay in step.
            super.writeToParcel(dest, flags);
        }

        public ViewObject(Parcel in) {
            super(in);
        }

        /**
         * Required by Android's Parcelable contract under exactly this name.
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

        @Override
        public int describeContents() {
            // Zero: the parcel carries no file descriptors.
            return 0;
        }
    }

    public static class ViewKey {
    }

    @ComponentViewHolder
    public static class ViewHolder extends com.duowan.ark.ui.widget.ViewHolder {
        public TextView mFigDetailItemTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            // Runs after super so the title field is set before binding; a missing id leaves it
            // null.
            findViewHolderInner(itemView);
        }

        public void findViewHolderInner(View itemView) {
            mFigDetailItemTitle = itemView.findViewById(R.id.fig_detail_item_title);
        }
    }

    /**
     * Carries nothing beyond BaseLineEvent; it only fills the event type argument.
     */
    public static class Event extends BaseLineEvent {
    }
}
