/*
 * Binds a five-view row of one image, one icon and three texts. The ViewHolder finds each view by
 * id once at construction. The ViewObject holds one params object per view, each tagged with a
 * key. bindViewHolderInner pairs every params object with its view and passes the same line event,
 * extras and component position to all five calls. Image params go through bindDraweeViewInner;
 * the plain image and the texts go through bindViewInner.
 */
package com.torletra.cloudgame.home.component;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torletra.cloudgame.home.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dornezo.kkk.listframe.component.BaseLineEvent;
import com.dornezo.kkk.listframe.component.BaseListLineComponent;
import com.dornezo.kkk.listframe.component.BaseViewObject;
import com.dornezo.kkk.listframe.component.LineItem;
import com.dornezo.kkk.listframe.component.ListLineCallback;
import com.dornezo.kkk.listline.params.ImageViewParams;
import com.dornezo.kkk.listline.params.SimpleDraweeViewParams;
import com.dornezo.kkk.listline.params.TextViewParams;
import com.dornezo.kkk.viewcomponentannotation.ComponentViewHolder;
import com.dornezo.kkk.viewcomponentannotation.ViewComponent;

/**
 * The type arguments make the base class work with this file's own ViewHolder, ViewObject and
 * Event, matching the override below.
 */
@ViewComponent
public class FigPlayTimeDetailComponent
        extends BaseListLineComponent<FigPlayTimeDetailComponent.ViewHolder, FigPlayTimeDetailComponent.ViewObject, FigPlayTimeDetailComponent.Event> {

    /**
     * Hands the line item, typed to this component's ViewObject and Event, together with the
     * position to the base class.
     */
    public FigPlayTimeDetailComponent(
            LineItem<ViewObject, Event> lineItem, int componentPosition) {
        super(lineItem, componentPosition);
    }

    @Override
    public void bindViewHolderInner(
            Activity activity,
            ViewHolder viewHolder,
            ViewObject viewObject,
            ListLineCallback listLineCallback) {
        // The SimpleDraweeView needs the drawee-specific binder, while the ImageView and the
        // TextViews below use bindViewInner.
        viewObject.itemImageParams.bindDraweeViewInner(activity, viewHolder.mItemRecentlyGameImage, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.trialTipsParams.bindViewInner(activity, viewHolder.mGameTrialTips, getLineEvent(), viewObject.extras, mComponentPosition);
        // Three separate text params for title, total and real time; each view gets its own
        // settings, none shared.
        viewObject.playTimeTitleParams.bindViewInner(activity, viewHolder.mFigPlayTimeTitle, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.playTimeTotalParams.bindViewInner(activity, viewHolder.mFigPlayTimeTotal, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.playTimeRealParams.bindViewInner(activity, viewHolder.mFigPlayTimeReal, getLineEvent(), viewObject.extras, mComponentPosition);
    }

    public static class ViewObject extends BaseViewObject implements Parcelable {
        /**
         * Each params field is final, so these five instances live as long as the ViewObject and
         * are changed in place.
         */
        public final SimpleDraweeViewParams itemImageParams = new SimpleDraweeViewParams();
        /**
         * Plain ImageViewParams, matching mGameTrialTips being an ImageView rather than a drawee
         * view.
         */
        public final ImageViewParams trialTipsParams = new ImageViewParams();
        public final TextViewParams playTimeTitleParams = new TextViewParams();
        public final TextViewParams playTimeTotalParams = new TextViewParams();
        public final TextViewParams playTimeRealParams = new TextViewParams();

        public ViewObject() {
            // Each key is the class name, a hyphen and the upper-cased view id, for example
            // R.id.game_trial_tips gives FigPlayTimeDetailComponent-GAME_TRIAL_TIPS.
            itemImageParams.viewKey = "FigPlayTimeDetailComponent-ITEM_RECENTLY_GAME_IMAGE";
            trialTipsParams.viewKey = "FigPlayTimeDetailComponent-GAME_TRIAL_TIPS";
            playTimeTitleParams.viewKey = "FigPlayTimeDetailComponent-FIG_PLAY_TIME_TITLE";
            playTimeTotalParams.viewKey = "FigPlayTimeDetailComponent-FIG_PLAY_TIME_TOTAL";
            playTimeRealParams.viewKey = "FigPlayTimeDetailComponent-FIG_PLAY_TIME_REAL";
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes only base-class state; the Parcel constructor mirrors it with super(in), so
            // both sides must change together.
            super.writeToParcel(dest, flags);
        }

        public ViewObject(Parcel in) {
            super(in);
        }

        /**
         * Android looks up this public static field by the name CREATOR to rebuild the object from
         * a parcel.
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

        @Override
        public int describeContents() {
            // Zero: no file descriptors are in the parcelled state.
            return 0;
        }
    }

    public static class ViewKey {
    }

    @ComponentViewHolder
    public static class ViewHolder extends com.duowan.ark.ui.widget.ViewHolder {
        public SimpleDraweeView mItemRecentlyGameImage;
        public ImageView mGameTrialTips;
        public TextView mFigPlayTimeTitle;
        public TextView mFigPlayTimeTotal;
        public TextView mFigPlayTimeReal;

        public ViewHolder(View itemView) {
            super(itemView);
            // Called after super so all five fields are filled before the first bind.
            findViewHolderInner(itemView);
        }

        public void findViewHolderInner(View itemView) {
            // Each lookup gives null if the layout lacks the id; the field types must match the
            // widget types in the layout or the assignment fails with a ClassCastException.
            mItemRecentlyGameImage = itemView.findViewById(R.id.item_recently_game_image);
            mGameTrialTips = itemView.findViewById(R.id.game_trial_tips);
            mFigPlayTimeTitle = itemView.findViewById(R.id.fig_play_time_title);
            mFigPlayTimeTotal = itemView.findViewById(R.id.fig_play_time_total);
            mFigPlayTimeReal = itemView.findViewById(R.id.fig_play_time_real);
        }
    }

    /**
     * Empty subclass that only supplies the component's event type argument.
     */
    public static class Event extends BaseLineEvent {
    }
}
