/*
 * Renders one row that holds three ranked game entries, each made of the same eight views:
 * container, icon, mask, rank text, name, evaluation, vote count and vote label. ViewHolder finds
 * all twenty-four views once per inflated layout. ViewObject carries one params object per view,
 * each tagged with a fixed viewKey string, and the component applies each params object to its
 * matching view. A bind without a payload redraws every view, while a bind with a payload redraws
 * only the two vote views of one rank. Parcelling writes the base state plus the three container
 * params, and reading consumes the same three entries.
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
 * Line component whose generic arguments tie it to the nested holder, view object and event types,
 * so the base class hands bindViewHolderInner those exact types.
 */
@ViewComponent
public class FigPreReleaseTop3Component extends BaseListLineComponent<FigPreReleaseTop3Component.ViewHolder, FigPreReleaseTop3Component.ViewObject, FigPreReleaseTop3Component.Event> {

    public static class Event extends BaseLineEvent {

    }

    public static class ViewKey {

    }

    /**
     * Keeps direct references to the twenty-four views, found once in the constructor, so each
     * bind reuses them instead of searching the view tree again.
     */
    @ComponentViewHolder
    public static class ViewHolder extends com.duowan.ark.ui.widget.ViewHolder {
        /**
         * The fields form three groups of eight, one group per rank, and the mTopN prefix matches
         * the top_N_game_item container that each view is looked up under.
         */
        public android.widget.TextView mTop1GameItemVoteValue;
        public android.widget.TextView mTop1GameItemVote;
        public android.widget.TextView mTop2GameItemVoteValue;
        public android.widget.TextView mTop2GameItemVote;
        public android.widget.TextView mTop3GameItemVoteValue;
        public android.widget.TextView mTop3GameItemVote;
        public androidx.constraintlayout.widget.ConstraintLayout mTop1GameItem;
        public com.facebook.drawee.view.SimpleDraweeView mTop1GameItemGameMask;
        public com.facebook.drawee.view.SimpleDraweeView mTop1GameItemGameIcon;
        public android.widget.TextView mTop1GameItemFigRankItemRank;
        public android.widget.TextView mTop1GameItemGameName;
        public android.widget.TextView mTop1GameItemGameEvaluation;
        public androidx.constraintlayout.widget.ConstraintLayout mTop2GameItem;
        public com.facebook.drawee.view.SimpleDraweeView mTop2GameItemGameMask;
        public com.facebook.drawee.view.SimpleDraweeView mTop2GameItemGameIcon;
        public android.widget.TextView mTop2GameItemFigRankItemRank;
        public android.widget.TextView mTop2GameItemGameName;
        public android.widget.TextView mTop2GameItemGameEvaluation;
        public androidx.constraintlayout.widget.ConstraintLayout mTop3GameItem;
        public com.facebook.drawee.view.SimpleDraweeView mTop3GameItemGameMask;
        public com.facebook.drawee.view.SimpleDraweeView mTop3GameItemGameIcon;
        public android.widget.TextView mTop3GameItemFigRankItemRank;
        public android.widget.TextView mTop3GameItemGameName;
        public android.widget.TextView mTop3GameItemGameEvaluation;

        /**
         * The lookups run right after the base constructor, so every field is set before the
         * holder can be bound.
         */
        public ViewHolder(View view) {
            super(view);
            findViewHolderInner(view);
        }

