package com.torletra.cloudgame.kprogresshud;

/** Interface for determinate progress views. */
public interface Determinate {

    /**
     * The value at which progress counts as full. AnnularView and BarView default to 100.
     */
    void setMax(int max);
}
