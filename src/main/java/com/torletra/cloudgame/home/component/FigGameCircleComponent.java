/*
 * Binds the twenty-three views of one game-feed row: an author header with avatar, name, time,
 * location and two badge images, a text body with its "more" views, three content image slots,
 * support and comment counters with their icons and containers, and two further text views.
 * ViewHolder resolves every view once, and ViewObject holds one params object per view. Each bind
 * call hands a params object its matching view together with the shared line event, extras and
 * component position. The payload overload reruns the full bind when the payload list is empty and
 * otherwise rebinds only the six support and comment views. ViewObject writes its base state to a
 * Parcel and then every params object in one fixed order, and its Parcel constructor reads them
 * back in that same order.
 */
package com.torletra.cloudgame.home.component;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

import java.util.List;

/**
 * 游戏动态
 */

@ViewComponent
public class FigGameCircleComponent extends BaseListLineComponent<FigGameCircleComponent.ViewHolder, FigGameCircleComponent.ViewObject, FigGameCircleComponent.Event> {

    /**
     * Receives the line item typed to this component's ViewObject and Event, plus the row's list
     * position, and passes both straight to the base class.
     */
    public FigGameCircleComponent(@NonNull LineItem<ViewObject, Event> line, int position) {
        super(line, position);
    }

    /**
     * Full bind: each of the 23 params objects is applied to the holder view of the same role. The
     * avatar and the three content images go through bindDraweeView, which takes the
     * SimpleDraweeView-typed params. Every other view goes through bindViewInner. Every call
     * passes the same getLineEvent(), obj.extras and mComponentPosition, so a change to how
     * events, extras or position reach the views has to be repeated on each line here and in the
     * partial branch of the payload overload.
     */
    @Override
    public void bindViewHolderInner(@NonNull Activity context, @NonNull ViewHolder viewHolder,@NonNull ViewObject obj, @NonNull ListLineCallback callback) {
        obj.layoutFigGameCircleItem.bindViewInner(context,viewHolder.mLayoutFigGameCircleItem,getLineEvent(),obj.extras,mComponentPosition);
        obj.circleUserAvatar.bindDraweeView(context,viewHolder.mCircleUserAvatar,getLineEvent(),obj.extras,mComponentPosition);
        obj.circleUserName.bindViewInner(context,viewHolder.mCircleUserName,getLineEvent(),obj.extras,mComponentPosition);
        obj.circleTime.bindViewInner(context,viewHolder.mCircleTime,getLineEvent(),obj.extras,mComponentPosition);
        obj.circleLocation.bindViewInner(context,viewHolder.mCircleLocation,getLineEvent(),obj.extras,mComponentPosition);
        obj.circleUserVipLogo.bindViewInner(context,viewHolder.mCircleUserVipLogo,getLineEvent(),obj.extras,mComponentPosition);
        obj.circleUserAdmin.bindViewInner(context,viewHolder.mCircleUserAdmin,getLineEvent(),obj.extras,mComponentPosition);
        obj.circleMore.bindViewInner(context,viewHolder.mCircleMore,getLineEvent(),obj.extras,mComponentPosition);
        obj.circleCommentContent.bindViewInner(context,viewHolder.mCircleCommentContent,getLineEvent(),obj.extras,mComponentPosition);
        obj.gameCircleContentMorePre.bindViewInner(context,viewHolder.mGameCircleContentMorePre,getLineEvent(),obj.extras,mComponentPosition);
        obj.gameCircleContentMore.bindViewInner(context,viewHolder.mGameCircleContentMore,getLineEvent(),obj.extras,mComponentPosition);
        obj.layoutFigGameCircleInfoImageContainer.bindViewInner(context,viewHolder.mLayoutFigGameCircleInfoImageContainer,getLineEvent(),obj.extras,mComponentPosition);
        // All three image slots are bound on every full bind; this method makes no choice based on
        // how many images a row actually has.
        obj.figGameCircleCommentContentImageOne.bindDraweeView(context,viewHolder.mFigGameCircleCommentContentImageOne,getLineEvent(),obj.extras,mComponentPosition);
        obj.figGameCircleCommentContentImageTwo.bindDraweeView(context,viewHolder.mFigGameCircleCommentContentImageTwo,getLineEvent(),obj.extras,mComponentPosition);
        obj.figGameCircleCommentContentImageThree.bindDraweeView(context,viewHolder.mFigGameCircleCommentContentImageThree,getLineEvent(),obj.extras,mComponentPosition);
        obj.layoutGameCircleSupportContainer.bindViewInner(context,viewHolder.mLayoutGameCircleSupportContainer,getLineEvent(),obj.extras,mComponentPosition);
        obj.ivGameCircleSupportIcon.bindViewInner(context,viewHolder.mIvGameCircleSupportIcon,getLineEvent(),obj.extras,mComponentPosition);
        // The params field and the holder field use different spellings here
        // (tvGameCircleSupportCount and mTvGameCirclelSupportCount), so a search or rename by one
        // name will not find the other.
        obj.tvGameCircleSupportCount.bindViewInner(context,viewHolder.mTvGameCirclelSupportCount,getLineEvent(),obj.extras,mComponentPosition);
        obj.layoutGameCircleCommentContainer.bindViewInner(context,viewHolder.mLayoutGameCircleCommentContainer,getLineEvent(),obj.extras,mComponentPosition);
        obj.ivGameCircleCommentIcon.bindViewInner(context,viewHolder.mIvGameCircleCommentIcon,getLineEvent(),obj.extras,mComponentPosition);
        obj.tvGameCircleCommentCount.bindViewInner(context,viewHolder.mTvGameCircleCommentCount,getLineEvent(),obj.extras,mComponentPosition);
        obj.figGameCircleRelationGame.bindViewInner(context,viewHolder.mFigGameCircleRelationGame,getLineEvent(),obj.extras,mComponentPosition);
        obj.figGameCircleShareGame.bindViewInner(context,viewHolder.mFigGameCircleShareGame,getLineEvent(),obj.extras,mComponentPosition);
    }

