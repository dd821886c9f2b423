/*
 * Builds the gamepad editing panel. On construction it inflates one of two layouts, chosen by the
 * connected game id. It then finds each shoulder, system, face and direction button, the two
 * sticks and the two grouped clusters. Each control gets a CGClientGameControl config holding a
 * numeric gamepad type and a label, touch is switched off with setEnableTouch(false), and this
 * board becomes its click listener. onClick sends the same type codes on to FigConfigTransfer as
 * keys, grouped controls or sticks. setAddGamepadKey decides whether the direction and face
 * buttons answer clicks as clusters or one by one.
 */
package com.torletra.cloudgame.gamingroom.impl.interactive.board

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.torletra.cloudgame.gamingroom.impl.R
import com.torletra.cloudgame.gamingroom.impl.interactive.FigConfigTransfer
import com.torletra.cloudgame.gamingroom.impl.interactive.control.FigGameControl
import com.torletra.cloudgame.gamingroom.impl.interactive.control.FigGamePadControl
import com.torletra.cloudgame.gamingroom.impl.interactive.control.FigJoystickControl
import com.torletra.cloudgame.gamingroom.impl.startup.GameConnectManager
import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager
import com.dornezo.YYT.CGClientGameControl

// 编辑手柄页面
class FigGamePadBoard : FigControlBoard, View.OnClickListener {

    /**
     * Views held as fields so setAddGamepadKey can change their clickability later; the eight
     * shoulder and system buttons are only local to initView, because nothing else changes them
     * after setup.
     */
    private var lPadJoyStick: FigJoystickControl? = null
    private var rPadJoyStick: FigJoystickControl? = null
    private var aPad: FigGamePadControl? = null
    private var bPad: FigGamePadControl? = null
    private var xPad: FigGamePadControl? = null
    private var yPad: FigGamePadControl? = null
    /**
     * The two clusters are typed as the broader FigGameControl and get no config; clicking one
     * adds all four of its buttons at once in onClick.
     */
    private var directionPad: FigGameControl? = null
    private var xabyPad: FigGameControl? = null
    private var upDirectionPad: FigGamePadControl? = null
    private var downDirectionPad: FigGamePadControl? = null
    private var leftDirectionPad: FigGamePadControl? = null
    private var rightDirectionPad: FigGamePadControl? = null

