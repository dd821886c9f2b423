/*
 * Data holder pairing a key string with a CountryCode, both defaultable.
 */
package com.duowan.kkk.loginui.impl.pages

data class ViewObject(
    val key: String = "",
    val countryCode: CountryCode = CountryCode()
)
