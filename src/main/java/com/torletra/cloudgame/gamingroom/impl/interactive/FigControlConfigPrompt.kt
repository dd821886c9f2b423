/*
 * Shows one of four confirmation dialogs through the CustomAlertView builder. Each dialog is built
 * from string resources and shown at once. The caller's click listener receives the dialog and the
 * button value unchanged. When the listener is null, no callback runs.
 */
package com.torletra.cloudgame.gamingroom.impl.interactive

import android.app.Activity
import android.content.DialogInterface
import com.torletra.cloudgame.gamingroom.alert.CustomAlertView
import com.torletra.cloudgame.gamingroom.impl.R

/**
 * Confirmation dialogs for saving, resetting, deleting and clearing a control configuration.
 */
object FigControlConfigPrompt {

    /**
     * Unlike the other three prompts, its buttons read save and not save instead of confirm and
     * cancel, so the caller learns the choice only from the which argument.
     */
    fun saveControlConfigPrompt(
        activity: Activity,
        onClickListener: DialogInterface.OnClickListener?
    ) {
        // The lambda forwards to the nullable listener through a safe call, so passing null just
        // shows the dialog with no caller callback.
        CustomAlertView.Builder(activity)
            .setMessage3(R.string.save_control_config_prompt)
            .setPositive4(R.string.control_config_save)
            .setNegative5(R.string.control_config_not_save)
            .setOnClickListener2 { dialog, which ->
                onClickListener?.onClick(dialog,which)
            }
            .buildAndShow()
    }

    /**
     * This is the only prompt that also sets a title; the others show a message alone.
     */
    fun resetControlConfigPrompt(
        activity: Activity,
        onClickListener: DialogInterface.OnClickListener?
    ) {
        CustomAlertView.Builder(activity)
            .setTitle3(R.string.reset_control_config_prompt_title)
            .setMessage3(R.string.reset_control_config_prompt)
            .setPositive4(R.string.control_config_confirm)
            .setNegative5(R.string.control_config_cancel)
            .setOnClickListener2 { dialog, which ->
                onClickListener?.onClick(dialog,which)
            }
            .buildAndShow()
    }

    fun deleteControlConfigPrompt(
        activity: Activity,
        onClickListener: DialogInterface.OnClickListener?
    ) {
        CustomAlertView.Builder(activity)
            .setMessage3(R.string.delete_control_config_prompt)
            .setPositive4(R.string.control_config_confirm)
            .setNegative5(R.string.control_config_cancel)
            .setOnClickListener2 { dialog, which ->
                onClickListener?.onClick(dialog,which)
            }
            .buildAndShow()
    }

    /**
     * It uses the same buttons as the delete prompt, and only the message resource differs.
     */
    fun clearControlConfigPrompt(
        activity: Activity,
        onClickListener: DialogInterface.OnClickListener?
    ) {
        CustomAlertView.Builder(activity)
            .setMessage3(R.string.clear_control_config_prompt)
            .setPositive4(R.string.control_config_confirm)
            .setNegative5(R.string.control_config_cancel)
            .setOnClickListener2 { dialog, which ->
                onClickListener?.onClick(dialog,which)
            }
            .buildAndShow()
    }
}
