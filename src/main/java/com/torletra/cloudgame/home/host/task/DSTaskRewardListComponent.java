/*
 * Renders one reward row in a list-frame list, with five text fields: title, used state, minimum,
 * received time and expiry time. The ViewObject holds one TextViewParams per field, and its no-arg
 * constructor tags each one with a ViewKey string. bindViewHolderInner pairs each params object
 * with its TextView from the ViewHolder and passes along the line event, the object's extras and
 * this component's position. The ViewObject is Parcelable: it writes the base state and then the
 * five params in a fixed order, and the Parcel constructor reads them back in that same order.
 */
package com.torletra.cloudgame.home.host.task;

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
import com.dornezo.kkk.viewcomponentannotation.ComponentViewHolder;
import com.dornezo.kkk.viewcomponentannotation.ViewComponent;

@ViewComponent
public class DSTaskRewardListComponent extends BaseListLineComponent<DSTaskRewardListComponent.ViewHolder,
        DSTaskRewardListComponent.ViewObject, DSTaskRewardListComponent.Event> {
    /**
     * componentPosition goes to the base class, and mComponentPosition is the value each bind call
     * passes on.
     */
    public DSTaskRewardListComponent(@NonNull LineItem<ViewObject, Event> lineItem, int componentPosition) {
        super(lineItem, componentPosition);
    }

    @Override
    public void bindViewHolderInner(@NonNull Activity activity,
                                       @NonNull ViewHolder viewHolder,
                                       @NonNull ViewObject viewObject, @NonNull ListLineCallback listLineCallback) {
        // The shown text comes from each params object through bindViewInner. This method only
        // pairs each params object with its view and the shared context.
        viewObject.titleParams.bindViewInner(activity, viewHolder.mTitle, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.usedParams.bindViewInner(activity, viewHolder.mUsed, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.minParams.bindViewInner(activity, viewHolder.mMin, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.receivedTimeParams.bindViewInner(activity, viewHolder.mReceivedTime, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.expiryTimeParams.bindViewInner(activity, viewHolder.mExpiryTime, getLineEvent(), viewObject.extras, mComponentPosition);
    }

    /**
     * Each key is prefixed with this component's name. For example, REWARD_EXPIRY_TIME here
     * differs from the user-task component's key of the same name, which uses the prefix
     * "DSTaskListComponent-".
     */
    public static class ViewKey {
        final public static String REWARD_TITLE = "DSTaskRewardListComponent-REWARD_TITLE";
        final public static String REWARD_USED = "DSTaskRewardListComponent-REWARD_USED";
        final public static String REWARD_MIN = "DSTaskRewardListComponent-REWARD_MIN";
        final public static String REWARD_RECEIVE_TIME = "DSTaskRewardListComponent-REWARD_RECEIVE_TIME";
        final public static String REWARD_EXPIRY_TIME = "DSTaskRewardListComponent-REWARD_EXPIRY_TIME";
    }

    @ComponentViewHolder
    public static class ViewHolder extends com.duowan.ark.ui.widget.ViewHolder {
        public TextView mTitle;
        public TextView mUsed;
        public TextView mMin;
        public TextView mReceivedTime;
        public TextView mExpiryTime;

        /**
         * The views are looked up once, at construction, and kept in the public fields.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            findViewHolderInner(itemView);
        }

        /**
         * The title is read from task_component_type_tv and the received time from
         * task_component_title_tv. findViewById returns null for any ID missing from the row
         * layout, which leaves that field null.
         */
        public void findViewHolderInner(View itemView) {
            mTitle = itemView.findViewById(R.id.task_component_type_tv);
            mUsed = itemView.findViewById(R.id.task_reward_used_tv);
            mMin = itemView.findViewById(R.id.task_reward_component_min_tv);
            mReceivedTime = itemView.findViewById(R.id.task_component_title_tv);
            mExpiryTime = itemView.findViewById(R.id.task_reward_component_expiry_time_tv);
        }
    }

    /**
     * Adds nothing to BaseLineEvent; it only fills the event type parameter of this component.
     */
    public static class Event extends BaseLineEvent {
    }

    /**
     * One TextViewParams per row field. The fields are not final because the Parcel constructor
     * replaces them.
     */
    public static class ViewObject extends BaseViewObject implements Parcelable {
        public TextViewParams titleParams = new TextViewParams();
        public TextViewParams usedParams = new TextViewParams();
        public TextViewParams minParams = new TextViewParams();
        public TextViewParams receivedTimeParams = new TextViewParams();
        public TextViewParams expiryTimeParams = new TextViewParams();

        /**
         * Tags each params object with its ViewKey. The Parcel constructor does not run this and
         * takes the params objects whole from the parcel instead.
         */
        public ViewObject() {
            titleParams.viewKey = DSTaskRewardListComponent.ViewKey.REWARD_TITLE;
            usedParams.viewKey = DSTaskRewardListComponent.ViewKey.REWARD_USED;
            minParams.viewKey = DSTaskRewardListComponent.ViewKey.REWARD_MIN;
            receivedTimeParams.viewKey = DSTaskRewardListComponent.ViewKey.REWARD_RECEIVE_TIME;
            expiryTimeParams.viewKey = DSTaskRewardListComponent.ViewKey.REWARD_EXPIRY_TIME;
        }


        @Override
        public int describeContents() {
            // The contents hold no file descriptors, so this returns 0.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The five params objects follow the base state, each with its text and view key.
            super.writeToParcel(dest, flags);
            dest.writeParcelable(this.titleParams, flags);
            dest.writeParcelable(this.usedParams, flags);
            dest.writeParcelable(this.minParams, flags);
            dest.writeParcelable(this.receivedTimeParams, flags);
            dest.writeParcelable(this.expiryTimeParams, flags);
        }

        /**
         * Reads the params in the order writeToParcel writes them, view keys included.
         */
        public ViewObject(Parcel in) {
            super(in);
            // Field initializers have already created fresh params objects; each read replaces one
            // of them, in the same order that writeToParcel wrote them.
            titleParams = in.readParcelable(TextViewParams.class.getClassLoader());
            usedParams = in.readParcelable(TextViewParams.class.getClassLoader());
            minParams = in.readParcelable(TextViewParams.class.getClassLoader());
            receivedTimeParams = in.readParcelable(TextViewParams.class.getClassLoader());
            expiryTimeParams = in.readParcelable(TextViewParams.class.getClassLoader());
        }

        /**
         * Required by Parcelable. Parcel readers use it to rebuild a ViewObject through the Parcel
         * constructor, or to size an array.
         */
        public static final Creator<DSTaskRewardListComponent.ViewObject> CREATOR = new Creator<DSTaskRewardListComponent.ViewObject>() {
            @Override
            public DSTaskRewardListComponent.ViewObject createFromParcel(Parcel source) {
                return new DSTaskRewardListComponent.ViewObject(source);
            }

            @Override
            public DSTaskRewardListComponent.ViewObject[] newArray(int size) {
                return new DSTaskRewardListComponent.ViewObject[size];
            }
        };
    }
}
