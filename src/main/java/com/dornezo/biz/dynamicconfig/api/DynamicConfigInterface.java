/*
 * Shared constant keys for dynamic config: the Config entry that holds the stored JSON map, the
 * server keys the module reads, and the enabled value "1".
 */
package com.dornezo.biz.dynamicconfig.api;

import com.duowan.ark.NoProguard;

public interface DynamicConfigInterface extends NoProguard {
    //本地存储动态配置的 key
    String LOCAL_DYNAMIC_CONFIG = "local_dynamic_config";

    /**
     * 第一次启动app后，多久时间去动态配置服务器获取一次
     */
    String KEY_QUERY_DYNAMIC_CONFIG_DELAY = "hyadr_query_dynamic_config_delay";

    /**
     * KEY : userReport 动态关键字 + 统计时间范围
     */
    String KEY_USER_REPORT_KEYWORDS_2_TIME_RANGE = "key_user_report_keywords_2_time_range";

    /**
     * Matches the only string that DynamicConfigResult.getBoolean treats as true.
     */
    String VALUE_ENABLED_DEFAULT = "1";

    String KEY_NEED_UPLOAD_MD5 = "key_need_upload_md5";

    /**
     * UA 中是否携带版本号和abi类型
     * hyadr_attach_version_code_and_abi_type 1: 携带
     */
    String KEY_ATTACH_VERSION_CODE_AND_ABI_TYPE = "hyadr_attach_version_code_and_abi_type";
}
