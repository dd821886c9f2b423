/*
 * Holds the current dynamic configuration in memory and answers typed lookups from it, falling
 * back to the caller's default. queryDynamicConfig picks the source: in debug mode it first tries
 * the JSON map stored in Config, and otherwise it schedules loadConfigFromRemote on KHandlerThread
 * after the given delay. A loaded map goes through updateConfig, which replaces config under the
 * instance lock, writes three selected keys back to Config and posts the new result as an event.
 * getConfig uses the same lock to wait out an update in progress, and onStop releases the bindings
 * held by bindingManager.
 */
package com.dornezo.biz.dynamicconfig;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.torletra.applibrary.DSArkValue;
import com.torletra.applibrary.DSBaseApp;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.bind.BindingManager;
import com.duowan.ark.bind.ViewBinder;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.thread.KHandlerThread;
import com.google.gson.reflect.TypeToken;
import com.teldevia.oak.componentkit.service.AbsXService;
import com.dornezo.mtp.utils.Config;
import com.dornezo.mtp.utils.FP;
import com.dornezo.mtp.utils.json.JsonUtils;
import com.dornezo.biz.dynamicconfig.api.DynamicConfigInterface;
import com.dornezo.biz.dynamicconfig.api.DynamicConfigResult;
import com.dornezo.biz.dynamicconfig.api.IDynamicConfigModule;
import com.dornezo.biz.dynamicconfig.api.IDynamicConfigResult;

import java.util.Map;

/**
 * Every getter returns the caller's default until updateConfig has stored a non-empty map.
 */
