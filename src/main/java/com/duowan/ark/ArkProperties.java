/*
 * Declares a PropertySet subtype for network availability, built from a caller and a default
 * value.
 */
package com.duowan.ark;

import com.duowan.ark.asignal.notify.PropertySet;

public class ArkProperties {

    public static class NetworkAvailableSet<T> extends PropertySet<T> {

        public NetworkAvailableSet(Object caller, Object defaultVal) {
            super(caller, defaultVal);
        }

    }
}
