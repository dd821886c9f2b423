/*
 * Renders one comment row of a game-detail comment list: avatar, name, signature, text body, three
 * content images, time, like and reply counters, and a divider. Each params object in ViewObject
 * holds the state for one view. On every full bind, each params object is bound to its ViewHolder
 * view, together with the current line event, the shared extras and the row position. The fold
 * state of the text body lives in contentParams.maxLines and decides which of the "more" and
 * "collapse" controls show. Setting the BIND_COMMENT_VIEW_STATE flag in extras makes the next full
 * bind measure the laid-out text once and pick that state, while payload binds refresh only the
 * text and counter views.
 */
package com.torletra.cloudgame.gamedetail.component;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
 * Row component whose generic arguments tie it to the ViewHolder, ViewObject and Event types
 * nested below.
 */
@ViewComponent

public class FigGameCommentDetailComponent extends BaseListLineComponent<FigGameCommentDetailComponent.ViewHolder, FigGameCommentDetailComponent.ViewObject, FigGameCommentDetailComponent.Event> {

    /**
     * Extras key for a one-shot request: when its boolean is true, the next full bind clears it
     * and measures the comment text to decide whether to fold it.
     */
    public static final String BIND_COMMENT_VIEW_STATE = "BIND_COMMENT_VIEW_STATE";
    public FigGameCommentDetailComponent(@NonNull LineItem<ViewObject, Event> modelViewObjectLineItem, int pos) {
        super(modelViewObjectLineItem, pos);
    }

