/*
 * Binds a filter row of three views: a container, a close-icon text and a filter text. ViewHolder
 * resolves the three views by id once per holder. ViewObject carries one params object per view,
 * each tagged with a key prefixed by the component name. bindViewHolderInner applies each params
 * object to its view with the shared line event, extras and position. Parceling carries only the
 * BaseViewObject state.
 */
package com.torletra.cloudgame.home.component;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.RelativeLayout;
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

/**
 * 游戏筛选
 */

@ViewComponent
public class FigGameFilterComponent extends BaseListLineComponent<FigGameFilterComponent.ViewHolder, FigGameFilterComponent.ViewObject, FigGameFilterComponent.Event> {

    public FigGameFilterComponent(@NonNull LineItem<ViewObject, Event> line, int position) {
        super(line, position);
    }

    /**
     * Applies the three params objects in container, close icon, text order, and each call shares
     * getLineEvent(), obj.extras and mComponentPosition.
     */
    @Override
    public void bindViewHolderInner(@NonNull Activity context, @NonNull ViewHolder viewHolder,@NonNull ViewObject obj, @NonNull ListLineCallback callback) {
        obj.layoutFigGameLibraryItemContainer.bindViewInner(context,viewHolder.mLayoutFigGameLibraryItemContainer,getLineEvent(),obj.extras,mComponentPosition);
        obj.tvFigGameLibraryFilterCloseIcon.bindViewInner(context,viewHolder.mTvFigGameLibraryFilterCloseIcon,getLineEvent(),obj.extras,mComponentPosition);
        obj.tvFigGameLibraryFilterText.bindViewInner(context,viewHolder.mTvFigGameLibraryFilterText,getLineEvent(),obj.extras,mComponentPosition);
    }

    @ComponentViewHolder
    public static class ViewHolder extends com.duowan.ark.ui.widget.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
            findViewHolderInner(itemView);
        }

public RelativeLayout mLayoutFigGameLibraryItemContainer;
public TextView mTvFigGameLibraryFilterCloseIcon;
public TextView mTvFigGameLibraryFilterText;


        /**
         * Resolves the three views once per holder. An id missing from the layout leaves its field
         * null, and a widget type that does not match the field throws ClassCastException here.
         */
        public void findViewHolderInner(View itemView) {
            mLayoutFigGameLibraryItemContainer = itemView.findViewById(R.id.layout_fig_game_library_item_container);
            mTvFigGameLibraryFilterCloseIcon = itemView.findViewById(R.id.tv_fig_game_library_filter_close_icon);
            mTvFigGameLibraryFilterText = itemView.findViewById(R.id.tv_fig_game_library_filter_text);
        }
    }

    /**
     * The params come from field initializers, which run on both constructor paths right after the
     * superclass constructor, so no params field is null on either path.
     */
    public static class ViewObject extends BaseViewObject implements Parcelable {
        public final ViewParams layoutFigGameLibraryItemContainer = new ViewParams();
        public final TextViewParams tvFigGameLibraryFilterCloseIcon = new TextViewParams();
        public final TextViewParams tvFigGameLibraryFilterText = new TextViewParams();

        @Override
        public int describeContents() {
            return 0;
        }

		/**
		 * Only the base state goes into the parcel; the three params objects are not written, and
		 * ViewObject(Parcel) reads back just that base state.
		 */
		@Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
        }

        /**
         * Tags each params object with the class name plus the upper-cased resource id, e.g.
         * tv_fig_game_library_filter_text yields
         * "FigGameFilterComponent-TV_FIG_GAME_LIBRARY_FILTER_TEXT".
         */
        public ViewObject() {
            layoutFigGameLibraryItemContainer.viewKey = "FigGameFilterComponent-LAYOUT_FIG_GAME_LIBRARY_ITEM_CONTAINER";
            tvFigGameLibraryFilterCloseIcon.viewKey = "FigGameFilterComponent-TV_FIG_GAME_LIBRARY_FILTER_CLOSE_ICON";
            tvFigGameLibraryFilterText.viewKey = "FigGameFilterComponent-TV_FIG_GAME_LIBRARY_FILTER_TEXT";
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

    /**
     * Concrete and empty, so it can be instantiated as is; all of its members come from
     * BaseLineEvent.
     */
    public static class Event extends BaseLineEvent {
    }

    public static class ViewKey {
    }
}
