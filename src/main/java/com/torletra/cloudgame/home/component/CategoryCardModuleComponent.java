/*
 * Binds a category card made of a root layout and two horizontally scrolling nested lists, one for
 * titles and one for content. The ViewHolder finds the three views and gives each nested list a
 * horizontal LinearLayoutManager as soon as the holder is built. Every later bind on that holder
 * reuses those layout managers. bindViewHolderInner then hands each FigBaseNestedGameItemParams to
 * its list, along with the activity, the line event, the extras and the position.
 */
package com.torletra.cloudgame.home.component;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.torletra.applibrary.DSBaseApp;
import com.torletra.cloudgame.home.R;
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

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName CategoryCardModuleComponent
 * @Description 分类卡片模块，包含横向的标题列表和内容列表
 */
@ViewComponent
public class CategoryCardModuleComponent extends BaseListLineComponent<CategoryCardModuleComponent.ViewHolder, CategoryCardModuleComponent.ViewObject, CategoryCardModuleComponent.Event> {
    /**
     * Binds the root first, then the title list, then the content list, with the same inherited
     * line event, extras and mComponentPosition for all three.
     */
    @Override
    public void bindViewHolderInner(@NonNull Activity activity,
                                    @NonNull ViewHolder holder,
                                    @NonNull CategoryCardModuleComponent.ViewObject viewObject,
                                    @NonNull ListLineCallback callback) {
        //绑定根布局
        viewObject.categoryCardItemLayoutParams.bindViewInner(activity,
                holder.mCategoryCardItemLayout,
                getLineEvent(),
                viewObject.extras,
                mComponentPosition);

        viewObject.titleListLayoutParams.bindViewInner(activity, holder.mTitleListLayout, getLineEvent(), viewObject.extras,
                mComponentPosition);

        viewObject.contentListLayoutParams.bindViewInner(activity, holder.mContentListLayout, getLineEvent(), viewObject.extras,
                mComponentPosition);
    }

    @ComponentViewHolder
    public static class ViewHolder extends com.duowan.ark.ui.widget.ViewHolder {

        /**
         * This root container is bound through a plain ConstraintLayoutParams.
         */
        public ConstraintLayout mCategoryCardItemLayout;

        /**
         * This nested list is bound through a FigBaseNestedGameItemParams rather than one of the
         * generic params types.
         */
        public FigBaseNestedGameItemView mTitleListLayout;

        public FigBaseNestedGameItemView mContentListLayout;

        public ViewHolder(View view) {
            super(view);
            findViewHolderInner(view);
        }

        /**
         * Layout managers are set here, once per holder, not in the bind step, so rebinding a
         * recycled holder keeps them. They use the application context from DSBaseApp, not the
         * activity, and reverseLayout is false.
         */
        public void findViewHolderInner(View view) {
            mCategoryCardItemLayout = view.findViewById(R.id.category_card_item_layout);
            mTitleListLayout = view.findViewById(R.id.title_list_layout);
            mContentListLayout = view.findViewById(R.id.content_list_layout);

            // If either list id is missing from the layout, findViewById yields null and this call
            // throws a NullPointerException while the holder is being built.
            mTitleListLayout.setLayoutManager(new LinearLayoutManager(DSBaseApp.application, LinearLayoutManager.HORIZONTAL, false));
            mContentListLayout.setLayoutManager(new LinearLayoutManager(DSBaseApp.application, LinearLayoutManager.HORIZONTAL, false));
        }


        /**
         * Returns a new list on every call, in the order root, title list, content list.
         */
        public List<View> getViews() {
            List<View> views = new ArrayList<>();
            views.add(mCategoryCardItemLayout);
            views.add(mTitleListLayout);
            views.add(mContentListLayout);
            return views;
        }
    }

    public CategoryCardModuleComponent(@NonNull LineItem<ViewObject, Event> lineItem, int componentPosition)  {
        super(lineItem, componentPosition);
    }

    /**
     * Holds one params object per bound view; the params fields are final and are filled in place.
     */
    public static class ViewObject extends BaseViewObject implements Parcelable {

        public final ConstraintLayoutParams categoryCardItemLayoutParams = new ConstraintLayoutParams();
        public final FigBaseNestedGameItemParams titleListLayoutParams = new FigBaseNestedGameItemParams();
        public final FigBaseNestedGameItemParams contentListLayoutParams = new FigBaseNestedGameItemParams();


        /**
         * Assigns keys such as "CategoryCardModuleComponent-TITLE_LIST_LAYOUT" to the two list
         * params objects and the root params object.
         */
        public ViewObject() {
            categoryCardItemLayoutParams.viewKey = ViewKey.CATEGORY_CARD_ITEM_LAYOUT;
            titleListLayoutParams.viewKey = ViewKey.TITLE_LIST_LAYOUT;
            contentListLayoutParams.viewKey = ViewKey.CONTENT_LIST_LAYOUT;
        }

        /**
         * Android calls this Parcelable factory to rebuild a ViewObject; newArray returns an array
         * of nulls of the requested size.
         */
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
         * Writes only base-class state; the three params fields are not written by this class.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
        }

        /**
         * Field initializers give new params objects here, but the no-arg constructor's key
         * assignments are not part of this path.
         */
        public ViewObject(Parcel in) {
            super(in);
        }

        /**
         * Returning 0 declares that the parcel carries no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * Each key is the simple class name plus a hyphen, followed by the constant's name.
     */
    public static class ViewKey {
        private static final String PREF = "CategoryCardModuleComponent-";
        public static final String CATEGORY_CARD_ITEM_LAYOUT = PREF + "CATEGORY_CARD_ITEM_LAYOUT";
        public static final String TITLE_LIST_LAYOUT = PREF + "TITLE_LIST_LAYOUT";
        public static final String CONTENT_LIST_LAYOUT = PREF + "CONTENT_LIST_LAYOUT";
    }

    /**
     * This empty abstract event type exists only to fill the base component's event type
     * parameter.
     */
    public static abstract class Event extends BaseLineEvent {
    }


}
