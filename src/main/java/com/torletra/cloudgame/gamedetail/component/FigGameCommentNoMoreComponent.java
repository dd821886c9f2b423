/*
 * Defines a list-line component that shows one text row, driven by a single TextViewParams held in
 * its view object. The list frame builds the component from a line item and a position. The view
 * holder finds the text view once, and bindViewHolderInner hands the params, that view, the line
 * event, the row extras and the position to bindViewInner.
 */
package com.torletra.cloudgame.gamedetail.component;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.torletra.cloudgame.gamedetail.impl.R;
import com.dornezo.kkk.listframe.component.BaseLineEvent;
import com.dornezo.kkk.listframe.component.BaseListLineComponent;
import com.dornezo.kkk.listframe.component.BaseViewObject;
import com.dornezo.kkk.listframe.component.LineItem;
import com.dornezo.kkk.listframe.component.ListLineCallback;
import com.dornezo.kkk.listline.params.TextViewParams;
import com.dornezo.kkk.viewcomponentannotation.ComponentViewHolder;
import com.dornezo.kkk.viewcomponentannotation.ViewComponent;

@ViewComponent
public class FigGameCommentNoMoreComponent
        extends BaseListLineComponent<FigGameCommentNoMoreComponent.ViewHolder, FigGameCommentNoMoreComponent.ViewObject, FigGameCommentNoMoreComponent.Event> {
    public static class ViewKey {
    }

    public static class ViewObject extends BaseViewObject implements Parcelable {
        /**
         * Settings for the comment_likes view. The field is final, so the instance stays fixed
         * while its contents, such as viewKey, can still be set.
         */
        public final TextViewParams commentLikesParams = new TextViewParams();

        public ViewObject() {
            // Only this no-argument constructor assigns the view key; the parcel constructor does
            // not run it.
            this.commentLikesParams.viewKey = "FigGameCommentNoMoreComponent-COMMENT_LIKES";
        }

        public ViewObject(Parcel in) {
            super(in);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Only the base state is written, which matches the parcel constructor reading only
            // the base state back.
            super.writeToParcel(dest, flags);
        }

        @Override
        public int describeContents() {
            // Returns 0 because no file descriptors are flagged in the parcel content.
            return 0;
        }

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

    @ComponentViewHolder
    public static class ViewHolder extends com.duowan.ark.ui.widget.ViewHolder {
        public TextView mCommentLikes;

        public ViewHolder(View itemView) {
            super(itemView);
            // Lookup runs in the constructor, so mCommentLikes is set before any bind.
            findViewHolderInner(itemView);
        }

        public void findViewHolderInner(View view) {
            // Null if the inflated row has no comment_likes id.
            mCommentLikes = view.findViewById(R.id.comment_likes);
        }
    }

    public static class Event extends BaseLineEvent {
    }

    public FigGameCommentNoMoreComponent(@NonNull LineItem<ViewObject, Event> lineItem, int componentPosition) {
        super(lineItem, componentPosition);
    }

    @Override
    public void bindViewHolderInner(@NonNull Activity activity, @NonNull ViewHolder holder, @NonNull ViewObject viewObject, @NonNull ListLineCallback callback) {
        // getLineEvent() and mComponentPosition come from the base component, and the params
        // object applies itself to the text view.
        viewObject.commentLikesParams.bindViewInner(activity, holder.mCommentLikes, getLineEvent(), viewObject.extras, mComponentPosition);
    }
}
