/*
 * Holds a shared list of FigLivePlayer objects and exposes playback, view, audio and state
 * operations that each take a Long player id. Calls that can bring a player into use
 * (createPlayer, createVideoView, startPlay, setLivePlayerConfigList,
 * addLivePlayerStateChangedListener) resolve the id through createMultiVideoPlayer. The other
 * calls resolve it through getMultiVideoPlayer. Both paths end in a walk over mVideoPlayers. Ids
 * come from generalPlayerId, and init must run first to store the Handler kept in the object's
 * state. Most calls log their arguments through FigLogManager before the lookup.
 */
package com.torletra.cloudgame.gamingroom.impl.player

import android.content.Context
import android.os.Handler
import android.view.View
import android.view.ViewGroup

import com.torletra.cloudgame.gamingroom.log.FigLogManager

object FigLivePlayerManager {
    private const val TAG = "FigLivePlayerManager"
    /**
     * Shared by every call on the singleton, so all ids from all callers are resolved against this
     * one list.
     */
    private val mVideoPlayers = mutableListOf<FigLivePlayer>()

    /**
     * Null until init runs; init overwrites any earlier handler.
     */
    private var mHandler: Handler? = null

    fun init(handler: Handler) {
        this.mHandler = handler
    }

    /**
     * Ids are wall-clock milliseconds, so two calls in the same millisecond return the same id,
     * and ids only rise as long as the system clock is not set back.
     */
    fun generalPlayerId(): Long {
        return System.currentTimeMillis()
    }

    fun addLivePlayerStateChangedListener(playerId: Long, listener: IFigLivePlayerListener?) {
        FigLogManager.info(TAG, "addLivePlayerStateChangedListener playerId=%d", playerId)
        val videoPlayer = createMultiVideoPlayer(playerId)
    }

    fun attachVideoPlayer(playerId: Long) {
        FigLogManager.info(TAG, "attachVideoPlayer playerId=%d", playerId)
        val videoPlayer = getMultiVideoPlayer(playerId)
    }

    fun createPlayer(playerId: Long, config: FigLivePlayerConfig?) {
        FigLogManager.info(TAG, "createPlayer playerId=%d", playerId)
        val createMultiVideoPlayer = createMultiVideoPlayer(playerId)
    }

    /**
     * Returns the playerId it was given rather than a new id; context and videoLayout do not
     * affect the result.
     */
    fun createVideoView(playerId: Long, context: Context?, videoLayout: ViewGroup?): Long {
        FigLogManager.info(TAG, "createVideoView playerId=%d", playerId)
        val videoPlayer = createMultiVideoPlayer(playerId)
        return playerId
    }

    fun destroyVideoView(playerId: Long, parent: ViewGroup?) {
        // The log line is written only when the lookup finds a player for the id.
        val videoPlayer = getMultiVideoPlayer(playerId)
        videoPlayer?.let {
            FigLogManager.info(TAG, "destroyVideoView playerId=%d", playerId)
        }
    }

    fun detachVideoPlayer(playerId: Long) {
        FigLogManager.info(TAG, "detachVideoPlayer playerId=%d", playerId)
        val videoPlayer = getMultiVideoPlayer(playerId)
    }

    /**
     * Returns 0 when the lookup finds no player and null otherwise, so callers must handle both a
     * number and null.
     */
    fun getVideoRenderPts(playerId: Long): Int? {
        val videoPlayer = getMultiVideoPlayer(playerId)
        if (videoPlayer == null) {
            FigLogManager.info(TAG, "getVideoRenderPts return, cause: videoPlayer == null")
            return 0
        }
        return null
    }

    fun getVideoView(playerId: Long): View? {
        val videoPlayer = getMultiVideoPlayer(playerId)
        return null
    }

    fun isAudioPlaying(playerId: Long): Boolean {
        val videoPlayer = getMultiVideoPlayer(playerId)
        return false
    }

    fun isPlayStatusInitialized(playerId: Long): Boolean {
        val videoPlayer = getMultiVideoPlayer(playerId)
        return false
    }

    fun isVideoPause(playerId: Long): Boolean {
        val videoPlayer = getMultiVideoPlayer(playerId)
        return false
    }

    fun isVideoPlaying(playerId: Long): Boolean {
        val videoPlayer = getMultiVideoPlayer(playerId)
        return false
    }

    fun onPlayerCreated(playerId: Long) {
        FigLogManager.info(TAG, "onPlayerCreated playerId=%d", playerId)
        val videoPlayer = getMultiVideoPlayer(playerId)
    }

    fun pausePlay(playerId: Long) {
        FigLogManager.info(TAG, "pausePlay playerId=%d", playerId)
        val videoPlayer = getMultiVideoPlayer(playerId)
    }

