/*
 * Renders one list row holding four game cards by pairing each of the 31 parameter objects in
 * ViewObject with the view of matching role that ViewHolder finds by resource id. ViewHolder
 * resolves every view once, when it is built. bindViewHolderInner then gives each parameter object
 * the activity, its view, the line event, the shared extras and the component position. Finally it
 * registers one-shot layout listeners that set each of the four card layouts to a height of four
 * thirds of its measured width. ViewObject and Event add no behaviour beyond what their base
 * classes and Parcelable give them.
 */
package com.torletra.cloudgame.home.component;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.torletra.cloudgame.home.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dornezo.kkk.listframe.component.BaseLineEvent;
import com.dornezo.kkk.listframe.component.BaseListLineComponent;
import com.dornezo.kkk.listframe.component.BaseViewObject;
import com.dornezo.kkk.listframe.component.LineItem;
import com.dornezo.kkk.listframe.component.ListLineCallback;
import com.dornezo.kkk.listline.params.SimpleDraweeViewParams;
import com.dornezo.kkk.listline.params.TextViewParams;
import com.dornezo.kkk.listline.params.ViewParams;
import com.dornezo.kkk.viewcomponentannotation.ComponentViewHolder;
import com.dornezo.kkk.viewcomponentannotation.ViewComponent;

/**
 * The three type arguments tie this component to its nested holder, data and event types, so the
 * base class hands bindViewHolderInner a ViewHolder and a ViewObject of exactly these classes.
 */
@ViewComponent
public class FigRecommendBaseComponent extends BaseListLineComponent<FigRecommendBaseComponent.ViewHolder, FigRecommendBaseComponent.ViewObject, FigRecommendBaseComponent.Event> {
    /**
     * Passes the line item and this component's position to the base class; that position reaches
     * every bind call below through mComponentPosition.
     */
    public FigRecommendBaseComponent(@NonNull LineItem<ViewObject, Event> item, int componentPosition) {
        super(item, componentPosition);
    }

    /**
     * Declares no members; the views below are reached through ViewObject fields, not through keys
     * defined here.
     */
    public static class ViewKey {

    }

    /**
     * Holds one parameter object per bound view; all 31 fields are final and created with the
     * instance, so binding never meets a null field here.
     */
    public static class ViewObject extends BaseViewObject implements Parcelable {
        /**
         * Plain ViewParams serve the layout containers, SimpleDraweeViewParams the four icons and
         * TextViewParams the text views; each field's type must offer the bind method that
         * bindViewHolderInner calls on it.
         */
        public final ViewParams gameLayout = new ViewParams();
        public final ViewParams gameFirstItem = new ViewParams();
        public final ViewParams gameLayoutOne = new ViewParams();
        /**
         * Icon parameters are the only fields bound with bindDraweeViewInner; every other field
         * goes through bindViewInner.
         */
        public final SimpleDraweeViewParams gameIconOne = new SimpleDraweeViewParams();
        public final TextViewParams gameTagOneOne = new TextViewParams();
        public final TextViewParams gameTagOneTwo = new TextViewParams();
        public final TextViewParams gameTagOneThree = new TextViewParams();
        public final TextViewParams gameScoreOne = new TextViewParams();
        public final TextViewParams gameNameOne = new TextViewParams();
        public final ViewParams gameLayoutTwo = new ViewParams();
        public final SimpleDraweeViewParams gameIconTwo = new SimpleDraweeViewParams();
        public final TextViewParams gameTagTwoOne = new TextViewParams();
        public final TextViewParams gameTagTwoTwo = new TextViewParams();
        public final TextViewParams gameTagTwoThree = new TextViewParams();
        public final TextViewParams gameScoreTwo = new TextViewParams();
        public final TextViewParams gameNameTwo = new TextViewParams();
        public final ViewParams gameSecondItem = new ViewParams();
        public final ViewParams gameLayoutThree = new ViewParams();
        public final SimpleDraweeViewParams gameIconThree = new SimpleDraweeViewParams();
        public final TextViewParams gameTagThreeOne = new TextViewParams();
        public final TextViewParams gameTagThreeTwo = new TextViewParams();
        public final TextViewParams gameTagThreeThree = new TextViewParams();
        public final TextViewParams gameScoreThree = new TextViewParams();
        public final TextViewParams gameNameThree = new TextViewParams();
        public final ViewParams gameLayoutFour = new ViewParams();
        public final SimpleDraweeViewParams gameIconFour = new SimpleDraweeViewParams();
        public final TextViewParams gameTagFourOne = new TextViewParams();
        public final TextViewParams gameTagFourTwo = new TextViewParams();
        public final TextViewParams gameTagFourThree = new TextViewParams();
        public final TextViewParams gameScoreFour = new TextViewParams();
        public final TextViewParams gameNameFour = new TextViewParams();

