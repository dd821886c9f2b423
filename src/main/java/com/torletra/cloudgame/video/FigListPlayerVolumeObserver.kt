/*
 * Tracks the system music-stream volume by registering a broadcast receiver with the application
 * context and passes the current and maximum volume to a single listener. registerVolumeReceiver
 * creates the receiver once, replaces the listener and reports the current level at once.
 * unregisterVolumeReceiver removes both, and a later register then starts over. The receiver holds
 * the observer weakly and reads fresh values from AudioManager on every matching broadcast.
 */
package com.torletra.cloudgame.video

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import com.torletra.applibrary.DSBaseApp
import com.duowan.ark.util.KLog
import java.lang.ref.WeakReference

class FigListPlayerVolumeObserver {

    /**
     * 对系统音量变化的监听
     */
    interface OnVolumeChangeListener {
        fun onVolumeChange(volume: Int, maxVolume: Int)
    }

    private var mOnVolumeChangeListener: OnVolumeChangeListener? = null
    private val mAudioManager = DSBaseApp.application.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    fun getCurrentVolume() = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
    fun getMaxVolume() = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)

    /**
     * Repeat calls keep the existing receiver and only swap the listener, so broadcasts are not
     * delivered twice.
     */
    fun registerVolumeReceiver(listener: OnVolumeChangeListener?) {
        if (mVolumeReceiver == null) {
            mVolumeReceiver = VolumeReceiver(this@FigListPlayerVolumeObserver).also {
                val filter = IntentFilter()
                filter.addAction(ACTION_VOLUME_CHANGED)
                DSBaseApp.application.registerReceiver(it, filter)
            }
        }
        mOnVolumeChangeListener = listener
        listener?.onVolumeChange(getCurrentVolume(), getMaxVolume())
    }

    fun unregisterVolumeReceiver() {
        mVolumeReceiver?.let {
            DSBaseApp.application.unregisterReceiver(it)
        }
        mVolumeReceiver = null
        mOnVolumeChangeListener = null
    }

    private var mVolumeReceiver: VolumeReceiver? = null

    class VolumeReceiver(observer: FigListPlayerVolumeObserver) : BroadcastReceiver() {

        /**
         * Weak, so the receiver does not keep the observer alive. Once the observer is collected,
         * broadcasts are ignored.
         */
        private val mObserver = WeakReference(observer)

        /**
         * Accepts only the volume-changed action for STREAM_MUSIC. A missing stream extra defaults
         * to -1 and is rejected.
         */
        private fun isReceiveVolumeChange(intent: Intent) = intent.action != null
                && intent.action == ACTION_VOLUME_CHANGED
                && intent.getIntExtra(EXTRA_VOLUME_STREAM_TYPE, -1) == AudioManager.STREAM_MUSIC

        /**
         * Volume values come from AudioManager, not from the intent's extras, and are passed on
         * even when no listener is set.
         */
        override fun onReceive(context: Context?, intent: Intent) {
            mObserver.get()?.let { observer ->
                if (isReceiveVolumeChange(intent)) {
                    val volume = observer.getCurrentVolume()
                    val maxVolume = observer.getMaxVolume()
                    observer.mOnVolumeChangeListener?.onVolumeChange(volume, maxVolume)
                    KLog.infoFormatted(
                        "FigListPlayerVolumeObserver",
                        "onVolumeChange volume=%s, maxVolume=%s",
                        volume,
                        maxVolume
                    )
                }
            }
        }
    }

    companion object {
        private const val ACTION_VOLUME_CHANGED = "android.media.VOLUME_CHANGED_ACTION"
        private const val EXTRA_VOLUME_STREAM_TYPE = "android.media.EXTRA_VOLUME_STREAM_TYPE"
    }
}
