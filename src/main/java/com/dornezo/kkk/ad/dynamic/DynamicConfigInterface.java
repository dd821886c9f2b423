/*
 * Holds dynamic config key names for the ad code as string constants.
 */
package com.dornezo.kkk.ad.dynamic;

import com.duowan.ark.NoProguard;

public interface DynamicConfigInterface extends NoProguard {
    /** 广告响应内容的最大长度 */
    String AD_MAX_RESPONSE_CONTENT_LENGTH = "hyadr_ad_response_max_content_length";
}
