/*
 * Binds ten discovery text slots of one search list row. A ViewObject holds ten TextViewParams, a
 * ViewHolder holds the ten TextViews found in the inflated row, and bindViewHolderInner pairs them
 * by number. Slot n's params go to the view looked up by R.id.fig_search_discoveryn, and every
 * call receives the same line event, the view object's extras and this component's position. The
 * no-arg ViewObject constructor tags each params object with its own view key, while the Parcel
 * path handles only base-class state.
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
public class FigSearchDiscoveryComponent extends BaseListLineComponent<FigSearchDiscoveryComponent.ViewHolder, FigSearchDiscoveryComponent.ViewObject, FigSearchDiscoveryComponent.Event> {
    /**
     * Passes the line item and position straight to the base component. This class declares no
     * fields of its own, so all binding data comes from the ViewObject handed to
     * bindViewHolderInner.
     */
    public FigSearchDiscoveryComponent(LineItem<ViewObject, Event> lineItem, int pos) {
        super(lineItem, pos);
    }

    /**
     * Makes ten independent calls, one per slot, each giving a params object the activity, its
     * matching TextView, the line event, the extras and mComponentPosition; for example, slot 3
     * binds discovery3Params to mFigSearchDiscovery3. No call reads another's result, so their
     * order carries no meaning. A slot added to ViewObject and ViewHolder stays unbound until a
     * matching call is added here. The callback argument is not used.
     */
    @Override
    public void bindViewHolderInner(Activity activity, ViewHolder viewHolder, ViewObject viewObject, ListLineCallback callback) {
        viewObject.discovery1Params.bindViewInner(activity, viewHolder.mFigSearchDiscovery1, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.discovery2Params.bindViewInner(activity, viewHolder.mFigSearchDiscovery2, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.discovery3Params.bindViewInner(activity, viewHolder.mFigSearchDiscovery3, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.discovery4Params.bindViewInner(activity, viewHolder.mFigSearchDiscovery4, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.discovery5Params.bindViewInner(activity, viewHolder.mFigSearchDiscovery5, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.discovery6Params.bindViewInner(activity, viewHolder.mFigSearchDiscovery6, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.discovery7Params.bindViewInner(activity, viewHolder.mFigSearchDiscovery7, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.discovery8Params.bindViewInner(activity, viewHolder.mFigSearchDiscovery8, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.discovery9Params.bindViewInner(activity, viewHolder.mFigSearchDiscovery9, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.discovery10Params.bindViewInner(activity, viewHolder.mFigSearchDiscovery10, getLineEvent(), viewObject.extras, mComponentPosition);
    }

    /**
     * Declares no members of its own and only fills the event type argument of the base component;
     * getLineEvent() supplies the event passed to all ten bind calls.
     */
    public static class Event extends BaseLineEvent {
    }

    /**
     * Holds the display data for one row. The params fields are final, so each ViewObject keeps
     * the same ten params objects for its whole life, and callers change their contents rather
     * than replace them.
     */
    public static class ViewObject extends BaseViewObject implements Parcelable {
        public final TextViewParams discovery1Params = new TextViewParams();
        public final TextViewParams discovery2Params = new TextViewParams();
        public final TextViewParams discovery3Params = new TextViewParams();
        public final TextViewParams discovery4Params = new TextViewParams();
        public final TextViewParams discovery5Params = new TextViewParams();
        public final TextViewParams discovery6Params = new TextViewParams();
        public final TextViewParams discovery7Params = new TextViewParams();
        public final TextViewParams discovery8Params = new TextViewParams();
        public final TextViewParams discovery9Params = new TextViewParams();
        public final TextViewParams discovery10Params = new TextViewParams();

        /**
         * Gives each slot a distinct key built from the component name and the slot number; for
         * example, slot 10 gets the key ending in DISCOVERY10. The Parcel constructor below does
         * not set these keys.
         */
        public ViewObject() {
            discovery1Params.viewKey = "FigSearchDiscoveryComponent-DISCOVERY1";
            discovery2Params.viewKey = "FigSearchDiscoveryComponent-DISCOVERY2";
            discovery3Params.viewKey = "FigSearchDiscoveryComponent-DISCOVERY3";
            discovery4Params.viewKey = "FigSearchDiscoveryComponent-DISCOVERY4";
            discovery5Params.viewKey = "FigSearchDiscoveryComponent-DISCOVERY5";
            discovery6Params.viewKey = "FigSearchDiscoveryComponent-DISCOVERY6";
            discovery7Params.viewKey = "FigSearchDiscoveryComponent-DISCOVERY7";
            discovery8Params.viewKey = "FigSearchDiscoveryComponent-DISCOVERY8";
            discovery9Params.viewKey = "FigSearchDiscoveryComponent-DISCOVERY9";
            discovery10Params.viewKey = "FigSearchDiscoveryComponent-DISCOVERY10";
        }

        /**
         * Writes only what the base class writes; none of the ten params objects is written by
         * this override.
         */
        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            super.writeToParcel(parcel, flags);
        }

        /**
         * Reads base-class state only. The params fields are newly created by their initializers,
         * and no view key is assigned to them, because the no-arg constructor does not run on this
         * path.
         */
        public ViewObject(Parcel in) {
            super(in);
        }

        /**
         * Zero declares that the flattened form holds no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android reads this static CREATOR field to rebuild ViewObjects from a Parcel; single
         * objects go through the Parcel constructor and arrays are plain allocations.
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

    /**
     * Caches the ten slot TextViews once per inflated row, so binding reads fields instead of
     * searching the view tree each time.
     */
    @ComponentViewHolder
    public static class ViewHolder extends com.duowan.ark.ui.widget.ViewHolder {
        public TextView mFigSearchDiscovery1;
        public TextView mFigSearchDiscovery2;
        public TextView mFigSearchDiscovery3;
        public TextView mFigSearchDiscovery4;
        public TextView mFigSearchDiscovery5;
        public TextView mFigSearchDiscovery6;
        public TextView mFigSearchDiscovery7;
        public TextView mFigSearchDiscovery8;
        public TextView mFigSearchDiscovery9;
        public TextView mFigSearchDiscovery10;

        /**
         * Looks up each slot by its resource id inline, with no separate lookup method. An id
         * missing from the layout leaves its field null, and the cast throws ClassCastException if
         * the found view is not a TextView.
         */
        public ViewHolder(View view) {
            super(view);
            mFigSearchDiscovery1 = (TextView) view.findViewById(R.id.fig_search_discovery1);
            mFigSearchDiscovery2 = (TextView) view.findViewById(R.id.fig_search_discovery2);
            mFigSearchDiscovery3 = (TextView) view.findViewById(R.id.fig_search_discovery3);
            mFigSearchDiscovery4 = (TextView) view.findViewById(R.id.fig_search_discovery4);
            mFigSearchDiscovery5 = (TextView) view.findViewById(R.id.fig_search_discovery5);
            mFigSearchDiscovery6 = (TextView) view.findViewById(R.id.fig_search_discovery6);
            mFigSearchDiscovery7 = (TextView) view.findViewById(R.id.fig_search_discovery7);
            mFigSearchDiscovery8 = (TextView) view.findViewById(R.id.fig_search_discovery8);
            mFigSearchDiscovery9 = (TextView) view.findViewById(R.id.fig_search_discovery9);
            mFigSearchDiscovery10 = (TextView) view.findViewById(R.id.fig_search_discovery10);
        }
    }

    /**
     * Declares no members; the view keys this component uses are the string literals set in the
     * ViewObject constructor.
     */
    public static class ViewKey {
    }
}
