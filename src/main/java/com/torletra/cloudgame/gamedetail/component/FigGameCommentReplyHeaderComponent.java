/*
 * Defines a list-line component that shows a reply header text and a reply count text, each driven
 * by its own TextViewParams. The view holder looks up both views once. A full bind applies both
 * params. The payload overload lets a notification that carries any payload refresh only the
 * count, leaving the header as it was.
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

import java.util.List;

@ViewComponent
public class FigGameCommentReplyHeaderComponent
        extends BaseListLineComponent<FigGameCommentReplyHeaderComponent.ViewHolder, FigGameCommentReplyHeaderComponent.ViewObject, FigGameCommentReplyHeaderComponent.Event> {
    public static class ViewKey {
    }

    public static class ViewObject extends BaseViewObject implements Parcelable {
        public final TextViewParams replyHeaderParams = new TextViewParams();
        public final TextViewParams replyCountParams = new TextViewParams();

        public ViewObject() {
            // Only this no-argument constructor assigns the two view keys; the parcel constructor
            // does not run this code.
            this.replyHeaderParams.viewKey = "FigGameCommentHeaderComponent-COMMENT_REPLY_HEADER";
            this.replyCountParams.viewKey = "FigGameCommentHeaderComponent-COMMENT_REPLY_COUNT";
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
        public TextView mCommentHeader;

        public TextView mCommentCount;

        public ViewHolder(View itemView) {
            super(itemView);
            // Lookups run once in the constructor, so both fields are set before any bind.
            findViewHolderInner(itemView);
        }

        public void findViewHolderInner(View view) {
            // If an id is missing from the inflated row, its field is null when bound.
            mCommentHeader = view.findViewById(R.id.tv_comment_reply_header);
            mCommentCount = view.findViewById(R.id.tv_comment_reply_count);
        }
    }

    public static class Event extends BaseLineEvent {
    }

    public FigGameCommentReplyHeaderComponent(@NonNull LineItem<ViewObject, Event> lineItem, int componentPosition) {
        super(lineItem, componentPosition);
    }

    @Override
    public void bindViewHolderInner(@NonNull Activity activity, @NonNull ViewHolder holder, @NonNull ViewObject viewObject, @NonNull ListLineCallback callback) {
        // This is the full bind of both views, and also the fallback that the payload overload
        // uses when it gets no payloads.
        viewObject.replyHeaderParams.bindViewInner(activity, holder.mCommentHeader, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.replyCountParams.bindViewInner(activity, holder.mCommentCount, getLineEvent(), viewObject.extras, mComponentPosition);

    }

    /**
     * Partial-bind entry point, with super running first in both branches. The payload contents
     * are never inspected, so any non-empty list, even one holding a single marker object, takes
     * the count-only path.
     */
    @Override
    public void bindViewHolderInner(@NonNull Activity activity, @NonNull ViewHolder holder, @NonNull ViewObject viewObject, @NonNull ListLineCallback callback, List<Object> payloads) {
        super.bindViewHolderInner(activity, holder, viewObject, callback, payloads);
        // payloads must not be null, because isEmpty is called on it without a check.
        if (!payloads.isEmpty()) {
            // Only the count view is re-bound; the header keeps whatever an earlier full bind gave
            // it.
            viewObject.replyCountParams.bindViewInner(activity, holder.mCommentCount, getLineEvent(), viewObject.extras, mComponentPosition);
        } else {
            // With no payloads, this falls back to the four-argument full bind of both views.
            bindViewHolderInner(activity, holder, viewObject, callback);
        }
    }
}
