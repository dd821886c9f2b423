/*
 * Binds one large game card in a list line: a root layout, cover and logo images, a name, a
 * description, a card tag, a detail container, a start button and a VIP-free badge. The list
 * framework builds a ViewHolder, which looks up those views once by resource id. It then calls
 * bindViewHolderInner with a ViewObject whose params objects carry the data for each view. Each
 * params object is handed its view, the activity, the inherited line event, the ViewObject's
 * extras and this component's position. The VIP-free badge has no params object; it is driven by a
 * game id read from the extras.
 */
package com.torletra.cloudgame.home.component;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.torletra.cloudgame.home.R;
import com.torletra.cloudgame.home.util.FigGameOperationTypeHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dornezo.kkk.listframe.component.BaseLineEvent;
import com.dornezo.kkk.listframe.component.BaseListLineComponent;
import com.dornezo.kkk.listframe.component.BaseViewObject;
import com.dornezo.kkk.listframe.component.LineItem;
import com.dornezo.kkk.listframe.component.ListLineCallback;
import com.dornezo.kkk.listline.params.ConstraintLayoutParams;
import com.dornezo.kkk.listline.params.SimpleDraweeViewParams;
import com.dornezo.kkk.listline.params.TextViewParams;
import com.dornezo.kkk.listline.params.ViewParams;
import com.dornezo.kkk.viewcomponentannotation.ComponentViewHolder;
import com.dornezo.kkk.viewcomponentannotation.ViewComponent;

/**
 * @ClassName BigCardItemComponent
 * @Description 大卡 Item
 */
@ViewComponent
public class BigCardItemComponent extends BaseListLineComponent<BigCardItemComponent.ViewHolder, BigCardItemComponent.ViewObject, BigCardItemComponent.Event> {

