package com.torletra.cloudgame.queue

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * The part of the queue view shown once the queue is over, while the machine waits for the user.
 */
class FigQueueTimingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs)
