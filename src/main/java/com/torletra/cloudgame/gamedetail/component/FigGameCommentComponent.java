/*
 * Binds one comment row of a game detail list. The ViewObject holds one params object per row
 * view, and the ViewHolder looks up the matching views once. Each bind passes every param its view
 * along with the line event, the shared extras bundle and the component position. After that, the
 * full bind sets a few views directly: it picks the like icon from the like param's selected
 * state, folds long comment text to four lines with expand controls, and sizes the image strip
 * from its width. A bind with a non-empty payload list rebinds only the content, expand, reply,
 * time, like, reply-count and upload-status views.
 */
package com.torletra.cloudgame.gamedetail.component;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.torletra.cloudgame.gamedetail.impl.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dornezo.kkk.listframe.component.BaseLineEvent;
import com.dornezo.kkk.listframe.component.BaseListLineComponent;
import com.dornezo.kkk.listframe.component.BaseViewObject;
import com.dornezo.kkk.listframe.component.LineItem;
import com.dornezo.kkk.listframe.component.ListLineCallback;
import com.dornezo.kkk.listline.params.AnimationImageViewParam;
import com.dornezo.kkk.listline.params.ImageViewParams;
import com.dornezo.kkk.listline.params.SimpleDraweeViewParams;
import com.dornezo.kkk.listline.params.TextViewParams;
import com.dornezo.kkk.listline.params.ViewParams;
import com.dornezo.kkk.viewcomponentannotation.ComponentViewHolder;
import com.dornezo.kkk.viewcomponentannotation.ViewComponent;

import java.util.List;

/**
 * Row component typed by its own holder, view object and event classes, so each bind receives this
 * class's ViewHolder and ViewObject directly.
 */
@ViewComponent
public class FigGameCommentComponent extends BaseListLineComponent<FigGameCommentComponent.ViewHolder, FigGameCommentComponent.ViewObject, FigGameCommentComponent.Event> {

    /**
     * Empty type with no members; the view keys this component uses are strings assigned in the
     * ViewObject constructor instead.
     */
    public static class ViewKey {
    }


    /**
     * Row data: one params object per view in the ViewHolder, plus the extras bundle from the base
     * class that every bind call receives and that carries the fold flag.
     */
    public static class ViewObject extends BaseViewObject implements Parcelable {

        /**
         * Both creator methods follow the Parcelable contract: single objects are rebuilt through
         * the parcel constructor, and arrays are only allocated, with null slots.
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
         * Each params field below pairs with the ViewHolder field of the same name, and the bind
         * methods apply each one to exactly that view. The fields are final, so callers change
         * their contents rather than replacing them.
         */
        public final ViewParams layoutFigGameDetailItem = new ViewParams();
        public final SimpleDraweeViewParams userAvatar = new SimpleDraweeViewParams();
        public final TextViewParams userName = new TextViewParams();
        public final ImageViewParams userVipLogo = new ImageViewParams();
        public final ViewParams commentMore = new ViewParams();
        public final TextViewParams commentContent = new TextViewParams();
        /**
         * The expand icon and the expand text after it get their visibility overwritten by the
         * fold logic in the full bind. Any visibility these params set is therefore replaced
         * whenever that logic runs.
         */
        public final ImageViewParams gameCommentContentMorePre = new ImageViewParams();
        public final TextViewParams gameCommentContentMore = new TextViewParams();
        public final ViewParams layoutFigGameInfoImageContainer = new ViewParams();
        public final SimpleDraweeViewParams drawViewFigGameCommentContentImageOne = new SimpleDraweeViewParams();
        public final SimpleDraweeViewParams drawViewFigGameCommentContentImageTwo = new SimpleDraweeViewParams();
        public final SimpleDraweeViewParams drawViewFigGameCommentContentImageThird = new SimpleDraweeViewParams();
        public final ViewParams layoutFigGameCommentHeader = new ViewParams();
        public final TextViewParams tvFigGameDetailCommentSender = new TextViewParams();
        public final TextViewParams tvFigGameDetailCommentSenderContent = new TextViewParams();
        public final TextViewParams tvGameCommentToCommentContentMore = new TextViewParams();
        public final TextViewParams commentTime = new TextViewParams();
        public final ViewParams layoutGameDetailCommentUploadStatus = new ViewParams();
        public final TextViewParams tvGameDetailCommentUploadFail = new TextViewParams();
        public final TextViewParams tvGameDetailCommentUploadSuccess = new TextViewParams();
        public final ViewParams layoutGameDetailSupportContainer = new ViewParams();
        public final AnimationImageViewParam ivGameDetailSupportIcon = new AnimationImageViewParam();
        public final TextViewParams tvGameDetailSupportCount = new TextViewParams();
        public final ViewParams layoutGameDetailCommentContainer = new ViewParams();
        public final ImageViewParams ivGameDetailCommentIcon = new ImageViewParams();
        public final TextViewParams tvGameDetailCommentCount = new TextViewParams();
        public final ViewParams viewGameDetailCommentItemLine = new ViewParams();

