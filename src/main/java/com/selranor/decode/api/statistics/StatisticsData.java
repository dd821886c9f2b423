/*
 * Serializable holder that pairs a frame id with a list of integer key/value pairs. Both
 * constructors only assign fields, and each KeyValue fixes its value in the constructor.
 */
package com.selranor.decode.api.statistics;

import java.io.Serializable;
import java.util.List;

public class StatisticsData implements Serializable {
    private int frameId;
    private List<KeyValue> keyValue;

    public StatisticsData(){

    }
    public static class KeyValue implements Serializable {
        private int key;
        private int value;

        public KeyValue(int key, int value) {
            this.key = key;
            this.value = value;
        }

        public int getKey() {
            return key;
        }

        public void setKey(int key) {
            this.key = key;
        }
    }

    public int getFrameId() {
        return frameId;
    }

    public List<KeyValue> getKeyValue() {
        return keyValue;
    }

    public void setFrameId(int frameId) {
        this.frameId = frameId;
    }

    public void setKeyValue(List<KeyValue> keyValue) {
        this.keyValue = keyValue;
    }

    /**
     * Keeps the given list itself, so later changes made by the caller show through.
     */
    public StatisticsData(int frameId, List<KeyValue> keyValue) {
        this.frameId = frameId;
        this.keyValue = keyValue;
    }
}