    /**
     * Entry point for list rebinds that carry payloads. The base class sees the payloads first.
     * This method never inspects what the payloads contain, only whether there are any. Payloads
     * must be non-null, because isEmpty is called on it directly.
     */
    @Override
    public void bindViewHolderInner(@NonNull  Activity context,@NonNull  ViewHolder viewHolder,@NonNull  ViewObject obj, @NonNull  ListLineCallback callback, List<Object> payloads) {
        super.bindViewHolderInner(context, viewHolder, obj, callback, payloads);
        // With a payload list of size 0, all 23 views rebind through the full bind above. With
        // size 1 or more, whatever the elements are, only the 6 views listed below are touched,
        // and the header, body and image views keep what they last showed.
        if (payloads.isEmpty()) {
            bindViewHolderInner(context, viewHolder, obj, callback);
        }else{
            // Partial refresh: only the support and comment areas are rebound
            obj.layoutGameCircleSupportContainer.bindViewInner(context,viewHolder.mLayoutGameCircleSupportContainer,getLineEvent(),obj.extras,mComponentPosition);
            obj.ivGameCircleSupportIcon.bindViewInner(context,viewHolder.mIvGameCircleSupportIcon,getLineEvent(),obj.extras,mComponentPosition);
            obj.tvGameCircleSupportCount.bindViewInner(context,viewHolder.mTvGameCirclelSupportCount,getLineEvent(),obj.extras,mComponentPosition);
            obj.layoutGameCircleCommentContainer.bindViewInner(context,viewHolder.mLayoutGameCircleCommentContainer,getLineEvent(),obj.extras,mComponentPosition);
            obj.ivGameCircleCommentIcon.bindViewInner(context,viewHolder.mIvGameCircleCommentIcon,getLineEvent(),obj.extras,mComponentPosition);
            obj.tvGameCircleCommentCount.bindViewInner(context,viewHolder.mTvGameCircleCommentCount,getLineEvent(),obj.extras,mComponentPosition);
        }
    }

    /**
     * Holds one inflated row. The constructor resolves every reference straight after the base
     * constructor, so all fields are set before the first bind reads them.
     */
    @ComponentViewHolder
    public static class ViewHolder extends com.duowan.ark.ui.widget.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
            findViewHolderInner(itemView);
        }

