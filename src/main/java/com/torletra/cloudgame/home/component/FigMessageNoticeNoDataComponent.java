/*
 * Binds the text view of a message list's no-data row from a parcelable data object through one
 * params object, keyed in both constructors.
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
 * The generic arguments link the component to its nested ViewHolder, ViewObject and Event, which
 * bindViewHolderInner receives.
 */
@ViewComponent
public class FigMessageNoticeNoDataComponent extends BaseListLineComponent<FigMessageNoticeNoDataComponent.ViewHolder, FigMessageNoticeNoDataComponent.ViewObject, FigMessageNoticeNoDataComponent.Event> {

    public FigMessageNoticeNoDataComponent(@NonNull LineItem<ViewObject, Event> lineItem, int componentPosition) {
        super(lineItem, componentPosition);
    }

    @Override
    public void bindViewHolderInner(@NonNull Activity activity, @NonNull ViewHolder viewHolder, @NonNull ViewObject viewObject, @NonNull ListLineCallback callBack) {
        // The single params object is bound to the row's only text view, with the line event, the
        // row's extras and mComponentPosition.
        viewObject.commentLikesParams.bindViewInner(activity, viewHolder.mCommentLikes, getLineEvent(), viewObject.extras, mComponentPosition);
    }

    public static class ViewKey {
    }

    /**
     * Adds nothing to BaseLineEvent; it fills the component's event type argument.
     */
    public static class Event extends BaseLineEvent {
    }

    @ComponentViewHolder
    public static class ViewHolder extends com.duowan.ark.ui.widget.ViewHolder {
        public TextView mCommentLikes;

        public ViewHolder(View itemView) {
            super(itemView);
            findViewHolderInner(itemView);
        }

        public void findViewHolderInner(View itemView) {
            // The field name and the layout id differ; the view comes from
            // tv_fig_homepage_message_text, and if the layout lacks that id, mCommentLikes stays
            // null.
            mCommentLikes = itemView.findViewById(R.id.tv_fig_homepage_message_text);
        }
    }

    public static class ViewObject extends BaseViewObject implements Parcelable {
        public final TextViewParams commentLikesParams = new TextViewParams();
        public ViewObject(){
            // The key follows the field name, COMMENT_LIKES, rather than the layout id the view is
            // found by.
            commentLikesParams.viewKey = "FigMessageNoticeNoDataComponent-COMMENT_LIKES";
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes only BaseViewObject's state, which the Parcel constructor reads back through
         * super(in).
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
        }

        /**
         * A ViewObject read from a Parcel skips the no-argument constructor, so it sets the
         * viewKey of commentLikesParams itself.
         */
        public ViewObject(Parcel in) {
            super(in);
            commentLikesParams.viewKey = "FigMessageNoticeNoDataComponent-COMMENT_LIKES";
        }

        /**
         * Android finds this public static CREATOR when unparcelling; createFromParcel uses the
         * Parcel constructor, and newArray returns an array of size null slots.
         */
        public static final Parcelable.Creator<ViewObject> CREATOR = new Parcelable.Creator<ViewObject>() {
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
}
