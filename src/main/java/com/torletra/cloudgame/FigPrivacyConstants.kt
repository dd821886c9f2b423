/*
 * Reads and stores the URLs of legal and privacy pages in the app's Config store, each under its
 * own key with a built-in default. Each getter asks Config for its key and passes the matching
 * default URL. savePrivacyUrls writes by array position, so only three of the six keys can be set
 * through it. The getters write their keys and defaults as literals that repeat the private
 * constants' values.
 */
package com.torletra.cloudgame

import com.torletra.applibrary.DSBaseApp
import com.dornezo.mtp.utils.Config

object FigPrivacyConstants {
    /**
     * Default URLs; the getters pass these same strings as literals rather than reading these
     * fields.
     */
    private val DEFAULT_3RD_SHARE_URL: String = "https://www.vendor.example/privacy/thrid-share.html?v=2"
    private val DEFAULT_CHILDREN_PRIVACY_URL: String =
        "https://www.vendor.example/privacy/childrdn-privacy.html"
    private val DEFAULT_PAY_LICENSE_URL: String = "https://www.vendor.example/privacy/pay-license.html"
    private val DEFAULT_PERSONAL_INFO_COLLECT_URL: String =
        "https://www.vendor.example/privacy/personal-info-collection.html"
    private val DEFAULT_PRIVACY_POLICY_URL: String =
        "https://www.vendor.example/privacy/privacy-policy.html"
    private val DEFAULT_USER_LICENSE_URL: String =
        "https://www.vendor.example/privacy/user-license.html"
    /**
     * Config keys; each getter uses the same string as a literal instead of the field.
     */
    private val FIG_3RD_SHARE_URL: String = "fig_3rd_share_url"
    private val FIG_CHILDREN_PRIVACY_URL: String = "fig_children_privacy_url"
    private val FIG_PAY_PRIVACY_URL: String = "fig_pay_license_url"
    private val FIG_PERSONAL_INFO_COLLECT_URL: String = "fig_personal_info_collect_url"
    private val FIG_PRIVACY_POLICY_URL: String = "fig_privacy_policy_url"
    private val FIG_USER_LICENSE_URL: String = "fig_user_license_url"

    fun get3rdShareLicense(): String {
        return Config.getInstance(DSBaseApp.application).getString(
            "fig_3rd_share_url",
            "https://www.vendor.example/privacy/thrid-share.html?v=2"
        )
    }

    fun getChildrenPolicy(): String {
        return Config.getInstance(DSBaseApp.application).getString(
            "fig_children_privacy_url",
            "https://www.vendor.example/privacy/childrdn-privacy.html"
        )
    }

    /**
     * Unlike the other getters this one declares a nullable return type, so callers must handle
     * null.
     */
    fun getPayLicense(): String? {
        return Config.getInstance(DSBaseApp.application).getString(
            "fig_pay_license_url",
            "https://www.vendor.example/privacy/pay-license.html"
        )
    }

    fun getPersonalInfoPrivacyUrl(): String {
        return Config.getInstance(DSBaseApp.application).getString(
            "fig_personal_info_collect_url",
            "https://www.vendor.example/privacy/personal-info-collection.html"
        )
    }

    fun getPrivacyPolicy(): String {
        return Config.getInstance(DSBaseApp.application).getString(
            "fig_privacy_policy_url",
            "https://www.vendor.example/privacy/privacy-policy.html"
        )
    }

    fun getUserLicense(): String {
        return Config.getInstance(DSBaseApp.application).getString(
            "fig_user_license_url",
            "https://www.vendor.example/privacy/user-license.html"
        )
    }

    // Index 0: privacy policy, 1: user license, any later one: children privacy
    fun savePrivacyUrls(urls: Array<String>) {
        // With four URLs, indices 2 and 3 both write the children key in order, so index 3's URL
        // is what stays; an empty array writes nothing and a one-element array sets only the
        // privacy policy.
        for (i in urls.indices) {
            var url = urls[i]
            if (i != 0) {
                if (i != 1) {
                    Config.getInstance(DSBaseApp.application).setString(
                        FIG_CHILDREN_PRIVACY_URL,
                        url
                    )
                } else {
                    Config.getInstance(DSBaseApp.application).setString(
                        FIG_USER_LICENSE_URL,
                        url
                    )
                }
            } else {
                Config.getInstance(DSBaseApp.application).setString(
                    FIG_PRIVACY_POLICY_URL,
                    url
                )
            }
        }
    }
}
