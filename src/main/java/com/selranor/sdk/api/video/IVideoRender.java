package com.selranor.sdk.api.video;

/**
 * A renderer the app supplies for the local video in place of the engine's own.
 */
public interface IVideoRender {
}
