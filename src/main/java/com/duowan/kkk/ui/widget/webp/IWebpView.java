package com.duowan.kkk.ui.widget.webp;

import com.duowan.kkk.ui.widget.webp.depreciate.WebpAnimListener;

/**
 * A view that plays an animated webp from a source of type T.
 */
public interface IWebpView<T> {

    void start(T data);

    void cancel();

    boolean isAnimating();

    void setWebpAnimListener(WebpAnimListener<T> listener);
}