        /**
         * Returns 0, so the CONTENTS_FILE_DESCRIPTOR bit is not reported to the parceling
         * framework.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Delegates entirely to the base class; the Parcel constructor below likewise reads only
         * through super, so the write and read sides of the parcel keep the same order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
        }

        /**
         * Because this is the only declared constructor, Java supplies no no-argument one, so
         * every instance is built from a Parcel, for example through CREATOR.
         */
        public ViewObject(Parcel in) {
            super(in);
        }

        /**
         * Required by the Parcelable contract: the framework calls createFromParcel to rebuild one
         * instance and newArray to allocate typed arrays, whose slots start out null.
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
     * Caches the 31 child views of one row, so each id is looked up once per holder rather than on
     * every bind.
     */
    @ComponentViewHolder
    public static class ViewHolder extends com.duowan.ark.ui.widget.ViewHolder {
        /**
         * The casts in findViewHolderInner fix each field's class: LinearLayout for the outer and
         * the two item containers, RelativeLayout for the four cards, SimpleDraweeView for the
         * icons and TextView for all text.
         */
        public LinearLayout mLayoutFigHomepageListGameLayout;
        public LinearLayout mLayoutFigHomepageListGameFirstItem;
        public RelativeLayout mLayoutFigHomepageListGameLayoutOne;
        public SimpleDraweeView mImageFigHomepageListGameIconOne;
        public TextView mTvFigHomepageListGameTagOneOne;
        public TextView mTvFigHomepageListGameTagOneTwo;
        public TextView mTvFigHomepageListGameTagOneThree;
        public TextView mTvFigHomepageListGameScoreOne;
        public TextView mTvFigHomepageListGameNameOne;
        public RelativeLayout mLayoutFigHomepageListGameLayoutTwo;
        public SimpleDraweeView mImageFigHomepageListGameIconTwo;
        public TextView mTvFigHomepageListGameTagTwoOne;
        public TextView mTvFigHomepageListGameTagTwoTwo;
        public TextView mTvFigHomepageListGameTagTwoThree;
        public TextView mTvFigHomepageListGameScoreTwo;
        public TextView mTvFigHomepageListGameNameTwo;
        public LinearLayout mLayoutFigHomepageListGameSecondItem;
        public RelativeLayout mLayoutFigHomepageListGameLayoutThree;
        public SimpleDraweeView mImageFigHomepageListGameIconThree;
        public TextView mTvFigHomepageListGameTagThreeOne;
        public TextView mTvFigHomepageListGameTagThreeTwo;
        public TextView mTvFigHomepageListGameTagThreeThree;
        public TextView mTvFigHomepageListGameScoreThree;
        public TextView mTvFigHomepageListGameNameThree;
        public RelativeLayout mLayoutFigHomepageListGameLayoutFour;
        public SimpleDraweeView mImageFigHomepageListGameIconFour;
        public TextView mTvFigHomepageListGameTagFourOne;
        public TextView mTvFigHomepageListGameTagFourTwo;
        public TextView mTvFigHomepageListGameTagFourThree;
        public TextView mTvFigHomepageListGameScoreFour;
        public TextView mTvFigHomepageListGameNameFour;

