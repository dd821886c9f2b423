/*
 * Adds an EditText extension that registers a TextWatcher passing only afterTextChanged to a
 * lambda. The other two callbacks do nothing.
 */
package com.torletra.cloudgame.kotlinext

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

//输入监听实现
inline fun EditText.afterTextChange(crossinline listener: (CharSequence) -> Unit) {
    this.addTextChangedListener(object : TextWatcher {
        // A null Editable is passed on as an empty string, so the listener never receives null.
        // Each call adds another watcher, and watchers stack.
        override fun afterTextChanged(s: Editable?) = listener(s ?: "")

        override fun beforeTextChanged(
            s: CharSequence?,
            start: Int,
            count: Int,
            after: Int
        ) = Unit

        override fun onTextChanged(
            s: CharSequence?,
            start: Int,
            before: Int,
            count: Int
        ) = Unit
    })
}
