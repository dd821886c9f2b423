/*
 * No-op watcher, chosen by the factory when snapshot mode is off, so adapters can call every hook
 * without any timing or logging.
 */
package com.dornezo.kkk.listframe.component.watcher;

/**
 * des 线上release单 不要log
 */
public class ReleaseListLineWatcher implements IListWatcher {
    @Override
    public void onCreateViewHolderEnter(int type) {

    }

    @Override
    public void onBindViewHolderEnter(int type) {

    }

    @Override
    public void onBindViewHolderExit(int type, String viewHolder) {

    }

    @Override
    public void onCreateViewHolderExit(int type, String viewHolder) {

    }
}
