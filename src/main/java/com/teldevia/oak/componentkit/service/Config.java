/*
 * Holds one shared set of settings (service callback, environment, log API) that setters fill and
 * getters read; a getter returns null until its setter has run.
 */
package com.teldevia.oak.componentkit.service;

import com.dornezo.mtp.api.LogApi;

public class Config {

    public static Config instance = new Config();

    public IAbsXServiceCallback serviceCallback;

    public IEnv env;

    public LogApi logApi;

    /**
     * AbsBaseXService copies the log API and service callback from this instance when it is
     * constructed, so set both before creating any service.
     */
    public static Config getInstance() {
        return instance;
    }

    public void setServiceCallback(IAbsXServiceCallback serviceCallback) {
        this.serviceCallback = serviceCallback;
    }

    public void setEnv(IEnv env) {
        this.env = env;
    }

    public void setLogApi(LogApi logApi) {
        this.logApi = logApi;
    }


    public IAbsXServiceCallback getServiceCallback(){
        return serviceCallback;
    }

    public IEnv getEnv() {
        return env;
    }

    public LogApi getLogApi() {
        return logApi;
    }
}
