/*
 * Decides whether this device may use OMX and whether the OMX switch is on, keeping both answers
 * in static fields backed by persisted Config keys. init loads the stored support state, resolves
 * it through getSupportState and calcSupportState if it is still unknown, then sets the switch
 * once from a saved user choice or from that state. calcSupportState matches Build.MODEL and
 * Build.MANUFACTURER against a remote list saved by saveRemoteConfig plus a built-in list, then
 * falls back to a short manufacturer list. downloadConfig fetches the remote list over HTTP, and
 * isSwitchOn gives callers the combined answer of support and switch.
 */
package com.torletra.cloudgame.gamingroom.impl.player;

import android.os.Build;

import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager;
import com.torletra.cloudgame.gamingroom.log.FigLogManager;
import com.dornezo.mtp.utils.Config;
import com.dornezo.mtp.utils.DeviceUtils;
import com.dornezo.mtp.utils.FP;
import com.dornezo.mtp.utils.StringUtils;
import com.dornezo.mtp.utils.json.JsonUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class FigLiveOMXConfig {

    /**
     * Set only by initSwitchState and read through isSwitchOn, which reports false whenever the
     * device is unsupported.
     */
    public static boolean omxSwitchOn = false; // OMX开关的状态
    /**
     * State codes: 0 no list match, 1 supported, 2 listed unsupported, 3 not yet computed, 4
     * gray-listed; persisted under omx_support.
     */
    public static int supportState = 3; // 3: unknow
    /**
     * Lets initSwitchState run its body only once per process, so later support-state changes do
     * not move the switch.
     */
    public static boolean needInitSwitch = true;

    public static void init() {
        //先获取本地保存的support配置
        supportState = Config.getInstance(FigLifecycleManager.mContext).getInt("omx_support", supportState);
        // Must come before initSwitchState: it resolves an unknown state through getSupportState,
        // and the switch default reads supportState.
        boolean isSupported = isSupported();
        //初始化开关状态
        initSwitchState();
        FigLogManager.INSTANCE.info("LiveOMXConfig","LiveOMXConfig init, isSupport=%b, model=%s, manufacturer=%s", isSupported, Build.MODEL, Build.MANUFACTURER);
    }

    public static void initSwitchState() {
        FigLogManager.INSTANCE.info("LiveOMXConfig","OMX config init switch state");
        if (needInitSwitch) {
            needInitSwitch = false;
            // A stored user choice wins over the device lists; omx_switch is read here with
            // default true.
            if (hasUserChoice()) {
                omxSwitchOn = Config.getInstance(FigLifecycleManager.mContext).getBoolean("omx_switch", true);
                FigLogManager.INSTANCE.info("LiveOMXConfig","use user choice: %b", omxSwitchOn);
            } else {
                // Without a user choice, a listed-unsupported (2) or gray (4) device starts off;
                // states 0, 1 and 3 start on.
                if (supportState == 2 || supportState == 4) {
                    omxSwitchOn = false;
                    FigLogManager.INSTANCE.info("LiveOMXConfig","default close cause in black or gray list");
                } else {
                    omxSwitchOn = true;
                }
            }
        }
    }

    /**
     * Blocking: the HTTP download runs on the calling thread, as it does when ConfigFetchTask
     * runs.
     */
    public static void fetchRemoteConfig(String configUrl) {
        downloadConfig(configUrl);
    }

    /**
     * Reads the whole response body, joining lines without separators, and passes it to
     * saveRemoteConfig; any IOException, including a malformed URL, a failed connect or an HTTP
     * error status, is logged and nothing is saved.
     */
    public static void downloadConfig(String configUrl) {
        HttpURLConnection connection = null;
        BufferedReader reader = null;
        try {
            URL url = new URL(configUrl);
            connection = (HttpURLConnection) url.openConnection();
            connection.connect();
            reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));

            StringBuilder builder = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }

            saveRemoteConfig(builder.toString());
        } catch (IOException e) {
            FigLogManager.INSTANCE.error("LiveOMXConfig","fetchConfig error ", e);
        } finally {
            // reader can only be non-null once connection is, so closing it here and then
            // disconnecting releases both.
            if (connection != null) {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                connection.disconnect();
            }
        }
    }

    public static void saveRemoteConfig(String json) {
        // A null or empty body is ignored, keeping the previously stored list and support state.
        if (!StringUtils.isNullOrEmpty(json)) {
            FigLogManager.INSTANCE.info("LiveOMXConfig","fetch remote config success");
            // Stored before calcSupportState runs, because that method reads the list back from
            // omx_config.
            Config.getInstance(FigLifecycleManager.mContext).setString("omx_config", json);
            int state = calcSupportState();
            // omx_support is rewritten only when the state changes; omxSwitchOn is left as
            // initSwitchState set it.
            if (state != supportState) {
                supportState = state;
                Config.getInstance(FigLifecycleManager.mContext).setInt("omx_support", supportState);
            }
        }
    }

    /**
     * 判断当前机型是否支持OMX
     */
    public static boolean isSupported() {
        // Only state 2 counts as unsupported; a gray device (4) still returns true but starts with
        // the switch off.
        boolean ret = getSupportState() != 2;
        FigLogManager.INSTANCE.info("LiveOMXConfig","isSupport=%b", ret);
        return ret;
    }

    public static int getSupportState() {
        // Computes only while the state is unknown (3), then persists it, so later calls return
        // the cached value.
        if (supportState == 3) {
            int state = calcSupportState();
            if (state != supportState) {
                supportState = state;
                Config.getInstance(FigLifecycleManager.mContext).setInt("omx_support", supportState);
            }
        }
        return supportState;
    }

    public static int calcSupportState() {
        // A 2 from getVersionSupport skips the device lists; it returns 0 here, so the lists are
        // always checked.
        int support = getVersionSupport();
        if (2 == support) {
            return support;
        }

        String remoteList = Config.getInstance(FigLifecycleManager.mContext).getString("omx_config", "");
        // If parsing yields nothing, this is an empty list and only the built-in entries below are
        // searched.
        List<OMXConfigInfo> allConfig = parseOMXConfigList(remoteList);
        // Remote entries are passed ahead of the built-in list, in which every entry marks a
        // device unsupported (0).
        allConfig = FP.concat(allConfig, parseOMXConfigList("[\n    {\n        \"model\": \"Lenovo A820t\",\n        \"manufacturer\": \"LENOVO\",\n        \"supported\": 0\n    },\n    {\n        \"model\": \"Lenovo A656\",\n        \"manufacturer\": \"LENOVO\",\n        \"supported\": 0\n    },\n    {\n        \"model\": \"GT-I8552\",\n        \"manufacturer\": \"samsung\",\n        \"supported\": 0\n    },\n    {\n        \"model\": \"GT-S7898I\",\n        \"manufacturer\": \"samsung\",\n        \"supported\": 0\n    },\n    {\n        \"model\": \"ThL W7\",\n        \"manufacturer\": \"ThL\",\n        \"supported\": 0\n    },\n    {\n        \"model\": \"GN705W\",\n        \"manufacturer\": \"GiONEE\",\n        \"supported\": 0\n    },\n    {\n        \"model\": \"HUAWEI Y300C\",\n        \"manufacturer\": \"HUAWEI\",\n        \"supported\": 0\n    },\n    {\n        \"model\": \"LNV-Lenovo A630e\",\n        \"manufacturer\": \"LENOVO\",\n        \"supported\": 0\n    },\n    {\n        \"model\": \"Coolpad8295M\",\n        \"manufacturer\": \"YuLong\",\n        \"supported\": 0\n    },\n    {\n        \"_comment\": \"added by crash report\",\n        \"model\": \"MI 1S\",\n        \"manufacturer\": \"Xiaomi\",\n        \"supported\": 0\n    },\n    {\n        \"model\": \"SCH-I739\",\n        \"manufacturer\": \"samsung\",\n        \"supported\": 0\n    },\n    {\n        \"model\": \"GT-I8262D\",\n        \"manufacturer\": \"samsung\",\n        \"supported\": 0\n    },\n    {\n        \"model\": \"SCH-I829\",\n        \"manufacturer\": \"samsung\",\n        \"supported\": 0\n    },\n    {\n        \"model\": \"Coolpad 5891\",\n        \"manufacturer\": \"YuLong\",\n        \"supported\": 0\n    },\n    {\n        \"model\": \"Coolpad 5891Q\",\n        \"manufacturer\": \"YuLong\",\n        \"supported\": 0\n    },\n    {\n        \"model\": \"Coolpad 5951\",\n        \"manufacturer\": \"YuLong\",\n        \"supported\": 0\n    },\n    {\n        \"model\": \"Coolpad 5950\",\n        \"manufacturer\": \"YuLong\",\n        \"supported\": 0\n    },\n    {\n        \"model\": \"A388t\",\n        \"manufacturer\": \"LENOVO\",\n        \"supported\": 0\n    },\n    {\n        \"model\": \"A398t+\",\n        \"manufacturer\": \"LENOVO\",\n        \"supported\": 0\n    },\n    {\n        \"model\": \"C8815\",\n        \"manufacturer\": \"HUAWEI\",\n        \"supported\": 0\n    },\n    {\n        \"model\": \"V972 Core4\",\n        \"manufacturer\": \"unknown\",\n        \"supported\": 0\n    },\n    {\n        \"model\": \"S1\",\n        \"manufacturer\": \"unknown\",\n        \"supported\": 0\n    },\n    {\n        \"model\": \"7s\",\n        \"manufacturer\": \"IPHONG\",\n        \"supported\": 0\n    },\n    {\n        \"model\": \"Readboy_G50\",\n        \"manufacturer\": \"unknown\",\n        \"supported\": 0\n    },\n    {\n        \"model\": \"Coolpad 5879\",\n        \"manufacturer\": \"YuLong\",\n        \"supported\": 0\n    },\n    {\n        \"model\": \"Coolpad 5872\",\n        \"manufacturer\": \"YuLong\",\n        \"supported\": 0,\n        \"_comment\": \"end added by crash report\"\n    },\n    {\n        \"model\": \"SONY\",\n        \"manufacturer\": \"unknown\",\n        \"supported\": 0\n    }\n]"));
        for (OMXConfigInfo info : allConfig) {
            String model = info.model;
            String manufacturer = info.manufacturer;
            if (model == null || manufacturer == null) {
                continue;
            }
            // Both model and manufacturer must match, ignoring case; e.g. an entry with supported
            // 2 whose fields equal Build.MODEL and Build.MANUFACTURER up to case yields state 4.
            if (model.compareToIgnoreCase(Build.MODEL) == 0 &&
                    manufacturer.compareToIgnoreCase(Build.MANUFACTURER) == 0) {
                // Maps list values to states 1→1, 0→2, 2→4; an entry with any other value is
                // passed over and the search continues.
                if (info.supported == 1) {
                    return 1;
                } else if (info.supported == 0) {
                    return 2;
                } else if (info.supported == 2) {
                    return 4;
                }
            }
        }
        // With no list match, these four manufacturer names get state 1; every other device gets
        // 0, which isSupported still treats as supported.
        String[] manufacturers = {"xiaomi", "oppo", "bbk", "meizu"};
        for (String manufacturer : manufacturers) {
            if (Build.MANUFACTURER.equalsIgnoreCase(manufacturer)) {
                return 1;
            }
        }
        return 0;
    }

    /**
     * 按App版本判断支持状况，返回2时不再查机型列表
     */
    public static int getVersionSupport() {
        FigLogManager.INSTANCE.info("LiveOMXConfig","support for app version");
        // Always 0 here, so calcSupportState never stops early on the app version.
        return 0;
    }

    /**
     * Class-synchronized; returns false whenever isSupported is false, whatever omxSwitchOn holds,
     * and logs the result.
     */
    public static synchronized boolean isSwitchOn() {
        boolean ret = false;
        if (isSupported()) {
            ret = omxSwitchOn;
        }
        FigLogManager.INSTANCE.info("LiveOMXConfig", "isSwitchOn result=%b", ret);
        return ret;
    }

    public static synchronized boolean hasUserChoice() {
        //如果有新的配置时，断定跟用户有交互
        if (Config.getInstance(FigLifecycleManager.mContext).getBoolean("omx_had_switched_new", false)) {
            return true;
        }

        boolean userHadChoice = Config.getInstance(FigLifecycleManager.mContext).getBoolean("omx_had_switched", false);
        // Reading omx_switch with both defaults shows whether it is stored: onByUser is true only
        // for a stored true, and !offByUser is true only for a stored false.
        boolean onByUser = Config.getInstance(FigLifecycleManager.mContext).getBoolean("omx_switch", false);
        boolean offByUser = Config.getInstance(FigLifecycleManager.mContext).getBoolean("omx_switch", true);
        // When getBoolean returns its default for an absent key, userHadChoice thus becomes true
        // whenever any omx_switch value is stored.
        if (onByUser || !offByUser) {
            userHadChoice = true;
        }

        if (userHadChoice) {
            // Even with a choice recorded, only a stored true counts; a stored false returns
            // false, so initSwitchState falls back to the support state.
            if (Config.getInstance(FigLifecycleManager.mContext).getBoolean("omx_switch", false)) {
                return true;
            }
            DeviceUtils.getDeviceId(FigLifecycleManager.mContext).hashCode();
            return false;
        }
        return false;
    }

    /**
     * Deserializes a JSON array of OMXConfigInfo and keeps only the entries that pass isValid.
     */
    public static List<OMXConfigInfo> parseOMXConfigList(String json) {
        OMXConfigInfo[] configArray = JsonUtils.fromJson(json, OMXConfigInfo[].class);
        if (configArray != null) {
            List<OMXConfigInfo> configList = FP.toList(configArray);
            return FP.filter(new FP.Pred<OMXConfigInfo>() {
                @Override
                public boolean test(Object omxConfigInfo) {
                    return ((OMXConfigInfo) omxConfigInfo).isValid();
                }
            }, configList);
        }
        // A null parse result becomes a new empty list, so calcSupportState can always concatenate
        // and iterate.
        return new ArrayList<>();
    }

    /**
     * One device entry; the field names match the JSON keys model, manufacturer and supported.
     */
    public static class OMXConfigInfo {
        /**
         * Entries whose model or manufacturer is null or empty are dropped during parsing.
         */
        public boolean isValid() {
            return !StringUtils.isNullOrEmpty(model) && !StringUtils.isNullOrEmpty(manufacturer);
        }

        public String model; // 式如:  "model":  "Lenovo A820t"
        public String manufacturer; // 式如: "manufacturer":  "LENOVO"
        public int supported; // 0表示不支持，1支持，2表示灰名单
    }
}