    /**
     * All three constructors end in initView, so inflation and wiring happen whichever one the
     * framework or code calls.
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
        // Marks the board itself clickable; under Android's default touch handling, a clickable
        // view consumes touches that none of its children take.
        isClickable = true
        val mGameId = GameConnectManager.getGameId()
        // The id is compared as a string; only an exact "6" selects the alternate layout, and any
        // other value, including null, gets the default layout.
        if (mGameId == "6") {
            LayoutInflater.from(context).inflate(R.layout.fig_gamepad_dnf_board, this, true)
        } else {
            LayoutInflater.from(context).inflate(R.layout.fig_gamepad_board, this, true)
        }

        // Unlike the fields below, these locals are used without null checks, so both layouts must
        // contain all eight shoulder and system ids or a NullPointerException is thrown here.
        val rs = findViewById<FigGamePadControl>(R.id.fig_gamepad_rs_img)
        rs.setOnClickListener(this)
        rs.setEnableTouch(false)
        val configRs = CGClientGameControl()
        // Codes shared with onClick: rs 3, pause 10, start 9, ls 2, lt 5, lb 6, rb 8, rt 7, all
        // with control type 3. If a code is changed here, the matching onClick branch must change
        // too, or the preview and the added key will disagree.
        configRs.iControlType = 3
        configRs.iGamepadType = 3
        configRs.sDefaultText = context.getString(R.string.fig_gamepad_control_rs)
        rs.initWithConfig(configRs)


        val pause = findViewById<FigGamePadControl>(R.id.fig_gamepad_pause_img)
        pause.setOnClickListener(this)
        pause.setEnableTouch(false)
        val configz = CGClientGameControl()
        configz.iControlType = 3
        configz.iGamepadType = 10
        configz.sDefaultText = context.getString(R.string.fig_gamepad_control_pause)
        pause.initWithConfig(configz)


        val start = findViewById<FigGamePadControl>(R.id.fig_gamepad_start_img)
        start.setOnClickListener(this)
        start.setEnableTouch(false)
        val configStart = CGClientGameControl()
        configStart.iControlType = 3
        configStart.iGamepadType = 9
        configStart.sDefaultText = context.getString(R.string.fig_gamepad_control_start)
        start.initWithConfig(configStart)

        val ls = findViewById<FigGamePadControl>(R.id.fig_gamepad_ls_img)
        ls.setOnClickListener(this)
        ls.setEnableTouch(false)
        val configLs = CGClientGameControl()
        configLs.iControlType = 3
        configLs.iGamepadType = 2
        configLs.sDefaultText = context.getString(R.string.fig_gamepad_control_ls)
        ls.initWithConfig(configLs)

        val lt = findViewById<FigGamePadControl>(R.id.fig_gamepad_lt_img)
        lt.setOnClickListener(this)
        lt.setEnableTouch(false)
        val configLt = CGClientGameControl()
        configLt.iControlType = 3
        configLt.iGamepadType = 5
        configLt.sDefaultText = context.getString(R.string.fig_gamepad_control_lt)
        lt.initWithConfig(configLt)

        val lb = findViewById<FigGamePadControl>(R.id.fig_gamepad_lb_img)
        lb.setOnClickListener(this)
        lb.setEnableTouch(false)
        val configLb = CGClientGameControl()
        configLb.iControlType = 3
        configLb.iGamepadType = 6
        configLb.sDefaultText = context.getString(R.string.fig_gamepad_control_lb)
        lb.initWithConfig(configLb)

        val rb = findViewById<FigGamePadControl>(R.id.fig_gamepad_rb_img)
        rb.setOnClickListener(this)
        rb.setEnableTouch(false)
        val configRb = CGClientGameControl()
        configRb.iControlType = 3
        configRb.iGamepadType = 8
        configRb.sDefaultText = context.getString(R.string.fig_gamepad_control_rb)
        rb.initWithConfig(configRb)


        val rt = findViewById<FigGamePadControl>(R.id.fig_gamepad_rt_img)
        rt.setOnClickListener(this)
        rt.setEnableTouch(false)
        val configRt = CGClientGameControl()
        configRt.iControlType = 3
        configRt.iGamepadType = 7
        configRt.sDefaultText = context.getString(R.string.fig_gamepad_control_rt)
        rt.initWithConfig(configRt)


        // Lookups from here on use safe calls, so a layout without one of these ids just skips
        // that control instead of failing.
        xabyPad = findViewById(R.id.fig_gamepad_abxy_img)
        xabyPad?.setOnClickListener(this)
        xabyPad?.setEnableTouch(false)

        xPad = findViewById(R.id.x_gamepad_control)
        // The face-button configs set only the gamepad type (X 13, Y 14, B 12, A 11) and a label;
        // iControlType stays at the CGClientGameControl default.
        val configX = CGClientGameControl()
        configX.iGamepadType = 13
        configX.sDefaultText = context.getString(R.string.fig_gamepad_control_x)
        xPad?.initWithConfig(configX)
        xPad?.setEnableTouch(false)
        xPad?.setOnClickListener(this)

        yPad = findViewById(R.id.y_gamepad_control)
        val configY = CGClientGameControl()
        configY.iGamepadType = 14
        configY.sDefaultText = context.getString(R.string.fig_gamepad_control_y)
        yPad?.initWithConfig(configY)
        yPad?.setEnableTouch(false)
        yPad?.setOnClickListener(this)

        bPad = findViewById(R.id.b_gamepad_control)
        val configB = CGClientGameControl()
        configB.iGamepadType = 12
        configB.sDefaultText = context.getString(R.string.fig_gamepad_control_b)
        bPad?.initWithConfig(configB)
        bPad?.setEnableTouch(false)
        bPad?.setOnClickListener(this)

        aPad = findViewById(R.id.a_gamepad_control)
        val configA = CGClientGameControl()
        configA.iGamepadType = 11
        configA.sDefaultText = context.getString(R.string.fig_gamepad_control_a)
        aPad?.initWithConfig(configA)
        aPad?.setEnableTouch(false)
        aPad?.setOnClickListener(this)

        directionPad = findViewById(R.id.fig_gamepad_direction_img)
        directionPad?.setOnClickListener(this)
        directionPad?.setEnableTouch(false)


        upDirectionPad = findViewById(R.id.up_gamepad_control)
        // Arrow codes are up 17, down 18, left 15, right 16, all with control type 4 and no
        // default text, so any label comes from elsewhere.
        val configUp = CGClientGameControl()
        configUp.iControlType = 4
        configUp.iGamepadType = 17
        upDirectionPad?.initWithConfig(configUp)
        upDirectionPad?.setEnableTouch(false)
        upDirectionPad?.setOnClickListener(this)

        downDirectionPad = findViewById(R.id.down_gamepad_control)
        // The listener is set before initWithConfig here, while up sets it after; the order
        // differs only in call sequence within this method.
        downDirectionPad?.setOnClickListener(this)
        val configDown = CGClientGameControl()
        configDown.iControlType = 4
        configDown.iGamepadType = 18
        downDirectionPad?.initWithConfig(configDown)
        downDirectionPad?.setEnableTouch(false)


        leftDirectionPad = findViewById(R.id.left_gamepad_control)
        leftDirectionPad?.setOnClickListener(this)
        val configLeft = CGClientGameControl()
        configLeft.iControlType = 4
        configLeft.iGamepadType = 15
        leftDirectionPad?.initWithConfig(configLeft)
        leftDirectionPad?.setEnableTouch(false)


        rightDirectionPad = findViewById(R.id.right_gamepad_control)
        rightDirectionPad?.setOnClickListener(this)
        val configRight = CGClientGameControl()
        configRight.iControlType = 4
        configRight.iGamepadType = 16
        rightDirectionPad?.initWithConfig(configRight)
        rightDirectionPad?.setEnableTouch(false)
        rightDirectionPad?.setOnClickListener(this)

        rPadJoyStick = findViewById(R.id.fig_gamepad_r_img)
        // Stick codes are right 1 and left 0, each with control type 4; the same numbers are
        // passed to onAddGamepadStick in onClick.
        val configStickR = CGClientGameControl()
        configStickR.iControlType = 4
        configStickR.iGamepadType = 1
        configStickR.sDefaultText = context.getString(R.string.fig_gamepad_control_r)
        rPadJoyStick?.setOnClickListener(this)
        rPadJoyStick?.setEnableTouch(false)
        rPadJoyStick?.initWithConfig(configStickR)

        lPadJoyStick = findViewById(R.id.fig_gamepad_l_img)
        val configStickL = CGClientGameControl()
        configStickL.iControlType = 4
        configStickL.iGamepadType = 0
        configStickL.sDefaultText = context.getString(R.string.fig_gamepad_control_l)
        lPadJoyStick?.setOnClickListener(this)
        lPadJoyStick?.setEnableTouch(false)
        lPadJoyStick?.initWithConfig(configStickL)

    }

    /**
     * Dispatches on the clicked view's id, which must match one registered in initView; clicks
     * from any other view fall through with no effect.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.fig_gamepad_rs_img -> {
                FigConfigTransfer.onAddGamePadKey(3, context.getString(R.string.fig_gamepad_control_rs))
            }
            R.id.fig_gamepad_pause_img -> {
                FigConfigTransfer.onAddGamePadKey(10, context.getString(R.string.fig_gamepad_control_pause))
            }
            R.id.fig_gamepad_start_img -> {
                FigConfigTransfer.onAddGamePadKey(9, context.getString(R.string.fig_gamepad_control_start))
            }
            R.id.fig_gamepad_ls_img -> {
                FigConfigTransfer.onAddGamePadKey(2, context.getString(R.string.fig_gamepad_control_ls))
            }
            R.id.fig_gamepad_lt_img -> {
                FigConfigTransfer.onAddGamePadKey(5, context.getString(R.string.fig_gamepad_control_lt))
            }
            R.id.fig_gamepad_lb_img -> {
                FigConfigTransfer.onAddGamePadKey(6, context.getString(R.string.fig_gamepad_control_lb))
            }
            R.id.fig_gamepad_rb_img -> {
                FigConfigTransfer.onAddGamePadKey(8, context.getString(R.string.fig_gamepad_control_rb))
            }
            R.id.fig_gamepad_rt_img -> {
                FigConfigTransfer.onAddGamePadKey(7, context.getString(R.string.fig_gamepad_control_rt))
            }
            // One click on the face cluster adds four grouped controls in the order X 13, A 11, B
            // 12, Y 14, using onAddGamePadControl rather than onAddGamePadKey.
            R.id.fig_gamepad_abxy_img -> {
                FigConfigTransfer.onAddGamePadControl(13, context.getString(R.string.fig_gamepad_control_x))
                FigConfigTransfer.onAddGamePadControl(11, context.getString(R.string.fig_gamepad_control_a))
                FigConfigTransfer.onAddGamePadControl(12, context.getString(R.string.fig_gamepad_control_b))
                FigConfigTransfer.onAddGamePadControl(14, context.getString(R.string.fig_gamepad_control_y))
            }
            // The direction cluster likewise adds four grouped controls, in the order left 15,
            // down 18, up 17, right 16.
            R.id.fig_gamepad_direction_img -> {
                FigConfigTransfer.onAddGamePadControl(15, context.getString(R.string.fig_gamepad_control_left))
                FigConfigTransfer.onAddGamePadControl(18, context.getString(R.string.fig_gamepad_control_down))
                FigConfigTransfer.onAddGamePadControl(17, context.getString(R.string.fig_gamepad_control_up))
                FigConfigTransfer.onAddGamePadControl(16, context.getString(R.string.fig_gamepad_control_right))
            }

            // Stick labels come from FigLifecycleManager.mContext and the joystick_type strings,
            // not from the fig_gamepad_control_l/r labels shown on the stick in initView.
            R.id.fig_gamepad_l_img -> {
                FigConfigTransfer.onAddGamepadStick(0, FigLifecycleManager.mContext.resources.getString(R.string.joystick_type_left))
            }
            R.id.fig_gamepad_r_img -> {
                FigConfigTransfer.onAddGamepadStick(1, FigLifecycleManager.mContext.resources.getString(R.string.joystick_type_right))

            }
            // A single arrow uses the same code as its cluster entry (up 17) but goes through
            // onAddGamePadKey, so it is added as one key and not as part of a group.
            R.id.up_gamepad_control -> {
                FigConfigTransfer.onAddGamePadKey(17, FigLifecycleManager.mContext.resources.getString(R.string.fig_gamepad_control_up))
            }
            R.id.down_gamepad_control -> {
                FigConfigTransfer.onAddGamePadKey(18, FigLifecycleManager.mContext.resources.getString(R.string.fig_gamepad_control_down))

            }
            R.id.left_gamepad_control -> {
                FigConfigTransfer.onAddGamePadKey(15, FigLifecycleManager.mContext.resources.getString(R.string.fig_gamepad_control_left))
            }
            R.id.right_gamepad_control -> {
                FigConfigTransfer.onAddGamePadKey(16, FigLifecycleManager.mContext.resources.getString(R.string.fig_gamepad_control_right))

            }
            // Single face buttons reuse the cluster codes (X 13, Y 14, B 12, A 11) as individual
            // keys.
            R.id.x_gamepad_control -> {
                FigConfigTransfer.onAddGamePadKey(13, context.getString(R.string.fig_gamepad_control_x))
            }
            R.id.y_gamepad_control -> {
                FigConfigTransfer.onAddGamePadKey(14, context.getString(R.string.fig_gamepad_control_y))
            }
            R.id.b_gamepad_control -> {
                FigConfigTransfer.onAddGamePadKey(12, context.getString(R.string.fig_gamepad_control_b))
            }
            R.id.a_gamepad_control -> {
                FigConfigTransfer.onAddGamePadKey(11, context.getString(R.string.fig_gamepad_control_a))
            }
        }
    }

    /**
     * Switches the two clusters between group mode and single-button mode. With true, the clusters
     * are clickable and their eight buttons are not, so a click on the direction cluster gives
     * four onAddGamePadControl calls. With false, it is the other way round, so tapping the up
     * arrow gives onAddGamePadKey(17, up label). Sticks and the shoulder and system buttons are
     * not touched by the clickable changes.
     */
    fun setAddGamepadKey(isAddGamepad: Boolean) {
        if (isAddGamepad) {
            leftDirectionPad?.isClickable = false
            rightDirectionPad?.isClickable = false
            upDirectionPad?.isClickable = false
            downDirectionPad?.isClickable = false
            directionPad?.isClickable = true

            aPad?.isClickable = false
            bPad?.isClickable = false
            xPad?.isClickable = false
            yPad?.isClickable = false
            xabyPad?.isClickable = true

        } else {
            leftDirectionPad?.isClickable = true
            rightDirectionPad?.isClickable = true
            upDirectionPad?.isClickable = true
            downDirectionPad?.isClickable = true
            directionPad?.isClickable = false
            // Only the false branch changes stick visibility. The true branch does not set it
            // back, so after a false call the sticks stay GONE until some other code shows them.
            rPadJoyStick?.visibility = View.GONE
            lPadJoyStick?.visibility = View.GONE

            aPad?.isClickable = true
            bPad?.isClickable = true
            xPad?.isClickable = true
            yPad?.isClickable = true
            xabyPad?.isClickable = false
        }
    }
}
