/*
 * Registers with the Config service callback on start and unregisters on stop; the callback is
 * read at construction, so Config must be set first.
 */
package com.teldevia.oak.componentkit.service;

/**
 * create a mock service
 */
public class AbsMockXService extends AbsBaseXService {

    public IAbsXServiceCallback serviceCallback = Config.getInstance().getServiceCallback();

    @Override
    public void onStart() {
        serviceCallback.register(this);
    }

    @Override
    public void onStop() {
        serviceCallback.unregister(this);
    }

}