        /**
         * super must run first; findViewHolderInner then fills every field, so the holder is ready
         * to bind as soon as construction returns.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            findViewHolderInner(itemView);
        }

        /**
         * Each lookup searches the subtree of itemView by id. findViewById returns null when an id
         * is absent, and the cast throws ClassCastException when the view found has another class.
         * The row layout must therefore supply every id with a view of the declared type.
         */
        public void findViewHolderInner(View itemView) {
            mLayoutFigHomepageListGameLayout = (LinearLayout) itemView.findViewById(R.id.layout_fig_homepage_list_game_layout);
            mLayoutFigHomepageListGameFirstItem = (LinearLayout) itemView.findViewById(R.id.layout_fig_homepage_list_game_first_item);
            mLayoutFigHomepageListGameLayoutOne = (RelativeLayout) itemView.findViewById(R.id.layout_fig_homepage_list_game_layout_one);
            mImageFigHomepageListGameIconOne = (SimpleDraweeView) itemView.findViewById(R.id.image_fig_homepage_list_game_icon_one);
            mTvFigHomepageListGameTagOneOne = (TextView) itemView.findViewById(R.id.tv_fig_homepage_list_game_tag_one_one);
            mTvFigHomepageListGameTagOneTwo = (TextView) itemView.findViewById(R.id.tv_fig_homepage_list_game_tag_one_two);
            mTvFigHomepageListGameTagOneThree = (TextView) itemView.findViewById(R.id.tv_fig_homepage_list_game_tag_one_three);
            mTvFigHomepageListGameScoreOne = (TextView) itemView.findViewById(R.id.tv_fig_homepage_list_game_score_one);
            mTvFigHomepageListGameNameOne = (TextView) itemView.findViewById(R.id.tv_fig_homepage_list_game_name_one);
            mLayoutFigHomepageListGameLayoutTwo = (RelativeLayout) itemView.findViewById(R.id.layout_fig_homepage_list_game_layout_two);
            mImageFigHomepageListGameIconTwo = (SimpleDraweeView) itemView.findViewById(R.id.image_fig_homepage_list_game_icon_two);
            mTvFigHomepageListGameTagTwoOne = (TextView) itemView.findViewById(R.id.tv_fig_homepage_list_game_tag_two_one);
            mTvFigHomepageListGameTagTwoTwo = (TextView) itemView.findViewById(R.id.tv_fig_homepage_list_game_tag_two_two);
            mTvFigHomepageListGameTagTwoThree = (TextView) itemView.findViewById(R.id.tv_fig_homepage_list_game_tag_two_three);
            mTvFigHomepageListGameScoreTwo = (TextView) itemView.findViewById(R.id.tv_fig_homepage_list_game_score_two);
            mTvFigHomepageListGameNameTwo = (TextView) itemView.findViewById(R.id.tv_fig_homepage_list_game_name_two);
            mLayoutFigHomepageListGameSecondItem = (LinearLayout) itemView.findViewById(R.id.layout_fig_homepage_list_game_second_item);
            mLayoutFigHomepageListGameLayoutThree = (RelativeLayout) itemView.findViewById(R.id.layout_fig_homepage_list_game_layout_three);
            mImageFigHomepageListGameIconThree = (SimpleDraweeView) itemView.findViewById(R.id.image_fig_homepage_list_game_icon_three);
            mTvFigHomepageListGameTagThreeOne = (TextView) itemView.findViewById(R.id.tv_fig_homepage_list_game_tag_three_one);
            mTvFigHomepageListGameTagThreeTwo = (TextView) itemView.findViewById(R.id.tv_fig_homepage_list_game_tag_three_two);
            mTvFigHomepageListGameTagThreeThree = (TextView) itemView.findViewById(R.id.tv_fig_homepage_list_game_tag_three_three);
            mTvFigHomepageListGameScoreThree = (TextView) itemView.findViewById(R.id.tv_fig_homepage_list_game_score_three);
            mTvFigHomepageListGameNameThree = (TextView) itemView.findViewById(R.id.tv_fig_homepage_list_game_name_three);
            mLayoutFigHomepageListGameLayoutFour = (RelativeLayout) itemView.findViewById(R.id.layout_fig_homepage_list_game_layout_four);
            mImageFigHomepageListGameIconFour = (SimpleDraweeView) itemView.findViewById(R.id.image_fig_homepage_list_game_icon_four);
            mTvFigHomepageListGameTagFourOne = (TextView) itemView.findViewById(R.id.tv_fig_homepage_list_game_tag_four_one);
            mTvFigHomepageListGameTagFourTwo = (TextView) itemView.findViewById(R.id.tv_fig_homepage_list_game_tag_four_two);
            mTvFigHomepageListGameTagFourThree = (TextView) itemView.findViewById(R.id.tv_fig_homepage_list_game_tag_four_three);
            mTvFigHomepageListGameScoreFour = (TextView) itemView.findViewById(R.id.tv_fig_homepage_list_game_score_four);
            mTvFigHomepageListGameNameFour = (TextView) itemView.findViewById(R.id.tv_fig_homepage_list_game_name_four);
        }
    }

