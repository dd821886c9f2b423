/*
 * Wraps one ExoPlayer and a PlayerView without controls, placed inside a host FrameLayout, and
 * turns player events into PlaybackCallback calls. attach must run before play, because play and
 * the other controls do nothing while no player exists. release tears both down, and a later
 * attach builds a fresh player. While playback runs, a runnable on the main looper reports
 * progress every 500 ms. loopEnabled outlives the player, so the repeat mode is applied again
 * whenever a player is built or an item is played.
 */
package com.torletra.cloudgame.video

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import com.duowan.ark.util.KLog

/**
 * Media3 ExoPlayer 封装
 */
class FigExoPlayerController(private val context: Context, private val callback: PlaybackCallback) {

    interface PlaybackCallback {
        fun onReady(durationMs: Long)
        fun onPlaying()
        fun onPause()
        fun onBuffering()
        fun onEnded()
        fun onError(message: String?)
        fun onProgress(currentMs: Long, durationMs: Long)
    }

    companion object {
        private const val TAG = "FigExoPlayerController"
        private const val PROGRESS_INTERVAL_MS = 500L
    }

    /**
     * These are null before attach and after release. Every public control checks for null, so it
     * becomes a no-op in those states.
     */
    private var player: ExoPlayer? = null
    private var playerView: PlayerView? = null
    private var container: FrameLayout? = null
    private val mainHandler = Handler(Looper.getMainLooper())
    private val progressRunnable = object : Runnable {
        // Reports progress only when the duration is positive and the player is not idle. It then
        // reposts itself only while isPlaying is true, so the chain stops once playback halts and
        // startProgressUpdates has to restart it.
        override fun run() {
            val p = player ?: return
            val duration = p.duration
            if (duration > 0 && p.playbackState != Player.STATE_IDLE) {
                callback.onProgress(p.currentPosition, duration)
            }
            if (p.isPlaying) {
                mainHandler.postDelayed(this, PROGRESS_INTERVAL_MS)
            }
        }
    }

    fun attach(container: FrameLayout) {
        this.container = container
        detachViewOnly()
        // Reuses an existing player when there is one, so repeated attach calls share a single
        // ExoPlayer. A new player gets the stored loop mode and has the listener registered only
        // once.
        val exo = player ?: ExoPlayer.Builder(context).build().apply {
            player = this
            repeatMode = if (loopEnabled) Player.REPEAT_MODE_ALL else Player.REPEAT_MODE_OFF
            addListener(playerListener)
        }
        playerView = PlayerView(context).apply {
            // The built-in playback controls are hidden, so playback is driven only through this
            // class.
            useController = false
            player = exo
            layoutParams = android.widget.FrameLayout.LayoutParams(
                android.widget.FrameLayout.LayoutParams.MATCH_PARENT,
                android.widget.FrameLayout.LayoutParams.MATCH_PARENT
            )
        }
        // Clears the container so the new PlayerView is its only child.
        container.removeAllViews()
        container.addView(playerView)
    }

    private fun detachViewOnly() {
        playerView?.player = null
        container?.removeAllViews()
        playerView = null
    }

    fun play(url: String, startPositionMs: Long = 0L) {
        val exo = player ?: return
        exo.repeatMode = if (loopEnabled) Player.REPEAT_MODE_ALL else Player.REPEAT_MODE_OFF
        exo.setMediaItem(MediaItem.fromUri(url))
        exo.prepare()
        // A start position of 0 or less plays from the beginning. For example, play(url, 15000)
        // seeks to 15 s after prepare.
        if (startPositionMs > 0) exo.seekTo(startPositionMs)
        exo.playWhenReady = true
    }

    private var loopEnabled = false
    fun pause() { player?.pause() }
    fun resume() { player?.play() }

    fun seekTo(positionMs: Long) {
        // Negative positions are clamped, so seekTo(-3000) seeks to 0.
        player?.seekTo(positionMs.coerceAtLeast(0))
    }

    fun setMute(mute: Boolean) { player?.volume = if (mute) 0f else 1f }

    fun setLoop(loop: Boolean) {
        loopEnabled = loop
        player?.repeatMode = if (loop) Player.REPEAT_MODE_ALL else Player.REPEAT_MODE_OFF
    }

    fun isPlaying(): Boolean = player?.isPlaying == true
    /**
     * With no player, both isPlaying and isPaused return false. isPaused follows playWhenReady, so
     * it stays false while playback is requested but buffering.
     */
    fun isPaused(): Boolean = player?.playWhenReady == false
    fun hasEnded(): Boolean = player?.playbackState == Player.STATE_ENDED

    fun release() {
        // Pending progress reports are cancelled, and the listener is removed before release, so
        // no callbacks arrive during teardown.
        stopProgressUpdates()
        playerView?.player = null
        container?.removeAllViews()
        player?.removeListener(playerListener)
        player?.release()
        player = null
        playerView = null
        container = null
    }

    private fun startProgressUpdates() {
        // Removing the runnable before posting keeps at most one progress chain scheduled.
        mainHandler.removeCallbacks(progressRunnable)
        mainHandler.post(progressRunnable)
    }

    private fun stopProgressUpdates() {
        mainHandler.removeCallbacks(progressRunnable)
    }

    private val playerListener = object : Player.Listener {
        override fun onIsPlayingChanged(isPlaying: Boolean) {
            if (isPlaying) {
                callback.onPlaying()
                startProgressUpdates()
            } else if (player?.playbackState == Player.STATE_READY) {
                callback.onPause()
                stopProgressUpdates()
            }
        }

        override fun onPlaybackStateChanged(playbackState: Int) {
            when (playbackState) {
                // onReady fires only with a positive duration. READY can be reached again after
                // buffering, so it may be called more than once.
                Player.STATE_READY -> player?.duration?.let { if (it > 0) callback.onReady(it) }
                Player.STATE_BUFFERING -> callback.onBuffering()
                Player.STATE_ENDED -> {
                    stopProgressUpdates()
                    callback.onEnded()
                }
                else -> {}
            }
        }

        override fun onPlayerError(error: PlaybackException) {
            KLog.errorFormatted(TAG, "onPlayerError: %s", error.message)
            stopProgressUpdates()
            callback.onError(error.message)
        }
    }
}
