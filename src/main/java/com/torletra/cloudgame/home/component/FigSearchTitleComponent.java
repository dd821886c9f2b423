/*
 * Renders a single-text search title line, binding one TextView from one text params object. Its
 * view key is a fixed string in ViewKey rather than one built from the class name. Both ViewObject
 * constructors set that key, so an object rebuilt from a parcel has the same key even though
 * writeToParcel leaves the params to the base class.
 */
package com.torletra.cloudgame.home.component;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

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
public class FigSearchTitleComponent extends BaseListLineComponent<FigSearchTitleComponent.ViewHolder, FigSearchTitleComponent.ViewObject, FigSearchTitleComponent.Event> {

    public FigSearchTitleComponent(@NonNull LineItem<FigSearchTitleComponent.ViewObject, FigSearchTitleComponent.Event> lineItem, int position) {
        super(lineItem, position);
    }

    @Override
    public void bindViewHolderInner(@NonNull Activity context, @NonNull FigSearchTitleComponent.ViewHolder vh,
            @NonNull FigSearchTitleComponent.ViewObject vo, @NonNull ListLineCallback callback) {
        // This is the only view bound; the callback argument is unused.
        vo.titleParams.bindViewInner(context, vh.mFigSearchTitle, getLineEvent(), vo.extras, mComponentPosition);
    }

    public static class ViewKey {
        /**
         * The literal equals the simple class name plus "-FIG_SEARCH_TITLE". Renaming the class
         * would not change it, unlike the keys other components build with getSimpleName.
         */
        public static final String FIG_SEARCH_TITLE = "FigSearchTitleComponent-FIG_SEARCH_TITLE";
    }

    @ComponentViewHolder
    public static class ViewHolder extends com.duowan.ark.ui.widget.ViewHolder {

        public TextView mFigSearchTitle;

        public ViewHolder(View root) {
            super(root);
            findViewHolderInner(root);
        }

        public void findViewHolderInner(View itemView) {
            mFigSearchTitle = itemView.findViewById(R.id.fig_search_title);
        }
    }

    public static class ViewObject extends BaseViewObject implements Parcelable {

        public final TextViewParams titleParams = new TextViewParams();

        public ViewObject() {
            titleParams.viewKey = ViewKey.FIG_SEARCH_TITLE;
        }

        /**
         * The key is set again here because the field initializer creates a fresh params object
         * with no key, and the key itself is a constant rather than parceled data.
         */
        public ViewObject(Parcel in) {
            super(in);
            titleParams.viewKey = ViewKey.FIG_SEARCH_TITLE;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android's Parcelable mechanism finds this static CREATOR field by name to rebuild
         * instances.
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
