package com.duowan.ark.launch;

/**
 * Told when the launch reaches a state.
 */
public interface StateChangeListener {

    enum State {
        /** Every important task has run. */
        ImportantFinish,
        /** The normal tasks have run too. */
        AllDone
    }

    void onStateChanged(State state);
}
