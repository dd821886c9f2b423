/*
 * Declares the origins a web page can be opened from, each tagged with a numeric code.
 */
package com.dornezo.kkk.ad;

public interface WebExtraParams {
    public enum From{
        FROM_CHANNEL_PAGE(1001),
        FROM_APP(1002),
        FROM_MY_TAB(1003);
        From(int value) {

        }
    }
}
