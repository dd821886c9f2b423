/*
 * A single-method listener that is told the new selected state of a privacy choice.
 */
package com.duowan.kkk.loginui.impl.activity

interface UserPrivacyStatus {
    fun onPrivacyStatusChange(select: Boolean)
}
