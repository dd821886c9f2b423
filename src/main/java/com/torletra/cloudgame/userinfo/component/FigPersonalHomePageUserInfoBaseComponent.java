/*
 * Renders a profile header row in a list-frame component list by pairing sixteen view parameter
 * objects with sixteen views. The ViewHolder finds every view by resource id when it is
 * constructed. The ViewObject's no-argument constructor gives each parameter object a key made of
 * this component's simple class name, a hyphen and a ViewKey constant. On bind, each parameter
 * object is handed its matching view along with the row's line event, the ViewObject's extras and
 * the component position. Parceling is left entirely to BaseViewObject, and Event adds nothing to
 * BaseLineEvent.
 */
package com.torletra.cloudgame.userinfo.component;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.duowan.kkk.ui.widget.CircleImageView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.welvolia.userinfo.impl.R;
import com.dornezo.kkk.listframe.component.BaseLineEvent;
import com.dornezo.kkk.listframe.component.BaseListLineComponent;
import com.dornezo.kkk.listframe.component.BaseViewObject;
import com.dornezo.kkk.listframe.component.LineItem;
import com.dornezo.kkk.listframe.component.ListLineCallback;
import com.dornezo.kkk.listline.params.ConstraintLayoutParams;
import com.dornezo.kkk.listline.params.ImageViewParams;
import com.dornezo.kkk.listline.params.SimpleDraweeViewParams;
import com.dornezo.kkk.listline.params.TextViewParams;
import com.dornezo.kkk.listline.params.ViewParams;
import com.dornezo.kkk.viewcomponentannotation.ComponentViewHolder;
import com.dornezo.kkk.viewcomponentannotation.ViewComponent;

@ViewComponent
public class FigPersonalHomePageUserInfoBaseComponent extends BaseListLineComponent<FigPersonalHomePageUserInfoBaseComponent.ViewHolder, FigPersonalHomePageUserInfoBaseComponent.ViewObject, FigPersonalHomePageUserInfoBaseComponent.Event> {

    /**
     * Keeps the line item and this component's position in the row; the position is later read
     * back as mComponentPosition and passed to every bind call.
     */
    public FigPersonalHomePageUserInfoBaseComponent(@NonNull LineItem<ViewObject, Event> item, int componentPosition) {
        super(item, componentPosition);
    }

    @Override
    public void bindViewHolderInner(@NonNull Activity activity, @NonNull ViewHolder holder, @NonNull ViewObject data, @NonNull ListLineCallback listLineCallback) {
        // Every call has the same shape: a parameter field from data is paired with the holder
        // view of the same role, and the same line event, extras and position are passed along. A
        // view added to the holder needs its own call here, or it keeps whatever state it had from
        // an earlier bind.
        data.personalBg.bindDraweeViewInner( activity ,holder.mIvPersonalBg, getLineEvent(), data.extras, mComponentPosition);
        data.avatar.bindDraweeViewInner( activity ,holder.mIvUserinfoAvatar, getLineEvent(), data.extras, mComponentPosition);
        // The containing ConstraintLayout is bound through ConstraintLayoutParams, just as any
        // leaf view is.
        data.userinfoBaseLayout.bindViewInner( activity ,holder.mLayoutUserinfoBase, getLineEvent(), data.extras, mComponentPosition);
        data.modifyProfile.bindViewInner( activity ,holder.mTvModifyProfile, getLineEvent(), data.extras, mComponentPosition);
        data.nickname.bindViewInner( activity ,holder.mTvNickname, getLineEvent(), data.extras, mComponentPosition);
        data.gender.bindViewInner( activity ,holder.mIvGender, getLineEvent(), data.extras, mComponentPosition);
        data.vip.bindViewInner( activity ,holder.mIvVip, getLineEvent(), data.extras, mComponentPosition);
        data.userid.bindViewInner( activity ,holder.mTvUserid, getLineEvent(), data.extras, mComponentPosition);
        data.userSign.bindViewInner( activity ,holder.mTvUserSign, getLineEvent(), data.extras, mComponentPosition);
        // The status icon is held as a plain View, so it takes plain ViewParams rather than
        // ImageViewParams.
        data.userStatusIcon.bindViewInner( activity ,holder.mIvUserStatus, getLineEvent(), data.extras, mComponentPosition);
        data.userStatus.bindViewInner( activity ,holder.mTvUserStatus, getLineEvent(), data.extras, mComponentPosition);
        // The three separator lines are plain Views driven by plain ViewParams.
        data.line1.bindViewInner( activity ,holder.mLine1, getLineEvent(), data.extras, mComponentPosition);
        data.userLocation.bindViewInner( activity ,holder.mTvUserLocation, getLineEvent(), data.extras, mComponentPosition);
        data.line2.bindViewInner( activity ,holder.mLine2, getLineEvent(), data.extras, mComponentPosition);
        data.userConstellation.bindViewInner( activity ,holder.mTvUserConstellation, getLineEvent(), data.extras, mComponentPosition);
        data.line3.bindViewInner( activity ,holder.mLine3, getLineEvent(), data.extras, mComponentPosition);
    }