        // The presenter's names for the params above.
        public Bundle getBundle() { return extras; }
        /**
         * Several params have no accessor here: the expand icon, the upload-fail text, the
         * reply-count icon and the divider. Code working through these names can only reach them
         * through the public fields.
         */
        public ViewParams getRootParams() { return layoutFigGameDetailItem; }
        public TextViewParams getNickNameParams() { return userName; }
        public SimpleDraweeViewParams getAvatarParams() { return userAvatar; }
        public TextViewParams getContentParams() { return commentContent; }
        /**
         * Returns the expand text params, not the comment body; the body is getContentParams.
         */
        public TextViewParams getContentAreaParams() { return gameCommentContentMore; }
        public ImageViewParams getVipParams() { return userVipLogo; }
        public ViewParams getImageContainerParams() { return layoutFigGameInfoImageContainer; }
        public SimpleDraweeViewParams getFirstImageParams() { return drawViewFigGameCommentContentImageOne; }
        public SimpleDraweeViewParams getSecondImageParams() { return drawViewFigGameCommentContentImageTwo; }
        public SimpleDraweeViewParams getThirdImageParams() { return drawViewFigGameCommentContentImageThird; }
        public ViewParams getReplyContainerParams() { return layoutFigGameCommentHeader; }
        public TextViewParams getReplyMoreParams() { return tvGameCommentToCommentContentMore; }
        public TextViewParams getReplySenderParams() { return tvFigGameDetailCommentSender; }
        public TextViewParams getReplyContentParams() { return tvFigGameDetailCommentSenderContent; }
        public TextViewParams getReplyCountParams() { return tvGameDetailCommentCount; }
        public TextViewParams getLikeCountParams() { return tvGameDetailSupportCount; }
        public TextViewParams getTimeParams() { return commentTime; }
        public ViewParams getSendStatusParams() { return layoutGameDetailCommentUploadStatus; }
        /**
         * Returns the params of the view looked up as the upload-success text.
         */
        public TextViewParams getResendParams() { return tvGameDetailCommentUploadSuccess; }
        public AnimationImageViewParam getLikeIconParams() { return ivGameDetailSupportIcon; }
        public ViewParams getLikeParams() { return layoutGameDetailSupportContainer; }
        public ViewParams getMoreParams() { return commentMore; }
        public ViewParams getCommentParams() { return layoutGameDetailCommentContainer; }



