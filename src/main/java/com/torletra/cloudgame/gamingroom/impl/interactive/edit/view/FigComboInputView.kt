/*
 * Edits a combo delay value as text, with minus and plus buttons that step it by 10 within
 * MIN_DELAY to MAX_DELAY. A touch down on either button marks it selected, steps once, then
 * schedules mRunnable after the long-press timeout. mRunnable keeps stepping every LONG_CLICK_GAP
 * until up or cancel clears the selection and removes it. Every text change, whether typed or set
 * by the buttons or initText, is passed to mInputViewListener as a string.
 */
package com.torletra.cloudgame.gamingroom.impl.interactive.edit.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.EditText
import android.widget.LinearLayout

import com.torletra.cloudgame.gamingroom.api.utils.KeyBoardUtil
import com.torletra.cloudgame.gamingroom.impl.R
import com.torletra.cloudgame.gamingroom.impl.ui.FigGamingRoomActivity
import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager

/**
 * 连招输入框
 */
class FigComboInputView : LinearLayout, View.OnTouchListener {
    var mSubtractionView: View? = null
    var mPlusView: View? = null

    var mInputViewListener: InputViewListener? = null

    /**
     * lateinit, but assigned in the constructor right after inflation, so it is set before any
     * other method can run.
     */
    lateinit var mInputTextView: EditText

    constructor(context: Context?) : this(context, null)
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.fig_combo_edit_input_layout, this)
        mInputTextView = findViewById(R.id.input_view)
        mSubtractionView = findViewById(R.id.fig_combo_subtraction_btn)
        mSubtractionView?.setOnTouchListener(this)
        mPlusView = findViewById(R.id.fig_combo_plus_btn)
        mPlusView?.setOnTouchListener(this)

        mInputTextView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Fires on every change, including those made by plus, subtraction and initText,
                // so the listener sees each step of a held button.
                mInputViewListener?.onTextChanged(s.toString())
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
    }

    // Repeats plus/subtraction while a button is held down
    private val mRunnable = object : Runnable {
        override fun run() {
            // Direction comes from the selection state set in onTouch: when the minus button is
            // not selected, the held button is taken to be plus.
            if (mSubtractionView?.isSelected == false) {
                plus()
            } else {
                subtraction()
            }
            // Moves the cursor to the end after each setText so further typing appends.
            mInputTextView.setSelection(mInputTextView.text.toString().length)
            // Removing first avoids queueing a second pending copy next to one already posted,
            // before asking for the next step after LONG_CLICK_GAP.
            FigLifecycleManager.removeOnMainThread(this)
            FigLifecycleManager.runOnMainThread(this, LONG_CLICK_GAP)
        }
    }

    fun plus() {
        // Empty or non-numeric text counts as 0, so plus on an empty field gives 10.
        var inputTextViewText = 0
        try {
            inputTextViewText = mInputTextView.text.toString().toInt()
        } catch (exception: NumberFormatException) {
        }
        inputTextViewText += 10
        // Clamp: 9995 steps to 10005, which becomes 9999.
        if (inputTextViewText > MAX_DELAY) {
            inputTextViewText = MAX_DELAY
        }
        mInputTextView.setText("$inputTextViewText")
    }

    fun subtraction() {
        var inputTextViewText = 0
        try {
            inputTextViewText = mInputTextView.text.toString().toInt()
        } catch (exception: NumberFormatException) {
        }
        inputTextViewText -= 10
        // Clamp: 5 steps to -5, which becomes 0.
        if (inputTextViewText < MIN_DELAY) {
            inputTextViewText = MIN_DELAY
        }
        mInputTextView.setText("$inputTextViewText")
    }

    fun initText(mDefaultText: Int) {
        // Zero or a negative default leaves the field empty instead of showing a number.
        if (mDefaultText > 0) {
            mInputTextView.setText("$mDefaultText")
            mInputTextView.setSelection(mInputTextView.text.toString().length)
        } else {
            mInputTextView.setText("")
        }
    }

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        val action: Int? = event?.action
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                v?.isSelected = true
                // Steps once at once so a short tap still changes the value; repeating only starts
                // after the system long-press timeout.
                mRunnable.run()
                FigLifecycleManager.removeOnMainThread(mRunnable)
                FigLifecycleManager.runOnMainThread(
                    mRunnable,
                    ViewConfiguration.getLongPressTimeout().toLong())
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                v?.isSelected = false
                FigLifecycleManager.removeOnMainThread(mRunnable)
            }
        }
        // Returns false, so the touch is not consumed here and the view's own handling still runs.
        return false
    }

    fun setInputDialogListener(listener: InputViewListener) {
        mInputViewListener = listener
    }

    interface InputViewListener {
        fun onTextChanged(text: String?)
    }

    override fun setVisibility(visibility: Int) {
        // The keyboard is hidden before the view goes away, and shown only once it is visible, on
        // the next animation frame.
        if (visibility != View.VISIBLE) {
            KeyBoardUtil.hideKeyboard(mInputTextView, context)
        }
        super.setVisibility(visibility)
        if (visibility == View.VISIBLE) {
            postOnAnimation {
                KeyBoardUtil.showKeyboard(context, mInputTextView)
            }
        }
        val context = context
        // Runs on every visibility change, whether shown or hidden.
        if (context is FigGamingRoomActivity) {
            context.hideSystemUI()
        }
    }

    companion object {
        /**
         * 最小延时时间
         */
        val MIN_DELAY = 0

        /**
         * 最大延时时间 9999
         */
        val MAX_DELAY = 9999

        /**
         * 长按手势下延时时间间隔
         */
        val LONG_CLICK_GAP = 100L
    }
}
