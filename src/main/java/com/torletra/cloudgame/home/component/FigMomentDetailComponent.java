/*
 * Defines one list row for a comment in a moment detail page. ViewObject holds one params object
 * per widget, and its constructor tags each one with a ViewKey string. ViewHolder finds the
 * matching widgets by resource id. On bind, each params object is paired with its widget and given
 * the component's line event, the view object's extras and mComponentPosition. The payload
 * overload does a full bind when the payload list is empty. Otherwise it rebinds only the like,
 * reply and container widgets, so the author header and comment text keep their last binding. The
 * view object is Parcelable but writes and reads only the base class state.
 */
package com.torletra.cloudgame.home.component;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.torletra.cloudgame.home.R;
import com.duowan.kkk.ui.widget.SelectableTextView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dornezo.kkk.listframe.component.BaseLineEvent;
import com.dornezo.kkk.listframe.component.BaseListLineComponent;
import com.dornezo.kkk.listframe.component.BaseViewObject;
import com.dornezo.kkk.listframe.component.LineItem;
import com.dornezo.kkk.listframe.component.ListLineCallback;
import com.dornezo.kkk.listline.params.ConstraintLayoutParams;
import com.dornezo.kkk.listline.params.ImageViewParams;
import com.dornezo.kkk.listline.params.LinearLayoutParams;
import com.dornezo.kkk.listline.params.SelectableTextViewParams;
import com.dornezo.kkk.listline.params.SimpleDraweeViewParams;
import com.dornezo.kkk.listline.params.TextViewParams;
import com.dornezo.kkk.listline.params.ViewParams;
import com.dornezo.kkk.viewcomponentannotation.ComponentViewHolder;
import com.dornezo.kkk.viewcomponentannotation.ViewComponent;

import java.util.List;

@ViewComponent
public class FigMomentDetailComponent extends BaseListLineComponent<FigMomentDetailComponent.ViewHolder, FigMomentDetailComponent.ViewObject, FigMomentDetailComponent.Event> {
    /**
     * String tags for each widget slot of this row. Every value is prefixed with the component
     * class name so it differs from keys of other components, and each is unique within this
     * class. They are private, so only the enclosing component and its ViewObject constructor can
     * read them.
     */
    public static class ViewKey {
        private static final String LAYOUT_FIG_MOMENT_COMMENT_ITEM = "FigMomentDetailComponent-LAYOUT_FIG_MOMENT_COMMENT_ITEM";
        private static final String COMMENT_USER_AVATAR = "FigMomentDetailComponent-COMMENT_USER_AVATAR";
        private static final String COMMENT_USER_NAME = "FigMomentDetailComponent-COMMENT_USER_NAME";
        private static final String COMMENT_TIME = "FigMomentDetailComponent-COMMENT_TIME";
        private static final String COMMENT_LOCATION = "FigMomentDetailComponent-COMMENT_LOCATION";
        private static final String COMMENT_USER_VIP_LOGO = "FigMomentDetailComponent-COMMENT_USER_VIP_LOGO";
        private static final String COMMENT_USER_ADMIN = "FigMomentDetailComponent-COMMENT_USER_ADMIN";
        private static final String COMMENT_MORE = "FigMomentDetailComponent-COMMENT_MORE";
        private static final String COMMENT_CONTENT = "FigMomentDetailComponent-COMMENT_CONTENT";
        private static final String COMMENT_REPLY_CONTAINER = "FigMomentDetailComponent-COMMENT_REPLY_CONTAINER";
        /** 点赞图标 */
        private static final String IV_LAYOUT_MOMENT_SUPPORT_ICON = "FigMomentDetailComponent-IV_LAYOUT_MOMENT_SUPPORT_ICON";
        /** 点赞数量 */
        private static final String IV_LAYOUT_MOMENT_SUPPORT_COUNT = "FigMomentDetailComponent-IV_LAYOUT_MOMENT_SUPPORT_COUNT";
        /** 评论图标 */
        private static final String IV_COMMENT_REPLY_ICON = "FigMomentDetailComponent-IV_COMMENT_REPLY_ICON";
        /** 评论数量 */
        private static final String TV_COMMENT_REPLY_COUNT = "FigMomentDetailComponent-TV_COMMENT_REPLY_COUNT";
        /** 查看更多评论的 ViewKey */
        private static final String TV_REPLY_COMMENT_CONTENT_MORE = "FigMomentDetailComponent-TV_REPLY_COMMENT_CONTENT_MORE";
        /** 点赞区域 ViewKey */
        private static final String LAYOUT_MOMENT_SUPPORT_CONTAINER = "FigMomentDetailComponent-LAYOUT_MOMENT_SUPPORT_CONTAINER";
        /** 评论区域 ViewKey */
        private static final String LAYOUT_COMMENT_REPLY_CONTAINER = "FigMomentDetailComponent-LAYOUT_COMMENT_REPLY_CONTAINER";
        /** 整体部分容器 */
        private static final String LV_COMMENT_PARENT = "FigMomentDetailComponent-LV_COMMENT_PARENT";
    }

