/*
 * Binds one game entry of the find-fresh list. bindViewHolderInner walks seven views in a fixed
 * order: display text, two images, circle point, two lines, then game name. It hands each view its
 * params object together with the line event, the extras and mComponentPosition. Image views go
 * through bindDraweeViewInner, while text and plain views go through bindViewInner. The ViewHolder
 * looks up all seven views at construction, and the ViewObject holds one final params object per
 * view, each keyed with a fixed string that both constructors must set alike.
 */
package com.torletra.cloudgame.home.component;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import com.torletra.cloudgame.home.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dornezo.kkk.listframe.component.BaseLineEvent;
import com.dornezo.kkk.listframe.component.BaseListLineComponent;
import com.dornezo.kkk.listframe.component.BaseViewObject;
import com.dornezo.kkk.listframe.component.LineItem;
import com.dornezo.kkk.listframe.component.ListLineCallback;
import com.dornezo.kkk.listline.params.SimpleDraweeViewParams;
import com.dornezo.kkk.listline.params.TextViewParams;
import com.dornezo.kkk.listline.params.ViewParams;
import com.dornezo.kkk.viewcomponentannotation.ComponentViewHolder;
import com.dornezo.kkk.viewcomponentannotation.ViewComponent;

@ViewComponent
public class FigFindFreshGameItemComponent extends
        BaseListLineComponent<FigFindFreshGameItemComponent.ViewHolder,
                FigFindFreshGameItemComponent.ViewObject, FigFindFreshGameItemComponent.Event> {

    public FigFindFreshGameItemComponent(LineItem<ViewObject, Event> object, int position) {
        super(object, position);
    }

    /**
     * Each of the seven calls gets the same line event, extras and mComponentPosition, so the
     * whole row binds against one row's data.
     */
    @Override
    public void bindViewHolderInner(Activity context, ViewHolder viewHolder, ViewObject object, ListLineCallback callback) {
        object.itemDisplayTextParams.bindViewInner(context, viewHolder.mFigFindFreshItemDisplay, getLineEvent(), object.extras, mComponentPosition);
        // The two SimpleDraweeView targets go through bindDraweeViewInner rather than
        // bindViewInner.
        object.pcWithGaussImageParams.bindDraweeViewInner(context, viewHolder.mFigFindFreshItemPcWithGauss, getLineEvent(), object.extras, mComponentPosition);
        object.mobileImageParams.bindDraweeViewInner(context, viewHolder.mFigFindFreshItemMobile, getLineEvent(), object.extras, mComponentPosition);
        // The circle point and both lines are plain Views bound through the base ViewParams type,
        // while the text views use TextViewParams.
        object.circlePointParams.bindViewInner(context, viewHolder.mFigFindFreshCirclePoint, getLineEvent(), object.extras, mComponentPosition);
        object.lineLeftParams.bindViewInner(context, viewHolder.mFigFindFreshLineLeft, getLineEvent(), object.extras, mComponentPosition);
        object.lineRightParams.bindViewInner(context, viewHolder.mFigFindFreshLineRight, getLineEvent(), object.extras, mComponentPosition);
        object.gameNameTextParams.bindViewInner(context, viewHolder.mFigFindFreshItemGameName, getLineEvent(), object.extras, mComponentPosition);
    }


    @ComponentViewHolder
    public static class ViewHolder extends com.duowan.ark.ui.widget.ViewHolder  {

        public TextView mFigFindFreshItemDisplay;

        public SimpleDraweeView mFigFindFreshItemPcWithGauss;

        public SimpleDraweeView mFigFindFreshItemMobile;

        /**
         * Declared as a plain View, so the lookup accepts any view class under
         * fig_find_fresh_circle_point.
         */
        public View mFigFindFreshCirclePoint;

        public View mFigFindFreshLineLeft;

        public View mFigFindFreshLineRight;

        public TextView mFigFindFreshItemGameName;

        public ViewHolder(View itemView) {
            super(itemView);
            findViewHolderInner(itemView);
        }

        /**
         * Each lookup returns null when its id is missing from itemView, and binding then passes
         * that null on; the other lookups still run.
         */
        public void findViewHolderInner(View itemView) {
            mFigFindFreshItemDisplay = itemView.findViewById(R.id.fig_find_fresh_item_display);
            // These two results are cast to SimpleDraweeView, so a different view class under
            // either id fails with ClassCastException.
            mFigFindFreshItemPcWithGauss = itemView.findViewById(R.id.fig_find_fresh_item_pc_with_gauss);
            mFigFindFreshItemMobile = itemView.findViewById(R.id.fig_find_fresh_item_mobile);
            mFigFindFreshCirclePoint = itemView.findViewById(R.id.fig_find_fresh_circle_point);

            mFigFindFreshLineLeft = itemView.findViewById(R.id.fig_find_fresh_line_left);
            mFigFindFreshLineRight = itemView.findViewById(R.id.fig_find_fresh_line_right);
            mFigFindFreshItemGameName = itemView.findViewById(R.id.fig_find_fresh_item_game_name);
        }
    }


    public static class ViewKey {
    }


    /**
     * Holds one final params object per ViewHolder view, so params and views pair one to one in
     * bindViewHolderInner. Each key joins the component name with the view's name.
     */
    public static class ViewObject extends BaseViewObject implements Parcelable {

        public final TextViewParams itemDisplayTextParams;

        public final SimpleDraweeViewParams pcWithGaussImageParams;

        public final SimpleDraweeViewParams mobileImageParams;

        public final ViewParams circlePointParams;

        public final ViewParams lineLeftParams;

        public final ViewParams lineRightParams;

        public final TextViewParams gameNameTextParams;


        /**
         * Every key assigned here is repeated in the Parcel constructor. Changing one without the
         * other gives a row different keys after a Parcel round trip.
         */
        public ViewObject() {
            itemDisplayTextParams = new TextViewParams();
            itemDisplayTextParams.viewKey = "FigFindFreshGameItemComponent-FIG_FIND_FRESH_ITEM_DISPLAY";
            pcWithGaussImageParams = new SimpleDraweeViewParams();
            pcWithGaussImageParams.viewKey = "FigFindFreshGameItemComponent-FIG_FIND_FRESH_ITEM_PC_WITH_GAUSS";
            mobileImageParams = new SimpleDraweeViewParams();
            mobileImageParams.viewKey = "FigFindFreshGameItemComponent-FIG_FIND_FRESH_ITEM_MOBILE";
            circlePointParams = new ViewParams();
            circlePointParams.viewKey = "FigFindFreshGameItemComponent-FIG_FIND_FRESH_CIRCLE_POINT";
            lineLeftParams = new ViewParams();
            lineLeftParams.viewKey = "FigFindFreshGameItemComponent-FIG_FIND_FRESH_LINE_LEFT";
            lineRightParams = new ViewParams();
            lineRightParams.viewKey = "FigFindFreshGameItemComponent-FIG_FIND_FRESH_LINE_RIGHT";
            gameNameTextParams = new TextViewParams();
            gameNameTextParams.viewKey = "FigFindFreshGameItemComponent-FIG_FIND_FRESH_ITEM_GAME_NAME";
        }

        @Override
        public int describeContents() {
            // Returning 0 declares no file descriptors in the parcelled data.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Only base class state is written; none of the seven params objects is parcelled.
            super.writeToParcel(dest, flags);
        }

        /**
         * Android looks up this field by the name CREATOR to rebuild a ViewObject. newArray
         * returns an array of nulls of the requested size.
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

        public ViewObject(Parcel in) {
            // super(in) reads back the base state. All seven params are then rebuilt with the same
            // keys as the no-argument constructor rather than read from the Parcel.
            super(in);
            itemDisplayTextParams = new TextViewParams();
            itemDisplayTextParams.viewKey = "FigFindFreshGameItemComponent-FIG_FIND_FRESH_ITEM_DISPLAY";
            pcWithGaussImageParams = new SimpleDraweeViewParams();
            pcWithGaussImageParams.viewKey = "FigFindFreshGameItemComponent-FIG_FIND_FRESH_ITEM_PC_WITH_GAUSS";
            mobileImageParams = new SimpleDraweeViewParams();
            mobileImageParams.viewKey = "FigFindFreshGameItemComponent-FIG_FIND_FRESH_ITEM_MOBILE";
            circlePointParams = new ViewParams();
            circlePointParams.viewKey = "FigFindFreshGameItemComponent-FIG_FIND_FRESH_CIRCLE_POINT";
            lineLeftParams = new ViewParams();
            lineLeftParams.viewKey = "FigFindFreshGameItemComponent-FIG_FIND_FRESH_LINE_LEFT";
            lineRightParams = new ViewParams();
            lineRightParams.viewKey = "FigFindFreshGameItemComponent-FIG_FIND_FRESH_LINE_RIGHT";
            gameNameTextParams = new TextViewParams();
            gameNameTextParams.viewKey = "FigFindFreshGameItemComponent-FIG_FIND_FRESH_ITEM_GAME_NAME";
        }
    }


    /**
     * Adds nothing to BaseLineEvent and only fills the component's third type argument.
     */
    public static class Event extends BaseLineEvent {

    }
}
