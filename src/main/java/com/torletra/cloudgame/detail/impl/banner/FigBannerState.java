package com.torletra.cloudgame.detail.impl.banner;

/**
 * What the detail banner shows: previews still loading, the previews, or the error picture.
 */
public enum FigBannerState {
    LOADING,
    SUCCESS,
    ERROR
}
