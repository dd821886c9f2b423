/*
 * Describes a one-view ranking row holding a single SimpleDraweeView action image. The ViewHolder
 * finds that view by id at construction, and the ViewObject's only params object carries its view
 * key. bindViewHolderInner hands the view, the line event, the extras and the position to
 * bindDraweeViewInner.
 */
package com.torletra.cloudgame.home.component;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.torletra.cloudgame.home.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dornezo.kkk.listframe.component.BaseLineEvent;
import com.dornezo.kkk.listframe.component.BaseListLineComponent;
import com.dornezo.kkk.listframe.component.BaseViewObject;
import com.dornezo.kkk.listframe.component.LineItem;
import com.dornezo.kkk.listframe.component.ListLineCallback;
import com.dornezo.kkk.listline.params.SimpleDraweeViewParams;
import com.dornezo.kkk.viewcomponentannotation.ComponentViewHolder;
import com.dornezo.kkk.viewcomponentannotation.ViewComponent;

@ViewComponent
public class FigScoreGameEpxMoreComponent
        extends BaseListLineComponent<FigScoreGameEpxMoreComponent.ViewHolder, FigScoreGameEpxMoreComponent.ViewObject, FigScoreGameEpxMoreComponent.Event> {

    public FigScoreGameEpxMoreComponent(LineItem<ViewObject, Event> lineItem, int componentPosition) {
        super(lineItem, componentPosition);
    }

    /**
     * There is one view, so there is a single call. It uses the drawee path because
     * moreItemActionParams is a SimpleDraweeViewParams.
     */
    @Override
    public void bindViewHolderInner(Activity context, ViewHolder holder, ViewObject viewObject, ListLineCallback callback) {
        viewObject.moreItemActionParams.bindDraweeViewInner(context, holder.mFigRankMoreItemAction, getLineEvent(), viewObject.extras, mComponentPosition);
    }

    public static class ViewKey {}

    /**
     * Adds nothing to BaseLineEvent. It only fills in the event type parameter of this component
     * and of its LineItem.
     */
    public static class Event extends BaseLineEvent {}

        public static class ViewObject extends BaseViewObject implements Parcelable {
    
            /**
             * The key is the class name, a hyphen and the constant's name, which keeps it distinct
             * from keys in other components.
             */
            static final String FIG_RANK_MORE_ITEM_ACTION = "FigScoreGameEpxMoreComponent-FIG_RANK_MORE_ITEM_ACTION";
    
            public final SimpleDraweeViewParams moreItemActionParams = new SimpleDraweeViewParams();
    
            /**
             * The field initializer has already created moreItemActionParams by the time this
             * assigns its key.
             */
            public ViewObject() {
                moreItemActionParams.viewKey = FIG_RANK_MORE_ITEM_ACTION;
            }

        /**
         * Restores base-class state only; moreItemActionParams is a new instance from its
         * initializer.
         */
        public ViewObject(Parcel source) {
            super(source);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
        }

        @Override
        public int describeContents() {
            // Returning zero means the parcel holds no file descriptors.
            return 0;
        }

        /**
         * Android's Parcelable contract requires this creator. newArray returns an array filled
         * with nulls.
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

    @ComponentViewHolder
    public static class ViewHolder extends com.duowan.ark.ui.widget.ViewHolder {
        public SimpleDraweeView mFigRankMoreItemAction;

        public ViewHolder(View itemView) {
            super(itemView);
            findViewHolderInner(itemView);
        }

        /**
         * The field is null if the inflated layout has no view with this id.
         */
        public void findViewHolderInner(View itemView) {
            mFigRankMoreItemAction = itemView.findViewById(R.id.fig_rank_more_item_action);
        }
    }
}
