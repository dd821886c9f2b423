/*
 * Plays short sound resources through one lazily built SoundPool, loading each resource the first
 * time it is requested and replaying the cached sound after that. The public play builds the pool
 * and its load-complete listener once; a sound that is not cached yet is loaded, and its sound ID
 * goes into mLoadingResIDMap so the listener can map it back to the resource, cache it in
 * mSoundIDMap and start it. The private play records each stream ID by resource so that stop can
 * halt the stream and unload the sound. release clears all three maps and drops the pool, so the
 * next play builds it again.
 */
package com.torletra.cloudgame.gamingroom.impl.utils

import android.content.Context
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.media.SoundPool
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.SparseArray
import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager
import com.torletra.cloudgame.gamingroom.log.FigLogManager

object FigSoundPoolUtil {
    /**
     * Null until the first play and again after release; every method checks it before use.
     */
    private var mSoundPool: SoundPool? = null

    // 播放资源ID对应的SoundID
    private val mSoundIDMap = SparseArray<Int>()

    // 播放资源ID对应的StreamID，用于取消播放
    private val mStreamIDMap = SparseArray<Int>()

    // 正在加载的SoundID对应的资源ID
    private val mLoadingResIDMap = SparseArray<Int>()

    /**
     * 播放资源ID
     *
     * @param context
     * @param resId
     */
    fun play(context: Context, resId: Int) {
        val mContext = context
        if (mSoundPool == null) {
            val attr = AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build()
            mSoundPool = SoundPool.Builder()
                    .setMaxStreams(10) // 设置同时播放10个音频
                    .setAudioAttributes(attr)
                    .build()
            // The listener is set once and looks up the resId that each load was started for.
            mSoundPool!!.setOnLoadCompleteListener { _, soundID, status ->
                FigLogManager.info("SoundPool", "onLoadComplete soundID=$soundID, status=$status")
                // The entry is removed whatever the status is. A status of 0 means success, and
                // only then is the sound cached, so a failed resource is loaded again on the next
                // play call.
                val loadedResId = mLoadingResIDMap[soundID]
                mLoadingResIDMap.remove(soundID)
                if (status == 0 && mSoundPool != null && loadedResId != null) {
                    mSoundIDMap.put(loadedResId, soundID)
                    play(loadedResId, soundID)
                }
            }
        }
        if (mSoundPool != null) {
            // On a hit the sound plays at once; on a miss it plays only when the load listener
            // fires.
            val soundID = mSoundIDMap[resId]
            if (soundID != null) {
                play(resId, soundID)
            } else {
                val newSoundID = mSoundPool!!.load(mContext, resId, 1)
                // Keyed by sound ID because the load listener receives only the sound ID, not the
                // resource.
                mLoadingResIDMap.put(newSoundID, resId)
            }
        }
    }

    fun release(){
        mSoundPool?.release()
        mSoundIDMap.clear()
        mStreamIDMap.clear()
        mLoadingResIDMap.clear()
        mSoundPool = null
    }

    private fun play(resId: Int, soundID: Int) {
        if (mSoundPool == null) return

        // Full left and right volume, priority 0, no loop (0) and normal rate (1f).
        val streamID = mSoundPool!!.play(soundID, 1f, 1f, 0, 0, 1f)
        FigLogManager.info("SoundPool", "play soundID=$soundID, streamID=$streamID")
        // 返回值为播放流的StreamID，若为0表示播放失败，非0表示唯一值
        if (streamID != 0) {
            // Only the latest stream per resource is kept, so an earlier overlapping stream of the
            // same resource can no longer be stopped through stop.
            mStreamIDMap.put(resId, streamID)
        }
    }

    /**
     * 取消播放
     *
     * @param resId 资源ID
     */
    fun stop(resId: Int) {
        // stop also unloads the sound, so the next play of this resource loads it again.
        val soundID = mSoundIDMap[resId]
        if (soundID != null) {
            mSoundPool?.unload(soundID)
            mSoundIDMap.remove(resId)
        }

        val streamID = mStreamIDMap[resId]
        if (streamID != null) {
            mSoundPool?.stop(streamID)
            mStreamIDMap.remove(resId)
        }
    }

    fun startRing() {
        val context: Context = FigLifecycleManager.mContext
        // Falls back to the default ringtone when there is no notification sound.
        var sysToneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        if (null == sysToneUri) {
            sysToneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)
        }
        if (null == sysToneUri) {
            FigLogManager.info("SoundPool", "startRing skip: no default ringtone uri")
            return
        }

        val ringtone = RingtoneManager.getRingtone(context, sysToneUri)
        if (null == ringtone) {
            FigLogManager.info("SoundPool", "startRing skip: getRingtone returned null, uri=$sysToneUri")
            return
        }
        ringtone.play()
        // The 500 ms vibration runs only after a ringtone has started; if no Vibrator service is
        // available, the method returns without vibrating.
        val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator ?: return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE)) //振动500ms
        } else {
            //deprecated in API 26
            vibrator.vibrate(500)
        }
    }
}
