/*
 * Renders a single game entry made of eight views: container, icon, mask, rank text, name,
 * evaluation, vote count and vote label. ViewHolder resolves the views once, ViewObject holds one
 * params object per view tagged with a fixed viewKey, and the component applies each params object
 * to its view. A bind with no payload redraws all eight views, while any payload redraws only the
 * two vote views. Parcelling carries nothing beyond the base state.
 */
package com.torletra.cloudgame.home.component;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import com.torletra.cloudgame.home.R;
import com.dornezo.kkk.listframe.component.BaseLineEvent;
import com.dornezo.kkk.listframe.component.BaseListLineComponent;
import com.dornezo.kkk.listframe.component.BaseViewObject;
import com.dornezo.kkk.listframe.component.LineItem;
import com.dornezo.kkk.listframe.component.ListLineCallback;
import com.dornezo.kkk.viewcomponentannotation.ComponentViewHolder;
import com.dornezo.kkk.viewcomponentannotation.ViewComponent;

import java.util.List;

/**
 * Follows the same line-component pattern as the three-rank component, but for one game, so each
 * view is looked up once and bound directly.
 */
@ViewComponent
public class FigPreReleaseTopItemComponent extends BaseListLineComponent<FigPreReleaseTopItemComponent.ViewHolder, FigPreReleaseTopItemComponent.ViewObject, FigPreReleaseTopItemComponent.Event> {

    public static class Event extends BaseLineEvent {

    }

    public static class ViewKey {

    }

    /**
     * Keeps references to the eight views, found once in the constructor so that binds do not
     * search the tree again.
     */
    @ComponentViewHolder
    public static class ViewHolder extends com.duowan.ark.ui.widget.ViewHolder {
        public android.widget.TextView mVoteValue;
        public android.widget.TextView mVote;
        public androidx.constraintlayout.widget.ConstraintLayout mPreReleaseItem;
        public com.facebook.drawee.view.SimpleDraweeView mGameMask;
        public com.facebook.drawee.view.SimpleDraweeView mGameIcon;
        public android.widget.TextView mFigRankItemRank;
        public android.widget.TextView mGameName;
        public android.widget.TextView mGameEvaluation;

        public ViewHolder(View view) {
            super(view);
            findViewHolderInner(view);
        }

        /**
         * Every id is searched from the root of the row, so each field gets the first view with
         * that id in the inflated layout.
         */
        public void findViewHolderInner(View view) {
            mPreReleaseItem = view.findViewById(R.id.pre_release_item);
            mGameMask = view.findViewById(R.id.game_mask);
            mGameIcon = view.findViewById(R.id.game_icon);
            mFigRankItemRank = view.findViewById(R.id.fig_rank_item_rank);
            mGameName = view.findViewById(R.id.game_name);
            mGameEvaluation = view.findViewById(R.id.game_evaluation);
            mVoteValue = view.findViewById(R.id.vote_value);
            mVote = view.findViewById(R.id.vote);
        }
    }

    /**
     * Each params field is final and created with the object; the bind methods read these fields
     * but never replace them.
     */
    public static class ViewObject extends BaseViewObject implements android.os.Parcelable {
        public final com.dornezo.kkk.listline.params.TextViewParams voteValueParams = new com.dornezo.kkk.listline.params.TextViewParams();
        public final com.dornezo.kkk.listline.params.TextViewParams voteParams = new com.dornezo.kkk.listline.params.TextViewParams();
        public final com.dornezo.kkk.listline.params.ConstraintLayoutParams preReleaseItemParams = new com.dornezo.kkk.listline.params.ConstraintLayoutParams();
        public final com.dornezo.kkk.listline.params.SimpleDraweeViewParams gameMaskParams = new com.dornezo.kkk.listline.params.SimpleDraweeViewParams();
        public final com.dornezo.kkk.listline.params.SimpleDraweeViewParams gameIconParams = new com.dornezo.kkk.listline.params.SimpleDraweeViewParams();
        public final com.dornezo.kkk.listline.params.TextViewParams figRankItemRankParams = new com.dornezo.kkk.listline.params.TextViewParams();
        public final com.dornezo.kkk.listline.params.TextViewParams gameNameParams = new com.dornezo.kkk.listline.params.TextViewParams();
        public final com.dornezo.kkk.listline.params.TextViewParams gameEvaluationParams = new com.dornezo.kkk.listline.params.TextViewParams();

