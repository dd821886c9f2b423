/*
 * Binds a header line with two TextViews, a title and a count. Each is driven by its own
 * TextViewParams in the view object, using the line event, the extras and this component's
 * position. Only the base class state crosses a parcel, and the view-key and event types add no
 * members.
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

@ViewComponent
public class FigSearchResultCountComponent
        extends BaseListLineComponent<FigSearchResultCountComponent.ViewHolder, FigSearchResultCountComponent.ViewObject, FigSearchResultCountComponent.Event> {

    public FigSearchResultCountComponent(LineItem<ViewObject, Event> lineData, int componentPosition) {
        super(lineData, componentPosition);
    }

    @Override
    public void bindViewHolderInner(Activity activity, ViewHolder viewHolder, ViewObject viewObject, ListLineCallback callback) {
        // Title binds before count; each params object gets the same event, extras and position.
        viewObject.title.bindViewInner(activity, viewHolder.mTitle, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.count.bindViewInner(activity, viewHolder.mCount, getLineEvent(), viewObject.extras, mComponentPosition);
    }

    @ComponentViewHolder
    public static class ViewHolder extends com.duowan.ark.ui.widget.ViewHolder {
        public TextView mTitle;
        public TextView mCount;

        public ViewHolder(View view) {
            super(view);
            // Both lookups run once per holder, so rebinding a recycled holder costs no further
            // searches.
            mTitle = view.findViewById(R.id.fig_search_result_title);
            mCount = view.findViewById(R.id.fig_search_result_count);
        }
    }

    public static class ViewKey {
    }

    public static class ViewObject extends BaseViewObject implements Parcelable {

        public final TextViewParams title = new TextViewParams();
        public final TextViewParams count = new TextViewParams();

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
        }

        public ViewObject() {
            // Keys use the simple class name as prefix, with each view's role after the dash.
            title.viewKey = "FigSearchResultCountComponent-TITLE";
            count.viewKey = "FigSearchResultCountComponent-COUNT";
        }

        public ViewObject(Parcel in) {
            // Restores only the base state; title and count are fresh params from the field
            // initializers, and this constructor sets no keys on them.
            super(in);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Parcelable requires this field to recreate ViewObject instances and arrays from a
         * parcel.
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

    public static class Event extends BaseLineEvent {
    }

}
