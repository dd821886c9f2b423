/*
 * Binds one tag row: a ConstraintLayout container and the tag text inside it. The ViewHolder finds
 * both views by id once, at construction. Each bind passes them to the container params and text
 * params of the ViewObject with the same line event, extras and component position. The ViewObject
 * constructor tags the two params with the fully qualified keys from ViewKey, and parceling is
 * left to the superclass.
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
import com.dornezo.kkk.listframe.component.BaseLineEvent;
import com.dornezo.kkk.listframe.component.BaseListLineComponent;
import com.dornezo.kkk.listframe.component.BaseViewObject;
import com.dornezo.kkk.listframe.component.LineItem;
import com.dornezo.kkk.listframe.component.ListLineCallback;
import com.dornezo.kkk.listline.params.ConstraintLayoutParams;
import com.dornezo.kkk.listline.params.TextViewParams;
import com.dornezo.kkk.viewcomponentannotation.ComponentViewHolder;
import com.dornezo.kkk.viewcomponentannotation.ViewComponent;

@ViewComponent
public class FigGameListModuleItemTagComponent extends BaseListLineComponent<FigGameListModuleItemTagComponent.ViewHolder, FigGameListModuleItemTagComponent.ViewObject, FigGameListModuleItemTagComponent.Event> {

    public FigGameListModuleItemTagComponent(@NonNull LineItem<ViewObject, Event> lineItem, int componentPosition) {
        super(lineItem, componentPosition);
    }

    @Override
    public void bindViewHolderInner(@NonNull Activity activity, @NonNull ViewHolder viewHolder, @NonNull ViewObject viewObject, @NonNull ListLineCallback callback) {
        // The container is bound before the tag text. The tag's content comes from tagParams, not
        // from anything set in this method.
        viewObject.tagLayoutParams.bindViewInner(activity, viewHolder.mGameListModuleItemTagLayout, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.tagParams.bindViewInner(activity, viewHolder.mGameTag, getLineEvent(), viewObject.extras, mComponentPosition);
    }

    public static class ViewObject extends BaseViewObject implements Parcelable {

        /**
         * {@link ConstraintLayout} in {@link R.id#game_list_module_item_tag_layout}.
         */
        public final ConstraintLayoutParams tagLayoutParams = new ConstraintLayoutParams();
        /**
         * {@link TextView} in {@link R.id#game_tag}
         */
        public final TextViewParams tagParams = new TextViewParams();

        /**
         * Tags the layout params and the text params with their ViewKey strings. The Parcel
         * constructor only calls the superclass.
         */
        public ViewObject() {
            super();
            tagLayoutParams.viewKey = ViewKey.GAME_LIST_MODULE_ITEM_TAG_LAYOUT;
            tagParams.viewKey = ViewKey.GAME_TAG;
        }

        @Override
        public void writeToParcel(Parcel dest, int flag) {
            // Only superclass state is written here. Any field added here that must survive
            // parceling has to be written here and read back in the same order in
            // ViewObject(Parcel).
            super.writeToParcel(dest, flag);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android locates CREATOR by name. createFromParcel calls the Parcel constructor, and
         * newArray returns an array of nulls of the requested size.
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

        public ViewObject(Parcel in) {
            super(in);
        }
    }

    @ComponentViewHolder
    public static class ViewHolder extends com.duowan.ark.ui.widget.ViewHolder {

        /**
         * {@link ConstraintLayout} in {@link R.id#game_list_module_item_tag_layout}.
         */
        public ConstraintLayout mGameListModuleItemTagLayout;

        /**
         * {@link TextView} in {@link R.id#game_tag}
         */
        public TextView mGameTag;

        public ViewHolder(View itemView) {
            super(itemView);
            findViewHolderInner(itemView);
        }

        /**
         * Both lookups run at construction, so the fields are set before the first bind. An id
         * missing from the layout leaves its field null.
         */
        public void findViewHolderInner(View itemView) {
            mGameListModuleItemTagLayout = itemView.findViewById(R.id.game_list_module_item_tag_layout);
            mGameTag = itemView.findViewById(R.id.game_tag);
        }
    }

    /**
     * Has no members of its own; it fills the component's event type argument.
     */
    public static class Event extends BaseLineEvent {
    }

    /**
     * Each key is the fully qualified class name plus a suffix, and the ViewObject constructor
     * assigns it to the matching params.
     */
    public static class ViewKey {

        /**
         * {@link ConstraintLayout} in {@link R.id#game_list_module_item_tag_layout}.
         */
        public static final String GAME_LIST_MODULE_ITEM_TAG_LAYOUT = "com.torletra.cloudgame.home.component.FigGameListModuleItemTagComponent-GAME_LIST_MODULE_ITEM_TAG_LAYOUT";

        /**
         * {@link TextView} in {@link R.id#game_tag}
         */
        public static final String GAME_TAG = "com.torletra.cloudgame.home.component.FigGameListModuleItemTagComponent-GAME_TAG";
    }
}
