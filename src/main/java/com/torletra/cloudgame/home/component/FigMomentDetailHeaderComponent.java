/*
 * Defines the header row of a moment detail page. ViewHolder looks up nine widgets by resource id,
 * ViewObject holds a matching params object for each, tagged in its constructor with a ViewKey
 * string, and bindViewHolderInner pairs each params object with its widget. The portrait and the
 * rich editor have their own bind calls matching their widget types, and the other seven slots use
 * bindViewInner. Parcel support writes and reads only the base class state.
 */
package com.torletra.cloudgame.home.component;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torletra.cloudgame.home.R;
import com.torletra.cloudgame.home.circle.editor.RichEditor;
import com.torletra.cloudgame.home.circle.editor.RichEditorParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dornezo.kkk.listframe.component.BaseLineEvent;
import com.dornezo.kkk.listframe.component.BaseListLineComponent;
import com.dornezo.kkk.listframe.component.BaseViewObject;
import com.dornezo.kkk.listframe.component.LineItem;
import com.dornezo.kkk.listframe.component.ListLineCallback;
import com.dornezo.kkk.listline.params.ImageViewParams;
import com.dornezo.kkk.listline.params.SimpleDraweeViewParams;
import com.dornezo.kkk.listline.params.TextViewParams;
import com.dornezo.kkk.viewcomponentannotation.ComponentViewHolder;
import com.dornezo.kkk.viewcomponentannotation.ViewComponent;

@ViewComponent
public class FigMomentDetailHeaderComponent extends BaseListLineComponent<FigMomentDetailHeaderComponent.ViewHolder, FigMomentDetailHeaderComponent.ViewObject, FigMomentDetailHeaderComponent.Event> {
    /**
     * Widget slot tags for the header. Each value is prefixed with the class name and is unique
     * within this class.
     */
    public static class ViewKey {
        private static final String IV_PORTRAIT = "FigMomentDetailHeaderComponent-IV_PORTRAIT";
        private static final String TV_NICKNAME = "FigMomentDetailHeaderComponent-TV_NICKNAME";
        private static final String IV_VIP_LOGO = "FigMomentDetailHeaderComponent-IV_VIP_LOGO";
        private static final String IV_ADMIN_LOGO = "FigMomentDetailHeaderComponent-IV_ADMIN_LOGO";
        private static final String TV_TIME = "FigMomentDetailHeaderComponent-TV_TIME";
        private static final String TV_LOCATION_PROMPT = "FigMomentDetailHeaderComponent-TV_LOCATION_PROMPT";
        private static final String TV_LOCATION = "FigMomentDetailHeaderComponent-TV_LOCATION";
        private static final String EDITOR = "FigMomentDetailHeaderComponent-EDITOR";
        private static final String TV_GAME = "FigMomentDetailHeaderComponent-TV_GAME";
    }
    /**
     * Caches the nine header widgets once per inflated item view.
     */
    @ComponentViewHolder

    public static class ViewHolder extends com.duowan.ark.ui.widget.ViewHolder {
        public SimpleDraweeView mIvPortrait;

        public TextView mTvNickname;

        public ImageView mIvVipLogo;

        public ImageView mIvAdminLogo;

        public TextView mTvTime;

        public TextView mTvLocationPrompt;

        public TextView mTvLocation;

        public RichEditor mEditor;

        public TextView mTvGame;

        /**
         * The lookups run in the constructor, so the fields are ready before any bind call.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            findViewHolderInner(itemView);
        }

        /**
         * Resolves each widget by id. findViewById returns null when the inflated layout lacks
         * that id.
         */
        public void findViewHolderInner(View itemView) {
            mIvPortrait = itemView.findViewById(R.id.iv_portrait);
            mTvNickname = itemView.findViewById(R.id.tv_nickname);
            mIvVipLogo = itemView.findViewById(R.id.iv_vip_logo);
            mIvAdminLogo = itemView.findViewById(R.id.iv_admin_logo);
            mTvTime = itemView.findViewById(R.id.tv_time);
            mTvLocationPrompt = itemView.findViewById(R.id.tv_location_prompt);
            mTvLocation = itemView.findViewById(R.id.tv_location);
            // The post body is shown in a RichEditor, the module's own editor view, rather than a
            // plain TextView.
            mEditor = itemView.findViewById(R.id.editor);
            mTvGame = itemView.findViewById(R.id.tv_game);
        }
    }

