/*
 * Binds a line of two recommended search entries, each made of a container view, a rank text and a
 * display text. The six matching params in the view object are tagged with key strings held as
 * constants in ViewKey. The default constructor and the parcel constructor both apply these keys
 * through one helper, so a restored object carries the same keys as a new one. Binding passes the
 * same event, extras and position to all six params.
 */
package com.torletra.cloudgame.home.component;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torletra.cloudgame.home.R;
import com.dornezo.kkk.listframe.component.BaseLineEvent;
import com.dornezo.kkk.listframe.component.BaseListLineComponent;
import com.dornezo.kkk.listframe.component.BaseViewObject;
import com.dornezo.kkk.listframe.component.LineItem;
import com.dornezo.kkk.listframe.component.ListLineCallback;
import com.dornezo.kkk.listline.params.TextViewParams;
import com.dornezo.kkk.listline.params.ViewParams;
import com.dornezo.kkk.viewcomponentannotation.ComponentViewHolder;
import com.dornezo.kkk.viewcomponentannotation.ViewComponent;

@ViewComponent
public class FigSearchRecommendItemComponent
        extends BaseListLineComponent<FigSearchRecommendItemComponent.ViewHolder, FigSearchRecommendItemComponent.ViewObject, FigSearchRecommendItemComponent.Event> {

    public FigSearchRecommendItemComponent(LineItem<ViewObject, Event> lineData, int componentPosition) {
        super(lineData, componentPosition);
    }

    @Override
    public void bindViewHolderInner(Activity activity, ViewHolder viewHolder, ViewObject viewObject, ListLineCallback callback) {
        // Item 1's three params bind first, then item 2's, all with one shared event, extras and
        // component position.
        viewObject.childItem1.bindViewInner(activity, viewHolder.mFigSearchChildItem1, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.childItem1Rank.bindViewInner(activity, viewHolder.mFigSearchChildItem1Rank, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.childItem1Display.bindViewInner(activity, viewHolder.mFigSearchChildItem1Display, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.childItem2.bindViewInner(activity, viewHolder.mFigSearchChildItem2, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.childItem2Rank.bindViewInner(activity, viewHolder.mFigSearchChildItem2Rank, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.childItem2Display.bindViewInner(activity, viewHolder.mFigSearchChildItem2Display, getLineEvent(), viewObject.extras, mComponentPosition);
    }

    @ComponentViewHolder
    public static class ViewHolder extends com.duowan.ark.ui.widget.ViewHolder {
        /**
         * The containers are LinearLayouts paired with plain ViewParams, while the rank and
         * display views are TextViews paired with TextViewParams.
         */
        public LinearLayout mFigSearchChildItem1;
        public TextView mFigSearchChildItem1Rank;
        public TextView mFigSearchChildItem1Display;
        public LinearLayout mFigSearchChildItem2;
        public TextView mFigSearchChildItem2Rank;
        public TextView mFigSearchChildItem2Display;

        public ViewHolder(View view) {
            super(view);
            findViewHolderInner(view);
        }

        /**
         * Public, so a caller can run the lookups again against another view.
         */
        public void findViewHolderInner(View view) {
            mFigSearchChildItem1 = view.findViewById(R.id.fig_search_child_item1);
            mFigSearchChildItem1Rank = view.findViewById(R.id.fig_search_child_item1_rank);
            mFigSearchChildItem1Display = view.findViewById(R.id.fig_search_child_item1_display);
            mFigSearchChildItem2 = view.findViewById(R.id.fig_search_child_item2);
            mFigSearchChildItem2Rank = view.findViewById(R.id.fig_search_child_item2_rank);
            mFigSearchChildItem2Display = view.findViewById(R.id.fig_search_child_item2_display);
        }
    }

    public static class ViewKey {
        /**
         * Public constants, so code outside this class can refer to a specific child view by the
         * same key the params carry.
         */
        public static final String FIG_SEARCH_CHILD_ITEM1 = "FigSearchRecommendItemComponent-FIG_SEARCH_CHILD_ITEM1";
        public static final String FIG_SEARCH_CHILD_ITEM1_RANK = "FigSearchRecommendItemComponent-FIG_SEARCH_CHILD_ITEM1_RANK";
        public static final String FIG_SEARCH_CHILD_ITEM1_DISPLAY = "FigSearchRecommendItemComponent-FIG_SEARCH_CHILD_ITEM1_DISPLAY";
        public static final String FIG_SEARCH_CHILD_ITEM2 = "FigSearchRecommendItemComponent-FIG_SEARCH_CHILD_ITEM2";
        public static final String FIG_SEARCH_CHILD_ITEM2_RANK = "FigSearchRecommendItemComponent-FIG_SEARCH_CHILD_ITEM2_RANK";
        public static final String FIG_SEARCH_CHILD_ITEM2_DISPLAY = "FigSearchRecommendItemComponent-FIG_SEARCH_CHILD_ITEM2_DISPLAY";
    }

    public static class Event extends BaseLineEvent {

    }

    public static class ViewObject extends BaseViewObject implements Parcelable {

        /**
         * A general ViewParams, since the container needs only view-level settings and no text.
         */
        public final ViewParams childItem1 = new ViewParams();
        public final TextViewParams childItem1Rank = new TextViewParams();
        public final TextViewParams childItem1Display = new TextViewParams();
        public final ViewParams childItem2 = new ViewParams();
        public final TextViewParams childItem2Rank = new TextViewParams();
        public final TextViewParams childItem2Display = new TextViewParams();

        public ViewObject() {
            setViewKeys();
        }

        /** Both constructors tag the six params with their view keys. */
        private void setViewKeys() {
            childItem1.viewKey = ViewKey.FIG_SEARCH_CHILD_ITEM1;
            childItem1Rank.viewKey = ViewKey.FIG_SEARCH_CHILD_ITEM1_RANK;
            childItem1Display.viewKey = ViewKey.FIG_SEARCH_CHILD_ITEM1_DISPLAY;
            childItem2.viewKey = ViewKey.FIG_SEARCH_CHILD_ITEM2;
            childItem2Rank.viewKey = ViewKey.FIG_SEARCH_CHILD_ITEM2_RANK;
            childItem2Display.viewKey = ViewKey.FIG_SEARCH_CHILD_ITEM2_DISPLAY;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes only the base state; the six params cross no parcel and are rebuilt by the
            // constructor.
            super.writeToParcel(dest, flags);
        }

        public ViewObject(Parcel in) {
            super(in);
            // Field initializers run after super(in) returns, so by this point the params are
            // fresh instances and the keys land on them.
            setViewKeys();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android uses this field to rebuild instances; createFromParcel goes through the
         * constructor that reapplies the keys.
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

}
