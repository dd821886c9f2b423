/*
 * Streams 16-bit PCM audio to an Android AudioTrack and manages volume and speaker routing through
 * AudioManager. InitPlayback sizes and creates the track, and StartPlayback starts it. PlayAudio
 * writes the leading bytes of the shared direct buffer _playBuffer and returns an estimate of the
 * frames still queued. StopPlayback stops, flushes and releases the track. StartPlayback and
 * StopPlayback use _audioTrack without a null check, so they need a successful InitPlayback first.
 * _playLock keeps PlayAudio and StopPlayback from running at once, and the volume and routing
 * methods share an AudioManager fetched lazily from _context.
 */
package com.selranor.capture.audio;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Build;
import android.os.Process;

import com.selranor.sdk.api.log.JLog;

import java.nio.ByteBuffer;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Android平台音频播放
 */
public class WebRtcAudioTrack {
    public final String logTag = "[AudioTrack]";
    public AudioTrack _audioTrack = null;
    public final ReentrantLock _playLock = new ReentrantLock();
    public Context _context;
    public AudioManager _audioManager;
    /**
     * Holds the PCM bytes that PlayAudio writes; the write reads from the buffer's current
     * position, and PlayAudio rewinds it after each write.
     */
    public ByteBuffer _playBuffer;
    /**
     * True so that the first PlayAudio after construction or after StopPlayback raises the calling
     * thread's priority, once.
     */
    public boolean _doPlayInit = true;
    public boolean _doRecInit = true;
    public boolean _isRecording = false;
    public boolean _isPlaying = false;
    /**
     * Estimated frames written to the track but not yet played; PlayAudio updates it and returns
     * it.
     */
    public int _bufferedPlaySamples = 0;
    /**
     * Playback head position seen on the previous PlayAudio call, used to measure how many frames
     * have played since then.
     */
    public int _playPosition = 0;
    public int SampleRate;
    /**
     * Track buffer capacity in frames, set by InitPlayback.
     */
    public int _playBufSamples = 0;
    /**
     * Turns byte counts into frames; InitPlayback sets it to 1, or to 2 in the stereo case.
     */
    public int _channelCount = 1;
    public WebRtcAudioTrack() {
        try {
            // A 1920-byte direct buffer, so any length passed to PlayAudio must fit in it. An
            // allocation failure is only logged, which leaves _playBuffer null.
            _playBuffer = ByteBuffer.allocateDirect(320 * 2 * 3);
        } catch (Exception e) {
            DoLog(e.getMessage());
        }
    }


    private void DoLog(String msg) {
        JLog.info(logTag + msg);
    }

    private void DoLogErr(String msg) {
        JLog.error(logTag + "[Error]" + msg);
    }


    // 获取系统音量
    private int GetPlayoutVolume() {
        // Returns the voice-call stream volume, or -1 when there is no AudioManager and _context
        // is null.
        if (_audioManager == null && _context != null) {
            _audioManager = (AudioManager) _context.getSystemService(
                    Context.AUDIO_SERVICE);
        }
        return (_audioManager != null) ? _audioManager.getStreamVolume(AudioManager
                .STREAM_VOICE_CALL) : -1;
    }

