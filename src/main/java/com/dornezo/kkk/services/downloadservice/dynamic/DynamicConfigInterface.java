/*
 * Declares three constant string keys for dynamic configuration switches of the download service;
 * the interface has no methods and carries only these shared constants.
 */
package com.dornezo.kkk.services.downloadservice.dynamic;

import com.duowan.ark.NoProguard;

public interface DynamicConfigInterface extends NoProguard {

    String KEY_USE_REMOTE_DOWNLOAD_SERVICE = "key_use_remote_download_service";


    String KEY_DOWNLOAD_NOTIFY_SHOW_CUSTOM_ICON = "huya_download_notify_show_custom_icon";

    String KEY_DOWNLOAD_USE_HALLEY = "huya_download_use_halley";


}
