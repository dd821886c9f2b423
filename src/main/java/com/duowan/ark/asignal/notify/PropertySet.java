package com.duowan.ark.asignal.notify;

/**
 * Event telling that a property was set.
 */
public class PropertySet<T> {
    public final Object caller;
    public final Object defaultVal;

    public PropertySet(Object caller, Object defaultVal) {
        this.caller = caller;
        this.defaultVal = defaultVal;
    }
}
