package com.torletra.cloudgame.kprogresshud;

/** Interface for indeterminate progress views. */
public interface Indeterminate {

    /**
     * Counterpart of Determinate for progress views that animate without a progress value.
     */
    void setAnimationSpeed(float scale);
}
