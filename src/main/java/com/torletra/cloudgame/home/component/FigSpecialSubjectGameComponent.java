/*
 * Renders a smaller list row of four child views: a constraint container, one drawee image and two
 * text views. The ViewHolder looks the views up by id once, ViewObject holds one keyed params
 * object per view, and bindViewHolderInner passes each view to its params object with the line
 * event, extras and component position. Adding a view means changing five places together: the
 * holder field, its lookup, the params field, its key and the bind call.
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

@ViewComponent
public class FigSpecialSubjectGameComponent extends BaseListLineComponent<FigSpecialSubjectGameComponent.ViewHolder, FigSpecialSubjectGameComponent.ViewObject, FigSpecialSubjectGameComponent.Event> {

    public static class ViewKey {

    }

    /**
     * The fields stay null until findViewHolderInner runs from the constructor, and the bind below
     * reads them without null checks.
     */
    @ComponentViewHolder
    public static class ViewHolder extends com.duowan.ark.ui.widget.ViewHolder {
                    public ConstraintLayout mSubjectGame;

                    public SimpleDraweeView mGameIcon;

                    public TextView mGameName;

                    public TextView mGameScore;


        public ViewHolder(View view) {
            super(view);
            findViewHolderInner(view);
        }

        /**
         * Some ids, such as game_icon and game_score, also appear in the card layout. findViewById
         * searches only inside this row's view, so the shared names do not clash.
         */
        public void findViewHolderInner(View view) {
            mSubjectGame = (ConstraintLayout)view.findViewById(R.id.subject_game);
            mGameIcon = (SimpleDraweeView)view.findViewById(R.id.game_icon);
            mGameName = (TextView)view.findViewById(R.id.game_name);
            mGameScore = (TextView)view.findViewById(R.id.game_score);
        }


    }

    public FigSpecialSubjectGameComponent(@NonNull LineItem<ViewObject, Event> lineItem, int position) {
        super(lineItem, position);
    }

    @Override
    public void bindViewHolderInner(@NonNull Activity activity, @NonNull ViewHolder viewHolder, @NonNull ViewObject archData, @NonNull ListLineCallback listLineCallback) {
        archData.subjectGame.bindViewInner(activity, viewHolder.mSubjectGame, getLineEvent(), archData.extras, mComponentPosition);
        archData.gameIcon.bindDraweeViewInner(activity, viewHolder.mGameIcon, getLineEvent(), archData.extras, mComponentPosition);
        archData.gameName.bindViewInner(activity, viewHolder.mGameName, getLineEvent(), archData.extras, mComponentPosition);
        archData.gameScore.bindViewInner(activity, viewHolder.mGameScore, getLineEvent(), archData.extras, mComponentPosition);
    }

    public static class ViewObject extends BaseViewObject implements Parcelable {
        public final ConstraintLayoutParams subjectGame = new ConstraintLayoutParams();

        public final SimpleDraweeViewParams gameIcon = new SimpleDraweeViewParams();

        public final TextViewParams gameName = new TextViewParams();

        public final TextViewParams gameScore = new TextViewParams();


        /**
         * Keys use this class's name as prefix. So game_icon here gives
         * FigSpecialSubjectGameComponent-GAME_ICON, which is distinct from the card component's
         * key for the same id.
         */
        public ViewObject() {
            subjectGame.viewKey = "FigSpecialSubjectGameComponent-SUBJECT_GAME";
            gameIcon.viewKey = "FigSpecialSubjectGameComponent-GAME_ICON";
            gameName.viewKey = "FigSpecialSubjectGameComponent-GAME_NAME";
            gameScore.viewKey = "FigSpecialSubjectGameComponent-GAME_SCORE";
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
     * Adds nothing to BaseLineEvent; it fills the event slot of the component's generic type.
     */
    public static class Event extends BaseLineEvent {
    }
}
