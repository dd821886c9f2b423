/*
 * Binds one reply row of a comment-detail list: each ViewObject field holds the parameters for one
 * view that ViewHolder finds, and the bind methods pass each pair to bindViewInner along with the
 * shared line event, extras bundle and component position. After that generic binding, the full
 * bind picks the support icon drawable from its selected state and makes the reply text's link
 * spans clickable. When the extras flag is set, it also measures the reply text after layout to
 * decide whether to clamp it to four lines. The value left in replyContent.maxLines then decides
 * which expand and collapse controls show, on this bind and on later ones. A bind with payloads
 * refreshes only the content, support, reply, upload-status and time views, and an empty payload
 * list falls back to the full bind.
 */
package com.torletra.cloudgame.gamedetail.component;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.torletra.cloudgame.gamedetail.impl.R;
import com.facebook.drawee.view.SimpleDraweeView;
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
 * Reply-row component whose generic parameters tie together its ViewHolder (the found views), its
 * ViewObject (one param per view plus extras) and its Event type for the list framework.
 */
@ViewComponent
public class FigGameCommentDetailReplyComponent  extends BaseListLineComponent<FigGameCommentDetailReplyComponent.ViewHolder, FigGameCommentDetailReplyComponent.ViewObject, FigGameCommentDetailReplyComponent.Event> {
    /**
     * Key of a boolean in viewObject.extras; while it is true, the next full bind sets it back to
     * false and re-measures the reply text's line count once, after layout.
     */
    public static final String BIND_COMMENT_VIEW_STATE = "BIND_COMMENT_VIEW_STATE";
    public FigGameCommentDetailReplyComponent(@NonNull LineItem<ViewObject, Event> lineItem, int i) {
        // Passes the line item and the int unchanged to the base list-line component; this class
        // keeps no extra state of its own.
        super(lineItem, i);
    }

