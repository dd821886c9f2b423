/*
 * A reusable comment input row: it inflates its layout, forwards each text edit and each confirm
 * tap to an InputViewListener, and caps input length using the listener's getMaxLength(). The
 * listener has to be set through setInputDialogListener before the view is attached, because the
 * length filter is only installed in onAttachedToWindow. initText seeds the box only when it is
 * empty, and the keyboard helpers act on the inner EditText.
 */
package com.torletra.cloudgame.gamedetail.comment

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import com.torletra.cloudgame.gamedetail.impl.R
import com.torletra.cloudgame.gamingroom.api.utils.KeyBoardUtil

class FigGameCommentInputView : LinearLayout {

    private lateinit var mInputTextView: EditText
    private var mListener: InputViewListener? = null

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.fig_game_comment_input_view, this, true)
        mInputTextView = findViewById(R.id.input_text)
        // Fires on every edit, including the setText call in initText, so the listener also
        // receives seeded text.
        mInputTextView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                mListener?.onTextChanged(s.toString())
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        findViewById<View>(R.id.input_confirm).setOnClickListener {
            // Sends whatever is in the box, including an empty string; the box is not cleared
            // here.
            val msg = mInputTextView.text.toString()
            mListener?.onTextConfirm(msg)
        }
    }

    fun hideKeyboard() {
        KeyBoardUtil.hideKeyboard(mInputTextView, context)
    }

    fun initText(initText: String?) {
        val text = mInputTextView.text
        // Keeps any text already typed; for example initText with "abc" on an empty box sets "abc"
        // and moves the cursor to position 3, while a null argument leaves the cursor where it is.
        if (text.isNullOrEmpty()) {
            mInputTextView.setText(initText)
            initText?.let {
                mInputTextView.setSelection(it.length)
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Without a listener no filter is set; assigning filters replaces any filters that were
        // already on the EditText.
        mListener?.let {
            val filter = InputFilter.LengthFilter(it.getMaxLength())
            mInputTextView.filters = arrayOf(filter)
        }
    }

    fun setInputDialogListener(listener: InputViewListener) {
        mListener = listener
    }

    fun showKeyboard() {
        KeyBoardUtil.showKeyboard(mInputTextView, context)
    }

    interface InputViewListener {

        fun getMaxLength(): Int

        fun onTextChanged(text: String?)

        fun onTextConfirm(text: String)
    }
}
