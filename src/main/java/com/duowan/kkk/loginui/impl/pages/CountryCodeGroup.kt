/*
 * Named group of country entries that matches one element of the area JSON list.
 */
package com.duowan.kkk.loginui.impl.pages

import com.duowan.ark.NoProguard

data class CountryCodeGroup(
    val key: String = "",
    val data: List<CountryCode>,
) : NoProguard
