package com.duowan.ark.launch;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's face of the Launcher: startup code posts its tasks here, and start() closes posting so the
 * important tasks can be seen to finish. Launcher holds one weak listener, so this proxy keeps the
 * listeners itself and hands each state on to all of them.
 */
public class LaunchProxy {
    private final CopyOnWriteArrayList<StateChangeListener> listeners = new CopyOnWriteArrayList<StateChangeListener>();
    private final StateChangeListener dispatcher = new StateChangeListener() {
        @Override
        public void onStateChanged(State state) {
            for (StateChangeListener listener : listeners) {
                listener.onStateChanged(state);
            }
        }
    };
    private boolean initialized = false;

    public synchronized void init() {
        if (!initialized) {
            initialized = true;
            Launcher.getInstance().reset();
            Launcher.getInstance().setStateListener(dispatcher);
        }
    }

    public void addTask(Runnable task, LaunchType type) {
        post(task, type);
    }

    public void post(Runnable task, LaunchType type) {
        init();
        Launcher.getInstance().postRunnable(task, type);
    }

    public void addStateChangeListener(StateChangeListener listener) {
        listeners.addIfAbsent(listener);
    }

    /**
     * No more startup tasks: once the important workers drain, ImportantFinish is told.
     */
    public void start() {
        init();
        Launcher.getInstance().postFinish();
    }

    public boolean isSetPostFinish() {
        return Launcher.getInstance().isPostFinished();
    }

    public boolean isLaunchDone() {
        return Launcher.getInstance().isImportantDone();
    }
}
