/*
 * Provides a vertical numeric field with minus and plus buttons for editing a combo delay.
 * Touching either button steps the value by 10 at once, and holding it keeps stepping on the main
 * thread until release. The result stays between FigComboDelayEditDialog.MIN_DELAY and MAX_DELAY.
 * Every text change, typed or stepped, reaches mInputViewListener as a string.
 */
package com.torletra.cloudgame.gamingroom.impl.interactive.edit

import android.annotation.SuppressLint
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
import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager

class ComboEditView : LinearLayout, View.OnTouchListener {

    lateinit var mInputTextView: EditText
    var mSubtractionView: View? = null
    var mPlusView: View? = null
    var mInputViewListener: InputViewListener? = null

    constructor(context: Context?) : this(context, null)
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * The layout is inflated into this view first because the findViewById calls below need its
     * children. This same object handles touches on both buttons.
     */
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        orientation = VERTICAL

        LayoutInflater.from(context).inflate(R.layout.fig_combo_edit_dialog, this)
        mInputTextView = findViewById(R.id.input_view)

        mSubtractionView = findViewById(R.id.fig_combo_subtraction_btn)
        mSubtractionView?.setOnTouchListener(this)

        mPlusView = findViewById(R.id.fig_combo_plus_btn)
        mPlusView?.setOnTouchListener(this)

        // 添加Text变化监听
        mInputTextView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // Also fires for setText calls from plus, subtraction and initText, so the
                // listener sees each stepped value.
                mInputViewListener?.onTextChanged(p0.toString())
            }

            override fun afterTextChanged(p0: Editable?) {
            }
        })
    }

    // 按住加减按钮时按固定间隔重复执行
    private val mRunnable = object : Runnable {
        override fun run() {
            // The direction comes from the selected state that onTouch sets: when the minus button
            // is not selected, the plus button is taken as the one held.
            if (mSubtractionView != null && !mSubtractionView!!.isSelected) {
                plus()
            } else {
                subtraction()
            }
            // Moves the cursor back to the end after setText rewrites the field.
            mInputTextView.setSelection(mInputTextView.text.toString().length)
            // Clears any queued copy before posting the next one, so a single repeat chain runs.
            FigLifecycleManager.removeOnMainThread(this)
            FigLifecycleManager.runOnMainThread(this, FigComboDelayEditDialog.LONG_CLICK_GAP)
        }
    }

    /**
     * 加法
     */
    private fun plus() {
        var currentDelay = 0
        // Empty text, text that is not a number, or a value outside Int range throws here and
        // counts as 0, so a blank field becomes 10. Otherwise "95" becomes 105, which is then
        // lowered to MAX_DELAY if that is smaller.
        try {
            currentDelay = mInputTextView.text.toString().toInt()
        } catch (e: NumberFormatException) {

        }
        currentDelay += 10
        if (currentDelay > FigComboDelayEditDialog.MAX_DELAY) {
            currentDelay = FigComboDelayEditDialog.MAX_DELAY
        }
        mInputTextView.setText(currentDelay.toString())
    }

    /**
     * 减法
     */
    private fun subtraction() {
        var currentDelay = 0
        // Unparseable text counts as 0 and gives -10, which the check below raises to MIN_DELAY
        // whenever MIN_DELAY is above -10.
        try {
            currentDelay = mInputTextView.text.toString().toInt()
        } catch (e: NumberFormatException) {

        }
        currentDelay -= 10
        if (currentDelay < FigComboDelayEditDialog.MIN_DELAY) {
            currentDelay = FigComboDelayEditDialog.MIN_DELAY
        }
        mInputTextView.setText(currentDelay.toString())
    }

    fun hideKeyboard() {
        KeyBoardUtil.hideKeyboard(mInputTextView, context)
    }

    fun initText(mDefaultText: String?) {
        mInputTextView.setText(mDefaultText.toString())
        mInputTextView.setSelection(mInputTextView.text.toString().length)
    }

    @SuppressLint("CheckResult")
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                v?.isSelected = true
                // Steps once right away. The run also posts a repeat after LONG_CLICK_GAP, which
                // the next two lines replace with one after the system long-press timeout, so
                // repeating starts only once the press counts as long.
                mRunnable.run()
                FigLifecycleManager.removeOnMainThread(mRunnable)
                FigLifecycleManager.runOnMainThread(mRunnable, ViewConfiguration.getLongPressTimeout().toLong())
            }

            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL,
            -> {
                // Clearing the selected state and the queued runnable stops the repeating; CANCEL
                // covers a gesture taken over by a parent.
                v?.isSelected = false
                FigLifecycleManager.removeOnMainThread(mRunnable)
            }
        }
        // Returning false leaves the event unconsumed, so the button's own touch handling still
        // runs.
        return false
    }


    /**
     * Replaces any earlier listener, so only the last one set receives text changes.
     */
    fun setInputDialogListener(listener: InputViewListener) {
        this.mInputViewListener = listener
    }
}