    /**
     * Caches the row's widgets once per inflated item view, so binding does not search the view
     * tree again.
     */
    @ComponentViewHolder
    public static class ViewHolder extends com.duowan.ark.ui.widget.ViewHolder {

        public ConstraintLayout mLayoutFigMomentCommentItem;

        public SimpleDraweeView mCommentUserAvatar;

        public TextView mCommentUserName;

        public TextView mCommentTime;

        public TextView mCommentLocation;

        public ImageView mCommentUserVipLogo;

        public ImageView mCommentUserAdmin;

        public ImageView mCommentMore;

        public SelectableTextView mCommentContent;

        public LinearLayout mCommentReplyContainer;

        public LinearLayout mLayoutMomentSupportContainer;

        public ImageView mIvLayoutMomentSupportIcon;

        public TextView mIvLayoutMomentSupportCount;

        public LinearLayout mLayoutCommentReplyContainer;

        public ImageView mIvCommentReplyIcon;

        public TextView mTvCommentReplyCount;

        public TextView mTvReplyCommentContentMore;

        public LinearLayout mLvContentParent;

        /**
         * The lookup runs inside the constructor, so every field is set before the holder is
         * handed to any bind call.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            findViewHolderInner(itemView);
        }

        /**
         * Looks up each widget by its resource id in the inflated row layout. findViewById returns
         * null when the layout has no view with that id, and the bind methods would then receive
         * null for that field.
         */
        public void findViewHolderInner(View itemView) {
            mLayoutFigMomentCommentItem = itemView.findViewById(R.id.layout_fig_moment_comment_item);
            mCommentUserAvatar = itemView.findViewById(R.id.comment_user_avatar);
            mCommentUserName = itemView.findViewById(R.id.comment_user_name);
            mCommentTime = itemView.findViewById(R.id.comment_time);
            mCommentLocation = itemView.findViewById(R.id.comment_location);
            mCommentUserVipLogo = itemView.findViewById(R.id.comment_user_vip_logo);
            mCommentUserAdmin = itemView.findViewById(R.id.comment_user_admin);
            mCommentMore = itemView.findViewById(R.id.comment_more);
            mCommentContent = itemView.findViewById(R.id.comment_content);
            mCommentReplyContainer = itemView.findViewById(R.id.comment_reply_container);
            mLayoutMomentSupportContainer = itemView.findViewById(R.id.layout_moment_support_container);
            mIvLayoutMomentSupportIcon = itemView.findViewById(R.id.iv_layout_moment_support_icon);
            // The field's type is TextView, matching the count text it is bound to, even though
            // its name carries an Iv prefix.
            mIvLayoutMomentSupportCount = itemView.findViewById(R.id.iv_layout_moment_support_count);
            mLayoutCommentReplyContainer = itemView.findViewById(R.id.layout_comment_reply_container);
            mIvCommentReplyIcon = itemView.findViewById(R.id.iv_comment_reply_icon);
            mTvCommentReplyCount = itemView.findViewById(R.id.tv_comment_reply_count);
            mTvReplyCommentContentMore = itemView.findViewById(R.id.tv_reply_comment_content_more);
            // The holder field is named mLvContentParent, while the resource id and the ViewKey
            // both use lv_comment_parent.
            mLvContentParent = itemView.findViewById(R.id.lv_comment_parent);
        }
    }

