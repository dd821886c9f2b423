/*
 * Renders one task row in a list-frame list: type, action button, title, description, an expiry
 * time and its unit inside an expiry container, and the row container itself. The ViewObject holds
 * eight params objects, six TextViewParams and two ViewParams, and its no-arg constructor tags
 * each one with a ViewKey. bindViewHolderInner hands each params object its view from the
 * ViewHolder, along with the line event, the extras and the component position. The container
 * params are bound to the holder's itemView rather than to a looked-up child. Parceling carries
 * only the base state.
 */
package com.torletra.cloudgame.home.host.user.tasks;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.torletra.cloudgame.home.R;
import com.dornezo.kkk.listframe.component.BaseLineEvent;
import com.dornezo.kkk.listframe.component.BaseListLineComponent;
import com.dornezo.kkk.listframe.component.BaseViewObject;
import com.dornezo.kkk.listframe.component.LineItem;
import com.dornezo.kkk.listframe.component.ListLineCallback;
import com.dornezo.kkk.listline.params.TextViewParams;
import com.dornezo.kkk.listline.params.ViewParams;
import com.dornezo.kkk.viewcomponentannotation.ComponentViewHolder;
import com.dornezo.kkk.viewcomponentannotation.ViewComponent;

@ViewComponent
public class DSUserTaskListComponent extends BaseListLineComponent<DSUserTaskListComponent.ViewHolder,
        DSUserTaskListComponent.ViewObject, DSUserTaskListComponent.Event> {
    public DSUserTaskListComponent(@NonNull LineItem<ViewObject, Event> lineItem, int componentPosition) {
        // componentPosition goes to the base class, and mComponentPosition is the value each bind
        // call passes on.
        super(lineItem, componentPosition);
    }

    @Override
    public void bindViewHolderInner(@NonNull Activity activity,
                                       @NonNull ViewHolder viewHolder,
                                       @NonNull ViewObject viewObject, @NonNull ListLineCallback listLineCallback) {
        // The two ViewParams get plain Views, the expiry container and the row root. The other six
        // get TextViews.
        viewObject.taskTypeParams.bindViewInner(activity, viewHolder.mTaskType, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.taskBtnParams.bindViewInner(activity, viewHolder.mTaskBtn, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.taskTitleParams.bindViewInner(activity, viewHolder.mTaskTitle, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.taskDescParams.bindViewInner(activity, viewHolder.mDescView, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.expiryTimeParams.bindViewInner(activity, viewHolder.mExpiryTime, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.expiryUnitParams.bindViewInner(activity, viewHolder.mExpiryTimeUnit, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.expiryContainerParams.bindViewInner(activity, viewHolder.mExpiryTimeContainer, getLineEvent(), viewObject.extras, mComponentPosition);
        // itemView is the row's root view, so taskContainerParams acts on the whole row.
        viewObject.taskContainerParams.bindViewInner(activity, viewHolder.itemView, getLineEvent(), viewObject.extras, mComponentPosition);
    }

    /**
     * Every key here shares the prefix "DSTaskListComponent-", which keeps them distinct from the
     * reward component's "DSTaskRewardListComponent-" keys. For example, the two
     * REWARD_EXPIRY_TIME keys are different strings.
     */
    public static class ViewKey {
        final public static String TASK_TYPE = "DSTaskListComponent-TASK_TYPE";
        final public static String TASK_BTN = "DSTaskListComponent-TASK_BTN";
        final public static String TASK_TITLE = "DSTaskListComponent-TASK_TITLE";
        final public static String TASK_DESC = "DSTaskListComponent-TASK_DESC";
        final public static String REWARD_EXPIRY_CONTAINER = "DSTaskListComponent-REWARD_EXPIRY_CONTAINER";
        final public static String REWARD_EXPIRY_TIME = "DSTaskListComponent-REWARD_EXPIRY_TIME";
        final public static String REWARD_EXPIRY_UNIT = "DSTaskListComponent-REWARD_EXPIRY_UNIT";
        final public static String TASK_CONTAINER = "DSTaskListComponent-TASK_CONTAINER";
    }

    @ComponentViewHolder
    public static class ViewHolder extends com.duowan.ark.ui.widget.ViewHolder {
        public TextView mTaskType;
        public TextView mTaskBtn;
        public TextView mTaskTitle;
        public TextView mDescView;
        public TextView mExpiryTime;
        public TextView mExpiryTimeUnit;
        /**
         * A plain View, because it is bound through ViewParams rather than text params.
         */
        public View mExpiryTimeContainer;

        /**
         * The views are looked up once, at construction, and kept in the public fields.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            findViewHolderInner(itemView);
        }

        /**
         * findViewById returns null for any ID missing from the row layout, which leaves that
         * field null when it is bound.
         */
        public void findViewHolderInner(View itemView) {
            mTaskType = itemView.findViewById(R.id.task_component_type_tv);
            mTaskBtn = itemView.findViewById(R.id.task_component_btn_tv);
            mTaskTitle = itemView.findViewById(R.id.task_component_title_tv);
            mDescView = itemView.findViewById(R.id.task_component_desc_tv);
            mExpiryTime = itemView.findViewById(R.id.task_component_expiry_time_tv);
            mExpiryTimeUnit = itemView.findViewById(R.id.task_component_expiry_time_unit);
            mExpiryTimeContainer = itemView.findViewById(R.id.task_component_expiry_time_container);
        }
    }

    public static class Event extends BaseLineEvent {
    }

    /**
     * The params fields are final, so each ViewObject keeps the instances from its field
     * initializers for its whole life.
     */
    public static class ViewObject extends BaseViewObject implements Parcelable {
        public final TextViewParams taskTypeParams = new TextViewParams();
        public final TextViewParams taskBtnParams = new TextViewParams();
        public final TextViewParams taskTitleParams = new TextViewParams();
        public final TextViewParams taskDescParams = new TextViewParams();
        public final ViewParams expiryContainerParams = new ViewParams();
        public final TextViewParams expiryTimeParams = new TextViewParams();
        public final TextViewParams expiryUnitParams = new TextViewParams();
        public final ViewParams taskContainerParams = new ViewParams();

        /**
         * Assigns each params object its ViewKey. A ViewObject built from a Parcel does not run
         * this constructor.
         */
        public ViewObject() {
            taskTypeParams.viewKey = DSUserTaskListComponent.ViewKey.TASK_TYPE;
            taskBtnParams.viewKey = DSUserTaskListComponent.ViewKey.TASK_BTN;
            taskTitleParams.viewKey = DSUserTaskListComponent.ViewKey.TASK_TITLE;
            taskDescParams.viewKey = DSUserTaskListComponent.ViewKey.TASK_DESC;
            expiryContainerParams.viewKey = DSUserTaskListComponent.ViewKey.REWARD_EXPIRY_CONTAINER;
            expiryTimeParams.viewKey = DSUserTaskListComponent.ViewKey.REWARD_EXPIRY_TIME;
            expiryUnitParams.viewKey = DSUserTaskListComponent.ViewKey.REWARD_EXPIRY_UNIT;
            taskContainerParams.viewKey = DSUserTaskListComponent.ViewKey.TASK_CONTAINER;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Only the base state is written; none of the eight params objects goes into the
            // parcel.
            super.writeToParcel(dest, flags);
        }

        /**
         * Reads back only what writeToParcel wrote, which is the base state. The final params
         * fields stay as their initializers created them.
         */
        public ViewObject(Parcel in) {
            super(in);
        }

        /**
         * Required by Parcelable. Parcel readers use it to rebuild a ViewObject through the Parcel
         * constructor, or to size an array.
         */
        public static final Creator<DSUserTaskListComponent.ViewObject> CREATOR = new Creator<DSUserTaskListComponent.ViewObject>() {
            @Override
            public DSUserTaskListComponent.ViewObject createFromParcel(Parcel source) {
                return new DSUserTaskListComponent.ViewObject(source);
            }

            @Override
            public DSUserTaskListComponent.ViewObject[] newArray(int size) {
                return new DSUserTaskListComponent.ViewObject[size];
            }
        };
    }
}
