/*
 * Binds one list row that shows a user's moment: a header with avatar, name, sign and a more
 * button, content text with three image slots, a game comment block, two game blocks, a publish
 * time, and the like and comment-entry controls. ViewHolder looks up every child view by id once
 * when it is built, and ViewObject holds one final params object per view. Binding pairs each
 * params object with its view and passes the same line event, extras and component position to
 * each one. A bind with payloads rebinds only the time, like and comment-entry views and leaves
 * the rest of the row as it was.
 */
package com.torletra.cloudgame.userinfo.component;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.welvolia.userinfo.impl.R;
import com.dornezo.kkk.listframe.component.BaseLineEvent;
import com.dornezo.kkk.listframe.component.BaseListLineComponent;
import com.dornezo.kkk.listframe.component.BaseViewObject;
import com.dornezo.kkk.listframe.component.LineItem;
import com.dornezo.kkk.listframe.component.ListLineCallback;
import com.dornezo.kkk.listline.params.AnimationImageViewParam;
import com.dornezo.kkk.listline.params.ImageViewParams;
import com.dornezo.kkk.listline.params.LottieImageViewParam;
import com.dornezo.kkk.listline.params.SimpleDraweeViewParams;
import com.dornezo.kkk.listline.params.TextViewParams;
import com.dornezo.kkk.listline.params.ViewParams;
import com.dornezo.kkk.viewcomponentannotation.ComponentViewHolder;
import com.dornezo.kkk.viewcomponentannotation.ViewComponent;

import java.util.List;

/**
 * List-row component whose generic arguments tie together its holder of looked-up views, its
 * ViewObject of per-view params and its Event type, so the base class can hand matching instances
 * to the bind methods below.
 */
@ViewComponent
public class FigPersonMomentListComponent extends BaseListLineComponent<FigPersonMomentListComponent.ViewHolder, FigPersonMomentListComponent.ViewObject, FigPersonMomentListComponent.Event> {

    /**
     * Both arguments are forwarded to the base class unchanged; the LineItem is typed on this
     * component's ViewObject and Event.
     */
    public FigPersonMomentListComponent(@NonNull LineItem<ViewObject, Event> lineItem, int caller) {
        super(lineItem, caller);
    }

