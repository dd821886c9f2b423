/*
 * Tracks one host's widgets, inserts their views into containers and converts them to and from
 * parcelable state. Widgets enter the list through addWidget or addWidgetToView, which check the
 * container and tag, create the view on first use and fire lifecycle callbacks through ViewHelper.
 * restoreState rebuilds widget objects by reflection and marks them needsRestore.
 * restorePendingWidgets later re-adds them to their containers, which needs attach to have set
 * hostCallback first.
 */
package com.dallevex.android.support.widget;

import android.content.Context;
import android.os.Parcelable;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dallevex.android.support.widget.util.ViewHelper;

import java.util.ArrayList;

public class WidgetManager {

    @Nullable
    public WidgetHostCallback<?> hostCallback;
    /**
     * Kept in insertion order without duplicates because addWidgetToView checks contains;
     * restoreState replaces the whole list.
     */
    public final ArrayList<Widget> widgets = new ArrayList<>();

    /**
     * Static accessor used from the anonymous callbacks to read the manager's current host
     * callback.
     */
    public static WidgetHostCallback getHostCallback(WidgetManager manager) {
        return manager.hostCallback;
    }

    public void addWidget(@IdRes int containerId, @NonNull final Widget widget, @NonNull String tag) {
        // Requires an attached host; a missing container fails with NullPointerException before
        // the widget or list is changed.
        View container = hostCallback.findViewById(containerId);
        if (container == null) {
            throw new NullPointerException(String.format("can not find container view with id=%s", containerId));
        }
        addWidgetToView(container, widget, tag);
    }

    public final void addWidgetToView(@Nullable View container, @NonNull final Widget widget, @NonNull String tag) {
        if (container == null) {
            throw new NullPointerException("container can not be null");
        }
        // Rejects 0 and View.NO_ID (-1), because after a restore the widget is found again only
        // through containerId.
        if (container.getId() == 0 || container.getId() == -1) {
            throw new NullPointerException("container id can not be null");
        }
        // A widget keeps its first tag: a null existing tag or the same tag passes, but a widget
        // tagged "a" re-added as "b" throws.
        if (!((widget.tag == null) || (widget.tag.equals(tag)))) {
            throw new IllegalStateException(String.format("widget=%s already had tag=%s", widget, widget.tag));
        }
        widget.tag = tag;
        // cache
        if (!widgets.contains(widget)) {
            widgets.add(widget);
        }
        // Overwritten on every add, so a widget moved to another container is saved with the
        // newest id.
        widget.containerId = container.getId();
        // create widget view
        if (widget.getView() == null) {
            // Created only once; re-adding an existing widget moves the same view instead of
            // inflating a new one.
            widget.createView(hostCallback.getLayoutInflater());
        }
        // If the view already has a parent it is removed first, and onDestroyed runs before the
        // add triggers onStarted and onAttached. Add callbacks run only when the container is a
        // ViewGroup.
        ViewHelper.attachView(widget.getView(), container, new ViewHelper.Callback() {
            @Override
            public void onCallback() {
                widget.onDestroyed();
                widget.hostCallback = null;
            }
        }, new ViewHelper.Callback() {
            @Override
            public void onCallback() {
                widget.hostCallback = getHostCallback(WidgetManager.this);
                widget.onStarted();
                widget.onAttached();
            }
        });
    }

    public void attach(@NonNull WidgetHostCallback<?> hostCallback) {
        if (this.hostCallback != null) {
            throw new IllegalStateException("Already attached");
        }
        this.hostCallback = hostCallback;
    }

    public void restorePendingWidgets() {
        // Iterates over a copy, so any change addWidget makes to the list during the loop cannot
        // disturb the iteration.
        ArrayList<Widget> widgets = new ArrayList<>(this.widgets);
        for (Widget widget : widgets) {
            if (widget.needsRestore) {
                addWidget(widget.containerId, widget, widget.tag);
                // Cleared only after a successful add; if addWidget throws, the flag stays set.
                widget.needsRestore = false;
            }
        }
    }


    /**
     * Appends one rebuilt widget to the given list and skips records with no className, tag or
     * who. newInstance needs a public no-argument constructor; any failure, including a class that
     * is not a Widget, is printed and the record is dropped.
     */
    public final void restoreWidget(WidgetState state, ArrayList<Widget> widgets) {
        if (state == null) {
            return;
        }
        if (state.className == null) {
            return;
        }
        if (state.tag == null) {
            return;
        }
        if (state.who == null) {
            return;
        }
        Class<?> clazz = null;
        try {
            clazz = Class.forName(state.className);
            final Widget widget = (Widget) clazz.newInstance();
            widget.tag = state.tag;
            widget.who = state.who;
            widget.containerId = state.containerId;
            if (state.savedState != null) {
                Context context = null;
                if (hostCallback != null) {
                    context = hostCallback.getContext();
                }
                if (context != null) {
                    // Bundles read from a parcel need the app class loader to unmarshal custom
                    // Parcelables; it is set only when the manager is already attached.
                    state.savedState.setClassLoader(context.getClassLoader());
                }
            }
            widget.savedState = state.savedState;
            widget.needsRestore = true;
            widgets.add(widget);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void restoreState(@Nullable Parcelable state) {
        if (state == null) {
            return;
        }
        // Assumes the parcelable came from saveState; any other type fails with
        // ClassCastException.
        final WidgetManagerState widgetManagerState = (WidgetManagerState) state;
        if (widgetManagerState.widgetStates == null || widgetManagerState.widgetStates.isEmpty()) {
            return;
        }
        final ArrayList<Widget> restoreStates = new ArrayList<>(widgetManagerState.widgetStates.size());
        for (WidgetState widgetState : widgetManagerState.widgetStates) {
            restoreWidget(widgetState, restoreStates);
        }
        // The list is replaced only after all records are rebuilt; a null or empty record list
        // returns earlier and leaves current widgets in place.
        widgets.clear();
        widgets.addAll(restoreStates);
    }

    public final ArrayList<WidgetState> saveWidgetStates() {
        final ArrayList<WidgetState> widgetStates = new ArrayList<>(widgets.size());
        for (Widget widget : widgets) {
            widgetStates.add(widget.saveState());
        }
        return widgetStates;
    }

    @Nullable
    public Parcelable saveState() {
        // Returns a state even when there are no widgets, so the activity always stores an entry.
        final WidgetManagerState state = new WidgetManagerState();
        state.widgetStates = saveWidgetStates();
        return state;
    }
}
