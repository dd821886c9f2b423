/*
 * Renders a row of three game slots, each a ConstraintLayout holding an icon, a mask image, a rank
 * label, a name, an evaluation text and a start label. ViewHolder finds the three slot containers
 * once, then finds each slot's children inside its own container, because every slot reuses the
 * same child ids. ViewObject holds one params object per view, each tagged with a viewKey.
 * bindViewHolderInner applies each params object to its matching view, passing the line event,
 * extras and component position. Only the three container params are written to a Parcel; the
 * child params come back as new objects.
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
 * The nested ViewHolder, ViewObject and Event classes below are the types that
 * BaseListLineComponent is parameterized with for this component.
 */
@ViewComponent
public class FigTop3GameComponent extends BaseListLineComponent<FigTop3GameComponent.ViewHolder, FigTop3GameComponent.ViewObject, FigTop3GameComponent.Event> {
    /**
     * Passes the line item and this component's position to the base class. The bind step later
     * reads mComponentPosition and getLineEvent() from that base.
     */
    public FigTop3GameComponent(@NonNull LineItem<ViewObject, Event> lineItem, int componentPosition) {
        super(lineItem, componentPosition);
    }
    /**
     * do bind view job here
     *
     * @param context          context={@link Activity}
     * @param viewHolder       viewHolder
     * @param lineViewObject   lineViewObject
     * @param listLineCallback listLineCallback
     */
    @Override
    public void bindViewHolderInner(@NonNull Activity context, @NonNull ViewHolder viewHolder, @NonNull ViewObject lineViewObject, @NonNull ListLineCallback listLineCallback) {
        // Slots are bound in the order 2, 1, 3, the same order the holder finds them and the view
        // object creates them. Each call pairs a params object with the view of the same slot and
        // part, so a wrong slot digit here would put one slot's data on another slot's view.
        lineViewObject.top2GameItemParams.bindViewInner(context, viewHolder.mTop2GameItem, getLineEvent(), lineViewObject.extras, mComponentPosition);
        // The icon and mask are SimpleDraweeView instances, so they go through
        // bindDraweeViewInner. The container and the text views use bindViewInner.
        lineViewObject.top2GameIconParams.bindDraweeViewInner(context, viewHolder.mTop2GameItemGameIcon, getLineEvent(), lineViewObject.extras, mComponentPosition);
        lineViewObject.top2GameMaskParams.bindDraweeViewInner(context, viewHolder.mTop2GameItemGameMask, getLineEvent(), lineViewObject.extras, mComponentPosition);
        lineViewObject.top2RankItemRankParams.bindViewInner(context, viewHolder.mTop2GameItemFigRankItemRank, getLineEvent(), lineViewObject.extras, mComponentPosition);
        lineViewObject.top2GameNameParams.bindViewInner(context, viewHolder.mTop2GameItemGameName, getLineEvent(), lineViewObject.extras, mComponentPosition);
        lineViewObject.top2GameEvaluationParams.bindViewInner(context, viewHolder.mTop2GameItemGameEvaluation, getLineEvent(), lineViewObject.extras, mComponentPosition);
        lineViewObject.top2StartGameParams.bindViewInner(context, viewHolder.mTop2GameItemStartGame, getLineEvent(), lineViewObject.extras, mComponentPosition);
        // Slot 1 gets the same seven bindings as slot 2, applied to the views found under
        // top_1_game_item.
        lineViewObject.top1GameItemParams.bindViewInner(context, viewHolder.mTop1GameItem, getLineEvent(), lineViewObject.extras, mComponentPosition);
        lineViewObject.top1GameIconParams.bindDraweeViewInner(context, viewHolder.mTop1GameItemGameIcon, getLineEvent(), lineViewObject.extras, mComponentPosition);
        lineViewObject.top1GameMaskParams.bindDraweeViewInner(context, viewHolder.mTop1GameItemGameMask, getLineEvent(), lineViewObject.extras, mComponentPosition);
        lineViewObject.top1RankItemRankParams.bindViewInner(context, viewHolder.mTop1GameItemFigRankItemRank, getLineEvent(), lineViewObject.extras, mComponentPosition);
        lineViewObject.top1GameNameParams.bindViewInner(context, viewHolder.mTop1GameItemGameName, getLineEvent(), lineViewObject.extras, mComponentPosition);
        lineViewObject.top1GameEvaluationParams.bindViewInner(context, viewHolder.mTop1GameItemGameEvaluation, getLineEvent(), lineViewObject.extras, mComponentPosition);
        lineViewObject.top1StartGameParams.bindViewInner(context, viewHolder.mTop1GameItemStartGame, getLineEvent(), lineViewObject.extras, mComponentPosition);
        // Slot 3 gets the same seven bindings again, applied to the views found under
        // top_3_game_item.
        lineViewObject.top3GameItemParams.bindViewInner(context, viewHolder.mTop3GameItem, getLineEvent(), lineViewObject.extras, mComponentPosition);
        lineViewObject.top3GameIconParams.bindDraweeViewInner(context, viewHolder.mTop3GameItemGameIcon, getLineEvent(), lineViewObject.extras, mComponentPosition);
        lineViewObject.top3GameMaskParams.bindDraweeViewInner(context, viewHolder.mTop3GameItemGameMask, getLineEvent(), lineViewObject.extras, mComponentPosition);
        lineViewObject.top3RankItemRankParams.bindViewInner(context, viewHolder.mTop3GameItemFigRankItemRank, getLineEvent(), lineViewObject.extras, mComponentPosition);
        lineViewObject.top3GameNameParams.bindViewInner(context, viewHolder.mTop3GameItemGameName, getLineEvent(), lineViewObject.extras, mComponentPosition);
        lineViewObject.top3GameEvaluationParams.bindViewInner(context, viewHolder.mTop3GameItemGameEvaluation, getLineEvent(), lineViewObject.extras, mComponentPosition);
        lineViewObject.top3StartGameParams.bindViewInner(context, viewHolder.mTop3GameItemStartGame, getLineEvent(), lineViewObject.extras, mComponentPosition);

    }

