/*
 * Binds one game entry inside a category card, made of a root layout, a cover image, a name and a
 * description. The ViewHolder resolves five views by id and can return them as a list through
 * getViews. bindViewHolderInner passes each matching params object from ViewObject its view, the
 * activity, the inherited line event, the extras and this component's position. Params objects
 * carry viewKey strings from ViewKey, which the ViewObject constructor assigns.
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
import com.facebook.drawee.view.SimpleDraweeView;
import com.dornezo.kkk.listframe.component.BaseLineEvent;
import com.dornezo.kkk.listframe.component.BaseListLineComponent;
import com.dornezo.kkk.listframe.component.BaseViewObject;
import com.dornezo.kkk.listframe.component.LineItem;
import com.dornezo.kkk.listframe.component.ListLineCallback;
import com.dornezo.kkk.listline.params.ConstraintLayoutParams;
import com.dornezo.kkk.listline.params.SimpleDraweeViewParams;
import com.dornezo.kkk.listline.params.TextViewParams;
import com.dornezo.kkk.viewcomponentannotation.ComponentViewHolder;
import com.dornezo.kkk.viewcomponentannotation.ViewComponent;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName CategoryCardContentItemComponent
 * @Description 分类卡片内容 Item
 */
@ViewComponent
public class CategoryCardContentItemComponent extends BaseListLineComponent<CategoryCardContentItemComponent.ViewHolder, CategoryCardContentItemComponent.ViewObject, CategoryCardContentItemComponent.Event> {

    /**
     * Four bind calls run in the order root, cover, name, description, and all of them share the
     * same line event, extras and position. The cover is a SimpleDraweeView, so it goes through
     * bindDraweeViewInner instead of bindViewInner.
     */
    @Override
    public void bindViewHolderInner(@NonNull Activity activity,
                                    @NonNull ViewHolder holder,
                                    @NonNull CategoryCardContentItemComponent.ViewObject viewObject,
                                    @NonNull ListLineCallback callback) {
        //绑定根布局
        viewObject.categoryCardContentItemLayoutParams.bindViewInner(activity,
                holder.mCategoryCardContentItemLayout,
                getLineEvent(),
                viewObject.extras,
                mComponentPosition);

        //绑定游戏封面
        viewObject.gameIconParams.bindDraweeViewInner(activity,
                holder.mGameIcon,
                getLineEvent(),
                viewObject.extras,
                mComponentPosition);

        //绑定游戏名称
        viewObject.gameNameParams.bindViewInner(activity,
                holder.mGameName,
                getLineEvent(),
                viewObject.extras,
                mComponentPosition);

        //绑定游戏 desc
        viewObject.gameDescParams.bindViewInner(activity,
                holder.mGameDesc,
                getLineEvent(),
                viewObject.extras,
                mComponentPosition);
    }

    /**
     * The annotation marks this as the component's holder; its views are looked up once, when the
     * holder is constructed.
     */
    @ComponentViewHolder
    public static class ViewHolder extends com.duowan.ark.ui.widget.ViewHolder {

        public ConstraintLayout mCategoryCardContentItemLayout;
        public SimpleDraweeView mGameIcon;
        public ConstraintLayout mGameDetailContainer;
        public TextView mGameName;
        public TextView mGameDesc;

        public ViewHolder(View view) {
            super(view);
            // Fields are resolved here, so they are set before the holder reaches any bind call.
            findViewHolderInner(view);
        }

        /**
         * Any id missing from the inflated layout leaves its field null, because findViewById
         * returns null.
         */
        public void findViewHolderInner(View view) {
            mCategoryCardContentItemLayout = view.findViewById(R.id.category_card_content_item_layout);
            mGameIcon = view.findViewById(R.id.game_icon);
            mGameDetailContainer = view.findViewById(R.id.game_detail_container);
            mGameName = view.findViewById(R.id.game_name);
            mGameDesc = view.findViewById(R.id.game_desc);
        }


        /**
         * Builds a new list on every call, in the order layout, icon, detail container, name,
         * description. An entry is null wherever the lookup in findViewHolderInner found nothing.
         */
        public List<View> getViews() {
            List<View> views = new ArrayList<>();
            views.add(mCategoryCardContentItemLayout);
            views.add(mGameIcon);
            views.add(mGameDetailContainer);
            views.add(mGameName);
            views.add(mGameDesc);
            return views;
        }


    }

    public CategoryCardContentItemComponent(@NonNull LineItem<ViewObject, Event> lineItem, int componentPosition)  {
        super(lineItem, componentPosition);
    }

    /**
     * Holds the binding data for each view; the params fields are final and are filled in place.
     */
    public static class ViewObject extends BaseViewObject implements Parcelable {

        public final ConstraintLayoutParams categoryCardContentItemLayoutParams = new ConstraintLayoutParams();
        public final SimpleDraweeViewParams gameIconParams = new SimpleDraweeViewParams();
        public final ConstraintLayoutParams gameDetailContainerParams = new ConstraintLayoutParams();
        public final TextViewParams gameNameParams = new TextViewParams();
        public final TextViewParams gameDescParams = new TextViewParams();


        /**
         * Gives each params object its key; gameNameParams.viewKey, for example, becomes
         * "CategoryCardContentItemComponent-GAME_NAME".
         */
        public ViewObject() {
            categoryCardContentItemLayoutParams.viewKey = ViewKey.CATEGORY_CARD_CONTENT_ITEM_LAYOUT;
            gameIconParams.viewKey = ViewKey.GAME_ICON;
            gameDetailContainerParams.viewKey = ViewKey.GAME_DETAIL_CONTAINER;
            gameNameParams.viewKey = ViewKey.GAME_NAME;
            gameDescParams.viewKey = ViewKey.GAME_DESC;
        }

        /**
         * Android calls this factory to rebuild a ViewObject from a Parcel; newArray returns an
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
         * Writes only what the base class writes; the params fields add nothing to the parcel.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
        }

        /**
         * Field initializers create fresh params objects here, but the no-arg constructor does not
         * run on this path.
         */
        public ViewObject(Parcel in) {
            super(in);
        }

        /**
         * Returning 0 means the parcel contains no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * Each key is this class's simple name plus a hyphen, followed by the constant's name.
     */
    public static class ViewKey {
        private static final String PREF = "CategoryCardContentItemComponent-";
        public static final String CATEGORY_CARD_CONTENT_ITEM_LAYOUT = PREF + "CATEGORY_CARD_CONTENT_ITEM_LAYOUT";
        public static final String GAME_ICON = PREF + "GAME_ICON";
        public static final String GAME_DETAIL_CONTAINER = PREF + "GAME_DETAIL_CONTAINER";
        public static final String GAME_NAME = PREF + "GAME_NAME";
        public static final String GAME_DESC = PREF + "GAME_DESC";
    }

    /**
     * This empty abstract event type only satisfies the base component's third type parameter.
     */
    public static abstract class Event extends BaseLineEvent {
    }
}
