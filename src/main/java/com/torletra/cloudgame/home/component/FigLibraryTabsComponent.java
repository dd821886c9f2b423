/*
 * Binds one list line that hosts a tabs strip, an empty-state view and a network-error view,
 * driving each from the ViewParams held by the line's ViewObject. A single tabs view owned by
 * FigLibraryTabsHelper is shared between lines. The container's attach listener moves that view in
 * when the container enters a window and takes it out when the container leaves. The ViewHolder
 * looks up the three views once and keeps the current attach listener so that a rebind can swap it
 * out.
 */
package com.torletra.cloudgame.home.component;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.torletra.cloudgame.home.R;
import com.torletra.cloudgame.home.librarypro.epx.FigLibraryTabsHelper;
import com.dornezo.kkk.listframe.component.BaseLineEvent;
import com.dornezo.kkk.listframe.component.BaseListLineComponent;
import com.dornezo.kkk.listframe.component.BaseViewObject;
import com.dornezo.kkk.listframe.component.LineItem;
import com.dornezo.kkk.listframe.component.ListLineCallback;
import com.dornezo.kkk.listline.params.ViewParams;
import com.dornezo.kkk.viewcomponentannotation.ComponentViewHolder;
import com.dornezo.kkk.viewcomponentannotation.ViewComponent;

@ViewComponent
public class FigLibraryTabsComponent extends BaseListLineComponent<FigLibraryTabsComponent.ViewHolder,
                                                                    FigLibraryTabsComponent.ViewObject,
                                                                    FigLibraryTabsComponent.Event> {
    public FigLibraryTabsComponent(LineItem<ViewObject, Event> lineItem, int position) {
        super(lineItem, position);
    }

    @Override
    public void bindViewHolderInner(Activity pActivity, ViewHolder pViewholder, ViewObject viewObject,
            ListLineCallback listLineCallback) {

        // Tabs params are bound first, then the attach listener is set, then the empty and error
        // views are bound. Each bind gets the same line event, extras and component position.
        viewObject.tabsParams.bindViewInner(pActivity, pViewholder.mTabsContainer, getLineEvent(), viewObject.extras,  mComponentPosition);
        // The shared tabs view is moved into whichever container is currently attached
        if (pViewholder.mTabsAttachListener != null) {
            pViewholder.mTabsContainer.removeOnAttachStateChangeListener(pViewholder.mTabsAttachListener);
        }
        pViewholder.mTabsContainer.addOnAttachStateChangeListener(pViewholder.mTabsAttachListener = new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                if (view instanceof ViewGroup) {
                    // A view can have only one parent, so the shared view is added only while no
                    // container holds it. It goes in as the first child, with width match parent
                    // (-1) and height wrap content (-2).
                    if (FigLibraryTabsHelper.INSTANCE.getView().getParent() == null) {
                        ((ViewGroup) view).addView(
                                FigLibraryTabsHelper.INSTANCE.getView(), 0, new FrameLayout.LayoutParams(-1, -2));
                    }
                }
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                // Removing the view on detach frees it, so the next container to attach can take
                // it.
                if (view instanceof ViewGroup) {
                    ((ViewGroup) view).removeView(FigLibraryTabsHelper.INSTANCE.getView());
                }
            }
        });


        viewObject.emptyParams.bindViewInner(pActivity, pViewholder.mTabsContentEmpty, getLineEvent(), viewObject.extras,  mComponentPosition);
        viewObject.errorParams.bindViewInner(pActivity, pViewholder.mTabsNetworkError, getLineEvent(), viewObject.extras, mComponentPosition);
    }

    /**
     * Carries the three ViewParams used in binding. Parceling goes only through the base class,
     * via the Parcel constructor and super.writeToParcel.
     */
    public static class ViewObject extends BaseViewObject implements Parcelable {
        final public ViewParams tabsParams = new ViewParams();
        final public ViewParams emptyParams = new ViewParams();
        final public ViewParams errorParams = new ViewParams();

        public ViewObject(Parcel in) {
            super(in);
        }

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

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            super.writeToParcel(parcel, i);
        }
    }

    public static class Event extends BaseLineEvent {

    }

    @ComponentViewHolder
    public static class ViewHolder extends com.duowan.ark.ui.widget.ViewHolder {
        public FrameLayout mTabsContainer;
        public LinearLayout mTabsContentEmpty;
        public LinearLayout mTabsNetworkError;
        /**
         * Listener registered by the latest bind, kept so that the next bind can unregister it.
         */
        private View.OnAttachStateChangeListener mTabsAttachListener;

        public ViewHolder(View itemView) {
            super(itemView);
            findViewHolderInner(itemView);
        }

        /**
         * Resolves the tabs container and the two state views from the inflated line layout.
         */
        public void findViewHolderInner(View itemView) {
            this.mTabsContainer = itemView.findViewById(R.id.tabs_container);
            this.mTabsContentEmpty = itemView.findViewById(R.id.tabs_content_empty);
            this.mTabsNetworkError = itemView.findViewById(R.id.tabs_network_error);
        }
    }

    public static class ViewKey {

    }
}
