/*
 * Describes one recommended-game row for the list frame: a ConstraintLayout container holding a
 * cover image, a start-play ImageButton, a Space, an icon and four TextViews for name, tag,
 * evaluation and score. The ViewHolder looks up the nine views once by resource id, and the
 * ViewObject holds one params object per view. bindViewHolderInner pairs each params object with
 * its view, passing along the line event, the ViewObject's extras and this component's position. A
 * ViewObject sent through a Parcel carries only the state that BaseViewObject writes.
 */
package com.torletra.cloudgame.home.component;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Space;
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
import com.dornezo.kkk.listline.params.ViewParams;
import com.dornezo.kkk.viewcomponentannotation.ComponentViewHolder;
import com.dornezo.kkk.viewcomponentannotation.ViewComponent;

@ViewComponent
public class FigRecommendGameComponent
        extends BaseListLineComponent<FigRecommendGameComponent.ViewHolder, FigRecommendGameComponent.ViewObject, FigRecommendGameComponent.Event> {

    /**
     * Hands the line item and position to the base class. mComponentPosition, which
     * bindViewHolderInner reads, is a base-class field.
     */
    public FigRecommendGameComponent(@NonNull LineItem<ViewObject, Event> lineItem, int componentPosition) {
        super(lineItem, componentPosition);
    }

    /**
     * Expects a holder whose views were already looked up in its constructor. The two image views
     * go through bindDraweeViewInner and the rest through bindViewInner. Each params type
     * therefore has to match the widget it is paired with: gameCoverParams and gameIconParams are
     * SimpleDraweeViewParams, bound to the two SimpleDraweeView fields.
     */
    @Override
    public void bindViewHolderInner(@NonNull Activity context, @NonNull ViewHolder holder, @NonNull ViewObject viewObject, @NonNull ListLineCallback callback) {
        // The container is bound before any of its child views. All nine calls share the same line
        // event source, extras and position.
        viewObject.recommendGameLayout.bindViewInner(context, holder.mRecommendGame, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.gameCoverParams.bindDraweeViewInner(context, holder.mGameCover, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.startPlayParams.bindViewInner(context, holder.mStartPlay, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.spacerParams.bindViewInner(context, holder.mSpacer, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.gameIconParams.bindDraweeViewInner(context, holder.mGameIcon, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.gameNameParams.bindViewInner(context, holder.mGameName, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.gameTagParams.bindViewInner(context, holder.mGameTag, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.gameEvaluationParams.bindViewInner(context, holder.mGameEvaluation, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.gameScoreParams.bindViewInner(context, holder.mGameScore, getLineEvent(), viewObject.extras, mComponentPosition);
    }

    public static class ViewKey {}

    /**
     * Adds nothing to BaseLineEvent. It only fills in the event type parameter of this component
     * and of its LineItem.
     */
    public static class Event extends BaseLineEvent {}

        /**
         * The params fields are final, so a ViewObject keeps the same params instances for its
         * whole life. Callers set them up in place and cannot swap them for other objects.
         */
        public static class ViewObject extends BaseViewObject implements Parcelable {
    
            /**
             * Each key is the component's class name, a hyphen and the constant's own name, for
             * example "FigRecommendGameComponent-GAME_COVER". This keeps it distinct from
             * same-named constants in other components.
             */
            static final String RECOMMEND_GAME = "FigRecommendGameComponent-RECOMMEND_GAME";
            static final String GAME_COVER = "FigRecommendGameComponent-GAME_COVER";
            static final String START_PLAY = "FigRecommendGameComponent-START_PLAY";
            static final String SPACER = "FigRecommendGameComponent-SPACER";
            static final String GAME_ICON = "FigRecommendGameComponent-GAME_ICON";
            static final String GAME_NAME = "FigRecommendGameComponent-GAME_NAME";
            static final String GAME_TAG = "FigRecommendGameComponent-GAME_TAG";
            static final String GAME_EVALUATION = "FigRecommendGameComponent-GAME_EVALUATION";
            static final String GAME_SCORE = "FigRecommendGameComponent-GAME_SCORE";
    
            /**
             * Field types follow the widgets in ViewHolder: ConstraintLayoutParams for the
             * container, SimpleDraweeViewParams for the two images, ViewParams for the button and
             * the spacer, and TextViewParams for the four labels.
             */
            public final ConstraintLayoutParams recommendGameLayout = new ConstraintLayoutParams();
            public final SimpleDraweeViewParams gameCoverParams = new SimpleDraweeViewParams();
            public final ViewParams startPlayParams = new ViewParams();
            public final ViewParams spacerParams = new ViewParams();
            public final SimpleDraweeViewParams gameIconParams = new SimpleDraweeViewParams();
            public final TextViewParams gameNameParams = new TextViewParams();
            public final TextViewParams gameTagParams = new TextViewParams();
            public final TextViewParams gameEvaluationParams = new TextViewParams();
            public final TextViewParams gameScoreParams = new TextViewParams();
    
            /**
             * Tags each params object with its key. Field initializers run before this body, so
             * every params instance already exists when its viewKey is assigned.
             */
            public ViewObject() {
                recommendGameLayout.viewKey = RECOMMEND_GAME;
                    gameCoverParams.viewKey = GAME_COVER;
                    startPlayParams.viewKey = START_PLAY;
                    spacerParams.viewKey = SPACER;
                    gameIconParams.viewKey = GAME_ICON;
                    gameNameParams.viewKey = GAME_NAME;
                    gameTagParams.viewKey = GAME_TAG;
                    gameEvaluationParams.viewKey = GAME_EVALUATION;
                    gameScoreParams.viewKey = GAME_SCORE;
            }

        /**
         * Rebuilds the object only through the base class. The nine params fields are new
         * instances from their initializers, and the no-arg constructor does not run on this path.
         */
        public ViewObject(Parcel source) {
            super(source);
        }

        /**
         * Writes only what BaseViewObject writes. The parcel constructor also reads only through
         * the base class, so the write side and the read side stay matched.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
        }

        /**
         * Returning zero means the parcel holds no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android's Parcelable contract requires this creator for unmarshalling. createFromParcel
         * delegates to the Parcel constructor, and newArray(3) returns an array with three null
         * slots.
         */
        public static final Parcelable.Creator<ViewObject> CREATOR = new Parcelable.Creator<ViewObject>() {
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

    @ComponentViewHolder
    public static class ViewHolder extends com.duowan.ark.ui.widget.ViewHolder {
        public ConstraintLayout mRecommendGame;
        public SimpleDraweeView mGameCover;
        public ImageButton mStartPlay;
        public Space mSpacer;
        public SimpleDraweeView mGameIcon;
        public TextView mGameName;
        public TextView mGameTag;
        public TextView mGameEvaluation;
        public TextView mGameScore;

        public ViewHolder(View itemView) {
            super(itemView);
            // The lookup has to run here, before any bind reads the view fields.
            findViewHolderInner(itemView);
        }

        /**
         * findViewById returns null for an id that is not in itemView's hierarchy, so a layout
         * missing one of these ids leaves the matching field null. Each result is cast to the
         * field's declared type.
         */
        public void findViewHolderInner(View itemView) {
            mRecommendGame = itemView.findViewById(R.id.recommend_game);
            mGameCover = itemView.findViewById(R.id.game_cover);
            mStartPlay = itemView.findViewById(R.id.start_play);
            mSpacer = itemView.findViewById(R.id.spacer);
            mGameIcon = itemView.findViewById(R.id.game_icon);
            mGameName = itemView.findViewById(R.id.game_name);
            mGameTag = itemView.findViewById(R.id.game_tag);
            mGameEvaluation = itemView.findViewById(R.id.game_evaluation);
            mGameScore = itemView.findViewById(R.id.game_score);
        }
    }
}
