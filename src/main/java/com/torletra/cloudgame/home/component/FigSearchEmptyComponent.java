/*
 * Binds the single title text of a search list row: bindViewHolderInner gives the ViewObject's
 * titleParams the TextView that the ViewHolder found under R.id.search_empty_title, along with the
 * line event, extras and component position. The ViewObject can only be built from a Parcel, and
 * its parceling carries base-class state alone.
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
public class FigSearchEmptyComponent extends BaseListLineComponent<FigSearchEmptyComponent.ViewHolder, FigSearchEmptyComponent.ViewObject, FigSearchEmptyComponent.Event> {
    public FigSearchEmptyComponent(@NonNull LineItem<ViewObject, Event> lineItem, int pos) {
        super(lineItem, pos);
    }

    /**
     * Only one view is bound and the callback is unused. Adding a view means adding a field to
     * both ViewObject and ViewHolder and a call here.
     */
    @Override
    public void bindViewHolderInner(@NonNull Activity activity, @NonNull ViewHolder viewHolder, @NonNull ViewObject viewObject, @NonNull ListLineCallback callback) {
        viewObject.titleParams.bindViewInner(activity, viewHolder.mFigSearchTitle, getLineEvent(), viewObject.extras, mComponentPosition);
    }

    public static class Event extends BaseLineEvent {
    }

    /**
     * Declares only the Parcel constructor, so Java adds no no-arg constructor, and no code here
     * assigns titleParams a view key.
     */
    public static class ViewObject extends BaseViewObject implements Parcelable {
        public final TextViewParams titleParams = new TextViewParams();

        public ViewObject(Parcel parcel) {
            super(parcel);
        }

        /**
         * Delegates to the base class; titleParams is not written by this override.
         */
        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            super.writeToParcel(parcel, flags);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ViewObject> CREATOR = new Creator<ViewObject>() {
            @Override
            public ViewObject createFromParcel(Parcel parcel) {
                return new ViewObject(parcel);
            }

            @Override
            public ViewObject[] newArray(int i) {
                return new ViewObject[i];
            }
        };
    }

    @ComponentViewHolder
    public static class ViewHolder extends com.duowan.ark.ui.widget.ViewHolder {
        public TextView mFigSearchTitle;

        /**
         * Delegates the lookup to findViewHolderInner, which is public and can be called again to
         * point the field at a view under another root.
         */
        public ViewHolder(View view) {
            super(view);
            findViewHolderInner(view);
        }

        public void findViewHolderInner(View view) {
            mFigSearchTitle = (TextView) view.findViewById(R.id.search_empty_title);
        }
    }

    public static class ViewKey {
    }
}
