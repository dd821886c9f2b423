/*
 * Binds a list row made of a ConstraintLayout container, an icon and a text view, each wired
 * through its own params object. The ViewHolder finds all three views by id once, when
 * constructed. Each bind then calls bindViewInner on the three params in turn, passing the
 * matching view together with the same line event, extras and component position. The ViewObject
 * constructor gives each params a key string from ViewKey, and parceling is left wholly to the
 * superclass.
 */
package com.torletra.cloudgame.home.component;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.torletra.cloudgame.home.R;
import com.dornezo.kkk.listframe.component.BaseLineEvent;
import com.dornezo.kkk.listframe.component.BaseListLineComponent;
import com.dornezo.kkk.listframe.component.BaseViewObject;
import com.dornezo.kkk.listframe.component.LineItem;
import com.dornezo.kkk.listframe.component.ListLineCallback;
import com.dornezo.kkk.listline.params.ConstraintLayoutParams;
import com.dornezo.kkk.listline.params.ImageViewParams;
import com.dornezo.kkk.listline.params.TextViewParams;
import com.dornezo.kkk.viewcomponentannotation.ComponentViewHolder;
import com.dornezo.kkk.viewcomponentannotation.ViewComponent;

@ViewComponent
public class FigGameLibraryNoMoreComponent extends BaseListLineComponent<FigGameLibraryNoMoreComponent.ViewHolder, FigGameLibraryNoMoreComponent.ViewObject, FigGameLibraryNoMoreComponent.Event> {

    public FigGameLibraryNoMoreComponent(LineItem<ViewObject, Event> lineItem, int componentPosition) {
        super(lineItem, componentPosition);
    }

    @Override
    public void bindViewHolderInner(Activity activity, ViewHolder viewHolder, ViewObject viewObject, ListLineCallback callback) {
        // The container is bound before the icon and the text inside it. All three calls receive
        // the same event, extras and position, so the views are driven from one shared row
        // context.
        viewObject.noMoreContentParams.bindViewInner(activity, viewHolder.mFigNoMoreContent, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.searchNoMoreIconParams.bindViewInner(activity, viewHolder.mFigSearchNoMoreIcon, getLineEvent(), viewObject.extras, mComponentPosition);
        viewObject.searchNoMoreViewParams.bindViewInner(activity, viewHolder.mFigSearchNoMoreView, getLineEvent(), viewObject.extras, mComponentPosition);
    }

    /**
     * 无更多内容
     */
    public static class ViewObject extends BaseViewObject implements Parcelable {
        /**
         * {@link ConstraintLayout} in {@link R.id#cl_no_more_content}
         */
        public final ConstraintLayoutParams noMoreContentParams = new ConstraintLayoutParams();
        /**
         * {@link ImageView} in {@link R.id#fig_search_no_more_icon}
         */
        public final ImageViewParams searchNoMoreIconParams = new ImageViewParams();
        /**
         * {@link TextView} in {@link R.id#fig_search_no_more_view}
         */
        public final TextViewParams searchNoMoreViewParams = new TextViewParams();

        /**
         * Creates a row object and tags the container, icon and text params with their ViewKey
         * strings. The Parcel constructor sets no keys itself and only calls the superclass.
         */
        public ViewObject() {
            super();
            noMoreContentParams.viewKey = ViewKey.FIG_NO_MORE_CONTENT;
            searchNoMoreIconParams.viewKey = ViewKey.FIG_SEARCH_NO_MORE_ICON;
            searchNoMoreViewParams.viewKey = ViewKey.FIG_SEARCH_NO_MORE_VIEW;
        }

        @Override
        public void writeToParcel(Parcel dest, int flag) {
            // Only superclass state is written here. Any field added to this class that must
            // survive parceling has to be written here and read back in the same order in
            // ViewObject(Parcel).
            super.writeToParcel(dest, flag);
        }

        @Override
        public int describeContents() {
            // Returns 0 because nothing in this object is flagged as a file descriptor.
            return 0;
        }

        /**
         * Android locates this public static CREATOR by name when unparceling. createFromParcel
         * calls the Parcel constructor, and newArray returns an array of nulls of the requested
         * size.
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
         * {@link ConstraintLayout} in {@link R.id#cl_no_more_content}
         */
        public ConstraintLayout mFigNoMoreContent;

        /**
         * {@link ImageView} in {@link R.id#fig_search_no_more_icon}
         */
        public ImageView mFigSearchNoMoreIcon;

        /**
         * {@link TextView} in {@link R.id#fig_search_no_more_view}
         */
        public TextView mFigSearchNoMoreView;

        public ViewHolder(View itemView) {
            super(itemView);
            findViewHolderInner(itemView);
        }

        public void findViewHolderInner(View itemView) {

            // All three lookups run at construction, so the fields are set before the first bind.
            // An id missing from the layout leaves its field null.
            mFigNoMoreContent = itemView.findViewById(R.id.cl_no_more_content);
            mFigSearchNoMoreIcon = itemView.findViewById(R.id.fig_search_no_more_icon);
            mFigSearchNoMoreView = itemView.findViewById(R.id.fig_search_no_more_view);
        }
    }

    /**
     * Has no members of its own; it fills the component's event type argument.
     */
    public static class Event extends BaseLineEvent {
    }

    /**
     * Each constant is the key assigned to one params object by the ViewObject constructor, so
     * changing a value changes the key those params carry.
     */
    public static class ViewKey {
        /**
         * {@link ConstraintLayout} in {@link R.id#cl_no_more_content}
         */
        public static final String FIG_NO_MORE_CONTENT = "FigSearchNoMoreComponent-FIG_NO_MORE_CONTENT";
        /**
         * {@link ImageView} in {@link R.id#fig_search_no_more_icon}
         */
        public static final String FIG_SEARCH_NO_MORE_ICON = "FigSearchNoMoreComponent-FIG_SEARCH_NO_MORE_ICON";
        /**
         * {@link TextView} in {@link R.id#fig_search_no_more_view}
         */
        public static final String FIG_SEARCH_NO_MORE_VIEW = "FigSearchNoMoreComponent-FIG_SEARCH_NO_MORE_VIEW";
    }
}