    /**
     * Row data: one final params object per holder widget, with the field names matching the
     * holder's fields.
     */
    public static class ViewObject extends BaseViewObject implements Parcelable {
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

        public final SimpleDraweeViewParams portraitParams = new SimpleDraweeViewParams();
        public final TextViewParams nicknameParams = new TextViewParams();
        public final ImageViewParams vipLogoParams = new ImageViewParams();
        public final ImageViewParams adminLogoParams = new ImageViewParams();
        public final TextViewParams timeParams = new TextViewParams();
        public final TextViewParams locationPromptParams = new TextViewParams();
        public final TextViewParams locationParams = new TextViewParams();
        /**
         * Uses RichEditorParams so the editor slot can be bound through bindRichEditor instead of
         * the generic path.
         */
        public final RichEditorParams editorParams = new RichEditorParams();
        public final TextViewParams gameParams = new TextViewParams();

        /**
         * Gives each of the nine params objects its ViewKey. Only this constructor sets the keys.
         */
        public ViewObject() {
            portraitParams.viewKey = ViewKey.IV_PORTRAIT;
            nicknameParams.viewKey = ViewKey.TV_NICKNAME;
            vipLogoParams.viewKey = ViewKey.IV_VIP_LOGO;
            adminLogoParams.viewKey = ViewKey.IV_ADMIN_LOGO;
            timeParams.viewKey = ViewKey.TV_TIME;
            locationPromptParams.viewKey = ViewKey.TV_LOCATION_PROMPT;
            locationParams.viewKey = ViewKey.TV_LOCATION;
            editorParams.viewKey = ViewKey.EDITOR;
            gameParams.viewKey = ViewKey.TV_GAME;
        }

        /**
         * Restores only BaseViewObject state. The params fields get new instances from their
         * initializers, and the viewKey assignments above are not run here.
         */
        public ViewObject(Parcel in) {
            super(in);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes only base class state, matching the Parcel constructor that reads with super(in)
         * alone.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
        }
    }


    /**
     * Adds nothing to BaseLineEvent and serves as the event type parameter.
     */
    public static class Event extends BaseLineEvent  {
    }

    public FigMomentDetailHeaderComponent(LineItem<ViewObject, Event> lineItem, int listPosition) {
        super(lineItem, listPosition);
    }

    @Override
    public void bindViewHolderInner(Activity activity, ViewHolder holder, ViewObject viewObject, ListLineCallback listCallback) {
        //头像信息
        viewObject.portraitParams.bindSimpleDraweeView(activity, holder.mIvPortrait, getLineEvent(), viewObject.extras, mComponentPosition);
        //昵称
        viewObject.nicknameParams.bindViewInner(activity, holder.mTvNickname, getLineEvent(), viewObject.extras, mComponentPosition);
        //vipLogo
        viewObject.vipLogoParams.bindViewInner(activity, holder.mIvVipLogo, getLineEvent(), viewObject.extras, mComponentPosition);
        //adminLogo
        viewObject.adminLogoParams.bindViewInner(activity, holder.mIvAdminLogo, getLineEvent(), viewObject.extras, mComponentPosition);
        //时间
        viewObject.timeParams.bindViewInner(activity, holder.mTvTime, getLineEvent(), viewObject.extras, mComponentPosition);
        //位置前缀
        viewObject.locationPromptParams.bindViewInner(activity, holder.mTvLocationPrompt, getLineEvent(), viewObject.extras, mComponentPosition);
        //位置
        viewObject.locationParams.bindViewInner(activity, holder.mTvLocation, getLineEvent(), viewObject.extras, mComponentPosition);
        //编辑器
        viewObject.editorParams.bindRichEditor(activity, holder.mEditor, getLineEvent(), viewObject.extras, mComponentPosition);
        //游戏
        viewObject.gameParams.bindViewInner(activity, holder.mTvGame, getLineEvent(), viewObject.extras, mComponentPosition);
    }
}
