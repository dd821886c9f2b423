/*
 * Binds a row made of one FrameLayout. ViewHolder finds it by id, ViewObject carries a single
 * FrameLayoutParams, and bindViewHolderInner applies those params with the line event, extras and
 * position. The view key lives in the ViewKey constant, and both ViewObject constructors assign
 * it, so a freshly built object and one restored from a Parcel carry the same key. Only
 * BaseViewObject state is parceled.
 */
package com.torletra.cloudgame.home.component;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.FrameLayout;

import com.torletra.cloudgame.home.R;
import com.dornezo.kkk.listframe.component.BaseLineEvent;
import com.dornezo.kkk.listframe.component.BaseListLineComponent;
import com.dornezo.kkk.listframe.component.BaseViewObject;
import com.dornezo.kkk.listframe.component.LineItem;
import com.dornezo.kkk.listframe.component.ListLineCallback;
import com.dornezo.kkk.listline.params.FrameLayoutParams;
import com.dornezo.kkk.viewcomponentannotation.ComponentViewHolder;
import com.dornezo.kkk.viewcomponentannotation.ViewComponent;

@ViewComponent
public class FigGameLibraryEmptyViewComponent
        extends BaseListLineComponent<
                FigGameLibraryEmptyViewComponent.ViewHolder,
                FigGameLibraryEmptyViewComponent.ViewObject,
                FigGameLibraryEmptyViewComponent.Event> {

    public FigGameLibraryEmptyViewComponent(LineItem<ViewObject, Event> line, int position) {
        super(line, position);
    }

    @Override
    public void bindViewHolderInner(
            Activity context,
            ViewHolder viewHolder,
            ViewObject obj,
            ListLineCallback callback) {
        // The only bind this row performs; it passes the shared line event, extras and position
        // like the other components.
        obj.figEmptyViewContent.bindViewInner(
                context,
                viewHolder.mFigEmptyViewContent,
                getLineEvent(),
                obj.extras,
                mComponentPosition);
    }

    @ComponentViewHolder
    public static class ViewHolder extends com.duowan.ark.ui.widget.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
            findViewHolderInner(itemView);
        }

        public FrameLayout mFigEmptyViewContent;

        /**
         * Resolved once per holder. The id fl_empty_view_content must exist in the inflated
         * layout, or the field stays null.
         */
        public void findViewHolderInner(View itemView) {
            mFigEmptyViewContent = itemView.findViewById(R.id.fl_empty_view_content);
        }
    }

    public static class ViewObject extends BaseViewObject implements Parcelable {
        /**
         * Created by the field initializer, which runs on both constructor paths after the
         * superclass constructor, so the field is set before either constructor body runs.
         */
        public final FrameLayoutParams figEmptyViewContent = new FrameLayoutParams();

        public ViewObject() {
            figEmptyViewContent.viewKey = ViewKey.FL_EMPTY_VIEW_CONTENT;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
        }

        /**
         * The params object is not read from the parcel, so its view key is assigned again here.
         * Without this line a restored object would lack the key that the no-arg constructor sets.
         */
        public ViewObject(Parcel in) {
            super(in);
            figEmptyViewContent.viewKey = ViewKey.FL_EMPTY_VIEW_CONTENT;
        }

        public static final Creator<ViewObject> CREATOR =
                new Creator<ViewObject>() {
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

    public static class Event extends BaseLineEvent {}

    public static class ViewKey {
        /**
         * Single source for this view's key, read by both ViewObject constructors; the value
         * follows the class-name-plus-upper-cased-id pattern of the other components.
         */
        public static final String FL_EMPTY_VIEW_CONTENT = "FigGameLibraryEmptyViewComponent-FL_EMPTY_VIEW_CONTENT";
    }
}