        /**
         * Each rank's container is found from the root of the row, and its children are then
         * searched inside that container only. The three containers reuse the same child ids, so a
         * search from the root would return the first match for all three ranks. If a container id
         * is missing, findViewById returns null and the next lookup throws a NullPointerException.
         */
        public void findViewHolderInner(View view) {
            mTop1GameItem = view.findViewById(R.id.top_1_game_item);
            mTop1GameItemGameIcon = mTop1GameItem.findViewById(R.id.game_icon);
            mTop1GameItemGameMask = mTop1GameItem.findViewById(R.id.game_mask);
            mTop1GameItemFigRankItemRank = mTop1GameItem.findViewById(R.id.fig_rank_item_rank);
            mTop1GameItemGameName = mTop1GameItem.findViewById(R.id.game_name);
            mTop1GameItemGameEvaluation = mTop1GameItem.findViewById(R.id.game_evaluation);
            mTop1GameItemVoteValue = mTop1GameItem.findViewById(R.id.vote_value);
            mTop1GameItemVote = mTop1GameItem.findViewById(R.id.vote);
            // The second container's children are searched under it for the same reason as the
            // first container's.
            mTop2GameItem = view.findViewById(R.id.top_2_game_item);
            mTop2GameItemGameIcon = mTop2GameItem.findViewById(R.id.game_icon);
            mTop2GameItemGameMask = mTop2GameItem.findViewById(R.id.game_mask);
            mTop2GameItemFigRankItemRank = mTop2GameItem.findViewById(R.id.fig_rank_item_rank);
            mTop2GameItemGameName = mTop2GameItem.findViewById(R.id.game_name);
            mTop2GameItemGameEvaluation = mTop2GameItem.findViewById(R.id.game_evaluation);
            mTop2GameItemVoteValue = mTop2GameItem.findViewById(R.id.vote_value);
            mTop2GameItemVote = mTop2GameItem.findViewById(R.id.vote);
            // The third container is handled the same way, so all three groups resolve to distinct
            // views.
            mTop3GameItem = view.findViewById(R.id.top_3_game_item);
            mTop3GameItemGameIcon = mTop3GameItem.findViewById(R.id.game_icon);
            mTop3GameItemGameMask = mTop3GameItem.findViewById(R.id.game_mask);
            mTop3GameItemFigRankItemRank = mTop3GameItem.findViewById(R.id.fig_rank_item_rank);
            mTop3GameItemGameName = mTop3GameItem.findViewById(R.id.game_name);
            mTop3GameItemGameEvaluation = mTop3GameItem.findViewById(R.id.game_evaluation);
            mTop3GameItemVoteValue = mTop3GameItem.findViewById(R.id.vote_value);
            mTop3GameItemVote = mTop3GameItem.findViewById(R.id.vote);
        }
    }

