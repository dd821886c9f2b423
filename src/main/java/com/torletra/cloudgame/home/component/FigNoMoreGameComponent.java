/*
 * Binds one text view in a list row. The ViewHolder looks up the view with id tv_game_libray once,
 * when it is built. The ViewObject carries a TextViewParams tagged with a fixed key.
 * bindViewHolderInner hands that params object the found view along with the row's line event,
 * extras and component position.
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

/**
 * The three type arguments tie the base class to this file's nested ViewHolder, ViewObject and
 * Event, so the override below receives them already typed.
 */
@ViewComponent
public class FigNoMoreGameComponent
        extends BaseListLineComponent<FigNoMoreGameComponent.ViewHolder, FigNoMoreGameComponent.ViewObject, FigNoMoreGameComponent.Event> {

    public FigNoMoreGameComponent(@NonNull LineItem<ViewObject, Event> lineItem, int componentPosition) {
        super(lineItem, componentPosition);
    }

    @Override
    public void bindViewHolderInner(@NonNull Activity activity,
                                    @NonNull ViewHolder viewHolder,
                                    @NonNull ViewObject viewObject,
                                    @NonNull ListLineCallback listLineCallback) {

        // The params object, not this method, applies its settings to the view; the line event,
        // extras and mComponentPosition are passed along so the binding belongs to this row and
        // position.
        viewObject.libraryTextParams.bindViewInner(activity, viewHolder.mTvGameLibray, getLineEvent(), viewObject.extras, mComponentPosition);
    }

    public static class ViewObject extends BaseViewObject implements Parcelable {
        /**
         * Final, so the ViewObject keeps one params instance for its whole life; callers fill it
         * in rather than replace it.
         */
        public final TextViewParams libraryTextParams = new TextViewParams();
        public ViewObject() {
            // Keys are the class name, a hyphen and the upper-cased view id: R.id.tv_game_libray
            // gives FigNoMoreGameComponent-TV_GAME_LIBRAY.
            libraryTextParams.viewKey = "FigNoMoreGameComponent-TV_GAME_LIBRAY";
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Only base-class state goes into the parcel; the Parcel constructor reads it back
            // through super(in), so the two must stay matched in order.
            super.writeToParcel(dest, flags);
        }

        public ViewObject(Parcel in) {
            super(in);
        }

        /**
         * Android locates this public static field by the exact name CREATOR when it recreates the
         * object from a parcel.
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
            // Zero means the parcelled state contains no file descriptors.
            return 0;
        }
    }

    @ComponentViewHolder
    public static class ViewHolder extends com.duowan.ark.ui.widget.ViewHolder {

        public TextView mTvGameLibray;

        public ViewHolder(View itemView) {
            super(itemView);
            // Runs right after super so the text view field is set before any bind; findViewById
            // yields null if the inflated layout lacks that id.
            findViewHolderInner(itemView);
        }

        public void findViewHolderInner(View itemView) {
            mTvGameLibray = itemView.findViewById(R.id.tv_game_libray);
        }
    }

    /**
     * Adds nothing to BaseLineEvent; it only fills the component's event type argument.
     */
    public static class Event extends BaseLineEvent {

    }

    public static class ViewKey {
    }
}
