/*
 * Binds a search list row of one icon and one text. The ViewObject holds an ImageViewParams and a
 * TextViewParams, the ViewHolder finds the ImageView and TextView by resource id, and
 * bindViewHolderInner joins each pair with the shared line event, extras and component position.
 * ViewObjects are only built from a Parcel and carry base-class state alone through it.
 */
package com.torletra.cloudgame.home.component;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torletra.cloudgame.home.R;
import com.dornezo.kkk.listframe.component.BaseLineEvent;
import com.dornezo.kkk.listframe.component.BaseListLineComponent;
import com.dornezo.kkk.listframe.component.BaseViewObject;
import com.dornezo.kkk.listframe.component.LineItem;
import com.dornezo.kkk.listframe.component.ListLineCallback;
import com.dornezo.kkk.listline.params.ImageViewParams;
import com.dornezo.kkk.listline.params.TextViewParams;
import com.dornezo.kkk.viewcomponentannotation.ComponentViewHolder;
import com.dornezo.kkk.viewcomponentannotation.ViewComponent;

@ViewComponent
public class FigSearchNoMoreComponent extends BaseListLineComponent<FigSearchNoMoreComponent.ViewHolder, FigSearchNoMoreComponent.ViewObject, FigSearchNoMoreComponent.Event> {
    public FigSearchNoMoreComponent(LineItem<ViewObject, Event> lineItem, int pos) {
        super(lineItem, pos);
    }

    /**
     * Binds the icon through ImageViewParams and the text through TextViewParams. The two calls
     * are independent, and the callback is unused.
     */
    @Override
    public void bindViewHolderInner(Activity activity, ViewHolder viewHolder, ViewObject viewObject, ListLineCallback callback) {
        viewObject.iconParams.bindViewInner(activity, viewHolder.mFigSearchNoMoreIcon, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.viewParams.bindViewInner(activity, viewHolder.mFigSearchNoMoreView, getLineEvent(), viewObject.extras, mComponentPosition);
    }

    public static class Event extends BaseLineEvent {
    }

    /**
     * Declares only the Parcel constructor, so there is no no-arg constructor, and no view keys
     * are assigned to these params here.
     */
    public static class ViewObject extends BaseViewObject implements Parcelable {
        public final ImageViewParams iconParams = new ImageViewParams();
        public final TextViewParams viewParams = new TextViewParams();

        public ViewObject(Parcel in) {
            super(in);
        }

        /**
         * Writes only base-class state; iconParams and viewParams are not written by this
         * override.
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
        public ImageView mFigSearchNoMoreIcon;
        public TextView mFigSearchNoMoreView;

        public ViewHolder(View view) {
            super(view);
            findViewHolderInner(view);
        }

        /**
         * The icon id must resolve to an ImageView and the text id to a TextView, or the cast
         * throws ClassCastException. An id absent from the view tree leaves its field null.
         */
        public void findViewHolderInner(View view) {
            mFigSearchNoMoreIcon = (ImageView) view.findViewById(R.id.fig_search_no_more_icon);
            mFigSearchNoMoreView = (TextView) view.findViewById(R.id.fig_search_no_more_view);
        }
    }

    public static class ViewKey {
    }
}