    /**
     * Holds the state for one row: one params object per view, each created with the object and
     * never replaced, since every field is final. The bind methods apply each one to its matching
     * view.
     */
    public static class ViewObject extends BaseViewObject implements android.os.Parcelable {
        public final com.dornezo.kkk.listline.params.TextViewParams top1GameItemVoteValueParams = new com.dornezo.kkk.listline.params.TextViewParams();
        public final com.dornezo.kkk.listline.params.TextViewParams top1GameItemVoteParams = new com.dornezo.kkk.listline.params.TextViewParams();
        public final com.dornezo.kkk.listline.params.TextViewParams top2GameItemVoteValueParams = new com.dornezo.kkk.listline.params.TextViewParams();
        public final com.dornezo.kkk.listline.params.TextViewParams top2GameItemVoteParams = new com.dornezo.kkk.listline.params.TextViewParams();
        public final com.dornezo.kkk.listline.params.TextViewParams top3GameItemVoteValueParams = new com.dornezo.kkk.listline.params.TextViewParams();
        public final com.dornezo.kkk.listline.params.TextViewParams top3GameItemVoteParams = new com.dornezo.kkk.listline.params.TextViewParams();
        public final com.dornezo.kkk.listline.params.ConstraintLayoutParams top1GameItemParams = new com.dornezo.kkk.listline.params.ConstraintLayoutParams();
        public final com.dornezo.kkk.listline.params.SimpleDraweeViewParams top1GameItemGameMaskParams = new com.dornezo.kkk.listline.params.SimpleDraweeViewParams();
        public final com.dornezo.kkk.listline.params.SimpleDraweeViewParams top1GameItemGameIconParams = new com.dornezo.kkk.listline.params.SimpleDraweeViewParams();
        public final com.dornezo.kkk.listline.params.TextViewParams top1GameItemFigRankItemRankParams = new com.dornezo.kkk.listline.params.TextViewParams();
        public final com.dornezo.kkk.listline.params.TextViewParams top1GameItemGameNameParams = new com.dornezo.kkk.listline.params.TextViewParams();
        public final com.dornezo.kkk.listline.params.TextViewParams top1GameItemGameEvaluationParams = new com.dornezo.kkk.listline.params.TextViewParams();
        public final com.dornezo.kkk.listline.params.ConstraintLayoutParams top2GameItemParams = new com.dornezo.kkk.listline.params.ConstraintLayoutParams();
        public final com.dornezo.kkk.listline.params.SimpleDraweeViewParams top2GameItemGameMaskParams = new com.dornezo.kkk.listline.params.SimpleDraweeViewParams();
        public final com.dornezo.kkk.listline.params.SimpleDraweeViewParams top2GameItemGameIconParams = new com.dornezo.kkk.listline.params.SimpleDraweeViewParams();
        public final com.dornezo.kkk.listline.params.TextViewParams top2GameItemFigRankItemRankParams = new com.dornezo.kkk.listline.params.TextViewParams();
        public final com.dornezo.kkk.listline.params.TextViewParams top2GameItemGameNameParams = new com.dornezo.kkk.listline.params.TextViewParams();
        public final com.dornezo.kkk.listline.params.TextViewParams top2GameItemGameEvaluationParams = new com.dornezo.kkk.listline.params.TextViewParams();
        public final com.dornezo.kkk.listline.params.ConstraintLayoutParams top3GameItemParams = new com.dornezo.kkk.listline.params.ConstraintLayoutParams();
        public final com.dornezo.kkk.listline.params.SimpleDraweeViewParams top3GameItemGameMaskParams = new com.dornezo.kkk.listline.params.SimpleDraweeViewParams();
        public final com.dornezo.kkk.listline.params.SimpleDraweeViewParams top3GameItemGameIconParams = new com.dornezo.kkk.listline.params.SimpleDraweeViewParams();
        public final com.dornezo.kkk.listline.params.TextViewParams top3GameItemFigRankItemRankParams = new com.dornezo.kkk.listline.params.TextViewParams();
        public final com.dornezo.kkk.listline.params.TextViewParams top3GameItemGameNameParams = new com.dornezo.kkk.listline.params.TextViewParams();
        public final com.dornezo.kkk.listline.params.TextViewParams top3GameItemGameEvaluationParams = new com.dornezo.kkk.listline.params.TextViewParams();

