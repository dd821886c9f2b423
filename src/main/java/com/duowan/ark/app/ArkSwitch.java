package com.duowan.ark.app;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Named debug switches that the HTTPD admin page lists and toggles.
 */
public class ArkSwitch {
    private static final ArkSwitch INSTANCE = new ArkSwitch();
    private final Map<String, Boolean> switches = new LinkedHashMap<String, Boolean>();

    public static ArkSwitch getInstance() {
        return INSTANCE;
    }

    public synchronized void setSwitch(String name, boolean enabled) {
        switches.put(name, enabled);
    }

    public synchronized Boolean getSwitch(String name) {
        return switches.get(name);
    }

    public synchronized Set<String> getSwitchNames() {
        return new java.util.LinkedHashSet<String>(switches.keySet());
    }
}
