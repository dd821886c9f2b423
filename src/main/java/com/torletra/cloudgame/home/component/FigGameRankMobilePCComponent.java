/*
 * Renders one row of a game ranking list: a container, a round game icon, the rank, the name, a
 * score icon, the score and a start label. When the holder is built, its constructor finds each
 * child view by resource id. bindViewHolderInner then takes a ViewObject and hands each of its
 * params fields the matching view, together with the line event, the object's extras and the
 * component position. The ViewObject holds one params object per view and tags each with a key
 * built from ViewKey, so keys, fields and views pair up one to one.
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
import com.dornezo.kkk.listframe.component.BaseLineEvent;
import com.dornezo.kkk.listframe.component.BaseListLineComponent;
import com.dornezo.kkk.listframe.component.BaseViewObject;
import com.dornezo.kkk.listframe.component.LineItem;
import com.dornezo.kkk.listframe.component.ListLineCallback;
import com.dornezo.kkk.listline.params.ConstraintLayoutParams;
import com.dornezo.kkk.listline.params.ImageViewParams;
import com.dornezo.kkk.listline.params.RoundImageViewParams;
import com.dornezo.kkk.listline.params.TextViewParams;
import com.dornezo.kkk.ui.widget.RoundCornerImageView;
import com.dornezo.kkk.viewcomponentannotation.ComponentViewHolder;
import com.dornezo.kkk.viewcomponentannotation.ViewComponent;

@ViewComponent
public class FigGameRankMobilePCComponent extends BaseListLineComponent<FigGameRankMobilePCComponent.ViewHolder, FigGameRankMobilePCComponent.ViewObject, FigGameRankMobilePCComponent.Event> {

    /**
     * Forwards the line item, which fixes the ViewObject and Event types, and the component
     * position to the base class unchanged.
     */
    public FigGameRankMobilePCComponent(@NonNull LineItem<ViewObject, FigGameRankMobilePCComponent.Event> lineItem,  int componentPosition) {
        super(lineItem, componentPosition);
    }

    /**
     * Each of the seven params fields binds to the holder view of the same name, so field and view
     * types must correspond. For example, gameIcon, a RoundImageViewParams, goes through
     * bindDraweeViewInner onto the RoundCornerImageView, while the layout and text fields use
     * bindViewInner. Every call gets the same getLineEvent() result, extras and position, so all
     * views in the row receive identical context.
     */
    @Override
    public void bindViewHolderInner(@NonNull Activity activity, @NonNull ViewHolder viewHolder, @NonNull ViewObject viewObject, @NonNull ListLineCallback clickCallback){
        viewObject.topGamePlanAbtest.bindViewInner(activity, viewHolder.mTopGamePlanAbtest, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.gameIcon.bindDraweeViewInner(activity, viewHolder.mGameIcon, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.gameRank.bindViewInner(activity, viewHolder.mGameRank, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.gameName.bindViewInner(activity, viewHolder.mGameName, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.gameScoreIcon.bindViewInner(activity, viewHolder.mGameScoreIcon, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.gameScore.bindViewInner(activity, viewHolder.mGameScore, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.startGame.bindViewInner(activity, viewHolder.mStartGame, getLineEvent(), viewObject.extras, mComponentPosition);
    }

    /**
     * Suffixes appended to the component class name to form each params viewKey, one constant per
     * bound view, seven in all.
     */
    public static class ViewKey {
        public static final String TOP_GAME_PLAN_ABTEST = "TOP_GAME_PLAN_ABTEST";
        public static final String GAME_ICON = "GAME_ICON";
        public static final String GAME_RANK = "GAME_RANK";
        public static final String GAME_NAME = "GAME_NAME";
        public static final String GAME_SCORE_ICON = "GAME_SCORE_ICON";
        public static final String GAME_SCORE = "GAME_SCORE";
        public static final String START_GAME = "START_GAME";
    }

    /**
     * Declares no members of its own; it only fills the event type parameter of the base
     * component.
     */
    public static class Event extends BaseLineEvent {
    }

    /**
     * Holds the data for one row. The params fields are final and created with the object, so
     * binding never finds one null and reads them in place.
     */
    public static class ViewObject extends BaseViewObject implements Parcelable {

        public final ConstraintLayoutParams topGamePlanAbtest = new ConstraintLayoutParams();
        public final RoundImageViewParams gameIcon = new RoundImageViewParams();
        public final TextViewParams gameRank = new TextViewParams();
        public final TextViewParams gameName = new TextViewParams();
        public final ImageViewParams gameScoreIcon = new ImageViewParams();
        public final TextViewParams gameScore = new TextViewParams();
        public final TextViewParams startGame = new TextViewParams();

        /**
         * Keys here use getName(), the fully qualified class name, e.g.
         * "com.torletra.cloudgame.home.component.FigGameRankMobilePCComponent-GAME_ICON"; code
         * matching on these keys must expect that form.
         */
        public ViewObject() {
            this.topGamePlanAbtest.viewKey = FigGameRankMobilePCComponent.class.getName() + "-" + ViewKey.TOP_GAME_PLAN_ABTEST;
            this.gameIcon.viewKey = FigGameRankMobilePCComponent.class.getName() + "-" + ViewKey.GAME_ICON;
            this.gameRank.viewKey = FigGameRankMobilePCComponent.class.getName() + "-" + ViewKey.GAME_RANK;
            this.gameName.viewKey = FigGameRankMobilePCComponent.class.getName() + "-" + ViewKey.GAME_NAME;
            this.gameScoreIcon.viewKey = FigGameRankMobilePCComponent.class.getName() + "-" + ViewKey.GAME_SCORE_ICON;
            this.gameScore.viewKey = FigGameRankMobilePCComponent.class.getName() + "-" + ViewKey.GAME_SCORE;
            this.startGame.viewKey = FigGameRankMobilePCComponent.class.getName() + "-" + ViewKey.START_GAME;

        }

        /**
         * Rebuilds the object from a parcel through the base class only. The params fields still
         * get fresh instances from their initializers, but this constructor assigns them no
         * viewKey, unlike the no-argument one.
         */
        public ViewObject(Parcel in) {
            super(in);
        }

        /**
         * Delegates entirely to BaseViewObject, so only what the base class writes reaches the
         * parcel; the seven params fields are not written here.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
        }

        /**
         * Returning zero declares that the parceled content holds no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The public static CREATOR that Android requires to unmarshal a Parcelable.
         * createFromParcel routes to the Parcel constructor, and newArray allocates an empty typed
         * array of the requested size.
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

    /**
     * Keeps direct references to the row's seven views, so a bind performs no view lookup.
     */
    @ComponentViewHolder
    public static class ViewHolder extends com.duowan.ark.ui.widget.ViewHolder {
        public ConstraintLayout mTopGamePlanAbtest;
        public RoundCornerImageView mGameIcon;
        public TextView mGameRank;
        public TextView mGameName;
        public ImageView mGameScoreIcon;
        public TextView mGameScore;
        public TextView mStartGame;

        /**
         * Runs the lookup during construction, so the fields are filled before any bind call reads
         * them.
         */
        public ViewHolder(View view) {
            super(view);
            findViewHolderInner(view);
        }

        /**
         * Each cast assumes the layout assigns that widget class to the id. A different widget
         * type throws ClassCastException, and an id absent from the layout leaves the field null.
         */
        public void findViewHolderInner(View itemView) {
            mTopGamePlanAbtest = (ConstraintLayout)itemView.findViewById(R.id.top_game_plan_abtest);
            mGameIcon = (RoundCornerImageView)itemView.findViewById(R.id.game_icon);
            mGameRank = (TextView)itemView.findViewById(R.id.game_rank);
            mGameName = (TextView)itemView.findViewById(R.id.game_name);
            mGameScoreIcon = (ImageView)itemView.findViewById(R.id.game_score_icon);
            mGameScore = (TextView)itemView.findViewById(R.id.game_score);
            mStartGame = (TextView)itemView.findViewById(R.id.start_game);
        }
    }
}
