/*
 * Hosts the keyboard-and-mouse palette: a virtual key grid plus five mouse buttons that each add a
 * mouse binding when tapped. Mouse taps are handled here and forwarded to
 * FigConfigTransfer.onAddMouse with a button index and a localized label. Key taps are handled
 * inside FigKeyBoardView. While attached to a window, the board is registered with
 * FigConfigTransfer, which can then call onAnchorSizeChanged to lay out the key grid for the
 * current size. Detaching clears that registration.
 */
package com.torletra.cloudgame.gamingroom.impl.interactive.board

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.torletra.cloudgame.gamingroom.impl.R
import com.torletra.cloudgame.gamingroom.impl.interactive.FigConfigTransfer
import com.torletra.cloudgame.gamingroom.impl.startup.GameConnectManager
import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager

class FigKeyBoard : FigControlBoard, View.OnClickListener {

    /**
     * Null until initView finds it; onAnchorSizeChanged reaches it through a safe call.
     */
    private var mFigKeyBoardView: FigKeyBoardView? = null
    private var mMouseBoard: View? = null

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView()
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.fig_key_board, this, true)
        mFigKeyBoardView = findViewById(R.id.key_virtual_board)
        findViewById<View>(R.id.mouse_left).setOnClickListener(this)
        findViewById<View>(R.id.mouse_right).setOnClickListener(this)
        findViewById<View>(R.id.mouse_middle).setOnClickListener(this)
        findViewById<View>(R.id.mouse_wheel_down).setOnClickListener(this)
        findViewById<View>(R.id.mouse_wheel_up).setOnClickListener(this)
        mMouseBoard = findViewById(R.id.mouse_board_tab)
    }

    /**
     * Button indices are 0 left, 1 right, 2 middle, 3 wheel up and 4 wheel down, and the second
     * argument is 0 in every branch. For example, a tap on mouse_wheel_down sends (4, 0, label).
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.mouse_left ->{
                val value = FigLifecycleManager.mContext.resources.getString(R.string.mouse_type_left)
                FigConfigTransfer.onAddMouse(0, 0, value)
            }
            R.id.mouse_right ->{
                val value = FigLifecycleManager.mContext.resources.getString(R.string.mouse_type_right)
                FigConfigTransfer.onAddMouse(1, 0, value)
            }
            R.id.mouse_middle -> {
                val value = FigLifecycleManager.mContext.resources.getString(R.string.mouse_type_middle)
                FigConfigTransfer.onAddMouse(2, 0, value)
            }
            R.id.mouse_wheel_up ->{
                val value = FigLifecycleManager.mContext.resources.getString(R.string.mouse_type_wheel_up)
                FigConfigTransfer.onAddMouse(3, 0, value)
            }
            R.id.mouse_wheel_down ->{
                val value = FigLifecycleManager.mContext.resources.getString(R.string.mouse_type_wheel_down)
                FigConfigTransfer.onAddMouse(4, 0, value)
            }
        }
    }

    /**
     * The key grid is built only when the session is not mobile. On mobile the call is dropped,
     * and this path never gives FigKeyBoardView a keyboard.
     */
    fun onAnchorSizeChanged(w: Int, h: Int) {
        if (!GameConnectManager.isMobile()) {
            mFigKeyBoardView?.onAnchorSizeChanged(w, h)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        FigConfigTransfer.registerFigKeyboardTransfer(this)
    }

    /**
     * Passing null undoes the registration made in onAttachedToWindow.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        FigConfigTransfer.registerFigKeyboardTransfer(null)
    }
}