/**
 * Filled by findViewHolderInner. Each field's declared type must match the widget class the layout
 * uses for its id, because the generic findViewById result is cast on assignment and a mismatch
 * throws ClassCastException while the holder is being built.
 */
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
         * Looks up each view by resource id under itemView, once per holder, so binds reuse the
         * references instead of searching the view tree on every bind. An id absent from the
         * inflated layout leaves its field null.
         */
        public void findViewHolderInner(View itemView) {
            mLayoutFigGameCircleItem = itemView.findViewById(R.id.layout_fig_game_circle_item);
            mCircleUserAvatar = itemView.findViewById(R.id.circle_user_avatar);
            mCircleUserName = itemView.findViewById(R.id.circle_user_name);
            mCircleTime = itemView.findViewById(R.id.circle_time);
            mCircleLocation = itemView.findViewById(R.id.circle_location);
            mCircleUserVipLogo = itemView.findViewById(R.id.circle_user_vip_logo);
            mCircleUserAdmin = itemView.findViewById(R.id.circle_user_admin);
            mCircleMore = itemView.findViewById(R.id.circle_more);
            mCircleCommentContent = itemView.findViewById(R.id.circle_comment_content);
            mGameCircleContentMorePre = itemView.findViewById(R.id.game_circle_content_more_pre);
            mGameCircleContentMore = itemView.findViewById(R.id.game_circle_content_more);
            mLayoutFigGameCircleInfoImageContainer = itemView.findViewById(R.id.layout_fig_game_circle_info_image_container);
            mFigGameCircleCommentContentImageOne = itemView.findViewById(R.id.fig_game_circle_comment_content_image_one);
            mFigGameCircleCommentContentImageTwo = itemView.findViewById(R.id.fig_game_circle_comment_content_image_two);
            mFigGameCircleCommentContentImageThree = itemView.findViewById(R.id.fig_game_circle_comment_content_image_three);
            mFigGameCircleRelationGame = itemView.findViewById(R.id.fig_game_circle_relation_game);
            mLayoutGameCircleSupportContainer = itemView.findViewById(R.id.layout_game_circle_support_container);
            mIvGameCircleSupportIcon = itemView.findViewById(R.id.iv_game_circle_support_icon);
            mTvGameCirclelSupportCount = itemView.findViewById(R.id.tv_game_circlel_support_count);
            mLayoutGameCircleCommentContainer = itemView.findViewById(R.id.layout_game_circle_comment_container);
            mIvGameCircleCommentIcon = itemView.findViewById(R.id.iv_game_circle_comment_icon);
            mTvGameCircleCommentCount = itemView.findViewById(R.id.tv_game_circle_comment_count);
            mFigGameCircleShareGame = itemView.findViewById(R.id.fig_game_circle_share_game);
        }
    }

    /**
     * Per-row display data with one params object per holder view, created either by the no-arg
     * constructor or from a Parcel. Every field is final, so each constructor must assign all 23
     * exactly once; the compiler rejects a constructor that misses one.
     */
    public static class ViewObject extends BaseViewObject implements Parcelable {
        public final ViewParams layoutFigGameCircleItem;
        public final SimpleDraweeViewParams circleUserAvatar;
        public final TextViewParams circleUserName;
        public final TextViewParams circleTime;
        public final TextViewParams circleLocation;
        public final ImageViewParams circleUserVipLogo;
        public final ImageViewParams circleUserAdmin;
        public final ViewParams circleMore;
        public final TextViewParams circleCommentContent;
        public final ImageViewParams gameCircleContentMorePre;
        public final TextViewParams gameCircleContentMore;
        public final ViewParams layoutFigGameCircleInfoImageContainer;
        public final SimpleDraweeViewParams figGameCircleCommentContentImageOne;
        public final SimpleDraweeViewParams figGameCircleCommentContentImageTwo;
        public final SimpleDraweeViewParams figGameCircleCommentContentImageThree;
        public final TextViewParams figGameCircleRelationGame;
        public final ViewParams layoutGameCircleSupportContainer;
        public final ImageViewParams ivGameCircleSupportIcon;
        public final TextViewParams tvGameCircleSupportCount;
        public final ViewParams layoutGameCircleCommentContainer;
        public final ImageViewParams ivGameCircleCommentIcon;
        public final TextViewParams tvGameCircleCommentCount;
        public final TextViewParams figGameCircleShareGame;

        /**
         * Creates empty params for every view, then tags each with a view key made of the
         * component class name, a hyphen and the view's resource id in upper case. For example,
         * circle_user_avatar yields "FigGameCircleComponent-CIRCLE_USER_AVATAR".
         */
        public ViewObject() {
            layoutFigGameCircleItem = new ViewParams();
            circleUserAvatar = new SimpleDraweeViewParams();
            circleUserName = new TextViewParams();
            circleTime = new TextViewParams();
            circleLocation = new TextViewParams();
            circleUserVipLogo = new ImageViewParams();
            circleUserAdmin = new ImageViewParams();
            circleMore = new ViewParams();
            circleCommentContent = new TextViewParams();
            gameCircleContentMorePre = new ImageViewParams();
            gameCircleContentMore = new TextViewParams();
            layoutFigGameCircleInfoImageContainer = new ViewParams();
            figGameCircleCommentContentImageOne = new SimpleDraweeViewParams();
            figGameCircleCommentContentImageTwo = new SimpleDraweeViewParams();
            figGameCircleCommentContentImageThree = new SimpleDraweeViewParams();
            figGameCircleRelationGame = new TextViewParams();
            layoutGameCircleSupportContainer = new ViewParams();
            ivGameCircleSupportIcon = new ImageViewParams();
            tvGameCircleSupportCount = new TextViewParams();
            layoutGameCircleCommentContainer = new ViewParams();
            ivGameCircleCommentIcon = new ImageViewParams();
            tvGameCircleCommentCount = new TextViewParams();
            figGameCircleShareGame = new TextViewParams();
            // Keys follow the resource ids, not the field names: tvGameCircleSupportCount receives
            // the key derived from the id tv_game_circlel_support_count.
            layoutFigGameCircleItem.viewKey = "FigGameCircleComponent-LAYOUT_FIG_GAME_CIRCLE_ITEM";
            circleUserAvatar.viewKey = "FigGameCircleComponent-CIRCLE_USER_AVATAR";
            circleUserName.viewKey = "FigGameCircleComponent-CIRCLE_USER_NAME";
            circleTime.viewKey = "FigGameCircleComponent-CIRCLE_TIME";
            circleLocation.viewKey = "FigGameCircleComponent-CIRCLE_LOCATION";
            circleUserVipLogo.viewKey = "FigGameCircleComponent-CIRCLE_USER_VIP_LOGO";
            circleUserAdmin.viewKey = "FigGameCircleComponent-CIRCLE_USER_ADMIN";
            circleMore.viewKey = "FigGameCircleComponent-CIRCLE_MORE";
            circleCommentContent.viewKey = "FigGameCircleComponent-CIRCLE_COMMENT_CONTENT";
            gameCircleContentMorePre.viewKey = "FigGameCircleComponent-GAME_CIRCLE_CONTENT_MORE_PRE";
            gameCircleContentMore.viewKey = "FigGameCircleComponent-GAME_CIRCLE_CONTENT_MORE";
            layoutFigGameCircleInfoImageContainer.viewKey = "FigGameCircleComponent-LAYOUT_FIG_GAME_CIRCLE_INFO_IMAGE_CONTAINER";
            figGameCircleCommentContentImageOne.viewKey = "FigGameCircleComponent-FIG_GAME_CIRCLE_COMMENT_CONTENT_IMAGE_ONE";
            figGameCircleCommentContentImageTwo.viewKey = "FigGameCircleComponent-FIG_GAME_CIRCLE_COMMENT_CONTENT_IMAGE_TWO";
            figGameCircleCommentContentImageThree.viewKey = "FigGameCircleComponent-FIG_GAME_CIRCLE_COMMENT_CONTENT_IMAGE_THREE";
            figGameCircleRelationGame.viewKey = "FigGameCircleComponent-FIG_GAME_CIRCLE_RELATION_GAME";
            layoutGameCircleSupportContainer.viewKey = "FigGameCircleComponent-LAYOUT_GAME_CIRCLE_SUPPORT_CONTAINER";
            ivGameCircleSupportIcon.viewKey = "FigGameCircleComponent-IV_GAME_CIRCLE_SUPPORT_ICON";
            tvGameCircleSupportCount.viewKey = "FigGameCircleComponent-TV_GAME_CIRCLEL_SUPPORT_COUNT";
            layoutGameCircleCommentContainer.viewKey = "FigGameCircleComponent-LAYOUT_GAME_CIRCLE_COMMENT_CONTAINER";
            ivGameCircleCommentIcon.viewKey = "FigGameCircleComponent-IV_GAME_CIRCLE_COMMENT_ICON";
            tvGameCircleCommentCount.viewKey = "FigGameCircleComponent-TV_GAME_CIRCLE_COMMENT_COUNT";
            figGameCircleShareGame.viewKey = "FigGameCircleComponent-FIG_GAME_CIRCLE_SHARE_GAME";
        }

        /**
         * Returns 0, declaring no file descriptors among the parcel contents.
         */
        @Override
        public int describeContents() {
            return 0;
        }

		/**
		 * Writes the base state first, because ViewObject(Parcel) begins with super(in). It then
		 * writes each params object with the same flags. Parcel reads are positional, so adding,
		 * removing or reordering a line here without the same change in ViewObject(Parcel) makes
		 * every later read pick up the wrong object.
		 */
		@Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeParcelable(this.layoutFigGameCircleItem, flags);
            dest.writeParcelable(this.circleUserAvatar, flags);
            dest.writeParcelable(this.circleUserName, flags);
            dest.writeParcelable(this.circleTime, flags);
            dest.writeParcelable(this.circleLocation, flags);
            dest.writeParcelable(this.circleUserVipLogo, flags);
            dest.writeParcelable(this.circleUserAdmin, flags);
            dest.writeParcelable(this.circleMore, flags);
            dest.writeParcelable(this.circleCommentContent, flags);
            dest.writeParcelable(this.gameCircleContentMorePre, flags);
            dest.writeParcelable(this.gameCircleContentMore, flags);
            dest.writeParcelable(this.layoutFigGameCircleInfoImageContainer, flags);
            dest.writeParcelable(this.figGameCircleCommentContentImageOne, flags);
            dest.writeParcelable(this.figGameCircleCommentContentImageTwo, flags);
            dest.writeParcelable(this.figGameCircleCommentContentImageThree, flags);
            dest.writeParcelable(this.figGameCircleRelationGame, flags);
            dest.writeParcelable(this.layoutGameCircleSupportContainer, flags);
            dest.writeParcelable(this.ivGameCircleSupportIcon, flags);
            dest.writeParcelable(this.tvGameCircleSupportCount, flags);
            dest.writeParcelable(this.layoutGameCircleCommentContainer, flags);
            dest.writeParcelable(this.ivGameCircleCommentIcon, flags);
            dest.writeParcelable(this.tvGameCircleCommentCount, flags);
            dest.writeParcelable(this.figGameCircleShareGame, flags);
        }

        /**
         * Reads the base state, then every params object, view key included, in the order
         * writeToParcel writes them.
         */
        public ViewObject(Parcel in) {
            super(in);
            // Each read passes the class loader of the declared params type, which readParcelable
            // uses to load the class recorded in the parcel. The read order must stay aligned with
            // the writes above.
            layoutFigGameCircleItem = in.readParcelable(ViewParams.class.getClassLoader());
            circleUserAvatar = in.readParcelable(SimpleDraweeViewParams.class.getClassLoader());
            circleUserName = in.readParcelable(TextViewParams.class.getClassLoader());
            circleTime = in.readParcelable(TextViewParams.class.getClassLoader());
            circleLocation = in.readParcelable(TextViewParams.class.getClassLoader());
            circleUserVipLogo = in.readParcelable(ImageViewParams.class.getClassLoader());
            circleUserAdmin = in.readParcelable(ImageViewParams.class.getClassLoader());
            circleMore = in.readParcelable(ViewParams.class.getClassLoader());
            circleCommentContent = in.readParcelable(TextViewParams.class.getClassLoader());
            gameCircleContentMorePre = in.readParcelable(ImageViewParams.class.getClassLoader());
            gameCircleContentMore = in.readParcelable(TextViewParams.class.getClassLoader());
            layoutFigGameCircleInfoImageContainer = in.readParcelable(ViewParams.class.getClassLoader());
            figGameCircleCommentContentImageOne = in.readParcelable(SimpleDraweeViewParams.class.getClassLoader());
            figGameCircleCommentContentImageTwo = in.readParcelable(SimpleDraweeViewParams.class.getClassLoader());
            figGameCircleCommentContentImageThree = in.readParcelable(SimpleDraweeViewParams.class.getClassLoader());
            figGameCircleRelationGame = in.readParcelable(TextViewParams.class.getClassLoader());
            layoutGameCircleSupportContainer = in.readParcelable(ViewParams.class.getClassLoader());
            ivGameCircleSupportIcon = in.readParcelable(ImageViewParams.class.getClassLoader());
            tvGameCircleSupportCount = in.readParcelable(TextViewParams.class.getClassLoader());
            layoutGameCircleCommentContainer = in.readParcelable(ViewParams.class.getClassLoader());
            ivGameCircleCommentIcon = in.readParcelable(ImageViewParams.class.getClassLoader());
            tvGameCircleCommentCount = in.readParcelable(TextViewParams.class.getClassLoader());
            figGameCircleShareGame = in.readParcelable(TextViewParams.class.getClassLoader());
        }

        /**
         * Android's Parcelable mechanism looks up this static CREATOR to rebuild instances.
         * createFromParcel delegates to the Parcel constructor, and newArray returns an array of
         * the requested size with every slot null.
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
	}

    /**
     * Declares nothing beyond BaseLineEvent and is abstract, so it cannot be instantiated
     * directly; any event carried by this row's line item is a subclass of it.
     */
    public abstract static class Event extends BaseLineEvent {
    }

    /**
     * Declares no constants; the view keys for this component are written as literals in the
     * ViewObject constructor instead.
     */
    public static class ViewKey {
    }
}
