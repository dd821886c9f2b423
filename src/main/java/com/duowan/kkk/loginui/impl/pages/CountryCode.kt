/*
 * Country entry parsed from the area JSON, shown as its name followed by a plus-prefixed dialing
 * code.
 */
package com.duowan.kkk.loginui.impl.pages

import com.duowan.ark.NoProguard

data class CountryCode(
    val countryName: String = "",
    val phoneCode: String = ""
) : NoProguard {
    override fun toString(): String {
        return "$countryName +$phoneCode"
    }
}
