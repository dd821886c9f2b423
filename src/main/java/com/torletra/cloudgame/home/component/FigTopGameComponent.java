/*
 * Renders a group header, made of a title layout with name and description texts, above a
 * FigBaseNestedGameItemView. ViewHolder finds the four views by id in the whole item view.
 * ViewObject creates one params object per view and gives each a viewKey. bindViewHolderInner
 * applies each params object to its view with the line event, extras and component position.
 * Parceling carries only the base state, so the params come back as new objects from the field
 * initializers.
 */
package com.torletra.cloudgame.home.component;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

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
import com.dornezo.kkk.listline.params.TextViewParams;
import com.dornezo.kkk.viewcomponentannotation.ComponentViewHolder;
import com.dornezo.kkk.viewcomponentannotation.ViewComponent;

/**
 * The nested ViewHolder, ViewObject and Event classes are the type arguments that tie this
 * component to BaseListLineComponent.
 */
@ViewComponent
public class FigTopGameComponent extends BaseListLineComponent<FigTopGameComponent.ViewHolder, FigTopGameComponent.ViewObject, FigTopGameComponent.Event> {
    /**
     * Passes the line item and position to the base class, which supplies mComponentPosition and
     * getLineEvent() to the bind step.
     */
    public FigTopGameComponent(@NonNull LineItem<ViewObject, Event> lineItem, int componentPosition) {
        super(lineItem, componentPosition);
    }
    /**
     * do bind view job here
     *
     * @param context          context={@link Activity}
     * @param viewHolder       viewHolder
     * @param lineViewObject   lineViewObject
     * @param listLineCallback listLineCallback
     */
    @Override
    public void bindViewHolderInner(@NonNull Activity context, @NonNull ViewHolder viewHolder, @NonNull ViewObject lineViewObject, @NonNull ListLineCallback listLineCallback) {
        // Each params object is bound to the view of the same name. topGameRecyclerViewParams is a
        // FigBaseNestedGameItemParams, so mTopGameRecyclerView gets that params type, while the
        // header views use the shared ConstraintLayout and TextView params.
        lineViewObject.groupTitleLayoutParams.bindViewInner(context, viewHolder.mGroupTitleLayout, getLineEvent(), lineViewObject.extras, mComponentPosition);
        lineViewObject.groupNameParams.bindViewInner(context, viewHolder.mGroupName, getLineEvent(), lineViewObject.extras, mComponentPosition);
        lineViewObject.groupDescParams.bindViewInner(context, viewHolder.mGroupDesc, getLineEvent(), lineViewObject.extras, mComponentPosition);
        lineViewObject.topGameRecyclerViewParams.bindViewInner(context, viewHolder.mTopGameRecyclerView, getLineEvent(), lineViewObject.extras, mComponentPosition);

    }

    /**
     * Stores the four views as fields, so binding reads them from fields and never looks them up.
     */
    @ComponentViewHolder
    public static class ViewHolder extends com.duowan.ark.ui.widget.ViewHolder {
        // groupTitleLayout begin ---------------------------------------------------------
        public ConstraintLayout mGroupTitleLayout;
        public TextView mGroupName;
        public TextView mGroupDesc;
        // groupTitleLayout end ---------------------------------------------------------
        // topGameRecyclerView begin ---------------------------------------------------------
        public FigBaseNestedGameItemView mTopGameRecyclerView;
        // topGameRecyclerView end ---------------------------------------------------------

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The lookup runs in the constructor, so the fields are set before the holder is
            // bound.
            findViewHolderInner(itemView);
        }
        public void findViewHolderInner(@NonNull View itemView) {
            // All four ids are searched from the item view itself, so each id must occur once in
            // this layout or the first match found is the one stored.
            mGroupTitleLayout = itemView.findViewById(R.id.group_title_layout);
            mGroupName = itemView.findViewById(R.id.group_name);
            mGroupDesc = itemView.findViewById(R.id.group_desc);
            mTopGameRecyclerView = itemView.findViewById(R.id.top_game_recycler_view);
        }
    }

    public static class ViewObject extends BaseViewObject implements Parcelable {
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
         * Field initializers run before either constructor body, so these four objects always
         * exist; only the no-arg constructor then sets their viewKeys.
         */
        public final ConstraintLayoutParams groupTitleLayoutParams = new ConstraintLayoutParams();
        public final TextViewParams groupNameParams = new TextViewParams();
        public final TextViewParams groupDescParams = new TextViewParams();
        public final FigBaseNestedGameItemParams topGameRecyclerViewParams = new FigBaseNestedGameItemParams();

        public ViewObject() {
            // Each key is the component name, a dash and the view name in upper case, for example
            // FigTopGameComponent-GROUP_NAME.
            groupTitleLayoutParams.viewKey = "FigTopGameComponent-GROUP_TITLE_LAYOUT";
            groupNameParams.viewKey = "FigTopGameComponent-GROUP_NAME";
            groupDescParams.viewKey = "FigTopGameComponent-GROUP_DESC";
            topGameRecyclerViewParams.viewKey = "FigTopGameComponent-TOP_GAME_RECYCLER_VIEW";
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Only base state is written; none of the four params objects goes into the parcel.
            super.writeToParcel(dest, flags);
        }

        public ViewObject(Parcel in) {
            // After super(in), the params fields hold the new objects from the field initializers,
            // and this constructor sets no viewKey on them.
            super(in);
        }

        @Override
        public int describeContents() {
            // Returns 0, declaring no special objects such as file descriptors in the parcel.
            return 0;
        }
    }
    /**
     * Empty class that declares no keys.
     */
    public static class ViewKey {

    }

    /**
     * Adds no members to BaseLineEvent; it only fixes the event type parameter.
     */
    public static class Event extends BaseLineEvent {

    }
}
