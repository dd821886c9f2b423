/*
 * Renders one search-result game row as a list line built from nine child views: a container
 * layout, a drawee image, a second image, and six text views. The ViewHolder looks up those views
 * by id once. The ViewObject holds one params object per view. bindViewHolderInner hands each view
 * to its params along with the line event, the view object's extras and the row position. After
 * that, a helper decides an operation type on the container from the extras, and its boolean
 * result drives a margin update for the first tag. Every params object carries a view key built
 * from the fully qualified class name and a per-view suffix.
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
import com.torletra.cloudgame.home.util.FigGameOperationTypeHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dornezo.kkk.listframe.component.BaseLineEvent;
import com.dornezo.kkk.listframe.component.BaseListLineComponent;
import com.dornezo.kkk.listframe.component.BaseViewObject;
import com.dornezo.kkk.listframe.component.LineItem;
import com.dornezo.kkk.listframe.component.ListLineCallback;
import com.dornezo.kkk.listline.params.ConstraintLayoutParams;
import com.dornezo.kkk.listline.params.ImageViewParams;
import com.dornezo.kkk.listline.params.SimpleDraweeViewParams;
import com.dornezo.kkk.listline.params.TextViewParams;
import com.dornezo.kkk.viewcomponentannotation.ComponentViewHolder;
import com.dornezo.kkk.viewcomponentannotation.ViewComponent;

@ViewComponent
public class FigSearchResultGameComponent extends BaseListLineComponent<FigSearchResultGameComponent.ViewHolder, FigSearchResultGameComponent.ViewObject, FigSearchResultGameComponent.Event> {

    public FigSearchResultGameComponent(@NonNull LineItem<ViewObject, Event> lineItem, int position) {
        super(lineItem, position);
    }

    /**
     * Binds in a fixed order: container, icon, trial tips, name, evaluation, three tags, start.
     * Every call gets the same line event, extras and position, and the callback argument is not
     * used here. The icon goes through bindDraweeViewInner, the drawee-specific entry point of
     * SimpleDraweeViewParams, rather than bindViewInner.
     */
    @Override
    public void bindViewHolderInner(@NonNull Activity context, @NonNull FigSearchResultGameComponent.ViewHolder vh,
            @NonNull FigSearchResultGameComponent.ViewObject vo, @NonNull ListLineCallback callback) {
        vo.libraryGameParams.bindViewInner(context, vh.mLibraryGame, getLineEvent(), vo.extras, mComponentPosition);
        vo.gameIconParams.bindDraweeViewInner(context, vh.mGameIcon, getLineEvent(), vo.extras, mComponentPosition);
        vo.gameTrialTipsParams.bindViewInner(context, vh.mGameTrialTips, getLineEvent(), vo.extras, mComponentPosition);
        vo.gameNameParams.bindViewInner(context, vh.mGameName, getLineEvent(), vo.extras, mComponentPosition);
        vo.gameEvaluationParams.bindViewInner(context, vh.mGameEvaluation, getLineEvent(), vo.extras, mComponentPosition);
        vo.gameTag1Params.bindViewInner(context, vh.mGameTag1, getLineEvent(), vo.extras, mComponentPosition);
        vo.gameTag2Params.bindViewInner(context, vh.mGameTag2, getLineEvent(), vo.extras, mComponentPosition);
        vo.gameTag3Params.bindViewInner(context, vh.mGameTag3, getLineEvent(), vo.extras, mComponentPosition);
        vo.startGameParams.bindViewInner(context, vh.mStartGame, getLineEvent(), vo.extras, mComponentPosition);
        // This runs after all the params have bound, so anything the helper sets on mLibraryGame
        // is applied on top of what libraryGameParams set. Its boolean result is fed straight into
        // updateFirstTagMargin on the next line, so these two calls must stay together and in this
        // order.
        boolean bind = FigGameOperationTypeHelper.bindOperationType(vh.mLibraryGame, vo.extras);
        FigGameOperationTypeHelper.updateFirstTagMargin(vh.mLibraryGame, bind);
    }

    /**
     * Holds no constants; this component builds its keys at runtime in the ViewObject constructor
     * instead.
     */
    public static class ViewKey {
    }

    /**
     * Caches the nine child views so each bind does not search the hierarchy again. Each field
     * type must match the class of the view with that id in the layout, because findViewById's
     * generic result is cast to the field type.
     */
    @ComponentViewHolder
    public static class ViewHolder extends com.duowan.ark.ui.widget.ViewHolder {

        public ConstraintLayout mLibraryGame;
        public SimpleDraweeView mGameIcon;
        public ImageView mGameTrialTips;
        public TextView mGameName;
        public TextView mGameEvaluation;
        public TextView mGameTag1;
        public TextView mGameTag2;
        public TextView mGameTag3;
        public TextView mStartGame;

        public ViewHolder(View root) {
            super(root);
            findViewHolderInner(root);
        }

        /**
         * findViewById returns null when the layout has no view with that id, which leaves the
         * matching field null when binding runs.
         */
        public void findViewHolderInner(View itemView) {
            mLibraryGame = itemView.findViewById(R.id.library_game);
            mGameIcon = itemView.findViewById(R.id.game_icon);
            mGameTrialTips = itemView.findViewById(R.id.game_trial_tips);
            mGameName = itemView.findViewById(R.id.game_name);
            mGameEvaluation = itemView.findViewById(R.id.game_evaluation);
            mGameTag1 = itemView.findViewById(R.id.game_tag_1);
            mGameTag2 = itemView.findViewById(R.id.game_tag_2);
            mGameTag3 = itemView.findViewById(R.id.game_tag_3);
            mStartGame = itemView.findViewById(R.id.start_game);
        }
    }

    /**
     * Has one params object per holder field. The fields are final, so a ViewObject always keeps
     * the same params instances; callers change their contents rather than replacing them.
     */
    public static class ViewObject extends BaseViewObject implements Parcelable {

        public final ConstraintLayoutParams libraryGameParams = new ConstraintLayoutParams();
        public final SimpleDraweeViewParams gameIconParams = new SimpleDraweeViewParams();
        public final ImageViewParams gameTrialTipsParams = new ImageViewParams();
        public final TextViewParams gameNameParams = new TextViewParams();
        public final TextViewParams gameEvaluationParams = new TextViewParams();
        public final TextViewParams gameTag1Params = new TextViewParams();
        public final TextViewParams gameTag2Params = new TextViewParams();
        public final TextViewParams gameTag3Params = new TextViewParams();
        public final TextViewParams startGameParams = new TextViewParams();

        public ViewObject() {
            // Example key:
            // "com.torletra.cloudgame.home.component.FigSearchResultGameComponent-GAME_NAME". Keys
            // must stay distinct per child view, so a new view needs its own suffix.
            libraryGameParams.viewKey = FigSearchResultGameComponent.class.getName() + "-" + "LIBRARY_GAME";
            gameIconParams.viewKey = FigSearchResultGameComponent.class.getName() + "-" + "GAME_ICON";
            gameTrialTipsParams.viewKey = FigSearchResultGameComponent.class.getName() + "-" + "GAME_TRIAL_TIPS";
            gameNameParams.viewKey = FigSearchResultGameComponent.class.getName() + "-" + "GAME_NAME";
            gameEvaluationParams.viewKey = FigSearchResultGameComponent.class.getName() + "-" + "GAME_EVALUATION";
            gameTag1Params.viewKey = FigSearchResultGameComponent.class.getName() + "-" + "GAME_TAG_1";
            gameTag2Params.viewKey = FigSearchResultGameComponent.class.getName() + "-" + "GAME_TAG_2";
            gameTag3Params.viewKey = FigSearchResultGameComponent.class.getName() + "-" + "GAME_TAG_3";
            startGameParams.viewKey = FigSearchResultGameComponent.class.getName() + "-" + "START_GAME";
        }

        /**
         * Delegates to BaseViewObject; the Parcel constructor below reads back through the
         * matching base constructor.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
        }

        /**
         * Zero declares that the parceled contents hold no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        public ViewObject(Parcel in) {
            super(in);
        }

        /**
         * Android's Parcelable mechanism finds this static CREATOR field by name when it rebuilds
         * ViewObject instances from a parcel.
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
     * Adds nothing to BaseLineEvent; it fills the component's third type parameter.
     */
    public static class Event extends BaseLineEvent {
    }

}