        /**
         * Assigns the fixed viewKey of each params object. The parcel constructor skips this step,
         * so objects rebuilt from a parcel carry no keys set here.
         */
        public ViewObject() {
            voteValueParams.viewKey = "FigPreReleaseTopItemComponent-VOTE_VALUE";
                                    voteParams.viewKey = "FigPreReleaseTopItemComponent-VOTE";
                                    preReleaseItemParams.viewKey = "FigPreReleaseTopItemComponent-PRE_RELEASE_ITEM";
                                    gameMaskParams.viewKey = "FigPreReleaseTopItemComponent-GAME_MASK";
                                    gameIconParams.viewKey = "FigPreReleaseTopItemComponent-GAME_ICON";
                                    figRankItemRankParams.viewKey = "FigPreReleaseTopItemComponent-FIG_RANK_ITEM_RANK";
                                    gameNameParams.viewKey = "FigPreReleaseTopItemComponent-GAME_NAME";
                                    gameEvaluationParams.viewKey = "FigPreReleaseTopItemComponent-GAME_EVALUATION";

        }

        /**
         * Writes only the base state, which matches the parcel constructor reading only super(in).
         * Adding fields here requires reading them there in the same order.
         */
        @Override
        public void writeToParcel(android.os.Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
        }

        public static final android.os.Parcelable.Creator<ViewObject> CREATOR = new android.os.Parcelable.Creator<ViewObject>() {
            @Override
            public ViewObject createFromParcel(android.os.Parcel in) {
                return new ViewObject(in);
            }

            @Override
            public ViewObject[] newArray(int size) {
                return new ViewObject[size];
            }
        };

        public ViewObject(android.os.Parcel in) {
            super(in);
        }

        /**
         * Returns 0, which declares no special contents such as file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * Passes the line item and position to the base class; the position is then passed to every
     * bind call.
     */
    public FigPreReleaseTopItemComponent(@NonNull LineItem<ViewObject, Event> mLineItem, int mComponentPosition) {
        super(mLineItem, mComponentPosition);
    }

    /**
     * Full bind: the container goes first, then the image views through bindDraweeView and the
     * text views through bindViewInner, each with the same line event, extras and position.
     * listLineCallback is unused.
     */
    @Override
    public void bindViewHolderInner(@NonNull Activity activity, @NonNull ViewHolder viewHolder, @NonNull ViewObject viewObject,
                                    @NonNull ListLineCallback listLineCallback) {
        viewObject.preReleaseItemParams.bindViewInner(activity, viewHolder.mPreReleaseItem, getLineEvent(), viewObject.extras, mComponentPosition);
                viewObject.gameIconParams.bindDraweeView(activity, viewHolder.mGameIcon, getLineEvent(), viewObject.extras, mComponentPosition);
                viewObject.gameMaskParams.bindDraweeView(activity, viewHolder.mGameMask, getLineEvent(), viewObject.extras, mComponentPosition);
                viewObject.figRankItemRankParams.bindViewInner(activity, viewHolder.mFigRankItemRank, getLineEvent(), viewObject.extras, mComponentPosition);
                viewObject.gameNameParams.bindViewInner(activity, viewHolder.mGameName, getLineEvent(), viewObject.extras, mComponentPosition);
                viewObject.gameEvaluationParams.bindViewInner(activity, viewHolder.mGameEvaluation, getLineEvent(), viewObject.extras, mComponentPosition);
                viewObject.voteValueParams.bindViewInner(activity, viewHolder.mVoteValue, getLineEvent(), viewObject.extras, mComponentPosition);
                viewObject.voteParams.bindViewInner(activity, viewHolder.mVote, getLineEvent(), viewObject.extras, mComponentPosition);
        }
    /**
     * The base overload runs first. An empty payload list leads to the full bind above, and a
     * non-empty list leaves the other six views showing what they last displayed. Unlike the
     * three-rank component, payload values are never cast, so a payload of any type is accepted.
     * payloads must be non-null.
     */
    @Override
    public void bindViewHolderInner(@NonNull Activity activity, @NonNull ViewHolder viewHolder, @NonNull ViewObject viewObject,
            @NonNull ListLineCallback listLineCallback, List<Object> payloads) {
        super.bindViewHolderInner(activity, viewHolder, viewObject, listLineCallback, payloads);
        if (payloads.isEmpty()) {
            bindViewHolderInner(activity, viewHolder, viewObject, listLineCallback);
        } else {
            // Any payload only refreshes the vote views
            viewObject.voteValueParams.bindViewInner(activity, viewHolder.mVoteValue, getLineEvent(), viewObject.extras, mComponentPosition);
                                viewObject.voteParams.bindViewInner(activity, viewHolder.mVote, getLineEvent(), viewObject.extras, mComponentPosition);
        }
    }
}
