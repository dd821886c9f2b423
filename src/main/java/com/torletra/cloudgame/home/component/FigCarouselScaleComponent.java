/*
 * Binds a list row holding one FigCarouselScaleRecyclerView. bindViewHolderInner passes that view,
 * the line event, the extras and mComponentPosition to the ViewObject's
 * FigCarouselScaleViewParams, the row's only params object. The ViewHolder finds the view once at
 * construction. The ViewObject builds the params under the same fixed view key whether it is
 * created directly or read from a Parcel.
 */
package com.torletra.cloudgame.home.component;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.torletra.cloudgame.home.R;
import com.torletra.cloudgame.home.item.FigCarouselScaleRecyclerView;
import com.torletra.cloudgame.home.params.FigCarouselScaleViewParams;
import com.dornezo.kkk.listframe.component.BaseLineEvent;
import com.dornezo.kkk.listframe.component.BaseListLineComponent;
import com.dornezo.kkk.listframe.component.BaseViewObject;
import com.dornezo.kkk.listframe.component.LineItem;
import com.dornezo.kkk.listframe.component.ListLineCallback;
import com.dornezo.kkk.viewcomponentannotation.ComponentViewHolder;
import com.dornezo.kkk.viewcomponentannotation.ViewComponent;

@ViewComponent
public class FigCarouselScaleComponent extends
        BaseListLineComponent<FigCarouselScaleComponent.ViewHolder,
                FigCarouselScaleComponent.ViewObject, FigCarouselScaleComponent.Event> {

    public FigCarouselScaleComponent(LineItem<ViewObject, Event> object, int position) {
        super(object, position);
    }


    @Override
    public void bindViewHolderInner(Activity context, ViewHolder viewHolder, ViewObject object, ListLineCallback callback) {
        // The view passed here is null if the layout lacks carousel_scale_recycler_view, since
        // findViewById then returns null.
        object.carouselScaleParams.bindViewInner(context, viewHolder.mCarouselScaleRecyclerView, getLineEvent(), object.extras, mComponentPosition);
    }

    @ComponentViewHolder
    public static class ViewHolder extends com.duowan.ark.ui.widget.ViewHolder  {

        public FigCarouselScaleRecyclerView mCarouselScaleRecyclerView;

        public ViewHolder(View itemView) {
            super(itemView);
            findViewHolderInner(itemView);
        }

        public void findViewHolderInner(View itemView) {
            // The result is cast to FigCarouselScaleRecyclerView, so a view of another class under
            // this id fails at runtime with ClassCastException.
            mCarouselScaleRecyclerView = itemView.findViewById(R.id.carousel_scale_recycler_view);
        }
    }


    public static class ViewKey {
    }


    public static class ViewObject extends BaseViewObject implements Parcelable {

        public final FigCarouselScaleViewParams carouselScaleParams;

        public ViewObject() {
            carouselScaleParams = new FigCarouselScaleViewParams();
            carouselScaleParams.viewKey = "FigCarouselScaleComponent-CAROUSEL_SCALE_RECYCLER_VIEW";
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes only the base class state; carouselScaleParams is not parcelled and is
            // recreated by the Parcel constructor.
            super.writeToParcel(dest, flags);
        }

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
         * super(in) reads back the base state written by writeToParcel. The params are rebuilt,
         * not read, with the same key as the no-argument constructor.
         */
        public ViewObject(Parcel in) {
            super(in);
            carouselScaleParams = new FigCarouselScaleViewParams();
            carouselScaleParams.viewKey = "FigCarouselScaleComponent-CAROUSEL_SCALE_RECYCLER_VIEW";
        }
    }


    /**
     * Adds nothing to BaseLineEvent and only fills the component's third type argument.
     */
    public static class Event extends BaseLineEvent {

    }
}
