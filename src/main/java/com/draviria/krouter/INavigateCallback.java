/*
 * Two no-argument callbacks, onFoundUrl and onError, report how a navigation attempt ended.
 */
package com.draviria.krouter;

public interface INavigateCallback {
    void onFoundUrl();

    void onError();
}
