package com.duowan.kkk.ui.widget.webp.depreciate;

/**
 * Playback callbacks of a webp view, each with the source being played; called on the main thread.
 */
public interface WebpAnimListener<T> {

    void onLoading(T data);

    void onAnimStarted(T data);

    void onAnimStopped(T data);

    void onAnimFinished(T data);

    void onAnimError(T data, String error);
}
