/*
 * Renders a module line made of a container layout and a nested game item view, each configured
 * from its own params in the ViewObject. The holder finds both views by id. bindViewHolderInner
 * binds the container first and then the nested view, with the same line event, extras and
 * position. View keys combine the simple class name with a per-view suffix. Event is abstract, so
 * building a line item for this component needs a concrete subclass.
 */
package com.torletra.cloudgame.home.component;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.torletra.cloudgame.home.R;
import com.torletra.cloudgame.home.item.FigBaseNestedGameItemView;
import com.torletra.cloudgame.home.params.FigBaseNestedGameItemParams;
import com.dornezo.kkk.listframe.component.BaseLineEvent;
import com.dornezo.kkk.listframe.component.BaseListLineComponent;
import com.dornezo.kkk.listframe.component.BaseViewObject;
import com.dornezo.kkk.listframe.component.LineItem;
import com.dornezo.kkk.listframe.component.ListLineCallback;
import com.dornezo.kkk.listline.params.ConstraintLayoutParams;
import com.dornezo.kkk.viewcomponentannotation.ComponentViewHolder;
import com.dornezo.kkk.viewcomponentannotation.ViewComponent;

@ViewComponent
public class FigSmallCardListComponent extends BaseListLineComponent<FigSmallCardListComponent.ViewHolder, FigSmallCardListComponent.ViewObject, FigSmallCardListComponent.Event> {

    public FigSmallCardListComponent(@NonNull LineItem<ViewObject, Event> lineItem, int position) {
        super(lineItem, position);
    }

    @Override
    public void bindViewHolderInner(@NonNull Activity context, @NonNull FigSmallCardListComponent.ViewHolder vh,
            @NonNull FigSmallCardListComponent.ViewObject vo, @NonNull ListLineCallback callback) {
        // The container is bound before the nested view, and the callback argument is unused. Both
        // go through bindViewInner; the nested view's params type is FigBaseNestedGameItemParams.
        vo.moduleLayoutParams.bindViewInner(context, vh.mSmallCardListModuleLayout, getLineEvent(), vo.extras, mComponentPosition);
        vo.recyclerViewParams.bindViewInner(context, vh.mSmallCardListRecyclerView, getLineEvent(), vo.extras, mComponentPosition);
    }

    public static class ViewKey {
    }

    @ComponentViewHolder
    public static class ViewHolder extends com.duowan.ark.ui.widget.ViewHolder {

        public ConstraintLayout mSmallCardListModuleLayout;
        /**
         * Typed as FigBaseNestedGameItemView, so the view with this id in the layout must be of
         * that class or a subclass, because findViewById's result is cast to it.
         */
        public FigBaseNestedGameItemView mSmallCardListRecyclerView;

        public ViewHolder(View root) {
            super(root);
            findViewHolderInner(root);
        }

        public void findViewHolderInner(View root) {
            mSmallCardListModuleLayout = root.findViewById(R.id.small_card_list_module_layout);
            mSmallCardListRecyclerView = root.findViewById(R.id.small_card_list_recyclerView);
        }
    }

    public static class ViewObject extends BaseViewObject implements Parcelable {

        public final ConstraintLayoutParams moduleLayoutParams = new ConstraintLayoutParams();
        public final FigBaseNestedGameItemParams recyclerViewParams = new FigBaseNestedGameItemParams();

        public ViewObject() {
            super();
            // Yields "FigSmallCardListComponent-SMALL_CARD_LIST_MODULE_LAYOUT" here and
            // "FigSmallCardListComponent-SMALL_CARD_LIST_RECYCLERVIEW" on the next line, one
            // distinct key per view.
            moduleLayoutParams.viewKey = FigSmallCardListComponent.class.getSimpleName() + "-" + "SMALL_CARD_LIST_MODULE_LAYOUT";
            recyclerViewParams.viewKey = FigSmallCardListComponent.class.getSimpleName() + "-" + "SMALL_CARD_LIST_RECYCLERVIEW";
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Runs only the base restore; the two params are the fresh instances created by the field
         * initializers.
         */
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
    }

    /**
     * Abstract, so it cannot be instantiated directly, and the line item must be given a concrete
     * subclass.
     */
    public static abstract class Event extends BaseLineEvent {
    }
}
