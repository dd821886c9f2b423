/*
 * Builds a palette of seven mouse-control previews from the fig_mouse_board layout. When a preview
 * is tapped, the board asks FigConfigTransfer to add a matching mouse control with a localized
 * name. initView runs from every constructor. It inflates the layout into this view and then sets
 * up each preview the same way: touch disabled, a CGClientGameControl config with iControlType 1
 * and its own iMouseType, full alpha, and this board as its click listener. onClick then maps the
 * tapped view's id back to the same iMouseType, plus an iPressedAction and a string resource.
 */
package com.torletra.cloudgame.gamingroom.impl.interactive.board

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.torletra.cloudgame.gamingroom.impl.R
import com.torletra.cloudgame.gamingroom.impl.interactive.FigConfigTransfer
import com.torletra.cloudgame.gamingroom.impl.interactive.control.FigMouseControl
import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager
import com.dornezo.YYT.CGClientGameControl

class FigMouseBoard : FigControlBoard, View.OnClickListener {
    /**
     * Each of the three standard view constructors ends with initView, so the board is populated
     * the same way whether it is created in code or inflated from XML.
     */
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
        // 消费掉一部分触摸事件
        isClickable = true
        // With attachToRoot true, the layout's children go under this board, so the findViewById
        // calls below search this board's own tree. An id missing from the layout would fail with
        // a NullPointerException at the first call on that preview.
        LayoutInflater.from(context).inflate(R.layout.fig_mouse_board, this, true)

        val mouseTypeShot = findViewById<FigMouseControl>(R.id.mouse_type_shot)
        // Each preview follows the same order: touch disabled, config applied, alpha set to 1,
        // then click listener set. The six blocks below repeat it with only the id and iMouseType
        // changed.
        mouseTypeShot.setEnableTouch(false)
        // Only the shot preview sets iPressedAction, and it sets it to 2, the same value onClick
        // sends for this preview. The other previews leave it at whatever a new
        // CGClientGameControl starts with.
        val shotControl = CGClientGameControl().apply {
            iControlType = 1
            iMouseType = 0
            iPressedAction = 2
        }
        mouseTypeShot.initWithConfig(shotControl)
        mouseTypeShot.onControlAlphaChanged(1f)
        mouseTypeShot.setOnClickListener(this)

        // The left preview shares iMouseType 0 with the shot preview. The two differ only in
        // iPressedAction, which onClick sends as 0 for left and 2 for shot.
        val mouseTypeLeft = findViewById<FigMouseControl>(R.id.mouse_type_left)
        mouseTypeLeft.setEnableTouch(false)
        val leftControl = CGClientGameControl().apply {
            iControlType = 1
            iMouseType = 0
        }
        mouseTypeLeft.initWithConfig(leftControl)
        mouseTypeLeft.onControlAlphaChanged(1f)
        mouseTypeLeft.setOnClickListener(this)

        // The remaining previews use iMouseType 1 through 5 in order (right, middle, wheel up,
        // wheel down, multi middle). Each value matches the one its onClick branch sends.
        val mouseTypeRight = findViewById<FigMouseControl>(R.id.mouse_type_right)
        mouseTypeRight.setEnableTouch(false)
        val rightControl = CGClientGameControl().apply {
            iControlType = 1
            iMouseType = 1
        }
        mouseTypeRight.initWithConfig(rightControl)
        mouseTypeRight.onControlAlphaChanged(1f)
        mouseTypeRight.setOnClickListener(this)

        val mouseTypeMiddle = findViewById<FigMouseControl>(R.id.mouse_type_middle)
        mouseTypeMiddle.setEnableTouch(false)
        val middleControl = CGClientGameControl().apply {
            iControlType = 1
            iMouseType = 2
        }
        mouseTypeMiddle.initWithConfig(middleControl)
        mouseTypeMiddle.onControlAlphaChanged(1f)
        mouseTypeMiddle.setOnClickListener(this)

