/*
 * Renders a list line with a text description and an image, both bound through params held by the
 * ViewObject. The ViewHolder looks up the two views once. Each bind hands them, with the line
 * event, extras and component position, to the text params and then the image params. The
 * ViewObject parcels only its base state, so the params of a rebuilt object come from the field
 * initializers.
 */
package com.torletra.cloudgame.home.component;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.torletra.cloudgame.home.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dornezo.kkk.listframe.component.BaseLineEvent;
import com.dornezo.kkk.listframe.component.BaseListLineComponent;
import com.dornezo.kkk.listframe.component.BaseViewObject;
import com.dornezo.kkk.listframe.component.LineItem;
import com.dornezo.kkk.listframe.component.ListLineCallback;
import com.dornezo.kkk.listline.params.SimpleDraweeViewParams;
import com.dornezo.kkk.listline.params.TextViewParams;
import com.dornezo.kkk.viewcomponentannotation.ComponentViewHolder;
import com.dornezo.kkk.viewcomponentannotation.ViewComponent;

@ViewComponent
public class DSHomeActivityComponent extends BaseListLineComponent<DSHomeActivityComponent.ViewHolder, DSHomeActivityComponent.ViewObject, DSHomeActivityComponent.Event> {
    public DSHomeActivityComponent(@NonNull LineItem<ViewObject, Event> data, int componentPosition) {
        super(data, componentPosition);
    }

    @Override
    public void bindViewHolderInner(@NonNull Activity activity, @NonNull ViewHolder holder, @NonNull ViewObject viewObject, @NonNull ListLineCallback listLineCallback) {
        // No null check guards these calls, so the layout is expected to contain both views.
        viewObject.activityDescParams.bindViewInner(activity,holder.mTvActivityDesc,getLineEvent(),viewObject.extras,mComponentPosition);
        viewObject.activityImageParams.bindDraweeView(activity,holder.mIvActivityImg,getLineEvent(),viewObject.extras,mComponentPosition);
    }

    @ComponentViewHolder
    public static class ViewHolder extends com.duowan.ark.ui.widget.ViewHolder {

        public TextView mTvActivityDesc;
        public SimpleDraweeView mIvActivityImg;

        public ViewHolder(View itemView) {
            super(itemView);
            findViewHolderInner(itemView);
        }

        public void findViewHolderInner(View itemView) {
            mTvActivityDesc = itemView.findViewById(R.id.ds_game_activity_desc_tv);
            mIvActivityImg = itemView.findViewById(R.id.ds_home_activity_iv);
        }
    }

    public static class ViewObject extends BaseViewObject implements Parcelable {
        /**
         * Both params are final and created with the object, so they exist on both construction
         * paths.
         */
        public final TextViewParams activityDescParams = new TextViewParams();
        public final SimpleDraweeViewParams activityImageParams = new SimpleDraweeViewParams();

        public ViewObject() {
            // Only the description params get a view key; the image params keep whatever they are
            // created with.
            activityDescParams.viewKey = "DSHomeActivityComponent-TV_GAME_ACTIVITY";
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes only the base state, which the Parcel constructor reads back in the same
            // order.
            super.writeToParcel(dest, flags);
        }

        public ViewObject(Parcel in) {
            // Reads back just the base state; the params are fresh instances from the field
            // initializers, and this path does not assign the description view key.
            super(in);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Parcelable.Creator<DSHomeActivityComponent.ViewObject> CREATOR = new Parcelable.Creator<DSHomeActivityComponent.ViewObject>() {
            @Override
            public DSHomeActivityComponent.ViewObject createFromParcel(Parcel source) {
                return new DSHomeActivityComponent.ViewObject(source);
            }

            @Override
            public DSHomeActivityComponent.ViewObject[] newArray(int size) {
                return new DSHomeActivityComponent.ViewObject[size];
            }
        };
    }

    public static class Event extends BaseLineEvent {

    }

    public static class ViewKey {
    }
}
