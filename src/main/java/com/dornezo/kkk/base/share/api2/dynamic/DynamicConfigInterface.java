package com.dornezo.kkk.base.share.api2.dynamic;

import com.duowan.ark.NoProguard;

/**
 * 动态配置接口
 */
public interface DynamicConfigInterface extends NoProguard {

    /**
     * 启用分享图标替换功能
     */
    String KEY_SHARE_ICON_REPLACE_ENABLE = "key_share_icon_replace_enable";

    /**
     * 分享配置
     */
    String KEY_SHARE_PLATFORMS = "key_share_platforms";
}
