/*
 * Defines the list-line component for a game detail header, made of an icon, a name, a score, an
 * evaluation, three tags and an intro text with more and collapse controls. Each part is driven by
 * a params object in the view object, which is rebuilt from a parcel in a fixed field order. The
 * view holder looks up the eleven views once, and the full bind applies every params object to its
 * view. A BIND_VIEW_STATE flag in the row extras makes the next full bind hide the more controls,
 * raise the intro's max lines to its measured line count after layout, and then clear the flag.
 * The payload overload re-binds only the intro and its controls.
 */
package com.torletra.cloudgame.gamedetail.component;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.torletra.cloudgame.gamedetail.impl.R;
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

import java.util.List;

@ViewComponent
public class FigGameDetailComponent
        extends BaseListLineComponent<FigGameDetailComponent.ViewHolder, FigGameDetailComponent.ViewObject, FigGameDetailComponent.Event> {
    public static class ViewKey {
    }

    /**
     * Row data for the detail header. There is no no-argument constructor here, so the params and
     * their view keys come only from a parcel.
     */
    public static class ViewObject extends BaseViewObject implements Parcelable {
        /**
         * The params fields pair one-to-one with the holder's views. The icon uses
         * SimpleDraweeViewParams, the more-pre control uses ImageViewParams, and the rest use
         * TextViewParams.
         */
        public final SimpleDraweeViewParams gameIconParams;
        public final TextViewParams gameNameParams;
        public final TextViewParams gameScoreParams;
        public final TextViewParams gameEvaluationParams;
        public final TextViewParams gameTag1Params;
        public final TextViewParams gameTag2Params;
        public final TextViewParams gameTag3Params;
        public final TextViewParams gameContentParams;
        public final ImageViewParams gameContentMorePreParams;
        public final TextViewParams gameContentMoreParams;
        public final TextViewParams gameContentCollapseParams;

        /**
         * Rebuilds the base state, with the row extras that carry BIND_VIEW_STATE, then the params
         * in the order writeToParcel writes them.
         */
        public ViewObject(Parcel in) {
            super(in);
            // Each read passes the class loader of the expected params type so the parceled object
            // can be instantiated. A field reads back as null if null was written for it.
            gameIconParams = in.readParcelable(SimpleDraweeViewParams.class.getClassLoader());
            gameNameParams = in.readParcelable(TextViewParams.class.getClassLoader());
            gameScoreParams = in.readParcelable(TextViewParams.class.getClassLoader());
            gameEvaluationParams = in.readParcelable(TextViewParams.class.getClassLoader());
            gameTag1Params = in.readParcelable(TextViewParams.class.getClassLoader());
            gameTag2Params = in.readParcelable(TextViewParams.class.getClassLoader());
            gameTag3Params = in.readParcelable(TextViewParams.class.getClassLoader());
            gameContentParams = in.readParcelable(TextViewParams.class.getClassLoader());
            gameContentMorePreParams = in.readParcelable(ImageViewParams.class.getClassLoader());
            gameContentMoreParams = in.readParcelable(TextViewParams.class.getClassLoader());
            gameContentCollapseParams = in.readParcelable(TextViewParams.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            // If a params field is added, removed or reordered, this list and the Parcel
            // constructor must change together, or every later field reads the wrong data.
            dest.writeParcelable(this.gameIconParams, flags);
            dest.writeParcelable(this.gameNameParams, flags);
            dest.writeParcelable(this.gameScoreParams, flags);
            dest.writeParcelable(this.gameEvaluationParams, flags);
            dest.writeParcelable(this.gameTag1Params, flags);
            dest.writeParcelable(this.gameTag2Params, flags);
            dest.writeParcelable(this.gameTag3Params, flags);
            dest.writeParcelable(this.gameContentParams, flags);
            dest.writeParcelable(this.gameContentMorePreParams, flags);
            dest.writeParcelable(this.gameContentMoreParams, flags);
            dest.writeParcelable(this.gameContentCollapseParams, flags);
        }

        @Override
        public int describeContents() {
            // Returns 0 because no file descriptors are flagged in the parcel content.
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

    @ComponentViewHolder
    public static class ViewHolder extends com.duowan.ark.ui.widget.ViewHolder {
        public SimpleDraweeView mGameIcon;

        public TextView mGameName;

        public TextView mGameScore;

        public TextView mGameEvaluation;

        public TextView mGameTag1;

        public TextView mGameTag2;

        public TextView mGameTag3;

        public TextView mGameContent;

        public ImageView mGameContentMorePre;

        public TextView mGameContentMore;

        public TextView mGameContentCollapse;

        public ViewHolder(View itemView) {
            super(itemView);
            // Lookups run once in the constructor, so all eleven fields are set before any bind.
            findViewHolderInner(itemView);
        }

        /**
         * If an id is missing from the inflated layout, its field stays null for the bind calls.
         */
        public void findViewHolderInner(View view) {
            mGameIcon = view.findViewById(R.id.game_icon);
            mGameName = view.findViewById(R.id.game_name);
            mGameScore = view.findViewById(R.id.game_score);
            mGameEvaluation = view.findViewById(R.id.game_evaluation);
            mGameTag1 = view.findViewById(R.id.game_tag_1);
            mGameTag2 = view.findViewById(R.id.game_tag_2);
            mGameTag3 = view.findViewById(R.id.game_tag_3);
            mGameContent = view.findViewById(R.id.game_content);
            mGameContentMorePre = view.findViewById(R.id.game_content_more_pre);
            mGameContentMore = view.findViewById(R.id.game_content_more);
            mGameContentCollapse = view.findViewById(R.id.game_content_collapse);
        }
    }

    public static class Event extends BaseLineEvent {
    }

    /**
     * Key of a boolean in the row extras. When it is true at a full bind, the intro is raised to
     * its measured line count and the more controls are hidden. The bind then resets the key to
     * false, so each set takes effect once.
     */
    public static final String BIND_VIEW_STATE = "BIND_VIEW_STATE";

    public FigGameDetailComponent(@NonNull LineItem<ViewObject, Event> lineItem, int componentPosition) {
        super(lineItem, componentPosition);
    }

    @Override
    public void bindViewHolderInner(@NonNull Activity activity, @NonNull ViewHolder holder, @NonNull ViewObject viewObject, @NonNull ListLineCallback callback) {
        // The icon goes through bindDraweeViewInner, the only call here that is not bindViewInner.
        viewObject.gameIconParams.bindDraweeViewInner(activity, holder.mGameIcon, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.gameNameParams.bindViewInner(activity, holder.mGameName, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.gameScoreParams.bindViewInner(activity, holder.mGameScore, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.gameEvaluationParams.bindViewInner(activity, holder.mGameEvaluation, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.gameTag1Params.bindViewInner(activity, holder.mGameTag1, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.gameTag2Params.bindViewInner(activity, holder.mGameTag2, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.gameTag3Params.bindViewInner(activity, holder.mGameTag3, getLineEvent(), viewObject.extras, mComponentPosition);
        // The intro and its more and collapse controls are bound before the flag check below. This
        // lets the visibility changes made there come after, and override, whatever these params
        // set.
        viewObject.gameContentParams.bindViewInner(activity, holder.mGameContent, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.gameContentMorePreParams.bindViewInner(activity, holder.mGameContentMorePre, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.gameContentMoreParams.bindViewInner(activity, holder.mGameContentMore, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.gameContentCollapseParams.bindViewInner(activity, holder.mGameContentCollapse, getLineEvent(), viewObject.extras, mComponentPosition);

        /**
         * 当前简介已经展开了，需要回填算好的最大行数
         */
        if (viewObject.extras.getBoolean(BIND_VIEW_STATE)) {

            // Cleared first, so a later full bind of the same view object does not run the
            // expansion again unless the flag is set anew.
            viewObject.extras.putBoolean(BIND_VIEW_STATE, false);
            // Hidden at once, so the more controls are not shown while the posted task waits to
            // run.
            holder.mGameContentMorePre.setVisibility(View.GONE);
            holder.mGameContentMore.setVisibility(View.GONE);

            // getLineCount depends on the TextView's text layout. Posting to the view's queue
            // defers the read past the current message, giving layout a chance to run on the newly
            // bound text.
            holder.mGameContent.post(() -> {
                int lineCount = holder.mGameContent.getLineCount();
                // Example: an intro that lays out to 7 lines gets setMaxLines(7), so all seven
                // lines show.
                holder.mGameContent.setMaxLines(lineCount);
                // Hidden again inside the posted task, so the controls are gone when the new line
                // limit applies, even if their visibility changed after the first hide.
                holder.mGameContentMorePre.setVisibility(View.GONE);
                holder.mGameContentMore.setVisibility(View.GONE);
            });
        }
    }

    /**
     * Partial-bind entry point, with super running first in both branches. A non-empty payload
     * list, whatever it holds, re-binds only the intro and its three controls. The icon, name,
     * score, evaluation and tags are left as they are.
     */
    @Override
    public void bindViewHolderInner(@NonNull Activity activity, @NonNull ViewHolder holder, @NonNull ViewObject viewObject, @NonNull ListLineCallback callback, List<Object> payloads) {
        super.bindViewHolderInner(activity, holder, viewObject, callback, payloads);
        // This path never reads BIND_VIEW_STATE; the line-count backfill happens only in a full
        // bind.
        if (!payloads.isEmpty()) {
            viewObject.gameContentParams.bindViewInner(activity, holder.mGameContent, getLineEvent(), viewObject.extras, mComponentPosition);
            viewObject.gameContentMorePreParams.bindViewInner(activity, holder.mGameContentMorePre, getLineEvent(), viewObject.extras, mComponentPosition);
            viewObject.gameContentMoreParams.bindViewInner(activity, holder.mGameContentMore, getLineEvent(), viewObject.extras, mComponentPosition);
            viewObject.gameContentCollapseParams.bindViewInner(activity, holder.mGameContentCollapse, getLineEvent(), viewObject.extras, mComponentPosition);
        } else {
            // With no payloads, this runs a full bind of all eleven views, including the
            // BIND_VIEW_STATE check.
            bindViewHolderInner(activity, holder, viewObject, callback);
        }
    }
}
