/*
 * Binds a list row holding one FigBaseNestedGameItemView. bindViewHolderInner passes that view,
 * the line event, the extras and mComponentPosition to the ViewObject's
 * FigBaseNestedGameItemParams. The ViewHolder finds the view once at construction. The ViewObject
 * creates the params with a fixed view key in both constructors, so the key is the same after a
 * Parcel round trip.
 */
package com.torletra.cloudgame.home.component;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.torletra.cloudgame.home.R;
import com.torletra.cloudgame.home.item.FigBaseNestedGameItemView;
import com.torletra.cloudgame.home.params.FigBaseNestedGameItemParams;
import com.dornezo.kkk.listframe.component.BaseLineEvent;
import com.dornezo.kkk.listframe.component.BaseListLineComponent;
import com.dornezo.kkk.listframe.component.BaseViewObject;
import com.dornezo.kkk.listframe.component.LineItem;
import com.dornezo.kkk.listframe.component.ListLineCallback;
import com.dornezo.kkk.viewcomponentannotation.ComponentViewHolder;
import com.dornezo.kkk.viewcomponentannotation.ViewComponent;

@ViewComponent
public class FigFindFreshComponent extends
        BaseListLineComponent<FigFindFreshComponent.ViewHolder,
                FigFindFreshComponent.ViewObject, FigFindFreshComponent.Event> {

    public FigFindFreshComponent(LineItem<ViewObject, Event> object, int position) {
        super(object, position);
    }


    @Override
    public void bindViewHolderInner(Activity context, ViewHolder viewHolder, ViewObject object, ListLineCallback callback) {
        // If the layout has no find_fresh_recycler_view, findViewById left the view null, and that
        // null is what gets bound here.
        object.findFreshParams.bindViewInner(context, viewHolder.mFindFreshRecyclerView, getLineEvent(), object.extras, mComponentPosition);
    }


    @ComponentViewHolder
    public static class ViewHolder extends com.duowan.ark.ui.widget.ViewHolder  {

        /**
         * The view found under find_fresh_recycler_view must be a FigBaseNestedGameItemView, or
         * the cast in findViewHolderInner fails with ClassCastException.
         */
        public FigBaseNestedGameItemView mFindFreshRecyclerView;

        public ViewHolder(View itemView) {
            super(itemView);
            findViewHolderInner(itemView);
        }

        public void findViewHolderInner(View itemView) {
            mFindFreshRecyclerView = itemView.findViewById(R.id.find_fresh_recycler_view);
        }
    }


    public static class ViewKey {
    }


    public static class ViewObject extends BaseViewObject implements Parcelable {

        public final FigBaseNestedGameItemParams findFreshParams;

        public ViewObject() {
            findFreshParams = new FigBaseNestedGameItemParams();
            findFreshParams.viewKey = "FigFindFreshComponent-FIND_FRESH_RECYCLER_VIEW";
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Only base class state is written; findFreshParams does not travel through the
            // Parcel.
            super.writeToParcel(dest, flags);
        }

        /**
         * Android locates this field by the name CREATOR when unparcelling a ViewObject.
         */
        public static final Creator<ViewObject> CREATOR = new Creator<ViewObject>() {
            @Override
            public ViewObject createFromParcel(Parcel source) {
                return new ViewObject(source);
            }

            @Override
            public ViewObject[] newArray(int size) {
                return new ViewObject[size];
            }
        };

        /**
         * The params are rebuilt with the no-argument constructor's key rather than read, matching
         * writeToParcel.
         */
        public ViewObject(Parcel in) {
            super(in);
            findFreshParams = new FigBaseNestedGameItemParams();
            findFreshParams.viewKey = "FigFindFreshComponent-FIND_FRESH_RECYCLER_VIEW";
        }
    }


    /**
     * Adds nothing to BaseLineEvent; it fills the component's third type argument.
     */
    public static class Event extends BaseLineEvent {

    }
}
