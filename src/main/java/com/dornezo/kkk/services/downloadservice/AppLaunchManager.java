package com.dornezo.kkk.services.downloadservice;

import com.duowan.kkk.ILaunchAppModule;
import com.teldevia.oak.componentkit.service.AbsXService;

public class AppLaunchManager extends AbsXService implements ILaunchAppModule {
    /**
     * Mutable holder so a listener can clear a shared flag, as DownloadStateForwarder does after its
     * first toast.
     */
    public class WrapBoolean {
        public boolean value;
    }
}