    fun releaseLivePlayerStateChangedListener(playerId: Long, listener: IFigLivePlayerListener?) {
        FigLogManager.info(TAG, "releaseLivePlayerStateChangedListener playerId=%d", playerId)
        val videoPlayer = getMultiVideoPlayer(playerId)
    }

    fun releaseVideoPlayer(playerId: Long) {
        FigLogManager.info(TAG, "releaseVideoPlayer playerId=%d", playerId)
        val videoPlayer = getMultiVideoPlayer(playerId)
    }

    fun resizePlayerContainer(playerId: Long, height: Int, topMargin: Int) {
        val videoPlayer = getMultiVideoPlayer(playerId)
    }

    fun resumePlay(playerId: Long) {
        FigLogManager.info(TAG, "resumePlay playerId=%d", playerId)
        val videoPlayer = getMultiVideoPlayer(playerId)
    }

    fun rotate(playerId: Long, x: Float, y: Float, z: Float) {
        val videoPlayer = getMultiVideoPlayer(playerId)
    }

    fun scale(playerId: Long, scale: Float) {
        FigLogManager.info(TAG, "scale playerId=%d, scale=%f", playerId, scale)
        val videoPlayer = getMultiVideoPlayer(playerId)
    }

    /**
     * The log records only the size of configs, not the playerId, so entries for different players
     * look alike.
     */
    fun setLivePlayerConfigList(playerId: Long, configs: List<FigLivePlayerConfig>) {
        FigLogManager.info(TAG, "setLivePlayerConfigList size=%d", configs.size)
        val videoPlayer = createMultiVideoPlayer(playerId)
    }

    fun setMute(playerId: Long, mute: Boolean) {
        FigLogManager.info(TAG, "setMute playerId=%d, mute=%b", playerId, mute)
        val videoPlayer = getMultiVideoPlayer(playerId)
    }

    fun setUseAsteroid(playerId: Long, on: Boolean) {
        FigLogManager.info(TAG, "setUseAsteroid playerId=%d, on=%s", playerId, on)
        val videoPlayer = getMultiVideoPlayer(playerId)
    }

    fun setUseDoubleSccreateMultiVideoPlayerreen(playerId: Long, on: Boolean) {
        FigLogManager.info(TAG, "setUseDoubleScreen playerId=%d, on=%s", playerId, on)
        val videoPlayer = getMultiVideoPlayer(playerId)
    }

    /**
     * config is non-null because config.url is read for the log line.
     */
    fun startPlay(playerId: Long, config: FigLivePlayerConfig) {
        FigLogManager.info(TAG, "startPlay playerId=%d, url=%s", playerId, config.url)
        val videoPlayer = createMultiVideoPlayer(playerId)
    }

    fun stopPlay(playerId: Long, release: Boolean) {
        FigLogManager.info(TAG, "stopPlay playerId=%d, release=%s", playerId, release)
        val videoPlayer = getMultiVideoPlayer(playerId)
        // Returns early when no player matches the id.
        if (videoPlayer == null) {
            return
        }
    }

    fun stopPlayFlac(playerId: Long) {
        FigLogManager.info(TAG, "stopPlayFlac playerId=%d", playerId)
        val videoPlayer = getMultiVideoPlayer(playerId)
    }

    fun switchDecoder(playerId: Long, hardDecode: Boolean): Boolean {
        FigLogManager.info(TAG, "switchDecoder playerId=%d, hardDecode=%b", playerId, hardDecode)
        val videoPlayer = getMultiVideoPlayer(playerId)
        return false
    }

    /**
     * The log line uses the name switchPrivateScaleMode, so search logs for that text rather than
     * the method name.
     */
    fun switchScaleMode(playerId: Long, mode: Int) {
        FigLogManager.info(TAG, "switchPrivateScaleMode playerId=%d, mode=%d", playerId, mode)
        val videoPlayer = getMultiVideoPlayer(playerId)
    }

    fun updateCloudGameBitrate(playerId: Long, bitrate: Int, fps: Int) {
        val videoPlayer = getMultiVideoPlayer(playerId)
    }

    fun updateToken(playerId: Long, token: String?, flac: Boolean) {
        val videoPlayer = getMultiVideoPlayer(playerId)
    }

    /**
     * Returns null without consulting mVideoPlayers or any player.
     */
    fun getVideoSize(playerId: Long): IntArray? {
        return null
    }

    /**
     * Returns the player that getMultiVideoPlayer finds for playId, and null when there is none;
     * it adds nothing to mVideoPlayers.
     */
    private fun createMultiVideoPlayer(playId: Long): FigLivePlayer? {
        val videoPlayer = getMultiVideoPlayer(playId)
        if (videoPlayer != null) {
            return videoPlayer
        }
        return null
    }

    /**
     * Walks mVideoPlayers for the id and yields null when nothing matches; most public methods
     * route their id through here.
     */
    private fun getMultiVideoPlayer(playerId: Long): FigLivePlayer? {
        mVideoPlayers.forEach {
        }
        return null
    }
}
