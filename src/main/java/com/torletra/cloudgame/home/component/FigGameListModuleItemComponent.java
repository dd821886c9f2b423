/*
 * Binds one game row: a container, an icon image, name, description and score texts, and a nested
 * tag list. The ViewHolder finds all six views by id once, at construction. Each bind passes every
 * view to its params object in the ViewObject, with the same line event, extras and component
 * position. The icon goes through bindDraweeViewInner rather than bindViewInner. The tag list is
 * bound through FigBaseNestedGameItemParams, so that params object drives a row's tags.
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
import com.facebook.drawee.view.SimpleDraweeView;
import com.dornezo.kkk.listframe.component.BaseLineEvent;
import com.dornezo.kkk.listframe.component.BaseListLineComponent;
import com.dornezo.kkk.listframe.component.BaseViewObject;
import com.dornezo.kkk.listframe.component.LineItem;
import com.dornezo.kkk.listframe.component.ListLineCallback;
import com.dornezo.kkk.listline.params.ConstraintLayoutParams;
import com.dornezo.kkk.listline.params.SimpleDraweeViewParams;
import com.dornezo.kkk.listline.params.TextViewParams;
import com.dornezo.kkk.viewcomponentannotation.ComponentViewHolder;
import com.dornezo.kkk.viewcomponentannotation.ViewComponent;

@ViewComponent
public class FigGameListModuleItemComponent extends BaseListLineComponent<FigGameListModuleItemComponent.ViewHolder, FigGameListModuleItemComponent.ViewObject, FigGameListModuleItemComponent.Event> {

    public FigGameListModuleItemComponent(@NonNull LineItem<ViewObject, Event> lineItem, int componentPosition) {
        super(lineItem, componentPosition);
    }

    @Override
    public void bindViewHolderInner(@NonNull Activity activity, @NonNull ViewHolder viewHolder, @NonNull ViewObject viewObject, @NonNull ListLineCallback callback) {
        // Binding runs container first, then icon, name, description, tag list and score. Each
        // call is handed only its own view plus the shared event, extras and position.
        viewObject.itemLayoutParams.bindViewInner(activity, viewHolder.mGameListItemLayout, getLineEvent(), viewObject.extras, mComponentPosition);
        // The icon is a Fresco SimpleDraweeView, so it goes through bindDraweeViewInner, the image
        // entry point of its params, instead of bindViewInner.
        viewObject.iconParams.bindDraweeViewInner(activity, viewHolder.mGameIcon, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.nameParams.bindViewInner(activity, viewHolder.mGameName, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.descParams.bindViewInner(activity, viewHolder.mGameDesc, getLineEvent(), viewObject.extras, mComponentPosition);
        // No layout manager or decoration is set on this nested list in the ViewHolder, so this
        // bind call is the only place the shown code touches it.
        viewObject.tagRecyclerParams.bindViewInner(activity, viewHolder.mGameTagRecyclerView, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.scoreParams.bindViewInner(activity, viewHolder.mGameScore, getLineEvent(), viewObject.extras, mComponentPosition);
    }

    public static class ViewObject extends BaseViewObject implements Parcelable {

        /**
         * Android finds CREATOR by name, so placing it ahead of the fields makes no difference.
         * createFromParcel calls the Parcel constructor, and newArray returns nulls of the given
         * size.
         */
        public static final Parcelable.Creator<ViewObject> CREATOR = new Creator<ViewObject>() {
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
         * {@link ConstraintLayout} in {@link R.id#game_list_module_item_layout}.
         */
        public final ConstraintLayoutParams itemLayoutParams = new ConstraintLayoutParams();
        /**
         * {@link SimpleDraweeView} in {@link R.id#game_icon}.
         */
        public final SimpleDraweeViewParams iconParams = new SimpleDraweeViewParams();
        /**
         * {@link TextView} in {@link R.id#game_name}
         */
        public final TextViewParams nameParams = new TextViewParams();
        /**
         * {@link TextView} in {@link R.id#game_desc}
         */
        public final TextViewParams descParams = new TextViewParams();

        /**
         * {@link FigBaseNestedGameItemView} in {@link R.id#game_tag_recyclerView}
         */
        public final FigBaseNestedGameItemParams tagRecyclerParams = new FigBaseNestedGameItemParams();

        /**
         * {@link TextView} in {@link R.id#game_score}
         */
        public final TextViewParams scoreParams = new TextViewParams();

        /**
         * Only the superclass reads from the parcel. The params fields keep the fresh instances
         * created by their initializers.
         */
        public ViewObject(Parcel in) {
            super(in);
        }

        @Override
        public void writeToParcel(Parcel dest, int flag) {
            // Only superclass state is written here. A field added here that must survive
            // parceling must be written here and read back in the same order in
            // ViewObject(Parcel).
            super.writeToParcel(dest, flag);
        }

        @Override
        public int describeContents() {
            // Returns 0 because nothing in this object is flagged as a file descriptor.
            return 0;
        }
    }

    @ComponentViewHolder
    public static class ViewHolder extends com.duowan.ark.ui.widget.ViewHolder {

        /**
         * {@link ConstraintLayout} in {@link R.id#game_list_module_item_layout}.
         */
        public ConstraintLayout mGameListItemLayout;
        /**
         * {@link SimpleDraweeView} in {@link R.id#game_icon}.
         */
        public SimpleDraweeView mGameIcon;
        /**
         * {@link TextView} in {@link R.id#game_name}
         */
        public TextView mGameName;
        /**
         * {@link TextView} in {@link R.id#game_desc}
         */
        public TextView mGameDesc;

        /**
         * {@link FigBaseNestedGameItemView} in {@link R.id#game_tag_recyclerView}
         */
        public FigBaseNestedGameItemView mGameTagRecyclerView;

        /**
         * {@link TextView} in {@link R.id#game_score}
         */
        public TextView mGameScore;

        public ViewHolder(View itemView) {
            super(itemView);
            findViewHolderInner(itemView);
        }

        /**
         * Six lookups at construction fill every field before the first bind. Any id missing from
         * the layout leaves its field null.
         */
        public void findViewHolderInner(View itemView) {
            mGameListItemLayout = itemView.findViewById(R.id.game_list_module_item_layout);
            mGameIcon = itemView.findViewById(R.id.game_icon);
            mGameName = itemView.findViewById(R.id.game_name);
            mGameDesc = itemView.findViewById(R.id.game_desc);
            mGameTagRecyclerView = itemView.findViewById(R.id.game_tag_recyclerView);
            mGameScore = itemView.findViewById(R.id.game_score);
        }
    }

    /**
     * Has no members of its own; it fills the component's event type argument.
     */
    public static class Event extends BaseLineEvent {
    }

    /**
     * Declares no key constants, so none of this component's params receive a key from here.
     */
    public static class ViewKey {
    }
}