        /**
         * Gives each params object a fixed viewKey made of the component name and an upper-case
         * view path. For example, top2GameItemGameIconParams gets
         * FigPreReleaseTop3Component-TOP_2_GAME_ITEM_GAME_ICON, so the same view in different
         * ranks carries a different key.
         */
        public ViewObject() {
            top1GameItemVoteValueParams.viewKey = "FigPreReleaseTop3Component-TOP_1_GAME_ITEM_VOTE_VALUE";
                                    top1GameItemVoteParams.viewKey = "FigPreReleaseTop3Component-TOP_1_GAME_ITEM_VOTE";
                                    top2GameItemVoteValueParams.viewKey = "FigPreReleaseTop3Component-TOP_2_GAME_ITEM_VOTE_VALUE";
                                    top2GameItemVoteParams.viewKey = "FigPreReleaseTop3Component-TOP_2_GAME_ITEM_VOTE";
                                    top3GameItemVoteValueParams.viewKey = "FigPreReleaseTop3Component-TOP_3_GAME_ITEM_VOTE_VALUE";
                                    top3GameItemVoteParams.viewKey = "FigPreReleaseTop3Component-TOP_3_GAME_ITEM_VOTE";
                                    top1GameItemParams.viewKey = "FigPreReleaseTop3Component-TOP_1_GAME_ITEM";
                                    top1GameItemGameMaskParams.viewKey = "FigPreReleaseTop3Component-TOP_1_GAME_ITEM_GAME_MASK";
                                    top1GameItemGameIconParams.viewKey = "FigPreReleaseTop3Component-TOP_1_GAME_ITEM_GAME_ICON";
                                    top1GameItemFigRankItemRankParams.viewKey = "FigPreReleaseTop3Component-TOP_1_GAME_ITEM_FIG_RANK_ITEM_RANK";
                                    top1GameItemGameNameParams.viewKey = "FigPreReleaseTop3Component-TOP_1_GAME_ITEM_GAME_NAME";
                                    top1GameItemGameEvaluationParams.viewKey = "FigPreReleaseTop3Component-TOP_1_GAME_ITEM_GAME_EVALUATION";
                                    top2GameItemParams.viewKey = "FigPreReleaseTop3Component-TOP_2_GAME_ITEM";
                                    top2GameItemGameMaskParams.viewKey = "FigPreReleaseTop3Component-TOP_2_GAME_ITEM_GAME_MASK";
                                    top2GameItemGameIconParams.viewKey = "FigPreReleaseTop3Component-TOP_2_GAME_ITEM_GAME_ICON";
                                    top2GameItemFigRankItemRankParams.viewKey = "FigPreReleaseTop3Component-TOP_2_GAME_ITEM_FIG_RANK_ITEM_RANK";
                                    top2GameItemGameNameParams.viewKey = "FigPreReleaseTop3Component-TOP_2_GAME_ITEM_GAME_NAME";
                                    top2GameItemGameEvaluationParams.viewKey = "FigPreReleaseTop3Component-TOP_2_GAME_ITEM_GAME_EVALUATION";
                                    top3GameItemParams.viewKey = "FigPreReleaseTop3Component-TOP_3_GAME_ITEM";
                                    top3GameItemGameMaskParams.viewKey = "FigPreReleaseTop3Component-TOP_3_GAME_ITEM_GAME_MASK";
                                    top3GameItemGameIconParams.viewKey = "FigPreReleaseTop3Component-TOP_3_GAME_ITEM_GAME_ICON";
                                    top3GameItemFigRankItemRankParams.viewKey = "FigPreReleaseTop3Component-TOP_3_GAME_ITEM_FIG_RANK_ITEM_RANK";
                                    top3GameItemGameNameParams.viewKey = "FigPreReleaseTop3Component-TOP_3_GAME_ITEM_GAME_NAME";
                                    top3GameItemGameEvaluationParams.viewKey = "FigPreReleaseTop3Component-TOP_3_GAME_ITEM_GAME_EVALUATION";

        }

        /**
         * The base state goes first so that super(in) in the parcel constructor can read it back
         * before the three entries. The entries follow in rank order 2, 1, 3. Any change to their
         * number or types must be mirrored in the parcel constructor, or the read position falls
         * out of step.
         */
        @Override
        public void writeToParcel(android.os.Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            // Only the three item containers are written; the parcel constructor reads them only to skip past them.
            dest.writeParcelable(top2GameItemParams, flags);
                        dest.writeParcelable(top1GameItemParams, flags);
                        dest.writeParcelable(top3GameItemParams, flags);
        }

        /**
         * The Android Parcelable contract looks up this static field to rebuild instances.
         * createFromParcel delegates to the parcel constructor, and newArray allocates an array
         * whose elements are all null.
         */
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

