package com.torletra.cloudgame.queue

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * The part of the queue view shown while in queue (rank and speed-up).
 */
class FigQueueInView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs)