    /**
     * Full bind: each params field of the ViewObject is applied to the holder view with the same
     * role, in the order header, content, images, game blocks, time, likes, comment entry.
     * SimpleDraweeView targets go through bindDraweeView and every other view goes through
     * bindViewInner. Every call gets the same getLineEvent(), viewObject.extras and
     * mComponentPosition. The callback argument is not used in this method.
     */
    @Override
    public void bindViewHolderInner(@NonNull Activity activity, @NonNull ViewHolder holder, @NonNull ViewObject viewObject, @NonNull ListLineCallback callback	) {
        // The row's root LinearLayout is bound first, before its child views.
        viewObject.momentItemView.bindViewInner(activity, holder.mLayoutFigUserinfoMomentItemView, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.commentUserAvatar.bindDraweeView(activity, holder.mDrawViewFigGameCommentUserAvatar, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.commentUserName.bindViewInner(activity, holder.mTvFigUserinfoCommentUserName, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.commentUserSign.bindViewInner(activity, holder.mTvFigGameCommentUserSign, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.commentMoreButton.bindViewInner(activity, holder.mImageButtonFigGameCommentMore, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.commentContent.bindViewInner(activity, holder.mTvFigUserinfoCommentContent, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.commentImageContainer.bindViewInner(activity, holder.mLayoutFigGameInfoImageContainer, getLineEvent(), viewObject.extras, mComponentPosition);
        // The three image slots are bound separately, each from its own params field to the holder
        // slot with the matching suffix (One, Two, Third).
        viewObject.commentContentImageOne.bindDraweeView(activity, holder.mDrawViewFigGameCommentContentImageOne, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.commentContentImageTwo.bindDraweeView(activity, holder.mDrawViewFigGameCommentContentImageTwo, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.commentContentImageThird.bindDraweeView(activity, holder.mDrawViewFigGameCommentContentImageThird, getLineEvent(), viewObject.extras, mComponentPosition);

        // The game comment layout and its text are bound as a group separate from the content text
        // above.
        viewObject.gameCommentLayout.bindViewInner(activity, holder.mLayoutViewFigUserinfoGameCommentLayout, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.commentContentText.bindViewInner(activity, holder.mTvFigUserinfoCommentContentText, getLineEvent(), viewObject.extras, mComponentPosition);
        // gameLayout and gameLayoutComment each have their own icon and name params, so one game
        // block can be set up without touching the other.
        viewObject.gameLayout.bindViewInner(activity, holder.mLayoutViewFigUserinfoGameLayout, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.gameIcon.bindDraweeView(activity, holder.mIvFigUserinfoMomentItemGameIcon, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.gameNameText.bindViewInner(activity, holder.mTvFigUserinfoGameNameContentText, getLineEvent(), viewObject.extras, mComponentPosition);

        viewObject.gameLayoutComment.bindViewInner(activity, holder.mLayoutViewFigUserinfoGameLayoutComment, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.gameIconComment.bindDraweeView(activity, holder.mIvFigUserinfoMomentItemGameIconComment, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.gameNameTextComment.bindViewInner(activity, holder.mTvFigUserinfoGameNameContentTextComment, getLineEvent(), viewObject.extras, mComponentPosition);
        // From here to the end of the method, the bind calls are repeated in the payload branch of
        // the other overload. A view added to this tail must also be added there, or rows
        // refreshed with a payload will keep stale content in that view.
        viewObject.commentTime.bindViewInner(activity, holder.mCommentTime, getLineEvent(), viewObject.extras, mComponentPosition);

        // The like group is nested container, frame, icon, Lottie icon and count, and each level
        // gets its own params object.
        viewObject.supportContainer.bindViewInner(activity, holder.mLayoutUserinfoSupportContainer, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.supportLayout.bindViewInner(activity, holder.mFrameUserinfoSupportLayout, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.supportIcon.bindViewInner(activity, holder.mIvUserinfoSupportIcon, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.supportLottieIcon.bindViewInner(activity, holder.mLottieUserinfoSupportIcon, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.supportCount.bindViewInner(activity, holder.mTvUserinfoSupportCount, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.commentContainer.bindViewInner(activity, holder.mLayoutUserinfoCommentContainer, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.commentIcon.bindViewInner(activity, holder.mIvUserinfoCommentIcon, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.commentCount.bindViewInner(activity, holder.mTvUserinfoCommentCount, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.commentItemLine.bindViewInner(activity, holder.mViewUserinfoCommentItemLine, getLineEvent(), viewObject.extras, mComponentPosition);
    }

    /**
     * Bind entry point that takes payloads. The super call runs first on both paths. An empty list
     * then falls through to the full four-argument bind. Any non-empty list takes the partial
     * path: a call with a payloads list holding one object rebinds only the ten views from
     * commentTime to commentItemLine, and the header, content, images and game blocks are not
     * touched.
     */
    @Override
    public void bindViewHolderInner(@NonNull Activity activity, @NonNull ViewHolder holder, @NonNull ViewObject viewObject, @NonNull ListLineCallback callback, List<Object> payloads) {
        super.bindViewHolderInner(activity, holder, viewObject, callback, payloads);

        // Only emptiness is checked and the payload objects are never read, so every kind of
        // payload leads to the same partial rebind. payloads must be non-null because isEmpty() is
        // called on it directly.
        if (payloads.isEmpty()) {
            bindViewHolderInner(activity, holder, viewObject, callback);
        } else {
            // Same calls, in the same order, as the tail of the full bind, with the same shared
            // event, extras and position arguments.
            viewObject.commentTime.bindViewInner(activity, holder.mCommentTime, getLineEvent(), viewObject.extras, mComponentPosition);
            viewObject.supportContainer.bindViewInner(activity, holder.mLayoutUserinfoSupportContainer, getLineEvent(), viewObject.extras, mComponentPosition);
            viewObject.supportLayout.bindViewInner(activity, holder.mFrameUserinfoSupportLayout, getLineEvent(), viewObject.extras, mComponentPosition);
            viewObject.supportIcon.bindViewInner(activity, holder.mIvUserinfoSupportIcon, getLineEvent(), viewObject.extras, mComponentPosition);
            viewObject.supportLottieIcon.bindViewInner(activity, holder.mLottieUserinfoSupportIcon, getLineEvent(), viewObject.extras, mComponentPosition);
            viewObject.supportCount.bindViewInner(activity, holder.mTvUserinfoSupportCount, getLineEvent(), viewObject.extras, mComponentPosition);
            viewObject.commentContainer.bindViewInner(activity, holder.mLayoutUserinfoCommentContainer, getLineEvent(), viewObject.extras, mComponentPosition);
            viewObject.commentIcon.bindViewInner(activity, holder.mIvUserinfoCommentIcon, getLineEvent(), viewObject.extras, mComponentPosition);
            viewObject.commentCount.bindViewInner(activity, holder.mTvUserinfoCommentCount, getLineEvent(), viewObject.extras, mComponentPosition);
            viewObject.commentItemLine.bindViewInner(activity, holder.mViewUserinfoCommentItemLine, getLineEvent(), viewObject.extras, mComponentPosition);
        }
    }

    public static class ViewKey {
    }

    /**
     * Carries one params object per view in the row. Every field is final and created when the
     * object is built, so code that changes the row has to change these instances rather than
     * replace them. Parcelling is handed to BaseViewObject in both directions.
     */
    public static class ViewObject extends BaseViewObject implements Parcelable {

        /**
         * The CREATOR field is the factory that Parcelable needs to rebuild instances.
         * createFromParcel goes through the Parcel constructor. newArray returns an array of the
         * given size with every slot null.
         */
        public static final Parcelable.Creator<ViewObject> CREATOR = new Parcelable.Creator<ViewObject>() {
            @Override
            public ViewObject createFromParcel(Parcel parcel) {
                return new ViewObject(parcel);
            }

            @Override
            public ViewObject[] newArray(int size) {
                return new ViewObject[size];
            }
        };

        /**
         * Params for the root LinearLayout of the row.
         */
        public final ViewParams momentItemView = new ViewParams();

        // 头像
        public final SimpleDraweeViewParams commentUserAvatar = new SimpleDraweeViewParams();
        /**
         * The name and sign are TextView params, while the avatar above uses drawee params because
         * it binds to a SimpleDraweeView.
         */
        public final TextViewParams commentUserName = new TextViewParams();
        public final TextViewParams commentUserSign = new TextViewParams();

        /**
         * Plain ViewParams, because the more control is an ImageButton bound through the generic
         * bindViewInner path.
         */
        public final ViewParams commentMoreButton = new ViewParams();

        // 内容区域
        public final TextViewParams commentContent = new TextViewParams();

        public final ViewParams commentImageContainer = new ViewParams();

        /**
         * The three image params map one-to-one onto the holder's three SimpleDraweeView slots.
         */
        public final SimpleDraweeViewParams commentContentImageOne = new SimpleDraweeViewParams();
        public final SimpleDraweeViewParams commentContentImageTwo = new SimpleDraweeViewParams();
        public final SimpleDraweeViewParams commentContentImageThird = new SimpleDraweeViewParams();

        // 评论区域
        public final ViewParams gameCommentLayout = new ViewParams();

        /**
         * This text sits inside gameCommentLayout and is separate from commentContent.
         */
        public final TextViewParams commentContentText = new TextViewParams();

        // 游戏区域
        public final ViewParams gameLayout = new ViewParams();

        /**
         * Icon and name for gameLayout; both are bound only in the full bind.
         */
        public final SimpleDraweeViewParams gameIcon = new SimpleDraweeViewParams();
        public final TextViewParams gameNameText = new TextViewParams();

        // 游戏区域_评论区域
        public final ViewParams gameLayoutComment = new ViewParams();

        // 游戏区域
        public final SimpleDraweeViewParams gameIconComment = new SimpleDraweeViewParams();
        /**
         * Name text for gameLayoutComment, paired with gameIconComment above.
         */
        public final TextViewParams gameNameTextComment = new TextViewParams();

        // 发布时间
        public final TextViewParams commentTime = new TextViewParams();

        // 点赞
        public final ViewParams supportContainer = new ViewParams();
        public final ViewParams supportLayout = new ViewParams();
        /**
         * The like icon has two params, an animated ImageView one and a Lottie one, bound to two
         * different views, so each can be configured on its own.
         */
        public final AnimationImageViewParam supportIcon = new AnimationImageViewParam();
        public final LottieImageViewParam supportLottieIcon = new LottieImageViewParam();
        /**
         * The like count is a TextView param and is rebound on both the full and the payload path.
         */
        public final TextViewParams supportCount = new TextViewParams();

        // 进入评论按钮
        public final ViewParams commentContainer = new ViewParams();
        /**
         * Only the comment icon uses ImageViewParams; the like icon uses the animation and Lottie
         * param types.
         */
        public final ImageViewParams commentIcon = new ImageViewParams();
        public final TextViewParams commentCount = new TextViewParams();
        /**
         * The divider is bound through generic ViewParams because its holder field is a plain
         * View.
         */
        public final ViewParams commentItemLine = new ViewParams();

        /**
         * This is the only constructor declared here, so Java provides no no-argument one. Reads
         * in the base class must mirror the order of writes in writeToParcel.
         */
        public ViewObject(Parcel parcel) {
            super(parcel);
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            // Writing is handed entirely to the base class, which matches the constructor reading
            // only through super.
            super.writeToParcel(parcel, flags);
        }

        @Override
        public int describeContents() {
            // Zero tells Parcel that the contents hold no file descriptors needing special
            // handling.
            return 0;
        }
    }

    /**
     * Declares no members of its own and serves as the event type argument for the component and
     * its LineItem.
     */
    public static class Event extends BaseLineEvent {
    }

    /**
     * Holds direct references to the row's child views so that binding never searches the view
     * tree.
     */
    @ComponentViewHolder
    public static class ViewHolder extends com.duowan.ark.ui.widget.ViewHolder {

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Lookup runs once, here in the constructor, so every field is set before any bind
            // method can use the holder.
            findViewHolderInner(itemView);
        }


        /**
         * Each field is filled from the id lookup on itemView. findViewById returns null for an id
         * not in this view tree. Because the lookup is generic, a layout view of a different type
         * than the field fails with a ClassCastException at assignment.
         */
        public void findViewHolderInner(@NonNull View itemView) {
            mLayoutFigUserinfoMomentItemView = itemView.findViewById(R.id.layout_fig_userinfo_moment_item_view);
            mDrawViewFigGameCommentUserAvatar = itemView.findViewById(R.id.draw_view_fig_game_comment_user_avatar);
            mTvFigUserinfoCommentUserName = itemView.findViewById(R.id.tv_fig_userinfo_comment_user_name);
            mTvFigGameCommentUserSign = itemView.findViewById(R.id.tv_fig_game_comment_user_sign);
            mImageButtonFigGameCommentMore = itemView.findViewById(R.id.image_button_fig_game_comment_more);
            mTvFigUserinfoCommentContent = itemView.findViewById(R.id.tv_fig_userinfo_comment_content);
            mLayoutFigGameInfoImageContainer = itemView.findViewById(R.id.layout_fig_game_info_image_container);
            mDrawViewFigGameCommentContentImageOne = itemView.findViewById(R.id.draw_view_fig_game_comment_content_image_one);
            mDrawViewFigGameCommentContentImageTwo = itemView.findViewById(R.id.draw_view_fig_game_comment_content_image_two);
            mDrawViewFigGameCommentContentImageThird = itemView.findViewById(R.id.draw_view_fig_game_comment_content_image_third);
            mLayoutViewFigUserinfoGameCommentLayout = itemView.findViewById(R.id.layout_view_fig_userinfo_game_comment_layout);
            mTvFigUserinfoCommentContentText = itemView.findViewById(R.id.tv_fig_userinfo_comment_content_text);
            mLayoutViewFigUserinfoGameLayout = itemView.findViewById(R.id.layout_view_fig_userinfo_game_layout);
            mIvFigUserinfoMomentItemGameIcon = itemView.findViewById(R.id.iv_fig_userinfo_moment_item_game_icon);
            mTvFigUserinfoGameNameContentText = itemView.findViewById(R.id.tv_fig_userinfo_game_name_content_text);
            mLayoutViewFigUserinfoGameLayoutComment = itemView.findViewById(R.id.layout_view_fig_userinfo_game_layout_comment);
            mIvFigUserinfoMomentItemGameIconComment = itemView.findViewById(R.id.iv_fig_userinfo_moment_item_game_icon_comment);
            mTvFigUserinfoGameNameContentTextComment = itemView.findViewById(R.id.tv_fig_userinfo_game_name_content_text_comment);
            mCommentTime = itemView.findViewById(R.id.comment_time);
            mLayoutUserinfoSupportContainer = itemView.findViewById(R.id.layout_userinfo_support_container);
            mFrameUserinfoSupportLayout = itemView.findViewById(R.id.frame_userinfo_support_layout);
            mIvUserinfoSupportIcon = itemView.findViewById(R.id.iv_userinfo_support_icon);
            mLottieUserinfoSupportIcon = itemView.findViewById(R.id.lottie_userinfo_support_icon);
            mTvUserinfoSupportCount = itemView.findViewById(R.id.tv_userinfo_support_count);
            mLayoutUserinfoCommentContainer = itemView.findViewById(R.id.layout_userinfo_comment_container);
            mIvUserinfoCommentIcon = itemView.findViewById(R.id.iv_userinfo_comment_icon);
            mTvUserinfoCommentCount = itemView.findViewById(R.id.tv_userinfo_comment_count);
            mViewUserinfoCommentItemLine = itemView.findViewById(R.id.view_userinfo_comment_item_line);
        }

        /**
         * These fields are public and non-final, and findViewHolderInner fills them, so calling it
         * again with another itemView replaces every reference.
         */
        public LinearLayout mLayoutFigUserinfoMomentItemView;
        public SimpleDraweeView mDrawViewFigGameCommentUserAvatar;
        public TextView mTvFigUserinfoCommentUserName;
        public TextView mTvFigGameCommentUserSign;
        public ImageButton mImageButtonFigGameCommentMore;
        public TextView mTvFigUserinfoCommentContent;
        public LinearLayout mLayoutFigGameInfoImageContainer;
        public SimpleDraweeView mDrawViewFigGameCommentContentImageOne;
        public SimpleDraweeView mDrawViewFigGameCommentContentImageTwo;
        public SimpleDraweeView mDrawViewFigGameCommentContentImageThird;
        public LinearLayout mLayoutViewFigUserinfoGameCommentLayout;
        public TextView mTvFigUserinfoCommentContentText;
        public LinearLayout mLayoutViewFigUserinfoGameLayout;
        public SimpleDraweeView mIvFigUserinfoMomentItemGameIcon;
        public TextView mTvFigUserinfoGameNameContentText;
        public LinearLayout mLayoutViewFigUserinfoGameLayoutComment;
        public SimpleDraweeView mIvFigUserinfoMomentItemGameIconComment;
        public TextView mTvFigUserinfoGameNameContentTextComment;
        public TextView mCommentTime;
        public LinearLayout mLayoutUserinfoSupportContainer;
        /**
         * The like layout is a FrameLayout and the other containers in the row are LinearLayouts;
         * the field type has to match the view in the layout for the lookup to succeed.
         */
        public FrameLayout mFrameUserinfoSupportLayout;
        public ImageView mIvUserinfoSupportIcon;
        /**
         * A LottieAnimationView, and the target of supportLottieIcon's bind.
         */
        public LottieAnimationView mLottieUserinfoSupportIcon;
        public TextView mTvUserinfoSupportCount;
        public LinearLayout mLayoutUserinfoCommentContainer;
        public ImageView mIvUserinfoCommentIcon;
        public TextView mTvUserinfoCommentCount;
        /**
         * Typed as a plain View because its params object is plain ViewParams.
         */
        public View mViewUserinfoCommentItemLine;


    }
}
