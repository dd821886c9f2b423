/*
 * Renders one small game card in a list line: the annotated component binds a ViewObject of
 * per-view params onto the views a ViewHolder finds in the card layout. On each bind, every params
 * object except gameDetailContainer is applied to its matching view with the shared line event,
 * the extras bundle and the component's position. The VIP-free corner tag has no params object;
 * its state comes only from a game id stored in the extras. ViewObject is Parcelable so line data
 * can travel in a Parcel, with the base class writing and reading all of its state.
 */
package com.torletra.cloudgame.home.component;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.torletra.cloudgame.home.R;
import com.torletra.cloudgame.home.util.FigGameOperationTypeHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dornezo.kkk.listframe.component.BaseLineEvent;
import com.dornezo.kkk.listframe.component.BaseListLineComponent;
import com.dornezo.kkk.listframe.component.BaseViewObject;
import com.dornezo.kkk.listframe.component.LineItem;
import com.dornezo.kkk.listframe.component.ListLineCallback;
import com.dornezo.kkk.listline.params.ConstraintLayoutParams;
import com.dornezo.kkk.listline.params.SimpleDraweeViewParams;
import com.dornezo.kkk.listline.params.TextViewParams;
import com.dornezo.kkk.viewcomponentannotation.ComponentViewHolder;
import com.dornezo.kkk.viewcomponentannotation.ViewComponent;

import java.util.ArrayList;
import java.util.List;

@ViewComponent
public class SmallCardItemComponent extends BaseListLineComponent
        <SmallCardItemComponent.ViewHolder, SmallCardItemComponent.ViewObject, SmallCardItemComponent.Event>{

    /**
     * Keeps the line item and its position in the base class; mComponentPosition, used by every
     * bind call, comes from there.
     */
    public SmallCardItemComponent(@NonNull LineItem<ViewObject, Event> lineItem, int position) {
        super(lineItem, position);
    }

    @Override
    public void bindViewHolderInner(@NonNull Activity activity, @NonNull ViewHolder holder, @NonNull ViewObject data, @NonNull ListLineCallback listLineCallback) {

        // Each params object gets the same event, extras and position, so a view's handlers can
        // tell which card and which line fired them.
        data.smallCardLayout.bindViewInner(activity, holder.mSmallCardItemLayout, getLineEvent(), data.extras, mComponentPosition);
        data.gameIcon.bindDraweeViewInner(activity, holder.mGameIcon, getLineEvent(), data.extras, mComponentPosition);
        data.gameName.bindViewInner(activity, holder.mGameName, getLineEvent(), data.extras, mComponentPosition);
        data.gameDesc.bindViewInner(activity, holder.mGameDesc, getLineEvent(), data.extras, mComponentPosition);
        data.cardTag.bindViewInner(activity, holder.mCardTag, getLineEvent(), data.extras, mComponentPosition);
        // A missing "vip_free_game_id" extra reads as 0L, which is what the helper receives when
        // no VIP-free game applies.
        FigGameOperationTypeHelper.bindVipFreeCornerTag(holder.mVipFreeTag, data.extras.getLong("vip_free_game_id", 0L));
    }

    /**
     * Line event type for this component; it adds nothing to BaseLineEvent and is abstract, so a
     * concrete subclass must be supplied.
     */
    public abstract static class Event extends BaseLineEvent {
    }

    /**
     * Each params field is created by its initializer and final, so binding can dereference it
     * without null checks.
     */
    public static class ViewObject extends BaseViewObject implements Parcelable {
        public final ConstraintLayoutParams smallCardLayout = new ConstraintLayoutParams();
        public final SimpleDraweeViewParams gameIcon = new SimpleDraweeViewParams();
        public final TextViewParams cardTag = new TextViewParams();
        public final ConstraintLayoutParams gameDetailContainer = new ConstraintLayoutParams();
        public final TextViewParams gameName = new TextViewParams();
        public final TextViewParams gameDesc = new TextViewParams();

        /**
         * The viewKey strings give each params object a name of the form component-VIEW that ties
         * it to one view of this card.
         */
        public ViewObject() {
            smallCardLayout.viewKey = "SmallCardItemComponent-SMALL_CARD_ITEM_LAYOUT";
            gameIcon.viewKey = "SmallCardItemComponent-GAME_ICON";
            cardTag.viewKey = "SmallCardItemComponent-CARD_TAG";
            gameDetailContainer.viewKey = "SmallCardItemComponent-GAME_DETAIL_CONTAINER";
            gameName.viewKey = "SmallCardItemComponent-GAME_NAME";
            gameDesc.viewKey = "SmallCardItemComponent-GAME_DESC";
        }
        @Override
        public int describeContents() {
            // Returns 0 because no file descriptors are written.
            return 0;
        }
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Only the base class state is written; the params fields add nothing of their own to
            // the Parcel.
            super.writeToParcel(dest, flags);
        }
        public ViewObject(Parcel in) {
            super(in);
        }
        /**
         * Standard Parcelable creator: rebuilds a ViewObject through the Parcel constructor, or
         * makes an empty array of the asked size.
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
    }

    /**
     * Holds the seven card views, looked up once when the holder is built, so binds avoid repeated
     * findViewById calls.
     */
    @ComponentViewHolder
    public static class ViewHolder extends com.duowan.ark.ui.widget.ViewHolder {
        public ConstraintLayout mSmallCardItemLayout;
        public SimpleDraweeView mGameIcon;
        public TextView mCardTag;
        public ConstraintLayout mGameDetailContainer;
        public TextView mGameName;
        public TextView mGameDesc;
        public TextView mVipFreeTag;

        public ViewHolder(View view) {
            super(view);
            // Lookup runs in the constructor, so every field is set before the first bind.
            findViewHolderInner(view);
        }

        public void findViewHolderInner(View view) {
            mSmallCardItemLayout = view.findViewById(R.id.small_card_item_layout);
            mGameIcon = view.findViewById(R.id.game_icon);
            mCardTag = view.findViewById(R.id.card_tag);
            mGameDetailContainer = view.findViewById(R.id.game_detail_container);
            mGameName = view.findViewById(R.id.game_name);
            mGameDesc = view.findViewById(R.id.game_desc);
            mVipFreeTag = view.findViewById(R.id.tv_vip_free);
        }

        /**
         * Returns a new list on each call in the fixed order layout, icon, tag, detail container,
         * name, description; the VIP-free tag view is not part of it.
         */
        public List<View> getViews() {
            List<View> list = new ArrayList<>();
            list.add(mSmallCardItemLayout);
            list.add(mGameIcon);
            list.add(mCardTag);
            list.add(mGameDetailContainer);
            list.add(mGameName);
            list.add(mGameDesc);
            return list;
        }
    }

    public static class ViewKey {
    }
}
