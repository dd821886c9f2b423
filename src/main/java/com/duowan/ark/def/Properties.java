/*
 * Holds two shared DependencyProperty instances for network availability and network type, each an
 * anonymous subclass that alters change handling.
 */
package com.duowan.ark.def;

import com.duowan.ark.ArkProperties;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.bind.DependencyProperty;

/**
 * description : ark 的属性值.
 */
public class Properties {

    /**
     * app当前的网络是否可用.
     */
    public static final DependencyProperty networkAvailable =
            new DependencyProperty<Boolean>(true) {

                @Override
                public synchronized void set(Boolean value) {
                    // Read the change flag and old value before super.set replaces them, or the
                    // event would carry the new value twice.
                    boolean isChanged = isValueChanged(value);
                    Boolean oldValue = get();
                    super.set(value);
                    if (isChanged) {
                        // Posts NetworkAvailableSet only on a real change, so setting the same
                        // value again posts nothing.
                        ArkUtils.postEvent(new ArkProperties.NetworkAvailableSet<Boolean>(oldValue, value));
                    }
                }
            };

    /**
     * app当前网络类型
     */
    public static final DependencyProperty networkType = new DependencyProperty<String>("unknown") {
        @Override
        public boolean isValueChanged(String value) {
            // Reports every value as changed, even a string equal to the current one.
            return true;
        }
    };

}
