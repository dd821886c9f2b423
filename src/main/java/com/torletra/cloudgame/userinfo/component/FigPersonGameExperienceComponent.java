/*
 * Binds a list line made of nine views (five TextViews, three plain Views and one RecyclerView),
 * each paired with its own params object in the ViewObject. The ViewHolder resolves all nine
 * children once at construction, and the bind then walks the pairs, giving each params object its
 * view plus the line event, the extras and the component position. The RecyclerView goes through
 * bindRecyclerViewInner and every other view through bindViewInner. Parceling covers only the
 * base-class state, so the params objects are not written or read here.
 */
package com.torletra.cloudgame.userinfo.component;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvolia.userinfo.impl.R;
import com.dornezo.kkk.listframe.component.BaseLineEvent;
import com.dornezo.kkk.listframe.component.BaseListLineComponent;
import com.dornezo.kkk.listframe.component.BaseViewObject;
import com.dornezo.kkk.listframe.component.LineItem;
import com.dornezo.kkk.listframe.component.ListLineCallback;
import com.dornezo.kkk.listline.params.RecyclerViewParams;
import com.dornezo.kkk.listline.params.TextViewParams;
import com.dornezo.kkk.listline.params.ViewParams;
import com.dornezo.kkk.viewcomponentannotation.ComponentViewHolder;
import com.dornezo.kkk.viewcomponentannotation.ViewComponent;

@ViewComponent
public class FigPersonGameExperienceComponent extends BaseListLineComponent<FigPersonGameExperienceComponent.ViewHolder,FigPersonGameExperienceComponent.ViewObject,FigPersonGameExperienceComponent.Event> {

    public FigPersonGameExperienceComponent(@NonNull LineItem<FigPersonGameExperienceComponent.ViewObject, FigPersonGameExperienceComponent.Event> lineItem, int componentPosition) {
        // Hands the line item and position to the base class, which supplies the
        // mComponentPosition passed to every params object.
        super(lineItem, componentPosition);
    }

    @Override
    public void bindViewHolderInner(@NonNull Activity activity, @NonNull FigPersonGameExperienceComponent.ViewHolder viewHolder, @NonNull FigPersonGameExperienceComponent.ViewObject viewObject, @NonNull ListLineCallback listLineCallback) {
        // Each call pairs one params object with the holder view of the same role, and
        // getLineEvent() is called again for each of the nine pairs.
        viewObject.gameTitleParams.bindViewInner(activity,viewHolder.mTvGameTitle,getLineEvent(),viewObject.extras,mComponentPosition);
        viewObject.centerParams.bindViewInner(activity,viewHolder.mVCenter,getLineEvent(),viewObject.extras,mComponentPosition);
        viewObject.gameCountBgParams.bindViewInner(activity,viewHolder.mVGameCountBg,getLineEvent(),viewObject.extras,mComponentPosition);
        viewObject.gameTimeBgParams.bindViewInner(activity,viewHolder.mVGameTimeBg,getLineEvent(),viewObject.extras,mComponentPosition);
        viewObject.gameCountParams.bindViewInner(activity,viewHolder.mTvGameCount,getLineEvent(),viewObject.extras,mComponentPosition);
        viewObject.gameTimeParams.bindViewInner(activity,viewHolder.mTvGameTime,getLineEvent(),viewObject.extras,mComponentPosition);
        viewObject.loveGameParams.bindViewInner(activity,viewHolder.mTvLoveGame,getLineEvent(),viewObject.extras,mComponentPosition);
        // This is the only list view, so it uses bindRecyclerViewInner instead of bindViewInner;
        // its items come from gameListParams.
        viewObject.gameListParams.bindRecyclerViewInner(activity,viewHolder.mRvGame,getLineEvent(),viewObject.extras,mComponentPosition);
        // Bound last, after the list; like every other view, it gets only its own params object.
        viewObject.gameNullTipParams.bindViewInner(activity,viewHolder.mTvGameNullTip,getLineEvent(),viewObject.extras,mComponentPosition);
    }

    public static class ViewKey {
    }

    public static class Event extends BaseLineEvent {

        public Event() {
            super();
        }
    }

