/*
 * Binds one game row of a ranked search result. It covers a container, an icon, a trial-tips
 * image, a name, an evaluation line, three tags, a start button and a rank badge. Nine of these
 * views are each driven by a matching params object in the view object, which all receive the same
 * line event, extras and position. The two rank views have no params and are set only through
 * FigSearchItemBuilder.bindRankBadge, using an index read from the view object's extras. Only the
 * base state crosses a parcel.
 */
package com.torletra.cloudgame.home.component;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.torletra.cloudgame.home.R;
import com.torletra.cloudgame.home.search.FigSearchItemBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dornezo.kkk.listframe.component.BaseLineEvent;
import com.dornezo.kkk.listframe.component.BaseListLineComponent;
import com.dornezo.kkk.listframe.component.BaseViewObject;
import com.dornezo.kkk.listframe.component.LineItem;
import com.dornezo.kkk.listframe.component.ListLineCallback;
import com.dornezo.kkk.listline.params.ConstraintLayoutParams;
import com.dornezo.kkk.listline.params.ImageViewParams;
import com.dornezo.kkk.listline.params.SimpleDraweeViewParams;
import com.dornezo.kkk.listline.params.TextViewParams;
import com.dornezo.kkk.viewcomponentannotation.ComponentViewHolder;
import com.dornezo.kkk.viewcomponentannotation.ViewComponent;

@ViewComponent
public class FigSearchRankResultGameComponent
        extends BaseListLineComponent<FigSearchRankResultGameComponent.ViewHolder, FigSearchRankResultGameComponent.ViewObject, FigSearchRankResultGameComponent.Event> {

    public FigSearchRankResultGameComponent(@NonNull LineItem<ViewObject, Event> lineData, int componentPosition) {
        super(lineData, componentPosition);
    }

    @Override
    public void bindViewHolderInner(
            @NonNull Activity activity,
            @NonNull ViewHolder viewHolder,
            @NonNull ViewObject viewObject,
            @NonNull ListLineCallback callback) {
        // Each params object binds its own view from the same event, extras and position. The icon
        // is the one bound through bindDraweeView, the call made for SimpleDraweeViewParams.
        viewObject.libraryGame.bindViewInner(activity, viewHolder.mLibraryGame, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.gameIcon.bindDraweeView(activity, viewHolder.mGameIcon, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.gameTrialTips.bindViewInner(activity, viewHolder.mGameTrialTips, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.gameName.bindViewInner(activity, viewHolder.mGameName, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.gameEvaluation.bindViewInner(activity, viewHolder.mGameEvaluation, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.gameTag1.bindViewInner(activity, viewHolder.mGameTag1, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.gameTag2.bindViewInner(activity, viewHolder.mGameTag2, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.gameTag3.bindViewInner(activity, viewHolder.mGameTag3, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.startGame.bindViewInner(activity, viewHolder.mStartGame, getLineEvent(), viewObject.extras, mComponentPosition);
        // The index comes from extras under "search_rank_index" and falls back to 0 when no value
        // is stored. Both badge views are passed together so one call sets the image and the text
        // form.
        FigSearchItemBuilder.bindRankBadge(viewHolder.mGameRankIv, viewHolder.mGameRank,
                viewObject.extras.getInt("search_rank_index", 0));
    }

    @ComponentViewHolder
    public static class ViewHolder extends com.duowan.ark.ui.widget.ViewHolder {
        public ConstraintLayout mLibraryGame;
        /**
         * mGameRankIv and mGameRank have no params in ViewObject; bindRankBadge is the only code
         * here that touches them.
         */
        public ImageView mGameRankIv;
        public TextView mGameRank;
        public SimpleDraweeView mGameIcon;
        public ImageView mGameTrialTips;
        public TextView mGameName;
        public TextView mGameEvaluation;
        public TextView mGameTag1;
        public TextView mGameTag2;
        public TextView mGameTag3;
        public TextView mStartGame;

        public ViewHolder(View view) {
            super(view);
            // The lookups live in a public method, so the same holder's references can be found
            // again from another view.
            findViewHolderInner(view);
        }

        public void findViewHolderInner(View view) {
            mLibraryGame = view.findViewById(R.id.library_game);
            mGameRankIv = view.findViewById(R.id.game_rank_iv);
            mGameRank = view.findViewById(R.id.game_rank);
            mGameIcon = view.findViewById(R.id.game_icon);
            mGameTrialTips = view.findViewById(R.id.game_trial_tips);
            mGameName = view.findViewById(R.id.game_name);
            mGameEvaluation = view.findViewById(R.id.game_evaluation);
            mGameTag1 = view.findViewById(R.id.game_tag_1);
            mGameTag2 = view.findViewById(R.id.game_tag_2);
            mGameTag3 = view.findViewById(R.id.game_tag_3);
            mStartGame = view.findViewById(R.id.start_game);
        }
    }

    public static class ViewKey {
    }

    public static class Event extends BaseLineEvent {
    }

    public static class ViewObject extends BaseViewObject implements Parcelable {

        /**
         * Nine params, each bound to the holder view of the same role; adding a view needs a field
         * here, a key below, a holder lookup and a bind call.
         */
        public final ConstraintLayoutParams libraryGame = new ConstraintLayoutParams();
        public final SimpleDraweeViewParams gameIcon = new SimpleDraweeViewParams();
        public final ImageViewParams gameTrialTips = new ImageViewParams();
        public final TextViewParams gameName = new TextViewParams();
        public final TextViewParams gameEvaluation = new TextViewParams();
        public final TextViewParams gameTag1 = new TextViewParams();
        public final TextViewParams gameTag2 = new TextViewParams();
        public final TextViewParams gameTag3 = new TextViewParams();
        public final TextViewParams startGame = new TextViewParams();

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
        }

        public ViewObject() {
            // Keys here use the fully qualified class name as prefix, while the other components
            // in this package use the simple class name.
            libraryGame.viewKey = "com.torletra.cloudgame.home.component.FigSearchRankResultGameComponent-LIBRARY_GAME";
            gameIcon.viewKey = "com.torletra.cloudgame.home.component.FigSearchRankResultGameComponent-GAME_ICON";
            gameTrialTips.viewKey = "com.torletra.cloudgame.home.component.FigSearchRankResultGameComponent-GAME_TRIAL_TIPS";
            gameName.viewKey = "com.torletra.cloudgame.home.component.FigSearchRankResultGameComponent-GAME_NAME";
            gameEvaluation.viewKey = "com.torletra.cloudgame.home.component.FigSearchRankResultGameComponent-GAME_EVALUATION";
            gameTag1.viewKey = "com.torletra.cloudgame.home.component.FigSearchRankResultGameComponent-GAME_TAG_1";
            gameTag2.viewKey = "com.torletra.cloudgame.home.component.FigSearchRankResultGameComponent-GAME_TAG_2";
            gameTag3.viewKey = "com.torletra.cloudgame.home.component.FigSearchRankResultGameComponent-GAME_TAG_3";
            startGame.viewKey = "com.torletra.cloudgame.home.component.FigSearchRankResultGameComponent-START_GAME";
        }

        /**
         * Restores just the base state. The nine params are fresh instances from the field
         * initializers, and this constructor assigns none of their view keys.
         */
        public ViewObject(Parcel in) {
            super(in);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Required by Parcelable; rebuilds instances through the parcel constructor above.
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
    }
}
