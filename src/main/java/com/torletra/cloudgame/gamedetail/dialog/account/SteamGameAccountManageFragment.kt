/*
 * Full-screen dialog that shows an account name and password, lets the user reveal or mask the
 * password, opens child dialogs to edit or create an account, and starts a game in one of two
 * modes. The fragment arguments go into SteamAccountViewModel through initData. The view model's
 * accountInfo LiveData then fills the account panel, and its dismissEvent closes the dialog.
 * storedPassword keeps the latest password so the eye toggle can switch between plain and masked
 * text without asking the view model again. requireAccountManageFragment walks up from a nested
 * fragment to find this dialog as a ViewModelStoreOwner.
 */
package com.torletra.cloudgame.gamedetail.dialog.account

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelStoreOwner
import com.torletra.cloudgame.gamedetail.impl.R

class SteamGameAccountManageFragment : DialogFragment() {
    companion object {
        const val KEY_GAME_ID = "game_ID"

        private const val TAG = "StreamGameAccountManageFragment"

        /**
         * Recurses through requireParentFragment until a SteamGameAccountManageFragment is found.
         * A null start returns null. requireParentFragment throws when a fragment has no parent
         * fragment, and the catch turns that into null.
         */
        fun requireAccountManageFragment(fragment: Fragment?): ViewModelStoreOwner? {
            fragment ?: return null
            return try {
                if (fragment is SteamGameAccountManageFragment) {
                    fragment
                } else {
                    requireAccountManageFragment(fragment.requireParentFragment())
                }
            } catch (e: Exception) { null }
        }

        fun show(activity: FragmentActivity, gameId: String?) {
            val fragment = SteamGameAccountManageFragment()
            // gameId may be null; it reaches the view model through these arguments in
            // onViewCreated.
            fragment.arguments = bundleOf(KEY_GAME_ID to gameId)
            fragment.show(activity.supportFragmentManager, TAG)
        }
    }

    private val viewModel: SteamAccountViewModel by viewModels()
    /**
     * Plain password from the latest accountInfo, kept so toggling visibility can re-render it
     * locally.
     */
    private var storedPassword = ""

    /**
     * One bullet per character, so "abc" becomes three bullets, which shows the length but not the
     * content.
     */
    private fun maskPassword(password: String): String {
        return if (password.isEmpty()) "" else "•".repeat(password.length)
    }

    private fun updatePasswordDisplay(passwordView: TextView, visible: Boolean) {
        passwordView.text = if (visible) storedPassword else maskPassword(storedPassword)
    }

    private fun initAccount(view: FrameLayout) {
        view.findViewById<View>(R.id.ds_steam_account_manager_edit).setOnClickListener {
            SteamGameAccountEditFragment.Companion.show(childFragmentManager, true)
        }

        val accountText = view.findViewById<TextView>(R.id.ds_steam_account_manager_account)
        val passwordText = view.findViewById<TextView>(R.id.ds_steam_account_manager_password)
        val visible = view.findViewById<ImageView>(R.id.ds_steam_account_manager_password_visible)

        // The eye icon's selected state doubles as the show-password flag.
        visible.setOnClickListener {
            it.isSelected = !it.isSelected
            updatePasswordDisplay(passwordText, it.isSelected)
        }
        // A null accountInfo hides the whole account panel, and a non-null pair shows it.
        viewModel.accountInfo.observe(this@SteamGameAccountManageFragment) { accountInfo ->
            accountInfo?.also { view.visibility = View.VISIBLE } ?: kotlin.run { view.visibility = View.GONE }
            // Each new account deselects the eye and masks the password, so a fresh password never
            // appears in plain text because of earlier toggle state.
            accountInfo?.also {
                accountText.text = it.first
                storedPassword = it.second
                visible.isSelected = false
                updatePasswordDisplay(passwordText, false)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.ds_steam_account_manager, container, false)

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // An ARGB colour with partial alpha gives the backdrop, and dim is zeroed because the
            // background already darkens. The flags let the window extend under the system bars.
            setBackgroundDrawable(ColorDrawable(0xCC181818.toInt()))
            setDimAmount(0f)
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Arguments reach the view model before gameId is read below for button visibility.
        viewModel.initData(arguments)
        // A tap on the root view dismisses the dialog. Allowing state loss avoids the exception a
        // plain dismiss throws after state is saved.
        view.setOnClickListener {
            dismissAllowingStateLoss()
        }

        // Consume clicks on the panel so they don't reach the dismissing root view
        view.findViewById<View>(R.id.ds_steam_account_manager_container).setOnClickListener {}

        val accountLayout = view.findViewById<FrameLayout>(R.id.ds_steam_account_manager_account_container)
        initAccount(accountLayout)
        view.findViewById<View>(R.id.ds_steam_account_manager_create_container).setOnClickListener {
            SteamGameAccountBindFragment.Companion.show(childFragmentManager)
        }

        val loginButton = view.findViewById<View>(R.id.ds_steam_account_manager_account_login)
        // Without a game id, both launch buttons are hidden. Login passes false to startGame, and
        // play passes true.
        viewModel.gameId?.also { loginButton.visibility = View.VISIBLE } ?: kotlin.run { loginButton.visibility = View.GONE }
        loginButton.setOnClickListener {
            viewModel.startGame(false)
        }

        val playButton = view.findViewById<View>(R.id.ds_steam_account_manager_account_play)
        viewModel.gameId?.also { playButton.visibility = View.VISIBLE } ?: kotlin.run { playButton.visibility = View.GONE }
        playButton.setOnClickListener {
            viewModel.startGame(true)
        }

        // The view model requests closing through this event.
        viewModel.dismissEvent.observe(this@SteamGameAccountManageFragment) {
            dismissAllowingStateLoss()
        }
    }
}
