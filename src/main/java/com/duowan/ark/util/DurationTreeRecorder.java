/*
 * Builds one thread's step tree: begin adds a started child under current and makes it current,
 * and end stamps current and moves back to its parent. For example, begin a, begin b, end, end
 * leaves b nested inside a, with both ended.
 */
package com.duowan.ark.util;

/**
 *
 * 统计耗时，
 * 用树状结构来记录每对setp1-begin<->setp1-end之间的耗时；
 * 其中使用begin之后，需要在合适的地方使用end，而且要成对(树状形态)，否则结果不正确
 */

class DurationTreeRecorder {
    public long threadId;
    public DurationRecorderEntityLink root;
    public DurationRecorderEntityLink current;

    public DurationTreeRecorder() {
        current = root = new DurationRecorderEntityLink();
        threadId = Thread.currentThread().getId();
    }

    /**
     * Leaves current null, and the next begin restarts from the emptied root.
     */
    public void reset(){
        root.clear();
        current = null;
    }

    public void begin(String step) {
        if (current == null) {
            current = root;
        }
        DurationRecorderEntityLink l = new DurationRecorderEntityLink();
        current.addChild(l);
        l.getEntity().start(step);
        current = l;
    }

    /**
     * An extra end stamps the root's entity and sets current to null, after which further ends
     * return early.
     */
    public void end() {
        if (current == null) {
            return;
        }
        current.getEntity().leave();
        current = current.getParent();
    }

    public String toString() {
        return new StringBuilder(DurationTreeRecorder.class.getSimpleName())
                .append(" mTid = ")
                .append(threadId)
                .append(", result = ")
                .append(root.getChildren())
                .toString();
    }
}
