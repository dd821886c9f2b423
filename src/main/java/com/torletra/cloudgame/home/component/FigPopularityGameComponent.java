/*
 * Binds a seven-view game entry row: a container, rank, icon, name, score, evaluation and a start
 * label. The ViewHolder finds every view by id once when built. The ViewObject holds one keyed
 * params object per view. bindViewHolderInner pairs each params object with its view and passes
 * the same line event, extras and component position to all seven calls. The icon goes through the
 * drawee binder; the others use bindViewInner.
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

/**
 * The type arguments make the base class use this file's nested ViewHolder, ViewObject and Event
 * in the override below.
 */
@ViewComponent
public class FigPopularityGameComponent extends BaseListLineComponent<FigPopularityGameComponent.ViewHolder, FigPopularityGameComponent.ViewObject, FigPopularityGameComponent.Event> {

    /**
     * Passes the line item, typed to this component's ViewObject and Event, and the position to
     * the base class.
     */
    public FigPopularityGameComponent(@NonNull LineItem<ViewObject, Event> lineItem, int componentPosition) {
        super(lineItem, componentPosition);
    }

    @Override
    public void bindViewHolderInner(@NonNull Activity activity, @NonNull ViewHolder viewHolder,
                                    @NonNull ViewObject viewObject, @NonNull ListLineCallback listLineCallback) {

        // The container is bound through its own ConstraintLayoutParams, so settings can target
        // the whole entry, not only its children.
        viewObject.topGameParams.bindViewInner(activity, viewHolder.mTopGame, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.gameRankParams.bindViewInner(activity, viewHolder.mGameRank, getLineEvent(), viewObject.extras, mComponentPosition);
        // The icon is a SimpleDraweeView, so it needs bindDraweeViewInner instead of
        // bindViewInner.
        viewObject.gameIconParams.bindDraweeViewInner(activity, viewHolder.mGameIcon, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.gameNameParams.bindViewInner(activity, viewHolder.mGameName, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.gameScoreParams.bindViewInner(activity, viewHolder.mGameScore, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.gameEvaluationParams.bindViewInner(activity, viewHolder.mGameEvaluation, getLineEvent(), viewObject.extras, mComponentPosition);
        // mStartGame is bound as text through TextViewParams like the other labels.
        viewObject.startGameParams.bindViewInner(activity, viewHolder.mStartGame, getLineEvent(), viewObject.extras, mComponentPosition);

    }

    public static class ViewObject extends BaseViewObject implements Parcelable {
        /**
         * All params fields are final: each instance is owned by this ViewObject for life and is
         * filled in place.
         */
        public final ConstraintLayoutParams topGameParams = new ConstraintLayoutParams();
        public final TextViewParams gameRankParams = new TextViewParams();
        /**
         * Drawee params pair with the drawee binder used for mGameIcon.
         */
        public final SimpleDraweeViewParams gameIconParams = new SimpleDraweeViewParams();
        public final TextViewParams gameNameParams = new TextViewParams();
        public final TextViewParams gameScoreParams = new TextViewParams();
        public final TextViewParams gameEvaluationParams = new TextViewParams();
        public final TextViewParams startGameParams = new TextViewParams();

        public ViewObject() {
            // Keys are the class name, a hyphen and the upper-cased view id, for example
            // R.id.game_rank gives FigPopularityGameComponent-GAME_RANK.
            topGameParams.viewKey = "FigPopularityGameComponent-TOP_GAME";
            gameRankParams.viewKey = "FigPopularityGameComponent-GAME_RANK";
            gameIconParams.viewKey = "FigPopularityGameComponent-GAME_ICON";
            gameNameParams.viewKey = "FigPopularityGameComponent-GAME_NAME";
            gameScoreParams.viewKey = "FigPopularityGameComponent-GAME_SCORE";
            gameEvaluationParams.viewKey = "FigPopularityGameComponent-GAME_EVALUATION";
            startGameParams.viewKey = "FigPopularityGameComponent-START_GAME";
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Only base-class state goes to the parcel; the Parcel constructor reads it back with
            // super(in), so both must change together.
            super.writeToParcel(dest, flags);
        }

        public ViewObject(Parcel in) {
            super(in);
        }

        /**
         * Android rebuilds instances through this field, found by the name CREATOR.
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
        public int describeContents() {
            // Zero: the parcelled state contains no file descriptors.
            return 0;
        }

    }

    /**
     * Empty subclass of BaseLineEvent, used only as the component's event type argument.
     */
    public static class Event extends BaseLineEvent {
    }

    @ComponentViewHolder
    public static class ViewHolder extends com.duowan.ark.ui.widget.ViewHolder {
        public ConstraintLayout mTopGame;
        public TextView mGameRank;
        public SimpleDraweeView mGameIcon;
        public TextView mGameName;
        public TextView mGameScore;
        public TextView mGameEvaluation;
        public TextView mStartGame;

        public ViewHolder(View itemView) {
            super(itemView);
            // Runs right after super so all seven fields are set before the first bind.
            findViewHolderInner(itemView);
        }

        public void findViewHolderInner(View itemView) {
            // Each lookup yields null when the layout lacks the id; the field type must match the
            // widget in the layout, or the assignment throws a ClassCastException.
            mTopGame = itemView.findViewById(R.id.top_game);
            mGameRank = itemView.findViewById(R.id.game_rank);
            mGameIcon = itemView.findViewById(R.id.game_icon);
            mGameName = itemView.findViewById(R.id.game_name);
            mGameScore = itemView.findViewById(R.id.game_score);
            mGameEvaluation = itemView.findViewById(R.id.game_evaluation);
            mStartGame = itemView.findViewById(R.id.start_game);
        }
    }

    public static class ViewKey {
    }
}
