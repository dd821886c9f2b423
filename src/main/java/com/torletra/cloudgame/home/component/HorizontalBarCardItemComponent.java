/*
 * Renders one horizontal card: an outer ConstraintLayout with a game icon, a tag text, and an
 * inner detail container holding name and description texts. ViewHolder finds all six views by id
 * from the item view, and getViews returns them as a new list in lookup order. ViewObject keeps a
 * params object with a viewKey for each of the six views. bindViewHolderInner applies params to
 * the layout, icon, name, description and tag views. Event is abstract, so only a concrete
 * subclass of it can be created.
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

/**
 * The nested ViewHolder, ViewObject and Event classes are the type arguments that tie this
 * component to BaseListLineComponent.
 */
@ViewComponent
public class HorizontalBarCardItemComponent extends BaseListLineComponent<HorizontalBarCardItemComponent.ViewHolder, HorizontalBarCardItemComponent.ViewObject, HorizontalBarCardItemComponent.Event> {
    /**
     * Passes the line item and position to the base class, which supplies mComponentPosition and
     * getLineEvent() to the bind step.
     */
    public HorizontalBarCardItemComponent(@NonNull LineItem<ViewObject, Event> lineItem, int componentPosition) {
        super(lineItem, componentPosition);
    }
    /**
     * do bind view job here
     *
     * @param context          context={@link Activity}
     * @param viewHolder       viewHolder
     * @param lineViewObject   lineViewObject
     * @param listLineCallback listLineCallback
     */
    @Override
    public void bindViewHolderInner(@NonNull Activity context, @NonNull ViewHolder viewHolder, @NonNull ViewObject lineViewObject, @NonNull ListLineCallback listLineCallback) {
        // Each params object goes to the view of the same name, with the same event, extras and
        // position.
        lineViewObject.horizontalBarCardItemLayoutParams.bindViewInner(context, viewHolder.mHorizontalBarCardItemLayout, getLineEvent(), lineViewObject.extras, mComponentPosition);
        // The icon is a SimpleDraweeView, so it uses bindDraweeViewInner; the layout and the three
        // texts use bindViewInner.
        lineViewObject.gameIconParams.bindDraweeViewInner(context, viewHolder.mGameIcon, getLineEvent(), lineViewObject.extras, mComponentPosition);
        lineViewObject.gameNameParams.bindViewInner(context, viewHolder.mGameName, getLineEvent(), lineViewObject.extras, mComponentPosition);
        lineViewObject.gameDescParams.bindViewInner(context, viewHolder.mGameDesc, getLineEvent(), lineViewObject.extras, mComponentPosition);
        lineViewObject.cardTagParams.bindViewInner(context, viewHolder.mCardTag, getLineEvent(), lineViewObject.extras, mComponentPosition);

    }

    @ComponentViewHolder
    public static class ViewHolder extends com.duowan.ark.ui.widget.ViewHolder {
        // horizontalBarCardItemLayout begin ---------------------------------------------------------
        public ConstraintLayout mHorizontalBarCardItemLayout;
        public SimpleDraweeView mGameIcon;
        public TextView mGameName;
        public TextView mGameDesc;
        public TextView mCardTag;
        // horizontalBarCardItemLayout end ---------------------------------------------------------

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The lookup runs in the constructor, so all six fields are set before getViews or any
            // bind call reads them.
            findViewHolderInner(itemView);
        }
        public void findViewHolderInner(@NonNull View itemView) {
            // Every lookup searches the whole item view, not a container. If an id occurs twice in
            // the layout, the first match found is the one kept.
            mHorizontalBarCardItemLayout = itemView.findViewById(R.id.horizontal_bar_card_item_layout);
            mGameIcon = itemView.findViewById(R.id.game_icon);
            mCardTag = itemView.findViewById(R.id.card_tag);
            // mGameDetailContainer is declared lower in this class. Java lets a method use a field
            // regardless of where the field is declared.
            mGameDetailContainer = itemView.findViewById(R.id.game_detail_container);
            mGameName = itemView.findViewById(R.id.game_name);
            mGameDesc = itemView.findViewById(R.id.game_desc);
        }

        /**
         * Builds a new list on every call with six entries, in the order layout, icon, tag, detail
         * container, name, description. An entry is null when its id was not found, since
         * findViewById returns null in that case.
         */
        public List<View> getViews() {
            List<View> views = new ArrayList<>();
            views.add(mHorizontalBarCardItemLayout);
            views.add(mGameIcon);
            views.add(mCardTag);
            views.add(mGameDetailContainer);
            views.add(mGameName);
            views.add(mGameDesc);

            return views;
        }

        // game detail container begin ---------------------------------------------------------
        public ConstraintLayout mGameDetailContainer;


        // game detail container end ---------------------------------------------------------
    }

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
        /**
         * Field initializers run before either constructor body, so all six params objects exist
         * even when the Parcel constructor is used.
         */
        public final ConstraintLayoutParams horizontalBarCardItemLayoutParams = new ConstraintLayoutParams();
        public final SimpleDraweeViewParams gameIconParams = new SimpleDraweeViewParams();
        public final TextViewParams cardTagParams = new TextViewParams();
        public final ConstraintLayoutParams gameDetailContainerParams = new ConstraintLayoutParams();
        public final TextViewParams gameNameParams = new TextViewParams();
        public final TextViewParams gameDescParams = new TextViewParams();


        public ViewObject() {
            // Each key is the component name, a dash and the view name in upper case, for example
            // HorizontalBarCardItemComponent-GAME_ICON for the icon.
            horizontalBarCardItemLayoutParams.viewKey = "HorizontalBarCardItemComponent-HORIZONTAL_BAR_CARD_ITEM_LAYOUT";
            gameIconParams.viewKey = "HorizontalBarCardItemComponent-GAME_ICON";
            cardTagParams.viewKey = "HorizontalBarCardItemComponent-CARD_TAG";
            gameDetailContainerParams.viewKey = "HorizontalBarCardItemComponent-GAME_DETAIL_CONTAINER";
            gameNameParams.viewKey = "HorizontalBarCardItemComponent-GAME_NAME";
            gameDescParams.viewKey = "HorizontalBarCardItemComponent-GAME_DESC";
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Only base state is written; none of the six params objects goes into the parcel.
            super.writeToParcel(dest, flags);
        }

        public ViewObject(Parcel in) {
            // After super(in), the params fields hold the new objects from the field initializers,
            // and this constructor sets no viewKey on them.
            super(in);
        }

        @Override
        public int describeContents() {
            // Returns 0, declaring no special objects such as file descriptors in the parcel.
            return 0;
        }
    }
    /**
     * Empty class that declares no keys.
     */
    public static class ViewKey {

    }

    /**
     * Abstract but declares no abstract members, so any event for this component must be an
     * instance of a subclass.
     */
    public static abstract class Event extends BaseLineEvent {

    }
}
