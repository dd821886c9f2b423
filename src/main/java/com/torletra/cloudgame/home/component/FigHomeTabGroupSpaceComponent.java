/*
 * Defines a list row with no child views and no bound data. bindViewHolderInner is empty and the
 * holder looks up no ids, so whatever the row shows comes from its layout alone. The ViewObject
 * still supports the parcel round trip through its base class. The Event type only fills the base
 * component's type parameter.
 */
package com.torletra.cloudgame.home.component;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import androidx.annotation.NonNull;

import com.dornezo.kkk.listframe.component.BaseLineEvent;
import com.dornezo.kkk.listframe.component.BaseListLineComponent;
import com.dornezo.kkk.listframe.component.BaseViewObject;
import com.dornezo.kkk.listframe.component.LineItem;
import com.dornezo.kkk.listframe.component.ListLineCallback;
import com.dornezo.kkk.viewcomponentannotation.ComponentViewHolder;
import com.dornezo.kkk.viewcomponentannotation.ViewComponent;

@ViewComponent
public class FigHomeTabGroupSpaceComponent extends BaseListLineComponent<FigHomeTabGroupSpaceComponent.ViewHolder, FigHomeTabGroupSpaceComponent.ViewObject, FigHomeTabGroupSpaceComponent.Event> {

    public FigHomeTabGroupSpaceComponent(@NonNull LineItem<ViewObject, FigHomeTabGroupSpaceComponent.Event> lineItem,  int componentPosition) {
        super(lineItem, componentPosition);
    }

    /**
     * Empty, so binding or rebinding a recycled row changes nothing on it.
     */
    @Override
    public void bindViewHolderInner(@NonNull Activity activity, @NonNull ViewHolder viewHolder, @NonNull ViewObject viewObject, @NonNull ListLineCallback clickCallback){
    }

    public static class Event extends BaseLineEvent {
    }

    public static class ViewObject extends BaseViewObject implements Parcelable {



        /**
         * With no params fields there are no viewKeys to assign, so construction does nothing
         * beyond the implicit base call.
         */
        public ViewObject() {
        }

        public ViewObject(Parcel in) {
            super(in);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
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

    /**
     * Holds only the root view given to the base holder; there is no ViewKey class here because no
     * child views are keyed.
     */
    @ComponentViewHolder
    public static class ViewHolder extends com.duowan.ark.ui.widget.ViewHolder {

        public ViewHolder(View view) {
            super(view);
        }
    }
}