    /**
     * Adds nothing to BaseLineEvent; it fills the event type argument of the component.
     */
    public static class Event extends BaseLineEvent {

    }

    /**
     * Runs on every bind of this row. It first pushes every parameter object onto its view, then
     * queues the height fix for the four cards. Every call receives the same activity, line event,
     * extras and position, so any difference between views comes from the parameter objects alone.
     */
    @Override
    public void bindViewHolderInner(@NonNull Activity activity, @NonNull ViewHolder holder, @NonNull ViewObject viewObject, @NonNull ListLineCallback callback) {
        // Containers are bound before their children, in the order the ViewObject fields are
        // declared; each call reads getLineEvent() again and shares viewObject.extras.
        viewObject.gameLayout.bindViewInner(activity, holder.mLayoutFigHomepageListGameLayout, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.gameFirstItem.bindViewInner(activity, holder.mLayoutFigHomepageListGameFirstItem, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.gameLayoutOne.bindViewInner(activity, holder.mLayoutFigHomepageListGameLayoutOne, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.gameIconOne.bindDraweeViewInner(activity, holder.mImageFigHomepageListGameIconOne, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.gameTagOneOne.bindViewInner(activity, holder.mTvFigHomepageListGameTagOneOne, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.gameTagOneTwo.bindViewInner(activity, holder.mTvFigHomepageListGameTagOneTwo, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.gameTagOneThree.bindViewInner(activity, holder.mTvFigHomepageListGameTagOneThree, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.gameScoreOne.bindViewInner(activity, holder.mTvFigHomepageListGameScoreOne, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.gameNameOne.bindViewInner(activity, holder.mTvFigHomepageListGameNameOne, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.gameLayoutTwo.bindViewInner(activity, holder.mLayoutFigHomepageListGameLayoutTwo, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.gameIconTwo.bindDraweeViewInner(activity, holder.mImageFigHomepageListGameIconTwo, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.gameTagTwoOne.bindViewInner(activity, holder.mTvFigHomepageListGameTagTwoOne, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.gameTagTwoTwo.bindViewInner(activity, holder.mTvFigHomepageListGameTagTwoTwo, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.gameTagTwoThree.bindViewInner(activity, holder.mTvFigHomepageListGameTagTwoThree, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.gameScoreTwo.bindViewInner(activity, holder.mTvFigHomepageListGameScoreTwo, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.gameNameTwo.bindViewInner(activity, holder.mTvFigHomepageListGameNameTwo, getLineEvent(), viewObject.extras, mComponentPosition);
        // The second item container is bound here, after card two's views and before card three's,
        // which follows field order rather than nesting depth.
        viewObject.gameSecondItem.bindViewInner(activity, holder.mLayoutFigHomepageListGameSecondItem, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.gameLayoutThree.bindViewInner(activity, holder.mLayoutFigHomepageListGameLayoutThree, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.gameIconThree.bindDraweeViewInner(activity, holder.mImageFigHomepageListGameIconThree, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.gameTagThreeOne.bindViewInner(activity, holder.mTvFigHomepageListGameTagThreeOne, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.gameTagThreeTwo.bindViewInner(activity, holder.mTvFigHomepageListGameTagThreeTwo, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.gameTagThreeThree.bindViewInner(activity, holder.mTvFigHomepageListGameTagThreeThree, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.gameScoreThree.bindViewInner(activity, holder.mTvFigHomepageListGameScoreThree, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.gameNameThree.bindViewInner(activity, holder.mTvFigHomepageListGameNameThree, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.gameLayoutFour.bindViewInner(activity, holder.mLayoutFigHomepageListGameLayoutFour, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.gameIconFour.bindDraweeViewInner(activity, holder.mImageFigHomepageListGameIconFour, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.gameTagFourOne.bindViewInner(activity, holder.mTvFigHomepageListGameTagFourOne, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.gameTagFourTwo.bindViewInner(activity, holder.mTvFigHomepageListGameTagFourTwo, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.gameTagFourThree.bindViewInner(activity, holder.mTvFigHomepageListGameTagFourThree, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.gameScoreFour.bindViewInner(activity, holder.mTvFigHomepageListGameScoreFour, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.gameNameFour.bindViewInner(activity, holder.mTvFigHomepageListGameNameFour, getLineEvent(), viewObject.extras, mComponentPosition);

        // After the first layout pass, give each game card a 3:4 (width:height) ratio
        holder.mLayoutFigHomepageListGameLayoutOne.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener before resizing makes this run only once: setLayoutParams
                // below starts another layout pass, and without the removal this callback would
                // fire on every later layout of the tree. Each bind adds a new listener, and each
                // one removes itself the first time it runs.
                holder.mLayoutFigHomepageListGameLayoutOne.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // A view's LayoutParams come from its parent, so this cast assumes the card sits
                // in a LinearLayout; under any other parent type it throws ClassCastException.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.mLayoutFigHomepageListGameLayoutOne.getLayoutParams();
                // Multiplying before dividing means integer division loses less than one pixel:
                // width 300 gives 1200 / 3 = 400, width 301 gives 1204 / 3 = 401 (401.33
                // truncated), and a width of 0 gives a height of 0.
                layoutParams.height = holder.mLayoutFigHomepageListGameLayoutOne.getWidth() * 4 / 3;
                // Setting the params again requests a new layout, so the changed height takes
                // effect on the next pass.
                holder.mLayoutFigHomepageListGameLayoutOne.setLayoutParams(layoutParams);
            }
        });

        // Card two gets the same one-shot height fix: a card laid out at 240 px wide becomes 240 *
        // 4 / 3 = 320 px tall.
        holder.mLayoutFigHomepageListGameLayoutTwo.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                holder.mLayoutFigHomepageListGameLayoutTwo.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.mLayoutFigHomepageListGameLayoutTwo.getLayoutParams();
                layoutParams.height = holder.mLayoutFigHomepageListGameLayoutTwo.getWidth() * 4 / 3;
                holder.mLayoutFigHomepageListGameLayoutTwo.setLayoutParams(layoutParams);

            }
        });

        // Each anonymous listener captures holder and changes only its own card, so the four fixes
        // do not depend on the order in which they fire.
        holder.mLayoutFigHomepageListGameLayoutThree.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                holder.mLayoutFigHomepageListGameLayoutThree.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.mLayoutFigHomepageListGameLayoutThree.getLayoutParams();
                layoutParams.height = holder.mLayoutFigHomepageListGameLayoutThree.getWidth() * 4 / 3;
                holder.mLayoutFigHomepageListGameLayoutThree.setLayoutParams(layoutParams);
            }
        });

        // Like the others, card four reads getWidth() inside the callback, after layout has
        // assigned a width, rather than at bind time, when the width may still be 0.
        holder.mLayoutFigHomepageListGameLayoutFour.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                holder.mLayoutFigHomepageListGameLayoutFour.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.mLayoutFigHomepageListGameLayoutFour.getLayoutParams();
                layoutParams.height = holder.mLayoutFigHomepageListGameLayoutFour.getWidth() * 4 / 3;
                holder.mLayoutFigHomepageListGameLayoutFour.setLayoutParams(layoutParams);
            }
        });
    }
}
