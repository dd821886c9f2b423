package com.teldevia.oak.componentkit.service;

/**
 * The environment ServiceCenter runs in: snapshot state and where its reports go.
 */
public interface IEnv {

    boolean isSnapshot();

    void logDebug(String message, Object... args);

    void logError(Throwable throwable, String message, Object... args);
}
