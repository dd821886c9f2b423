package com.dallevex.oak.componentkit.service;

/**
 * create a mock service
 */
public class AbsMockXService extends AbsBaseXService {

    public IAbsXServiceCallback serviceCallback = Config.getInstance().getServiceCallback();

    @Override
    public void onStart() {
        serviceCallback.onServiceStart(this);
    }

    @Override
    public void onStop() {
        serviceCallback.onServiceStop(this);
    }

}
