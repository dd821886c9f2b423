/*
 * Callbacks around creating and binding a list view holder, each Enter paired with an Exit for the
 * same view type.
 */
package com.dornezo.kkk.listframe.component.watcher;

/**
 * des lifecycle of listview
 */
public interface IListWatcher {

    void onCreateViewHolderEnter(int type);

    void onBindViewHolderEnter(int type);

    void onBindViewHolderExit(int type, String viewHolder);

    void onCreateViewHolderExit(int type, String viewHolder);

}
