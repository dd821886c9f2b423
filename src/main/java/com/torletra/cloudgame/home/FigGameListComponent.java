/*
 * Shows one game cell in a list line: an icon, a name and a start button. ViewHolder finds the
 * three views and sizes the icon as a square from the screen width. ViewObject holds one params
 * object per view, each tagged with its own viewKey, and is parcelable through its base class.
 * bindViewHolderInner applies each params object to its view, passing the same line event, extras
 * and component position.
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
import com.duowan.ark.util.KLog;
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
public class FigGameListComponent
        extends BaseListLineComponent<FigGameListComponent.ViewHolder,
        FigGameListComponent.ViewObject,
        FigGameListComponent.Event> {

    @ComponentViewHolder
    public static class ViewHolder extends com.duowan.ark.ui.widget.ViewHolder {
        public SimpleDraweeView mGameIcon;
        public TextView mGameName;
        public Button mStartGame;

        public ViewHolder(View itemView) {
            super(itemView);
            findViewHolderInner(itemView);
        }

        /**
         * Runs once from the constructor, so icon size is fixed per holder and not recomputed on
         * rebind.
         */
        public void findViewHolderInner(View rootView) {
            mGameIcon = rootView.findViewById(R.id.game_icon);
            mGameName = rootView.findViewById(R.id.game_name);
            mStartGame = rootView.findViewById(R.id.start_game);

            // Screen width minus a fixed dimension, split in three; with a 1080 px screen and the
            // dimension at 378 px, offset is 702 and the icon side is 234 px.
            int offset = SystemUiUtils.getScreenWidth() - DSBaseApp.application.getResources().getDimensionPixelSize(R.dimen.dp126);
            int width = offset / 3;
            // Cast requires the icon's parent to be a FrameLayout, otherwise a ClassCastException
            // is thrown here.
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mGameIcon.getLayoutParams();
            lp.width = width;
            lp.height = width;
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
        public final TextViewParams gameNameParams = new TextViewParams();
        public final ViewParams startGameParams = new ViewParams();

        public ViewObject() {
            // Each string tags its params object so bound views and events can be told apart.
            gameIconParams.viewKey = "FigGameListComponent-GAME_ICON";
            gameNameParams.viewKey = "FigGameListComponent-GAME_NAME";
            startGameParams.viewKey = "FigGameListComponent-START_GAME";
        }

        /**
         * Parcelable factory; every instance is rebuilt through the Parcel constructor below.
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
            // All serialized state comes from BaseViewObject, and the Parcel constructor reads it
            // back with super(src), keeping writes and reads paired in one class.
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

    public FigGameListComponent(@NonNull LineItem<ViewObject, Event> item, int mComponentPosition) {
        super(item, mComponentPosition);
    }

    @Override
    public void bindViewHolderInner(@NonNull Activity activity,
                                    @NonNull ViewHolder viewHolder,
                                    @NonNull ViewObject viewObject,
                                    @NonNull ListLineCallback callback) {
        // Logs the icon URL on every bind before the image is requested.
        KLog.infoFormatted("FigGameListComponent", "URL=%s", viewObject.gameIconParams.url);
        // Icon, name and button are bound in turn, each with the same event, extras and position.
        viewObject.gameIconParams.bindSimpleDraweeView(activity, viewHolder.mGameIcon, getLineEvent()
                , viewObject.extras, mComponentPosition);
        viewObject.gameNameParams.bindViewInner(activity, viewHolder.mGameName, getLineEvent()
                , viewObject.extras, mComponentPosition);
        viewObject.startGameParams.bindViewInner(activity, viewHolder.mStartGame, getLineEvent()
                , viewObject.extras, mComponentPosition);
    }
}
