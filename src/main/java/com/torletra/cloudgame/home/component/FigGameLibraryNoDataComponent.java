/*
 * Binds a list row that shows one text view, following the list framework's split into a
 * ViewHolder for views, a parcelable ViewObject for data and an Event type. The ViewHolder looks
 * the text view up once, when it is built. On each bind the component passes that view, the line
 * event, the ViewObject's extras and the component position to the text params held in the
 * ViewObject.
 */
package com.torletra.cloudgame.home.component;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.torletra.cloudgame.home.R;
import com.dornezo.kkk.listframe.component.BaseLineEvent;
import com.dornezo.kkk.listframe.component.BaseListLineComponent;
import com.dornezo.kkk.listframe.component.BaseViewObject;
import com.dornezo.kkk.listframe.component.LineItem;
import com.dornezo.kkk.listframe.component.ListLineCallback;
import com.dornezo.kkk.listline.params.TextViewParams;
import com.dornezo.kkk.viewcomponentannotation.ComponentViewHolder;
import com.dornezo.kkk.viewcomponentannotation.ViewComponent;

@ViewComponent
public class FigGameLibraryNoDataComponent extends BaseListLineComponent<FigGameLibraryNoDataComponent.ViewHolder, FigGameLibraryNoDataComponent.ViewObject, FigGameLibraryNoDataComponent.Event> {

    public FigGameLibraryNoDataComponent(@NonNull LineItem<ViewObject, Event> lineItem, int componentPosition) {
        super(lineItem, componentPosition);
    }

    @Override
    public void bindViewHolderInner(@NonNull Activity activity, @NonNull ViewHolder viewHolder, @NonNull ViewObject viewObject, @NonNull ListLineCallback callback) {
        // The params object applies the row data to the text view, not this method, so changing
        // what appears means changing noDataTextParams.
        viewObject.noDataTextParams.bindViewInner(activity, viewHolder.mFigGameLibraryTextNoData, getLineEvent(), viewObject.extras, mComponentPosition);
    }

    public static class ViewObject extends BaseViewObject implements Parcelable {

        /**
         * {@link TextView} in {@link R.id#fig_game_library_text_no_data}
         */

        public final TextViewParams noDataTextParams = new TextViewParams();

        /**
         * Builds an empty row object and gives its text params the key from ViewKey. The Parcel
         * constructor only calls the superclass.
         */
        public ViewObject() {
            super();
            noDataTextParams.viewKey = ViewKey.FIG_GAME_LIBRARY_TEXT_NO_DATA;
        }

        @Override
        public void writeToParcel(Parcel dest, int flag) {
            // Only superclass state is written here. A field added to this class that must survive
            // parceling has to be written here and read back in the same order in
            // ViewObject(Parcel).
            super.writeToParcel(dest, flag);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android finds this public static field by the name CREATOR to rebuild the object.
         * createFromParcel delegates to the Parcel constructor, and newArray returns an array of
         * nulls of the given size.
         */
        public static final Parcelable.Creator<ViewObject> CREATOR = new Creator<ViewObject>() {
            @Override
            public ViewObject createFromParcel(Parcel in) {
                return new ViewObject(in);
            }

            @Override
            public ViewObject[] newArray(int size) {
                return new ViewObject[size];
            }
        };

        public ViewObject(Parcel in) {
            super(in);
        }
    }

    @ComponentViewHolder
    public static class ViewHolder extends com.duowan.ark.ui.widget.ViewHolder {

        /**
         * {@link TextView} in {@link R.id#fig_game_library_text_no_data}
         */
        public TextView mFigGameLibraryTextNoData;

        public ViewHolder(View itemView) {
            super(itemView);
            // The lookup runs at construction, so the field is set before any bind. If the layout
            // has no such id, findViewById returns null and the field stays null.
            findViewHolderInner(itemView);
        }

        public void findViewHolderInner(View itemView) {

            mFigGameLibraryTextNoData = itemView.findViewById(R.id.fig_game_library_text_no_data);
        }
    }

    public static class Event extends BaseLineEvent {
    }

    public static class ViewKey {
        /**
         * {@link TextView} in {@link R.id#fig_game_library_text_no_data}.
         */
        public static final String FIG_GAME_LIBRARY_TEXT_NO_DATA = "FigGameLibraryNoDataComponent-FIG_GAME_LIBRARY_TEXT_NO_DATA";
    }
}
