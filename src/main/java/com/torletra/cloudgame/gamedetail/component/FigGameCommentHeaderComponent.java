/*
 * Renders the header above a comment list, made of a title text and a comment count, each bound
 * from its params. A payload bind can carry a new count as its first payload element. That count
 * is stored into commentCount before the full bind runs, so the rebound view shows the new text.
 */
package com.torletra.cloudgame.gamedetail.component;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.torletra.cloudgame.gamedetail.impl.R;
import com.raldavex.collections.ListEx;
import com.dornezo.kkk.listframe.component.BaseLineEvent;
import com.dornezo.kkk.listframe.component.BaseListLineComponent;
import com.dornezo.kkk.listframe.component.BaseViewObject;
import com.dornezo.kkk.listframe.component.LineItem;
import com.dornezo.kkk.listframe.component.ListLineCallback;
import com.dornezo.kkk.listline.params.TextViewParams;
import com.dornezo.kkk.viewcomponentannotation.ComponentViewHolder;
import com.dornezo.kkk.viewcomponentannotation.ViewComponent;
import com.dornezo.mtp.utils.FP;

import java.util.List;

@ViewComponent
public class FigGameCommentHeaderComponent extends BaseListLineComponent<FigGameCommentHeaderComponent.ViewHolder, FigGameCommentHeaderComponent.ViewObject, FigGameCommentHeaderComponent.Event> {
    public FigGameCommentHeaderComponent(@NonNull LineItem<ViewObject, Event> modelViewObjectLineItem, int pos) {
        super(modelViewObjectLineItem, pos);
    }


    /**
     * Binds both texts from their params with the line event, shared extras and row position.
     */
    @Override
    public void bindViewHolderInner(@NonNull Activity activity,
                                       @NonNull ViewHolder viewHolder,
                                       @NonNull ViewObject viewObject,
                                       @NonNull ListLineCallback listLineCallback) {

        viewObject.commentHeader.bindViewInner(activity, viewHolder.mCommentHeader,getLineEvent(),viewObject.extras,mComponentPosition);
        viewObject.commentCount.bindViewInner(activity, viewHolder.mCommentCount,getLineEvent(),viewObject.extras,mComponentPosition);
    }
    /**
     * The base payload bind runs first, and the full bind always follows, so even a payload update
     * rebinds both texts.
     */
    @Override
    public void bindViewHolderInner(@NonNull Activity activity, @NonNull ViewHolder viewHolder, @NonNull ViewObject viewObject, @NonNull ListLineCallback listLineCallback, List<Object> payloads) {
        super.bindViewHolderInner(activity, viewHolder, viewObject, listLineCallback, payloads);
        if (!payloads.isEmpty()) {
            // Reads the first payload, with "" as the fallback. Its string form becomes the count
            // only when non-empty: a payload list ["12"] makes the count show 12, while [""] keeps
            // the old count.
            Object object = ListEx.getAt(payloads, 0, "");
            if (!FP.isEmptyText(object.toString())) {
                // The text is written into the params rather than the view, so the full bind below
                // carries it to the view and later full binds keep it.
                viewObject.commentCount.setText(object.toString());
            }
        }
        bindViewHolderInner(activity, viewHolder, viewObject, listLineCallback);
    }

    /**
     * Holds the title and count params; its parceling is delegated wholly to BaseViewObject.
     */
    public static class ViewObject extends BaseViewObject implements Parcelable {
        /**
         *评论
         */
        public final TextViewParams commentHeader = new TextViewParams();
        /**
         * 评论数量
         */

        public final  TextViewParams commentCount = new TextViewParams();
        public ViewObject(Parcel in) {
            super(in);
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
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
        }
        @Override
        public int describeContents() {
            return 0;
        }
    }
    /**
     * Looks up both text views once, at construction, for every bind to reuse.
     */
    @ComponentViewHolder
    public static class ViewHolder extends com.duowan.ark.ui.widget.ViewHolder {
        public TextView mCommentHeader;
        public TextView mCommentCount;
        public ViewHolder(View rootView) {
            super(rootView);
            findViewHolderInner(rootView);
        }
        public void findViewHolderInner(View rootView) {
            mCommentHeader =rootView.findViewById(R.id.comment_header);
            mCommentCount = rootView.findViewById(R.id.comment_count);
        }

    }
    public static class Event extends BaseLineEvent {

    }
    public static class ViewKey {

    }
}
