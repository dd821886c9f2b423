/*
 * Binds a search-history row of eleven text slots: a clear control, eight history entries, and an
 * empty-state title and description. The ViewObject keeps one TextViewParams per slot, each tagged
 * with a fixed view key by the no-arg constructor, and the ViewHolder finds the eleven TextViews
 * by resource id. bindViewHolderInner pairs every params object with its view and passes each the
 * same line event, the view object's extras and this component's position. Parceling carries only
 * base-class state, and the Parcel constructor sets no view keys.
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
public class FigSearchHistoryComponent extends BaseListLineComponent<FigSearchHistoryComponent.ViewHolder, FigSearchHistoryComponent.ViewObject, FigSearchHistoryComponent.Event> {
    public FigSearchHistoryComponent(LineItem<ViewObject, Event> lineItem, int pos) {
        super(lineItem, pos);
    }

    /**
     * Binds the clear control first, then history1 to history8, then the empty-state title and
     * description. Each call is independent, so the order only mirrors the field order; for
     * example, history5Params is bound to mFigSearchHistory5, found under
     * R.id.fig_search_history5. This method binds all eleven slots on every call and makes no
     * choice between history entries and the empty-state texts. The callback argument is unused.
     */
    @Override
    public void bindViewHolderInner(Activity activity, ViewHolder viewHolder, ViewObject viewObject, ListLineCallback callback) {
        viewObject.clearParams.bindViewInner(activity, viewHolder.mFigSearchHistoryClear, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.history1Params.bindViewInner(activity, viewHolder.mFigSearchHistory1, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.history2Params.bindViewInner(activity, viewHolder.mFigSearchHistory2, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.history3Params.bindViewInner(activity, viewHolder.mFigSearchHistory3, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.history4Params.bindViewInner(activity, viewHolder.mFigSearchHistory4, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.history5Params.bindViewInner(activity, viewHolder.mFigSearchHistory5, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.history6Params.bindViewInner(activity, viewHolder.mFigSearchHistory6, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.history7Params.bindViewInner(activity, viewHolder.mFigSearchHistory7, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.history8Params.bindViewInner(activity, viewHolder.mFigSearchHistory8, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.emptyTitleParams.bindViewInner(activity, viewHolder.mFigSearchEmptyTitle, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.emptyDescParams.bindViewInner(activity, viewHolder.mFigSearchEmptyDesc, getLineEvent(), viewObject.extras, mComponentPosition);
    }

    /**
     * Adds nothing to BaseLineEvent; it only fills the event type argument of the base component.
     */
    public static class Event extends BaseLineEvent {
    }

    /**
     * The fields are final, so the eleven params objects stay fixed for the life of the
     * ViewObject, and callers change their contents instead of replacing them.
     */
    public static class ViewObject extends BaseViewObject implements Parcelable {
        public final TextViewParams clearParams = new TextViewParams();
        public final TextViewParams history1Params = new TextViewParams();
        public final TextViewParams history2Params = new TextViewParams();
        public final TextViewParams history3Params = new TextViewParams();
        public final TextViewParams history4Params = new TextViewParams();
        public final TextViewParams history5Params = new TextViewParams();
        public final TextViewParams history6Params = new TextViewParams();
        public final TextViewParams history7Params = new TextViewParams();
        public final TextViewParams history8Params = new TextViewParams();
        public final TextViewParams emptyTitleParams = new TextViewParams();
        public final TextViewParams emptyDescParams = new TextViewParams();

        /**
         * Each key joins the component name and the slot name; for example, history8Params gets
         * FigSearchHistoryComponent-FIG_SEARCH_HISTORY8. The keys are distinct across all eleven
         * slots.
         */
        public ViewObject() {
            clearParams.viewKey = "FigSearchHistoryComponent-FIG_SEARCH_HISTORY_CLEAR";
            history1Params.viewKey = "FigSearchHistoryComponent-FIG_SEARCH_HISTORY1";
            history2Params.viewKey = "FigSearchHistoryComponent-FIG_SEARCH_HISTORY2";
            history3Params.viewKey = "FigSearchHistoryComponent-FIG_SEARCH_HISTORY3";
            history4Params.viewKey = "FigSearchHistoryComponent-FIG_SEARCH_HISTORY4";
            history5Params.viewKey = "FigSearchHistoryComponent-FIG_SEARCH_HISTORY5";
            history6Params.viewKey = "FigSearchHistoryComponent-FIG_SEARCH_HISTORY6";
            history7Params.viewKey = "FigSearchHistoryComponent-FIG_SEARCH_HISTORY7";
            history8Params.viewKey = "FigSearchHistoryComponent-FIG_SEARCH_HISTORY8";
            emptyTitleParams.viewKey = "FigSearchHistoryComponent-FIG_SEARCH_EMPTY_TITLE";
            emptyDescParams.viewKey = "FigSearchHistoryComponent-FIG_SEARCH_EMPTY_DESC";
        }

        /**
         * Writes only base-class state; none of the eleven params objects is written by this
         * override.
         */
        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            super.writeToParcel(parcel, flags);
        }

        /**
         * Reads base-class state only. The params fields come from their initializers, and this
         * path does not assign the view keys set by the no-arg constructor.
         */
        public ViewObject(Parcel in) {
            super(in);
        }

        /**
         * Zero means no file descriptors are part of the flattened form.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android requires this public static CREATOR on a Parcelable in order to unparcel it;
         * single objects go through the Parcel constructor.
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
        public TextView mFigSearchHistoryClear;
        public TextView mFigSearchHistory1;
        public TextView mFigSearchHistory2;
        public TextView mFigSearchHistory3;
        public TextView mFigSearchHistory4;
        public TextView mFigSearchHistory5;
        public TextView mFigSearchHistory6;
        public TextView mFigSearchHistory7;
        public TextView mFigSearchHistory8;
        public TextView mFigSearchEmptyTitle;
        public TextView mFigSearchEmptyDesc;

        /**
         * Delegates the eleven lookups to findViewHolderInner, which stays public and can point
         * the fields at views under another root.
         */
        public ViewHolder(View view) {
            super(view);
            findViewHolderInner(view);
        }

        /**
         * An id missing from the view tree leaves its field null, and a found view that is not a
         * TextView makes the cast throw ClassCastException. The lookup order matches the field
         * order and has no other effect.
         */
        public void findViewHolderInner(View view) {
            mFigSearchHistoryClear = (TextView) view.findViewById(R.id.fig_search_history_clear);
            mFigSearchHistory1 = (TextView) view.findViewById(R.id.fig_search_history1);
            mFigSearchHistory2 = (TextView) view.findViewById(R.id.fig_search_history2);
            mFigSearchHistory3 = (TextView) view.findViewById(R.id.fig_search_history3);
            mFigSearchHistory4 = (TextView) view.findViewById(R.id.fig_search_history4);
            mFigSearchHistory5 = (TextView) view.findViewById(R.id.fig_search_history5);
            mFigSearchHistory6 = (TextView) view.findViewById(R.id.fig_search_history6);
            mFigSearchHistory7 = (TextView) view.findViewById(R.id.fig_search_history7);
            mFigSearchHistory8 = (TextView) view.findViewById(R.id.fig_search_history8);
            mFigSearchEmptyTitle = (TextView) view.findViewById(R.id.fig_search_empty_title);
            mFigSearchEmptyDesc = (TextView) view.findViewById(R.id.fig_search_empty_desc);
        }
    }

    /**
     * Declares no members; the keys this component uses are the string literals set in the
     * ViewObject constructor.
     */
    public static class ViewKey {
    }
}
