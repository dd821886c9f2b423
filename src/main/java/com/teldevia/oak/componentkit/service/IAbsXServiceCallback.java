package com.teldevia.oak.componentkit.service;

/**
 * Connects services to the app's event bus: a started service is registered, a stopped one
 * unregistered, and its events are posted.
 */
public interface IAbsXServiceCallback {

    void register(Object subscriber);

    void post(Object receiver, Object object);

    void unregister(Object subscriber);
}