    /**
     * Per-row data: one final params object per holder widget, with the field names pairing up in
     * bindViewHolderInner. The support and reply containers use plain ViewParams, while the reply
     * list container and the parent container use LinearLayoutParams.
     */
    public static class ViewObject extends BaseViewObject implements Parcelable {
        /**
         * Android requires a public static CREATOR to rebuild a Parcelable. createFromParcel
         * routes to the Parcel constructor below.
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

        /**
         * 评论item布局
         */
        public final ConstraintLayoutParams commentItemParams = new ConstraintLayoutParams();
        /**
         * 评论item头像信息
         */
        public final SimpleDraweeViewParams commentUserAvatarParams = new SimpleDraweeViewParams();
        /**
         * 评论item昵称
         */
        public final TextViewParams commentUserNameParams = new TextViewParams();
        /**
         * 评论item时间
         */
        public final TextViewParams commentTimeParams = new TextViewParams();
        /**
         * 评论item位置
         */
        public final TextViewParams commentLocationParams = new TextViewParams();
        /**
         * 评论item vip等级
         */
        public final ImageViewParams commentUserVipLogoParams = new ImageViewParams();
        /**
         * 评论item admin等级
         */
        public final ImageViewParams commentUserAdminParams = new ImageViewParams();
        /**
         * 评论item 更多
         */
        public final ImageViewParams commentMoreParams = new ImageViewParams();
        /**
         * 评论item 内容
         */
        public final SelectableTextViewParams commentContentParams = new SelectableTextViewParams();
        /**
         * reply容器
         */
        public final LinearLayoutParams commentReplyContainerParams = new LinearLayoutParams();
        /**
         * 整体部分容器
         */
        public final LinearLayoutParams contentParentParams = new LinearLayoutParams();
        /**
         * 点赞容器
         */
        public final ViewParams momentSupportContainerParams = new ViewParams();
        /**
         * 点赞图标
         */
        public final ImageViewParams momentSupportIconParams = new ImageViewParams();
        /**
         * 点赞数量
         */
        public final TextViewParams momentSupportCountParams = new TextViewParams();
        /**
         * 评论区域
         */
        public final ViewParams commentReplyLayoutParams = new ViewParams();
        /**
         * 评论图标
         */
        public final ImageViewParams commentReplyIconParams = new ImageViewParams();
        /**
         * 评论数量
         */
        public final TextViewParams commentReplyCountParams = new TextViewParams();
        /**
         * 查看更多评论数量
         */
        public final TextViewParams replyCommentContentMoreParams = new TextViewParams();


        /**
         * Tags every params object with its ViewKey. All 18 fields get a distinct key here, so a
         * key can be traced back to exactly one widget slot.
         */
        public ViewObject() {
            commentItemParams.viewKey = ViewKey.LAYOUT_FIG_MOMENT_COMMENT_ITEM;
            commentUserAvatarParams.viewKey = ViewKey.COMMENT_USER_AVATAR;
            commentUserNameParams.viewKey = ViewKey.COMMENT_USER_NAME;
            commentTimeParams.viewKey = ViewKey.COMMENT_TIME;
            commentLocationParams.viewKey = ViewKey.COMMENT_LOCATION;
            commentUserVipLogoParams.viewKey = ViewKey.COMMENT_USER_VIP_LOGO;
            commentUserAdminParams.viewKey = ViewKey.COMMENT_USER_ADMIN;
            commentMoreParams.viewKey = ViewKey.COMMENT_MORE;
            commentContentParams.viewKey = ViewKey.COMMENT_CONTENT;

            // The second group covers the reply list, the like and reply counters, the "more
            // replies" text and the parent container. These are the same slots the payload branch
            // of the partial bind refreshes.
            commentReplyContainerParams.viewKey = ViewKey.COMMENT_REPLY_CONTAINER;
            momentSupportContainerParams.viewKey = ViewKey.LAYOUT_MOMENT_SUPPORT_CONTAINER;
            momentSupportIconParams.viewKey = ViewKey.IV_LAYOUT_MOMENT_SUPPORT_ICON;
            momentSupportCountParams.viewKey = ViewKey.IV_LAYOUT_MOMENT_SUPPORT_COUNT;
            commentReplyLayoutParams.viewKey = ViewKey.LAYOUT_COMMENT_REPLY_CONTAINER;
            commentReplyIconParams.viewKey = ViewKey.IV_COMMENT_REPLY_ICON;
            commentReplyCountParams.viewKey = ViewKey.TV_COMMENT_REPLY_COUNT;
            replyCommentContentMoreParams.viewKey = ViewKey.TV_REPLY_COMMENT_CONTENT_MORE;
            contentParentParams.viewKey = ViewKey.LV_COMMENT_PARENT;
        }

        /**
         * Restores state through BaseViewObject's parcel constructor only. The params fields still
         * get new instances from their initializers, but the viewKey assignments in the no-arg
         * constructor are not run on this path.
         */
        public ViewObject(Parcel in) {
            super(in);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
        }
    }

    /**
     * Adds nothing to BaseLineEvent. It exists to fill the event type parameter of the component.
     */
    public static class Event extends BaseLineEvent  {

    }

    /**
     * Hands the line item and the row's list position to the base component, which supplies
     * getLineEvent() and mComponentPosition used during binding.
     */
    public FigMomentDetailComponent(LineItem<ViewObject, Event> lineItem, int listPosition) {
        super(lineItem, listPosition);
    }

