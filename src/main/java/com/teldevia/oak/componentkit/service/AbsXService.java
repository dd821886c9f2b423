package com.teldevia.oak.componentkit.service;

/**
 * create a service by inherit this class, and register this to ServiceCenter.
 *
 * @see ServiceCenter#register(AbsServiceRegister)
 */
public class AbsXService extends AbsBaseXService {

    public IAbsXServiceCallback absXServiceCallback = Config.getInstance().getServiceCallback();

    @Override
    public void onStart() {
        absXServiceCallback.register(this);
    }

    @Override
    public void onStop() {
        absXServiceCallback.unregister(this);
    }

}
