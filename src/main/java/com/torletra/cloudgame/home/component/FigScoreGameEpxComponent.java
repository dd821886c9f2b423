/*
 * Describes one ranking item: a ConstraintLayout group holding a SimpleDraweeView image, a plain
 * background View, and TextViews for the rank and the name. The ViewHolder resolves the five views
 * by id when it is constructed. The ViewObject keeps one params object per view, each tagged with
 * a key in its no-arg constructor. bindViewHolderInner pairs each view with its params object and
 * passes along the line event, the extras and the component position. A ViewObject sent through a
 * Parcel carries only base-class state.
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
import com.dornezo.kkk.listline.params.ViewParams;
import com.dornezo.kkk.viewcomponentannotation.ComponentViewHolder;
import com.dornezo.kkk.viewcomponentannotation.ViewComponent;

@ViewComponent
public class FigScoreGameEpxComponent
        extends BaseListLineComponent<FigScoreGameEpxComponent.ViewHolder, FigScoreGameEpxComponent.ViewObject, FigScoreGameEpxComponent.Event> {

    public FigScoreGameEpxComponent(@NonNull LineItem<ViewObject, Event> lineItem, int componentPosition) {
        super(lineItem, componentPosition);
    }

    /**
     * Only rankItemPcWithGaussParams binds a SimpleDraweeView, through bindDraweeViewInner. The
     * rank background is a plain View bound through ViewParams. The group container is bound
     * first, then its children.
     */
    @Override
    public void bindViewHolderInner(@NonNull Activity context, @NonNull ViewHolder holder, @NonNull ViewObject viewObject, @NonNull ListLineCallback callback) {
        viewObject.rankItemGroupLayout.bindViewInner(context, holder.mFigRankItemGroup, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.rankItemPcWithGaussParams.bindDraweeViewInner(context, holder.mFigRankItemPcWithGauss, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.rankItemRankBgParams.bindViewInner(context, holder.mFigRankItemRankBg, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.rankItemRankParams.bindViewInner(context, holder.mFigRankItemRank, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.rankItemNameParams.bindViewInner(context, holder.mFigRankItemName, getLineEvent(), viewObject.extras, mComponentPosition);
    }

    public static class ViewKey {}

    /**
     * Adds nothing to BaseLineEvent. It only fills in the event type parameter of this component
     * and of its LineItem.
     */
    public static class Event extends BaseLineEvent {}

        /**
         * The params fields are final, so each ViewObject keeps the same five params instances and
         * callers set them up in place.
         */
        public static class ViewObject extends BaseViewObject implements Parcelable {
    
            /**
             * Each key is the class name, a hyphen and the constant's name, for example
             * "FigScoreGameEpxComponent-FIG_RANK_ITEM_NAME". This keeps it distinct from keys in
             * the sibling components.
             */
            static final String FIG_RANK_ITEM_GROUP = "FigScoreGameEpxComponent-FIG_RANK_ITEM_GROUP";
            static final String FIG_RANK_ITEM_PC_WITH_GAUSS = "FigScoreGameEpxComponent-FIG_RANK_ITEM_PC_WITH_GAUSS";
            static final String FIG_RANK_ITEM_RANK_BG = "FigScoreGameEpxComponent-FIG_RANK_ITEM_RANK_BG";
            static final String FIG_RANK_ITEM_RANK = "FigScoreGameEpxComponent-FIG_RANK_ITEM_RANK";
            static final String FIG_RANK_ITEM_NAME = "FigScoreGameEpxComponent-FIG_RANK_ITEM_NAME";
    
            /**
             * Field types mirror the holder's widgets: ConstraintLayoutParams for the group,
             * SimpleDraweeViewParams for the image, ViewParams for the bare background View, and
             * TextViewParams for the two labels.
             */
            public final ConstraintLayoutParams rankItemGroupLayout = new ConstraintLayoutParams();
            public final SimpleDraweeViewParams rankItemPcWithGaussParams = new SimpleDraweeViewParams();
            public final ViewParams rankItemRankBgParams = new ViewParams();
            public final TextViewParams rankItemRankParams = new TextViewParams();
            public final TextViewParams rankItemNameParams = new TextViewParams();
    
            /**
             * Field initializers run before this body, so each params object exists by the time
             * its viewKey is set.
             */
            public ViewObject() {
                rankItemGroupLayout.viewKey = FIG_RANK_ITEM_GROUP;
                    rankItemPcWithGaussParams.viewKey = FIG_RANK_ITEM_PC_WITH_GAUSS;
                    rankItemRankBgParams.viewKey = FIG_RANK_ITEM_RANK_BG;
                    rankItemRankParams.viewKey = FIG_RANK_ITEM_RANK;
                    rankItemNameParams.viewKey = FIG_RANK_ITEM_NAME;
            }

        /**
         * Rebuilds the object through the base class only. The params fields come from their
         * initializers, and the no-arg constructor does not run on this path.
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
         * Parcel constructor, and newArray(3) returns three null slots.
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
        public ConstraintLayout mFigRankItemGroup;
        public SimpleDraweeView mFigRankItemPcWithGauss;
        /**
         * Typed as a plain View, which matches the ViewParams that is bound to it.
         */
        public View mFigRankItemRankBg;
        public TextView mFigRankItemRank;
        public TextView mFigRankItemName;

        public ViewHolder(View itemView) {
            super(itemView);
            findViewHolderInner(itemView);
        }

        /**
         * findViewById returns null for an id absent from itemView's hierarchy, and that view's
         * field then stays null.
         */
        public void findViewHolderInner(View itemView) {
            mFigRankItemGroup = itemView.findViewById(R.id.fig_rank_item_group);
            mFigRankItemPcWithGauss = itemView.findViewById(R.id.fig_rank_item_pc_with_gauss);
            mFigRankItemRankBg = itemView.findViewById(R.id.fig_rank_item_rank_bg);
            mFigRankItemRank = itemView.findViewById(R.id.fig_rank_item_rank);
            mFigRankItemName = itemView.findViewById(R.id.fig_rank_item_name);
        }
    }
}
