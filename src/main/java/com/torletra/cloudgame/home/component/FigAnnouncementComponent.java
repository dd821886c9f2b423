/*
 * Renders a list line made of an icon and a line of text, each filled in through its own params on
 * the ViewObject. The ViewHolder finds the icon and the text view once, at creation. Every bind
 * passes them, together with the line event, extras and component position, to the icon params and
 * then the content params. Both params get fixed view keys in the no-arg constructor, and
 * parceling carries only the base state.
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
public class FigAnnouncementComponent extends BaseListLineComponent<FigAnnouncementComponent.ViewHolder, FigAnnouncementComponent.ViewObject, FigAnnouncementComponent.Event> {
    public FigAnnouncementComponent(LineItem<ViewObject, Event> data, int componentPosition) {
        super(data, componentPosition);
    }

    @Override
    public void bindViewHolderInner(Activity activity, ViewHolder holder, ViewObject viewObject, ListLineCallback listLineCallback) {
        // Neither view is null-checked, so the layout is expected to hold both ids.
        viewObject.announcementIconParams.bindViewInner(activity,holder.mFigAnnouncementIcon,getLineEvent(),viewObject.extras,mComponentPosition);
        viewObject.announcementContentParams.bindViewInner(activity,holder.mFigAnnouncementContent,getLineEvent(),viewObject.extras,mComponentPosition);
    }

    @ComponentViewHolder
    public static class ViewHolder extends com.duowan.ark.ui.widget.ViewHolder {

        public ImageView mFigAnnouncementIcon;
        public TextView mFigAnnouncementContent;

        public ViewHolder(View itemView) {
            super(itemView);
            findViewHolderInner(itemView);
        }

        public void findViewHolderInner(View itemView) {
            mFigAnnouncementIcon = itemView.findViewById(R.id.fig_announcement_icon);
            mFigAnnouncementContent = itemView.findViewById(R.id.fig_announcement_content);
        }
    }

    public static class ViewObject extends BaseViewObject implements Parcelable {

        /**
         * Created by field initializers, so both params exist on every construction path, parceled
         * or not.
         */
        public final ImageViewParams announcementIconParams = new ImageViewParams();
        public final TextViewParams announcementContentParams = new TextViewParams();

        /**
         * View keys are assigned only here, not on the parcel path.
         */
        public ViewObject() {
            announcementIconParams.viewKey = "FigAnnouncementComponent-FIG_ANNOUNCEMENT_ICON";
            announcementContentParams.viewKey = "FigAnnouncementComponent-FIG_ANNOUNCEMENT_CONTENT";
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Only the base state is written, and the Parcel constructor reads only that, so the
            // two stay in step.
            super.writeToParcel(dest, flags);
        }

        public ViewObject(Parcel in) {
            // Rebuilt params come from the field initializers, without the view keys that the
            // no-arg constructor sets.
            super(in);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Platform entry point for rebuilding instances from a parcel; it always delegates to the
         * Parcel constructor.
         */
        public static final Parcelable.Creator<FigAnnouncementComponent.ViewObject> CREATOR = new Parcelable.Creator<FigAnnouncementComponent.ViewObject>() {
            @Override
            public FigAnnouncementComponent.ViewObject createFromParcel(Parcel source) {
                return new FigAnnouncementComponent.ViewObject(source);
            }

            @Override
            public FigAnnouncementComponent.ViewObject[] newArray(int size) {
                return new FigAnnouncementComponent.ViewObject[size];
            }
        };
    }

    public static class Event extends BaseLineEvent {
    }

    public static class ViewKey {
    }

}
