/*
 * Binds one TextView as a list line: the ViewHolder caches the view when it is created, the
 * ViewObject holds one TextViewParams, and the bind gives that params object the view along with
 * the line event, the extras and the component position. Only the four-argument bind is overridden
 * here.
 */
package com.torletra.cloudgame.userinfo.component;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.welvolia.userinfo.impl.R;
import com.dornezo.kkk.listframe.component.BaseLineEvent;
import com.dornezo.kkk.listframe.component.BaseListLineComponent;
import com.dornezo.kkk.listframe.component.BaseViewObject;
import com.dornezo.kkk.listframe.component.LineItem;
import com.dornezo.kkk.listframe.component.ListLineCallback;
import com.dornezo.kkk.listline.params.TextViewParams;
import com.dornezo.kkk.viewcomponentannotation.ComponentViewHolder;
import com.dornezo.kkk.viewcomponentannotation.ViewComponent;

@ViewComponent
public class FigNoMoreUserMomentComponent extends BaseListLineComponent<FigNoMoreUserMomentComponent.ViewHolder, FigNoMoreUserMomentComponent.ViewObject, FigNoMoreUserMomentComponent.Event> {

    public FigNoMoreUserMomentComponent(@NonNull LineItem<FigNoMoreUserMomentComponent.ViewObject, FigNoMoreUserMomentComponent.Event> lineItem, int componentPosition) {
        // Hands the line item and position to the base class, which supplies the
        // mComponentPosition used in binding.
        super(lineItem, componentPosition);
    }

    @Override
    public void bindViewHolderInner(@NonNull Activity activity, @NonNull FigNoMoreUserMomentComponent.ViewHolder viewHolder, @NonNull ViewObject viewObject, @NonNull ListLineCallback listLineCallback) {
        // The params object decides what the view shows; this call only pairs it with the cached
        // view and the shared context values.
        viewObject.noMoreViewParams.bindViewInner(activity, viewHolder.mNoMoreView, getLineEvent(), viewObject.extras, mComponentPosition);
    }

    public static class ViewKey {
    }

    public static class Event extends BaseLineEvent {

        public Event() {
            super();
        }
    }

    @ComponentViewHolder
    public static class ViewHolder extends com.duowan.ark.ui.widget.ViewHolder {

        public TextView mNoMoreView;

        public ViewHolder(View view) {
            super(view);
            // Resolves the view once at construction so binds don't repeat the lookup.
            this.findViewHolderInner(view);
        }

        public void findViewHolderInner(@NonNull View view) {
            // Null if the inflated layout lacks this id; the bind would then hand null to the
            // params.
            mNoMoreView = view.findViewById(R.id.tv_no_more_moment_view);
        }

    }

    public static class ViewObject extends BaseViewObject implements Parcelable {
        /**
         * Final, so each bind of this view object uses the same params instance.
         */
        public final TextViewParams noMoreViewParams = new TextViewParams();

        public ViewObject() {
            // A fixed key string identifies the view for the params; it is set only in this
            // constructor.
            this.noMoreViewParams.viewKey = "FigNoMoreGameComponent-NO_MORE_VIEW";
        }

        public ViewObject(Parcel in) {
            // Restores base-class state only; noMoreViewParams keeps a fresh instance and its
            // viewKey stays unset on this path.
            super(in);
        }

        @Override
        public int describeContents() {
            // No file descriptors are among the contents.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes only what the base class writes; noMoreViewParams is not parceled here.
            super.writeToParcel(dest, flags);
        }

        /**
         * Android reads this static CREATOR to rebuild instances from a Parcel; newArray returns
         * an array of the given size filled with nulls.
         */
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
}
