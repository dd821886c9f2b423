/*
 * Binds a list row that holds a single text view. The ViewHolder finds that view by id when it is
 * built, and bindViewHolderInner hands it to the ViewObject's commentLikes parameters with the
 * line event, extras and component position. The view key is built from a fixed string instead of
 * this class's name, and parceling is left to BaseViewObject.
 */
package com.torletra.cloudgame.userinfo.component;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.welvolia.userinfo.impl.R;
import com.dornezo.kkk.listframe.component.BaseLineEvent;
import com.dornezo.kkk.listframe.component.BaseListLineComponent;
import com.dornezo.kkk.listframe.component.BaseViewObject;
import com.dornezo.kkk.listframe.component.LineItem;
import com.dornezo.kkk.listframe.component.ListLineCallback;
import com.dornezo.kkk.listline.params.TextViewParams;
import com.dornezo.kkk.viewcomponentannotation.ComponentViewHolder;
import com.dornezo.kkk.viewcomponentannotation.ViewComponent;

@ViewComponent
public class FigUserinfoMomentNoMoreComponent extends BaseListLineComponent<FigUserinfoMomentNoMoreComponent.ViewHolder, FigUserinfoMomentNoMoreComponent.ViewObject, FigUserinfoMomentNoMoreComponent.Event> {

    public FigUserinfoMomentNoMoreComponent(@NonNull LineItem<ViewObject, Event> item, int componentPosition) {
        super(item, componentPosition);
    }

    @Override
    public void bindViewHolderInner(@NonNull Activity activity, @NonNull ViewHolder holder, @NonNull ViewObject data, @NonNull ListLineCallback listLineCallback) {
        // This is the only view in the row, so this single call is the whole bind.
        data.commentLikes.bindViewInner( activity ,holder.mCommentLikes, getLineEvent(), data.extras, mComponentPosition);
    }

    @ComponentViewHolder
    public static class ViewHolder extends com.duowan.ark.ui.widget.ViewHolder {
        public TextView mCommentLikes;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            findViewHolderInner(itemView);
        }

        /**
         * If R.id.comment_likes is not a TextView the cast throws, and if the id is absent the
         * field stays null.
         */
        public void findViewHolderInner(@NonNull View itemView) {
                mCommentLikes = (TextView)itemView.findViewById(R.id.comment_likes);
        }
    }

    /**
     * Its one constant gives the second half of the view key.
     */
    public static class ViewKey {
        protected static final String COMMENT_LIKES = "COMMENT_LIKES";

    }

    public static class ViewObject extends BaseViewObject implements Parcelable{
        public final TextViewParams commentLikes = new TextViewParams();


        public static final Creator<ViewObject> CREATOR = new Creator<ViewObject>() {

            @Override
            public ViewObject createFromParcel(Parcel source) {
                return new ViewObject(source);
            }


            @Override
            public ViewObject[] newArray(int size) {
                return new ViewObject[size];
            }

        };

        /**
         * The resulting key is "FigGameCommentNoMoreComponent-COMMENT_LIKES". It stays the same if
         * this class is renamed.
         */
        public ViewObject() {
            super();
            // The view key carries the FigGameCommentNoMoreComponent prefix, not this class's name
            commentLikes.viewKey = "FigGameCommentNoMoreComponent" + "-" +ViewKey.COMMENT_LIKES;
             
        }
        /**
         * Only the base class reads from the Parcel, and no viewKey is assigned here.
         */
        public ViewObject(Parcel in) {
            super(in);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
                // Writes only the base class's data, matching what the Parcel constructor reads.
                super.writeToParcel( dest,  flags);
        }

        
    }

    /**
     * Adds no members to BaseLineEvent.
     */
    public static class Event extends BaseLineEvent {
    }

}