        val mouseTypeWheelUp = findViewById<FigMouseControl>(R.id.mouse_type_wheel_up)
        mouseTypeWheelUp.setEnableTouch(false)
        val wheelUpControl = CGClientGameControl().apply {
            iControlType = 1
            iMouseType = 3
        }
        mouseTypeWheelUp.initWithConfig(wheelUpControl)
        mouseTypeWheelUp.onControlAlphaChanged(1f)
        mouseTypeWheelUp.setOnClickListener(this)

        val mouseTypeWheelDown = findViewById<FigMouseControl>(R.id.mouse_type_wheel_down)
        mouseTypeWheelDown.setEnableTouch(false)
        val wheelDownControl = CGClientGameControl().apply {
            iControlType = 1
            iMouseType = 4
        }
        mouseTypeWheelDown.initWithConfig(wheelDownControl)
        mouseTypeWheelDown.onControlAlphaChanged(1f)
        mouseTypeWheelDown.setOnClickListener(this)

        val mouseTypeMultiMiddle = findViewById<FigMouseControl>(R.id.mouse_type_multi_middle)
        mouseTypeMultiMiddle.setEnableTouch(false)
        val multiMiddleControl = CGClientGameControl().apply {
            iControlType = 1
            iMouseType = 5
        }
        mouseTypeMultiMiddle.initWithConfig(multiMiddleControl)
        mouseTypeMultiMiddle.onControlAlphaChanged(1f)
        mouseTypeMultiMiddle.setOnClickListener(this)
    }

    /**
     * Picks the mouse type and pressed action for the tapped view's id. The display name comes
     * from FigLifecycleManager.mContext resources rather than this view's context. An id not
     * listed matches no branch, so nothing is added.
     */
    override fun onClick(v: View) {
        // Adds a mouse control with its mouse type, pressed action and display name
        when (v.id) {
            // Shot and left both send mouse type 0; the pressed action, 2 here versus 0 for left,
            // is what tells them apart.
            R.id.mouse_type_shot -> {
                val iMouseType: Int = 0
                val iPressedAction: Int = 2
                val name = FigLifecycleManager.mContext.resources.getString(R.string.mouse_type_shot)
                FigConfigTransfer.onAddMouse(iMouseType, iPressedAction, name)
            }
            R.id.mouse_type_left -> {
                val iMouseType: Int = 0
                val iPressedAction: Int = 0
                val name = FigLifecycleManager.mContext.resources.getString(R.string.mouse_type_left)
                FigConfigTransfer.onAddMouse(iMouseType, iPressedAction, name)
            }
            R.id.mouse_type_right -> {
                val iMouseType: Int = 1
                val iPressedAction: Int = 0
                val name = FigLifecycleManager.mContext.resources.getString(R.string.mouse_type_right)
                FigConfigTransfer.onAddMouse(iMouseType, iPressedAction, name)
            }
            R.id.mouse_type_middle -> {
                val iMouseType: Int = 2
                val iPressedAction: Int = 0
                val name = FigLifecycleManager.mContext.resources.getString(R.string.mouse_type_middle)
                FigConfigTransfer.onAddMouse(iMouseType, iPressedAction, name)
            }
            R.id.mouse_type_wheel_up -> {
                val iMouseType: Int = 3
                val iPressedAction: Int = 0
                val name = FigLifecycleManager.mContext.resources.getString(R.string.mouse_type_wheel_up)
                FigConfigTransfer.onAddMouse(iMouseType, iPressedAction, name)
            }
            R.id.mouse_type_wheel_down -> {
                val iMouseType: Int = 4
                val iPressedAction: Int = 0
                val name = FigLifecycleManager.mContext.resources.getString(R.string.mouse_type_wheel_down)
                FigConfigTransfer.onAddMouse(iMouseType, iPressedAction, name)
            }
            // Multi middle sends mouse type 5, the highest on this board, with pressed action 0,
            // like every branch except shot.
            R.id.mouse_type_multi_middle -> {
                val iMouseType: Int = 5
                val iPressedAction: Int = 0
                val name = FigLifecycleManager.mContext.resources.getString(R.string.mouse_type_multi_middle)
                FigConfigTransfer.onAddMouse(iMouseType, iPressedAction, name)
            }
        }
    }

}
