/*
 * Callback contract the delay dialog uses to forward each text change and report when it is
 * dismissed.
 */
package com.torletra.cloudgame.gamingroom.impl.interactive.edit

interface InputViewListener {

    fun onTextChanged(text: String?)

    fun dismiss()
}