        /**
         * Gives every param a key made from the component name and an upper-case form of the
         * view's name, so keys stay distinct from other components' params. Each of the 27 params
         * gets its own key.
         */
        public ViewObject() {
            layoutFigGameDetailItem.viewKey = "FigGameCommentComponent-LAYOUT_FIG_GAME_DETAIL_ITEM";
            userAvatar.viewKey = "FigGameCommentComponent-USER_AVATAR";
            userName.viewKey = "FigGameCommentComponent-USER_NAME";
            commentMore.viewKey = "FigGameCommentComponent-COMMENT_MORE";
            commentContent.viewKey = "FigGameCommentComponent-COMMENT_CONTENT";
            gameCommentContentMorePre.viewKey = "FigGameCommentComponent-GAME_COMMENT_CONTENT_MORE_PRE";
            gameCommentContentMore.viewKey = "FigGameCommentComponent-GAME_COMMENT_CONTENT_MORE";
            layoutFigGameInfoImageContainer.viewKey = "FigGameCommentComponent-LAYOUT_FIG_GAME_INFO_IMAGE_CONTAINER";
            drawViewFigGameCommentContentImageOne.viewKey = "FigGameCommentComponent-DRAW_VIEW_FIG_GAME_COMMENT_CONTENT_IMAGE_ONE";
            drawViewFigGameCommentContentImageTwo.viewKey = "FigGameCommentComponent-DRAW_VIEW_FIG_GAME_COMMENT_CONTENT_IMAGE_TWO";
            drawViewFigGameCommentContentImageThird.viewKey = "FigGameCommentComponent-DRAW_VIEW_FIG_GAME_COMMENT_CONTENT_IMAGE_THIRD";
            layoutFigGameCommentHeader.viewKey = "FigGameCommentComponent-LAYOUT_FIG_GAME_COMMENT_HEADER";
            tvFigGameDetailCommentSender.viewKey = "FigGameCommentComponent-TV_FIG_GAME_DETAIL_COMMENT_SENDER";
            tvFigGameDetailCommentSenderContent.viewKey = "FigGameCommentComponent-TV_FIG_GAME_DETAIL_COMMENT_SENDER_CONTENT";
            tvGameCommentToCommentContentMore.viewKey = "FigGameCommentComponent-TV_GAME_COMMENT_TO_COMMENT_CONTENT_MORE";
            commentTime.viewKey = "FigGameCommentComponent-COMMENT_TIME";
            layoutGameDetailCommentUploadStatus.viewKey = "FigGameCommentComponent-LAYOUT_GAME_DETAIL_COMMENT_UPLOAD_STATUS";
            tvGameDetailCommentUploadFail.viewKey = "FigGameCommentComponent-TV_GAME_DETAIL_COMMENT_UPLOAD_FAIL";
            tvGameDetailCommentUploadSuccess.viewKey = "FigGameCommentComponent-TV_GAME_DETAIL_COMMENT_UPLOAD_SUCCESS";
            layoutGameDetailSupportContainer.viewKey = "FigGameCommentComponent-LAYOUT_GAME_DETAIL_SUPPORT_CONTAINER";
            ivGameDetailSupportIcon.viewKey = "FigGameCommentComponent-IV_GAME_DETAIL_SUPPORT_ICON";
            tvGameDetailSupportCount.viewKey = "FigGameCommentComponent-TV_GAME_DETAIL_SUPPORT_COUNT";
            layoutGameDetailCommentContainer.viewKey = "FigGameCommentComponent-LAYOUT_GAME_DETAIL_COMMENT_CONTAINER";
            ivGameDetailCommentIcon.viewKey = "FigGameCommentComponent-IV_GAME_DETAIL_COMMENT_ICON";
            tvGameDetailCommentCount.viewKey = "FigGameCommentComponent-TV_GAME_DETAIL_COMMENT_COUNT";
            viewGameDetailCommentItemLine.viewKey = "FigGameCommentComponent-VIEW_GAME_DETAIL_COMMENT_ITEM_LINE";
        }

        /**
         * Writes only what the base class writes; none of the params fields declared above are
         * written here.
         */
        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            super.writeToParcel(parcel, flags);
        }

        /**
         * Restores state solely through the base class, mirroring writeToParcel; the params fields
         * come from their initializers.
         */
        public ViewObject(Parcel parcel) {
            super(parcel);
        }

