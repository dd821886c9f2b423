/*
 * Decides whether a feature switched on by a cloud config string should apply to the current
 * device. The constructor parses the string, copies the list keys into fields, and then clears the
 * enable flag unless isSupported approves. isSupported checks an explicit whitelist, then a
 * blacklist, then a plain OS-version list and a brand.model list against Build values. The cid
 * tail number is only stored and exposed.
 */
package org.webrtc.privilin;

import android.os.Build;
import android.text.TextUtils;

public class HmRtcSdkCloudCfg extends HMRTConfig{
    public static final String HMRTC_KEY = "HMRTC-DirectSurfaceCfg-V1";
    
    // 配置项
    public String mVersionList;                // 版本列表
    public String mModelList;                  // 设备型号列表
    public String mWhiteList;                  // 设备白名单列表：格式 andr7-HuaWei.iV200?|andr8-apple.ip6
    public String mBlackList;                  // 设备黑名单列表：格式 andr7-HuaWei.iV200?|andr8-apple.ip6
    public String mCidTailNum;                 // cid尾号列表
    
    public static final String TAG = "HmRtcSdkCloudCfg";
    public static final Boolean DEFAULT_ENABLE = false;
    public static final String DEFAULT_CFG = "enable:0";        // 默认配置
    
    // 配置对应的Key
    public final static String FIELD_VERSION_LIST = "os_ver_list";
    public final static String FIELD_MODEL_LIST = "model_list";
    public final static String FIELD_WHITE_LIST = "white_list";
    public final static String FIELD_BLACK_LIST = "black_list";
    public final static String FIELD_CID_TAIL_NUM = "cid_tail_num";
    
    // 返回配置的名
    public static String getHMRTCName() {
        return HMRTC_KEY;
    }
    
    /**
     * super sets the flag first, then loadData builds mParser, which extractValue reads from. A
     * null str parses DEFAULT_CFG, so enable ends up false.
     */
    public HmRtcSdkCloudCfg(String str) {
        super(DEFAULT_ENABLE);
        
        // 获取配置
        loadData(str, HMRTC_KEY, DEFAULT_CFG, DEFAULT_ENABLE);
        extractValue(mParser);

        // 是否使能检测
        if (!isEnable() || !isSupported()) {
            setEnable(false);
        }
    }
    
    /**
     * Missing keys become "", which the checks below treat as "no list".
     */
    private void extractValue(FiledStringParser parser) {
        mVersionList = mParser.getStringValue(FIELD_VERSION_LIST, "");
        mModelList = mParser.getStringValue(FIELD_MODEL_LIST, "");
        mWhiteList = mParser.getStringValue(FIELD_WHITE_LIST, "");
        mBlackList = mParser.getStringValue(FIELD_BLACK_LIST, "");
        mCidTailNum = mParser.getStringValue(FIELD_CID_TAIL_NUM, "");
    }
    
    // 检查版本：【版本前缀+主版本号】，例如andr7。如果有多个版本，用符号“|” 连接
    private int checkOsVersion() {
        // Returns -1 when there is no usable list, 0 when there is no match and 1 when
        // getOsVersion matches an entry case-insensitively; for example, "andr7|andr8" on Android
        // 8.1 gives 1.
        String osVersion = getOsVersion();
        if (TextUtils.isEmpty(osVersion)) {
            return -1;
        }
        if (TextUtils.isEmpty(mVersionList)) {
            return -1;
        }
        
        // 分割整个列表
        String[] list = mVersionList.split("\\|");
        if (list == null) {
            return -1;
        }
        
        // 遍历设备列表，查找匹配
        for (int i = 0; i < list.length; i++) {
            if (osVersion.equalsIgnoreCase(list[i])) {
                return 1;
            }
        }
        
        // 未找到匹配设备
        return 0;
    }
    
    // 检查设备：支持带“?”实现模糊匹配。多个设备，用“|”分隔
    private int checkModel() {
        // Compares "BRAND.MODEL" against each "|" entry, returning -1, 0 or 1 with the same
        // meaning as checkOsVersion.
        String model = Build.BRAND + "." + Build.MODEL;
        if (TextUtils.isEmpty(model)) {
            return -1;
        }
        
        if (TextUtils.isEmpty(mModelList)) {
            return -1;
        }
        
        // 分割整个列表
        String[] deviceList = mModelList.split("\\|");
        if (deviceList == null) {
            return -1;
        }
        
        // 遍历设备列表，查找匹配
        for (int i = 0; i < deviceList.length; i++) {
            boolean isForceFactori = false;
            // An entry is a prefix pattern only when its single "?" is the last character and not
            // the first; for example, "huawei.v?" matches "HUAWEI.V200" case-insensitively. A lone
            // "?" is compared literally.
            int type = deviceList[i].indexOf("?");
            if (type > 0 && (type + 1 == deviceList[i].length())) {
                isForceFactori = true;
            }
            
            if (isForceFactori) {
                // 模式匹配
                String tempDevice = deviceList[i].substring(0, type);
                if (model.toLowerCase().startsWith(tempDevice.toLowerCase())) {
                    return 1;
                }
            } else {
                // 准确匹配
                if (model.equalsIgnoreCase(deviceList[i])) {
                    return 1;
                }
            }
        }
        
        // 未找到匹配设备
        return 0;
    }
    
