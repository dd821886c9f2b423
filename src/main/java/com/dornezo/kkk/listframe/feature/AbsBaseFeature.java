/*
 * Base for list features. Each feature owns a LifeCycleManager and forwards the host's lifecycle
 * callbacks to it. bindListViewProperty registers the feature with an IListViewProperty so that
 * property can deliver those callbacks, and onDestroy unregisters it again. Visibility and
 * instance-state hooks are empty, so subclasses override only what they need.
 */
package com.dornezo.kkk.listframe.feature;

import android.os.Bundle;
import android.view.View;

import com.dornezo.kkk.listframe.ILifeCycle;
import com.dornezo.kkk.listframe.IListViewProperty;
import com.dornezo.kkk.listframe.LifeCycleManager;

/**
 * des 所有feature的基类
 */
public abstract class AbsBaseFeature implements ILifeCycle {

    /**
     * Built with this feature as its owner when the feature is constructed.
     */
    public LifeCycleManager lifeCycleManager = new LifeCycleManager(this);

    public IListViewProperty listViewProperty;

    @Override
    public void onVisibleToUser() {

    }

    @Override
    public void onInVisibleToUser() {

    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState, String id) {

    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState, String id) {

    }

    /**
     * Final, so every subclass registers the same way; passing null clears the property without
     * registering anything.
     */
    public final void bindListViewProperty(IListViewProperty property) {
        this.listViewProperty = property;
        if (listViewProperty != null)
            listViewProperty.registerLifeCycle(this);
    }

    public IListViewProperty getListViewProperty() {
        return listViewProperty;
    }

    /**
     * base fragment life cycle
     */
    public int getLifeCycleFlag() {
        // Passed to lifeCycleManager.setCurrentState in onCreate; subclasses can override it to
        // start from another state.
        return 4;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        lifeCycleManager.setCurrentState(getLifeCycleFlag());
        lifeCycleManager.onResumed();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState, String id) {
        lifeCycleManager.onVisible();
    }

    @Override
    public void onStart() {
        lifeCycleManager.onStarted();
    }

    @Override
    public void onPause() {
        lifeCycleManager.onDestroyed();
    }

    @Override
    public void onResume() {
        lifeCycleManager.onCreated();
    }

    @Override
    public void onStop() {
        lifeCycleManager.onStopping();
    }

    @Override
    public void onDestroy() {
        lifeCycleManager.onPaused();
        if (listViewProperty != null) {
            listViewProperty.unRegisterLifeCycle(this);
        }
    }

    @Override
    public void onDestroyView() {
        lifeCycleManager.onStopped();
    }

}
