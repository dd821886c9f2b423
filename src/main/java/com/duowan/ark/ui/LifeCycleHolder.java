package com.duowan.ark.ui;

/**
 * An owner whose bindings and event registration follow its own LifeCycleManager.
 */
public interface LifeCycleHolder {
    LifeCycleManager getLifeCycleManager();
}
