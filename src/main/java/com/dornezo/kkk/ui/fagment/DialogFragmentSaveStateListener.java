package com.dornezo.kkk.ui.fagment;

/**
 * Implemented by activities that track whether their state is saved; dialog fragments are not
 * shown on them once it is.
 */
public interface DialogFragmentSaveStateListener {
    boolean hasStateSaved();
}
