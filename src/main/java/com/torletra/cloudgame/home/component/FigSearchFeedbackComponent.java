/*
 * Binds a search feedback row made of one image and three texts. The ViewObject holds an
 * ImageViewParams and three TextViewParams, the ViewHolder finds the matching ImageView and
 * TextViews by resource id, and bindViewHolderInner pairs each params object with its view. All
 * four calls receive the same line event, the view object's extras and this component's position.
 * ViewObjects are only built from a Parcel, and parceling passes base-class state alone.
 */
package com.torletra.cloudgame.home.component;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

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
public class FigSearchFeedbackComponent extends BaseListLineComponent<FigSearchFeedbackComponent.ViewHolder, FigSearchFeedbackComponent.ViewObject, FigSearchFeedbackComponent.Event> {
    public FigSearchFeedbackComponent(@NonNull LineItem<ViewObject, Event> lineItem, int pos) {
        super(lineItem, pos);
    }

    /**
     * Binds icon, tips, commit-feedback and feedback in that order. The calls do not read each
     * other's results, so their order has no effect here. The icon goes through ImageViewParams
     * and the rest through TextViewParams, matching each view's widget class. The callback is
     * unused.
     */
    @Override
    public void bindViewHolderInner(@NonNull Activity activity, @NonNull ViewHolder viewHolder, @NonNull ViewObject viewObject, @NonNull ListLineCallback callback) {
        viewObject.iconParams.bindViewInner(activity, viewHolder.mFigSearchEmptyIcon, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.tipsParams.bindViewInner(activity, viewHolder.mFigSearchEmptyTips, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.commitFeedbackParams.bindViewInner(activity, viewHolder.mFigSearchEmptyCommitFeedback, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.feedbackParams.bindViewInner(activity, viewHolder.mFigSearchEmptyFeedback, getLineEvent(), viewObject.extras, mComponentPosition);
    }

    public static class Event extends BaseLineEvent {
    }

    /**
     * Declares only the Parcel constructor, so nothing here assigns view keys to these four params
     * objects. Their field initializers create them fresh on every construction.
     */
    public static class ViewObject extends BaseViewObject implements Parcelable {
        public final ImageViewParams iconParams = new ImageViewParams();
        public final TextViewParams tipsParams = new TextViewParams();
        public final TextViewParams commitFeedbackParams = new TextViewParams();
        public final TextViewParams feedbackParams = new TextViewParams();

        public ViewObject(Parcel parcel) {
            super(parcel);
        }

        /**
         * Writes only base-class state; none of the four params objects is written by this
         * override.
         */
        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            super.writeToParcel(parcel, flags);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Rebuilds through the Parcel constructor, the only constructor this ViewObject declares.
         */
        public static final Creator<ViewObject> CREATOR = new Creator<ViewObject>() {
            @Override
            public ViewObject createFromParcel(Parcel parcel) {
                return new ViewObject(parcel);
            }

            @Override
            public ViewObject[] newArray(int i) {
                return new ViewObject[i];
            }
        };
    }

    @ComponentViewHolder
    public static class ViewHolder extends com.duowan.ark.ui.widget.ViewHolder {

        public ImageView mFigSearchEmptyIcon;

        public TextView mFigSearchEmptyTips;

        public TextView mFigSearchEmptyCommitFeedback;

        public TextView mFigSearchEmptyFeedback;

        public ViewHolder(View view) {
            super(view);
            findViewHolderInner(view);
        }

        /**
         * Each cast assumes the layout's widget type: the icon id must resolve to an ImageView and
         * the other three to TextViews, or the cast throws ClassCastException. An id absent from
         * the view tree leaves its field null instead.
         */
        public void findViewHolderInner(View view) {
            mFigSearchEmptyIcon = (ImageView) view.findViewById(R.id.fig_search_empty_icon);
            mFigSearchEmptyTips = (TextView) view.findViewById(R.id.fig_search_empty_tips);
            mFigSearchEmptyCommitFeedback = (TextView) view.findViewById(R.id.fig_search_empty_commit_feedback);
            mFigSearchEmptyFeedback = (TextView) view.findViewById(R.id.fig_search_empty_feedback);
        }
    }

    public static class ViewKey {
    }
}
