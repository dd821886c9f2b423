/*
 * Holds the app-wide list of provinces loaded from the bundled city.json asset, plus a cached
 * last-location preference. A single instance is created lazily through a holder class.
 * loadCitiesFromConfig reads and parses the asset, appends the provinces to a copy-on-write list
 * and posts an event carrying a copy. getCities hands out snapshot copies, so a returned list does
 * not change when later loads append.
 */
package com.dornezo.kkk.base.location;

import com.torletra.applibrary.DSBaseApp;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.preference.JsonPreference;
import com.duowan.ark.util.KLog;
import com.dornezo.kkk.base.location.api.AppLocationResult;
import com.dornezo.kkk.base.location.api.LocationData;
import com.dornezo.kkk.base.location.api.LocationEvent;
import com.dornezo.mtp.utils.FP;
import com.dornezo.mtp.utils.json.JsonUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

final class AppLocationManager {

    /**
     * Copy-on-write so getCities can copy it while a worker thread appends; each successful load
     * appends without clearing first.
     */
    public List mCities = new CopyOnWriteArrayList();
    /**
     * Persisted under the key cache_last_location; the default has zero, three empty strings and
     * -1.0 in each of its three double fields.
     */
    public final JsonPreference cachedLocation = new JsonPreference<AppLocationResult>(new AppLocationResult(0, "", "", "", -1.0d, -1.0d, -1.0d), "cache_last_location") {
    };

    /**
     * Initialization-on-demand holder: the JVM builds the instance on the first call to
     * getInstance, under class-initialization locking.
     */
    public static class InstanceHolder {
        public static final AppLocationManager instance = new AppLocationManager();
    }

    public static AppLocationManager getInstance() {
        return AppLocationManager.InstanceHolder.instance;
    }


    public AppLocationManager() {
    }

    /**
     * Returns a fresh copy, so callers may change it without touching the shared list.
     */
    public List getCities() {
        return new ArrayList(this.mCities);
    }

    public void loadCitiesFromConfig() {
        try {
            InputStream inputStream = DSBaseApp.application.getResources().getAssets().open("city.json");
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            inputStream.close();
            // Decoded as UTF-8; a null result or an empty province list leaves mCities unchanged
            // and posts no event.
            LocationData js = JsonUtils.fromJson(new String(buffer, "utf-8"), LocationData.class);
            if (js != null && !FP.isEmptyCollection(js.mProvinces)) {
                this.mCities.addAll(js.mProvinces);
                // The event carries its own copy, so listeners see the list as it was after this
                // load.
                ArkUtils.postEvent(new LocationEvent.OnLoadCityFromFileSuccess(new ArrayList(this.mCities)));
            }
        } catch (IndexOutOfBoundsException | IOException e) {
            // IO and index errors are only logged; the list keeps its earlier contents.
            KLog.errorFormatted("AppLocationManager", "[loadCitiesFromConfig] err:%s", e);
        }
    }
}
