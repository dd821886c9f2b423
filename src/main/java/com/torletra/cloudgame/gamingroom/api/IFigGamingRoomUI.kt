/*
 * Declares the gaming-room operations a host calls to start, try, suspend, resume, recover, reboot
 * and exit a game, and to drive input dialogs, login hooks and server-info binding.
 */
package com.torletra.cloudgame.gamingroom.api

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.duowan.ark.bind.ViewBinder

interface IFigGamingRoomUI {

    val gameId: String?

    fun startGame(activity: Activity, gameId: String)

    /**
     * The three startGame overloads all take an activity and a gameId, and differ only by an
     * account flag or a machine type string.
     */
    fun startGame(activity: Activity, gameId: String, withAccount: Boolean)

    fun startGame(activity: Activity, gameId: String, machineType: String)

    fun tryGame(activity: Activity, gameId: String)

    fun suspendGame()

    fun resumeGame()

    fun recoverGame(roomId: String?, startUpArgs: GameStartArgs)

    fun exitGame(directly: Boolean = false)

    fun exitGameWithContext(context: Context, directly: Boolean = false)

    fun exitGameWithString(context: Context, des: Int)

    fun rebootGame(context: Context, showAlert: Boolean = true)

    fun showInputDialog(isPwdType: Boolean)

    fun hideInputDialog()

    fun autoLoginSetting(activity: Activity)

    fun onLoginResult(isLogin: Boolean)

    /**
     * Pairs with unbindServerInfo, which takes the same v to stop its String updates.
     */
    fun <V> bindServerInfo(v: V, viewBinder: ViewBinder<V, String>)

    fun <V> unbindServerInfo(v: V)

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)

}
