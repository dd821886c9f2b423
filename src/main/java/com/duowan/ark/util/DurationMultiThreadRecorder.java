/*
 * Gives each thread its own DurationTreeRecorder through a ThreadLocal and also adds each one to
 * the shared recorders list, so reset and toString reach the trees of all threads. begin and end
 * act only on the calling thread's tree while holding that tree's lock, and reset takes the same
 * per-tree lock.
 */
package com.duowan.ark.util;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 统计耗时，
 * 用树状结构来记录每对setp1-begin<->setp1-end之间的耗时；
 * 其中在可能跨线程的地方使用begin/end之后，需要在合适的地方使用end，
 * 同一个线程内部可能使用过多的begin/end，否则结果不正确
 */

public class DurationMultiThreadRecorder {
    public ThreadLocal localRecorder = new ThreadLocal();
    public List recorders = new ArrayList();

    public synchronized void reset(){
        for (int i = 0; i < recorders.size(); i++) {
            DurationTreeRecorder r = (DurationTreeRecorder) recorders.get(i);
            synchronized (r) {
                r.reset();
            }
        }
    }

    /**
     * The first call on a thread creates and registers its tree, and later calls return the same
     * one. The add locks this, matching the synchronized reset that walks the list.
     */
    public final DurationTreeRecorder getRecorder() {
        DurationTreeRecorder recorder = (DurationTreeRecorder) localRecorder.get();
        if (recorder == null) {
            recorder = new DurationTreeRecorder();
            localRecorder.set(recorder);
            synchronized (this) {
                recorders.add(recorder);
            }
        }
        return recorder;
    }

    public void begin(String step) {
        DurationTreeRecorder r = getRecorder();
        synchronized (r) {
            r.begin(step);
        }
    }

    public void end() {
        DurationTreeRecorder r = getRecorder();
        synchronized (r) {
            r.end();
        }
    }

    /**
     * Prints one line per thread tree, in the order the threads first recorded.
     */
    public String toString() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < recorders.size(); i++) {
            builder.append(" TraceMultiThreadRecorder:")
                    .append( recorders.get(i) )
                    .append("\n");
        }
        return builder.toString();
    }
}
