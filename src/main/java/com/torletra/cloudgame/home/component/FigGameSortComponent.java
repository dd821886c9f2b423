/*
 * Binds a single text label, the sort name, into a list row. The holder finds the TextView by id
 * at construction. bindViewHolderInner then passes that view, together with the line event, extras
 * and component position, to the sortName params. The ViewObject has only a Parcel constructor and
 * serializes only base class state.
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
public class FigGameSortComponent extends BaseListLineComponent<FigGameSortComponent.ViewHolder, FigGameSortComponent.ViewObject, FigGameSortComponent.Event> {

    public FigGameSortComponent(LineItem<ViewObject, Event> lineItem, int componentPosition) {
        super(lineItem, componentPosition);
    }

    @Override
    public void bindViewHolderInner(Activity activity, ViewHolder viewHolder, ViewObject viewObject, ListLineCallback listLineCallback) {
        viewObject.sortName.bindViewInner(activity, viewHolder.mSortName, getLineEvent(), viewObject.extras, mComponentPosition);
    }


    public static class ViewKey {
    }
    public static class Event extends BaseLineEvent {
    }

    public static class ViewObject extends BaseViewObject implements Parcelable {
        /**
         * Final and created eagerly, so binding never sees a null params object; no viewKey is
         * assigned to it in this class.
         */
        public final TextViewParams sortName = new TextViewParams();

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

    @ComponentViewHolder
    public static class ViewHolder extends com.duowan.ark.ui.widget.ViewHolder {
        public TextView mSortName;

        public ViewHolder(View view) {
            super(view);
            findViewHolderInner(view);
        }

        /**
         * If the layout lacks sort_name, mSortName stays null and that null is what bindViewInner
         * receives.
         */
        public void findViewHolderInner(View itemView) {
            mSortName = (TextView)itemView.findViewById(R.id.sort_name);
        }
    }
}
