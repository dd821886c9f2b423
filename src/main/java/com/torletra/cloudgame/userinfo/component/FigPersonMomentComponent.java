/*
 * Renders one list line made of an avatar, name, time and location text, two badge images, a more
 * button, body text with a more toggle, a container holding three image slots, two game text
 * labels, and support and comment counter groups. ViewHolder finds every child view once when it
 * is created, and ViewObject holds one params object per view, each tagged with a ViewKey string
 * and able to travel as a Parcelable. On a full bind, each params object is paired with its view
 * and given the activity, the line event, the shared extras and this component's position. A bind
 * with a non-empty payload redraws only the six support and comment entries and leaves the rest of
 * the line as last bound.
 */
package com.torletra.cloudgame.userinfo.component;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welvolia.userinfo.impl.R;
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

import java.util.List;

/**
 * The three type arguments tie the base list framework to this component's own holder, data object
 * and event type, so every bind call receives them already typed.
 */
@ViewComponent
public class FigPersonMomentComponent extends BaseListLineComponent<FigPersonMomentComponent.ViewHolder,
        FigPersonMomentComponent.ViewObject,
        FigPersonMomentComponent.Event> {
    /**
     * The base class keeps the line item and this component's position within the line; the
     * inherited mComponentPosition is passed along on every bind call below.
     */
    public FigPersonMomentComponent(@NonNull LineItem<ViewObject, Event> lineItem, int componentPosition) {
        super(lineItem, componentPosition);
    }

    /**
     * A full bind pairs all 23 params objects in the ViewObject with their matching holder views.
     * Every pairing gets the same line event, extras and component position, so whatever a params
     * object applies to its view is tied to this line and slot.
     */
    @Override
    public void bindViewHolderInner(@NonNull Activity activity, @NonNull ViewHolder viewHolder,
                                    @NonNull ViewObject viewObject, @NonNull ListLineCallback listLineCallback) {
        // The root layout is bound first, before any of its children.
        viewObject.layoutItem.bindViewInner(activity, viewHolder.mLayoutFigGameCircleItem, getLineEvent(), viewObject.extras, mComponentPosition);
        // The avatar and the three image slots are SimpleDraweeViewParams and go through
        // bindSimpleDraweeView; every other entry uses bindViewInner.
        viewObject.userAvatar.bindSimpleDraweeView(activity, viewHolder.mCircleUserAvatar, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.userName.bindViewInner(activity, viewHolder.mCircleUserName, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.circleTime.bindViewInner(activity, viewHolder.mCircleTime, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.circleLocation.bindViewInner(activity, viewHolder.mCircleLocation, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.userVipLogo.bindViewInner(activity, viewHolder.mCircleUserVipLogo, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.userAdmin.bindViewInner(activity, viewHolder.mCircleUserAdmin, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.moreButton.bindViewInner(activity, viewHolder.mCircleMore, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.commentContent.bindViewInner(activity, viewHolder.mCircleCommentContent, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.contentMorePre.bindViewInner(activity, viewHolder.mGameCircleContentMorePre, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.contentMore.bindViewInner(activity, viewHolder.mGameCircleContentMore, getLineEvent(), viewObject.extras, mComponentPosition);
        // The image container is bound before its three image slots, which are bound one by one
        // with no loop, so the slot count is fixed at three.
        viewObject.infoImageContainer.bindViewInner(activity, viewHolder.mLayoutFigGameCircleInfoImageContainer, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.commentImageOne.bindSimpleDraweeView(activity, viewHolder.mFigGameCircleCommentContentImageOne, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.commentImageTwo.bindSimpleDraweeView(activity, viewHolder.mFigGameCircleCommentContentImageTwo, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.commentImageThree.bindSimpleDraweeView(activity, viewHolder.mFigGameCircleCommentContentImageThree, getLineEvent(), viewObject.extras, mComponentPosition);
        // These six support and comment calls are repeated unchanged in the payload overload. A
        // change here has to be made there too, or partial refreshes will draw the counters
        // differently from full binds.
        viewObject.supportContainer.bindViewInner(activity, viewHolder.mLayoutGameCircleSupportContainer, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.supportIcon.bindViewInner(activity, viewHolder.mIvGameCircleSupportIcon, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.supportCount.bindViewInner(activity, viewHolder.mTvGameCirclelSupportCount, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.commentContainer.bindViewInner(activity, viewHolder.mLayoutGameCircleCommentContainer, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.commentIcon.bindViewInner(activity, viewHolder.mIvGameCircleCommentIcon, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.commentCount.bindViewInner(activity, viewHolder.mTvGameCircleCommentCount, getLineEvent(), viewObject.extras, mComponentPosition);

        // The related-game and share-game labels are bound only on a full bind, so a payload
        // refresh never updates them.
        viewObject.relationGame.bindViewInner(activity, viewHolder.mFigGameCircleRelationGame, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.shareGame.bindViewInner(activity, viewHolder.mFigGameCircleShareGame, getLineEvent(), viewObject.extras, mComponentPosition);
    }

    /**
     * This overload takes the payload list and chooses between a full rebind and a counters-only
     * refresh.
     */
    @Override
    public void bindViewHolderInner(@NonNull Activity activity, @NonNull ViewHolder viewHolder,
                                    @NonNull ViewObject viewObject, @NonNull ListLineCallback listLineCallback,
                                    List<Object> payload) {
        // The base class handles the payload before the branch below, so it runs on both paths.
        super.bindViewHolderInner(activity, viewHolder, viewObject, listLineCallback, payload);
        // An empty payload falls back to the four-argument overload, so the whole line is redrawn
        // and the return skips the partial path.
        if (payload.isEmpty()) {
            bindViewHolderInner(activity, viewHolder, viewObject, listLineCallback);
            return;
        }
        // Partial refresh: only the support and comment counters
        viewObject.supportContainer.bindViewInner(activity, viewHolder.mLayoutGameCircleSupportContainer, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.supportIcon.bindViewInner(activity, viewHolder.mIvGameCircleSupportIcon, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.supportCount.bindViewInner(activity, viewHolder.mTvGameCirclelSupportCount, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.commentContainer.bindViewInner(activity, viewHolder.mLayoutGameCircleCommentContainer, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.commentIcon.bindViewInner(activity, viewHolder.mIvGameCircleCommentIcon, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.commentCount.bindViewInner(activity, viewHolder.mTvGameCircleCommentCount, getLineEvent(), viewObject.extras, mComponentPosition);
    }

    /**
     * Holds direct references to every child view. The fields are public so the component can read
     * them without lookups during binding.
     */
    @ComponentViewHolder
    public static class ViewHolder extends com.duowan.ark.ui.widget.ViewHolder {
        public LinearLayout mLayoutFigGameCircleItem;
        public SimpleDraweeView mCircleUserAvatar;
        public TextView mCircleUserName;
        public TextView mCircleTime;
        public TextView mCircleLocation;
        public ImageView mCircleUserVipLogo;
        public ImageView mCircleUserAdmin;
        public ImageButton mCircleMore;
        public TextView mCircleCommentContent;
        public ImageView mGameCircleContentMorePre;
        public TextView mGameCircleContentMore;
        public LinearLayout mLayoutFigGameCircleInfoImageContainer;
        public SimpleDraweeView mFigGameCircleCommentContentImageOne;
        public SimpleDraweeView mFigGameCircleCommentContentImageTwo;
        public SimpleDraweeView mFigGameCircleCommentContentImageThree;
        public TextView mFigGameCircleRelationGame;
        public LinearLayout mLayoutGameCircleSupportContainer;
        public ImageView mIvGameCircleSupportIcon;
        public TextView mTvGameCirclelSupportCount;
        public LinearLayout mLayoutGameCircleCommentContainer;
        public ImageView mIvGameCircleCommentIcon;
        public TextView mTvGameCircleCommentCount;
        public TextView mFigGameCircleShareGame;

        /**
         * The lookups run once per holder inside the constructor, so no view search happens when
         * the holder is later bound again.
         */
        public ViewHolder(View view) {
            super(view);
            findViewHolderInner(view);
        }

        /**
         * Each findViewById result is cast to the field's declared widget type. A view with the
         * right id but a different class throws ClassCastException here, and an id not present in
         * the inflated layout leaves its field null.
         */
        public void findViewHolderInner(View view) {
            mLayoutFigGameCircleItem = (LinearLayout) view.findViewById(R.id.layout_fig_game_circle_item);
            mCircleUserAvatar = (SimpleDraweeView) view.findViewById(R.id.circle_user_avatar);
            mCircleUserName = (TextView) view.findViewById(R.id.circle_user_name);
            mCircleTime = (TextView) view.findViewById(R.id.circle_time);
            mCircleLocation = (TextView) view.findViewById(R.id.circle_location);
            mCircleUserVipLogo = (ImageView) view.findViewById(R.id.circle_user_vip_logo);
            mCircleUserAdmin = (ImageView) view.findViewById(R.id.circle_user_admin);
            mCircleMore = (ImageButton) view.findViewById(R.id.circle_more);
            mCircleCommentContent = (TextView) view.findViewById(R.id.circle_comment_content);

            mGameCircleContentMorePre = (ImageView) view.findViewById(R.id.game_circle_content_more_pre);
            mGameCircleContentMore = (TextView) view.findViewById(R.id.game_circle_content_more);

            mLayoutFigGameCircleInfoImageContainer = (LinearLayout) view.findViewById(R.id.layout_fig_game_circle_info_image_container);
            mFigGameCircleCommentContentImageOne = (SimpleDraweeView) view.findViewById(R.id.fig_game_circle_comment_content_image_one);
            mFigGameCircleCommentContentImageTwo = (SimpleDraweeView) view.findViewById(R.id.fig_game_circle_comment_content_image_two);
            mFigGameCircleCommentContentImageThree = (SimpleDraweeView) view.findViewById(R.id.fig_game_circle_comment_content_image_three);
            mFigGameCircleRelationGame = (TextView) view.findViewById(R.id.fig_game_circle_relation_game);
            mLayoutGameCircleSupportContainer = (LinearLayout) view.findViewById(R.id.layout_game_circle_support_container);
            mIvGameCircleSupportIcon = (ImageView) view.findViewById(R.id.iv_game_circle_support_icon);
            mTvGameCirclelSupportCount = (TextView) view.findViewById(R.id.tv_game_circlel_support_count);
            mLayoutGameCircleCommentContainer = (LinearLayout) view.findViewById(R.id.layout_game_circle_comment_container);
            mIvGameCircleCommentIcon = (ImageView) view.findViewById(R.id.iv_game_circle_comment_icon);
            mTvGameCircleCommentCount = (TextView) view.findViewById(R.id.tv_game_circle_comment_count);
            // Unlike every other id in this method, this one is taken from
            // com.torletra.cloudgame.home.R, so the inflated layout must contain a view with that
            // id.
            mFigGameCircleShareGame = (TextView) view.findViewById(com.torletra.cloudgame.home.R.id.fig_game_circle_share_game);
        }
    }

    /**
     * Carries the data for one line as one final params object per view. Instances come either
     * from the no-argument constructor, which stamps fresh keys, or from a Parcel.
     */
    public static class ViewObject extends BaseViewObject implements Parcelable {
        /**
         * The Parcelable contract needs a public static CREATOR. createFromParcel delegates to the
         * Parcel constructor, and newArray returns a typed array of the requested size.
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
         * The fields are final, so callers change what a line shows by mutating these params
         * objects, never by swapping them out.
         */
        public final ViewParams layoutItem;
        public final SimpleDraweeViewParams userAvatar;
        public final TextViewParams userName;
        public final TextViewParams circleTime;
        public final TextViewParams circleLocation;
        /**
         * The badge entries use ImageViewParams to match the ImageView fields they are bound to.
         */
        public final ImageViewParams userVipLogo;
        public final ImageViewParams userAdmin;
        public final ViewParams moreButton;
        public final TextViewParams commentContent;
        public final ImageViewParams contentMorePre;
        public final TextViewParams contentMore;
        public final ViewParams infoImageContainer;
        /**
         * The three image slots are separate fields, matching the three holder views bound one by
         * one.
         */
        public final SimpleDraweeViewParams commentImageOne;
        public final SimpleDraweeViewParams commentImageTwo;
        public final SimpleDraweeViewParams commentImageThree;

        // 关联游戏
        public final TextViewParams relationGame;

        //分享游戏
        public final TextViewParams shareGame;

        /**
         * The support group: container, icon and count. Together with the comment group below,
         * these are the only entries a payload refresh rebinds.
         */
        public final ViewParams supportContainer;
        public final ImageViewParams supportIcon;
        public final TextViewParams supportCount;

        /**
         * The comment group, rebound on both full and payload binds.
         */
        public final ViewParams commentContainer;
        public final ImageViewParams commentIcon;
        public final TextViewParams commentCount;

        /**
         * Builds an empty params object for each of the 23 views and then stamps each with its
         * ViewKey constant. Keys are assigned only here; the Parcel constructor restores them from
         * the stream.
         */
        public ViewObject() {
            layoutItem = new ViewParams();
            userAvatar = new SimpleDraweeViewParams();
            userName = new TextViewParams();
            circleTime = new TextViewParams();
            circleLocation = new TextViewParams();
            userVipLogo = new ImageViewParams();
            userAdmin = new ImageViewParams();
            moreButton = new ViewParams();
            commentContent = new TextViewParams();
            contentMorePre = new ImageViewParams();
            contentMore = new TextViewParams();
            infoImageContainer = new ViewParams();
            commentImageOne = new SimpleDraweeViewParams();
            commentImageTwo = new SimpleDraweeViewParams();
            commentImageThree = new SimpleDraweeViewParams();
            relationGame = new TextViewParams();
            shareGame = new TextViewParams();
            supportContainer = new ViewParams();
            supportIcon = new ImageViewParams();
            supportCount = new TextViewParams();
            commentContainer = new ViewParams();
            commentIcon = new ImageViewParams();
            commentCount = new TextViewParams();
            // Keys are set after every field holds an object, and all 23 assignments use distinct
            // constants, so no two views share a key.
            layoutItem.viewKey = ViewKey.LAYOUT_FIG_GAME_CIRCLE_ITEM;
            userAvatar.viewKey = ViewKey.CIRCLE_USER_AVATAR;
            userName.viewKey = ViewKey.CIRCLE_USER_NAME;
            circleTime.viewKey = ViewKey.CIRCLE_TIME;
            circleLocation.viewKey = ViewKey.CIRCLE_LOCATION;
            userVipLogo.viewKey = ViewKey.CIRCLE_USER_VIP_LOGO;
            userAdmin.viewKey = ViewKey.CIRCLE_USER_ADMIN;
            moreButton.viewKey = ViewKey.CIRCLE_MORE;
            commentContent.viewKey = ViewKey.CIRCLE_COMMENT_CONTENT;
            contentMorePre.viewKey = ViewKey.GAME_CIRCLE_CONTENT_MORE_PRE;
            contentMore.viewKey = ViewKey.GAME_CIRCLE_CONTENT_MORE;
            infoImageContainer.viewKey = ViewKey.LAYOUT_FIG_GAME_CIRCLE_INFO_IMAGE_CONTAINER;
            commentImageOne.viewKey = ViewKey.FIG_GAME_CIRCLE_COMMENT_CONTENT_IMAGE_ONE;
            commentImageTwo.viewKey = ViewKey.FIG_GAME_CIRCLE_COMMENT_CONTENT_IMAGE_TWO;
            commentImageThree.viewKey = ViewKey.FIG_GAME_CIRCLE_COMMENT_CONTENT_IMAGE_THREE;

            // 关联游戏
            relationGame.viewKey = ViewKey.FIG_GAME_CIRCLE_RELATION_GAME;

            // support 点赞数据
            supportContainer.viewKey = ViewKey.LAYOUT_GAME_CIRCLE_SUPPORT_CONTAINER;
            supportIcon.viewKey = ViewKey.IV_GAME_CIRCLE_SUPPORT_ICON;
            supportCount.viewKey = ViewKey.TV_GAME_CIRCLEL_SUPPORT_COUNT;

            // comment 评论
            commentContainer.viewKey = ViewKey.LAYOUT_GAME_CIRCLE_COMMENT_CONTAINER;
            commentIcon.viewKey = ViewKey.IV_GAME_CIRCLE_COMMENT_ICON;
            commentCount.viewKey = ViewKey.TV_GAME_CIRCLE_COMMENT_COUNT;

            //分享游戏
            shareGame.viewKey = ViewKey.FIG_GAME_CIRCLE_SHARE_GAME;
        }

        /**
         * Returns 0 because nothing in this object is flagged as a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the base state first and then every params object in one fixed sequence. Parcel
         * reads are positional, so the Parcel constructor must read in exactly this sequence. For
         * example, writing shareGame before relationGame would leave relationGame holding the
         * share label's params after a round trip. A new field must be added at the same position
         * in both methods.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            // writeParcelable records each object's class name along with its contents, which is
            // what lets the matching readParcelable rebuild the right subclass.
            dest.writeParcelable(this.layoutItem, flags);
            dest.writeParcelable(this.userAvatar, flags);
            dest.writeParcelable(this.userName, flags);
            dest.writeParcelable(this.circleTime, flags);
            dest.writeParcelable(this.circleLocation, flags);
            dest.writeParcelable(this.userVipLogo, flags);
            dest.writeParcelable(this.userAdmin, flags);
            dest.writeParcelable(this.moreButton, flags);
            dest.writeParcelable(this.commentContent, flags);
            dest.writeParcelable(this.contentMorePre, flags);
            dest.writeParcelable(this.contentMore, flags);
            dest.writeParcelable(this.infoImageContainer, flags);
            dest.writeParcelable(this.commentImageOne, flags);
            dest.writeParcelable(this.commentImageTwo, flags);
            dest.writeParcelable(this.commentImageThree, flags);
            dest.writeParcelable(this.relationGame, flags);
            dest.writeParcelable(this.shareGame, flags);
            dest.writeParcelable(this.supportContainer, flags);
            dest.writeParcelable(this.supportIcon, flags);
            dest.writeParcelable(this.supportCount, flags);
            dest.writeParcelable(this.commentContainer, flags);
            dest.writeParcelable(this.commentIcon, flags);
            dest.writeParcelable(this.commentCount, flags);
        }

        /**
         * Reads the base state, then every params object, view key included, in the order
         * writeToParcel writes them.
         */
        public ViewObject(Parcel source) {
            // super(source) consumes the base state first, mirroring super.writeToParcel at the
            // top of the write. Skipping it would shift every later read by the size of the base
            // data.
            super(source);
            // Each read passes the class loader of the expected params type, which readParcelable
            // uses to resolve the stored class name and its CREATOR.
            layoutItem = source.readParcelable(ViewParams.class.getClassLoader());
            userAvatar = source.readParcelable(SimpleDraweeViewParams.class.getClassLoader());
            userName = source.readParcelable(TextViewParams.class.getClassLoader());
            circleTime = source.readParcelable(TextViewParams.class.getClassLoader());
            circleLocation = source.readParcelable(TextViewParams.class.getClassLoader());
            userVipLogo = source.readParcelable(ImageViewParams.class.getClassLoader());
            userAdmin = source.readParcelable(ImageViewParams.class.getClassLoader());
            moreButton = source.readParcelable(ViewParams.class.getClassLoader());
            commentContent = source.readParcelable(TextViewParams.class.getClassLoader());
            contentMorePre = source.readParcelable(ImageViewParams.class.getClassLoader());
            contentMore = source.readParcelable(TextViewParams.class.getClassLoader());
            infoImageContainer = source.readParcelable(ViewParams.class.getClassLoader());
            commentImageOne = source.readParcelable(SimpleDraweeViewParams.class.getClassLoader());
            commentImageTwo = source.readParcelable(SimpleDraweeViewParams.class.getClassLoader());
            commentImageThree = source.readParcelable(SimpleDraweeViewParams.class.getClassLoader());
            // relationGame and shareGame are read after the three image slots and before the
            // support group, the same position where writeToParcel puts them, even though the
            // no-argument constructor assigns their keys in a different sequence.
            relationGame = source.readParcelable(TextViewParams.class.getClassLoader());
            shareGame = source.readParcelable(TextViewParams.class.getClassLoader());
            supportContainer = source.readParcelable(ViewParams.class.getClassLoader());
            supportIcon = source.readParcelable(ImageViewParams.class.getClassLoader());
            supportCount = source.readParcelable(TextViewParams.class.getClassLoader());
            commentContainer = source.readParcelable(ViewParams.class.getClassLoader());
            commentIcon = source.readParcelable(ImageViewParams.class.getClassLoader());
            commentCount = source.readParcelable(TextViewParams.class.getClassLoader());
        }
    }

    /**
     * Adds nothing to BaseLineEvent. It fixes the component's event type parameter, and because it
     * is abstract it is only usable through a subclass.
     */
    public static abstract class Event extends BaseLineEvent {

    }

    /**
     * String keys stored in each params object's viewKey, one per view. Each value is the
     * component name, a hyphen and the constant's own name, so the string matches the constant and
     * stays distinct from every other key here.
     */
    public static class ViewKey {
        /**
         * The key for the root item layout, given to layoutItem.
         */
        public static final String LAYOUT_FIG_GAME_CIRCLE_ITEM = "FigPersonMomentComponent-LAYOUT_FIG_GAME_CIRCLE_ITEM";
        public static final String CIRCLE_USER_AVATAR = "FigPersonMomentComponent-CIRCLE_USER_AVATAR";
        public static final String CIRCLE_USER_NAME = "FigPersonMomentComponent-CIRCLE_USER_NAME";
        public static final String CIRCLE_TIME = "FigPersonMomentComponent-CIRCLE_TIME";
        public static final String CIRCLE_LOCATION = "FigPersonMomentComponent-CIRCLE_LOCATION";
        public static final String CIRCLE_USER_VIP_LOGO = "FigPersonMomentComponent-CIRCLE_USER_VIP_LOGO";
        public static final String CIRCLE_USER_ADMIN = "FigPersonMomentComponent-CIRCLE_USER_ADMIN";
        public static final String CIRCLE_MORE = "FigPersonMomentComponent-CIRCLE_MORE";
        public static final String CIRCLE_COMMENT_CONTENT = "FigPersonMomentComponent-CIRCLE_COMMENT_CONTENT";
        public static final String GAME_CIRCLE_CONTENT_MORE_PRE = "FigPersonMomentComponent-GAME_CIRCLE_CONTENT_MORE_PRE";
        public static final String GAME_CIRCLE_CONTENT_MORE = "FigPersonMomentComponent-GAME_CIRCLE_CONTENT_MORE";
        public static final String LAYOUT_FIG_GAME_CIRCLE_INFO_IMAGE_CONTAINER = "FigPersonMomentComponent-LAYOUT_FIG_GAME_CIRCLE_INFO_IMAGE_CONTAINER";
        /**
         * The three image-slot keys differ only in their ONE, TWO and THREE suffix, matching the
         * three SimpleDraweeViewParams fields.
         */
        public static final String FIG_GAME_CIRCLE_COMMENT_CONTENT_IMAGE_ONE = "FigPersonMomentComponent-FIG_GAME_CIRCLE_COMMENT_CONTENT_IMAGE_ONE";
        public static final String FIG_GAME_CIRCLE_COMMENT_CONTENT_IMAGE_TWO = "FigPersonMomentComponent-FIG_GAME_CIRCLE_COMMENT_CONTENT_IMAGE_TWO";
        public static final String FIG_GAME_CIRCLE_COMMENT_CONTENT_IMAGE_THREE = "FigPersonMomentComponent-FIG_GAME_CIRCLE_COMMENT_CONTENT_IMAGE_THREE";
        public static final String FIG_GAME_CIRCLE_RELATION_GAME = "FigPersonMomentComponent-FIG_GAME_CIRCLE_RELATION_GAME";

        /**
         * The support group's keys; the string keeps CIRCLEL exactly as the constant spells it,
         * matching the holder field and the layout id.
         */
        public static final String LAYOUT_GAME_CIRCLE_SUPPORT_CONTAINER = "FigPersonMomentComponent-LAYOUT_GAME_CIRCLE_SUPPORT_CONTAINER";
        public static final String IV_GAME_CIRCLE_SUPPORT_ICON = "FigPersonMomentComponent-IV_GAME_CIRCLE_SUPPORT_ICON";
        public static final String TV_GAME_CIRCLEL_SUPPORT_COUNT = "FigPersonMomentComponent-TV_GAME_CIRCLEL_SUPPORT_COUNT";

        /**
         * The comment group's keys: container, icon and count.
         */
        public static final String LAYOUT_GAME_CIRCLE_COMMENT_CONTAINER = "FigPersonMomentComponent-LAYOUT_GAME_CIRCLE_COMMENT_CONTAINER";
        public static final String IV_GAME_CIRCLE_COMMENT_ICON = "FigPersonMomentComponent-IV_GAME_CIRCLE_COMMENT_ICON";
        public static final String TV_GAME_CIRCLE_COMMENT_COUNT = "FigPersonMomentComponent-TV_GAME_CIRCLE_COMMENT_COUNT";

        /**
         * The share label's key, set last in the no-argument constructor.
         */
        public static final String FIG_GAME_CIRCLE_SHARE_GAME = "FigPersonMomentComponent-FIG_GAME_CIRCLE_SHARE_GAME";
    }
}
