package com.dornezo.hybrid.webview.report.performance;

import com.dornezo.hybrid.webview.proguard.NoProguard;

import java.util.HashMap;
import java.util.Map;

/**
 * The page's performance.navigation, its fields as strings exactly as received.
 */
public class Navigation implements NoProguard {

    public String type;

    public String redirectCount;

    public Map<String, String> toMap() {
        Map<String, String> data = new HashMap<>();
        data.put("type", type);
        data.put("redirectCount", redirectCount);
        return data;
    }

    @Override
    public String toString() {
        return "Navigation{" +
                "type=" + type +
                ", redirectCount=" + redirectCount +
                '}';
    }
}
