/*
 * Binds one title entry of a category card, made of a root layout and a single text view. The
 * ViewHolder resolves both views by id, and bindViewHolderInner gives each one to its params
 * object from ViewObject. The activity, the inherited line event, the extras and this component's
 * position go along with each view. Params objects are matched to views through viewKey strings
 * from ViewKey, set in the ViewObject constructor.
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

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName CategoryCardTitleItemComponent
 * @Description 分类卡片标题 Item
 */
@ViewComponent
public class CategoryCardTitleItemComponent extends BaseListLineComponent<CategoryCardTitleItemComponent.ViewHolder, CategoryCardTitleItemComponent.ViewObject, CategoryCardTitleItemComponent.Event> {
    /**
     * Binds the root layout before the title text, and both calls share the same line event,
     * extras and mComponentPosition.
     */
    @Override
    public void bindViewHolderInner(@NonNull Activity activity, @NonNull CategoryCardTitleItemComponent.ViewHolder holder, @NonNull CategoryCardTitleItemComponent.ViewObject viewObject, @NonNull ListLineCallback callback) {
        //绑定根布局
        viewObject.categoryCardTitleItemLayoutParams.bindViewInner(activity,
                holder.mCategoryCardTitleItemLayout,
                getLineEvent(),
                viewObject.extras,
                mComponentPosition);


        //分类标题
        viewObject.categoryCardTitleItemParams.bindViewInner(activity,
                holder.mCategoryCardTitleItem,
                getLineEvent(),
                viewObject.extras,
                mComponentPosition);
    }

    /**
     * The annotation marks this as the component's holder; both views are resolved once, in the
     * constructor.
     */
    @ComponentViewHolder
    public static class ViewHolder extends com.duowan.ark.ui.widget.ViewHolder {

        public ConstraintLayout mCategoryCardTitleItemLayout;
        public TextView mCategoryCardTitleItem;


        public ViewHolder(View view) {
            super(view);
            findViewHolderInner(view);
        }

        /**
         * A missing id leaves its field null, since findViewById returns null for views not in the
         * layout.
         */
        public void findViewHolderInner(View view) {
            mCategoryCardTitleItemLayout = view.findViewById(R.id.category_card_title_item_layout);
            mCategoryCardTitleItem = view.findViewById(R.id.category_card_title_item);
        }


        /**
         * Builds a new two-element list on every call, root first and title second; an entry is
         * null if its lookup failed.
         */
        public List<View> getViews() {
            List<View> views = new ArrayList<>();
            views.add(mCategoryCardTitleItemLayout);
            views.add(mCategoryCardTitleItem);
            return views;
        }

    }

    public CategoryCardTitleItemComponent(@NonNull LineItem<ViewObject, Event> lineItem, int componentPosition)  {
        super(lineItem, componentPosition);
    }

    /**
     * Holds the two params objects; they are final and are filled in place.
     */
    public static class ViewObject extends BaseViewObject implements Parcelable {

        public final ConstraintLayoutParams categoryCardTitleItemLayoutParams = new ConstraintLayoutParams();
        public final TextViewParams categoryCardTitleItemParams = new TextViewParams();


        /**
         * Sets keys such as "CategoryCardTitleItemComponent-CATEGORY_CARD_TITLE_ITEM" on the title
         * params object and the root params object.
         */
        public ViewObject() {
            categoryCardTitleItemLayoutParams.viewKey = ViewKey.CATEGORY_CARD_TITLE_ITEM_LAYOUT;
            categoryCardTitleItemParams.viewKey = ViewKey.CATEGORY_CARD_TITLE_ITEM;
        }

        /**
         * Android calls this factory when reading a ViewObject from a Parcel; newArray returns an
         * array of nulls of the given size.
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
         * Only base-class state goes into the parcel.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
        }

        /**
         * On this path Java runs the field initializers but not the no-arg constructor, so the
         * restored state is whatever BaseViewObject reads.
         */
        public ViewObject(Parcel in) {
            super(in);
        }

        @Override
        public int describeContents() {
            // Returning 0 means no file descriptors are in the parcel.
            return 0;
        }
    }

    /**
     * Each key is the simple class name plus a hyphen, followed by the constant's name.
     */
    public static class ViewKey {
        private static final String PREF = "CategoryCardTitleItemComponent-";
        public static final String CATEGORY_CARD_TITLE_ITEM_LAYOUT = PREF + "CATEGORY_CARD_TITLE_ITEM_LAYOUT";
        public static final String CATEGORY_CARD_TITLE_ITEM = PREF + "CATEGORY_CARD_TITLE_ITEM";
    }

    /**
     * This empty abstract event type only fills the base component's event type parameter.
     */
    public static abstract class Event extends BaseLineEvent {
    }
}