    @ComponentViewHolder
    public static class ViewHolder extends com.duowan.ark.ui.widget.ViewHolder {
        public TextView mTvGameTitle;
        /**
         * Plain Views here, so they are paired with ViewParams rather than TextViewParams.
         */
        public View mVCenter;
        public View mVGameCountBg;
        public View mVGameTimeBg;
        public TextView mTvGameCount;
        public TextView mTvGameTime;
        public TextView mTvLoveGame;
        /**
         * Bound through RecyclerViewParams, unlike the other eight views.
         */
        public RecyclerView mRvGame;
        public TextView mTvGameNullTip;

        public ViewHolder(View view) {
            super(view);
            // Fills all nine fields at construction, so a bind never looks up a view.
            this.findViewHolderInner(view);
        }
        public
        void findViewHolderInner(@NonNull View view)
        {
            // Each lookup returns null if the inflated layout lacks that id, and the matching bind
            // call then receives null.
            mTvGameTitle= view.findViewById(R.id.tv_game_title);
            mVCenter= view.findViewById(R.id.v_center);
            mVGameCountBg= view.findViewById(R.id.v_game_count_bg);
            mVGameTimeBg= view.findViewById(R.id.v_game_time_bg);
            mTvGameCount= view.findViewById(R.id.tv_game_count);
            mTvGameTime= view.findViewById(R.id.tv_game_time);
            mTvLoveGame= view.findViewById(R.id.tv_love_game);
            mRvGame= view.findViewById(R.id.rv_game);
            mTvGameNullTip= view.findViewById(R.id.tv_game_null_tip);
        }
    }


    public static class ViewObject extends BaseViewObject implements Parcelable {
        /**
         * One final params object per holder view, with matching types: TextViewParams for
         * TextViews, ViewParams for plain Views and RecyclerViewParams for the list.
         */
        public final TextViewParams gameTitleParams = new TextViewParams();
        public final ViewParams centerParams = new ViewParams();
        public final ViewParams gameCountBgParams = new ViewParams();
        public final ViewParams gameTimeBgParams = new ViewParams();
        public final TextViewParams gameCountParams = new TextViewParams();
        public final TextViewParams gameTimeParams = new TextViewParams();
        public final TextViewParams loveGameParams = new TextViewParams();
        public final RecyclerViewParams gameListParams = new RecyclerViewParams();
        public final TextViewParams gameNullTipParams = new TextViewParams();

        public ViewObject() {
            // Each key is the fully qualified class name, a dash, and the view id in upper case;
            // for example, tv_game_title becomes the suffix TV_GAME_TITLE.
            this.gameTitleParams.viewKey = "com.torletra.cloudgame.userinfo.component.FigPersonGameExperienceComponent-TV_GAME_TITLE";
            this.centerParams.viewKey = "com.torletra.cloudgame.userinfo.component.FigPersonGameExperienceComponent-V_CENTER";
            this.gameCountBgParams.viewKey = "com.torletra.cloudgame.userinfo.component.FigPersonGameExperienceComponent-V_GAME_COUNT_BG";
            this.gameTimeBgParams.viewKey = "com.torletra.cloudgame.userinfo.component.FigPersonGameExperienceComponent-V_GAME_TIME_BG";
            this.gameCountParams.viewKey = "com.torletra.cloudgame.userinfo.component.FigPersonGameExperienceComponent-TV_GAME_COUNT";
            this.gameTimeParams.viewKey = "com.torletra.cloudgame.userinfo.component.FigPersonGameExperienceComponent-TV_GAME_TIME";
            this.loveGameParams.viewKey = "com.torletra.cloudgame.userinfo.component.FigPersonGameExperienceComponent-TV_LOVE_GAME";
            this.gameListParams.viewKey = "com.torletra.cloudgame.userinfo.component.FigPersonGameExperienceComponent-RV_GAME";
            this.gameNullTipParams.viewKey = "com.torletra.cloudgame.userinfo.component.FigPersonGameExperienceComponent-TV_GAME_NULL_TIP";

        }
        /**
         * Android uses this static CREATOR to rebuild instances from a Parcel; newArray gives a
         * null-filled array of the requested size.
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

        @Override
        public int describeContents() {
            // No file descriptors are among the contents.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Only base-class state is written; none of the nine params objects are parceled here.
            super.writeToParcel(dest, flags);
        }

        public ViewObject(Parcel in) {
            // Reads only base-class state; the nine params fields get fresh instances from their
            // declarations, and their viewKeys are not set on this path.
            super(in);
        }
    }
}
