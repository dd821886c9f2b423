/*
 * Builds and shows a bottom-sheet editor for a room's name and password, then sends the edit
 * through TogetherRoomManager.patchRoom. A single mutable holder keeps the chosen PasswordAction.
 * The three option buttons write to that holder and call renderAction, which restyles all three
 * and shows the password field only for REPLACE. Submit validates the name and, for REPLACE, the
 * new password, then disables itself while the request runs. On the main thread it either closes
 * the dialog and calls onSaved, or shows the error.
 */
package com.torletra.cloudgame.home.together

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.torletra.applibrary.http.entity.together.TogetherRoom
import com.torletra.cloudgame.gamingroom.impl.utils.ToastUtil
import com.torletra.cloudgame.home.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlin.jvm.internal.Ref

/**
 * 修改房间：名称直接改；密码有三种变更 —— 保持不变 / 新密码(校验4位数字) / 移除。
 */
object TogetherEditRoomDialog {
    /**
     * KEEP sends neither a password nor the removal flag, REPLACE sends the validated new
     * password, and REMOVE sets the removal flag.
     */
    enum class PasswordAction {
        KEEP,
        REPLACE,
        REMOVE
    }

    fun show(context: Context, room: TogetherRoom, onSaved: () -> Unit) {
        val dialog = BottomSheetDialog(context)
        val root = LayoutInflater.from(context).inflate(R.layout.dialog_together_edit_room, null, false)
        dialog.setContentView(root)

        val etTitle = root.findViewById<EditText>(R.id.et_edit_title)
        val etPassword = root.findViewById<EditText>(R.id.et_edit_password)
        val btnKeep = root.findViewById<TextView>(R.id.btn_pwd_keep)
        val btnReplace = root.findViewById<TextView>(R.id.btn_pwd_replace)
        val btnRemove = root.findViewById<TextView>(R.id.btn_pwd_remove)
        val btnSubmit = root.findViewById<TextView>(R.id.btn_edit_submit)

        etTitle.setText(room.room_name ?: "")
        // A shared, mutable holder read by every click listener and by renderAction. It starts at
        // KEEP, so an untouched dialog leaves the password unchanged.
        val action = Ref.ObjectRef<PasswordAction>()
        action.element = PasswordAction.KEEP

        btnKeep.setOnClickListener {
            action.element = PasswordAction.KEEP
            renderAction(btnKeep, action, btnReplace, btnRemove, etPassword)
        }
        btnReplace.setOnClickListener {
            action.element = PasswordAction.REPLACE
            renderAction(btnKeep, action, btnReplace, btnRemove, etPassword)
        }
        btnRemove.setOnClickListener {
            action.element = PasswordAction.REMOVE
            renderAction(btnKeep, action, btnReplace, btnRemove, etPassword)
        }

        root.findViewById<View>(R.id.btn_edit_close).setOnClickListener { dialog.dismiss() }

        btnSubmit.setOnClickListener {
            // The trimmed name must be non-empty, so a title of only spaces is rejected with a
            // toast and nothing is sent.
            val newName = etTitle.text.toString().trim()
            if (newName.isEmpty()) {
                ToastUtil.showShort("请输入队伍主题")
                return@setOnClickListener
            }
            var plain: String? = null
            if (action.element == PasswordAction.REPLACE) {
                val pwd = etPassword.text.toString().trim()
                // The password must be exactly four characters after trimming, all digits: "1234"
                // passes, while "123" or "12a4" fails. The field is only checked when REPLACE is
                // chosen, so text typed before switching to KEEP or REMOVE is ignored.
                val valid = pwd.length == 4 && pwd.all { it.isDigit() }
                if (!valid) {
                    ToastUtil.showShort("请输入新的4位密码")
                    return@setOnClickListener
                }
                plain = pwd
            }
            // The button stays disabled until the callback runs, so repeated taps cannot send a
            // second patch. It is re-enabled on both success and failure.
            btnSubmit.isEnabled = false
            val finalAction = action.element
            TogetherRoomManager.patchRoom(
                newName,
                if (finalAction == PasswordAction.REPLACE) plain else null,
                finalAction == PasswordAction.REMOVE
            ) { ok: Boolean, err: String? ->
                btnSubmit.post {
                    // The result is posted onto the button's view queue, so the toast, dismiss and
                    // onSaved run on the main thread.
                    btnSubmit.isEnabled = true
                    if (ok) {
                        ToastUtil.showShort("房间信息已更新")
                        dialog.dismiss()
                        onSaved()
                    } else {
                        ToastUtil.showShort(err ?: "修改失败")
                    }
                }
            }
        }

        // Applies the initial KEEP styling and hides the password field before the sheet is shown.
        renderAction(btnKeep, action, btnReplace, btnRemove, etPassword)
        dialog.show()
    }

    private fun renderAction(
        btnKeep: TextView,
        action: Ref.ObjectRef<PasswordAction>,
        btnReplace: TextView,
        btnRemove: TextView,
        etPassword: EditText
    ) {
        styleAction(btnKeep, action.element == PasswordAction.KEEP)
        styleAction(btnReplace, action.element == PasswordAction.REPLACE)
        styleAction(btnRemove, action.element == PasswordAction.REMOVE)
        etPassword.visibility = if (action.element == PasswordAction.REPLACE) View.VISIBLE else View.GONE
    }

    private fun styleAction(view: TextView, selected: Boolean) {
        view.setBackgroundResource(
            if (selected) R.drawable.together_picker_card_selected_bg else R.drawable.together_picker_card_bg
        )
        view.setTextColor(if (selected) 0xFF1689F8.toInt() else 0xFF343941.toInt())
    }


}
