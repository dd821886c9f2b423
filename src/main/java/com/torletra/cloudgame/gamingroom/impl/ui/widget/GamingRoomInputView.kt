/*
 * A horizontal text-entry bar for the gaming room; the isPwdType styleable attribute picks which
 * layout is inflated. Text is submitted through performConfirm, which runs from the confirm
 * button, from an IME done, send or go action, or from an Enter key-down. performConfirm captures
 * the text, clears the field, hides the keyboard and then hands the text to the InputViewListener.
 * The listener also supplies the maximum length. It can also make a delete on an empty field go to
 * the game. Height changes caused by the soft keyboard shift the player through
 * FigGamingRoomPlayerScaler.
 */
package com.torletra.cloudgame.gamingroom.impl.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.text.InputFilter
import android.text.InputFilter.LengthFilter
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import com.torletra.cloudgame.gamingroom.api.utils.KeyBoardUtil
import com.torletra.cloudgame.gamingroom.impl.R
import com.torletra.cloudgame.gamingroom.impl.interactive.control.FigKeyboardControlSender
import com.torletra.cloudgame.gamingroom.impl.player.FigGamingRoomPlayerScaler
import com.torletra.cloudgame.gamingroom.impl.protocol.pc.KeyEvent as PcKeyEvent
import com.torletra.cloudgame.gamingroom.log.FigLogManager

class GamingRoomInputView : LinearLayout {
    private lateinit var mInputTextView: EditText

    /**
     * Set through setInputDialogListener. Without it, confirming and delete forwarding do nothing
     * and no length limit is applied.
     */
    private var mListener: InputViewListener? = null

    interface InputViewListener {

        /**
         * 返回 true，监听删除按键，发送del到游戏端
         * 该用于输入密码，禁用删除确认密码。
         */
        fun filterDelKey(): Boolean

        fun onTextConfirm(text: String)

        val maxLength: Int
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    @SuppressLint("ClickableViewAccessibility")
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(attrs)
    }

    private fun initView(attrs: AttributeSet?) {
        orientation = HORIZONTAL
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.GamingRoomInputView)
        val isPwdType = typedArray.getBoolean(R.styleable.GamingRoomInputView_isPwdType, false)
        // Recycled right after the one attribute is read, because TypedArray instances are pooled.
        typedArray.recycle()
        if (isPwdType) {
            LayoutInflater.from(context).inflate(R.layout.fig_gaming_room_input_view_pwd_type, this, true)
        } else {
            LayoutInflater.from(context).inflate(R.layout.fig_gaming_room_input_view, this, true)
        }
        // Both layouts are looked up by the same ids, so each must provide input_text and
        // input_confirm.
        mInputTextView = findViewById(R.id.input_text)
        mInputTextView.setOnKeyListener { _, keyCode, event ->
            if (mListener?.filterDelKey() == true) {
                // Only a key-down on an empty field is consumed and forwarded to the game. When
                // text is present, returning false lets the EditText delete a character normally.
                if (keyCode == KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_DOWN) {
                    if (mInputTextView.text.isNullOrEmpty()) {
                        FigKeyboardControlSender.sendEvent(
                            PcKeyEvent(),
                            8
                        )
                        return@setOnKeyListener true
                    }
                }
            }
            return@setOnKeyListener false
        }

        // event is null for plain IME action callbacks, hence the safe call. A hardware Enter
        // key-down also confirms.
        mInputTextView.setOnEditorActionListener { textView, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_GO ||
                (event?.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN)
            ) {
                performConfirm();
                return@setOnEditorActionListener true;
            }

            return@setOnEditorActionListener false
        }

        findViewById<View>(R.id.input_confirm).setOnClickListener {
            performConfirm()
        }
    }

    fun hideKeyboard(){
        FigLogManager.info("GamingRoomInputView","hideKeyboard")
        // Clearing happens here, so performConfirm must read the text before calling this.
        mInputTextView.text = null
        KeyBoardUtil.hideKeyboard(mInputTextView)
        // Resets the player offset to 0, undoing the gap applied in onSizeChanged.
        FigGamingRoomPlayerScaler.translate(0)
    }

    fun initText(initText: String?) {
        mInputTextView.setText(initText ?: "")
        if (!initText.isNullOrEmpty()) {
            // Puts the caret at the end. coerceAtMost keeps it within the stored text, which the
            // length filter may have cut; for example, a 30-char initText with maxLength 20 gives
            // caret 20.
            val maxLength = initText.length.coerceAtMost(mInputTextView.text?.length ?: 0)
            mInputTextView.setSelection(maxLength)
        }
    }

    fun keyboardRequestFocus() {
        if (!mInputTextView.hasFocus()) {
            mInputTextView.requestFocus()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // maxLength is read only here, so a listener set after the view is attached adds no limit
        // until the next attach.
        mListener?.let { listener ->
            val inputFilters = arrayOfNulls<InputFilter>(1)
            inputFilters[0] = LengthFilter(listener.maxLength)
            mInputTextView.filters = inputFilters
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        FigLogManager.info("GamingRoomInputView", "onSizeChanged %s,%s,%s,%s", w, h, oldw, oldh)

        // Skips the first layout, where the old size is 0, and changes that affect only the width.
        if (oldw > 0 && oldh > 0 && h != oldh) {
            var gap = 0
            // When the view shrinks, the gap is the new height minus the field height and the dp20
            // margin; for example, h 600, field 100 and a 40 px margin give 460. When the view
            // grows, the gap stays 0, which puts the player back in place.
            if (h < oldh) {
                //正常间隙
                gap =
                    h - mInputTextView.height - context.resources.getDimensionPixelSize(R.dimen.dp20)
            }

            FigGamingRoomPlayerScaler.translate(gap)
        }
    }

    fun performConfirm() {
        FigLogManager.info("GamingRoomInputView", "performConfirm")

        // Read before hideKeyboard, which clears the field.
        val inputContent = mInputTextView.text.toString()
        hideKeyboard()
        mListener?.onTextConfirm(inputContent)
    }

    fun setButtonText(text: String?) {
        findViewById<Button>(R.id.input_confirm).text = text
    }

    fun setInputDialogListener(listener: InputViewListener) {
        mListener = listener
    }

    fun showKeyboard() {
        FigLogManager.info("GamingRoomInputView", "showKeyboard")

        KeyBoardUtil.showKeyboard(
            context,
            mInputTextView
        )
    }

}
