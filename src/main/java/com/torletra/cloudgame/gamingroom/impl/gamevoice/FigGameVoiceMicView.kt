/*
 * Shows a microphone button with a live volume bar over it. A click only asks
 * FigGamingVoiceManager to toggle mute. The icon and bar change when setMutedState is called, and
 * updateVolume then scales the bar's height to the container's height, which onSizeChanged caches.
 */
package com.torletra.cloudgame.gamingroom.impl.gamevoice

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.torletra.cloudgame.gamingroom.impl.R
import kotlin.ranges.coerceAtLeast
import kotlin.ranges.coerceIn

/**
 * 游戏语音按钮视图：
 *  - 未开启静音：显示麦克风按钮 + 动态音量条，点击切换静音。
 *  - 已静音：隐藏音量条，按钮切换为“麦克风已闭麦”图标。
 */
class FigGameVoiceMicView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val volumeBar: View
    private val volumeContainer: FrameLayout
    private val micIcon: ImageView

    /**
     * Height of volumeContainer in pixels, used as the bar's full height; it stays 0 until layout
     * gives the container a size.
     */
    private var maxBarHeightPx: Int = 0
    /**
     * Set only by setMutedState; while true, updateVolume just keeps the bar hidden.
     */
    private var isMuted: Boolean = false

    init {
        clipChildren = false
        clipToPadding = false
        LayoutInflater.from(context).inflate(R.layout.fig_game_voice_mic_overlay, this, true)
        volumeBar = findViewById(R.id.fig_game_voice_volume_bar)
        volumeContainer = findViewById(R.id.fig_game_voice_volume_container)
        micIcon = findViewById(R.id.fig_game_voice_mic_icon)
        // The listener does not change the display itself; the view only updates when the owner
        // calls setMutedState.
        setOnClickListener {
            FigGamingVoiceManager.toggleMicMuted()
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Read the container height here so updateVolume can scale without a lookup on every call.
        maxBarHeightPx = computeMaxBarHeightPx()
    }

    /**
     * 更新静音/非静音展示。
     */
    fun setMutedState(muted: Boolean) {
        isMuted = muted
        volumeContainer.visibility = if (muted) View.GONE else View.VISIBLE
        micIcon.setImageResource(if (muted) R.drawable.fig_game_voice_mic_off else R.drawable.fig_game_voice_mic_on)
        if (muted) {
            hideVolumeBar()
        }
    }

    /**
     * 根据音量值(0-255)刷新音柱高度。
     */
    fun updateVolume(level: Int) {
        if (isMuted) {
            hideVolumeBar()
            return
        }
        // Volume can arrive before the first size change, so try reading the height again.
        if (maxBarHeightPx <= 0) {
            maxBarHeightPx = computeMaxBarHeightPx()
        }
        if (maxBarHeightPx <= 0) {
            // Still no height means no layout yet, so the bar is left as it was.
            return
        }
        val clamped = level.coerceIn(0, 255)
        val threshold = 3
        // Levels 0 to 3 count as silence and hide the bar.
        if (clamped <= threshold) {
            hideVolumeBar()
            return
        }
        // Scales linearly, for example a 100px container at level 128 gives 100*128/255 = 50.19,
        // so 50px. Level 4 gives 1.56, so 1px, and the floor of 1 keeps a visible level from
        // rounding to nothing.
        val targetHeight = (maxBarHeightPx * clamped / 255f).toInt().coerceAtLeast(1)
        val params = volumeBar.layoutParams as LayoutParams
        params.height = targetHeight
        volumeBar.layoutParams = params
        volumeBar.visibility = View.VISIBLE
    }

    private fun computeMaxBarHeightPx(): Int {
        val containerHeight = volumeContainer.height
        if (containerHeight <= 0) return 0
        return containerHeight.coerceAtLeast(0)
    }

    private fun hideVolumeBar() {
        // INVISIBLE keeps the bar's slot in the layout, and the height reset means the next update
        // starts from 0.
        volumeBar.visibility = View.INVISIBLE
        val params = volumeBar.layoutParams as LayoutParams
        params.height = 0
        volumeBar.layoutParams = params
    }
}
