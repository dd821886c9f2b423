/*
 * Share board styles; THEME_DEFAULT is the only value and the builder's default.
 */
package com.dornezo.kkk.base.share.api2.config;

public enum ShareBoardTheme {
    THEME_DEFAULT,
    ;
}
