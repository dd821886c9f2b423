/*
 * Renders one list row built from eight child views: a constraint container, two drawee images, an
 * image button and four text views. The ViewHolder finds those views by id once, and ViewObject
 * carries one params object per view, each tagged with its own view key. On each bind,
 * bindViewHolderInner hands every view to its matching params object along with the line event,
 * the ViewObject's extras and the component position, so the row's content comes from the
 * ViewObject. ViewObject is Parcelable through its base class.
 */
package com.torletra.cloudgame.home.component;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageButton;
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
public class FigSpecialSubjectGameCardComponent extends BaseListLineComponent<FigSpecialSubjectGameCardComponent.ViewHolder, FigSpecialSubjectGameCardComponent.ViewObject, FigSpecialSubjectGameCardComponent.Event> {

    public static class ViewKey {

    }

    /**
     * Caches the row's child views so binding does not search the view tree again. The constructor
     * fills every field before any bind can read it.
     */
    @ComponentViewHolder
    public static class ViewHolder extends com.duowan.ark.ui.widget.ViewHolder {
                    public ConstraintLayout mSubjectGame;

                    public SimpleDraweeView mGameCover;

                    public ImageButton mStartPlay;

                    public SimpleDraweeView mGameIcon;

                    public TextView mGameScore;

                    public TextView mGameName;

                    public TextView mGameEvaluation;

                    public TextView mStartGame;


        public ViewHolder(View view) {
            super(view);
            findViewHolderInner(view);
        }

        /**
         * Each lookup runs inside the given row view. An id missing from the layout leaves its
         * field null, and a view of another class under that id makes the cast throw
         * ClassCastException.
         */
        public void findViewHolderInner(View view) {
            mSubjectGame = (ConstraintLayout)view.findViewById(R.id.subject_game);
            mGameCover = (SimpleDraweeView)view.findViewById(R.id.game_cover);
            mStartPlay = (ImageButton)view.findViewById(R.id.start_play);
            mGameIcon = (SimpleDraweeView)view.findViewById(R.id.game_icon);
            mGameScore = (TextView)view.findViewById(R.id.game_score);
            mGameName = (TextView)view.findViewById(R.id.game_name);
            mGameEvaluation = (TextView)view.findViewById(R.id.game_evaluation);
            mStartGame = (TextView)view.findViewById(R.id.start_game);
        }


    }

    public FigSpecialSubjectGameCardComponent(@NonNull LineItem<ViewObject, Event> lineItem, int position) {
        super(lineItem, position);
    }

    @Override
    public void bindViewHolderInner(@NonNull Activity activity, @NonNull ViewHolder viewHolder, @NonNull ViewObject archData, @NonNull ListLineCallback listLineCallback) {
        archData.subjectGame.bindViewInner(activity, viewHolder.mSubjectGame, getLineEvent(), archData.extras, mComponentPosition);
        archData.gameCover.bindDraweeViewInner(activity, viewHolder.mGameCover, getLineEvent(), archData.extras, mComponentPosition);
        archData.startPlay.bindViewInner(activity, viewHolder.mStartPlay, getLineEvent(), archData.extras, mComponentPosition);
        archData.gameIcon.bindDraweeViewInner(activity, viewHolder.mGameIcon, getLineEvent(), archData.extras, mComponentPosition);
        archData.gameScore.bindViewInner(activity, viewHolder.mGameScore, getLineEvent(), archData.extras, mComponentPosition);
        archData.gameName.bindViewInner(activity, viewHolder.mGameName, getLineEvent(), archData.extras, mComponentPosition);
        archData.gameEvaluation.bindViewInner(activity, viewHolder.mGameEvaluation, getLineEvent(), archData.extras, mComponentPosition);
        archData.startGame.bindViewInner(activity, viewHolder.mStartGame, getLineEvent(), archData.extras, mComponentPosition);
    }

    /**
     * The params fields are final, so a ViewObject keeps the same eight params instances for its
     * whole life. Callers change the contents of these instances rather than replace them.
     */
    public static class ViewObject extends BaseViewObject implements Parcelable {
        public final ConstraintLayoutParams subjectGame = new ConstraintLayoutParams();

        public final SimpleDraweeViewParams gameCover = new SimpleDraweeViewParams();

        public final ViewParams startPlay = new ViewParams();

        public final SimpleDraweeViewParams gameIcon = new SimpleDraweeViewParams();

        public final TextViewParams gameScore = new TextViewParams();

        public final TextViewParams gameName = new TextViewParams();

        public final TextViewParams gameEvaluation = new TextViewParams();

        public final TextViewParams startGame = new TextViewParams();


        /**
         * Each key joins the class name and the upper-cased view id with a hyphen. For example, id
         * game_cover gives FigSpecialSubjectGameCardComponent-GAME_COVER, so these keys differ
         * from those of the other components here.
         */
        public ViewObject() {
            subjectGame.viewKey = "FigSpecialSubjectGameCardComponent-SUBJECT_GAME";
            gameCover.viewKey = "FigSpecialSubjectGameCardComponent-GAME_COVER";
            startPlay.viewKey = "FigSpecialSubjectGameCardComponent-START_PLAY";
            gameIcon.viewKey = "FigSpecialSubjectGameCardComponent-GAME_ICON";
            gameScore.viewKey = "FigSpecialSubjectGameCardComponent-GAME_SCORE";
            gameName.viewKey = "FigSpecialSubjectGameCardComponent-GAME_NAME";
            gameEvaluation.viewKey = "FigSpecialSubjectGameCardComponent-GAME_EVALUATION";
            startGame.viewKey = "FigSpecialSubjectGameCardComponent-START_GAME";
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
        }

        public ViewObject(Parcel in) {
            super(in);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android rebuilds Parcelable objects through a public static CREATOR field.
         * createFromParcel delegates to the Parcel constructor, and newArray returns an array of
         * the requested size filled with nulls.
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

    public static class Event extends BaseLineEvent {
    }
}