    /**
     * Full bind. It pushes every params object onto its view first, then applies the like
     * drawable, the optional one-shot measurement, the fold-state visibility switch and the
     * image-strip resize. These later steps run after the params binds, so their direct changes to
     * the views win over what the params just set.
     */
    @Override
    public void bindViewHolderInner(@NonNull Activity activity,
                                       @NonNull ViewHolder viewHolder,
                                       @NonNull ViewObject viewObject,
                                       @NonNull ListLineCallback listLineCallback) {

        // Avatar and content images go through bindDraweeView and the rest through bindViewInner;
        // every call receives the current line event, the shared extras and this row's position.
        viewObject.userAvatarParams.bindDraweeView(activity, viewHolder.mDrawViewFigGameCommentUserAvatar,getLineEvent(),viewObject.extras,mComponentPosition);
        viewObject.userNameParams.bindViewInner(activity, viewHolder.mTvFigGameCommentUserName,getLineEvent(),viewObject.extras,mComponentPosition);
        viewObject.userSignParams.bindViewInner(activity, viewHolder.mTvFigGameCommentUserSign,getLineEvent(),viewObject.extras,mComponentPosition);
        viewObject.moreButtonParams.bindViewInner(activity, viewHolder.mImageButtonFigGameCommentMore,getLineEvent(),viewObject.extras,mComponentPosition);
        viewObject.contentParams.bindViewInner(activity, viewHolder.mTvFigGameCommentContent,getLineEvent(),viewObject.extras,mComponentPosition);
        viewObject.contentMorePreParams.bindViewInner(activity, viewHolder.mGameCommentContentMorePre,getLineEvent(),viewObject.extras,mComponentPosition);
        viewObject.contentMoreParams.bindViewInner(activity, viewHolder.mGameCommentContentMore,getLineEvent(),viewObject.extras,mComponentPosition);
        viewObject.replyCollapseParams.bindViewInner(activity, viewHolder.mGameCommentContentReplyCollapse,getLineEvent(),viewObject.extras,mComponentPosition);
        viewObject.imageContainerParams.bindViewInner(activity, viewHolder.mLayoutFigGameInfoImageContainer,getLineEvent(),viewObject.extras,mComponentPosition);
        viewObject.contentImageOneParams.bindDraweeView(activity, viewHolder.mDrawViewFigGameCommentContentImageOne,getLineEvent(),viewObject.extras,mComponentPosition);
        viewObject.contentImageTwoParams.bindDraweeView(activity, viewHolder.mDrawViewFigGameCommentContentImageTwo,getLineEvent(),viewObject.extras,mComponentPosition);
        viewObject.contentImageThirdParams.bindDraweeView(activity, viewHolder.mDrawViewFigGameCommentContentImageThird,getLineEvent(),viewObject.extras,mComponentPosition);
        viewObject.commentTimeParams.bindViewInner(activity, viewHolder.mCommentTime,getLineEvent(),viewObject.extras,mComponentPosition);
        viewObject.supportContainerParams.bindViewInner(activity, viewHolder.mLayoutGameDetailSupportContainer,getLineEvent(),viewObject.extras,mComponentPosition);
        viewObject.supportIconParams.bindViewInner(activity, viewHolder.mIvGameDetailSupportIcon,getLineEvent(),viewObject.extras,mComponentPosition);
        viewObject.supportCountParams.bindViewInner(activity, viewHolder.mTvGameDetailSupportCount,getLineEvent(),viewObject.extras,mComponentPosition);
        viewObject.commentContainerParams.bindViewInner(activity, viewHolder.mLayoutGameDetailCommentContainer,getLineEvent(),viewObject.extras,mComponentPosition);
        viewObject.commentIconParams.bindViewInner(activity, viewHolder.mIvGameDetailCommentIcon,getLineEvent(),viewObject.extras,mComponentPosition);
        viewObject.commentCountParams.bindViewInner(activity, viewHolder.mTvGameDetailCommentCount,getLineEvent(),viewObject.extras,mComponentPosition);
        // The divider is bound only here; the payload path below never touches it.
        viewObject.itemLineParams.bindViewInner(activity, viewHolder.mViewGameDetailCommentItemLine,getLineEvent(),viewObject.extras,mComponentPosition);

        // The like icon's drawable follows the selected flag of supportIconParams; it is set after
        // that params was bound, so it replaces whatever image that bind gave the view.
        if (viewObject.supportIconParams.isSelected()){
            viewHolder.mIvGameDetailSupportIcon.setImageResource(R.drawable.fig_game_circle_like_icon);
        }else {
            viewHolder.mIvGameDetailSupportIcon.setImageResource(R.drawable.fig_game_circle_like_normal_icon);
        }

        // A missing key reads as false, so rows that never set the flag skip measurement entirely.
        if(viewObject.extras.getBoolean(BIND_COMMENT_VIEW_STATE, false))
        {
            // The flag is cleared before the listener is registered, so rebinding the same
            // ViewObject, for example after recycling, does not measure again until the flag is
            // set again.
            viewObject.extras.putBoolean(BIND_COMMENT_VIEW_STATE, false);
            // Both "more" controls are hidden while the text is measured, so they appear only if
            // the listener finds that the text overflows.
            viewHolder.mGameCommentContentMorePre.setVisibility(View.GONE);
            viewHolder.mGameCommentContentMore.setVisibility(View.GONE);
        // measure the laid-out content once and decide whether it has to be folded to four lines
        viewHolder.mTvFigGameCommentContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener inside its first callback makes it one-shot; left in
                // place, it would run on every layout pass, and its own setMaxLines calls would
                // trigger further passes.
                viewHolder.mTvFigGameCommentContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);


                int lineCount = viewHolder.mTvFigGameCommentContent.getLineCount();


                // Example: text laid out to 6 lines gives 6 > 4, so it is folded to 4 lines and
                // both "more" controls appear; text of exactly 4 lines or fewer takes the else
                // branch.
                if(lineCount > 4)
                {
                    // Writing 4 back into contentParams records the folded state, so later binds
                    // reach case 4 of the switch below without measuring again.
                    viewObject.contentParams.maxLines = 4;
                    viewHolder.mTvFigGameCommentContent.setMaxLines(4);

                    viewHolder.mGameCommentContentMorePre.setVisibility(View.VISIBLE);
                    viewHolder.mGameCommentContentMore.setVisibility(View.VISIBLE);


                }
                else {
                    // -2 marks text that fits. The view is capped at its measured count (3 lines
                    // stays 3), and later binds reach case -2, which hides both the "more" and
                    // collapse controls.
                    viewObject.contentParams.maxLines = -2;
                    viewHolder.mTvFigGameCommentContent.setMaxLines(lineCount);

                    viewHolder.mGameCommentContentMorePre.setVisibility(View.GONE);
                    viewHolder.mGameCommentContentMore.setVisibility(View.GONE);

                }
            }
        });
        }

        // Maps the stored fold state to control visibility: -2 means the text fits, -1 shows only
        // the collapse control, and 4 shows only the "more" controls; any other value leaves
        // visibility as the params bound it. This runs synchronously, before the measuring
        // listener fires, so on a measuring bind it reflects the state stored before that
        // measurement.
        switch (viewObject.contentParams.maxLines)
        {
            case -2:
                viewHolder.mGameCommentContentReplyCollapse.setVisibility(View.GONE);
                viewHolder.mGameCommentContentMorePre.setVisibility(View.GONE);
                viewHolder.mGameCommentContentMore.setVisibility(View.GONE);

                break;
            case -1:
                viewHolder.mGameCommentContentReplyCollapse.setVisibility(View.VISIBLE);
                viewHolder.mGameCommentContentMorePre.setVisibility(View.GONE);
                viewHolder.mGameCommentContentMore.setVisibility(View.GONE);

                break;
            case 4:
                viewHolder.mGameCommentContentReplyCollapse.setVisibility(View.GONE);
                viewHolder.mGameCommentContentMorePre.setVisibility(View.VISIBLE);
                viewHolder.mGameCommentContentMore.setVisibility(View.VISIBLE);

                break;
        }


        // Registered on every full bind and removed on its first callback, so each bind resizes
        // the image strip once, after layout, when its width is known.
        viewHolder.mLayoutFigGameInfoImageContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                viewHolder.mLayoutFigGameInfoImageContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int width = viewHolder.mLayoutFigGameInfoImageContainer.getWidth();
                int height = viewHolder.mLayoutFigGameInfoImageContainer.getHeight();

                // The cast requires the container's parent to be a ConstraintLayout; with any
                // other parent this line throws ClassCastException.
                ConstraintLayout.LayoutParams layoutParams =(ConstraintLayout.LayoutParams) viewHolder.mLayoutFigGameInfoImageContainer.getLayoutParams();
                // Height becomes a third of the width with integer division: a 900 px wide strip
                // gets 300 px, and 1000 px gets 333 px.
                layoutParams.height = (viewHolder.mLayoutFigGameInfoImageContainer.getWidth())/3;
                viewHolder.mLayoutFigGameInfoImageContainer.setLayoutParams(layoutParams);

            }
        });



    }
    /**
     * Entry point with payloads. An empty payload list means a full rebind; any payload means a
     * partial rebind of only the text body, its "more" and collapse controls, and the like and
     * reply counters. The like drawable choice, the measurement, the fold switch and the image
     * resize of the full bind do not run on a partial bind.
     */
    @Override
    public void bindViewHolderInner(@NonNull Activity activity, @NonNull ViewHolder viewHolder, @NonNull ViewObject viewObject, @NonNull ListLineCallback listLineCallback, List<Object> payloads) {
        // The base payload bind runs before either branch, so whatever it does happens ahead of
        // this class's rebinding.
        super.bindViewHolderInner(activity, viewHolder, viewObject, listLineCallback, payloads);
        if (payloads.isEmpty()) {
            bindViewHolderInner(activity, viewHolder, viewObject, listLineCallback);
        } else {

            viewObject.contentParams.bindViewInner(activity, viewHolder.mTvFigGameCommentContent,getLineEvent(),viewObject.extras,mComponentPosition);
            viewObject.contentMorePreParams.bindViewInner(activity, viewHolder.mGameCommentContentMorePre,getLineEvent(),viewObject.extras,mComponentPosition);
            viewObject.contentMoreParams.bindViewInner(activity, viewHolder.mGameCommentContentMore,getLineEvent(),viewObject.extras,mComponentPosition);
            viewObject.supportContainerParams.bindViewInner(activity, viewHolder.mLayoutGameDetailSupportContainer,getLineEvent(),viewObject.extras,mComponentPosition);
            viewObject.supportIconParams.bindViewInner(activity, viewHolder.mIvGameDetailSupportIcon,getLineEvent(),viewObject.extras,mComponentPosition);
            viewObject.supportCountParams.bindViewInner(activity, viewHolder.mTvGameDetailSupportCount,getLineEvent(),viewObject.extras,mComponentPosition);
            viewObject.commentContainerParams.bindViewInner(activity, viewHolder.mLayoutGameDetailCommentContainer,getLineEvent(),viewObject.extras,mComponentPosition);
            viewObject.commentIconParams.bindViewInner(activity, viewHolder.mIvGameDetailCommentIcon,getLineEvent(),viewObject.extras,mComponentPosition);
            viewObject.commentCountParams.bindViewInner(activity, viewHolder.mTvGameDetailCommentCount,getLineEvent(),viewObject.extras,mComponentPosition);
            viewObject.replyCollapseParams.bindViewInner(activity, viewHolder.mGameCommentContentReplyCollapse,getLineEvent(),viewObject.extras,mComponentPosition);

        }
    }

    /**
     * Holds one params object per row view. The fields are final, so a row's ViewObject keeps the
     * same params instances and callers change state by mutating them.
     */
    public static class ViewObject extends BaseViewObject implements Parcelable {

        public final SimpleDraweeViewParams userAvatarParams = new SimpleDraweeViewParams();
        public final TextViewParams userNameParams = new TextViewParams();
        public final TextViewParams userSignParams = new TextViewParams();
        /**
         * "..."点点
         */
        public final ViewParams moreButtonParams = new ViewParams();
        /**
         * 展开内容
         */
        public final TextViewParams contentParams = new TextViewParams();
        /**
         * Image shown alongside the "more" text; the full bind shows or hides it together with the
         * view of contentMoreParams.
         */
        public final ImageViewParams contentMorePreParams = new ImageViewParams();
        /**
         * 全部
         */
        public final TextViewParams contentMoreParams = new TextViewParams();
        /**
         * 收起回复
         */
        public final TextViewParams replyCollapseParams = new TextViewParams();
        /**
         * Container for the three content images; the full bind sets its height from its width
         * after layout.
         */
        public final ViewParams imageContainerParams = new ViewParams();
        public final SimpleDraweeViewParams contentImageOneParams = new SimpleDraweeViewParams();
        public final SimpleDraweeViewParams contentImageTwoParams = new SimpleDraweeViewParams();
        public final SimpleDraweeViewParams contentImageThirdParams = new SimpleDraweeViewParams();
        public final TextViewParams commentTimeParams = new TextViewParams();
        public final ViewParams supportContainerParams = new ViewParams();
        /**
         * Its isSelected() picks between the liked and normal like drawables in the full bind.
         */
        public final AnimationImageViewParam supportIconParams = new AnimationImageViewParam();
        public final TextViewParams supportCountParams = new TextViewParams();
        public final ViewParams commentContainerParams = new ViewParams();
        public final ImageViewParams commentIconParams = new ImageViewParams();
        public final TextViewParams commentCountParams = new TextViewParams();
        public final ViewParams itemLineParams = new ViewParams();

        // The presenter's names for the params above.
        public TextViewParams getNickNameParams() { return userNameParams; }
        public SimpleDraweeViewParams getAvatarParams() { return userAvatarParams; }
        public TextViewParams getUserInfoParams() { return userSignParams; }
        /**
         * Several names share a target: getContentLayoutParams and getContentMore both return
         * contentMoreParams, and getLikeIconParams and getSupportIcon both return
         * supportIconParams, so a write through either alias changes the same object.
         */
        public TextViewParams getContentLayoutParams() { return contentMoreParams; }
        public ViewParams getItemLayoutParams() { return itemLineParams; }
        public ViewParams getPicLayoutParams() { return imageContainerParams; }
        public SimpleDraweeViewParams getLeftPicParams() { return contentImageOneParams; }
        public SimpleDraweeViewParams getRightPicParams() { return contentImageTwoParams; }
        public SimpleDraweeViewParams getBottomPicParams() { return contentImageThirdParams; }
        public TextViewParams getLikeCountParams() { return supportCountParams; }
        public TextViewParams getTimeParams() { return commentTimeParams; }
        public AnimationImageViewParam getLikeIconParams() { return supportIconParams; }
        public ViewParams getReplyParams() { return commentContainerParams; }
        public ViewParams getLikeLayoutParams() { return supportContainerParams; }
        public TextViewParams getContent() { return contentParams; }
        public ImageViewParams getContentMorePre() { return contentMorePreParams; }
        public TextViewParams getContentMore() { return contentMoreParams; }
        public TextViewParams getReplyCollapse() { return replyCollapseParams; }
        public AnimationImageViewParam getSupportIcon() { return supportIconParams; }

        /**
         * Gives each params a fixed viewKey built from the component name and the view's name.
         */
        public ViewObject() {
            super();
            userAvatarParams.viewKey = "FigGameCommentDetailComponent-DRAW_VIEW_FIG_GAME_COMMENT_USER_AVATAR";
            userNameParams.viewKey = "FigGameCommentDetailComponent-TV_FIG_GAME_COMMENT_USER_NAME";
            userSignParams.viewKey = "FigGameCommentDetailComponent-TV_FIG_GAME_COMMENT_USER_SIGN";
            moreButtonParams.viewKey = "FigGameCommentDetailComponent-IMAGE_BUTTON_FIG_GAME_COMMENT_MORE";
            contentParams.viewKey = "FigGameCommentDetailComponent-TV_FIG_GAME_COMMENT_CONTENT";
            contentMorePreParams.viewKey = "FigGameCommentDetailComponent-GAME_COMMENT_CONTENT_MORE_PRE";
            contentMoreParams.viewKey = "FigGameCommentDetailComponent-GAME_COMMENT_CONTENT_MORE";
            replyCollapseParams.viewKey = "FigGameCommentDetailComponent-GAME_COMMENT_CONTENT_REPLY_COLLAPSE";
            imageContainerParams.viewKey = "FigGameCommentDetailComponent-LAYOUT_FIG_GAME_INFO_IMAGE_CONTAINER";
            contentImageOneParams.viewKey = "FigGameCommentDetailComponent-DRAW_VIEW_FIG_GAME_COMMENT_CONTENT_IMAGE_ONE";
            contentImageTwoParams.viewKey = "FigGameCommentDetailComponent-DRAW_VIEW_FIG_GAME_COMMENT_CONTENT_IMAGE_TWO";
            contentImageThirdParams.viewKey = "FigGameCommentDetailComponent-DRAW_VIEW_FIG_GAME_COMMENT_CONTENT_IMAGE_THIRD";
            commentTimeParams.viewKey = "FigGameCommentDetailComponent-COMMENT_TIME";
            supportContainerParams.viewKey = "FigGameCommentDetailComponent-LAYOUT_GAME_DETAIL_SUPPORT_CONTAINER";
            supportIconParams.viewKey = "FigGameCommentDetailComponent-IV_GAME_DETAIL_SUPPORT_ICON";
            supportCountParams.viewKey = "FigGameCommentDetailComponent-TV_GAME_DETAIL_SUPPORT_COUNT";

            commentContainerParams.viewKey = "FigGameCommentDetailComponent-LAYOUT_GAME_DETAIL_COMMENT_CONTAINER";
            commentIconParams.viewKey = "FigGameCommentDetailComponent-IV_GAME_DETAIL_COMMENT_ICON";
            commentCountParams.viewKey = "FigGameCommentDetailComponent-TV_GAME_DETAIL_COMMENT_COUNT";
            itemLineParams.viewKey = "FigGameCommentDetailComponent-VIEW_GAME_DETAIL_COMMENT_ITEM_LINE";
        }

        /**
         * Only the base class reads the parcel here; the viewKey assignments of the no-arg
         * constructor are not made on this path.
         */
        public ViewObject(Parcel in) {
            super(in);
        }

        /**
         * Rebuilds ViewObjects through the Parcel constructor and sizes arrays for bulk
         * unparceling.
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

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
        }

        @Override
        public int describeContents() {
            // Returns 0, reporting no special objects such as file descriptors in the parceled
            // contents.
            return 0;
        }
    }

    /**
     * Caches the row's child views, looked up once at construction so binds don't repeat
     * findViewById.
     */
    @ComponentViewHolder
    public static class ViewHolder extends com.duowan.ark.ui.widget.ViewHolder {

        public SimpleDraweeView mDrawViewFigGameCommentUserAvatar;
        public TextView mTvFigGameCommentUserName;
        public TextView mTvFigGameCommentUserSign;
        public ImageButton mImageButtonFigGameCommentMore;
        public TextView mTvFigGameCommentContent;
        public ImageView mGameCommentContentMorePre;
        public TextView mGameCommentContentMore;
        public TextView mGameCommentContentReplyCollapse;
        public LinearLayout mLayoutFigGameInfoImageContainer;
        public SimpleDraweeView mDrawViewFigGameCommentContentImageOne;
        public SimpleDraweeView mDrawViewFigGameCommentContentImageTwo;
        public SimpleDraweeView mDrawViewFigGameCommentContentImageThird;
        public TextView mCommentTime;

        public LinearLayout mLayoutGameDetailSupportContainer;

        public ImageView mIvGameDetailSupportIcon;
        public TextView mTvGameDetailSupportCount;

        public LinearLayout mLayoutGameDetailCommentContainer;

        public ImageView mIvGameDetailCommentIcon;
        public TextView mTvGameDetailCommentCount;
        public View mViewGameDetailCommentItemLine;


        public ViewHolder(View rootView) {
            super(rootView);
            // Must run in the constructor, because every bind reads these fields and they stay
            // null until this lookup runs.
            findViewHolderInner(rootView);
        }

        /**
         * Each result is assigned to a typed field, so a layout whose view under an id has a
         * different class throws ClassCastException here; an id absent from the layout leaves its
         * field null.
         */
        public void findViewHolderInner(View rootView) {
            mDrawViewFigGameCommentUserAvatar = rootView.findViewById(R.id.draw_view_fig_game_comment_user_avatar);
            mTvFigGameCommentUserName = rootView.findViewById(R.id.tv_fig_game_comment_user_name);
            mTvFigGameCommentUserSign = rootView.findViewById(R.id.tv_fig_game_comment_user_sign);
            mImageButtonFigGameCommentMore = rootView.findViewById(R.id.image_button_fig_game_comment_more);
            mTvFigGameCommentContent = rootView.findViewById(R.id.tv_fig_game_comment_content);
            mGameCommentContentMorePre=rootView.findViewById(R.id.game_comment_content_more_pre);
            mGameCommentContentMore=rootView.findViewById(R.id.game_comment_content_more);
            mGameCommentContentReplyCollapse=rootView.findViewById(R.id.game_comment_content_reply_collapse);
            mLayoutFigGameInfoImageContainer = rootView.findViewById(R.id.layout_fig_game_info_image_container);
            mDrawViewFigGameCommentContentImageOne = rootView.findViewById(R.id.draw_view_fig_game_comment_content_image_one);
            mDrawViewFigGameCommentContentImageTwo = rootView.findViewById(R.id.draw_view_fig_game_comment_content_image_two);
            mDrawViewFigGameCommentContentImageThird = rootView.findViewById(R.id.draw_view_fig_game_comment_content_image_third);
            mCommentTime = rootView.findViewById(R.id.comment_time);
            mLayoutGameDetailSupportContainer = rootView.findViewById(R.id.layout_game_detail_support_container);
            mIvGameDetailSupportIcon = rootView.findViewById(R.id.iv_game_detail_support_icon);
            mTvGameDetailSupportCount = rootView.findViewById(R.id.tv_game_detail_support_count);

            mLayoutGameDetailCommentContainer = rootView.findViewById(R.id.layout_game_detail_comment_container);
            mIvGameDetailCommentIcon = rootView.findViewById(R.id.iv_game_detail_comment_icon);
            mTvGameDetailCommentCount = rootView.findViewById(R.id.tv_game_detail_comment_count);

            mViewGameDetailCommentItemLine = rootView.findViewById(R.id.view_game_detail_comment_item_line);
        }

    }

    public static class ViewKey {

    }
    /**
     * Event type for this row's line events; it adds nothing to BaseLineEvent.
     */
    public static class Event extends BaseLineEvent {

    }



}
