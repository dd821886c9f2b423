/*
 * Floating, draggable panel with four arrow buttons that nudge one control of the layout being
 * edited. Each click calls FigConfigTransfer.onControlPositionChanged with the stored tag and a
 * step of DEFAULT_OFFSET pixels. Left is negative x, and up is negative y, following Android's
 * downward y axis. setControlTag selects the control; while the tag is null, clicks do nothing.
 */
package com.torletra.cloudgame.gamingroom.impl.interactive

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import com.torletra.cloudgame.gamingroom.impl.R
import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager
import com.torletra.cloudgame.ui.DraggableFloatingView

class FigConfigEditPosPanel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : DraggableFloatingView(context, attrs, defStyleAttr) {

    private var controlTag: Long? = null

    init {
        // Keeps the panel where the user drops it instead of snapping it to a screen edge.
        isAutoSnapToEdge = false

        // Inflated with attachToRoot true, so the findViewById calls below search this panel's own
        // children.
        LayoutInflater.from(context).inflate(R.layout.fig_config_custom_pos_panel, this, true)

        findViewById<ImageView>(R.id.ds_control_edit_left).setOnClickListener {
            controlTag?.let {
                FigConfigTransfer.onControlPositionChanged(
                    it,
                    -DEFAULT_OFFSET,
                    0
                )
            }
        }
        findViewById<ImageView>(R.id.ds_control_edit_top).setOnClickListener {
            controlTag?.let {
                FigConfigTransfer.onControlPositionChanged(
                    it,
                    0,
                    -DEFAULT_OFFSET
                )
            }
        }
        findViewById<ImageView>(R.id.ds_control_edit_right).setOnClickListener {
            controlTag?.let {
                FigConfigTransfer.onControlPositionChanged(
                    it,
                    DEFAULT_OFFSET,
                    0
                )
            }
        }
        findViewById<ImageView>(R.id.ds_control_edit_bottom).setOnClickListener {
            controlTag?.let {
                FigConfigTransfer.onControlPositionChanged(
                    it,
                    0,
                    DEFAULT_OFFSET
                )
            }
        }
    }

    fun setControlTag(controlTag: Long?) {
        this.controlTag = controlTag
    }

    companion object {
        /**
         * Resolved once, from FigLifecycleManager.mContext, on first use of the companion, so that
         * context must be set before the first panel is built. The value is the pixel offset of
         * the dp1 dimension.
         */
        private val DEFAULT_OFFSET = FigLifecycleManager.mContext.resources.getDimensionPixelOffset(R.dimen.dp1)
    }
}
