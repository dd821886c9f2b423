package com.duowan.ark.http.v2.monitor;

import java.util.Map;
import java.util.TreeMap;

/**
 * Times of the steps a function's request went through, keyed by producer event id (100 is the
 * start, 112 the end of the request).
 */
public class Stat{
    private final Map<Integer, Long> timeMap = new TreeMap<>();

    public Stat() {
        Map<String, Object> rtMap =new TreeMap<>();
    }

    public void recordStep(int step) {
        timeMap.put(step, System.currentTimeMillis());
    }

    public Map getTimeMap() {
        return timeMap;
    }

    public String getStepName(int step) {
        return "step_" + step;
    }
}
