/*
 * Shows a full-screen Steam account bind dialog that offers to register, log in, or start the game
 * without an account. It shares SteamAccountViewModel with the enclosing account manage fragment,
 * so the gameId set there decides whether the start button appears. Logging in opens the edit
 * dialog on the same fragment manager and then dismisses this one.
 */
package com.torletra.cloudgame.gamedetail.dialog.account

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels

import com.torletra.cloudgame.gamedetail.impl.R
import com.torletra.cloudgame.kotlinext.so

class SteamGameAccountBindFragment : DialogFragment() {
    /**
     * The owner lookup is forced non-null, so creating the view model throws unless an account
     * manage fragment can be found from this dialog.
     */
    private val viewModel by viewModels<SteamAccountViewModel>(ownerProducer = {
        SteamGameAccountManageFragment.requireAccountManageFragment(this)!!
    })

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ds_steam_account_bind, container, false)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let {
            // -1 is MATCH_PARENT for both sides, so the dialog fills the window, and the
            // translucent dark background takes the place of the dim.
            it.setLayout(-1, -1)
            it.setBackgroundDrawable(ColorDrawable(0xcc181818.toInt()))
            it.setDimAmount(0f)
            it.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            it.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewModel = viewModel
        // Taps on the backdrop dismiss the dialog. The container's empty listener consumes taps
        // inside the card so that they do not reach this one.
        view.setOnClickListener {
            dismissAllowingStateLoss()
        }
        view.findViewById<View>(R.id.ds_steam_account_bind_container).setOnClickListener {
            // do nothing
        }
        view.findViewById<View>(R.id.ds_steam_account_bind_back).setOnClickListener {
            dismissAllowingStateLoss()
        }

        val startView = view.findViewById<View>(R.id.ds_steam_acount_bind_start)
        ((viewModel.gameId != null).so {
            startView.visibility = View.VISIBLE
            startView
        } ?: kotlin.run {
            startView.visibility = View.GONE
        })
        startView.setOnClickListener {
            // Passing false launches the game without using the saved account.
            viewModel.startGame(false)
        }
        view.findViewById<View>(R.id.ds_steam_account_bind_regist).setOnClickListener {
            // Opens the Steam store page in an external viewer so the user can register.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://store.steampowered.com/")))
        }
        view.findViewById<View>(R.id.ds_steam_account_bind_login).setOnClickListener {
            SteamGameAccountEditFragment.show(parentFragmentManager, false)
            dismissAllowingStateLoss()
        }
    }

    companion object {
        private const val TAG = "SteamGameAccountBindFragment"
        fun show(fragmentManager: FragmentManager) {
            SteamGameAccountBindFragment().show(fragmentManager, TAG)
        }
    }
}
