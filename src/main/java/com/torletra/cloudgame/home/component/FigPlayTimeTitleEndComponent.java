/*
 * Declares a list-line component whose bind step changes no views. Its ViewHolder looks up no
 * child views and keeps no references. The ViewObject still creates a TextViewParams, but no key
 * is assigned to it and no code here passes it to a view.
 */
package com.torletra.cloudgame.home.component;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.dornezo.kkk.listframe.component.BaseLineEvent;
import com.dornezo.kkk.listframe.component.BaseListLineComponent;
import com.dornezo.kkk.listframe.component.BaseViewObject;
import com.dornezo.kkk.listframe.component.LineItem;
import com.dornezo.kkk.listframe.component.ListLineCallback;
import com.dornezo.kkk.listline.params.TextViewParams;
import com.dornezo.kkk.viewcomponentannotation.ComponentViewHolder;
import com.dornezo.kkk.viewcomponentannotation.ViewComponent;

/**
 * The type arguments link the base class to this file's nested ViewHolder, ViewObject and Event.
 */
@ViewComponent
public class FigPlayTimeTitleEndComponent extends BaseListLineComponent<FigPlayTimeTitleEndComponent.ViewHolder, FigPlayTimeTitleEndComponent.ViewObject, FigPlayTimeTitleEndComponent.Event> {

    public FigPlayTimeTitleEndComponent(LineItem<ViewObject, Event> lineItem, int componentPosition) {
        super(lineItem, componentPosition);
    }

    /**
     * Empty body: with no views held, there is nothing to bind, so the row keeps whatever state
     * its views already have.
     */
    @Override
    public void bindViewHolderInner(Activity activity, ViewHolder viewHolder, ViewObject viewObject, ListLineCallback listLineCallback) {

    }

    public static class ViewObject extends BaseViewObject implements Parcelable {
        /**
         * Created by its initializer on every construction, including the Parcel path, but given
         * no viewKey here.
         */
        public final TextViewParams titleTextParams = new TextViewParams();

        public ViewObject() {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes only base-class state, matching the super(in) read in the Parcel constructor.
            super.writeToParcel(dest, flags);
        }

        public ViewObject(Parcel in) {
            super(in);
        }

        /**
         * Android looks up this public static field by the name CREATOR.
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

        @Override
        public int describeContents() {
            // Zero: the parcel holds no file descriptors.
            return 0;
        }
    }

    public static class ViewKey {
    }

    @ComponentViewHolder
    public static class ViewHolder extends com.duowan.ark.ui.widget.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
            findViewHolderInner(itemView);
        }

        /**
         * Looks up nothing, so this holder holds no child views.
         */
        public void findViewHolderInner(View itemView) {
        }
    }

    /**
     * Empty event type, present only to fill the type argument.
     */
    public static class Event extends BaseLineEvent {
    }
}
