/*
 * Marker interface with no methods, implemented by EndlessRecyclerOnScrollListener.
 */
package com.dornezo.kkk.listframe.utils;

public interface OnListLoadPageListener {
}
