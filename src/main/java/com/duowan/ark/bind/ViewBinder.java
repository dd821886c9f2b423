package com.duowan.ark.bind;

/**
 * Shows a property's value on a view (or any other target) each time the value changes.
 */
public abstract class ViewBinder<V, T> {

    /**
     * Called on the main thread with the bound target and the property's value.
     */
    public abstract boolean bindView(V view, T vo);
}
