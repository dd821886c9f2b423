package com.selranor.transfer.base;

/**
 * Marker type; implementations are cast to MediaEngine by MediaSessionBase.
 */
public interface MediaEngineApi {
}
