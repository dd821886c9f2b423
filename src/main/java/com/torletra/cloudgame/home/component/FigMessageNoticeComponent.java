/*
 * Binds one notice row of a list from a parcelable data object. ViewHolder looks up ten child
 * views once, when it is built from the inflated row. ViewObject holds one params object per view,
 * each given a fixed viewKey by its no-argument constructor. bindViewHolderInner pairs each params
 * object with its view and passes the line event, the ViewObject's extras and the component's
 * position. The ViewObject's params must be filled before binding, since binding only copies them
 * onto the views. Parcelling goes only through BaseViewObject's write and read paths.
 */
package com.torletra.cloudgame.home.component;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import com.dornezo.kkk.listline.params.ImageViewParams;
import com.dornezo.kkk.listline.params.SimpleDraweeViewParams;
import com.dornezo.kkk.listline.params.TextViewParams;
import com.dornezo.kkk.listline.params.ViewParams;
import com.dornezo.kkk.viewcomponentannotation.ComponentViewHolder;
import com.dornezo.kkk.viewcomponentannotation.ViewComponent;

/**
 * The generic arguments tie this component to its nested ViewHolder, ViewObject and Event types,
 * which is why bindViewHolderInner receives exactly those types.
 */
@ViewComponent
public class FigMessageNoticeComponent extends BaseListLineComponent<FigMessageNoticeComponent.ViewHolder, FigMessageNoticeComponent.ViewObject, FigMessageNoticeComponent.Event> {

    /**
     * The line item carries this row's ViewObject and Event, and componentPosition goes to the
     * base class; the bind calls below pass mComponentPosition to every params object.
     */
    public FigMessageNoticeComponent(@NonNull LineItem<ViewObject, Event> lineItem, int componentPosition) {
        super(lineItem, componentPosition);
    }

