/*
 * Shows one game cell with a portrait icon, a name, a start button and a price badge made of a
 * text label over a background image. ViewHolder finds the six views and sizes the icon from the
 * screen width with a fixed aspect ratio. ViewObject holds one params object per bound view and is
 * parcelable through its base class. bindViewHolderInner binds the label text before sizing the
 * badge background, because the background's width is taken from the label's measured width; the
 * background image is bound last.
 */
package com.torletra.cloudgame.home;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.torletra.applibrary.DSBaseApp;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dornezo.kkk.listframe.component.BaseLineEvent;
import com.dornezo.kkk.listframe.component.BaseListLineComponent;
import com.dornezo.kkk.listframe.component.BaseViewObject;
import com.dornezo.kkk.listframe.component.LineItem;
import com.dornezo.kkk.listframe.component.ListLineCallback;
import com.dornezo.kkk.listline.params.SimpleDraweeViewParams;
import com.dornezo.kkk.listline.params.TextViewParams;
import com.dornezo.kkk.listline.params.ViewParams;
import com.dornezo.kkk.viewcomponentannotation.ComponentViewHolder;
import com.dornezo.kkk.viewcomponentannotation.ViewComponent;
import com.dornezo.system.SystemUiUtils;

@ViewComponent
public class FigGameListRectangleComponent
        extends BaseListLineComponent<FigGameListRectangleComponent.ViewHolder,
        FigGameListRectangleComponent.ViewObject,
        FigGameListRectangleComponent.Event> {

    @ComponentViewHolder
    public static class ViewHolder extends com.duowan.ark.ui.widget.ViewHolder {
        public SimpleDraweeView mGameIcon;
        public FrameLayout mGameSteamBuyLayout;//整体容器
        public SimpleDraweeView mGameSteamBuyBg;
        public TextView mGameSteamBuyTv;
        public Button mStartGame;
        public TextView mGameName;

        public ViewHolder(View itemView) {
            super(itemView);
            findViewHolderInner(itemView);
        }

        /**
         * Runs once from the constructor, so the icon size stays fixed for the holder's lifetime.
         */
        public void findViewHolderInner(View rootView) {
            mGameIcon = rootView.findViewById(R.id.game_icon);
            mGameSteamBuyLayout = rootView.findViewById(R.id.game_steam_buy_layout);
            mGameSteamBuyBg = rootView.findViewById(R.id.game_steam_buy_bg);
            mGameSteamBuyTv = rootView.findViewById(R.id.game_steam_buy_tv);
            mGameName = rootView.findViewById(R.id.game_name);
            mStartGame = rootView.findViewById(R.id.start_game);

            // A third of the screen width left after a fixed dimension; with 1080 px and the
            // dimension at 252 px, width is 276 px.
            int offset = SystemUiUtils.getScreenWidth() - DSBaseApp.application.getResources().getDimensionPixelSize(R.dimen.dp84);
            int width = offset / 3;
            // Height keeps a 97:136 ratio; multiplying before dividing keeps precision, e.g. 276 *
            // 136 / 97 = 386 after integer truncation.
            int height = width * 136 / 97;
            // Cast requires the icon to sit in a FrameLayout, else a ClassCastException is thrown.
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mGameIcon.getLayoutParams();
            lp.width = width;
            lp.height = height;
            mGameIcon.setLayoutParams(lp);
        }
    }

    /**
     * Empty; declares no keys.
     */
    public static class ViewKey {
    }

    public static class ViewObject extends BaseViewObject implements Parcelable {
        public final SimpleDraweeViewParams gameIconParams = new SimpleDraweeViewParams();
        public final ViewParams steamBuyLayoutParams = new ViewParams();
        public final SimpleDraweeViewParams steamBuyBgParams = new SimpleDraweeViewParams();
        public final TextViewParams steamBuyTvParams = new TextViewParams();

        public final TextViewParams gameNameParams = new TextViewParams();
        public final ViewParams startGameParams = new ViewParams();

        public ViewObject() {
            // The icon, name and start-button keys use the same strings as in
            // FigGameListComponent, so those views share keys across both components.
            gameIconParams.viewKey = "FigGameListComponent-GAME_ICON";
            steamBuyLayoutParams.viewKey = "FigGameListComponent-GAME_STEAM_BUY_LAYOUT";
            steamBuyBgParams.viewKey = "FigGameListComponent-GAME_STEAM_BUY_BG";
            steamBuyTvParams.viewKey = "FigGameListComponent-GAME_STEAM_BUY_TV";
            gameNameParams.viewKey = "FigGameListComponent-GAME_NAME";
            startGameParams.viewKey = "FigGameListComponent-START_GAME";
        }

        /**
         * Parcelable factory; instances are rebuilt only through the Parcel constructor.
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

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Serialization is left entirely to BaseViewObject, and super(src) reads it back in
            // the same class.
            super.writeToParcel(dest, flags);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public ViewObject(@NonNull Parcel src) {
            super(src);
        }
    }

    /**
     * Carries no fields beyond the base line event.
     */
    public static class Event extends BaseLineEvent {
    }

    public FigGameListRectangleComponent(@NonNull LineItem<ViewObject, Event> item, int mComponentPosition) {
        super(item, mComponentPosition);
    }

    @Override
    public void bindViewHolderInner(@NonNull Activity activity,
                                    @NonNull ViewHolder viewHolder,
                                    @NonNull ViewObject viewObject,
                                    @NonNull ListLineCallback callback) {
        // The badge background is not bound here, since its size depends on the label bound below.
        viewObject.gameIconParams.bindSimpleDraweeView(activity, viewHolder.mGameIcon, getLineEvent()
                , viewObject.extras, mComponentPosition);

        viewObject.steamBuyLayoutParams.bindViewInner(activity, viewHolder.mGameSteamBuyLayout, getLineEvent()
                , viewObject.extras, mComponentPosition);
        viewObject.steamBuyTvParams.bindViewInner(activity, viewHolder.mGameSteamBuyTv, getLineEvent()
                , viewObject.extras, mComponentPosition);
        viewObject.gameNameParams.bindViewInner(activity, viewHolder.mGameName, getLineEvent()
                , viewObject.extras, mComponentPosition);
        viewObject.startGameParams.bindViewInner(activity, viewHolder.mStartGame, getLineEvent()
                , viewObject.extras, mComponentPosition);
        // Measures the label after its text is bound so its width matches the current text.
        viewHolder.mGameSteamBuyTv.measure(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
        // Badge background width follows the label's measured width and its height is a fixed
        // dimension; a fresh LayoutParams replaces the old one, so gravity or margins from the
        // layout file no longer apply.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(viewHolder.mGameSteamBuyTv.getMeasuredWidth(), DSBaseApp.application.getResources().getDimensionPixelSize(R.dimen.dp18));
        viewHolder.mGameSteamBuyBg.setLayoutParams(lp);
        // Bound after resizing so the image loads into the final bounds.
        viewObject.steamBuyBgParams.bindSimpleDraweeView(activity, viewHolder.mGameSteamBuyBg, getLineEvent(), viewObject.extras, mComponentPosition);
    }
}
