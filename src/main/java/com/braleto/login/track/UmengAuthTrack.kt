/*
 * Reports login, registration and real-name verification steps to Umeng analytics as named events,
 * each optionally tagged with a small attribute map. The public entry points build the event id
 * and attributes, translating numeric login types through loginTypeKey. All of them funnel into
 * the private track helper, which picks the attribute-free or attribute-carrying MobclickAgent
 * call. Every event is sent with the application held by DSBaseApp.
 */
package com.braleto.login.track

import com.torletra.applibrary.DSBaseApp
import com.braleto.login.LoginInfo.LoginType.*
import com.umeng.analytics.MobclickAgent

object UmengAuthTrack {
    @JvmStatic
    fun authLoginComplete(loginTypeValue: Int) {
        track("auth_login_complete", mapOf("login_type" to loginTypeKey(loginTypeValue)))
    }

    @JvmStatic
    fun authLoginStart(loginTypeValue: Int) {
        track("auth_login_start", mapOf("login_type" to loginTypeKey(loginTypeValue)))
    }

    @JvmStatic
    fun authLoginStartBindPhone() {
        // Reuses the auth_login_start event id and marks the phone-binding entry with the literal
        // login type bind_phone instead of a mapped numeric type.
        track("auth_login_start", mapOf("login_type" to "bind_phone"))
    }

    @JvmStatic
    fun authRealnameComplete() {
        track("auth_realname_complete")
    }

    @JvmStatic
    fun authRealnameFail(errcode: Int) {
        track("auth_realname_fail", mapOf("errcode" to errcode))
    }

    @JvmStatic
    fun authRealnameStart() {
        track("auth_realname_start")
    }

    @JvmStatic
    fun authRegisterComplete(loginTypeValue: Int) {
        track("auth_register_complete", mapOf("login_type" to loginTypeKey(loginTypeValue), "register_src" to "server_is_new"))
    }

    @JvmStatic
    fun authRegisterStart() {
        track("auth_register_start", mapOf("sms_scene" to "phone_sms"))
    }

    @JvmStatic
    fun loginTypeKey(loginTypeValue: Int): String {
        // Compares the number against each LoginType value in order. Any number not listed, e.g.
        // 42, becomes "type_42", so the event still carries a distinguishable key.
        return when (loginTypeValue) {
            TYPE_MOBILE.value -> "mobile"
            TYPE_MOBILE_QUICK.value -> "mobile_quick"
            TYPE_WE_CHAT.value -> "wechat"
            TYPE_H5.value -> "h5"
            TYPE_QQ.value -> "qq"
            TYPE_WEI_BO.value -> "weibo"
            TYPE_YY.value -> "yy"
            TYPE_PASSWORD.value -> "password"
            TYPE_THIRD_AUTH.value -> "third_auth"
            TYPE_THIRD_YY.value -> "third_yy"
            else -> "type_$loginTypeValue"
        }
    }

    private fun track(eventId: String, map: Map<String, Any> = emptyMap()) {
        // Callers that pass no map get the empty default and land here on the plain onEvent call.
        if (map.isEmpty()) {
            MobclickAgent.onEvent(DSBaseApp.application, eventId)
        } else {
            MobclickAgent.onEventObject(DSBaseApp.application, eventId, map)
        }
    }
}
