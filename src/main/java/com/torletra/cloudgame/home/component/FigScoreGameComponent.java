/*
 * Describes one scored-game row: a ConstraintLayout container with an icon and three TextViews for
 * rank, name and score. The ViewHolder finds the five views by id when it is built.
 * bindViewHolderInner pairs each view with the matching params object in the ViewObject, passing
 * along the line event, the extras and the component position. The ViewObject's only constructor
 * takes a Parcel.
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
public class FigScoreGameComponent
        extends BaseListLineComponent<FigScoreGameComponent.ViewHolder, FigScoreGameComponent.ViewObject, FigScoreGameComponent.Event> {

    public FigScoreGameComponent(@NonNull LineItem<ViewObject, Event> lineItem, int componentPosition) {
        super(lineItem, componentPosition);
    }

    /**
     * gameIconParams is the only SimpleDraweeViewParams here, so it alone goes through
     * bindDraweeViewInner; the other four use bindViewInner. topGameLayout, the container, is
     * bound before its children.
     */
    @Override
    public void bindViewHolderInner(@NonNull Activity context, @NonNull ViewHolder holder, @NonNull ViewObject viewObject, @NonNull ListLineCallback callback) {
        viewObject.topGameLayout.bindViewInner(context, holder.mTopGame, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.gameIconParams.bindDraweeViewInner(context, holder.mGameIcon, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.gameRankParams.bindViewInner(context, holder.mGameRank, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.gameNameParams.bindViewInner(context, holder.mGameName, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.gameScoreParams.bindViewInner(context, holder.mGameScore, getLineEvent(), viewObject.extras, mComponentPosition);
    }

    public static class ViewKey {}

    /**
     * Adds nothing to BaseLineEvent. It only fills in the event type parameter of this component
     * and of its LineItem.
     */
    public static class Event extends BaseLineEvent {}

        /**
         * Has one final params field per view, set up in place. Each field type mirrors its
         * widget: ConstraintLayoutParams for the container, SimpleDraweeViewParams for the icon
         * and TextViewParams for the three labels.
         */
        public static class ViewObject extends BaseViewObject implements Parcelable {
    
            public final ConstraintLayoutParams topGameLayout = new ConstraintLayoutParams();
            public final SimpleDraweeViewParams gameIconParams = new SimpleDraweeViewParams();
            public final TextViewParams gameRankParams = new TextViewParams();
            public final TextViewParams gameNameParams = new TextViewParams();
            public final TextViewParams gameScoreParams = new TextViewParams();

        /**
         * Restores base-class state only. The five params fields are new instances from their
         * initializers, and this is the only way to construct a ViewObject.
         */
        public ViewObject(Parcel source) {
            super(source);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
        }

        @Override
        public int describeContents() {
            // Returning zero means the parcel holds no file descriptors.
            return 0;
        }

        /**
         * Android's Parcelable contract requires this creator. createFromParcel delegates to the
         * Parcel constructor, and newArray returns an array filled with nulls.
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
        public ConstraintLayout mTopGame;
        public SimpleDraweeView mGameIcon;
        public TextView mGameRank;
        public TextView mGameName;
        public TextView mGameScore;

        public ViewHolder(View itemView) {
            super(itemView);
            // The views are looked up at construction, so they are ready before any bind call.
            findViewHolderInner(itemView);
        }

        /**
         * findViewById returns null for an id that is missing from itemView's hierarchy, and the
         * matching field then stays null.
         */
        public void findViewHolderInner(View itemView) {
            mTopGame = itemView.findViewById(R.id.top_game);
            mGameIcon = itemView.findViewById(R.id.game_icon);
            mGameRank = itemView.findViewById(R.id.game_rank);
            mGameName = itemView.findViewById(R.id.game_name);
            mGameScore = itemView.findViewById(R.id.game_score);
        }
    }
}
