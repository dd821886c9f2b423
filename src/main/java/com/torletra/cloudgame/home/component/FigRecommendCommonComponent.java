/*
 * Binds a list row made of one ConstraintLayout container and one image view, each driven by its
 * own parameter object in ViewObject. ViewHolder finds the two views by id when it is built.
 * bindViewHolderInner then gives each parameter object the activity, its view, the line event, the
 * shared extras and the component position.
 */
package com.torletra.cloudgame.home.component;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.torletra.cloudgame.home.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dornezo.kkk.listframe.component.BaseLineEvent;
import com.dornezo.kkk.listframe.component.BaseListLineComponent;
import com.dornezo.kkk.listframe.component.BaseViewObject;
import com.dornezo.kkk.listframe.component.LineItem;
import com.dornezo.kkk.listframe.component.ListLineCallback;
import com.dornezo.kkk.listline.params.ConstraintLayoutParams;
import com.dornezo.kkk.listline.params.SimpleDraweeViewParams;
import com.dornezo.kkk.viewcomponentannotation.ComponentViewHolder;
import com.dornezo.kkk.viewcomponentannotation.ViewComponent;

@ViewComponent
public class FigRecommendCommonComponent extends BaseListLineComponent<FigRecommendCommonComponent.ViewHolder, FigRecommendCommonComponent.ViewObject, FigRecommendCommonComponent.Event> {
    public FigRecommendCommonComponent(@NonNull LineItem<ViewObject, Event> item, int componentPosition) {
        super(item, componentPosition);
    }

    public static class ViewKey {

    }

    public static class ViewObject extends BaseViewObject implements Parcelable {
        public final ConstraintLayoutParams recommendCommon = new ConstraintLayoutParams();
        public final SimpleDraweeViewParams recommendCover = new SimpleDraweeViewParams();

        /**
         * Tags each parameter object with a fixed view key string, prefixed with the component's
         * class name.
         */
        public ViewObject() {
            recommendCommon.viewKey = "FigRecommendCommonComponent-RECOMMEND_COMMON";
            recommendCover.viewKey = "FigRecommendCommonComponent-RECOMMEND_COVER";
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
        }

        /**
         * The framework calls createFromParcel to rebuild an instance through the Parcel
         * constructor, and newArray to allocate typed arrays whose slots start out null.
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

        /**
         * Reads only through the base class, matching writeToParcel, which also writes only
         * through it, so the read and write orders agree.
         */
        public ViewObject(Parcel in) {
            super(in);
        }
    }

    @ComponentViewHolder
    public static class ViewHolder extends com.duowan.ark.ui.widget.ViewHolder {
        public ConstraintLayout mRecommendCommon;
        public SimpleDraweeView mRecommendCover;

        public ViewHolder(View itemView) {
            super(itemView);
            findViewHolderInner(itemView);
        }

        /**
         * A missing id makes findViewById return null, and a view of another class makes the cast
         * throw ClassCastException.
         */
        public void findViewHolderInner(View itemView) {
            mRecommendCommon = (ConstraintLayout) itemView.findViewById(R.id.recommend_common);
            mRecommendCover = (SimpleDraweeView) itemView.findViewById(R.id.recommend_cover);
        }
    }

    public static class Event extends BaseLineEvent {

    }

    /**
     * Binds the container before its cover image, each with the same activity, line event, extras
     * and position; unlike the base component, nothing is resized after layout.
     */
    @Override
    public void bindViewHolderInner(@NonNull Activity activity, @NonNull ViewHolder holder, @NonNull ViewObject viewObject, @NonNull ListLineCallback callback) {
        viewObject.recommendCommon.bindViewInner(activity, holder.mRecommendCommon, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.recommendCover.bindDraweeViewInner(activity, holder.mRecommendCover, getLineEvent(), viewObject.extras, mComponentPosition);
    }
}
