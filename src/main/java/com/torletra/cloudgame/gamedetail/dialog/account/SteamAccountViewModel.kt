/*
 * Holds the stored Steam account for the account dialogs and starts a game with it. Save and
 * delete write through DsSteamAccountManager and then post the new pair, or null, to accountInfo.
 * startGame posts dismissEvent once the launch is requested.
 */
package com.torletra.cloudgame.gamedetail.dialog.account

import android.app.Activity
import android.os.Bundle

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.torletra.applibrary.DSBaseApp
import com.torletra.cloudgame.gamingroom.autologin.DsSteamAccountManager
import com.torletra.cloudgame.gamingroom.impl.FigGamingRoomComponent

class SteamAccountViewModel : ViewModel() {
    var gameId: String? = null
    val accountInfo = MutableLiveData<Pair<String, String>?>()
    val dismissEvent = MutableLiveData<Unit>()

    init {
        // Loads the stored account when the view model is created, so observers get it without a
        // separate call.
        accountInfo.postValue(DsSteamAccountManager.getAccount())
    }

    fun initData(arguments: Bundle?) {
        // gameId stays null when there are no arguments. That hides the start button in the bind
        // dialog and makes startGame do nothing.
        gameId = arguments?.getString("game_ID")
    }

    fun save(account: String, pass: String) {
        DsSteamAccountManager.saveAccount(account, pass)
        accountInfo.postValue(account to pass)
    }

    fun delete() {
        DsSteamAccountManager.deleteAccount()
        accountInfo.postValue(null)
    }

    fun startGame(useAccount: Boolean = true) {
        gameId?.let { id ->
            (DSBaseApp.activityStack.currentContext() as? Activity)?.let {
                FigGamingRoomComponent.getGamingRoomUI().startGame(it, id, useAccount)
                dismissEvent.postValue(Unit)
            }
        }
    }
}