    /**
     * Holds direct references to the row's views, so binding does no view lookups of its own.
     */
    @ComponentViewHolder
    public static class ViewHolder extends com.duowan.ark.ui.widget.ViewHolder {
        public SimpleDraweeView mIvPersonalBg;
        public CircleImageView mIvUserinfoAvatar;
        public ConstraintLayout mLayoutUserinfoBase;
        public TextView mTvModifyProfile;
        public TextView mTvNickname;
        public ImageView mIvGender;
        public ImageView mIvVip;
        public TextView mTvUserid;
        public TextView mTvUserSign;
        /**
         * Declared as View rather than ImageView, so the layout can use any view type for this id.
         */
        public View mIvUserStatus;
        public TextView mTvUserStatus;
        public View mLine1;
        public TextView mTvUserLocation;
        public View mLine2;
        public TextView mTvUserConstellation;
        public View mLine3;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The lookup runs in the constructor, so every field is already assigned when
            // bindViewHolderInner first reads the holder.
            findViewHolderInner(itemView);
        }

        public void findViewHolderInner(@NonNull View itemView) {
                // A view whose type differs from its cast throws ClassCastException here. An id
                // that is not in this layout leaves the field null, and that null is then handed
                // to the matching bind call.
                mIvPersonalBg = (SimpleDraweeView)itemView.findViewById(R.id.iv_personal_bg);
                mIvUserinfoAvatar = (CircleImageView)itemView.findViewById(R.id.iv_userinfo_avatar);
                mLayoutUserinfoBase = (ConstraintLayout)itemView.findViewById(R.id.layout_userinfo_base);
                mTvModifyProfile = (TextView)itemView.findViewById(R.id.tv_modify_profile);
                mTvNickname = (TextView)itemView.findViewById(R.id.tv_nickname);
                mIvGender = (ImageView)itemView.findViewById(R.id.iv_gender);
                mIvVip = (ImageView)itemView.findViewById(R.id.iv_vip);
                mTvUserid = (TextView)itemView.findViewById(R.id.tv_userid);
                mTvUserSign = (TextView)itemView.findViewById(R.id.tv_user_sign);
                // There is no cast here because the field's type is View.
                mIvUserStatus = itemView.findViewById(R.id.iv_user_status);
                mTvUserStatus = (TextView)itemView.findViewById(R.id.tv_user_status);
                mLine1 = itemView.findViewById(R.id.line_1);
                mTvUserLocation = (TextView)itemView.findViewById(R.id.tv_user_location);
                mLine2 = itemView.findViewById(R.id.line_2);
                mTvUserConstellation = (TextView)itemView.findViewById(R.id.tv_user_constellation);
                mLine3 = itemView.findViewById(R.id.line_3);
        }
    }

    /**
     * Each constant's value is its own name, and each one supplies the second half of a view key.
     * Keys must stay distinct, or two views would share one key.
     */
    public static class ViewKey {
        protected static final String IV_PERSONAL_BG = "IV_PERSONAL_BG";
        protected static final String IV_USERINFO_AVATAR = "IV_USERINFO_AVATAR";
        protected static final String LAYOUT_USERINFO_BASE = "LAYOUT_USERINFO_BASE";
        protected static final String TV_MODIFY_PROFILE = "TV_MODIFY_PROFILE";
        protected static final String TV_NICKNAME = "TV_NICKNAME";
        protected static final String IV_GENDER = "IV_GENDER";
        protected static final String IV_VIP = "IV_VIP";
        protected static final String TV_USERID = "TV_USERID";
        protected static final String TV_USER_SIGN = "TV_USER_SIGN";
        protected static final String IV_USER_STATUS = "IV_USER_STATUS";
        protected static final String TV_USER_STATUS = "TV_USER_STATUS";
        protected static final String LINE_1 = "LINE_1";
        protected static final String TV_USER_LOCATION = "TV_USER_LOCATION";
        protected static final String LINE_2 = "LINE_2";
        protected static final String TV_USER_CONSTELLATION = "TV_USER_CONSTELLATION";
        protected static final String LINE_3 = "LINE_3";

    }

    /**
     * The parameter fields are final and created with the object, so callers configure them in
     * place instead of replacing them.
     */
    public static class ViewObject extends BaseViewObject implements Parcelable{
        public final SimpleDraweeViewParams personalBg = new SimpleDraweeViewParams();
        public final SimpleDraweeViewParams avatar = new SimpleDraweeViewParams();
        public final ConstraintLayoutParams userinfoBaseLayout = new ConstraintLayoutParams();
        public final TextViewParams modifyProfile = new TextViewParams();
        public final TextViewParams nickname = new TextViewParams();
        public final ImageViewParams gender = new ImageViewParams();
        public final ImageViewParams vip = new ImageViewParams();
        public final TextViewParams userid = new TextViewParams();
        public final TextViewParams userSign = new TextViewParams();
        public final ViewParams userStatusIcon = new ViewParams();
        public final TextViewParams userStatus = new TextViewParams();
        public final ViewParams line1 = new ViewParams();
        public final TextViewParams userLocation = new TextViewParams();
        public final ViewParams line2 = new ViewParams();
        public final TextViewParams userConstellation = new TextViewParams();
        public final ViewParams line3 = new ViewParams();


        /**
         * Android's Parcelable contract needs this static CREATOR to rebuild a ViewObject, or an
         * array of them, from a Parcel.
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

        public ViewObject() {
            super();
            // For example, this key becomes
            // "FigPersonalHomePageUserInfoBaseComponent-IV_PERSONAL_BG". Because the prefix comes
            // from getSimpleName(), renaming the class changes all sixteen keys.
            personalBg.viewKey = FigPersonalHomePageUserInfoBaseComponent.class.getSimpleName() + "-" +ViewKey.IV_PERSONAL_BG;
            avatar.viewKey = FigPersonalHomePageUserInfoBaseComponent.class.getSimpleName() + "-" +ViewKey.IV_USERINFO_AVATAR;
            userinfoBaseLayout.viewKey = FigPersonalHomePageUserInfoBaseComponent.class.getSimpleName() + "-" +ViewKey.LAYOUT_USERINFO_BASE;
            modifyProfile.viewKey = FigPersonalHomePageUserInfoBaseComponent.class.getSimpleName() + "-" +ViewKey.TV_MODIFY_PROFILE;
            nickname.viewKey = FigPersonalHomePageUserInfoBaseComponent.class.getSimpleName() + "-" +ViewKey.TV_NICKNAME;
            gender.viewKey = FigPersonalHomePageUserInfoBaseComponent.class.getSimpleName() + "-" +ViewKey.IV_GENDER;
            vip.viewKey = FigPersonalHomePageUserInfoBaseComponent.class.getSimpleName() + "-" +ViewKey.IV_VIP;
            userid.viewKey = FigPersonalHomePageUserInfoBaseComponent.class.getSimpleName() + "-" +ViewKey.TV_USERID;
            userSign.viewKey = FigPersonalHomePageUserInfoBaseComponent.class.getSimpleName() + "-" +ViewKey.TV_USER_SIGN;
            userStatusIcon.viewKey = FigPersonalHomePageUserInfoBaseComponent.class.getSimpleName() + "-" +ViewKey.IV_USER_STATUS;
            userStatus.viewKey = FigPersonalHomePageUserInfoBaseComponent.class.getSimpleName() + "-" +ViewKey.TV_USER_STATUS;
            line1.viewKey = FigPersonalHomePageUserInfoBaseComponent.class.getSimpleName() + "-" +ViewKey.LINE_1;
            userLocation.viewKey = FigPersonalHomePageUserInfoBaseComponent.class.getSimpleName() + "-" +ViewKey.TV_USER_LOCATION;
            line2.viewKey = FigPersonalHomePageUserInfoBaseComponent.class.getSimpleName() + "-" +ViewKey.LINE_2;
            userConstellation.viewKey = FigPersonalHomePageUserInfoBaseComponent.class.getSimpleName() + "-" +ViewKey.TV_USER_CONSTELLATION;
            line3.viewKey = FigPersonalHomePageUserInfoBaseComponent.class.getSimpleName() + "-" +ViewKey.LINE_3;
             
        }
        /**
         * Only BaseViewObject reads from the Parcel. This constructor assigns no viewKey, so the
         * parameter objects start from their field initializers.
         */
        public ViewObject(Parcel in) {
            super(in);
        }

        @Override
        public int describeContents() {
            // Returning 0 tells the parceling framework that no file descriptors are written.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
                // Only the base class's data is written. Anything added here later must be read
                // back in the same order in the Parcel constructor.
                super.writeToParcel( dest,  flags);
        }

        
    }

    /**
     * Adds no members, so the row's events carry only what BaseLineEvent provides.
     */
    public static class Event extends BaseLineEvent {
    }

}