    /**
     * Binds in a fixed order: root, cover, logo, name, description, tag, detail container, start
     * button, then the badge. Every call gets the same inherited line event, extras and
     * mComponentPosition. The two SimpleDraweeView images go through bindDraweeViewInner, and the
     * rest through bindViewInner. The badge step reads "vip_free_game_id" with getLong, so a
     * missing key gives the helper 0L rather than failing.
     */
    @Override
    public void bindViewHolderInner(@NonNull Activity activity,
                                    @NonNull ViewHolder holder,
                                    @NonNull BigCardItemComponent.ViewObject viewObject,
                                    @NonNull ListLineCallback callback) {
        //绑定根布局
        viewObject.bigCardItemLayoutParams.bindViewInner(activity,
                holder.mBigCardItemLayout,
                getLineEvent(),
                viewObject.extras,
                mComponentPosition);

        //绑定游戏封面
        viewObject.gameIconParams.bindDraweeViewInner(activity,
                holder.mGameIcon,
                getLineEvent(),
                viewObject.extras,
                mComponentPosition);

        //绑定游戏 Logo
        viewObject.gameLogoParams.bindDraweeViewInner(activity,
                holder.mGameLogo,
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

        //绑定卡片标签
        viewObject.cardTagParams.bindViewInner(activity,
                holder.mCardTag,
                getLineEvent(),
                viewObject.extras,
                mComponentPosition);

        //绑定游戏详情容器
        viewObject.gameDetailContainerParams.bindViewInner(activity,
                holder.mGameDetailContainer,
                getLineEvent(),
                viewObject.extras,
                mComponentPosition);

        //绑定游戏开始按钮
        viewObject.startGameParams.bindViewInner(activity,
                holder.mStartGame,
                getLineEvent(),
                viewObject.extras,
                mComponentPosition);

        //绑定 vip 免费角标
        FigGameOperationTypeHelper.bindVipFreeCornerTag(holder.mVipFreeTag,
                viewObject.extras.getLong("vip_free_game_id", 0L));
    }

    /**
     * The annotation marks this as the holder for the component; its nine views are resolved once,
     * when the holder is built, so binding never repeats findViewById.
     */
    @ComponentViewHolder
    public static class ViewHolder extends com.duowan.ark.ui.widget.ViewHolder {
        public ConstraintLayout mBigCardItemLayout;
        public SimpleDraweeView mGameIcon;
        public SimpleDraweeView mGameLogo;
        public TextView mCardTag;
        public ConstraintLayout mGameDetailContainer;
        public TextView mGameName;
        public TextView mGameDesc;
        public Button mStartGame;
        public TextView mVipFreeTag;

        public ViewHolder(View view) {
            super(view);
            // Lookup runs inside the constructor, so every field is set before the framework can
            // pass this holder to bindViewHolderInner.
            findViewHolderInner(view);
        }

        /**
         * findViewById returns null for any id the inflated layout lacks, and the bind step would
         * then hand that null view to its params object.
         */
        public void findViewHolderInner(View view) {
            mBigCardItemLayout = view.findViewById(R.id.big_card_item_layout);
            mGameIcon = view.findViewById(R.id.game_icon);
            mGameLogo = view.findViewById(R.id.fig_home_big_came_card_logo);
            mCardTag = view.findViewById(R.id.card_tag);
            mGameDetailContainer = view.findViewById(R.id.game_detail_container);
            mGameName = view.findViewById(R.id.game_name);
            mGameDesc = view.findViewById(R.id.game_desc);
            mStartGame = view.findViewById(R.id.start_game);
            // This badge view has no params field in ViewObject; only the helper call at the end
            // of bindViewHolderInner touches it.
            mVipFreeTag = view.findViewById(R.id.tv_vip_free);
        }
    }

    public BigCardItemComponent(@NonNull LineItem<ViewObject, Event> lineItem, int componentPosition)  {
        super(lineItem, componentPosition);
    }

    /**
     * Holds the binding data for each view. The params fields are final, so callers fill them in
     * place instead of replacing them.
     */
    public static class ViewObject extends BaseViewObject implements Parcelable {

        public final ConstraintLayoutParams bigCardItemLayoutParams = new ConstraintLayoutParams();
        public final SimpleDraweeViewParams gameIconParams = new SimpleDraweeViewParams();
        public final SimpleDraweeViewParams gameLogoParams = new SimpleDraweeViewParams();
        public final TextViewParams cardTagParams = new TextViewParams();
        public final ConstraintLayoutParams gameDetailContainerParams = new ConstraintLayoutParams();
        public final TextViewParams gameNameParams = new TextViewParams();
        public final TextViewParams gameDescParams = new TextViewParams();
        public final ViewParams startGameParams = new ViewParams();


        /**
         * Tags params objects with keys from ViewKey; for example, gameIconParams.viewKey becomes
         * the class-name prefix followed by "GAME_ICON".
         */
        public ViewObject() {
            bigCardItemLayoutParams.viewKey = ViewKey.BIG_CARD_ITEM_LAYOUT;
            gameIconParams.viewKey = ViewKey.GAME_ICON;
            cardTagParams.viewKey = ViewKey.CARD_TAG;
            gameDetailContainerParams.viewKey = ViewKey.GAME_DETAIL_CONTAINER;
            gameNameParams.viewKey = ViewKey.GAME_NAME;
            gameDescParams.viewKey = ViewKey.GAME_DESC;
            startGameParams.viewKey = ViewKey.START_GAME;
        }

        /**
         * Android uses this Parcelable factory to rebuild ViewObjects read from a Parcel; newArray
         * only allocates an array of nulls of the requested size.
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
         * Only base-class state is written; this class adds nothing for its params fields.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
        }

        /**
         * On this path Java runs the field initializers, which give fresh params objects, but not
         * the no-arg constructor. Only what BaseViewObject reads back is restored.
         */
        public ViewObject(Parcel in) {
            super(in);
        }

        /**
         * Returning 0 declares that the parcel holds no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * Each key is PREF followed by the constant's own name, so GAME_NAME is the full class name, a
     * hyphen, and "GAME_NAME". The prefix keeps these keys apart from the GAME_NAME keys of the
     * other components here.
     */
    public static class ViewKey {
        private static final String PREF = "com.torletra.cloudgame.home.component.BigCardItemComponent-";
        public static final String BIG_CARD_ITEM_LAYOUT = PREF + "BIG_CARD_ITEM_LAYOUT";
        public static final String GAME_ICON = PREF + "GAME_ICON";
        public static final String CARD_TAG = PREF + "CARD_TAG";
        public static final String GAME_DETAIL_CONTAINER = PREF + "GAME_DETAIL_CONTAINER";
        public static final String GAME_NAME = PREF + "GAME_NAME";
        public static final String GAME_DESC = PREF + "GAME_DESC";
        public static final String START_GAME = PREF + "START_GAME";
    }

    /**
     * This empty abstract type fills the event type parameter of the base component; nothing in
     * this class extends it.
     */
    public static abstract class Event extends BaseLineEvent {
    }
}
