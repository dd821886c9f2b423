/*
 * Binds a two-view list row, a container layout and a drawee image, from its ViewObject. The
 * ViewHolder finds both views by id when it is built. bindViewHolderInner then passes each view to
 * its params field with the line event, extras and position. Here the ViewObject is only ever
 * built from a parcel and assigns no viewKey, and ViewKey declares no constants.
 */
package com.torletra.cloudgame.home.component;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.torletra.cloudgame.home.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dornezo.kkk.listframe.component.BaseLineEvent;
import com.dornezo.kkk.listframe.component.BaseListLineComponent;
import com.dornezo.kkk.listframe.component.BaseViewObject;
import com.dornezo.kkk.listframe.component.LineItem;
import com.dornezo.kkk.listframe.component.ListLineCallback;
import com.dornezo.kkk.listline.params.ConstraintLayoutParams;
import com.dornezo.kkk.listline.params.SimpleDraweeViewParams;
import com.dornezo.kkk.viewcomponentannotation.ComponentViewHolder;
import com.dornezo.kkk.viewcomponentannotation.ViewComponent;

@ViewComponent
public class FigGameRankMobilePCMoreComponent extends BaseListLineComponent<FigGameRankMobilePCMoreComponent.ViewHolder, FigGameRankMobilePCMoreComponent.ViewObject, FigGameRankMobilePCMoreComponent.Event> {

    public FigGameRankMobilePCMoreComponent(@NonNull LineItem<ViewObject, FigGameRankMobilePCMoreComponent.Event> lineItem,  int componentPosition) {
        super(lineItem, componentPosition);
    }

    /**
     * The container binds through bindViewInner and the SimpleDraweeView through
     * bindDraweeViewInner, which pairs with the drawee params type. Both calls share the same
     * event, extras and position.
     */
    @Override
    public void bindViewHolderInner(@NonNull Activity activity, @NonNull ViewHolder viewHolder, @NonNull ViewObject viewObject, @NonNull ListLineCallback clickCallback){
        viewObject.figRankItemGroup.bindViewInner(activity, viewHolder.mFigRankItemGroup, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.figRankMoreItemAction.bindDraweeViewInner(activity, viewHolder.mFigRankMoreItemAction, getLineEvent(), viewObject.extras, mComponentPosition);
    }

    public static class ViewKey {
    }

    public static class Event extends BaseLineEvent {
    }

    /**
     * Has only a Parcel constructor, so in this class instances come from CREATOR or a direct
     * Parcel call. Both params fields start as fresh instances with no viewKey set here.
     */
    public static class ViewObject extends BaseViewObject implements Parcelable {

        public final ConstraintLayoutParams figRankItemGroup = new ConstraintLayoutParams();
        public final SimpleDraweeViewParams figRankMoreItemAction = new SimpleDraweeViewParams();

        public ViewObject(Parcel in) {
            super(in);
        }

        /**
         * Only base class state is written; the two params fields are not serialized here.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android's unmarshalling entry point, paired with the Parcel constructor, and it
         * allocates typed arrays in newArray.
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
        public ConstraintLayout mFigRankItemGroup;
        public SimpleDraweeView mFigRankMoreItemAction;

        public ViewHolder(View view) {
            super(view);
            findViewHolderInner(view);
        }

        /**
         * Both casts must match the widget types the layout gives these ids; a missing id leaves
         * the field null, and the bind call then receives that null view.
         */
        public void findViewHolderInner(View itemView) {
            mFigRankItemGroup = (ConstraintLayout)itemView.findViewById(R.id.fig_rank_item_group);
            mFigRankMoreItemAction = (SimpleDraweeView)itemView.findViewById(R.id.fig_rank_more_item_action);
        }
    }
}
