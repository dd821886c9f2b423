package com.teldevia.oak.componentkit.service;

/**
 * Sends the events of a service.
 *
 * @see AbsBaseXService#dispatchEvent(Object)
 */
public interface IXEventDispatcher {

    void dispatch(Object event);
}
