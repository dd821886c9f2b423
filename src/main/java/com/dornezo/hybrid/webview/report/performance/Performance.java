/*
 * Holds page performance data as strings and flattens it into one string map, with the timing and
 * navigation entries merged at the same level as timeOrigin.
 */
package com.dornezo.hybrid.webview.report.performance;

import com.dornezo.hybrid.webview.proguard.NoProguard;

import java.util.HashMap;
import java.util.Map;

public class Performance implements NoProguard {
    public String timeOrigin;
    public Timing timing;
    public Navigation navigation;

    public Map<String, String> toMap() {
        Map<String, String> data = new HashMap<>();
        data.put("timeOrigin", timeOrigin);
        if (timing != null) {
            data.putAll(timing.toMap());
        }
        // A null part adds no keys. On a shared key, navigation's value wins because it is merged
        // last.
        if (navigation != null) {
            data.putAll(navigation.toMap());
        }
        return data;
    }

    @Override
    public String toString() {
        return "Performance{" +
                "timeOrigin='" + timeOrigin + '\'' +
                ", timing=" + timing +
                ", navigation=" + navigation +
                '}';
    }
}