    // 设置播放设备
    private int InitPlayback(int len, int channels) {
        // len is used as the sample rate and channels as the stream type. Only the value 256
        // switches to STREAM_MUSIC stereo; any other value gives a mono track.
        _channelCount = 1;
        int playAudioTrackMode = channels;
        int playChannelConfig = AudioFormat.CHANNEL_OUT_MONO;

        if (channels == 256) {
            playAudioTrackMode = AudioManager.STREAM_MUSIC;
            playChannelConfig = AudioFormat.CHANNEL_OUT_STEREO;
            _channelCount = 2;
        }

        SampleRate = len;

        int minPlayBufSize = AudioTrack.getMinBufferSize(len,
                playChannelConfig,
                AudioFormat.ENCODING_PCM_16BIT);
        // One chunk is 10 ms of audio. At 16000 Hz mono, framesPerBuffer is 160 and playBufSize is
        // 320 bytes.
        int bytesPerFrame = _channelCount * (16 / 8);
        int framesPerBuffer = len / 100;
        int playBufSize = framesPerBuffer * bytesPerFrame;

        // If the platform minimum is not a whole number of chunks, it is rounded up to one and
        // raised to at least 10 chunks: a minimum of 1000 bytes becomes 1280, then 3200. An exact
        // multiple is used as is, with no 10-chunk floor.
        if (minPlayBufSize % playBufSize != 0) {
            playBufSize = (minPlayBufSize / playBufSize + 1)
                    * playBufSize;
            playBufSize = (playBufSize >= framesPerBuffer * bytesPerFrame * 10 ?
                    playBufSize : framesPerBuffer * bytesPerFrame * 10);
        } else {
            playBufSize = minPlayBufSize;
        }

        // Capacity in frames: 3200 bytes of mono audio gives 1600.
        _playBufSamples = playBufSize / _channelCount / 2;
        _bufferedPlaySamples = 0;
        DoLog("play buf size is " + playBufSize + ", " + minPlayBufSize + ", " +
                framesPerBuffer * bytesPerFrame);

        DoLog("AudioTrack setting is " + playAudioTrackMode + ", " + len + ", " +
                playChannelConfig);

        // Releases any earlier track so that calling InitPlayback again does not leave the old one
        // allocated.
        if (_audioTrack != null) {
            _audioTrack.release();
            _audioTrack = null;
        }

        try {
            // A constructor exception or an uninitialized track returns -1. On success the method
            // returns the voice-call maximum volume, or 0 when there is no AudioManager.
            _audioTrack = new AudioTrack(playAudioTrackMode,
                    len,
                    playChannelConfig,
                    AudioFormat.ENCODING_PCM_16BIT,
                    playBufSize,
                    AudioTrack.MODE_STREAM);
        } catch (Exception e) {
            DoLog(e.getMessage());
            return -1;
        }

        // Check
        if (_audioTrack.getState() !=
                AudioTrack.STATE_INITIALIZED) {
            return -1;
        }

        if (_audioManager == null && _context != null) {
            _audioManager = (AudioManager) _context.getSystemService(
                    Context.AUDIO_SERVICE);
        }

        if (_audioManager != null) {
            DoLog("[Info][AudioTrack] AudioTrack streamType: " + playAudioTrackMode);
            return _audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
        }

        return 0;
    }

    // Play the data in the play buffer
    private int PlayAudio(int lengthInBytes) {
        // The lock is held across the write and the accounting so StopPlayback cannot release the
        // track in the middle of a write. The finally block unlocks on every return path.
        _playLock.lock();

        try {
            if (_audioTrack == null) {
                return -2;
            }

            // Raised only once per session, because StopPlayback sets _doPlayInit back to true.
            if (_doPlayInit) {
                try {
                    Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
                } catch (Exception e) {
                    DoLog("Set play thread priority failed: " + e.getMessage());
                }
                _doPlayInit = false;
            }

            int bytesWritten;
            // From API 21 the ByteBuffer overload with WRITE_BLOCKING is used; older releases
            // write from the buffer's backing array.
            if (runningOnLollipopOrHigher()) {
                bytesWritten = writeOnLollipop(_audioTrack, _playBuffer, lengthInBytes);
            } else {
                bytesWritten = writePreLollipop(_audioTrack, _playBuffer, lengthInBytes);
            }
            // Rewinds so the next call writes from position 0 again.
            _playBuffer.rewind();
            // Adds the frames just written and subtracts the frames the head has advanced since
            // the last call. For example, 640 stereo bytes add 160, and a head moving from 1000 to
            // 1100 subtracts 100.
            _bufferedPlaySamples += (bytesWritten >> 1) / _channelCount;

            int pos = _audioTrack.getPlaybackHeadPosition();
            // A head position lower than the last one resets the baseline to 0, so the whole new
            // position counts as played.
            if (pos < _playPosition) {
                _playPosition = 0;  // playback head wrapped or was reset
            }
            _bufferedPlaySamples -= pos - _playPosition;
            _playPosition = pos;

            // A short write returns -1, but only after the buffered count has been updated.
            if (bytesWritten != lengthInBytes) {
                return -1;
            }

        } finally {
            _playLock.unlock();
        }
        // Returns -2 with no track, -1 on a short write, and otherwise the buffered-frame
        // estimate.
        return _bufferedPlaySamples;
    }

