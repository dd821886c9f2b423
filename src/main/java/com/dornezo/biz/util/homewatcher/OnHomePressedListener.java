/*
 * Callback interface with separate hooks for short and long home presses.
 */
package com.dornezo.biz.util.homewatcher;

public interface OnHomePressedListener {
    void onHomePressed();
    void onHomeLongPressed();
}