    /**
     * The holder stores all 21 views, seven per slot, as fields, so binding reads them from fields
     * and never looks them up.
     */
    @ComponentViewHolder
    public static class ViewHolder extends com.duowan.ark.ui.widget.ViewHolder {
        // top2GameItem begin ---------------------------------------------------------
        public ConstraintLayout mTop2GameItem;
        /**
         * Icon and mask of slot 2. Both are found inside mTop2GameItem, not in the whole item
         * view.
         */
        public SimpleDraweeView mTop2GameItemGameIcon;
        public SimpleDraweeView mTop2GameItemGameMask;
        /**
         * Rank, name, evaluation and start texts of slot 2, also found inside mTop2GameItem.
         */
        public TextView mTop2GameItemFigRankItemRank;
        public TextView mTop2GameItemGameName;
        public TextView mTop2GameItemGameEvaluation;
        public TextView mTop2GameItemStartGame;
        // top2GameItem end ---------------------------------------------------------
        // top1GameItem begin ---------------------------------------------------------
        public ConstraintLayout mTop1GameItem;
        /**
         * Slot 1 has the same view set as slot 2, found inside mTop1GameItem.
         */
        public SimpleDraweeView mTop1GameItemGameIcon;
        public SimpleDraweeView mTop1GameItemGameMask;
        public TextView mTop1GameItemFigRankItemRank;
        public TextView mTop1GameItemGameName;
        public TextView mTop1GameItemGameEvaluation;
        public TextView mTop1GameItemStartGame;
        // top1GameItem end ---------------------------------------------------------
        // top3GameItem begin ---------------------------------------------------------
        public ConstraintLayout mTop3GameItem;
        /**
         * Slot 3 has the same view set, found inside mTop3GameItem.
         */
        public SimpleDraweeView mTop3GameItemGameIcon;
        public SimpleDraweeView mTop3GameItemGameMask;
        public TextView mTop3GameItemFigRankItemRank;
        public TextView mTop3GameItemGameName;
        public TextView mTop3GameItemGameEvaluation;
        public TextView mTop3GameItemStartGame;
        // top3GameItem end ---------------------------------------------------------

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The lookups run in the constructor, so every field is set before the holder is
            // handed to any bind call.
            findViewHolderInner(itemView);
        }
        public void findViewHolderInner(@NonNull View itemView) {
            // The container is found in the whole item view first. The six lookups after it search
            // only inside that container, so the shared ids such as game_icon cannot resolve to
            // another slot's view. If top_2_game_item is missing, the container is null and the
            // next line throws a NullPointerException.
            mTop2GameItem = itemView.findViewById(R.id.top_2_game_item);
            mTop2GameItemGameIcon = mTop2GameItem.findViewById(R.id.game_icon);
            mTop2GameItemGameMask = mTop2GameItem.findViewById(R.id.game_mask);
            mTop2GameItemFigRankItemRank = mTop2GameItem.findViewById(R.id.fig_rank_item_rank);
            mTop2GameItemGameName = mTop2GameItem.findViewById(R.id.game_name);
            mTop2GameItemGameEvaluation = mTop2GameItem.findViewById(R.id.game_evaluation);
            mTop2GameItemStartGame = mTop2GameItem.findViewById(R.id.start_game);
            // Slot 1 follows the same two-step lookup: container first, then its children scoped
            // to it.
            mTop1GameItem = itemView.findViewById(R.id.top_1_game_item);
            mTop1GameItemGameIcon = mTop1GameItem.findViewById(R.id.game_icon);
            mTop1GameItemGameMask = mTop1GameItem.findViewById(R.id.game_mask);
            mTop1GameItemFigRankItemRank = mTop1GameItem.findViewById(R.id.fig_rank_item_rank);
            mTop1GameItemGameName = mTop1GameItem.findViewById(R.id.game_name);
            mTop1GameItemGameEvaluation = mTop1GameItem.findViewById(R.id.game_evaluation);
            mTop1GameItemStartGame = mTop1GameItem.findViewById(R.id.start_game);
            // Slot 3 follows the same two-step lookup: container first, then its children scoped
            // to it.
            mTop3GameItem = itemView.findViewById(R.id.top_3_game_item);
            mTop3GameItemGameIcon = mTop3GameItem.findViewById(R.id.game_icon);
            mTop3GameItemGameMask = mTop3GameItem.findViewById(R.id.game_mask);
            mTop3GameItemFigRankItemRank = mTop3GameItem.findViewById(R.id.fig_rank_item_rank);
            mTop3GameItemGameName = mTop3GameItem.findViewById(R.id.game_name);
            mTop3GameItemGameEvaluation = mTop3GameItem.findViewById(R.id.game_evaluation);
            mTop3GameItemStartGame = mTop3GameItem.findViewById(R.id.start_game);
        }
    }

    /**
     * Holds the params for every view of the three slots. The fields are final, so each of the two
     * constructors must assign all 21 exactly once.
     */
    public static class ViewObject extends BaseViewObject implements Parcelable {
        /**
         * Parcel uses this creator to rebuild a ViewObject through the Parcel constructor and to
         * allocate typed arrays.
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
         * Params for slot 2. Of this group, only the container params is saved by writeToParcel.
         */
        public final ConstraintLayoutParams top2GameItemParams;
        public final SimpleDraweeViewParams top2GameIconParams;
        public final SimpleDraweeViewParams top2GameMaskParams;
        public final TextViewParams top2RankItemRankParams;
        public final TextViewParams top2GameNameParams;
        public final TextViewParams top2GameEvaluationParams;
        public final TextViewParams top2StartGameParams;

        public final ConstraintLayoutParams top1GameItemParams;
        public final SimpleDraweeViewParams top1GameIconParams;
        public final SimpleDraweeViewParams top1GameMaskParams;
        public final TextViewParams top1RankItemRankParams;
        public final TextViewParams top1GameNameParams;
        public final TextViewParams top1GameEvaluationParams;
        public final TextViewParams top1StartGameParams;

        public final ConstraintLayoutParams top3GameItemParams;
        public final SimpleDraweeViewParams top3GameIconParams;
        public final SimpleDraweeViewParams top3GameMaskParams;
        public final TextViewParams top3RankItemRankParams;
        public final TextViewParams top3GameNameParams;
        public final TextViewParams top3GameEvaluationParams;
        public final TextViewParams top3StartGameParams;

        public ViewObject() {
            // All 21 params objects are created before any viewKey is set, because the viewKey
            // assignments below write into these objects.
            top2GameItemParams = new ConstraintLayoutParams();
            top2GameIconParams = new SimpleDraweeViewParams();
            top2GameMaskParams = new SimpleDraweeViewParams();
            top2RankItemRankParams = new TextViewParams();
            top2GameNameParams = new TextViewParams();
            top2GameEvaluationParams = new TextViewParams();
            top2StartGameParams = new TextViewParams();
            top1GameItemParams = new ConstraintLayoutParams();
            top1GameIconParams = new SimpleDraweeViewParams();
            top1GameMaskParams = new SimpleDraweeViewParams();
            top1RankItemRankParams = new TextViewParams();
            top1GameNameParams = new TextViewParams();
            top1GameEvaluationParams = new TextViewParams();
            top1StartGameParams = new TextViewParams();
            top3GameItemParams = new ConstraintLayoutParams();
            top3GameIconParams = new SimpleDraweeViewParams();
            top3GameMaskParams = new SimpleDraweeViewParams();
            top3RankItemRankParams = new TextViewParams();
            top3GameNameParams = new TextViewParams();
            top3GameEvaluationParams = new TextViewParams();
            top3StartGameParams = new TextViewParams();
            // Each key is the component name, a dash, then the slot and view in upper case. For
            // example, slot 2's icon gets FigTop3GameComponent-TOP_2_GAME_ITEM_GAME_ICON. Keys for
            // the same part differ across slots only in the TOP_1, TOP_2 or TOP_3 segment.
            top2GameItemParams.viewKey = "FigTop3GameComponent-TOP_2_GAME_ITEM";
            top2GameIconParams.viewKey = "FigTop3GameComponent-TOP_2_GAME_ITEM_GAME_ICON";
            top2GameMaskParams.viewKey = "FigTop3GameComponent-TOP_2_GAME_ITEM_GAME_MASK";
            top2RankItemRankParams.viewKey = "FigTop3GameComponent-TOP_2_GAME_ITEM_FIG_RANK_ITEM_RANK";
            top2GameNameParams.viewKey = "FigTop3GameComponent-TOP_2_GAME_ITEM_GAME_NAME";
            top2GameEvaluationParams.viewKey = "FigTop3GameComponent-TOP_2_GAME_ITEM_GAME_EVALUATION";
            top2StartGameParams.viewKey = "FigTop3GameComponent-TOP_2_GAME_ITEM_START_GAME";
            top1GameItemParams.viewKey = "FigTop3GameComponent-TOP_1_GAME_ITEM";
            top1GameIconParams.viewKey = "FigTop3GameComponent-TOP_1_GAME_ITEM_GAME_ICON";
            top1GameMaskParams.viewKey = "FigTop3GameComponent-TOP_1_GAME_ITEM_GAME_MASK";
            top1RankItemRankParams.viewKey = "FigTop3GameComponent-TOP_1_GAME_ITEM_FIG_RANK_ITEM_RANK";
            top1GameNameParams.viewKey = "FigTop3GameComponent-TOP_1_GAME_ITEM_GAME_NAME";
            top1GameEvaluationParams.viewKey = "FigTop3GameComponent-TOP_1_GAME_ITEM_GAME_EVALUATION";
            top1StartGameParams.viewKey = "FigTop3GameComponent-TOP_1_GAME_ITEM_START_GAME";
            top3GameItemParams.viewKey = "FigTop3GameComponent-TOP_3_GAME_ITEM";
            top3GameIconParams.viewKey = "FigTop3GameComponent-TOP_3_GAME_ITEM_GAME_ICON";
            top3GameMaskParams.viewKey = "FigTop3GameComponent-TOP_3_GAME_ITEM_GAME_MASK";
            top3RankItemRankParams.viewKey = "FigTop3GameComponent-TOP_3_GAME_ITEM_FIG_RANK_ITEM_RANK";
            top3GameNameParams.viewKey = "FigTop3GameComponent-TOP_3_GAME_ITEM_GAME_NAME";
            top3GameEvaluationParams.viewKey = "FigTop3GameComponent-TOP_3_GAME_ITEM_GAME_EVALUATION";
            top3StartGameParams.viewKey = "FigTop3GameComponent-TOP_3_GAME_ITEM_START_GAME";
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Base state is written first so that the Parcel constructor can read it back through
            // super(in) before it reads the slot params.
            super.writeToParcel(dest, flags);
            // Containers are written in the order 2, 1, 3, and the Parcel constructor reads them
            // back in that order. Reordering either side would load one slot's container params
            // into another slot's field. No child params are written.
            dest.writeParcelable(this.top2GameItemParams, flags);
            dest.writeParcelable(this.top1GameItemParams, flags);
            dest.writeParcelable(this.top3GameItemParams, flags);
        }

        /**
         * Reads the base state through super, then reads the three slot container params in the
         * order they were written and builds fresh child params objects for every slot. No
         * viewKey is assigned in this constructor.
         */
        public ViewObject(Parcel in) {
            super(in);
            // The first read after the base state is slot 2's container, matching the first
            // writeParcelable. The ConstraintLayoutParams class loader is passed so the stored
            // class can be resolved.
            top2GameItemParams = in.readParcelable(ConstraintLayoutParams.class.getClassLoader());
            top2GameIconParams = new SimpleDraweeViewParams();
            top2GameMaskParams = new SimpleDraweeViewParams();
            top2RankItemRankParams = new TextViewParams();
            top2GameNameParams = new TextViewParams();
            top2GameEvaluationParams = new TextViewParams();
            top2StartGameParams = new TextViewParams();
            // The second read is slot 1's container and matches the second write.
            top1GameItemParams = in.readParcelable(ConstraintLayoutParams.class.getClassLoader());
            top1GameIconParams = new SimpleDraweeViewParams();
            top1GameMaskParams = new SimpleDraweeViewParams();
            top1RankItemRankParams = new TextViewParams();
            top1GameNameParams = new TextViewParams();
            top1GameEvaluationParams = new TextViewParams();
            top1StartGameParams = new TextViewParams();
            // The third read is slot 3's container and matches the third write.
            top3GameItemParams = in.readParcelable(ConstraintLayoutParams.class.getClassLoader());
            top3GameIconParams = new SimpleDraweeViewParams();
            top3GameMaskParams = new SimpleDraweeViewParams();
            top3RankItemRankParams = new TextViewParams();
            top3GameNameParams = new TextViewParams();
            top3GameEvaluationParams = new TextViewParams();
            top3StartGameParams = new TextViewParams();
        }

        @Override
        public int describeContents() {
            // Returns 0, declaring no special objects such as file descriptors in the parcel.
            return 0;
        }
    }
    /**
     * Empty class that declares no keys.
     */
    public static class ViewKey {

    }

    /**
     * Adds no members to BaseLineEvent; it only fixes the event type parameter for this component.
     */
    public static class Event extends BaseLineEvent {

    }
}
