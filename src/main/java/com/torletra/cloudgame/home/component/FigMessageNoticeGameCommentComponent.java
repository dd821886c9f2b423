/*
 * Binds one game-comment notice row from a parcelable data object. ViewHolder finds eight child
 * views once, from the inflated row. ViewObject carries one params object per view, each keyed by
 * its no-argument constructor. bindViewHolderInner pairs every params object with its view,
 * passing the line event, the row's extras and the component's position. The params must be filled
 * before a bind, as binding only applies them. Parcelling relies wholly on BaseViewObject.
 */
package com.torletra.cloudgame.home.component;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.torletra.cloudgame.home.R;
import com.dornezo.kkk.listframe.component.BaseLineEvent;
import com.dornezo.kkk.listframe.component.BaseListLineComponent;
import com.dornezo.kkk.listframe.component.BaseViewObject;
import com.dornezo.kkk.listframe.component.LineItem;
import com.dornezo.kkk.listframe.component.ListLineCallback;
import com.dornezo.kkk.listline.params.ImageViewParams;
import com.dornezo.kkk.listline.params.TextViewParams;
import com.dornezo.kkk.listline.params.ViewParams;
import com.dornezo.kkk.viewcomponentannotation.ComponentViewHolder;
import com.dornezo.kkk.viewcomponentannotation.ViewComponent;

/**
 * Generic arguments bind this component to its own nested ViewHolder, ViewObject and Event, which
 * are the types bindViewHolderInner and the LineItem are declared with.
 */
@ViewComponent
public class FigMessageNoticeGameCommentComponent extends BaseListLineComponent<FigMessageNoticeGameCommentComponent.ViewHolder, FigMessageNoticeGameCommentComponent.ViewObject, FigMessageNoticeGameCommentComponent.Event> {

    /**
     * The line item supplies this row's ViewObject and Event; componentPosition is handed to the
     * base class, and the bind calls later pass mComponentPosition to each params object.
     */
    public FigMessageNoticeGameCommentComponent(@NonNull LineItem<ViewObject, Event> lineItem, int componentPosition) {
        super(lineItem, componentPosition);
    }

