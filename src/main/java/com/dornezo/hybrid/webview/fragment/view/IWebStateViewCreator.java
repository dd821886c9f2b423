/*
 * Contract for inflating the error and loading state views into a supplied parent.
 */
package com.dornezo.hybrid.webview.fragment.view;

import android.view.ViewGroup;

public interface IWebStateViewCreator {

    void inflateErrorView(ViewGroup root);

    void inflateLoadingView(ViewGroup root);
}
