/*
 * Binds one list row that shows a module title, a description and a nested game list. The
 * ViewHolder looks up the three views once, when it is constructed. The ViewObject holds one
 * params object per view, and each is tagged with its own viewKey. Binding hands each params
 * object its matching view, together with the row's line event, extras and component position. The
 * payload overload chooses between rebinding all three views and rebinding only the nested list.
 */
package com.torletra.cloudgame.home.component;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.torletra.cloudgame.home.R;
import com.torletra.cloudgame.home.item.FigBaseNestedGameItemView;
import com.torletra.cloudgame.home.params.FigBaseNestedGameItemParams;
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
public class FigPreReleaseGameComponent
        extends BaseListLineComponent<FigPreReleaseGameComponent.ViewHolder, FigPreReleaseGameComponent.ViewObject, FigPreReleaseGameComponent.Event> {

    /**
     * Holds no state of its own; mComponentPosition, used by every bind below, is inherited.
     */
    public FigPreReleaseGameComponent(@NonNull LineItem<ViewObject, Event> lineItem, int componentPos) {
        super(lineItem, componentPos);
    }

    /**
     * Full bind of all three views in the order title, description, nested list. Every call gets
     * the same line event, extras and position, so the three views share one row context.
     */
    @Override
    public void bindViewHolderInner(@NonNull Activity activity,
                                    @NonNull ViewHolder viewHolder,
                                    @NonNull ViewObject viewObject,
                                    @NonNull ListLineCallback listLineCallback) {

        viewObject.moduleName.bindViewInner(activity, viewHolder.mModuleName, getLineEvent(),
                                            viewObject.extras, mComponentPosition);
        viewObject.moduleDesc.bindViewInner(activity, viewHolder.mModuleDesc, getLineEvent(),
                                            viewObject.extras, mComponentPosition);
        viewObject.preReleaseRecyclerView.bindViewInner(activity, viewHolder.mPreReleaseRecyclerView, getLineEvent(),
                                                        viewObject.extras, mComponentPosition);
    }

    /**
     * Payload-aware entry point. The super call runs first, so the base class's own handling is
     * done before any view here is rebound.
     */
    @Override
    public void bindViewHolderInner(@NonNull Activity activity,
                                    @NonNull ViewHolder viewHolder,
                                    @NonNull ViewObject viewObject,
                                    @NonNull ListLineCallback listLineCallback,
                                    List<Object> payloads) {
        super.bindViewHolderInner(activity, viewHolder, viewObject, listLineCallback, payloads);
        // payloads must not be null, because isEmpty() is called on it directly. An empty list
        // means a full bind of all three views. Any non-empty list, whatever it holds, rebinds
        // only the nested list and leaves the title and description as last bound.
        if (payloads.isEmpty()) {
            bindViewHolderInner(activity, viewHolder, viewObject, listLineCallback);
        } else {
            // partial update: only the nested game list is rebound
            viewObject.preReleaseRecyclerView.bindViewInner(activity, viewHolder.mPreReleaseRecyclerView, getLineEvent(),
                                                            viewObject.extras, mComponentPosition);
        }
    }

    public static class ViewKey {
    }

    public static class Event extends BaseLineEvent {
    }

    /**
     * Row data: one params object per view, each final and created with the object.
     */
    public static class ViewObject extends BaseViewObject implements Parcelable {
        public final TextViewParams moduleName = new TextViewParams();
        public final TextViewParams moduleDesc = new TextViewParams();
        public final FigBaseNestedGameItemParams preReleaseRecyclerView = new FigBaseNestedGameItemParams();

        /**
         * Each viewKey is the component name plus a per-view constant, so the three keys differ
         * within this row and from other components' keys.
         */
        public ViewObject() {
            moduleName.viewKey = "FigPreReleaseGameComponent-MODULE_NAME";
            moduleDesc.viewKey = "FigPreReleaseGameComponent-MODULE_DESC";
            preReleaseRecyclerView.viewKey = "FigPreReleaseGameComponent-PRE_RELEASE_RECYCLER_VIEW";
        }

        /**
         * Only the base class's fields are written; the three params fields do not cross the
         * parcel.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
        }

        /**
         * A copy read from a parcel gets fresh params objects from the field initializers, but no
         * viewKeys, because this constructor does not assign them.
         */
        public ViewObject(Parcel in) {
            super(in);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Parcelable unmarshalling entry point; each object is rebuilt through the Parcel
         * constructor above.
         */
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
    }

    @ComponentViewHolder
    public static class ViewHolder extends com.duowan.ark.ui.widget.ViewHolder {
        public TextView mModuleName;
        public TextView mModuleDesc;
        public FigBaseNestedGameItemView mPreReleaseRecyclerView;

        public ViewHolder(View itemView) {
            super(itemView);
            findViewHolderInner(itemView);
        }

        /**
         * Resolves the views by id in the inflated row layout. findViewById returns null for an id
         * the layout lacks, and that null field is then passed to its bind call.
         */
        public void findViewHolderInner(View itemView) {
            mModuleName = itemView.findViewById(R.id.module_name);
            mModuleDesc = itemView.findViewById(R.id.module_desc);
            mPreReleaseRecyclerView = itemView.findViewById(R.id.pre_release_recycler_view);
        }
    }
}