    /**
     * Each params object writes its settings onto the one view it is paired with, and every call
     * gets the same line event, extras and position, so all ten views are bound against the same
     * row state.
     */
    @Override
    public void bindViewHolderInner(@NonNull Activity activity, @NonNull ViewHolder viewHolder, @NonNull ViewObject viewObject, @NonNull ListLineCallback callBack) {
        viewObject.timeParams.bindViewInner(activity, viewHolder.mTvFigHomepageMessageTime, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.itemContainParams.bindViewInner(activity, viewHolder.mLayoutFigHomepageMessageItemContain, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.noticeTitleParams.bindViewInner(activity, viewHolder.mTvFigHomepageMessageNoticeTitle, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.contentLayoutParams.bindViewInner(activity, viewHolder.mLayoutViewFigHomepageMessageContent, getLineEvent(), viewObject.extras, mComponentPosition);
        // Unlike the other nine views, the content image is a Fresco SimpleDraweeView, so it is
        // bound through SimpleDraweeViewParams.bindDraweeViewInner instead of bindViewInner.
        viewObject.contentImageParams.bindDraweeViewInner(activity, viewHolder.mDrawViewFigHomepageMessageContentImage, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.contentTextParams.bindViewInner(activity, viewHolder.mTvFigHomepageMessageContentText, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.itemLineParams.bindViewInner(activity, viewHolder.mViewMessageNoticeItemLine, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.containerParams.bindViewInner(activity, viewHolder.mLayoutMessageNoticeContainer, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.detailParams.bindViewInner(activity, viewHolder.mTvMessageNoticeDetail, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.iconRightParams.bindViewInner(activity, viewHolder.mIvMessageNoticeIconRight, getLineEvent(), viewObject.extras, mComponentPosition);
    }

    public static class ViewKey {
    }

    /**
     * Adds nothing to BaseLineEvent; it serves as the component's event type argument and as the
     * event type of the LineItem.
     */
    public static class Event extends BaseLineEvent {
    }

    /**
     * Caches the row's child views in fields so that binding reads them directly instead of
     * searching the view tree on each bind; the lookups run once, from the constructor.
     */
    @ComponentViewHolder
    public static class ViewHolder extends com.duowan.ark.ui.widget.ViewHolder {
        public TextView mTvFigHomepageMessageTime;
        public LinearLayout mLayoutFigHomepageMessageItemContain;
        public TextView mTvFigHomepageMessageNoticeTitle;
        public FrameLayout mLayoutViewFigHomepageMessageContent;
        public SimpleDraweeView mDrawViewFigHomepageMessageContentImage;
        public TextView mTvFigHomepageMessageContentText;
        public View mViewMessageNoticeItemLine;
        public RelativeLayout mLayoutMessageNoticeContainer;
        public TextView mTvMessageNoticeDetail;
        public ImageView mIvMessageNoticeIconRight;

        public ViewHolder(View itemView) {
            super(itemView);
            findViewHolderInner(itemView);
        }

        /**
         * Each lookup uses an id from the row layout; if the inflated view lacks that id,
         * findViewById returns null and the field stays null, and the matching bind call then
         * receives null.
         */
        public void findViewHolderInner(View itemView) {
            mTvFigHomepageMessageTime = itemView.findViewById(R.id.tv_fig_homepage_message_time);
            mLayoutFigHomepageMessageItemContain = itemView.findViewById(R.id.layout_fig_homepage_message_item_contain);
            mTvFigHomepageMessageNoticeTitle = itemView.findViewById(R.id.tv_fig_homepage_message_notice_title);
            mLayoutViewFigHomepageMessageContent = itemView.findViewById(R.id.layout_view_fig_homepage_message_content);
            mDrawViewFigHomepageMessageContentImage = itemView.findViewById(R.id.draw_view_fig_homepage_message_content_image);
            mTvFigHomepageMessageContentText = itemView.findViewById(R.id.tv_fig_homepage_message_content_text);
            mViewMessageNoticeItemLine = itemView.findViewById(R.id.view_message_notice_item_line);
            mLayoutMessageNoticeContainer = itemView.findViewById(R.id.layout_message_notice_container);
            mTvMessageNoticeDetail = itemView.findViewById(R.id.tv_message_notice_detail);
            mIvMessageNoticeIconRight = itemView.findViewById(R.id.iv_message_notice_icon_right);
        }
    }

    /**
     * Holds the data for one row as one params object per ViewHolder view, paired by the bind
     * calls above; the fields are final, so the params references never change while their
     * contents are filled in.
     */
    public static class ViewObject extends BaseViewObject implements Parcelable {
        public final TextViewParams timeParams = new TextViewParams();
        public final ViewParams itemContainParams = new ViewParams();
        public final TextViewParams noticeTitleParams = new TextViewParams();
        public final ViewParams contentLayoutParams = new ViewParams();
        public final SimpleDraweeViewParams contentImageParams = new SimpleDraweeViewParams();
        public final TextViewParams contentTextParams = new TextViewParams();
        public final ViewParams itemLineParams = new ViewParams();
        public final ViewParams containerParams = new ViewParams();
        public final TextViewParams detailParams = new TextViewParams();
        public final ImageViewParams iconRightParams = new ImageViewParams();
        /**
         * Each viewKey is the component name, a hyphen, and the upper-case form of the paired
         * view's id, e.g. tv_fig_homepage_message_time becomes
         * FigMessageNoticeComponent-TV_FIG_HOMEPAGE_MESSAGE_TIME; this keeps keys distinct across
         * components that share view names.
         */
        public ViewObject(){
            timeParams.viewKey = "FigMessageNoticeComponent-TV_FIG_HOMEPAGE_MESSAGE_TIME";
            itemContainParams.viewKey = "FigMessageNoticeComponent-LAYOUT_FIG_HOMEPAGE_MESSAGE_ITEM_CONTAIN";
            noticeTitleParams.viewKey = "FigMessageNoticeComponent-TV_FIG_HOMEPAGE_MESSAGE_NOTICE_TITLE";
            contentLayoutParams.viewKey = "FigMessageNoticeComponent-LAYOUT_VIEW_FIG_HOMEPAGE_MESSAGE_CONTENT";
            contentImageParams.viewKey = "FigMessageNoticeComponent-DRAW_VIEW_FIG_HOMEPAGE_MESSAGE_CONTENT_IMAGE";
            contentTextParams.viewKey = "FigMessageNoticeComponent-TV_FIG_HOMEPAGE_MESSAGE_CONTENT_TEXT";
            itemLineParams.viewKey = "FigMessageNoticeComponent-VIEW_MESSAGE_NOTICE_ITEM_LINE";
            containerParams.viewKey = "FigMessageNoticeComponent-LAYOUT_MESSAGE_NOTICE_CONTAINER";
            detailParams.viewKey = "FigMessageNoticeComponent-TV_MESSAGE_NOTICE_DETAIL";
            iconRightParams.viewKey = "FigMessageNoticeComponent-IV_MESSAGE_NOTICE_ICON_RIGHT";
        }

        /**
         * Returns 0, meaning no special object such as a file descriptor
         * (CONTENTS_FILE_DESCRIPTOR) is among the parcelled contents.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Adds nothing beyond BaseViewObject's write, so the Parcel constructor reads back through
         * super(in) alone; a field written here would need a matching read there in the same
         * order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
        }

        /**
         * Field initializers run right after super(in), so each of the ten params objects exists
         * on a ViewObject restored from a Parcel.
         */
        public ViewObject(Parcel in) {
            super(in);
        }

        /**
         * Android looks up this public static CREATOR to rebuild a ViewObject. createFromParcel
         * goes through the Parcel constructor, and newArray returns an array of null slots, e.g.
         * size 3 gives three nulls.
         */
        public static final Parcelable.Creator<ViewObject> CREATOR = new Parcelable.Creator<ViewObject>() {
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
}