    /**
     * Full bind. The first block binds every param to its view in a fixed pairing, and the
     * explicit view changes come after it so they take effect over whatever those params applied;
     * the two layout listeners registered here run later, after this method returns.
     */
    @Override
    public void bindViewHolderInner(@NonNull Activity activity, @NonNull FigGameCommentDetailReplyComponent.ViewHolder holder, @NonNull FigGameCommentDetailReplyComponent.ViewObject viewObject, @NonNull ListLineCallback listLineCallback) {
        // Every bindViewInner call in this method gets the same line event, the same extras bundle
        // and mComponentPosition, so params can read or write shared per-row state through extras.
        viewObject.commentDetailItem.bindViewInner(
                activity,
                holder.mLayoutFigCommentDetailItem,
                getLineEvent(),
                viewObject.extras,
                mComponentPosition
        );
        viewObject.commentDetailItemChild.bindViewInner(
                activity,
                holder.mLayoutFigCommentDetailItemChild,
                getLineEvent(),
                viewObject.extras,
                mComponentPosition
        );
        // Image-loading views (the avatar here and the three content images below) use
        // bindDraweeViewInner instead of bindViewInner.
        viewObject.replyUserAvatar.bindDraweeViewInner(
                activity,
                holder.mDrawViewFigGameCommentReplyUserAvatar,
                getLineEvent(),
                viewObject.extras,
                mComponentPosition
        );
        viewObject.replyUserName.bindViewInner(
                activity,
                holder.mTvFigGameCommentReplyUserName,
                getLineEvent(),
                viewObject.extras,
                mComponentPosition
        );
        viewObject.replyUserSign.bindViewInner(
                activity,
                holder.mTvFigGameCommentReplyUserSign,
                getLineEvent(),
                viewObject.extras,
                mComponentPosition
        );
        viewObject.replyMoreButton.bindViewInner(
                activity,
                holder.mImageButtonFigGameCommentReplyMore,
                getLineEvent(),
                viewObject.extras,
                mComponentPosition
        );
        viewObject.replyContent.bindViewInner(
                activity,
                holder.mTvFigGameCommentReplyContent,
                getLineEvent(),
                viewObject.extras,
                mComponentPosition
        );
        viewObject.contentMorePre.bindViewInner(
                activity,
                holder.mGameCommentContentReplyMorePre,
                getLineEvent(),
                viewObject.extras,
                mComponentPosition
        );
        viewObject.contentMore.bindViewInner(
                activity,
                holder.mGameCommentContentReplyMore,
                getLineEvent(),
                viewObject.extras,
                mComponentPosition
        );
        viewObject.contentCollapse.bindViewInner(
                activity,
                holder.mGameCommentContentReplyCollapse,
                getLineEvent(),
                viewObject.extras,
                mComponentPosition
        );
        viewObject.replyImageContainer.bindViewInner(
                activity,
                holder.mLayoutFigGameCommentReplyImageContainer,
                getLineEvent(),
                viewObject.extras,
                mComponentPosition
        );
        viewObject.replyContentImageOne.bindDraweeViewInner(
                activity,
                holder.mDrawViewFigGameCommentReplyContentImageOne,
                getLineEvent(),
                viewObject.extras,
                mComponentPosition
        );
        viewObject.replyContentImageTwo.bindDraweeViewInner(
                activity,
                holder.mDrawViewFigGameCommentReplyContentImageTwo,
                getLineEvent(),
                viewObject.extras,
                mComponentPosition
        );
        viewObject.replyContentImageThird.bindDraweeViewInner(
                activity,
                holder.mDrawViewFigGameCommentReplyContentImageThird,
                getLineEvent(),
                viewObject.extras,
                mComponentPosition
        );
        viewObject.replyCommentTime.bindViewInner(
                activity,
                holder.mTvFigGameCommentReplyCommentTime,
                getLineEvent(),
                viewObject.extras,
                mComponentPosition
        );
        viewObject.uploadStatusLayout.bindViewInner(
                activity,
                holder.mLayoutGameDetailCommentReplyUploadStatus,
                getLineEvent(),
                viewObject.extras,
                mComponentPosition
        );
        viewObject.uploadFailText.bindViewInner(
                activity,
                holder.mTvGameDetailCommentReplyUploadFail,
                getLineEvent(),
                viewObject.extras,
                mComponentPosition
        );
        viewObject.uploadSuccessText.bindViewInner(
                activity,
                holder.mTvGameDetailCommentReplyUploadSuccess,
                getLineEvent(),
                viewObject.extras,
                mComponentPosition
        );
        viewObject.supportContainer.bindViewInner(
                activity,
                holder.mLayoutGameDetailCommentReplySupportContainer,
                getLineEvent(),
                viewObject.extras,
                mComponentPosition
        );
        viewObject.supportLayout.bindViewInner(
                activity,
                holder.mFrameGameDetailSupportLayout,
                getLineEvent(),
                viewObject.extras,
                mComponentPosition
        );
        viewObject.supportIcon.bindViewInner(
                activity,
                holder.mIvGameDetailCommentReplySupportIcon,
                getLineEvent(),
                viewObject.extras,
                mComponentPosition
        );
        viewObject.supportLottie.bindViewInner(
                activity,
                holder.mLottieGameDetailCommentReplySupportIcon,
                getLineEvent(),
                viewObject.extras,
                mComponentPosition
        );
        viewObject.supportCount.bindViewInner(
                activity,
                holder.mTvGameDetailCommentReplySupportCount,
                getLineEvent(),
                viewObject.extras,
                mComponentPosition
        );
        viewObject.replyContainer.bindViewInner(
                activity,
                holder.mLayoutGameDetailCommentReplyContainer,
                getLineEvent(),
                viewObject.extras,
                mComponentPosition
        );
        viewObject.replyIcon.bindViewInner(
                activity,
                holder.mIvGameDetailCommentReplyIcon,
                getLineEvent(),
                viewObject.extras,
                mComponentPosition
        );
        viewObject.replyCount.bindViewInner(
                activity,
                holder.mTvGameDetailCommentReplyCount,
                getLineEvent(),
                viewObject.extras,
                mComponentPosition
        );
        viewObject.itemLine.bindViewInner(
                activity,
                holder.mViewGameDetailCommentItemLine,
                getLineEvent(),
                viewObject.extras,
                mComponentPosition
        );

        // Runs after supportIcon has been bound, so the drawable always matches the selection
        // state just applied: selected gives the filled icon, otherwise the normal icon.
        holder.mIvGameDetailCommentReplySupportIcon.setImageResource(viewObject.supportIcon.isSelected() ? R.drawable.fig_game_circle_like_icon : R.drawable.fig_game_circle_like_normal_icon);

        //设置评论可点击
        holder.mTvFigGameCommentReplyContent.setMovementMethod(LinkMovementMethod.getInstance());
        // A mask of 0 turns off automatic linkification, so only spans already in the text act as
        // links; the LinkMovementMethod set on the line above is what routes taps on those spans.
        holder.mTvFigGameCommentReplyContent.setAutoLinkMask(0);
        // Lets the existing link spans receive clicks, so tapping a span in a reply triggers that
        // span's action.
        holder.mTvFigGameCommentReplyContent.setLinksClickable(true);//控件可以点击

        // The flag is cleared immediately so one request causes only one measurement, and the
        // expand pair is hidden until the measured line count says the text actually overflows.
        if (viewObject.extras.getBoolean(BIND_COMMENT_VIEW_STATE)) {
            viewObject.extras.putBoolean(BIND_COMMENT_VIEW_STATE, false);
            holder.mGameCommentContentReplyMorePre.setVisibility(View.GONE);
            holder.mGameCommentContentReplyMore.setVisibility(View.GONE);
            // Line count is only known once the text has been laid out, so the check waits for the
            // next global layout pass of the reply text.
            holder.mTvFigGameCommentReplyContent.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // Removing the listener on its first call makes it one-shot; otherwise
                            // it would run again, and change visibilities again, on every later
                            // layout of the tree.
                            holder.mTvFigGameCommentReplyContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            // getLineCount is 0 when the TextView has no text layout yet, which is
                            // why zero gets its own branch below.
                            int textLine = holder.mTvFigGameCommentReplyContent.getLineCount();
                            // For example, 7 measured lines stores 4, clamps the view to 4 lines
                            // and shows the expand pair; 3 lines stores -2, sets 3 max lines and
                            // hides it.
                            if (textLine > 4) {
                                // Writing 4 into the params records the collapsed state, so the
                                // switch in later full binds and the params binding in payload
                                // binds keep showing the expand controls without measuring again.
                                viewObject.replyContent.maxLines = 4;
                                holder.mTvFigGameCommentReplyContent.setMaxLines(4);
                                holder.mGameCommentContentReplyMorePre.setVisibility(View.VISIBLE);
                                holder.mGameCommentContentReplyMore.setVisibility(View.VISIBLE);
                            } else {
                                // -2 marks text that fits, so later binds hide both the expand and
                                // the collapse controls.
                                viewObject.replyContent.maxLines = -2;
                                if (textLine == 0) {
                                    // With no measured lines, a cap of 10 is used; setting the
                                    // measured 0 would leave the text with no visible lines.
                                    holder.mTvFigGameCommentReplyContent.setMaxLines(10);
                                } else {
                                    holder.mTvFigGameCommentReplyContent.setMaxLines(textLine);
                                }
                                holder.mGameCommentContentReplyMorePre.setVisibility(View.GONE);
                                holder.mGameCommentContentReplyMore.setVisibility(View.GONE);
                            }
                        }
                    }
            );
        }

        // -2: 内容不超过4行, -1: 已展开, 4: 已折叠为4行
        switch (viewObject.replyContent.maxLines) {
            // maxLines is read here before any pending layout callback runs, so on a measuring
            // bind this reflects the previous state and the callback then resets the expand pair.
            // Values other than -2, -1 and 4 match no case and leave the visibilities set by the
            // params binding.
            case -2:
                //隐藏收起/展开按钮
                holder.mGameCommentContentReplyCollapse.setVisibility(View.GONE);
                holder.mGameCommentContentReplyMorePre.setVisibility(View.GONE);
                holder.mGameCommentContentReplyMore.setVisibility(View.GONE);
                break;
            // Expanded text: only the collapse control is visible.
            case -1:
                //显示收起按钮
                holder.mGameCommentContentReplyCollapse.setVisibility(View.VISIBLE);
                holder.mGameCommentContentReplyMorePre.setVisibility(View.GONE);
                holder.mGameCommentContentReplyMore.setVisibility(View.GONE);
                break;
            // Collapsed to four lines: the expand pair is visible and collapse is hidden.
            case 4:
                //隐藏收起按钮
                holder.mGameCommentContentReplyCollapse.setVisibility(View.GONE);
                //显示展开按钮
                holder.mGameCommentContentReplyMorePre.setVisibility(View.VISIBLE);
                holder.mGameCommentContentReplyMore.setVisibility(View.VISIBLE);
                break;
        }

        // Registered on every full bind and removed at its first layout callback, so each bind
        // resizes the image container exactly once after it has a real width.
        holder.mLayoutFigGameCommentReplyImageContainer.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        holder.mLayoutFigGameCommentReplyImageContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        final int width = holder.mLayoutFigGameCommentReplyImageContainer.getWidth();
                        final int height = holder.mLayoutFigGameCommentReplyImageContainer.getHeight();
                        // The cast requires the image container's parent to be a ConstraintLayout;
                        // any other parent makes this throw ClassCastException.
                        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) holder.mLayoutFigGameCommentReplyImageContainer.getLayoutParams();
                        // Integer division truncates, so a 1000 px wide container becomes 333 px
                        // tall, giving a row of three square-ish slots.
                        layoutParams.height = holder.mLayoutFigGameCommentReplyImageContainer.getWidth() / 3;
                        // Setting the changed params requests a new layout pass with the new
                        // height.
                        holder.mLayoutFigGameCommentReplyImageContainer.setLayoutParams(layoutParams);
                    }
                }
        );
    }

    /**
     * Partial bind. The base class sees the payloads first, then the payload list only picks the
     * path: any non-empty list takes the partial branch, whatever its contents.
     */
    @Override
    public void bindViewHolderInner(@NonNull Activity activity, @NonNull FigGameCommentDetailReplyComponent.ViewHolder holder, @NonNull FigGameCommentDetailReplyComponent.ViewObject viewObject, @NonNull ListLineCallback listLineCallback, List<Object> payloads) {
        super.bindViewHolderInner(activity, holder, viewObject, listLineCallback, payloads);
        if (payloads.isEmpty()) {
            // An empty payload list means a full rebind, so the flag check, the expandable-state
            // switch and the image-container sizing all run again.
            bindViewHolderInner(activity, holder, viewObject, listLineCallback);
        } else {
            // The partial branch rebinds only the reply text, expand and collapse controls,
            // support container, icon and count, reply container, icon and count, upload status
            // views and time. It skips the avatar, name, tag, more button, images and divider, and
            // it does no measuring and no visibility switch, so the expand controls show only what
            // their params set.
            viewObject.replyContent.bindViewInner(
                    activity,
                    holder.mTvFigGameCommentReplyContent,
                    getLineEvent(),
                    viewObject.extras,
                    mComponentPosition
            );
            viewObject.contentMorePre.bindViewInner(
                    activity,
                    holder.mGameCommentContentReplyMorePre,
                    getLineEvent(),
                    viewObject.extras,
                    mComponentPosition
            );
            viewObject.contentMore.bindViewInner(
                    activity,
                    holder.mGameCommentContentReplyMore,
                    getLineEvent(),
                    viewObject.extras,
                    mComponentPosition
            );
            viewObject.supportContainer.bindViewInner(
                    activity,
                    holder.mLayoutGameDetailCommentReplySupportContainer,
                    getLineEvent(),
                    viewObject.extras,
                    mComponentPosition
            );
            viewObject.supportIcon.bindViewInner(
                    activity,
                    holder.mIvGameDetailCommentReplySupportIcon,
                    getLineEvent(),
                    viewObject.extras,
                    mComponentPosition
            );
            // Same drawable choice as the full bind, again placed after the supportIcon binding so
            // the selection state decides the image.
            holder.mIvGameDetailCommentReplySupportIcon.setImageResource(viewObject.supportIcon.isSelected() ? R.drawable.fig_game_circle_like_icon : R.drawable.fig_game_circle_like_normal_icon);
            viewObject.supportCount.bindViewInner(
                    activity,
                    holder.mTvGameDetailCommentReplySupportCount,
                    getLineEvent(),
                    viewObject.extras,
                    mComponentPosition
            );
            viewObject.replyContainer.bindViewInner(
                    activity,
                    holder.mLayoutGameDetailCommentReplyContainer,
                    getLineEvent(),
                    viewObject.extras,
                    mComponentPosition
            );
            viewObject.replyIcon.bindViewInner(
                    activity,
                    holder.mIvGameDetailCommentReplyIcon,
                    getLineEvent(),
                    viewObject.extras,
                    mComponentPosition
            );
            viewObject.replyCount.bindViewInner(
                    activity,
                    holder.mTvGameDetailCommentReplyCount,
                    getLineEvent(),
                    viewObject.extras,
                    mComponentPosition
            );
            viewObject.contentCollapse.bindViewInner(
                    activity,
                    holder.mGameCommentContentReplyCollapse,
                    getLineEvent(),
                    viewObject.extras,
                    mComponentPosition
            );
            viewObject.uploadStatusLayout.bindViewInner(
                    activity,
                    holder.mLayoutGameDetailCommentReplyUploadStatus,
                    getLineEvent(),
                    viewObject.extras,
                    mComponentPosition
            );
            viewObject.uploadFailText.bindViewInner(
                    activity,
                    holder.mTvGameDetailCommentReplyUploadFail,
                    getLineEvent(),
                    viewObject.extras,
                    mComponentPosition
            );
            viewObject.uploadSuccessText.bindViewInner(
                    activity,
                    holder.mTvGameDetailCommentReplyUploadSuccess,
                    getLineEvent(),
                    viewObject.extras,
                    mComponentPosition
            );
            viewObject.replyCommentTime.bindViewInner(
                    activity,
                    holder.mTvFigGameCommentReplyCommentTime,
                    getLineEvent(),
                    viewObject.extras,
                    mComponentPosition
            );
        }
    }

    //<editor-fold desc="xml view占位符">

    public static class ViewKey {
    }

    //</editor-fold>

    //<editor-fold desc="view holder">

    @ComponentViewHolder
    public static class ViewHolder extends com.duowan.ark.ui.widget.ViewHolder {
        //<editor-fold desc="xml view属性">
        public LinearLayout mLayoutFigCommentDetailItem;
        /**
         * Like every field here, set once by findViewHolderInner and paired in the bind methods
         * with one ViewObject param; this one takes commentDetailItemChild.
         */
        public ConstraintLayout mLayoutFigCommentDetailItemChild;
        public SimpleDraweeView mDrawViewFigGameCommentReplyUserAvatar;
        public TextView mTvFigGameCommentReplyUserName;
        public TextView mTvFigGameCommentReplyUserSign;
        public ImageButton mImageButtonFigGameCommentReplyMore;
        /**
         * Reply text whose max line count is clamped after measurement and whose link spans are
         * made clickable during the full bind.
         */
        public TextView mTvFigGameCommentReplyContent;
        /**
         * Shown and hidden together with the next field as the expand pair, always in the opposite
         * state to the collapse control except when the text fits.
         */
        public ImageView mGameCommentContentReplyMorePre;
        public TextView mGameCommentContentReplyMore;
        public TextView mGameCommentContentReplyCollapse;
        /**
         * Its height is forced to a third of its width after layout on each full bind.
         */
        public LinearLayout mLayoutFigGameCommentReplyImageContainer;
        public SimpleDraweeView mDrawViewFigGameCommentReplyContentImageOne;
        public SimpleDraweeView mDrawViewFigGameCommentReplyContentImageTwo;
        public SimpleDraweeView mDrawViewFigGameCommentReplyContentImageThird;
        public TextView mTvFigGameCommentReplyCommentTime;
        public LinearLayout mLayoutGameDetailCommentReplyUploadStatus;
        public TextView mTvGameDetailCommentReplyUploadFail;
        public TextView mTvGameDetailCommentReplyUploadSuccess;
        public LinearLayout mLayoutGameDetailCommentReplySupportContainer;
        public FrameLayout mFrameGameDetailSupportLayout;
        /**
         * Gets its image from the selection state of supportIcon on every bind, after the params
         * binding.
         */
        public ImageView mIvGameDetailCommentReplySupportIcon;
        public LottieAnimationView mLottieGameDetailCommentReplySupportIcon;
        public TextView mTvGameDetailCommentReplySupportCount;
        public LinearLayout mLayoutGameDetailCommentReplyContainer;
        public ImageView mIvGameDetailCommentReplyIcon;
        public TextView mTvGameDetailCommentReplyCount;
        public View mViewGameDetailCommentItemLine;
        //</editor-fold>

        public ViewHolder(View rootView) {
            super(rootView);
            // Lookups run once per holder in the constructor, so the bind methods reuse these
            // references instead of searching the view tree.
            findViewHolderInner(rootView);
        }

        /**
         * findViewById returns null for an id that is not in the inflated row layout, and the bind
         * methods dereference these fields directly, so every id here must exist in that layout.
         */
        public void findViewHolderInner(View rootView) {
            // Each lookup fills the field of the same position in the declarations above, from the
            // row layout's matching id.
            mLayoutFigCommentDetailItem = rootView.findViewById(R.id.layout_fig_comment_detail_item);
            mLayoutFigCommentDetailItemChild = rootView.findViewById(R.id.layout_fig_comment_detail_item_child);
            mDrawViewFigGameCommentReplyUserAvatar = rootView.findViewById(R.id.draw_view_fig_game_comment_reply_user_avatar);
            mTvFigGameCommentReplyUserName = rootView.findViewById(R.id.tv_fig_game_comment_reply_user_name);
            mTvFigGameCommentReplyUserSign = rootView.findViewById(R.id.tv_fig_game_comment_reply_user_sign);
            mImageButtonFigGameCommentReplyMore = rootView.findViewById(R.id.image_button_fig_game_comment_reply_more);
            mTvFigGameCommentReplyContent = rootView.findViewById(R.id.tv_fig_game_comment_reply_content);
            mGameCommentContentReplyMorePre = rootView.findViewById(R.id.game_comment_content_reply_more_pre);
            mGameCommentContentReplyMore = rootView.findViewById(R.id.game_comment_content_reply_more);
            mGameCommentContentReplyCollapse = rootView.findViewById(R.id.game_comment_content_reply_collapse);
            mLayoutFigGameCommentReplyImageContainer = rootView.findViewById(R.id.layout_fig_game_comment_reply_image_container);
            mDrawViewFigGameCommentReplyContentImageOne = rootView.findViewById(R.id.draw_view_fig_game_comment_reply_content_image_one);
            mDrawViewFigGameCommentReplyContentImageTwo = rootView.findViewById(R.id.draw_view_fig_game_comment_reply_content_image_two);
            mDrawViewFigGameCommentReplyContentImageThird = rootView.findViewById(R.id.draw_view_fig_game_comment_reply_content_image_third);
            mTvFigGameCommentReplyCommentTime = rootView.findViewById(R.id.tv_fig_game_comment_reply_comment_time);
            mLayoutGameDetailCommentReplyUploadStatus = rootView.findViewById(R.id.layout_game_detail_comment_reply_upload_status);
            mTvGameDetailCommentReplyUploadFail = rootView.findViewById(R.id.tv_game_detail_comment_reply_upload_fail);
            mTvGameDetailCommentReplyUploadSuccess = rootView.findViewById(R.id.tv_game_detail_comment_reply_upload_success);
            mLayoutGameDetailCommentReplySupportContainer = rootView.findViewById(R.id.layout_game_detail_comment_reply_support_container);
            mFrameGameDetailSupportLayout = rootView.findViewById(R.id.frame_game_detail_support_layout);
            mIvGameDetailCommentReplySupportIcon = rootView.findViewById(R.id.iv_game_detail_comment_reply_support_icon);
            mLottieGameDetailCommentReplySupportIcon = rootView.findViewById(R.id.lottie_game_detail_comment_reply_support_icon);
            mTvGameDetailCommentReplySupportCount = rootView.findViewById(R.id.tv_game_detail_comment_reply_support_count);
            mLayoutGameDetailCommentReplyContainer = rootView.findViewById(R.id.layout_game_detail_comment_reply_container);
            mIvGameDetailCommentReplyIcon = rootView.findViewById(R.id.iv_game_detail_comment_reply_icon);
            mTvGameDetailCommentReplyCount = rootView.findViewById(R.id.tv_game_detail_comment_reply_count);
            mViewGameDetailCommentItemLine = rootView.findViewById(R.id.view_game_detail_comment_item_line);
        }
    }

    //</editor-fold>

    //<editor-fold desc="view object">

    public static class ViewObject extends BaseViewObject implements Parcelable {
        //<editor-fold desc="xml view属性">
        public final ViewParams commentDetailItem = new ViewParams();
        /**
         * Every param is final and created with the object, so the bind methods never meet a null
         * param; the no-arg constructor gives each one its viewKey.
         */
        public final ViewParams commentDetailItemChild = new ViewParams();
        public final SimpleDraweeViewParams replyUserAvatar = new SimpleDraweeViewParams();
        public final TextViewParams replyUserName = new TextViewParams();
        public final TextViewParams replyUserSign = new TextViewParams();
        public final ViewParams replyMoreButton = new ViewParams();
        /**
         * Besides text settings, its maxLines doubles as the expandable state: -2 fits, -1
         * expanded, 4 collapsed, as read by the switch in the full bind.
         */
        public final TextViewParams replyContent = new TextViewParams();
        public final ImageViewParams contentMorePre = new ImageViewParams();
        public final TextViewParams contentMore = new TextViewParams();
        public final TextViewParams contentCollapse = new TextViewParams();
        public final ViewParams replyImageContainer = new ViewParams();
        public final SimpleDraweeViewParams replyContentImageOne = new SimpleDraweeViewParams();
        public final SimpleDraweeViewParams replyContentImageTwo = new SimpleDraweeViewParams();
        public final SimpleDraweeViewParams replyContentImageThird = new SimpleDraweeViewParams();
        public final TextViewParams replyCommentTime = new TextViewParams();
        public final ViewParams uploadStatusLayout = new ViewParams();
        public final TextViewParams uploadFailText = new TextViewParams();
        public final TextViewParams uploadSuccessText = new TextViewParams();
        public final ViewParams supportContainer = new ViewParams();
        public final ViewParams supportLayout = new ViewParams();
        /**
         * Its selected state decides which support drawable is applied after binding.
         */
        public final AnimationImageViewParam supportIcon = new AnimationImageViewParam();
        public final LottieImageViewParam supportLottie = new LottieImageViewParam();
        public final TextViewParams supportCount = new TextViewParams();
        public final ViewParams replyContainer = new ViewParams();
        public final ImageViewParams replyIcon = new ImageViewParams();
        public final TextViewParams replyCount = new TextViewParams();
        public final ViewParams itemLine = new ViewParams();

        // The presenter's names for the params above.
        public ViewParams getContentBgParams() { return commentDetailItemChild; }
        /**
         * Each getter returns the same final param object, not a copy, so changes made through it
         * show up on the next bind of this row.
         */
        public ViewParams getFooterParams() { return itemLine; }
        public ViewParams getCommentAreaParams() { return commentDetailItem; }
        public TextViewParams getContentParams() { return replyContent; }
        public TextViewParams getNickNameParams() { return replyUserName; }
        public TextViewParams getAuthorTagParams() { return replyUserSign; }
        public SimpleDraweeViewParams getAvatarParams() { return replyUserAvatar; }
        public ViewParams getReplyLayoutParams() { return replyContainer; }
        public TextViewParams getTimeParams() { return replyCommentTime; }
        /**
         * Returns the whole upload-status layout params, while getDelResendParams returns
         * uploadSuccessText; uploadFailText has no getter.
         */
        public ViewParams getSendFailParams() { return uploadStatusLayout; }
        public TextViewParams getDelResendParams() { return uploadSuccessText; }
        public ViewParams getPicLayoutParams() { return replyImageContainer; }
        public SimpleDraweeViewParams getLeftPicParams() { return replyContentImageOne; }
        public SimpleDraweeViewParams getCenterPicParams() { return replyContentImageTwo; }
        public SimpleDraweeViewParams getRightPicParams() { return replyContentImageThird; }
        public TextViewParams getLikeCountParams() { return supportCount; }
        public AnimationImageViewParam getLikeIconParams() { return supportIcon; }
        public ViewParams getLikeLayoutParams() { return supportContainer; }
        public TextViewParams getTipParams() { return replyCount; }
        public ImageViewParams getReplyStarParams() { return replyIcon; }
        public ViewParams getMoreParams() { return replyMoreButton; }
        /**
         * Maps to supportLayout; contentMorePre, contentMore, contentCollapse, uploadFailText and
         * supportLottie are the params left without a getter.
         */
        public ViewParams getShareParams() { return supportLayout; }
        //</editor-fold>

        public ViewObject() {
            // Runs the base constructor before the viewKey assignments, so the extras and other
            // base state exist when the keys are set.
            super();
            // Keys are the component's simple class name, a hyphen and an upper-case id suffix,
            // e.g. "FigGameCommentDetailReplyComponent-LAYOUT_FIG_COMMENT_DETAIL_ITEM"; every
            // suffix differs, so each view in this row has its own key.
            commentDetailItem.viewKey = FigGameCommentDetailReplyComponent.class.getSimpleName() + "-LAYOUT_FIG_COMMENT_DETAIL_ITEM";
            commentDetailItemChild.viewKey = FigGameCommentDetailReplyComponent.class.getSimpleName() + "-LAYOUT_FIG_COMMENT_DETAIL_ITEM_CHILD";
            replyUserAvatar.viewKey = FigGameCommentDetailReplyComponent.class.getSimpleName() + "-DRAW_VIEW_FIG_GAME_COMMENT_REPLY_USER_AVATAR";
            replyUserName.viewKey = FigGameCommentDetailReplyComponent.class.getSimpleName() + "-TV_FIG_GAME_COMMENT_REPLY_USER_NAME";
            replyUserSign.viewKey = FigGameCommentDetailReplyComponent.class.getSimpleName() + "-TV_FIG_GAME_COMMENT_REPLY_USER_SIGN";
            replyMoreButton.viewKey = FigGameCommentDetailReplyComponent.class.getSimpleName() + "-IMAGE_BUTTON_FIG_GAME_COMMENT_REPLY_MORE";
            replyContent.viewKey = FigGameCommentDetailReplyComponent.class.getSimpleName() + "-TV_FIG_GAME_COMMENT_REPLY_CONTENT";
            contentMorePre.viewKey = FigGameCommentDetailReplyComponent.class.getSimpleName() + "-GAME_COMMENT_CONTENT_REPLY_MORE_PRE";
            contentMore.viewKey = FigGameCommentDetailReplyComponent.class.getSimpleName() + "-GAME_COMMENT_CONTENT_REPLY_MORE";
            contentCollapse.viewKey = FigGameCommentDetailReplyComponent.class.getSimpleName() + "-GAME_COMMENT_CONTENT_REPLY_COLLAPSE";
            replyImageContainer.viewKey = FigGameCommentDetailReplyComponent.class.getSimpleName() + "-LAYOUT_FIG_GAME_COMMENT_REPLY_IMAGE_CONTAINER";
            replyContentImageOne.viewKey = FigGameCommentDetailReplyComponent.class.getSimpleName() + "-DRAW_VIEW_FIG_GAME_COMMENT_REPLY_CONTENT_IMAGE_ONE";
            replyContentImageTwo.viewKey = FigGameCommentDetailReplyComponent.class.getSimpleName() + "-DRAW_VIEW_FIG_GAME_COMMENT_REPLY_CONTENT_IMAGE_TWO";
            replyContentImageThird.viewKey = FigGameCommentDetailReplyComponent.class.getSimpleName() + "-DRAW_VIEW_FIG_GAME_COMMENT_REPLY_CONTENT_IMAGE_THIRD";
            replyCommentTime.viewKey = FigGameCommentDetailReplyComponent.class.getSimpleName() + "-TV_FIG_GAME_COMMENT_REPLY_COMMENT_TIME";
            uploadStatusLayout.viewKey = FigGameCommentDetailReplyComponent.class.getSimpleName() + "-LAYOUT_GAME_DETAIL_COMMENT_REPLY_UPLOAD_STATUS";
            uploadFailText.viewKey = FigGameCommentDetailReplyComponent.class.getSimpleName() + "-TV_GAME_DETAIL_COMMENT_REPLY_UPLOAD_FAIL";
            uploadSuccessText.viewKey = FigGameCommentDetailReplyComponent.class.getSimpleName() + "-TV_GAME_DETAIL_COMMENT_REPLY_UPLOAD_SUCCESS";
            supportContainer.viewKey = FigGameCommentDetailReplyComponent.class.getSimpleName() + "-LAYOUT_GAME_DETAIL_COMMENT_REPLY_SUPPORT_CONTAINER";
            supportLayout.viewKey = FigGameCommentDetailReplyComponent.class.getSimpleName() + "-FRAME_GAME_DETAIL_SUPPORT_LAYOUT";
            supportIcon.viewKey = FigGameCommentDetailReplyComponent.class.getSimpleName() + "-IV_GAME_DETAIL_COMMENT_REPLY_SUPPORT_ICON";
            supportLottie.viewKey = FigGameCommentDetailReplyComponent.class.getSimpleName() + "-LOTTIE_GAME_DETAIL_COMMENT_REPLY_SUPPORT_ICON";
            supportCount.viewKey = FigGameCommentDetailReplyComponent.class.getSimpleName() + "-TV_GAME_DETAIL_COMMENT_REPLY_SUPPORT_COUNT";
            replyContainer.viewKey = FigGameCommentDetailReplyComponent.class.getSimpleName() + "-LAYOUT_GAME_DETAIL_COMMENT_REPLY_CONTAINER";
            replyIcon.viewKey = FigGameCommentDetailReplyComponent.class.getSimpleName() + "-IV_GAME_DETAIL_COMMENT_REPLY_ICON";
            replyCount.viewKey = FigGameCommentDetailReplyComponent.class.getSimpleName() + "-TV_GAME_DETAIL_COMMENT_REPLY_COUNT";
            itemLine.viewKey = FigGameCommentDetailReplyComponent.class.getSimpleName() + "-VIEW_GAME_DETAIL_COMMENT_ITEM_LINE";
        }

        //<editor-fold desc="默认parcelable实现">

        public ViewObject(Parcel in) {
            // Only base state is read from the parcel; the param fields get fresh instances from
            // their initializers, and the viewKey assignments of the no-arg constructor do not run
            // on this path.
            super(in);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes only what the base class writes, which is what the Parcel constructor reads
            // back; the per-view params are not written.
            super.writeToParcel(dest, flags);
        }

        /**
         * Parcelable factory: createFromParcel goes through the Parcel constructor, and newArray
         * returns an array of the given size with every slot null.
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

        //</editor-fold>
    }

    //</editor-fold>

    //<editor-fold desc="line component event">

    public static class Event extends BaseLineEvent {
    }

    //</editor-fold>
}
