/*
 * Holds one permission name together with its granted and show-rationale flags.
 */
package com.guoxiaoxing.phoenix.picker.permission

data class Permission(
    val opStr: String,
    var granted: Boolean,
    var showRational: Boolean = false
)