    private int SetPlayoutSpeaker(boolean loudspeakerOn) {
        if (_audioManager == null && _context != null) {
            _audioManager = (AudioManager) _context.getSystemService(
                    Context.AUDIO_SERVICE);
        }

        if (_audioManager == null) {
            DoLogErr("Could not change audio routing - no audio manager");
            return -1;
        }

        // On API 3 and 4, routing is switched by audio mode alone. On Samsung devices at the
        // Eclair levels, the mode is changed together with speakerphone: mode first when turning
        // it on, mode last when turning it off. Everywhere else only speakerphone is toggled.
        final int sdkVersion = Build.VERSION.SDK_INT;
        if (Build.VERSION_CODES.CUPCAKE == sdkVersion ||
                Build.VERSION_CODES.DONUT == sdkVersion) {
            if (loudspeakerOn) {
                _audioManager.setMode(AudioManager.MODE_NORMAL);
            } else {
                _audioManager.setMode(AudioManager.MODE_IN_CALL);
            }
        } else if (Build.BRAND.equals("Samsung") || Build.BRAND.equals("samsung")) {
            if (Build.VERSION_CODES.ECLAIR == sdkVersion ||
                    Build.VERSION_CODES.ECLAIR_0_1 == sdkVersion ||
                    Build
                            .VERSION_CODES.ECLAIR_MR1 == sdkVersion) {
                if (loudspeakerOn) {
                    _audioManager.setMode(AudioManager.MODE_IN_CALL);
                    _audioManager.setSpeakerphoneOn(loudspeakerOn);
                } else {
                    _audioManager.setSpeakerphoneOn(loudspeakerOn);
                    _audioManager.setMode(AudioManager.MODE_NORMAL);
                }
            } else {
                _audioManager.setSpeakerphoneOn(loudspeakerOn);
            }
        } else {
            _audioManager.setSpeakerphoneOn(loudspeakerOn);
        }

        DoLog("[Info][SetPlayoutSpeaker] AudioManager Mode: " + _audioManager.getMode()
                + ", loudspeakerOn: " + loudspeakerOn
                + ", isLoudSpeaker: " + _audioManager.isSpeakerphoneOn());
        return 0;
    }

    private int SetPlayoutVolume(int level) {
        if (_audioManager == null && _context != null) {
            _audioManager = (AudioManager) _context.getSystemService(
                    Context.AUDIO_SERVICE);
        }

        if (_audioManager != null) {
            // Sets the voice-call stream volume and shows the system volume UI; returns -1 when no
            // AudioManager is available.
            _audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL,
                    level, AudioManager.FLAG_SHOW_UI);
            return 0;
        }
        return -1;
    }

    private int StartPlayback() {
        try {
            _audioTrack.play();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            return -1;
        }
        // _isPlaying is set only after play() succeeds; an IllegalStateException returns -1 and
        // leaves it unchanged.
        _isPlaying = true;
        return 0;
    }

    private int StopPlayback() {
        _playLock.lock();
        try {
            // Only a playing track is stopped and flushed, but the track is released and nulled
            // either way, so InitPlayback must run again before any further playback.
            if (_audioTrack.getPlayState() ==
                    AudioTrack.PLAYSTATE_PLAYING) {
                try {
                    _audioTrack.stop();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    // If stop throws, this returns -1 with the track still held and _isPlaying
                    // unchanged; the finally block still resets _doPlayInit and unlocks.
                    return -1;
                }
                _audioTrack.flush();
            }
            _audioTrack.release();
            _audioTrack = null;
        } finally {
            _doPlayInit = true;
            _playLock.unlock();
        }

        _isPlaying = false;
        return 0;
    }

    /**
     * Chooses between the two write paths in PlayAudio.
     */
    public static boolean runningOnLollipopOrHigher() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    @TargetApi(21)
    private int writeOnLollipop(AudioTrack audioTrack,
                                 ByteBuffer byteBuffer,
                                 int sizeInBytes) {
        return audioTrack.write(byteBuffer, sizeInBytes, AudioTrack.WRITE_BLOCKING);
    }

    private int writePreLollipop(AudioTrack audioTrack,
                                  ByteBuffer byteBuffer,
                                  int sizeInBytes) {
        return audioTrack.write(byteBuffer.array(), byteBuffer.arrayOffset(),
                sizeInBytes);
    }

}
