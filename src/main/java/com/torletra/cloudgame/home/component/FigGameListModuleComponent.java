/*
 * Binds a module row that contains a container layout and a vertically scrolling nested game list.
 * When the ViewHolder is built, it finds both views, gives the nested list a vertical
 * LinearLayoutManager made with the application context, and adds one FigGameListItemDecoration.
 * These steps run once per holder, not once per bind. Each bind then passes the container and the
 * nested list to their params objects with the shared line event, extras and component position.
 */
package com.torletra.cloudgame.home.component;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torletra.applibrary.DSBaseApp;
import com.torletra.cloudgame.home.R;
import com.torletra.cloudgame.home.game.FigGameListItemDecoration;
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

/**
 * 游戏列表模块（垂直列表）
 */
@ViewComponent
public class FigGameListModuleComponent extends BaseListLineComponent<FigGameListModuleComponent.ViewHolder, FigGameListModuleComponent.ViewObject, FigGameListModuleComponent.Event> {

    public FigGameListModuleComponent(@NonNull LineItem<ViewObject, Event> lineItem, int componentPosition) {
        super(lineItem, componentPosition);
    }

    @Override
    public void bindViewHolderInner(@NonNull Activity activity, @NonNull ViewHolder viewHolder, @NonNull ViewObject viewObject, @NonNull ListLineCallback callback) {
        viewObject.moduleLayoutParams.bindViewInner(activity, viewHolder.mGameListModuleLayout, getLineEvent(), viewObject.extras, mComponentPosition);
        // The nested list is bound through FigBaseNestedGameItemParams, which receives the list
        // view itself. Its layout manager and decoration are already in place from the ViewHolder.
        viewObject.recyclerViewParams.bindViewInner(activity,viewHolder.mGameListRecyclerView,getLineEvent(),viewObject.extras,mComponentPosition);
    }

    public static class ViewObject extends BaseViewObject implements Parcelable {

        /**
         * {@link ConstraintLayout} in {@link R.id#game_list_module_layout}.
         */
        public final ConstraintLayoutParams moduleLayoutParams = new ConstraintLayoutParams();
        /**
         * {@link FigBaseNestedGameItemView} in {@link R.id#game_list_recyclerView}
         */
        public final FigBaseNestedGameItemParams recyclerViewParams = new FigBaseNestedGameItemParams();

        /**
         * Tags the layout params and the list params with their ViewKey strings. The Parcel
         * constructor only calls the superclass.
         */
        public ViewObject() {
            super();
            moduleLayoutParams.viewKey = ViewKey.GAME_LIST_MODULE_LAYOUT;
            recyclerViewParams.viewKey = ViewKey.GAME_LIST_RECYCLERVIEW;
        }

        @Override
        public void writeToParcel(Parcel dest, int flag) {
            // Only superclass state is written here. A field added to this class that must survive
            // parceling must be written here and read back in the same order in
            // ViewObject(Parcel).
            super.writeToParcel(dest, flag);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android finds this CREATOR by name. createFromParcel calls the Parcel constructor, and
         * newArray returns nulls of the given size.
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
         * {@link ConstraintLayout} in {@link R.id#game_list_module_layout}.
         */
        public ConstraintLayout mGameListModuleLayout;

        /**
         * 标题
         */
        public TextView mGameModuleTitle;

        /**
         * Rv
         */
        public FigBaseNestedGameItemView mGameListRecyclerView;

        public ViewHolder(View itemView) {
            super(itemView);
            findViewHolderInner(itemView);
        }

        public void findViewHolderInner(View itemView) {

            mGameListModuleLayout = itemView.findViewById(R.id.game_list_module_layout);
            // If the layout lacks this id, findViewById returns null and the next line throws a
            // NullPointerException.
            mGameListRecyclerView = itemView.findViewById(R.id.game_list_recyclerView);
            // A vertical LinearLayoutManager with reverseLayout set to false lays the nested items
            // out from top to bottom. It is given the application context from DSBaseApp, not an
            // Activity.
            mGameListRecyclerView.setLayoutManager(new LinearLayoutManager(DSBaseApp.application, RecyclerView.VERTICAL, false));
            // The decoration is added once, at holder creation. Because addItemDecoration appends
            // to the list's decorations, adding it on every bind would stack another copy each
            // time.
            mGameListRecyclerView.addItemDecoration(new FigGameListItemDecoration(0f, 0));
        }
    }

    public static class Event extends BaseLineEvent {
    }

    /**
     * Each key is the fully qualified class name plus a suffix, and the ViewObject constructor
     * assigns it to the matching params.
     */
    public static class ViewKey {

        /**
         * 游戏模块布局
         */
        public static final String GAME_LIST_MODULE_LAYOUT = "com.torletra.cloudgame.home.component.FigGameListModuleComponent-GAME_LIST_MODULE_LAYOUT";

        /**
         * 垂直列表RecyclerView
         */
        public static final String GAME_LIST_RECYCLERVIEW = "com.torletra.cloudgame.home.component.FigGameListModuleComponent-GAME_LIST_RECYCLERVIEW";

    }
}
