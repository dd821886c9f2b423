/*
 * Shows the latest stream buffer delay in milliseconds as colored text, fed by DSPlayerManager
 * while the view is attached. Attaching sets the starting visibility from FigGamingRoomConfig,
 * registers the view with FigConfigTransfer so outside code can call toggleVisible, binds the
 * delay feed and moves the view below any top notch. Detaching undoes the registration and
 * bindings. The last shown value is kept so that a non-positive reading keeps the previous
 * display.
 */
package com.torletra.cloudgame.gamingroom.impl.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.torletra.cloudgame.gamingroom.impl.FigGamingRoomComponent
import com.torletra.cloudgame.gamingroom.impl.R
import com.torletra.cloudgame.gamingroom.impl.config.FigGamingRoomConfig
import com.torletra.cloudgame.gamingroom.impl.interactive.FigConfigTransfer
import com.torletra.cloudgame.gamingroom.impl.player.DSPlayerManager
import com.torletra.cloudgame.gamingroom.impl.utils.NotchAdapter
import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager
import com.duowan.ark.bind.ViewBinder

class FigGameBufferView : LinearLayout, FigConfigTransfer.FigBufferTransfer {
    /**
     * Cap on incoming readings; anything larger is shown as this.
     */
    private val MAX_BUFFER = 460L
    /**
     * Shown for a non-positive reading when no positive value has been shown yet.
     */
    private val DEFAULT_BUFFER = 50L

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    private lateinit var mBufferTextView: TextView
    /**
     * Top margin is the notch rect's bottom when the notch is at the top, otherwise 0, plus the
     * dp10 dimension; the layout params must be MarginLayoutParams or the cast throws.
     */
    private fun adapterNotch() {
        val notchParams: NotchAdapter.NotchParams? =
            NotchAdapter.getNotchParams(this)
        val top =
            if (notchParams != null && notchParams.isTop()) notchParams.mSizeRect.bottom else 0
        val marginLayoutParams: ViewGroup.MarginLayoutParams =
            getLayoutParams() as MarginLayoutParams
        marginLayoutParams.topMargin =
            top + FigLifecycleManager.mContext.getResources().getDimensionPixelOffset(R.dimen.dp10)
    }

    private fun initView() {
        setOrientation(HORIZONTAL)
        LayoutInflater.from(context).inflate(R.layout.fig_gaming_buffer_view, this)
        mBufferTextView = findViewById<TextView>(R.id.buffer)
    }

    /**
     * -1 means nothing shown yet, which bindView checks before falling back to DEFAULT_BUFFER.
     */
    private var mBuffer: Long = -1
    private fun setBuffer(buffer: Long) {
        mBufferTextView.text = "${buffer}ms"
        mBuffer = buffer
        // Thresholds are inclusive: 99 is low, 100 to 119 is middle, 120 and above is high.
        val colorId: Int = if (buffer >= 120) {
            R.color.buffer_delay_high
        } else if (buffer >= 100) {
            R.color.buffer_delay_middle
        } else {
            R.color.buffer_delay_low
        }
        mBufferTextView.setTextColor(FigLifecycleManager.mContext.resources.getColor(colorId))
    }

    fun onAnchorSizeChanged() {
        adapterNotch()
    }

    public override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        visibility = if (FigGamingRoomConfig.isOpenBuffer()) VISIBLE else GONE
        FigConfigTransfer.registerFigBufferPanelTransfer(this)
        DSPlayerManager.bindDelayStatics(this,
            object : ViewBinder<FigGameBufferView?, Int>() {
                // For example, 500 shows 460ms, 80 shows 80ms, 0 after 80 keeps 80ms, and 0 before
                // any positive value shows 50ms.
                override fun bindView(view: FigGameBufferView?, bufferDelay: Int): Boolean {
                    // Clamp to the maximum; non-positive readings fall back to the last value or the default
                    setBuffer(if (bufferDelay > MAX_BUFFER) {
                        MAX_BUFFER
                    } else if (bufferDelay <= 0) {
                        if (mBuffer > 0) {
                            mBuffer
                        } else {
                            DEFAULT_BUFFER
                        }
                    } else {
                        bufferDelay.toLong()
                    })
                    return true
                }
            })
        // Runs after attaching, when the parent has assigned layout params.
        adapterNotch()
    }

    public override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        FigConfigTransfer.registerFigBufferPanelTransfer(null)
        DSPlayerManager.unbindDelayStatics(this)
        FigGamingRoomComponent.getGamingRoomModule()?.unbindSigHeartbeat(this)
    }

    /**
     * Flips between VISIBLE and GONE; an INVISIBLE view becomes GONE.
     */
    fun toggleBuffer() {
        visibility = if (visibility == GONE) VISIBLE else GONE
    }

    /**
     * Sets visibility straight from the flag instead of flipping it.
     */
    override fun toggleVisible(visible: Boolean) {
        visibility = if (visible) VISIBLE else GONE
    }
}
