/*
 * Fills one list row made of two matching item groups, each a container layout, an image view and
 * two text views. ViewHolder looks up the eight views by resource id once, when it is built.
 * ViewObject holds eight parameter objects, one per view, each tagged with a view key string.
 * bindViewHolderInner then pairs each parameter object with its view, and passes along the
 * activity, the row's line event, the object's extras and this component's position. Event and
 * ViewKey declare no members of their own.
 */
package com.torletra.cloudgame.home.component;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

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

@ViewComponent
public class FigRandomLabelComponent extends BaseListLineComponent<FigRandomLabelComponent.ViewHolder, FigRandomLabelComponent.ViewObject, FigRandomLabelComponent.Event> {

    /**
     * Both the line item and the position go to the base class, and bindViewHolderInner reads the
     * position back through mComponentPosition.
     */
    public FigRandomLabelComponent(LineItem<ViewObject, Event> lineItem, int position) {
        super(lineItem, position);
    }

    @Override
    public void bindViewHolderInner(Activity activity, ViewHolder viewHolder, ViewObject object, ListLineCallback listLineCallback) {
        // Group 1 is bound first, then group 2, in the same order: container, image, name,
        // display. The image goes through bindDraweeView, while the container and the text views
        // go through bindViewInner. All eight calls share the same activity, extras and
        // mComponentPosition.
        object.item1Params.bindViewInner(activity, viewHolder.mFigRandomLableItem1, getLineEvent(), object.extras, mComponentPosition);
        object.item1ImgParams.bindDraweeView(activity, viewHolder.mFigRandomLableItemImg1, getLineEvent(), object.extras, mComponentPosition);
        object.item1NameParams.bindViewInner(activity, viewHolder.mFigRandomLableItemName1, getLineEvent(), object.extras, mComponentPosition);
        object.item1DisplayParams.bindViewInner(activity, viewHolder.mFigRandomLableItemDisplay1, getLineEvent(), object.extras, mComponentPosition);
        object.item2Params.bindViewInner(activity, viewHolder.mFigRandomLableItem2, getLineEvent(), object.extras, mComponentPosition);
        object.item2ImgParams.bindDraweeView(activity, viewHolder.mFigRandomLableItemImg2, getLineEvent(), object.extras, mComponentPosition);
        object.item2NameParams.bindViewInner(activity, viewHolder.mFigRandomLableItemName2, getLineEvent(), object.extras, mComponentPosition);
        object.item2DisplayParams.bindViewInner(activity, viewHolder.mFigRandomLableItemDisplay2, getLineEvent(), object.extras, mComponentPosition);
    }

    @SuppressWarnings("unused")
    public static class Event extends BaseLineEvent {
    }

    /**
     * Each field is final and created by its initializer, so each params instance stays tied to
     * one view for the object's whole life. The fields are kept in the same 1/2 order as the
     * ViewHolder views they are bound to.
     */
    public static class ViewObject extends BaseViewObject implements Parcelable {
        public final ConstraintLayoutParams item1Params = new ConstraintLayoutParams();
        public final SimpleDraweeViewParams item1ImgParams = new SimpleDraweeViewParams();
        public final TextViewParams item1NameParams = new TextViewParams();
        public final TextViewParams item1DisplayParams = new TextViewParams();
        public final ConstraintLayoutParams item2Params = new ConstraintLayoutParams();
        public final SimpleDraweeViewParams item2ImgParams = new SimpleDraweeViewParams();
        public final TextViewParams item2NameParams = new TextViewParams();
        public final TextViewParams item2DisplayParams = new TextViewParams();


        /**
         * Parcelable needs this public static CREATOR so that a Parcel can rebuild a ViewObject.
         * It hands all reading over to the Parcel constructor.
         */
        public static final Creator<ViewObject> CREATOR = new Creator<ViewObject>() {
            @Override
            public ViewObject createFromParcel(Parcel in) {
                return new ViewObject(in);
            }

            @Override
            public ViewObject[] newArray(int size) {
                // The array comes back with every slot null; the Parcel machinery fills it one
                // entry at a time.
                return new ViewObject[size];
            }
        };

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Only the base class state is written here. Nothing for the eight params fields is
            // added on top.
            super.writeToParcel(dest, flags);
        }

        /**
         * Each key is the component's class name, a hyphen, then an upper-case name that follows
         * the matching layout id. That keeps the keys distinct both across the eight views and
         * from other components' keys.
         */
        public ViewObject() {
            item1Params.viewKey = "FigRandomLabelComponent-FIG_RANDOM_LABLE_ITEM1";
            item1ImgParams.viewKey = "FigRandomLabelComponent-FIG_RANDOM_LABLE_ITEM_IMG1";
            item1NameParams.viewKey = "FigRandomLabelComponent-FIG_RANDOM_LABLE_ITEM_NAME1";
            item1DisplayParams.viewKey = "FigRandomLabelComponent-FIG_RANDOM_LABLE_ITEM_DISPLAY1";
            item2Params.viewKey = "FigRandomLabelComponent-FIG_RANDOM_LABLE_ITEM2";
            item2ImgParams.viewKey = "FigRandomLabelComponent-FIG_RANDOM_LABLE_ITEM_IMG2";
            item2NameParams.viewKey = "FigRandomLabelComponent-FIG_RANDOM_LABLE_ITEM_NAME2";
            item2DisplayParams.viewKey = "FigRandomLabelComponent-FIG_RANDOM_LABLE_ITEM_DISPLAY2";
        }

        public ViewObject(Parcel in) {
            // Reading is left to the base class, which must read back exactly what its
            // writeToParcel wrote, and in the same order. The params fields still come from their
            // initializers here.
            super(in);
        }

        @Override
        public int describeContents() {
            // Zero means none of the contents is flagged as a file descriptor.
            return 0;
        }

    }

    @ComponentViewHolder
    public static class ViewHolder extends com.duowan.ark.ui.widget.ViewHolder {
        public ConstraintLayout mFigRandomLableItem1;
        public SimpleDraweeView mFigRandomLableItemImg1;
        public TextView mFigRandomLableItemName1;
        public TextView mFigRandomLableItemDisplay1;
        public ConstraintLayout mFigRandomLableItem2;
        public SimpleDraweeView mFigRandomLableItemImg2;
        public TextView mFigRandomLableItemName2;
        public TextView mFigRandomLableItemDisplay2;


        /**
         * The lookups run right after super, so the fields are set before the holder is handed to
         * bindViewHolderInner.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            findViewHolderInner(itemView);
        }

        public void findViewHolderInner(View itemView) {
            // findViewById returns null for an id that is not in itemView's layout. Each of these
            // ids has to exist in the inflated row layout for the matching field to be set.
            mFigRandomLableItem1 = itemView.findViewById(R.id.fig_random_lable_item1);
            mFigRandomLableItemImg1 = itemView.findViewById(R.id.fig_random_lable_item_img1);
            mFigRandomLableItemName1 = itemView.findViewById(R.id.fig_random_lable_item_name1);
            mFigRandomLableItemDisplay1 = itemView.findViewById(R.id.fig_random_lable_item_display1);
            mFigRandomLableItem2 = itemView.findViewById(R.id.fig_random_lable_item2);
            mFigRandomLableItemImg2 = itemView.findViewById(R.id.fig_random_lable_item_img2);
            mFigRandomLableItemName2 = itemView.findViewById(R.id.fig_random_lable_item_name2);
            mFigRandomLableItemDisplay2 = itemView.findViewById(R.id.fig_random_lable_item_display2);

        }
    }

    @SuppressWarnings("unused")
    public static class ViewKey {
    }
}
