package com.fendarel

import android.net.Uri

/**
 * Uri helpers of the route services: query parameters, and the url packed into a route's query.
 */
object UriUtil {

    fun getQueryParams(uri: String): Map<String, String> =
            com.draviria.krouter.utils.UriUtil.parseQueryParams(uri)

    /** Null stays null. */
    fun encode(value: String?): String? = Uri.encode(value)

    /** Null stays null. */
    fun decode(value: String?): String? = Uri.decode(value)
}