public class DynamicConfigModule extends AbsXService
        implements IDynamicConfigModule{

    /**
     * Set to a new result by updateConfig each time a non-empty map arrives; while it is null,
     * every getter returns its default.
     */
    public IDynamicConfigResult config;
    /**
     * Owned by this module and cleared in onStop through unbindAll.
     */
    public final BindingManager bindingManager;

    /**
     * Gate read by loadConfigFromRemote on the KHandlerThread task; volatile so a write from
     * another thread is visible there. Starts false.
     */
    public volatile boolean initialized ;

    public DynamicConfigModule() {
        config = null;
        bindingManager = new BindingManager();
        initialized = false;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        bindingManager.unbindAll();
    }

    /**
     * 向服务器请求动态配置
     */
    public void requestDynamicConfig() {
        // With refresh false and no delay, a debug build uses a stored map if one loads, and any
        // other case schedules the remote load at once.
        queryDynamicConfig(false, 0L);
    }

    /**
     * query dynamic config
     * 
     * @param refresh   从服务器刷新
     * @param delayMS   延时多长时间
     */
    public final void queryDynamicConfig(boolean refresh, long delayMS) {
        KLog.debug("DynamicCfgModule", "query dynamic config");
        boolean useLocal = DSArkValue.isDebugMode();
        // Short-circuit order matters: loadConfigFromLocal runs only when refresh is false and the
        // app is in debug mode, so its posted update happens only then. Example: refresh false,
        // debug, stored JSON present gives no remote load; refresh true loads remotely even in
        // debug mode.
        if (refresh || !useLocal || !loadConfigFromLocal()) {
            // The remote load runs on KHandlerThread after delayMS instead of on the caller's
            // thread.
            KHandlerThread
                .executeDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadConfigFromRemote();
                    }
                }, delayMS);
        } // query remote
    }

    /**
     * load dynamic config from local storage (SharedPreference)
     * @return true if load successfully, or false otherwise.
     */
    public final boolean loadConfigFromLocal() {
        // Returning false here makes queryDynamicConfig go remote outside debug mode.
        if (!DSArkValue.isDebugMode()) {
            //强制从远端获取
            return false;
        }
        // The empty default means nothing is stored, which falls through to the false return.
        String json = Config.getInstance(DSBaseApp.application).getString(DynamicConfigInterface.LOCAL_DYNAMIC_CONFIG, "");
        if (!FP.isEmptyText(json)) {
            try {
                // Malformed JSON throws, is logged in the catch, and the method then returns
                // false.
                final Map<String, String> configMap =
                    JsonUtils.fromJson(json, new TypeToken<Map<String, String>>() {
                    }.getType());
                //内存中同步
                KHandlerThread.postToMainLooper(new Runnable() {
                    @Override
                    public void run() {
                        updateConfig(configMap);
                    }
                });
                // True is returned once the update is posted, before updateConfig has run on the
                // main looper, so config may still be null when the caller continues.
                KLog.info("DynamicCfgModule", "[loadConfigFromLocal] success");
                return true;
            } catch (Exception e) {
                KLog.errorThrowable("DynamicCfgModule", "[loadConfigFromLocal] error, %s", e);
            }
        }

        KLog.info("DynamicCfgModule", "[loadConfigFromLocal] null");
        return false;
    }

    /**
     * load dynamic config from remote
     */
    public final void loadConfigFromRemote() {
        if (!initialized) {                //not support dynamic config,just return
            KLog.info("DynamicCfgModule", "loadConfigFromRemote, init is false, just return !!!");
            return;
        }

        KLog.info("DynamicCfgModule", "loadConfigFromRemote");
    }

    /**
     * update server results & save to local
     */
    public final synchronized void updateConfig(Map<String, String> result) {
        // A null or empty map is ignored and the previous config stays. The method is synchronized
        // so getConfig can wait until the result, the stored keys and the event are all done.
        if (result != null && !result.isEmpty()) {
            // The new result replaces the old one wholesale, so keys absent from the new map are
            // no longer visible.
            config = new DynamicConfigResult(result);
            saveConfigToLocal(config);
            // The result object itself is posted on the ArkUtils event bus for subscribers.
            ArkUtils.postEvent(config);
        }
    }

    /**
     * save dynamic-config result to local storage (SharedPreference)
     *
     * @param result map-object from  Dynamic-Config server
     */
    public final void saveConfigToLocal(IDynamicConfigResult result) {
        // A null result writes nothing.
        if (result == null) {
            return;
        }

        {
            String def = "";
            // A missing value is stored as the empty string, overwriting any earlier stored value.
            String pref = result.get(DynamicConfigInterface.KEY_USER_REPORT_KEYWORDS_2_TIME_RANGE,
                    def);
            KLog.debugFormatted("DynamicCfgModule", "save user-report-keywords2timeRange dyc-cfg: %s", pref);
            Config.getInstance(DSBaseApp.application)
                    .setString(DynamicConfigInterface.KEY_USER_REPORT_KEYWORDS_2_TIME_RANGE,
                            pref);
        }

        {
            boolean md5 = false;
            // A missing key keeps false; any value other than "1" also stores false.
            md5 = result.getBoolean(DynamicConfigInterface.KEY_NEED_UPLOAD_MD5, md5);
            KLog.debugFormatted("DynamicCfgModule", "save mIsneedToUploadMd5 : %s", md5);
            Config.getInstance(DSBaseApp.application)
                    .setBoolean(DynamicConfigInterface.KEY_NEED_UPLOAD_MD5, md5);
        }

        {
            boolean isAttach = false;
            // Same rule: true is stored only when the server value is exactly "1".
            isAttach = result.getBoolean(DynamicConfigInterface.KEY_ATTACH_VERSION_CODE_AND_ABI_TYPE, isAttach);
            KLog.infoFormatted("DynamicCfgModule", "isHuyaUaAttachVersionCodeAndAbiType: %s", isAttach);
            Config.getInstance(DSBaseApp.application)
                    .setBoolean(DynamicConfigInterface.KEY_ATTACH_VERSION_CODE_AND_ABI_TYPE, isAttach);
        }

    }


    /**
     * return Integer value by key.
     *
     * @param key          key
     * @param defaultValue default value when result from server is not found or cannt trans to int.
     * @return defaultValue if key is not exist or convert not success.
     */
    @Override
    public int getInt(String key, int defaultValue) {
        // A null or empty key returns the default without touching config.
        if (TextUtils.isEmpty(key)) {
            return defaultValue;
        }

        // Delegates only when a result exists and has an entry; parsing, and the fallback for
        // unparsable text, are left to the result's getInt.
        if (config != null && config.get(key) != null) {
            return config.getInt(key, defaultValue);
        }

        return defaultValue;
    }

    /**
     * server返回不等于1时 认为false
     *
     * @param key key
     * @return true if server-value is "1", defaultValue if no value, or false.
     */
    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        if (TextUtils.isEmpty(key)) {
            return defaultValue;
        }

        // Example with DynamicConfigResult: a stored "1" gives true, "0" or "true" gives false,
        // and "" gives defaultValue.
        if (config != null && config.get(key) != null) {
            return config.getBoolean(key, defaultValue);
        }

        return defaultValue;
    }

    /**
     * return string value
     */
    @Override
    public String getString(String key, String defaultValue) {
        if (TextUtils.isEmpty(key)) {
            return defaultValue;
        }

        if (config != null && config.get(key) != null) {
            // DynamicConfigResult.get(key, default) also turns an empty stored string into
            // defaultValue.
            return config.get(key, defaultValue);
        }

        return defaultValue;
    }

    /**
     * getFloat
     */
    @Override
    public float getFloat(String key, float defaultValue) {
        if (TextUtils.isEmpty(key)) {
            return defaultValue;
        }

        if (config != null && config.get(key) != null) {
            return config.getFloat(key, defaultValue);
        }

        return defaultValue;
    }

    @Nullable
    @Override
    public IDynamicConfigResult getConfig() {
        // Once config is set, this skips the lock.
        if (config == null) {
            // waits for a running synchronized update to finish
            synchronized (this) {
            }
        }
        // Still null if no non-empty map has been loaded, hence @Nullable.
        return config;
    }

    /**
     * requests the dynamic config when the bound value changes
     */
    private static class ShareDynamicObserver extends ViewBinder<DynamicConfigModule, Long> {
        /**
         * Target of the request; bindView calls this field, not its viewModule argument.
         */
        DynamicConfigModule module;

        @Override
        public boolean bindView(DynamicConfigModule viewModule, Long newValue) {
            // newValue is ignored, so any change to the bound value runs requestDynamicConfig
            // again.
            module.requestDynamicConfig();
            return false;
        }
    }
}
