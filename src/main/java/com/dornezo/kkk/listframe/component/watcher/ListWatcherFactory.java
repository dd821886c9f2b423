/*
 * Picks the shared watcher once, when the class loads: the logging watcher when
 * DSArkValue.isSnapshotActive() is true, and the no-op watcher otherwise.
 */
package com.dornezo.kkk.listframe.component.watcher;

import com.torletra.applibrary.DSArkValue;

public class ListWatcherFactory {

    public static IListWatcher watcher;

    static {
        if (DSArkValue.isSnapshotActive()) {
            watcher = new ListLineWatcher();
        } else {
            //release版本可以去除代码
            watcher = new ReleaseListLineWatcher();
        }
    }

    public static IListWatcher getWatcher() {
        return watcher;
    }
}