        @Override
        public int describeContents() {
            // Zero means the parcel carries no file descriptors.
            return 0;
        }
    }

    public static class Event extends BaseLineEvent {

    }

    /**
     * Looks up every row view once, at construction, so bind calls only read fields. Each cast
     * must match the view type in the layout, or construction throws ClassCastException.
     */
    @ComponentViewHolder
    public static class ViewHolder extends com.duowan.ark.ui.widget.ViewHolder {

        public LinearLayout mLayoutFigGameDetailItem;
        public SimpleDraweeView mUserAvatar;
        public TextView mUserName;
        public ImageView mUserVipLogo;
        public ImageButton mCommentMore;
        public TextView mCommentContent;
        public ImageView mGameCommentContentMorePre;
        public TextView mGameCommentContentMore;
        public LinearLayout mLayoutFigGameInfoImageContainer;
        public SimpleDraweeView mDrawViewFigGameCommentContentImageOne;
        public SimpleDraweeView mDrawViewFigGameCommentContentImageTwo;
        public SimpleDraweeView mDrawViewFigGameCommentContentImageThird;
        public RelativeLayout mLayoutFigGameCommentHeader;
        public TextView mTvFigGameDetailCommentSender;
        public TextView mTvFigGameDetailCommentSenderContent;
        public TextView mTvGameCommentToCommentContentMore;
        public TextView mCommentTime;
        public LinearLayout mLayoutGameDetailCommentUploadStatus;
        public TextView mTvGameDetailCommentUploadFail;
        public TextView mTvGameDetailCommentUploadSuccess;
        public LinearLayout mLayoutGameDetailSupportContainer;
        public ImageView mIvGameDetailSupportIcon;
        public TextView mTvGameDetailSupportCount;
        public LinearLayout mLayoutGameDetailCommentContainer;
        public ImageView mIvGameDetailCommentIcon;
        public TextView mTvGameDetailCommentCount;
        public View mViewGameDetailCommentItemLine;

        public ViewHolder(View itemView) {
            super(itemView);
            findViewHolderInner(itemView);
        }

        /**
         * If an id is missing from the inflated layout, findViewById returns null and the matching
         * field stays null. The first bind that touches that field then fails.
         */
        public void findViewHolderInner(View view) {
            mLayoutFigGameDetailItem = (LinearLayout)view.findViewById(R.id.layout_fig_game_detail_item);
            mUserAvatar = (SimpleDraweeView)view.findViewById(R.id.user_avatar);
            mUserName = (TextView)view.findViewById(R.id.user_name);
            mUserVipLogo = (ImageView)view.findViewById(R.id.user_vip_logo);
            // The more button is an ImageButton in the layout, unlike the other image views, which
            // are cast to ImageView.
            mCommentMore = (ImageButton)view.findViewById(R.id.comment_more);
            mCommentContent = (TextView)view.findViewById(R.id.comment_content);
            mGameCommentContentMorePre = (ImageView)view.findViewById(R.id.game_comment_content_more_pre);
            mGameCommentContentMore = (TextView)view.findViewById(R.id.game_comment_content_more);
            mLayoutFigGameInfoImageContainer = (LinearLayout)view.findViewById(R.id.layout_fig_game_info_image_container);
            mDrawViewFigGameCommentContentImageOne = (SimpleDraweeView)view.findViewById(R.id.draw_view_fig_game_comment_content_image_one);
            mDrawViewFigGameCommentContentImageTwo = (SimpleDraweeView)view.findViewById(R.id.draw_view_fig_game_comment_content_image_two);
            mDrawViewFigGameCommentContentImageThird = (SimpleDraweeView)view.findViewById(R.id.draw_view_fig_game_comment_content_image_third);
            mLayoutFigGameCommentHeader = (RelativeLayout)view.findViewById(R.id.layout_fig_game_comment_header);
            mTvFigGameDetailCommentSender = (TextView)view.findViewById(R.id.tv_fig_game_detail_comment_sender);
            mTvFigGameDetailCommentSenderContent = (TextView)view.findViewById(R.id.tv_fig_game_detail_comment_sender_content);
            mTvGameCommentToCommentContentMore = (TextView)view.findViewById(R.id.tv_game_comment_to_comment_content_more);
            mCommentTime = (TextView)view.findViewById(R.id.comment_time);
            mLayoutGameDetailCommentUploadStatus = (LinearLayout)view.findViewById(R.id.layout_game_detail_comment_upload_status);
            mTvGameDetailCommentUploadFail = (TextView)view.findViewById(R.id.tv_game_detail_comment_upload_fail);
            mTvGameDetailCommentUploadSuccess = (TextView)view.findViewById(R.id.tv_game_detail_comment_upload_success);
            mLayoutGameDetailSupportContainer = (LinearLayout)view.findViewById(R.id.layout_game_detail_support_container);
            mIvGameDetailSupportIcon = (ImageView)view.findViewById(R.id.iv_game_detail_support_icon);
            mTvGameDetailSupportCount = (TextView)view.findViewById(R.id.tv_game_detail_support_count);
            mLayoutGameDetailCommentContainer = (LinearLayout)view.findViewById(R.id.layout_game_detail_comment_container);
            mIvGameDetailCommentIcon = (ImageView)view.findViewById(R.id.iv_game_detail_comment_icon);
            mTvGameDetailCommentCount = (TextView)view.findViewById(R.id.tv_game_detail_comment_count);
            // The divider is kept as a plain View, since its params only need base view
            // properties.
            mViewGameDetailCommentItemLine = view.findViewById(R.id.view_game_detail_comment_item_line);
        }
    }

    /**
     * Passes the line item and the component's position in its line to the base class; that
     * position is what every bind call passes on as mComponentPosition.
     */
    public FigGameCommentComponent(@NonNull LineItem<ViewObject, Event> lineItem, int componentPosition) {
        super(lineItem, componentPosition);
    }


    /**
     * Extras key read by the full bind. Because Bundle.getBoolean returns false for a missing key,
     * measuring runs only after a caller stores true here. The bind clears it again, so each store
     * triggers at most one measurement.
     */
    public static final String BIND_COMMENT_VIEW_STATE = "BIND_COMMENT_VIEW_STATE";
    @Override
    public void bindViewHolderInner(
            @NonNull Activity activity,
            @NonNull ViewHolder viewHolder,
            @NonNull ViewObject viewObject,
            @NonNull ListLineCallback listLineCallback
    ) {
        // All params are applied first, so the direct view changes after this block win over
        // anything a param sets on the same view.
        viewObject.layoutFigGameDetailItem.bindViewInner(activity, viewHolder.mLayoutFigGameDetailItem, getLineEvent(), viewObject.extras, mComponentPosition);
        // Drawee views go through bindDraweeView rather than bindViewInner; the avatar and the
        // three content images use this path.
        viewObject.userAvatar.bindDraweeView(activity, viewHolder.mUserAvatar, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.userName.bindViewInner(activity, viewHolder.mUserName, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.userVipLogo.bindViewInner(activity, viewHolder.mUserVipLogo, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.commentMore.bindViewInner(activity, viewHolder.mCommentMore, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.commentContent.bindViewInner(activity, viewHolder.mCommentContent, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.gameCommentContentMorePre.bindViewInner(activity, viewHolder.mGameCommentContentMorePre, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.gameCommentContentMore.bindViewInner(activity, viewHolder.mGameCommentContentMore, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.layoutFigGameInfoImageContainer.bindViewInner(activity, viewHolder.mLayoutFigGameInfoImageContainer, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.drawViewFigGameCommentContentImageOne.bindDraweeView(activity, viewHolder.mDrawViewFigGameCommentContentImageOne, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.drawViewFigGameCommentContentImageTwo.bindDraweeView(activity, viewHolder.mDrawViewFigGameCommentContentImageTwo, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.drawViewFigGameCommentContentImageThird.bindDraweeView(activity, viewHolder.mDrawViewFigGameCommentContentImageThird, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.layoutFigGameCommentHeader.bindViewInner(activity, viewHolder.mLayoutFigGameCommentHeader, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.tvFigGameDetailCommentSender.bindViewInner(activity, viewHolder.mTvFigGameDetailCommentSender, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.tvFigGameDetailCommentSenderContent.bindViewInner(activity, viewHolder.mTvFigGameDetailCommentSenderContent, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.tvGameCommentToCommentContentMore.bindViewInner(activity, viewHolder.mTvGameCommentToCommentContentMore, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.commentTime.bindViewInner(activity, viewHolder.mCommentTime, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.layoutGameDetailCommentUploadStatus.bindViewInner(activity, viewHolder.mLayoutGameDetailCommentUploadStatus, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.tvGameDetailCommentUploadFail.bindViewInner(activity, viewHolder.mTvGameDetailCommentUploadFail, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.tvGameDetailCommentUploadSuccess.bindViewInner(activity, viewHolder.mTvGameDetailCommentUploadSuccess, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.layoutGameDetailSupportContainer.bindViewInner(activity, viewHolder.mLayoutGameDetailSupportContainer, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.ivGameDetailSupportIcon.bindViewInner(activity, viewHolder.mIvGameDetailSupportIcon, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.tvGameDetailSupportCount.bindViewInner(activity, viewHolder.mTvGameDetailSupportCount, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.layoutGameDetailCommentContainer.bindViewInner(activity, viewHolder.mLayoutGameDetailCommentContainer, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.ivGameDetailCommentIcon.bindViewInner(activity, viewHolder.mIvGameDetailCommentIcon, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.tvGameDetailCommentCount.bindViewInner(activity, viewHolder.mTvGameDetailCommentCount, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.viewGameDetailCommentItemLine.bindViewInner(activity, viewHolder.mViewGameDetailCommentItemLine, getLineEvent(), viewObject.extras, mComponentPosition);


        // Picks the like icon from the like param's selected state after the param has been bound,
        // so the drawable always follows that state. Selected gives the filled like icon,
        // unselected the normal one.
        viewHolder.mIvGameDetailSupportIcon.setImageResource(viewObject.ivGameDetailSupportIcon.isSelected() ? R.drawable.fig_game_circle_like_icon : R.drawable.fig_game_circle_like_normal_icon);

        // Only this branch measures the text. It runs when the flag is true and then immediately
        // stores false, so a later bind of the same view object skips measuring and reuses the
        // stored maxLines.
        if (viewObject.extras.getBoolean(BIND_COMMENT_VIEW_STATE)) {
            viewObject.extras.putBoolean(BIND_COMMENT_VIEW_STATE, false);
            // Hides the expand controls until measurement decides, so a reused row does not show
            // stale controls from its earlier item.
            viewHolder.mGameCommentContentMorePre.setVisibility(View.GONE);
            viewHolder.mGameCommentContentMore.setVisibility(View.GONE);
            // 第一次绑定，需要等布局完成后根据行数决定是否折叠
            viewHolder.mCommentContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removes itself on the first layout pass, because otherwise every later
                    // layout of the tree would re-run the fold decision and keep resetting
                    // maxLines.
                    viewHolder.mCommentContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int current = viewHolder.mCommentContent.getLineCount();
                    // The line count is read once the view has been laid out at its current width.
                    // For example, 6 lines sets maxLines to 4 and shows both expand views, while 3
                    // lines stores WRAP_CONTENT and sets the view to exactly 3 lines.
                    if (current > 4) {
                        // Stores the result in the param so the check at the end of this bind and
                        // later binds can restore the folded state without measuring again.
                        viewObject.commentContent.maxLines = 4;
                        viewHolder.mCommentContent.setMaxLines(4);
                        viewHolder.mGameCommentContentMorePre.setVisibility(View.VISIBLE);
                        viewHolder.mGameCommentContentMore.setVisibility(View.VISIBLE);
                    } else {
                        // WRAP_CONTENT serves here as the marker for "not folded"; the view itself
                        // gets the measured count on the next line.
                        viewObject.commentContent.maxLines = ViewGroup.LayoutParams.WRAP_CONTENT;
                        viewHolder.mCommentContent.setMaxLines(current);
                        viewHolder.mGameCommentContentMorePre.setVisibility(View.GONE);
                        viewHolder.mGameCommentContentMore.setVisibility(View.GONE);
                    }
                }
            });
        }


        // Runs on every full bind, before any measurement listener has fired. It replays the last
        // stored decision: 4 shows both expand views, and WRAP_CONTENT hides them. Any other value
        // leaves the visibility as the param binding set it.
        int size = viewObject.commentContent.maxLines;
        if (size != ViewGroup.LayoutParams.WRAP_CONTENT) {
            if (size == 4) {
                viewHolder.mGameCommentContentMorePre.setVisibility(View.VISIBLE);
                viewHolder.mGameCommentContentMore.setVisibility(View.VISIBLE);
            }
        } else {
            viewHolder.mGameCommentContentMorePre.setVisibility(View.GONE);
            viewHolder.mGameCommentContentMore.setVisibility(View.GONE);
        }

        // A new one-shot listener is added on each full bind. It waits for layout because getWidth
        // returns 0 before the container has been measured.
        viewHolder.mLayoutFigGameInfoImageContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                viewHolder.mLayoutFigGameInfoImageContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int width = viewHolder.mLayoutFigGameInfoImageContainer.getWidth();
                int height = viewHolder.mLayoutFigGameInfoImageContainer.getHeight();


                // The cast requires the container's parent to be a ConstraintLayout; any other
                // parent throws ClassCastException.
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) viewHolder.mLayoutFigGameInfoImageContainer.getLayoutParams();
                // Makes the strip one third as tall as it is wide, using integer division. For
                // example, 960 px wide gives 320 px, and 100 px gives 33 px.
                layoutParams.height = width / 3;
                // Setting the params back requests a new layout so the height takes effect.
                viewHolder.mLayoutFigGameInfoImageContainer.setLayoutParams(layoutParams);
            }
        });
    }

    @Override
    public void bindViewHolderInner(@NonNull Activity activity, @NonNull ViewHolder viewHolder, @NonNull ViewObject viewObject, @NonNull ListLineCallback listLineCallback, List<Object> list) {
        // The base class always sees the payload list first, before either branch below runs.
        super.bindViewHolderInner(activity, viewHolder, viewObject, listLineCallback, list);
        // An empty payload means a full rebind, including the fold measurement and the image-strip
        // sizing.
        if (list.isEmpty()) {
            bindViewHolderInner(activity, viewHolder, viewObject, listLineCallback);
        } else {
            // Any non-empty payload takes this branch, whatever the list holds. It re-applies only
            // the params for the content, reply, time, like, reply count and upload status. It
            // does not touch the avatar, name, VIP logo, images, divider or more button. It also
            // does not repeat the like-icon drawable choice or the fold logic, so those keep their
            // last values.
            viewObject.commentContent.bindViewInner(activity, viewHolder.mCommentContent, getLineEvent(), viewObject.extras, mComponentPosition);
            viewObject.gameCommentContentMorePre.bindViewInner(activity, viewHolder.mGameCommentContentMorePre, getLineEvent(), viewObject.extras, mComponentPosition);
            viewObject.gameCommentContentMore.bindViewInner(activity, viewHolder.mGameCommentContentMore, getLineEvent(), viewObject.extras, mComponentPosition);
            viewObject.layoutFigGameCommentHeader.bindViewInner(activity, viewHolder.mLayoutFigGameCommentHeader, getLineEvent(), viewObject.extras, mComponentPosition);
            viewObject.tvFigGameDetailCommentSender.bindViewInner(activity, viewHolder.mTvFigGameDetailCommentSender, getLineEvent(), viewObject.extras, mComponentPosition);
            viewObject.tvFigGameDetailCommentSenderContent.bindViewInner(activity, viewHolder.mTvFigGameDetailCommentSenderContent, getLineEvent(), viewObject.extras, mComponentPosition);
            viewObject.tvGameCommentToCommentContentMore.bindViewInner(activity, viewHolder.mTvGameCommentToCommentContentMore, getLineEvent(), viewObject.extras, mComponentPosition);
            viewObject.commentTime.bindViewInner(activity, viewHolder.mCommentTime, getLineEvent(), viewObject.extras, mComponentPosition);
            viewObject.layoutGameDetailSupportContainer.bindViewInner(activity, viewHolder.mLayoutGameDetailSupportContainer, getLineEvent(), viewObject.extras, mComponentPosition);
            viewObject.ivGameDetailSupportIcon.bindViewInner(activity, viewHolder.mIvGameDetailSupportIcon, getLineEvent(), viewObject.extras, mComponentPosition);
            viewObject.tvGameDetailSupportCount.bindViewInner(activity, viewHolder.mTvGameDetailSupportCount, getLineEvent(), viewObject.extras, mComponentPosition);
            viewObject.layoutGameDetailCommentContainer.bindViewInner(activity, viewHolder.mLayoutGameDetailCommentContainer, getLineEvent(), viewObject.extras, mComponentPosition);
            viewObject.ivGameDetailCommentIcon.bindViewInner(activity, viewHolder.mIvGameDetailCommentIcon, getLineEvent(), viewObject.extras, mComponentPosition);
            viewObject.tvGameDetailCommentCount.bindViewInner(activity, viewHolder.mTvGameDetailCommentCount, getLineEvent(), viewObject.extras, mComponentPosition);
            viewObject.layoutGameDetailCommentUploadStatus.bindViewInner(activity, viewHolder.mLayoutGameDetailCommentUploadStatus, getLineEvent(), viewObject.extras, mComponentPosition);
            viewObject.tvGameDetailCommentUploadFail.bindViewInner(activity, viewHolder.mTvGameDetailCommentUploadFail, getLineEvent(), viewObject.extras, mComponentPosition);
            viewObject.tvGameDetailCommentUploadSuccess.bindViewInner(activity, viewHolder.mTvGameDetailCommentUploadSuccess, getLineEvent(), viewObject.extras, mComponentPosition);

        }
    }
}
