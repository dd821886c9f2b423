/*
 * Carries nineteen page-load timing marks, each held as a String in a public field, and turns them
 * into a flat map or a readable string. Performance merges that map into its own, so these keys
 * sit beside timeOrigin.
 */
package com.dornezo.hybrid.webview.report.performance;

import com.dornezo.hybrid.webview.proguard.NoProguard;

import java.util.HashMap;
import java.util.Map;

public class Timing implements NoProguard {

    /**
     * Fields stay null until assigned from outside, and toMap passes a null value through
     * unchanged.
     */
    public String connectStart;

    public String connectEnd;

    public String domComplete;

    public String domContentLoadedEventEnd;

    public String domContentLoadedEventStart;

    public String domInteractive;

    public String domainLookupEnd;

    public String domainLookupStart;

    public String domLoading;

    public String fetchStart;

    public String loadEventEnd;

    public String loadEventStart;

    public String navigationStart;

    public String redirectEnd;

    public String redirectStart;

    public String requestStart;

    public String responseEnd;

    public String responseStart;

    public String secureConnectionStart;

    /**
     * Builds a new HashMap on every call with one entry per field, keyed by the field name exactly
     * as spelled. All nineteen keys are present even when their values are null, because HashMap
     * accepts null values, so callers that want only the set marks must filter them.
     */
    public Map<String, String> toMap() {
        Map<String, String> data = new HashMap<>();
        data.put("connectStart", connectStart);
        data.put("navigationStart", navigationStart);
        data.put("loadEventEnd", loadEventEnd);
        data.put("domLoading", domLoading);
        data.put("secureConnectionStart", secureConnectionStart);
        data.put("fetchStart", fetchStart);
        data.put("domContentLoadedEventStart", domContentLoadedEventStart);
        data.put("responseStart", responseStart);
        data.put("responseEnd", responseEnd);
        data.put("domInteractive", domInteractive);
        data.put("domainLookupEnd", domainLookupEnd);
        data.put("redirectStart", redirectStart);
        data.put("requestStart", requestStart);
        data.put("domComplete", domComplete);
        data.put("domainLookupStart", domainLookupStart);
        data.put("loadEventStart", loadEventStart);
        data.put("domContentLoadedEventEnd", domContentLoadedEventEnd);
        data.put("redirectEnd", redirectEnd);
        data.put("connectEnd", connectEnd);
        // The returned map is built fresh, so editing it does not change the fields.
        return data;
    }

    @Override
    public String toString() {
        // Fields appear in the same order that toMap inserts them, not in declaration order. When
        // adding a field, add it to both methods.
        return "Timing{" +
                "connectStart=" + connectStart +
                ", navigationStart=" + navigationStart +
                ", loadEventEnd=" + loadEventEnd +
                ", domLoading=" + domLoading +
                ", secureConnectionStart=" + secureConnectionStart +
                ", fetchStart=" + fetchStart +
                ", domContentLoadedEventStart=" + domContentLoadedEventStart +
                ", responseStart=" + responseStart +
                ", responseEnd=" + responseEnd +
                ", domInteractive=" + domInteractive +
                ", domainLookupEnd=" + domainLookupEnd +
                ", redirectStart=" + redirectStart +
                ", requestStart=" + requestStart +
                ", domComplete=" + domComplete +
                ", domainLookupStart=" + domainLookupStart +
                ", loadEventStart=" + loadEventStart +
                ", domContentLoadedEventEnd=" + domContentLoadedEventEnd +
                ", redirectEnd=" + redirectEnd +
                ", connectEnd=" + connectEnd +
                '}';
    }
}
