/*
 * Binds one game entry of the library list: container, selection checkbox, icon, trial tip image,
 * name, evaluation, three tags and a start label. The holder finds each view by id at
 * construction, and bindViewHolderInner hands each view to its params field. After those ten
 * binds, it asks FigGameOperationTypeHelper to apply the operation type held in extras to the
 * container. It then adjusts the first tag's margin using the boolean that call returns.
 * ViewObject keys are built from the simple class name.
 */
package com.torletra.cloudgame.home.component;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.torletra.cloudgame.home.R;
import com.torletra.cloudgame.home.util.FigGameOperationTypeHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dornezo.kkk.listframe.component.BaseLineEvent;
import com.dornezo.kkk.listframe.component.BaseListLineComponent;
import com.dornezo.kkk.listframe.component.BaseViewObject;
import com.dornezo.kkk.listframe.component.LineItem;
import com.dornezo.kkk.listframe.component.ListLineCallback;
import com.dornezo.kkk.listline.params.CheckBoxParams;
import com.dornezo.kkk.listline.params.ConstraintLayoutParams;
import com.dornezo.kkk.listline.params.ImageViewParams;
import com.dornezo.kkk.listline.params.SimpleDraweeViewParams;
import com.dornezo.kkk.listline.params.TextViewParams;
import com.dornezo.kkk.viewcomponentannotation.ComponentViewHolder;
import com.dornezo.kkk.viewcomponentannotation.ViewComponent;

/**
 * 我的游戏库 - 游戏item
 **/
@ViewComponent
public class FigLibraryGameComponent extends BaseListLineComponent<FigLibraryGameComponent.ViewHolder, FigLibraryGameComponent.ViewObject, FigLibraryGameComponent.Event> {

    /**
     * Passes the line item and position to the base class unchanged.
     */
    public FigLibraryGameComponent(@NonNull LineItem<ViewObject, FigLibraryGameComponent.Event> lineItem, int componentPosition) {
        super(lineItem, componentPosition);
    }