    @Override
    public void bindViewHolderInner(Activity activity, ViewHolder holder, ViewObject viewObject, ListLineCallback listCallback) {
        // The row root is bound first, before any of its child widgets.
        viewObject.commentItemParams.bindViewInner(activity, holder.mLayoutFigMomentCommentItem, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.commentUserAvatarParams.bindSimpleDraweeView(activity, holder.mCommentUserAvatar, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.commentUserNameParams.bindViewInner(activity, holder.mCommentUserName, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.commentTimeParams.bindViewInner(activity, holder.mCommentTime, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.commentLocationParams.bindViewInner(activity, holder.mCommentLocation, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.commentUserVipLogoParams.bindViewInner(activity, holder.mCommentUserVipLogo, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.commentUserAdminParams.bindViewInner(activity, holder.mCommentUserAdmin, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.commentMoreParams.bindViewInner(activity, holder.mCommentMore, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.commentContentParams.bindViewInner(activity, holder.mCommentContent, getLineEvent(), viewObject.extras, mComponentPosition);

        // This call and the ones below it are the slots that the payload branch of the other
        // overload rebinds.
        viewObject.commentReplyContainerParams.bindViewInner(activity, holder.mCommentReplyContainer, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.momentSupportContainerParams.bindViewInner(activity, holder.mLayoutMomentSupportContainer, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.momentSupportIconParams.bindViewInner(activity, holder.mIvLayoutMomentSupportIcon, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.momentSupportCountParams.bindViewInner(activity, holder.mIvLayoutMomentSupportCount, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.commentReplyLayoutParams.bindViewInner(activity, holder.mLayoutCommentReplyContainer, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.commentReplyIconParams.bindViewInner(activity, holder.mIvCommentReplyIcon, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.commentReplyCountParams.bindViewInner(activity, holder.mTvCommentReplyCount, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.replyCommentContentMoreParams.bindViewInner(activity, holder.mTvReplyCommentContentMore, getLineEvent(), viewObject.extras, mComponentPosition);
        // The parent container is bound last in both the full and the partial paths.
        viewObject.contentParentParams.bindViewInner(activity, holder.mLvContentParent, getLineEvent(), viewObject.extras, mComponentPosition);
    }

    @Override
    public void bindViewHolderInner(@NonNull Activity activity, @NonNull ViewHolder holder, @NonNull ViewObject viewObject, @NonNull ListLineCallback listCallback, List<Object> payloads) {
        // The base class handles its share of the payload bind before this class chooses between
        // the full and partial paths.
        super.bindViewHolderInner(activity, holder, viewObject, listCallback, payloads);
        // Example: a plain notifyItemChanged(pos) arrives with an empty list and rebinds all 18
        // slots. notifyItemChanged(pos, anyObject) arrives with one element and takes the else
        // branch.
        if (payloads.isEmpty()) {
            bindViewHolderInner(activity, holder, viewObject, listCallback);
        } else {
            // Partial path: rebinds nine slots, namely the like container, icon and count, the
            // reply area, icon and count, the reply list, the more-replies text and the parent
            // container. The avatar, name, time, location, badges, more icon, content and row root
            // keep whatever was bound before.
            viewObject.momentSupportContainerParams.bindViewInner(activity, holder.mLayoutMomentSupportContainer, getLineEvent(), viewObject.extras, mComponentPosition);
            viewObject.momentSupportIconParams.bindViewInner(activity, holder.mIvLayoutMomentSupportIcon, getLineEvent(), viewObject.extras, mComponentPosition);
            viewObject.momentSupportCountParams.bindViewInner(activity, holder.mIvLayoutMomentSupportCount, getLineEvent(), viewObject.extras, mComponentPosition);
            viewObject.commentReplyLayoutParams.bindViewInner(activity, holder.mLayoutCommentReplyContainer, getLineEvent(), viewObject.extras, mComponentPosition);
            viewObject.commentReplyIconParams.bindViewInner(activity, holder.mIvCommentReplyIcon, getLineEvent(), viewObject.extras, mComponentPosition);
            viewObject.commentReplyCountParams.bindViewInner(activity, holder.mTvCommentReplyCount, getLineEvent(), viewObject.extras, mComponentPosition);
            viewObject.commentReplyContainerParams.bindViewInner(activity, holder.mCommentReplyContainer, getLineEvent(), viewObject.extras, mComponentPosition);
            viewObject.replyCommentContentMoreParams.bindViewInner(activity, holder.mTvReplyCommentContentMore, getLineEvent(), viewObject.extras, mComponentPosition);
            viewObject.contentParentParams.bindViewInner(activity, holder.mLvContentParent, getLineEvent(), viewObject.extras, mComponentPosition);
        }
    }
}
