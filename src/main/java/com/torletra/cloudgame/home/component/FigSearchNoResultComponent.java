/*
 * Binds a single feedback TextView for one list line. The holder finds the view once. Each bind
 * hands that view to the view object's feedback params, together with the line event, the view
 * object's extras and this component's position. The view object sends nothing through a parcel
 * beyond the base class state, and the event and view-key types add no members.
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
public class FigSearchNoResultComponent
        extends BaseListLineComponent<FigSearchNoResultComponent.ViewHolder, FigSearchNoResultComponent.ViewObject, FigSearchNoResultComponent.Event> {

    public FigSearchNoResultComponent(LineItem<ViewObject, Event> lineData, int componentPosition) {
        super(lineData, componentPosition);
    }

    @Override
    public void bindViewHolderInner(
            Activity activity,
            ViewHolder viewHolder,
            ViewObject viewObject,
            ListLineCallback callback) {
        // The feedback params do the binding from this call's arguments; the component itself sets
        // no text or listener.
        viewObject.feedback.bindViewInner(activity, viewHolder.mFeedback, getLineEvent(), viewObject.extras, mComponentPosition);
    }

    @ComponentViewHolder
    public static class ViewHolder extends com.duowan.ark.ui.widget.ViewHolder {
        public TextView mFeedback;

        public ViewHolder(View view) {
            super(view);
            mFeedback = view.findViewById(R.id.fig_search_no_result_feedback);
        }
    }

    public static class ViewKey {
    }

    public static class ViewObject extends BaseViewObject implements Parcelable {

        /**
         * Final, so the instance created here stays paired with mFeedback for the object's whole
         * life.
         */
        public final TextViewParams feedback = new TextViewParams();

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Only the base state is written, so the parcel constructor must read nothing more
            // than the base class does, or the two would fall out of step.
            super.writeToParcel(dest, flags);
        }

        public ViewObject() {
            feedback.viewKey = "FigSearchNoResultComponent-FEEDBACK";
        }

        public ViewObject(Parcel in) {
            // Restores just the base state; feedback is the fresh instance from the field
            // initializer, and this constructor does not assign its viewKey.
            super(in);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android's Parcelable machinery looks up this static field to rebuild ViewObject
         * instances and arrays from a parcel.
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