    /**
     * The ten params binds run first, each with the shared line event, extras and position. Only
     * gameIcon uses bindDraweeViewInner, matching its SimpleDraweeView. checkGame binds to
     * mCheckGame, whose layout id is cb_select_game rather than a name mirroring its key.
     */
    @Override
    public void bindViewHolderInner(@NonNull Activity activity, @NonNull ViewHolder viewHolder, @NonNull ViewObject viewObject, @NonNull ListLineCallback clickCallback) {
        viewObject.libraryGame.bindViewInner(activity, viewHolder.mLibraryGame, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.checkGame.bindViewInner(activity, viewHolder.mCheckGame, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.gameIcon.bindDraweeViewInner(activity, viewHolder.mGameIcon, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.gameTrialTips.bindViewInner(activity, viewHolder.mGameTrialTips, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.gameName.bindViewInner(activity, viewHolder.mGameName, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.gameEvaluation.bindViewInner(activity, viewHolder.mGameEvaluation, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.gameTag1.bindViewInner(activity, viewHolder.mGameTag1, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.gameTag2.bindViewInner(activity, viewHolder.mGameTag2, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.gameTag3.bindViewInner(activity, viewHolder.mGameTag3, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.startGame.bindViewInner(activity, viewHolder.mStartGame, getLineEvent(), viewObject.extras, mComponentPosition);
        // 更新控制类型
        boolean isKeyMouseGame = FigGameOperationTypeHelper.bindOperationType(viewHolder.mLibraryGame, viewObject.extras);
        // Uses the result of bindOperationType, so this call must stay after it. Both helpers
        // receive the row's root layout and run after every params bind, so their changes to that
        // layout come last in this method.
        FigGameOperationTypeHelper.updateFirstTagMargin(viewHolder.mLibraryGame, isKeyMouseGame);
    }


    /**
     * Suffixes used to build each viewKey, one per bound view, ten in all; GAME_TAG_1 to
     * GAME_TAG_3 pair with gameTag1 to gameTag3.
     */
    public static class ViewKey {
        public static final String LIBRARY_GAME = "LIBRARY_GAME";
        public static final String CHECK_GAME = "CHECK_GAME";
        public static final String GAME_ICON = "GAME_ICON";
        public static final String GAME_TRIAL_TIPS = "GAME_TRIAL_TIPS";
        public static final String GAME_NAME = "GAME_NAME";
        public static final String GAME_EVALUATION = "GAME_EVALUATION";
        public static final String GAME_TAG_1 = "GAME_TAG_1";
        public static final String GAME_TAG_2 = "GAME_TAG_2";
        public static final String GAME_TAG_3 = "GAME_TAG_3";
        public static final String START_GAME = "START_GAME";
    }

    public static class Event extends BaseLineEvent {
    }

    /**
     * Ten final params fields, created with the object, one for each view in the holder, so none
     * is null at bind time.
     */
    public static class ViewObject extends BaseViewObject implements Parcelable {

        public final ConstraintLayoutParams libraryGame = new ConstraintLayoutParams();
        public final CheckBoxParams checkGame = new CheckBoxParams();
        public final SimpleDraweeViewParams gameIcon = new SimpleDraweeViewParams();
        public final ImageViewParams gameTrialTips = new ImageViewParams();
        public final TextViewParams gameName = new TextViewParams();
        public final TextViewParams gameEvaluation = new TextViewParams();
        public final TextViewParams gameTag1 = new TextViewParams();
        public final TextViewParams gameTag2 = new TextViewParams();
        public final TextViewParams gameTag3 = new TextViewParams();
        public final TextViewParams startGame = new TextViewParams();

        /**
         * Keys use getSimpleName() and omit the package, for example
         * "FigLibraryGameComponent-GAME_ICON". The rank component builds its keys with getName()
         * instead, so code matching these keys must expect this short form.
         */
        public ViewObject() {
            this.libraryGame.viewKey = FigLibraryGameComponent.class.getSimpleName() + "-" + ViewKey.LIBRARY_GAME;
            this.checkGame.viewKey = FigLibraryGameComponent.class.getSimpleName() + "-" + ViewKey.CHECK_GAME;
            this.gameIcon.viewKey = FigLibraryGameComponent.class.getSimpleName() + "-" + ViewKey.GAME_ICON;
            this.gameTrialTips.viewKey = FigLibraryGameComponent.class.getSimpleName() + "-" + ViewKey.GAME_TRIAL_TIPS;
            this.gameName.viewKey = FigLibraryGameComponent.class.getSimpleName() + "-" + ViewKey.GAME_NAME;
            this.gameEvaluation.viewKey = FigLibraryGameComponent.class.getSimpleName() + "-" + ViewKey.GAME_EVALUATION;
            this.gameTag1.viewKey = FigLibraryGameComponent.class.getSimpleName() + "-" + ViewKey.GAME_TAG_1;
            this.gameTag2.viewKey = FigLibraryGameComponent.class.getSimpleName() + "-" + ViewKey.GAME_TAG_2;
            this.gameTag3.viewKey = FigLibraryGameComponent.class.getSimpleName() + "-" + ViewKey.GAME_TAG_3;
            this.startGame.viewKey = FigLibraryGameComponent.class.getSimpleName() + "-" + ViewKey.START_GAME;

        }

        /**
         * The parcel path assigns no viewKey to the params fields; only the no-argument
         * constructor does.
         */
        public ViewObject(Parcel in) {
            super(in);
        }

        /**
         * Only base class state reaches the parcel; the ten params fields are not written here.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android's unmarshalling entry point for this type: createFromParcel routes to the Parcel
         * constructor, and newArray allocates an empty typed array.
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

    @ComponentViewHolder
    public static class ViewHolder extends com.duowan.ark.ui.widget.ViewHolder {
        public ConstraintLayout mLibraryGame;
        public CheckBox mCheckGame;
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
            findViewHolderInner(view);
        }

        /**
         * Each cast assumes the widget type the layout gives that id, and the checkbox is looked
         * up under cb_select_game. A missing id leaves its field null, which the binds and the
         * operation-type helpers then receive.
         */
        public void findViewHolderInner(View itemView) {
            mLibraryGame = (ConstraintLayout) itemView.findViewById(R.id.library_game);
            mCheckGame = (CheckBox) itemView.findViewById(R.id.cb_select_game);
            mGameIcon = (SimpleDraweeView) itemView.findViewById(R.id.game_icon);
            mGameTrialTips = (ImageView) itemView.findViewById(R.id.game_trial_tips);
            mGameName = (TextView) itemView.findViewById(R.id.game_name);
            mGameEvaluation = (TextView) itemView.findViewById(R.id.game_evaluation);
            mGameTag1 = (TextView) itemView.findViewById(R.id.game_tag_1);
            mGameTag2 = (TextView) itemView.findViewById(R.id.game_tag_2);
            mGameTag3 = (TextView) itemView.findViewById(R.id.game_tag_3);
            mStartGame = (TextView) itemView.findViewById(R.id.start_game);
        }
    }
}
