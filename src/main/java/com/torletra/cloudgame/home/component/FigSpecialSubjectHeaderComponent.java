/*
 * Renders a list row of three views, one drawee image and two text views, with no container view
 * bound. The ViewHolder finds them by id when it is built, and ViewObject holds one keyed params
 * object for each. bindViewHolderInner passes each view to its params object with the line event,
 * extras and component position. As in the other components, ViewObject's parcel form is whatever
 * its base class writes.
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
public class FigSpecialSubjectHeaderComponent extends BaseListLineComponent<FigSpecialSubjectHeaderComponent.ViewHolder, FigSpecialSubjectHeaderComponent.ViewObject, FigSpecialSubjectHeaderComponent.Event> {

    public static class ViewKey {

    }

    /**
     * All three fields are set from the row view in the constructor. A layout without one of these
     * ids leaves that field null.
     */
    @ComponentViewHolder
    public static class ViewHolder extends com.duowan.ark.ui.widget.ViewHolder {
                    public SimpleDraweeView mSubjectCover;

                    public TextView mSubjectTitle;

                    public TextView mSubjectDesc;


        public ViewHolder(View view) {
            super(view);
            findViewHolderInner(view);
        }

        public void findViewHolderInner(View view) {
            mSubjectCover = (SimpleDraweeView)view.findViewById(R.id.subject_cover);
            mSubjectTitle = (TextView)view.findViewById(R.id.subject_title);
            mSubjectDesc = (TextView)view.findViewById(R.id.subject_desc);
        }


    }

    /**
     * Passes the line item and position to the base class and keeps no state of its own.
     */
    public FigSpecialSubjectHeaderComponent(@NonNull LineItem<ViewObject, Event> lineItem, int position) {
        super(lineItem, position);
    }

    @Override
    public void bindViewHolderInner(@NonNull Activity activity, @NonNull ViewHolder viewHolder, @NonNull ViewObject archData, @NonNull ListLineCallback listLineCallback) {
        archData.subjectCover.bindDraweeViewInner(activity, viewHolder.mSubjectCover, getLineEvent(), archData.extras, mComponentPosition);
        archData.subjectTitle.bindViewInner(activity, viewHolder.mSubjectTitle, getLineEvent(), archData.extras, mComponentPosition);
        archData.subjectDesc.bindViewInner(activity, viewHolder.mSubjectDesc, getLineEvent(), archData.extras, mComponentPosition);
    }

    /**
     * Has one params field per holder field; each field name matches the holder field without its
     * m prefix.
     */
    public static class ViewObject extends BaseViewObject implements Parcelable {
        public final SimpleDraweeViewParams subjectCover = new SimpleDraweeViewParams();

        public final TextViewParams subjectTitle = new TextViewParams();

        public final TextViewParams subjectDesc = new TextViewParams();


        /**
         * Each key is the class name and the upper-cased id joined by a hyphen; for example,
         * subject_desc becomes the key FigSpecialSubjectHeaderComponent-SUBJECT_DESC.
         */
        public ViewObject() {
            subjectCover.viewKey = "FigSpecialSubjectHeaderComponent-SUBJECT_COVER";
            subjectTitle.viewKey = "FigSpecialSubjectHeaderComponent-SUBJECT_TITLE";
            subjectDesc.viewKey = "FigSpecialSubjectHeaderComponent-SUBJECT_DESC";
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
        }

        public ViewObject(Parcel in) {
            super(in);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * newArray only allocates, leaving every slot null.
         */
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

    /**
     * Has no members beyond those of BaseLineEvent.
     */
    public static class Event extends BaseLineEvent {
    }
}