    // 获取系统版本并格式化：取主版本号，例如7.0格式为：andr7
    private String getOsVersion() {
        // Keeps the part before the first dot: "7.0" becomes "andr7" and "8.1.0" becomes "andr8".
        // A release with no dot, such as "11", is used whole, giving "andr11".
        String version = Build.VERSION.RELEASE;
        try {
            // 获去主版本号
            // //数字之间的"."是一个特殊的字符，需要加上转义符"\\"
            String[] versionParts = version.split("\\.");
            if (versionParts != null && versionParts.length > 1) {
                version = versionParts[0];
            }
        } catch (Exception e) {
            
        }
        
        // 前缀
        final String VERSION_PREFIX = "andr";
        version = VERSION_PREFIX + version;
        return version;
    }
       
    /**
     * Each "|" entry has the form "<os>-<brand.model>", for example "andr7-HUAWEI.V200?". The
     * method returns 1 only when both the OS and the model match; it returns -1 for an empty list
     * and 0 otherwise.
     */
    private int checkDeviceList(String list, String info) {
        // 空白名单
        if (TextUtils.isEmpty(list)) {
            return -1;
        }
        
        // 分割整个列表
        String[] deviceList = list.split("\\|");
        if (deviceList == null || deviceList.length == 0) {
            return -1;
        }
        
        // 获取系统版本
        String osVersion = getOsVersion();
        
        String model = Build.BRAND + "." + Build.MODEL;
        if (TextUtils.isEmpty(model)) {
            return -1;
        }
        
        // 遍历设备列表，查找匹配
        for (int i = 0; i < deviceList.length; i++) {
            // [0] 系统版本
            // [1] 型号
            int type = deviceList[i].indexOf("-");
            // The split happens at the first "-", so the model part may itself contain "-".
            // Entries with no "-" or a leading one are skipped.
            if (type < 1) {
                continue;
            }
            
            // 切分版本号和型号
            String os = deviceList[i].substring(0, type);
            String m = deviceList[i].substring(type+1, deviceList[i].length());
            
            // 当型号最后一个字符是带一个“?”时，实现模糊匹配
            boolean isForceFactori = false;
            int noPathType = m.indexOf("?");
            if (noPathType >= 0 && noPathType + 1 == m.length()) {
                isForceFactori = true;
            }
            
            if (isForceFactori) {
                // 模式匹配
                String modelPrefix = m.substring(0, noPathType);
                // Here "?" is allowed as the only character, which makes the prefix empty and lets
                // any model match. The prefix test is case-sensitive, while the exact test below
                // ignores case.
                if (osVersion.equalsIgnoreCase(os) && model.startsWith(modelPrefix)) {
                    return 1;
                }
            } else {
                // 准确匹配
                if (osVersion.equalsIgnoreCase(os) && model.equalsIgnoreCase(m)) {
                    return 1;
                }
            }
        }
        
        // 未找到匹配设备
        return 0;
    }
    
    // 是否支持： 白名单 --> 黑名单 --> 版本 --> 设备
    private boolean isSupported() {
        // 白名单
        int white = checkDeviceList(mWhiteList, "white");
        // A whitelist hit wins over everything, and a blacklist hit then rejects. Below that,
        // white can only be -1 (empty list) or 0 (listed but unmatched).
        if (white == 1) {
            return true;
        }
        
        // 黑名单
        int black = checkDeviceList(mBlackList, "black");
        if (black == 1) {
            return false;
        }
        
        // When neither the version list nor the model list is set, the result is white != 0: with
        // no whitelist at all the device is supported, but a non-matching whitelist rejects it.
        // When only one list is set, its result decides. When both are set, a match in either one
        // is enough.
        boolean ret = false;
        
        // 版本检查和设备检查逻辑也用“优先检查”的思想：即匹配的检查优先于不匹配的检查
        if (checkOsVersion() < 0 && checkModel() < 0) {
            // 皆无效，
            ret = white != 0;
        } else if (checkOsVersion() >= 0 && checkModel() < 0) {
            // 版本有效，设备无效:以版本匹配结果为主
            ret = checkOsVersion() != 0;
        } else if (checkOsVersion() < 0 && checkModel() >= 0) {
            // 版本无效，设备有效：以设备匹配结果为准
            ret = checkModel() != 0;
        } else if (checkOsVersion() > 0 || checkModel() > 0) {
            // 一项成立则返回true
            ret = true;
        } else {
            ret = false;
        }
        
        return ret;
    }
    
    /**
     * Rebuilds the config in the parser's own "key:value" form, adding only the non-empty lists.
     * The enable value shown is the one left after isSupported.
     */
    @Override
    public String ToString() {
        String desc = super.ToString();
        if (!TextUtils.isEmpty(mVersionList)) {
            desc += "," + FIELD_VERSION_LIST + ":" + mVersionList;
        }
        if (!TextUtils.isEmpty(mModelList)) {
            desc += "," + FIELD_MODEL_LIST + ":" + mModelList;
        }
        if (!TextUtils.isEmpty(mWhiteList)) {
            desc += "," + FIELD_WHITE_LIST + ":" + mWhiteList;
        }
        if (!TextUtils.isEmpty(mBlackList)) {
            desc += "," + FIELD_BLACK_LIST + ":" + mBlackList;
        }
        if (!TextUtils.isEmpty(mCidTailNum)) {
            desc += "," + FIELD_CID_TAIL_NUM + ":" + mCidTailNum;
        }
        return desc;
    }
    
    // 获取cid尾号参数
    public String getCidTailNum() {
        // Returns "" when the key was absent.
        return mCidTailNum;
    }
}
