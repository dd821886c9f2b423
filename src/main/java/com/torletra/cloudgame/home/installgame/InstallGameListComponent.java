/*
 * Defines a list row that shows four text views for a game to install: title, size, status and
 * action. ViewObject holds one TextViewParams per view and is Parcelable through its base class.
 * ViewHolder finds the four views by id when it is built. bindViewHolderInner pairs each params
 * object with its view and passes all four the same line event, extras and position.
 */
package com.torletra.cloudgame.home.installgame;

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
public class InstallGameListComponent extends BaseListLineComponent<InstallGameListComponent.ViewHolder, InstallGameListComponent.ViewObject/*里面实现了Parcelable接口*/, InstallGameListComponent.Event> {

    public InstallGameListComponent(@NonNull LineItem<ViewObject, Event> setting, int flag) {
        super(setting, flag);
    }

    @Override
    public void bindViewHolderInner(@NonNull Activity activity, @NonNull ViewHolder viewHolder, @NonNull ViewObject setting, @NonNull ListLineCallback callback) {
        setting.titleParams.bindViewInner(activity, viewHolder.mTitle, getLineEvent(), setting.extras, mComponentPosition);
        setting.sizeParams.bindViewInner(activity, viewHolder.mSize, getLineEvent(), setting.extras, mComponentPosition);
        setting.statusParams.bindViewInner(activity, viewHolder.mStatus, getLineEvent(), setting.extras, mComponentPosition);
        setting.actionParams.bindViewInner(activity, viewHolder.mAction, getLineEvent(), setting.extras, mComponentPosition);
    }


    public static class ViewKey {

    }

    /**
     * Empty event type that fills the component's event type parameter; it adds nothing to
     * BaseLineEvent.
     */
    public static class Event extends BaseLineEvent {

    }

    public static class ViewObject extends BaseViewObject implements Parcelable {

        /**
         * Each key joins the component name and a view name with a hyphen, giving every params
         * object a distinct key.
         */
        public ViewObject() {

            titleParams.viewKey = "InstallGameListComponent-INSTALL_GAME_TITLE";
            sizeParams.viewKey = "InstallGameListComponent-INSTALL_GAME_SIZE";
            statusParams.viewKey = "InstallGameListComponent-INSTALL_GAME_STATUS";
            actionParams.viewKey = "InstallGameListComponent-INSTALL_GAME_ACTION";
        }

        /**
         * These fields are final and created by field initializers, so both constructors get them.
         * Only the no-argument constructor assigns their keys.
         */
        public final TextViewParams titleParams = new TextViewParams();
        public final TextViewParams sizeParams = new TextViewParams();
        public final TextViewParams statusParams = new TextViewParams();
        public final TextViewParams actionParams = new TextViewParams();

        /**
         * Zero: the parcel holds no special objects such as file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Only base-class state is written, and the Parcel constructor also defers to the base
         * class, so BaseViewObject defines both sides of the parcel format.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
        }

        public ViewObject(Parcel in) {
            super(in);
        }

        /**
         * Parcelable requires this to rebuild ViewObject instances and arrays from a parcel.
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

        public TextView mTitle;
        public TextView mSize;
        public TextView mStatus;
        public TextView mAction;

        /**
         * The views are looked up right away, so the fields are set as soon as the holder exists.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            findViewHolderInner(itemView);
        }

        public void findViewHolderInner(View itemView) {
            mTitle = itemView.findViewById(R.id.install_game_component_title_tv);
            mSize = itemView.findViewById(R.id.install_game_size_tv);
            mStatus = itemView.findViewById(R.id.install_game_status_tv);
            mAction = itemView.findViewById(R.id.ds_install_game_start_tv);
        }

    }
}
