/*
 * Hosts the panel for adding controls: it inflates a layout with a radio group of tabs and one
 * sub-board per tab, and when the user picks a tab it shows that tab's sub-board and reports the
 * pick through FigEditConfigReportManger. The game id from GameConnectManager, read once at
 * construction, decides whether the MOBA tab appears. show and hide keep FigConfigTransfer's
 * add-control button selection in step with the panel. Attaching registers this board with
 * FigConfigTransfer, and detaching unregisters it and clears the selection.
 */
package com.torletra.cloudgame.gamingroom.impl.interactive.board

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnClickListener
import android.widget.RadioButton
import android.widget.RadioGroup
import com.torletra.cloudgame.gamingroom.impl.R
import com.torletra.cloudgame.gamingroom.impl.interactive.FigConfigTransfer
import com.torletra.cloudgame.gamingroom.impl.interactive.FigEditConfigReportManger
import com.torletra.cloudgame.gamingroom.impl.interactive.FigEditConfigReportManger.CustomOption
import com.torletra.cloudgame.gamingroom.impl.startup.GameConnectManager

class FigAddControlBoard : FigControlBoard, OnClickListener {

    /**
     * The sub-boards come from the inflated layout and stay null if the layout lacks an id; every
     * use goes through ?. so a missing one is skipped.
     */
    private var mFigKeyBoardView: FigKeyBoardView? = null
    private var mFigMouseBoard: FigMouseBoard? = null
    private var mFigMobaBoard: FigMobaBoard? = null
    private var mFigGeneralBoard: FigGeneralBoard? = null
    private var mFigMobaBtn: RadioButton? = null
    private var mFigJoystickBoard: FigJoystickBoard? = null

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    /**
     * Every constructor calls this, so inflation and wiring finish before any other member runs;
     * inflate attaches the layout under this view, which is why the findViewById calls below find
     * its children.
     */
    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.fig_add_control_board, this, true)
        mFigKeyBoardView = findViewById(R.id.key_board_view)
        mFigMouseBoard = findViewById(R.id.mouse_board_view)
        mFigJoystickBoard = findViewById(R.id.joystick_board_view)
        mFigMobaBoard = findViewById(R.id.moba_board_view)
        mFigGeneralBoard = findViewById(R.id.general_board_view)
        mFigMobaBtn = findViewById(R.id.moba_board)
        // The MOBA tab and its separator are shown only for these two game ids; any other non-null
        // id sets both to GONE, so they take no space.
        when(GameConnectManager.getGameId()){
            // without a game id the layout's defaults stay
            null -> {}
            "27", "ydzy" -> {
                mFigMobaBtn?.visibility=View.VISIBLE
                findViewById<View>(R.id.line2).visibility=View.VISIBLE
            }
            else -> {
                mFigMobaBtn?.visibility=View.GONE
                findViewById<View>(R.id.line2).visibility=View.GONE
            }
        }

        val radioGroup = findViewById<RadioGroup>(R.id.control_type)
        radioGroup?.setOnCheckedChangeListener { _, checkedId ->
            val radioButton = findViewById<View>(checkedId)
            // Only changes made by touching a button go further; a programmatic check, such as the
            // default set at the end of initView, returns here and neither switches sub-boards nor
            // sends a report.
            if (!radioButton.isPressed) return@setOnCheckedChangeListener
            // Each branch makes one sub-board VISIBLE and the other four GONE, then reports the
            // tab. An id that matches no branch changes nothing. Example: tapping the mouse tab
            // shows mFigMouseBoard and reports MOUSE_TAB with an empty extra value.
            if (checkedId == R.id.key_board) {
                mFigKeyBoardView?.visibility = View.VISIBLE
                mFigMouseBoard?.visibility = View.GONE
                mFigJoystickBoard?.visibility = View.GONE
                mFigMobaBoard?.visibility = View.GONE
                mFigGeneralBoard?.visibility = View.GONE
                FigEditConfigReportManger.reportGameCustomOptionEvent(CustomOption.KEYBOARD_TAB, "")
            } else if (checkedId == R.id.mouse_board) {
                mFigKeyBoardView?.visibility = View.GONE
                mFigMouseBoard?.visibility = View.VISIBLE
                mFigJoystickBoard?.visibility = View.GONE
                mFigMobaBoard?.visibility = View.GONE
                mFigGeneralBoard?.visibility = View.GONE
                FigEditConfigReportManger.reportGameCustomOptionEvent(CustomOption.MOUSE_TAB, "")
            } else if (checkedId == R.id.joystick_board) {
                mFigKeyBoardView?.visibility = View.GONE
                mFigMouseBoard?.visibility = View.GONE
                mFigJoystickBoard?.visibility = View.VISIBLE
                mFigMobaBoard?.visibility = View.GONE
                mFigGeneralBoard?.visibility = View.GONE
                FigEditConfigReportManger.reportGameCustomOptionEvent(CustomOption.ROCKER_TAB, "")
            } else if (checkedId == R.id.moba_board) {
                mFigKeyBoardView?.visibility = View.GONE
                mFigMouseBoard?.visibility = View.GONE
                mFigJoystickBoard?.visibility = View.GONE
                mFigMobaBoard?.visibility = View.VISIBLE
                mFigGeneralBoard?.visibility = View.GONE
                FigEditConfigReportManger.reportGameCustomOptionEvent(CustomOption.MOBA_TAB, "")
            } else if (checkedId == R.id.general_board) {
                mFigKeyBoardView?.visibility = View.GONE
                mFigMouseBoard?.visibility = View.GONE
                mFigJoystickBoard?.visibility = View.GONE
                mFigMobaBoard?.visibility = View.GONE
                mFigGeneralBoard?.visibility = View.VISIBLE
                FigEditConfigReportManger.reportGameCustomOptionEvent(CustomOption.SYSTEM_BUTTONS, "")
            }
        }
        // RadioGroup uses -1 when no button is checked; only then is the keyboard tab checked.
        // That check is not a press, so the sub-boards keep the visibility set in the layout.
        if (radioGroup != null && radioGroup.checkedRadioButtonId == -1) {
            radioGroup.check(R.id.key_board)
        }
    }

    override fun onClick(v: View?) {

    }

    /**
     * The base hide runs first, then the add-control button is marked unselected; show below does
     * the same with selected.
     */
    override fun hide(needAnim: Boolean) {
        super.hide(needAnim)
        FigConfigTransfer.setAddControlButtonSelected(false)
    }

    override fun show(needAnim: Boolean) {
        super.show(needAnim)
        FigConfigTransfer.setAddControlButtonSelected(true)
    }

    /**
     * Only the keyboard sub-board receives the new width and height; the other sub-boards are not
     * told about anchor size changes.
     */
    fun onAnchorSizeChanged(w: Int, h: Int) {
        mFigKeyBoardView?.onAnchorSizeChanged(w, h)
    }

    /**
     * Registering on attach and passing null on detach means FigConfigTransfer only holds this
     * board while it is in a window.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        FigConfigTransfer.registerFigAddControlTransfer(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        FigConfigTransfer.registerFigAddControlTransfer(null)
        FigConfigTransfer.setAddControlButtonSelected(false)
    }
}
