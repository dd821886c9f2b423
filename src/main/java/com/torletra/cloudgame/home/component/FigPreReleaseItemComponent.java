/*
 * Binds one ranked pre-release game entry: a top container, a rank, an icon, a name, a vote count,
 * an evaluation text and a vote control. The ViewHolder resolves the seven views once, when it is
 * constructed. The ViewObject holds one params object per view, each tagged with a distinct
 * viewKey. A full bind passes every params object its view along with the row's line event, extras
 * and component position. The payload overload refreshes only the two vote views, so a vote change
 * does not reload the icon or the other texts.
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

import java.util.List;

@ViewComponent
public class FigPreReleaseItemComponent
        extends BaseListLineComponent<FigPreReleaseItemComponent.ViewHolder, FigPreReleaseItemComponent.ViewObject, FigPreReleaseItemComponent.Event> {

    /**
     * Holds no state of its own; mComponentPosition, used by every bind below, is inherited from
     * the base class.
     */
    public FigPreReleaseItemComponent(@NonNull LineItem<ViewObject, Event> lineItem, int componentPos) {
        super(lineItem, componentPos);
    }

    /**
     * Full bind of all seven views. Every call gets the same line event, extras and position, so
     * all seven views share one row context.
     */
    @Override
    public void bindViewHolderInner(@NonNull Activity activity,
                                    @NonNull ViewHolder viewHolder,
                                    @NonNull ViewObject viewObject,
                                    @NonNull ListLineCallback listLineCallback) {

        viewObject.topGame.bindViewInner(activity, viewHolder.mTopGame, getLineEvent(),
                                            viewObject.extras, mComponentPosition);
        viewObject.gameRank.bindViewInner(activity, viewHolder.mGameRank, getLineEvent(),
                                            viewObject.extras, mComponentPosition);
        // The icon is the only view bound through bindDraweeViewInner; the other six use
        // bindViewInner.
        viewObject.gameIcon.bindDraweeViewInner(activity, viewHolder.mGameIcon, getLineEvent(),
                                                viewObject.extras, mComponentPosition);
        viewObject.gameName.bindViewInner(activity, viewHolder.mGameName, getLineEvent(),
                            viewObject.extras, mComponentPosition);
        viewObject.voteValue.bindViewInner(activity, viewHolder.mVoteValue, getLineEvent(),
                                                        viewObject.extras, mComponentPosition);
        viewObject.gameEvaluation.bindViewInner(activity, viewHolder.mGameEvaluation, getLineEvent(),
                                                        viewObject.extras, mComponentPosition);
        viewObject.vote.bindViewInner(activity, viewHolder.mVote, getLineEvent(),
                                                        viewObject.extras, mComponentPosition);
    }

    /**
     * Payload-aware entry point. The super call runs first, so the base class's own handling is
     * done before any view here is rebound.
     */
    @Override
    public void bindViewHolderInner(@NonNull Activity activity,
                                    @NonNull ViewHolder viewHolder,
                                    @NonNull ViewObject viewObject,
                                    @NonNull ListLineCallback listLineCallback,
                                    List<Object> payloads) {
        super.bindViewHolderInner(activity, viewHolder, viewObject, listLineCallback, payloads);
        // payloads must not be null, because isEmpty() is called on it directly. An empty list
        // means all seven views are rebound. Any non-empty list, whatever it holds, rebinds only
        // voteValue and vote. For example, a refresh with one payload leaves the rank, icon, name
        // and evaluation as last bound.
        if (payloads.isEmpty()) {
            bindViewHolderInner(activity, viewHolder, viewObject, listLineCallback);
        } else {
            // partial update: only the vote views are rebound
            viewObject.voteValue.bindViewInner(activity, viewHolder.mVoteValue, getLineEvent(),
                                               viewObject.extras, mComponentPosition);
            // The vote control is rebound together with the count, so the two stay consistent
            // after a partial update.
            viewObject.vote.bindViewInner(activity, viewHolder.mVote, getLineEvent(),
                                               viewObject.extras, mComponentPosition);
        }
    }

    public static class ViewKey {
    }

    public static class Event extends BaseLineEvent {
    }

    /**
     * Row data: seven final params objects, one per view, created with the object.
     */
    public static class ViewObject extends BaseViewObject implements Parcelable {
        public final ConstraintLayoutParams topGame = new ConstraintLayoutParams();
        public final TextViewParams gameRank = new TextViewParams();
        public final SimpleDraweeViewParams gameIcon = new SimpleDraweeViewParams();
        public final TextViewParams gameName = new TextViewParams();
        public final TextViewParams voteValue = new TextViewParams();
        public final TextViewParams gameEvaluation = new TextViewParams();
        public final TextViewParams vote = new TextViewParams();

        /**
         * Each viewKey is the component name plus a per-view constant, so no two keys repeat
         * within this row or clash with the game component's keys.
         */
        public ViewObject() {
            topGame.viewKey = "FigPreReleaseItemComponent-TOP_GAME";
            gameRank.viewKey = "FigPreReleaseItemComponent-GAME_RANK";
            gameIcon.viewKey = "FigPreReleaseItemComponent-GAME_ICON";
            gameName.viewKey = "FigPreReleaseItemComponent-GAME_NAME";
            voteValue.viewKey = "FigPreReleaseItemComponent-VOTE_VALUE";
            gameEvaluation.viewKey = "FigPreReleaseItemComponent-GAME_EVALUATION";
            vote.viewKey = "FigPreReleaseItemComponent-VOTE";
        }

        /**
         * Only the base class's fields are written; none of the seven params objects is put into
         * the parcel.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
        }

        /**
         * A copy read from a parcel gets fresh params objects from the field initializers, but
         * without viewKeys, because only the no-argument constructor assigns them.
         */
        public ViewObject(Parcel in) {
            super(in);
        }

        @Override
        public int describeContents() {
            // Zero is the standard Parcelable value for content without file descriptors.
            return 0;
        }

        /**
         * Parcelable unmarshalling entry point; createFromParcel goes through the Parcel
         * constructor, and newArray returns an array whose slots are all null.
         */
        public static final Creator<ViewObject> CREATOR = new Creator<ViewObject>() {
            @Override
            public ViewObject createFromParcel(Parcel source) {
                return new ViewObject(source);
            }

            @Override
            public ViewObject[] newArray(int size) {
                return new ViewObject[size];
            }
        };
    }

    /**
     * Caches the seven row views so that binding never searches the layout again.
     */
    @ComponentViewHolder
    public static class ViewHolder extends com.duowan.ark.ui.widget.ViewHolder {
        public ConstraintLayout mTopGame;
        public TextView mGameRank;
        public SimpleDraweeView mGameIcon;
        public TextView mGameName;
        public TextView mVoteValue;
        public TextView mGameEvaluation;
        public TextView mVote;

        public ViewHolder(View itemView) {
            super(itemView);
            findViewHolderInner(itemView);
        }

        /**
         * Resolves the views by id in the inflated row layout. findViewById returns null for an id
         * the layout lacks, and that null field is then handed to its bind call. The field types
         * must match the layout's view classes, or the assignment fails with a ClassCastException.
         */
        public void findViewHolderInner(View itemView) {
            mTopGame = itemView.findViewById(R.id.top_game);
            mGameRank = itemView.findViewById(R.id.game_rank);
            mGameIcon = itemView.findViewById(R.id.game_icon);
            mGameName = itemView.findViewById(R.id.game_name);
            mVoteValue = itemView.findViewById(R.id.vote_value);
            mGameEvaluation = itemView.findViewById(R.id.game_evaluation);
            mVote = itemView.findViewById(R.id.vote);
        }
    }
}
