/*
 * Exposes the shared city list as a service, and when the service starts it loads the city asset
 * on a worker thread rather than on the caller's thread.
 */
package com.dornezo.kkk.base.location;

import com.dornezo.kkk.base.location.api.ILocationModule;
import com.teldevia.oak.componentkit.service.AbsXService;
import com.teldevia.oak.componentkit.service.ServiceCenter;

import java.util.List;

public class LocationModule extends AbsXService implements ILocationModule {

    @Override
    public List getCityList() {
        return AppLocationManager.getInstance().getCities();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Until this worker finishes, getCityList returns an empty list.
        ServiceCenter.runOnWorker(new Runnable() {

            @Override
            public void run() {
                AppLocationManager.getInstance().loadCitiesFromConfig();
            }
        });
    }
}
