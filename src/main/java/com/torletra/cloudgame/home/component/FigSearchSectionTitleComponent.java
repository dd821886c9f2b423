/*
 * Renders a search section header line made of three text views, each filled from its matching
 * text params in the ViewObject. The ViewHolder resolves the three views in its constructor.
 * bindViewHolderInner hands each view to its params with the line event, extras and row position.
 * Unlike the other components here, ViewObject assigns its final params in each constructor and
 * writes them into the parcel after the base state, so a parceled object carries its params with
 * it.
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
public class FigSearchSectionTitleComponent extends BaseListLineComponent<FigSearchSectionTitleComponent.ViewHolder, FigSearchSectionTitleComponent.ViewObject, FigSearchSectionTitleComponent.Event> {

    public FigSearchSectionTitleComponent(LineItem<ViewObject, Event> lineItem, int position) {
        super(lineItem, position);
    }

    /**
     * Binds title, subtitle and the more view in that order; the callback argument is unused.
     * There are no null annotations here, unlike the sibling components.
     */
    @Override
    public void bindViewHolderInner(Activity context, FigSearchSectionTitleComponent.ViewHolder vh,
            FigSearchSectionTitleComponent.ViewObject vo, ListLineCallback callback) {
        vo.titleParams.bindViewInner(context, vh.mTitle, getLineEvent(), vo.extras, mComponentPosition);
        vo.subtitleParams.bindViewInner(context, vh.mSubtitle, getLineEvent(), vo.extras, mComponentPosition);
        vo.moreParams.bindViewInner(context, vh.mMore, getLineEvent(), vo.extras, mComponentPosition);
    }

    public static class ViewKey {
    }

    @ComponentViewHolder
    public static class ViewHolder extends com.duowan.ark.ui.widget.ViewHolder {

        public TextView mTitle;
        public TextView mSubtitle;
        public TextView mMore;

        /**
         * Looks the views up inline rather than through a separate find method; an id missing from
         * the layout leaves its field null.
         */
        public ViewHolder(View root) {
            super(root);
            mTitle = root.findViewById(R.id.fig_search_section_title);
            mSubtitle = root.findViewById(R.id.fig_search_section_subtitle);
            mMore = root.findViewById(R.id.fig_search_section_more);
        }
    }

    public static class ViewObject extends BaseViewObject implements Parcelable {

        /**
         * Declared without initializers because the Parcel constructor has to assign them from the
         * parcel. Java lets a final field be assigned once on each constructor path.
         */
        public final TextViewParams titleParams;
        public final TextViewParams subtitleParams;
        public final TextViewParams moreParams;

        public ViewObject() {
            titleParams = new TextViewParams();
            subtitleParams = new TextViewParams();
            moreParams = new TextViewParams();
            // Uses getSimpleName, so the title key is "FigSearchSectionTitleComponent-TITLE". The
            // suffixes keep the three keys distinct.
            titleParams.viewKey = FigSearchSectionTitleComponent.class.getSimpleName() + "-" + "TITLE";
            subtitleParams.viewKey = FigSearchSectionTitleComponent.class.getSimpleName() + "-" + "SUBTITLE";
            moreParams.viewKey = FigSearchSectionTitleComponent.class.getSimpleName() + "-" + "MORE";
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            // Written after super so the base state comes first in the parcel. writeParcelable
            // also records each object's class name, which readParcelable uses to find the
            // matching creator.
            dest.writeParcelable(this.titleParams, flags);
            dest.writeParcelable(this.subtitleParams, flags);
            dest.writeParcelable(this.moreParams, flags);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Reads the base state, then the three params, view keys included, in the order
         * writeToParcel writes them.
         */
        public ViewObject(Parcel in) {
            super(in);
            // readParcelable uses this loader to resolve the class name that writeParcelable
            // stored.
            titleParams = in.readParcelable(TextViewParams.class.getClassLoader());
            subtitleParams = in.readParcelable(TextViewParams.class.getClassLoader());
            moreParams = in.readParcelable(TextViewParams.class.getClassLoader());
        }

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
     * Adds nothing to BaseLineEvent; it fills the component's third type parameter.
     */
    public static class Event extends BaseLineEvent {
    }

}
