/*
 * Binds one TextView as a line in a list frame: the ViewHolder looks the view up once when it is
 * created, the ViewObject holds a TextViewParams keyed for it, and binding passes both to the
 * params along with the line event, the extras and the component position. The bind variant that
 * takes a payload list always runs the base handling first and does the full rebind only when that
 * list is empty.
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

import java.util.List;

@ViewComponent
public class FigGameUserMomentHeaderComponent extends BaseListLineComponent<FigGameUserMomentHeaderComponent.ViewHolder, FigGameUserMomentHeaderComponent.ViewObject, FigGameUserMomentHeaderComponent.Event> {

    /**
     * Hands the line item and position to the base class; the inherited mComponentPosition used
     * during binding comes from there.
     */
    public FigGameUserMomentHeaderComponent(@NonNull LineItem<FigGameUserMomentHeaderComponent.ViewObject, FigGameUserMomentHeaderComponent.Event> lineItem, int componentPosition) {
        super(lineItem, componentPosition);
    }

    @Override
    public void bindViewHolderInner(@NonNull Activity activity, @NonNull FigGameUserMomentHeaderComponent.ViewHolder viewHolder, @NonNull ViewObject viewObject, @NonNull ListLineCallback listLineCallback) {
        // All text and styling for the header is left to the params object, which gets the
        // activity, the cached view, the line event, the view object's extras and this component's
        // position.
        viewObject.commentHeaderParams.bindViewInner(activity,viewHolder.mCommentHeader,getLineEvent(),viewObject.extras,mComponentPosition);
    }

    @Override
    public void bindViewHolderInner(@NonNull Activity activity, @NonNull FigGameUserMomentHeaderComponent.ViewHolder viewHolder, @NonNull ViewObject viewObject, @NonNull ListLineCallback listLineCallback, List<Object> list) {
        // The base handling runs first, whether or not the payload list is empty.
        super.bindViewHolderInner(activity, viewHolder, viewObject, listLineCallback, list);
        // Full rebind only when there is no partial-update payload
        if (list.isEmpty()) {
            // Example: with an empty list the four-argument overload rebinds the header; with one
            // or more payload entries it is skipped, and the header keeps its last bound text
            // unless the base call changed it.
            bindViewHolderInner(activity, viewHolder, viewObject, listLineCallback);
        }
    }


    public static class ViewKey {
    }

    public static class Event extends BaseLineEvent {

        public Event() {
            super();
        }
    }

    @ComponentViewHolder
    public static class ViewHolder extends com.duowan.ark.ui.widget.ViewHolder {

        public TextView mCommentHeader;

        public ViewHolder(View view) {
            // Looks up the child view right after the base constructor, so each later bind reuses
            // the cached reference.
            super(view);
            this.findViewHolderInner(view);
        }

        public void findViewHolderInner(@NonNull View view) {
            // Gives null if the inflated layout has no view with this id, and the bind then passes
            // null to the params.
            mCommentHeader = view.findViewById(R.id.tv_fig_user_moment_header_title);
        }

    }


    public static class ViewObject extends BaseViewObject implements Parcelable {
        /**
         * Final, so every bind of this view object goes through the same params instance.
         */
        public final TextViewParams commentHeaderParams = new TextViewParams();

        public ViewObject() {
            // Tags the params with a fixed key made of the component name and a view label.
            this.commentHeaderParams.viewKey = "FigGameUserMomentHeaderComponent-COMMENT_REPLY_HEADER";
        }
        /**
         * Android uses this static CREATOR to rebuild view objects from a Parcel.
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

        @Override
        public int describeContents() {
            // No file descriptors are written, so no content flags are reported.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Only base-class state is written; commentHeaderParams has no write of its own here.
            super.writeToParcel(dest, flags);
        }

        public ViewObject(Parcel in) {
            // Reads back only what the base class reads; the no-argument constructor does not run,
            // so the viewKey assignment there is not applied on this path.
            super(in);
        }
    }
}
