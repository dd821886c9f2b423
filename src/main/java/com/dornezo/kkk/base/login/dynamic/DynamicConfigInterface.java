/*
 * Collects, as compile-time string constants, the keys under which login-related settings are read
 * from dynamic configuration. The values come in two forms: slash-separated paths such as
 * "params/loginTimeout" and "thirdLogin/<platform>", and flat snake_case identifiers. Callers look
 * settings up by the exact string, so changing a value here points every caller at a different
 * key.
 */
package com.dornezo.kkk.base.login.dynamic;

import com.duowan.ark.NoProguard;

/**
 *
 * 本类只放置跟登录相关的配置项
 *
 */
public interface DynamicConfigInterface extends NoProguard {

    String KEY_ENABLE_SMSDK_DEVICEID = "sm_switch";

    /**
     * 登录超时时间
     */
    String PARAMS_LOGIN_TIMEOUT = "params/loginTimeout";

    /**
     * 微信appId
     */
    String THIRD_LOGIN_WECHAT = "thirdLogin/wechat";

    /**
     * 新浪AppId
     */
    String THIRD_LOGIN_SINA = "thirdLogin/sina";

    /**
     * QQ AppId
     */
    String THIRD_LOGIN_QQ = "thirdLogin/qq";

    /**
     * YY AppId
     */
    String THIRD_LOGIN_YY = "thirdLogin/yy";

    String KEY_PRIVACY_DETAULT_TICK_IN_PHONE_PAGE = "key_privacy_default_tick_in_phone_page";

    String KEY_PRIVACY_DETAULT_TICK_IN_PHONE_DIRECT_PAGE = "key_privacy_default_tick_in_phone_direct_page";
    /**
     * 是否全面使用hyudb账号登录url
     */
    String KEY_USE_HYUDB_ACCOUNT_URL = "use_hyudb_account_url";


    String KEY_COMMON_DIALOG_SHOW_IN_PART_TAB = "hyadr_common_dialog_show_in_part_tab";

    String KEY_LOGIN_VERIFY_LOGIN_TO_MOBILE_DIRECT = "hyadr_login_verify_login_route_to_mobile_direct";


    /**
     * 密保动态配置Key
     */
    String KEY_USER_SECRET_CHECK = "key_user_secret_check";

}
