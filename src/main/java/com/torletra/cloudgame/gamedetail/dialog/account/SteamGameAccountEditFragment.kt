/*
 * Shows a full-screen dialog for binding or editing a Steam account name and password, and hands
 * the result to a view model shared with the account manage fragment. Callers open it through
 * show, which stores the edit flag in the arguments. onViewCreated reads that flag to choose the
 * title and the delete button's visibility, and whether to prefill the fields from accountInfo.
 * Saving needs both fields to be non-empty and then calls save. Deleting goes through a
 * confirmation tip before calling delete, and every close path uses dismissAllowingStateLoss.
 */
package com.torletra.cloudgame.gamedetail.dialog.account

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import com.torletra.cloudgame.gamedetail.dialog.GameArchiveTipDialog
import com.torletra.cloudgame.gamedetail.impl.R
import com.torletra.cloudgame.gamingroom.impl.utils.ToastUtil
import com.torletra.cloudgame.kotlinext.so

/**
 * @description: Steam游戏免登账号配置-编辑弹窗
 */
class SteamGameAccountEditFragment : DialogFragment() {

    /**
     * The manage fragment owns the view model, so both screens share one instance and its
     * accountInfo. The owner lookup runs on first access, and the !! throws if
     * requireAccountManageFragment returns null.
     */
    private val viewModel:SteamAccountViewModel by viewModels(
        ownerProducer = {
            SteamGameAccountManageFragment.requireAccountManageFragment(this)!!
        }
    )

    /**
     * The password starts masked. The toggle's selected state means the text is visible, so each
     * click swaps the transformation and flips that flag together.
     */
    private fun bindPasswordVisibilityToggle(toggleView: ImageView, passwordEt: EditText) {
        passwordEt.transformationMethod = PasswordTransformationMethod.getInstance()
        toggleView.setOnClickListener {
            if (it.isSelected) {
                passwordEt.transformationMethod = PasswordTransformationMethod.getInstance()
            } else {
                passwordEt.transformationMethod = HideReturnsTransformationMethod.getInstance()
            }
            it.isSelected = !it.isSelected
            // Swapping the transformation method can move the cursor, so it is put back at the end
            // and further typing appends.
            passwordEt.setSelection(passwordEt.text.length)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ds_steam_account_edit, container, false)
    }

    override fun onStart() {
        super.onStart()
        // If the dialog has no window yet, none of these settings are applied.
        dialog?.window?.apply {
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            setBackgroundDrawable(ColorDrawable(0xCC181818.toInt()))
            // Dim is set to zero because the translucent background drawable already darkens what
            // lies behind the dialog.
            setDimAmount(0f)
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A tap on the root view outside the content container closes the dialog.
        view.setOnClickListener {
            dismissAllowingStateLoss()
        }
        // Consume clicks inside the content so they don't dismiss the dialog
        view.findViewById<View>(R.id.ds_steam_account_edit_container).setOnClickListener {  }

        // If the arguments or the key are missing, the dialog opens in bind mode.
        val isEdit = arguments?.getBoolean("is_edit") ?: false

        val deleteView = view.findViewById<View>(R.id.ds_steam_account_edit_delete)
        isEdit.so {
            deleteView.visibility = View.VISIBLE
        } ?: kotlin.run {
            deleteView.visibility = View.GONE
        }
        // The confirm button deletes the account and also closes this dialog; the cancel button
        // only closes the tip.
        deleteView.setOnClickListener {
            GameArchiveTipDialog.showTip(
                childFragmentManager,
                "确认删除账号？", "删除后将无法免登录",
                GameArchiveTipDialog.BtnInfo("取消"),
                GameArchiveTipDialog.BtnInfo("确认", clickListener = {
                    viewModel.delete()
                    dismissAllowingStateLoss()
                })
            )
        }

        view.findViewById<TextView>(R.id.ds_steam_account_edit_title).run {
            text = if (isEdit) "编辑账号" else "绑定账号"
        }
        view.findViewById<View>(R.id.ds_steam_account_edit_back).setOnClickListener {
            dismissAllowingStateLoss()
        }
        val accountEt = view.findViewById<EditText>(R.id.ds_steam_account_edit_account)
        val passwordEt = view.findViewById<EditText>(R.id.ds_steam_account_edit_password)
        val passwordVisible = view.findViewById<ImageView>(R.id.ds_steam_account_edit_password_visible)

        bindPasswordVisibilityToggle(passwordVisible, passwordEt)

        // Only the current value is read, so later changes to accountInfo do not refresh the
        // fields. first holds the account and second holds the password.
        val pair = viewModel.accountInfo.value
        if (isEdit && pair != null) {
            accountEt.setText(pair.first)
            passwordEt.setText(pair.second)
        }

        view.findViewById<TextView>(R.id.ds_steam_account_edit_save).setOnClickListener {
            val finalAcct = accountEt.text.toString()
            val finalPass = passwordEt.text.toString()
            // If either field is empty, a toast is shown and the dialog stays open. A value made
            // only of spaces still counts as non-empty.
            if (!TextUtils.isEmpty(finalAcct) && !TextUtils.isEmpty(finalPass)) {
                viewModel.save(finalAcct, finalPass)
                dismissAllowingStateLoss()
            } else {
                ToastUtil.showShort("请输入账号和密码")
            }
        }
    }

    companion object {
        private const val TAG = "SteamGameAccountEditFragment"

        /**
         * For example, show(fm, true) opens the edit title, shows delete and prefills the fields;
         * show(fm, false) opens an empty bind form.
         */
        fun show(fragmentManager: FragmentManager, edit: Boolean) {
            SteamGameAccountEditFragment().apply {
                arguments = bundleOf(
                    "is_edit" to edit
                )
            }.show(fragmentManager, TAG)
        }

    }

}
