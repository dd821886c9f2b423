/*
 * Binds one carousel game entry in a list row. When the row is bound, bindViewHolderInner hands
 * each of four views, found once by the ViewHolder, to its matching params object in the
 * ViewObject. Each call also gets the line event, the extras and mComponentPosition. It then sets
 * the VIP tag from a value in the extras. The ViewObject keeps one final params object per view,
 * each tagged with a fixed view key that both of its constructors set alike.
 */
package com.torletra.cloudgame.home.component;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import com.torletra.cloudgame.home.R;
import com.torletra.cloudgame.home.util.FigGameOperationTypeHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dornezo.kkk.listframe.component.BaseLineEvent;
import com.dornezo.kkk.listframe.component.BaseListLineComponent;
import com.dornezo.kkk.listframe.component.BaseViewObject;
import com.dornezo.kkk.listframe.component.LineItem;
import com.dornezo.kkk.listframe.component.ListLineCallback;
import com.dornezo.kkk.listline.params.SimpleDraweeViewParams;
import com.dornezo.kkk.listline.params.TextViewParams;
import com.dornezo.kkk.viewcomponentannotation.ComponentViewHolder;
import com.dornezo.kkk.viewcomponentannotation.ViewComponent;

@ViewComponent
public class FigCarouselGameItemComponent extends
        BaseListLineComponent<FigCarouselGameItemComponent.ViewHolder,
                FigCarouselGameItemComponent.ViewObject, FigCarouselGameItemComponent.Event> {

    public FigCarouselGameItemComponent(LineItem<ViewObject, Event> object, int position) {
        super(object, position);
    }


    /**
     * Image views go through bindDraweeViewInner and text views through bindViewInner, matching
     * their SimpleDraweeViewParams and TextViewParams types. Every call gets the same line event,
     * extras and position, so all views of the row bind against the same row data.
     */
    @Override
    public void bindViewHolderInner(Activity context, ViewHolder viewHolder, ViewObject object, ListLineCallback callback) {
        object.pcWithGaussImageParams.bindDraweeViewInner(context, viewHolder.mFigCarouselItemPcWithGauss, getLineEvent(), object.extras, mComponentPosition);
        object.mobileImageParams.bindDraweeViewInner(context, viewHolder.mFigCarouselItemMobile, getLineEvent(), object.extras, mComponentPosition);
        object.dateTextParams.bindViewInner(context, viewHolder.mFigCarouselItemDate, getLineEvent(), object.extras, mComponentPosition);
        // The VIP tag has no params object. Its input is read from extras under vip_free_game_id,
        // and 0L is passed when no value is found.
        object.gameNameTextParams.bindViewInner(context, viewHolder.mFigCarouselItemGameName, getLineEvent(), object.extras, mComponentPosition);

        // VIP免费角标
        FigGameOperationTypeHelper.bindVipFreeCornerTag(
                viewHolder.mVipFreeTag,
                object.extras.getLong("vip_free_game_id", 0L)
        );
    }


    @ComponentViewHolder
    public static class ViewHolder extends com.duowan.ark.ui.widget.ViewHolder  {

        public SimpleDraweeView mFigCarouselItemPcWithGauss;

        public SimpleDraweeView mFigCarouselItemMobile;

        public TextView mFigCarouselItemDate;

        public TextView mFigCarouselItemGameName;

        /**
         * Its id, tv_vip_free, does not follow the fig_carousel_item naming of the other views,
         * but the layout must still contain it.
         */
        public TextView mVipFreeTag;

        public ViewHolder(View itemView) {
            super(itemView);
            findViewHolderInner(itemView);
        }

        /**
         * findViewById returns null for an id not found under itemView, and that null would then
         * reach the binding calls.
         */
        public void findViewHolderInner(View itemView) {
            mFigCarouselItemPcWithGauss = itemView.findViewById(R.id.fig_carousel_item_pc_with_gauss);
            mFigCarouselItemMobile = itemView.findViewById(R.id.fig_carousel_item_mobile);
            mFigCarouselItemDate = itemView.findViewById(R.id.fig_carousel_item_date);
            mFigCarouselItemGameName = itemView.findViewById(R.id.fig_carousel_item_game_name);
            mVipFreeTag = itemView.findViewById(R.id.tv_vip_free);
        }
    }


    public static class ViewKey {
    }


    public static class ViewObject extends BaseViewObject implements Parcelable {

        public final SimpleDraweeViewParams pcWithGaussImageParams;

        public final SimpleDraweeViewParams mobileImageParams;

        public final TextViewParams dateTextParams;

        public final TextViewParams gameNameTextParams;


        /**
         * Keys set here must match those in the Parcel constructor, or a row would carry different
         * keys after passing through a Parcel.
         */
        public ViewObject() {
            pcWithGaussImageParams = new SimpleDraweeViewParams();
            pcWithGaussImageParams.viewKey = "FigCarouselGameItemComponent-FIG_CAROUSEL_ITEM_PC_WITH_GAUSS";
            mobileImageParams = new SimpleDraweeViewParams();
            mobileImageParams.viewKey = "FigCarouselGameItemComponent-FIG_CAROUSEL_ITEM_MOBILE";
            dateTextParams = new TextViewParams();
            dateTextParams.viewKey = "FigCarouselGameItemComponent-FIG_CAROUSEL_ITEM_DATE";
            gameNameTextParams = new TextViewParams();
            gameNameTextParams.viewKey = "FigCarouselGameItemComponent-FIG_CAROUSEL_ITEM_GAME_NAME";
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Only the base class state is written; none of the four params objects goes into the
            // Parcel.
            super.writeToParcel(dest, flags);
        }

        /**
         * Android looks up this field by the name CREATOR to rebuild a ViewObject from a Parcel.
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

        /**
         * Reads the base state with super(in), then builds fresh params with the same keys as the
         * no-argument constructor, since writeToParcel wrote no params data.
         */
        public ViewObject(Parcel in) {
            super(in);
            pcWithGaussImageParams = new SimpleDraweeViewParams();
            pcWithGaussImageParams.viewKey = "FigCarouselGameItemComponent-FIG_CAROUSEL_ITEM_PC_WITH_GAUSS";
            mobileImageParams = new SimpleDraweeViewParams();
            mobileImageParams.viewKey = "FigCarouselGameItemComponent-FIG_CAROUSEL_ITEM_MOBILE";
            dateTextParams = new TextViewParams();
            dateTextParams.viewKey = "FigCarouselGameItemComponent-FIG_CAROUSEL_ITEM_DATE";
            gameNameTextParams = new TextViewParams();
            gameNameTextParams.viewKey = "FigCarouselGameItemComponent-FIG_CAROUSEL_ITEM_GAME_NAME";
        }
    }


    public static class Event extends BaseLineEvent {

    }
}