    /**
     * Applies each of the eight params objects to its paired view using bindViewInner; all calls
     * share one line event, one extras value and one position. No view in this row is a drawee, so
     * no bindDraweeViewInner call is needed.
     */
    @Override
    public void bindViewHolderInner(@NonNull Activity activity, @NonNull ViewHolder viewHolder, @NonNull ViewObject viewObject, @NonNull ListLineCallback callBack) {
        viewObject.gameCommentTimeParams.bindViewInner(activity, viewHolder.mTvFigHomepageMessageGameCommentTime, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.gameCommentItemContainParams.bindViewInner(activity, viewHolder.mLayoutFigHomepageMessageGameCommentItemContain, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.gameReplyTextParams.bindViewInner(activity, viewHolder.mTvFigHomepageMessageNoticeGameReplyText, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.commentContentTextParams.bindViewInner(activity, viewHolder.mTvFigHomepageMessageCommentContentText, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.itemLineParams.bindViewInner(activity, viewHolder.mViewMessageNoticeGameCommentItemLine, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.containerParams.bindViewInner(activity, viewHolder.mLayoutMessageNoticeGameCommentContainer, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.detailParams.bindViewInner(activity, viewHolder.mTvMessageNoticeGameCommentDetail, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.iconRightParams.bindViewInner(activity, viewHolder.mIvMessageNoticeIconGameCommentRight, getLineEvent(), viewObject.extras, mComponentPosition);
    }

    public static class ViewKey {
    }

    /**
     * Adds nothing to BaseLineEvent and serves as the component's event type argument.
     */
    public static class Event extends BaseLineEvent {
    }

    /**
     * Holds direct references to the row's child views so each bind reads fields instead of
     * searching the view tree; the lookups happen once, in the constructor.
     */
    @ComponentViewHolder
    public static class ViewHolder extends com.duowan.ark.ui.widget.ViewHolder {
        public TextView mTvFigHomepageMessageGameCommentTime;
        public LinearLayout mLayoutFigHomepageMessageGameCommentItemContain;
        public TextView mTvFigHomepageMessageNoticeGameReplyText;
        public TextView mTvFigHomepageMessageCommentContentText;
        public View mViewMessageNoticeGameCommentItemLine;
        public RelativeLayout mLayoutMessageNoticeGameCommentContainer;
        public TextView mTvMessageNoticeGameCommentDetail;
        public ImageView mIvMessageNoticeIconGameCommentRight;

        public ViewHolder(View itemView) {
            super(itemView);
            findViewHolderInner(itemView);
        }

        /**
         * Every id must exist in the inflated row layout, or findViewById returns null, that field
         * stays null, and its bind call receives null.
         */
        public void findViewHolderInner(View itemView) {
            mTvFigHomepageMessageGameCommentTime = itemView.findViewById(R.id.tv_fig_homepage_message_game_comment_time);
            mLayoutFigHomepageMessageGameCommentItemContain = itemView.findViewById(R.id.layout_fig_homepage_message_game_comment_item_contain);
            mTvFigHomepageMessageNoticeGameReplyText = itemView.findViewById(R.id.tv_fig_homepage_message_notice_game_reply_text);
            mTvFigHomepageMessageCommentContentText = itemView.findViewById(R.id.tv_fig_homepage_message_comment_content_text);
            mViewMessageNoticeGameCommentItemLine = itemView.findViewById(R.id.view_message_notice_game_comment_item_line);
            mLayoutMessageNoticeGameCommentContainer = itemView.findViewById(R.id.layout_message_notice_game_comment_container);
            mTvMessageNoticeGameCommentDetail = itemView.findViewById(R.id.tv_message_notice_game_comment_detail);
            mIvMessageNoticeIconGameCommentRight = itemView.findViewById(R.id.iv_message_notice_icon_game_comment_right);
        }
    }

    /**
     * One row's data, with one params object per ViewHolder view, matched up by the calls in
     * bindViewHolderInner; final fields keep each params reference fixed while its settings are
     * filled in.
     */
    public static class ViewObject extends BaseViewObject implements Parcelable {
        public final TextViewParams gameCommentTimeParams = new TextViewParams();
        public final ViewParams gameCommentItemContainParams = new ViewParams();
        public final TextViewParams gameReplyTextParams = new TextViewParams();
        public final TextViewParams commentContentTextParams = new TextViewParams();
        public final ViewParams itemLineParams = new ViewParams();
        public final ViewParams containerParams = new ViewParams();
        public final TextViewParams detailParams = new TextViewParams();
        public final ImageViewParams iconRightParams = new ImageViewParams();
        /**
         * Keys are the component name, a hyphen, and the view id in upper case, e.g.
         * tv_message_notice_game_comment_detail becomes
         * FigMessageNoticeGameCommentComponent-TV_MESSAGE_NOTICE_GAME_COMMENT_DETAIL; the prefix
         * keeps them apart from the similar keys of other components.
         */
        public ViewObject(){
            gameCommentTimeParams.viewKey = "FigMessageNoticeGameCommentComponent-TV_FIG_HOMEPAGE_MESSAGE_GAME_COMMENT_TIME";
            gameCommentItemContainParams.viewKey = "FigMessageNoticeGameCommentComponent-LAYOUT_FIG_HOMEPAGE_MESSAGE_GAME_COMMENT_ITEM_CONTAIN";
            gameReplyTextParams.viewKey = "FigMessageNoticeGameCommentComponent-TV_FIG_HOMEPAGE_MESSAGE_NOTICE_GAME_REPLY_TEXT";
            commentContentTextParams.viewKey = "FigMessageNoticeGameCommentComponent-TV_FIG_HOMEPAGE_MESSAGE_COMMENT_CONTENT_TEXT";
            itemLineParams.viewKey = "FigMessageNoticeGameCommentComponent-VIEW_MESSAGE_NOTICE_GAME_COMMENT_ITEM_LINE";
            containerParams.viewKey = "FigMessageNoticeGameCommentComponent-LAYOUT_MESSAGE_NOTICE_GAME_COMMENT_CONTAINER";
            detailParams.viewKey = "FigMessageNoticeGameCommentComponent-TV_MESSAGE_NOTICE_GAME_COMMENT_DETAIL";
            iconRightParams.viewKey = "FigMessageNoticeGameCommentComponent-IV_MESSAGE_NOTICE_ICON_GAME_COMMENT_RIGHT";
        }

        /**
         * Returns 0: the parcelled contents declare no special objects such as file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Only BaseViewObject's state is written, matching the Parcel constructor, which reads
         * only through super(in); writes and reads here must stay in the same order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
        }

        /**
         * Because field initializers run after super(in), each of the eight params objects is
         * present on an instance read from a Parcel.
         */
        public ViewObject(Parcel in) {
            super(in);
        }

        /**
         * Android requires this public static CREATOR for unparcelling; createFromParcel builds
         * through the Parcel constructor, and newArray returns null-filled arrays, e.g. size 2
         * yields two null slots.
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
