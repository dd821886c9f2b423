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
public class FigSearchCopyrightFooterComponent
        extends BaseListLineComponent<FigSearchCopyrightFooterComponent.ViewHolder, FigSearchCopyrightFooterComponent.ViewObject, FigSearchCopyrightFooterComponent.Event> {

    public FigSearchCopyrightFooterComponent(LineItem<ViewObject, Event> lineItem, int componentPosition) {
        super(lineItem, componentPosition);
    }

    /**
     * The only binding step. TextViewParams uses bindViewInner because there is no image view to
     * bind.
     */
    @Override
    public void bindViewHolderInner(Activity context, ViewHolder holder, ViewObject viewObject, ListLineCallback callback) {
        viewObject.copyrightParams.bindViewInner(context, holder.mCopyright, getLineEvent(), viewObject.extras, mComponentPosition);
    }

    public static class ViewKey {}

    /**
     * Adds nothing to BaseLineEvent. It only fills in the event type parameter of this component
     * and of its LineItem.
     */
    public static class Event extends BaseLineEvent {}

        public static class ViewObject extends BaseViewObject implements Parcelable {
    
            static final String COPYRIGHT = "FigSearchCopyrightFooterComponent-COPYRIGHT";
    
            public final TextViewParams copyrightParams = new TextViewParams();
    
            public ViewObject() {
                copyrightParams.viewKey = COPYRIGHT;
            }

        public ViewObject(Parcel source) {
            super(source);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
        }

        @Override
        public int describeContents() {
            // Returning zero means the parcel holds no file descriptors.
            return 0;
        }

        /**
         * Android's Parcelable contract requires this creator. createFromParcel delegates to the
         * Parcel constructor, and newArray returns an array filled with nulls.
         */
        public static final Parcelable.Creator<ViewObject> CREATOR = new Parcelable.Creator<ViewObject>() {
            @Override
            public ViewObject createFromParcel(Parcel source) {
                return new ViewObject(source);
            }

            @Override
            public ViewObject[] newArray(int size) {
                return new ViewObject[size];
            }
        };
    }

    @ComponentViewHolder
    public static class ViewHolder extends com.duowan.ark.ui.widget.ViewHolder {
        public TextView mCopyright;

        public ViewHolder(View itemView) {
            super(itemView);
            // The lookup is inline here, with no separate findViewHolderInner method. mCopyright
            // is null if the layout lacks this id.
            mCopyright = itemView.findViewById(R.id.fig_search_copyright_text);
        }
    }
}
