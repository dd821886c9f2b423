/*
 * Single-method callback that receives a GetCloudGameRecordResult, usable as a lambda.
 */
package com.torletra.cloudgame.home.playtime.inter

fun interface GetCloudGameRecordCallback {
    fun onResult(result: GetCloudGameRecordResult)
}
