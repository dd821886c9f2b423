/*
 * Binds a group-heading row that holds one text view. ViewHolder finds the view by id, and
 * ViewObject holds its single params object keyed "FigGameGroupComponent-GROUP_NAME".
 * bindViewHolderInner applies that params object with the line event, extras and position. Only
 * BaseViewObject state goes through the Parcel.
 */
package com.torletra.cloudgame.home.component;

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

/**
 * 游戏分组分组
 */

@ViewComponent
public class FigGameGroupComponent extends BaseListLineComponent<FigGameGroupComponent.ViewHolder, FigGameGroupComponent.ViewObject, FigGameGroupComponent.Event> {

    public FigGameGroupComponent(@NonNull LineItem<ViewObject, Event> line, int position) {
        super(line, position);
    }

    @Override
    public void bindViewHolderInner(@NonNull Activity context, @NonNull ViewHolder viewHolder,@NonNull ViewObject obj, @NonNull ListLineCallback callback) {
        // The single bind; anything the row displays reaches the view through groupName.
        obj.groupName.bindViewInner(context,viewHolder.mGroupName,getLineEvent(),obj.extras,mComponentPosition);
    }

    @ComponentViewHolder
    public static class ViewHolder extends com.duowan.ark.ui.widget.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
            findViewHolderInner(itemView);
        }

public TextView mGroupName;


        /**
         * Resolved once per holder; if the layout lacks group_name the field stays null.
         */
        public void findViewHolderInner(View itemView) {
            mGroupName = itemView.findViewById(R.id.group_name);
        }
    }

    public static class ViewObject extends BaseViewObject implements Parcelable {
        /**
         * Created by the field initializer on both constructor paths, so it is never null; only
         * the no-arg constructor assigns its view key.
         */
        public final TextViewParams groupName = new TextViewParams();

        public ViewObject() {
            groupName.viewKey = "FigGameGroupComponent-GROUP_NAME";
        }

        @Override
        public int describeContents() {
            return 0;
        }

		/**
		 * Writes only the base state; groupName is not parceled, and ViewObject(Parcel) reads back
		 * just that base state.
		 */
		@Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
        }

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

    public static class Event extends BaseLineEvent {
    }

    public static class ViewKey {
    }
}