        /**
         * Reads back in the order writeToParcel wrote: the base state, then three
         * ConstraintLayoutParams entries. The values read are not stored, because every params
         * field is final and already built by its initializer, so a rebuilt object starts with
         * fresh params. The viewKey assignments in the no-arg constructor do not run here.
         */
        public ViewObject(android.os.Parcel in) {
            super(in);
            in.readParcelable(com.dornezo.kkk.listline.params.ConstraintLayoutParams.class.getClassLoader());
            in.readParcelable(com.dornezo.kkk.listline.params.ConstraintLayoutParams.class.getClassLoader());
            in.readParcelable(com.dornezo.kkk.listline.params.ConstraintLayoutParams.class.getClassLoader());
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
     * Passes the line item and this component's position to the base class; mComponentPosition is
     * then handed to every bind call.
     */
    public FigPreReleaseTop3Component(@NonNull LineItem<ViewObject, Event> mLineItem, int mComponentPosition) {
        super(mLineItem, mComponentPosition);
    }

    /**
     * Full bind: applies each of the twenty-four params objects to its view, passing the same line
     * event, the view object's extras and the position. The six image views (icons and masks) go
     * through bindDraweeView and the rest through bindViewInner. listLineCallback is not used
     * here.
     */
    @Override
    public void bindViewHolderInner(@NonNull Activity activity, @NonNull ViewHolder viewHolder, @NonNull ViewObject viewObject,
                                    @NonNull ListLineCallback listLineCallback) {
        viewObject.top1GameItemVoteValueParams.bindViewInner(activity, viewHolder.mTop1GameItemVoteValue, getLineEvent(), viewObject.extras, mComponentPosition);
                viewObject.top1GameItemVoteParams.bindViewInner(activity, viewHolder.mTop1GameItemVote, getLineEvent(), viewObject.extras, mComponentPosition);
                viewObject.top2GameItemVoteValueParams.bindViewInner(activity, viewHolder.mTop2GameItemVoteValue, getLineEvent(), viewObject.extras, mComponentPosition);
                viewObject.top2GameItemVoteParams.bindViewInner(activity, viewHolder.mTop2GameItemVote, getLineEvent(), viewObject.extras, mComponentPosition);
                viewObject.top3GameItemVoteValueParams.bindViewInner(activity, viewHolder.mTop3GameItemVoteValue, getLineEvent(), viewObject.extras, mComponentPosition);
                viewObject.top3GameItemVoteParams.bindViewInner(activity, viewHolder.mTop3GameItemVote, getLineEvent(), viewObject.extras, mComponentPosition);
                // After the six vote views, each rank's container and content views follow, rank 1
                // first and then ranks 2 and 3 in the same order.
                viewObject.top1GameItemParams.bindViewInner(activity, viewHolder.mTop1GameItem, getLineEvent(), viewObject.extras, mComponentPosition);
                viewObject.top1GameItemGameMaskParams.bindDraweeView(activity, viewHolder.mTop1GameItemGameMask, getLineEvent(), viewObject.extras, mComponentPosition);
                viewObject.top1GameItemGameIconParams.bindDraweeView(activity, viewHolder.mTop1GameItemGameIcon, getLineEvent(), viewObject.extras, mComponentPosition);
                viewObject.top1GameItemFigRankItemRankParams.bindViewInner(activity, viewHolder.mTop1GameItemFigRankItemRank, getLineEvent(), viewObject.extras, mComponentPosition);
                viewObject.top1GameItemGameNameParams.bindViewInner(activity, viewHolder.mTop1GameItemGameName, getLineEvent(), viewObject.extras, mComponentPosition);
                viewObject.top1GameItemGameEvaluationParams.bindViewInner(activity, viewHolder.mTop1GameItemGameEvaluation, getLineEvent(), viewObject.extras, mComponentPosition);
                viewObject.top2GameItemParams.bindViewInner(activity, viewHolder.mTop2GameItem, getLineEvent(), viewObject.extras, mComponentPosition);
                viewObject.top2GameItemGameMaskParams.bindDraweeView(activity, viewHolder.mTop2GameItemGameMask, getLineEvent(), viewObject.extras, mComponentPosition);
                viewObject.top2GameItemGameIconParams.bindDraweeView(activity, viewHolder.mTop2GameItemGameIcon, getLineEvent(), viewObject.extras, mComponentPosition);
                viewObject.top2GameItemFigRankItemRankParams.bindViewInner(activity, viewHolder.mTop2GameItemFigRankItemRank, getLineEvent(), viewObject.extras, mComponentPosition);
                viewObject.top2GameItemGameNameParams.bindViewInner(activity, viewHolder.mTop2GameItemGameName, getLineEvent(), viewObject.extras, mComponentPosition);
                viewObject.top2GameItemGameEvaluationParams.bindViewInner(activity, viewHolder.mTop2GameItemGameEvaluation, getLineEvent(), viewObject.extras, mComponentPosition);
                viewObject.top3GameItemParams.bindViewInner(activity, viewHolder.mTop3GameItem, getLineEvent(), viewObject.extras, mComponentPosition);
                viewObject.top3GameItemGameMaskParams.bindDraweeView(activity, viewHolder.mTop3GameItemGameMask, getLineEvent(), viewObject.extras, mComponentPosition);
                viewObject.top3GameItemGameIconParams.bindDraweeView(activity, viewHolder.mTop3GameItemGameIcon, getLineEvent(), viewObject.extras, mComponentPosition);
                viewObject.top3GameItemFigRankItemRankParams.bindViewInner(activity, viewHolder.mTop3GameItemFigRankItemRank, getLineEvent(), viewObject.extras, mComponentPosition);
                viewObject.top3GameItemGameNameParams.bindViewInner(activity, viewHolder.mTop3GameItemGameName, getLineEvent(), viewObject.extras, mComponentPosition);
                viewObject.top3GameItemGameEvaluationParams.bindViewInner(activity, viewHolder.mTop3GameItemGameEvaluation, getLineEvent(), viewObject.extras, mComponentPosition);
        }
    /**
     * Partial-update entry. The base overload runs first. An empty payload list then leads to the
     * full bind, and a non-empty list rebinds only one rank's vote views. payloads must be
     * non-null, because isEmpty is called on it.
     */
    @Override
    public void bindViewHolderInner(@NonNull Activity activity, @NonNull ViewHolder viewHolder, @NonNull ViewObject viewObject,
            @NonNull ListLineCallback listLineCallback, List<Object> payloads) {
        super.bindViewHolderInner(activity, viewHolder, viewObject, listLineCallback, payloads);
        if (payloads.isEmpty()) {
            bindViewHolderInner(activity, viewHolder, viewObject, listLineCallback);
        } else {
            // The payload is the rank (1-3) whose vote views are rebound
            int pushKey = (Integer) payloads.get(0);
            // Only the first payload is read, and it must be an Integer or the cast fails; any
            // later payloads are ignored. For example, payloads [3, 1] rebind just
            // mTop3GameItemVoteValue and mTop3GameItemVote. A value such as 0 or 4 matches no
            // branch, so nothing changes beyond the base call.
            if (pushKey == 1) {
                viewObject.top1GameItemVoteValueParams.bindViewInner(activity, viewHolder.mTop1GameItemVoteValue, getLineEvent(), viewObject.extras, mComponentPosition);
                                    viewObject.top1GameItemVoteParams.bindViewInner(activity, viewHolder.mTop1GameItemVote, getLineEvent(), viewObject.extras, mComponentPosition);
                                } else if (pushKey == 2) {
                                viewObject.top2GameItemVoteValueParams.bindViewInner(activity, viewHolder.mTop2GameItemVoteValue, getLineEvent(), viewObject.extras, mComponentPosition);
                                    viewObject.top2GameItemVoteParams.bindViewInner(activity, viewHolder.mTop2GameItemVote, getLineEvent(), viewObject.extras, mComponentPosition);
                                } else if (pushKey == 3) {
                                viewObject.top3GameItemVoteValueParams.bindViewInner(activity, viewHolder.mTop3GameItemVoteValue, getLineEvent(), viewObject.extras, mComponentPosition);
                                    viewObject.top3GameItemVoteParams.bindViewInner(activity, viewHolder.mTop3GameItemVote, getLineEvent(), viewObject.extras, mComponentPosition);
            }
        }
    }
}
