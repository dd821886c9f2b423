/*
 * Bridges the transfer layer's audio callbacks to an app-supplied frame observer. Capture and
 * render data are wrapped in AudioFrame objects for frameObserver, and volume levels go to every
 * event handler of the engine held by volumeListener. The constructor sends an audio-enable event
 * with code 105 through the TransferMgr, and enableAudioVolumeIndication sends the reporting
 * settings with code 1004. Capture reuses one lazily created recordFrame, and playback reuses
 * playbackFrame plus a direct buffer, so each callback overwrites the previous frame's fields.
 */
package mediasource;

import com.selranor.sdk.LJSDK;
import com.selranor.sdk.api.audio.AudioFrame;
import com.selranor.sdk.api.audio.AudioParams;
import com.selranor.sdk.api.audio.IAudioFrameObserver;
import com.selranor.sdk.api.log.JLog;
import com.selranor.transfer.api.DataBuffer;
import com.selranor.transfer.api.IAudioProcessor;
import com.selranor.transfer.api.IRtcEngineEventHandler;
import com.selranor.transfer.api.TransferHelper;
import com.selranor.transfer.event.audio.AudioEnableEvent;
import com.selranor.transfer.event.audio.AudioVolumeIndicationEvent;
import com.selranor.transfer.push.TransferMgr;

import app.rtc.engine.VolumeInfoHolder;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

public final class AudioSender implements IAudioProcessor {

    public final TransferMgr transferMgr;
    public final AtomicBoolean enabled = new AtomicBoolean(true);
    /**
     * While null, capture callbacks return 0 and render callbacks return before touching the
     * buffer.
     */
    public IAudioFrameObserver frameObserver;
    public AudioVolumeConfig volumeParams;
    /**
     * Direct buffer reused across render callbacks; it is reallocated only when the incoming data
     * length differs from bufferLength.
     */
    public ByteBuffer playbackBuffer;
    public int bufferLength = 0;
    /**
     * Supplies both the shared volumeInfo object and the engine whose handlers are notified; null
     * turns volume forwarding off.
     */
    public VolumeInfoHolder volumeListener;
    public AudioFrame recordFrame;
    public final AudioFrame playbackFrame = new AudioFrame();


    public AudioSender(TransferMgr mediaTransferMgr) {
        this.transferMgr = mediaTransferMgr;

        AudioEnableEvent audioEnableEvent = new AudioEnableEvent();
        audioEnableEvent.evtType = 105;
        transferMgr.sendMediaEvent(
                105,
                TransferHelper.createPushEventData(audioEnableEvent),
                LJSDK.instance().getAppContext()
        );
    }

    public void enableAudioVolumeIndication(int interval, int smooth, boolean reportVad) {
        // The config is stored even when transferMgr is null; only the event send is skipped then.
        this.volumeParams = new AudioVolumeConfig(interval, smooth, reportVad);

        if (transferMgr != null) {
            AudioVolumeIndicationEvent event = new AudioVolumeIndicationEvent();
            event.interval = this.volumeParams.interval;
            event.smooth = this.volumeParams.smooth;
            event.reportVad = this.volumeParams.reportVad;
            transferMgr.sendMediaEvent(
                    1004,
                    TransferHelper.createPushEventData(event),
                    null
            );
        }
    }

    @Override
    public void onAudioVolume(int i, int volume) {
        VolumeInfoHolder holder = volumeListener;
        if (holder != null) {
            // One volumeInfo object is updated and passed to each handler, so a handler that keeps
            // the reference sees later values; the first int argument is not used.
            for (IRtcEngineEventHandler handler : holder.engine.eventHandlers) {
                holder.volumeInfo.volume = volume;
                handler.onAudioVolumeIndication(holder.volumeInfo);
            }
        }
    }

    @Override
    public int onCaptureAudioDataCallBack(DataBuffer buffer, int sampleFormat, int channels, int bitsPerSample, int samplesPerSec, int length) {
        if (frameObserver == null) {
            return 0;
        }
        if (recordFrame == null) {
            recordFrame = new AudioFrame();
        }
        recordFrame.samples = buffer.mFrameBuffer;
        recordFrame.bytes = buffer.getBufferData(length);
        recordFrame.channels = channels;
        recordFrame.samplesPerSec = samplesPerSec;
        // Assumes 16-bit samples: e.g. 1920 bytes stereo gives 960 values, 480 per channel.
        recordFrame.numOfSamples = (length / 2) / channels;
        recordFrame.bytesPerSample = channels * 2;
        recordFrame.length = length;
        // The result is a flag set: 1 when onRecordFrame returned true, plus 2 for read-only or 4
        // for read-write mode. E.g. true in read-write mode gives 5, and false in read-only mode
        // gives 2. Null params return just the first flag, and any other mode returns 0 even if
        // the observer accepted the frame.
        int i = frameObserver.onRecordFrame(recordFrame) ? 1 : 0;
        AudioParams localRecordParams = frameObserver.getRecordAudioParams();
        if (localRecordParams == null) {
            return i;
        }
        if (localRecordParams.mode == AudioParams.RAW_AUDIO_FRAME_OP_MODE_READ_ONLY) {
            return i | 2;
        } else if (localRecordParams.mode == AudioParams.RAW_AUDIO_FRAME_OP_MODE_READ_WRITE) {
            return i | 4;
        } else {
            return 0;
        }
    }

    @Override 
    public void onCaptureError(int i) {
        JLog.error("AudioSender", "onCaptureError " + i);
    }

    @Override 
    public void onEncodeError(int i) {
        JLog.error("AudioSender", "onEncodeError " + i);
    }

    @Override
    public void onRenderAudioDataCallBack(byte[] data, long pts, boolean isLocal, int samplesPerSec, int channels) {
        int length = data.length;
        IAudioFrameObserver observer = frameObserver;
        // Playback frames are delivered only when bit value 2 of the observed position is set: a
        // position of 3 passes, 1 does not.
        if (observer == null || ((observer.getObservedAudioFramePosition() >> 1) & 1) == 0) {
            return;
        }
        // If allocation fails the error is only logged; with no earlier buffer the frame is then
        // dropped by the null check below.
        if (playbackBuffer == null || length != bufferLength) {
            try {
                bufferLength = length;
                playbackBuffer = ByteBuffer.allocateDirect(length);
            } catch (Throwable throwable) {
                JLog.error(this, throwable.getMessage());
            }
        }
        ByteBuffer byteBuffer = playbackBuffer;
        if (byteBuffer != null) {
            ((Buffer) byteBuffer).position(0);
            playbackBuffer.put(data);
            AudioFrame audioFrame = playbackFrame;
            audioFrame.samples = playbackBuffer;
            audioFrame.bytesPerSample = channels * 2;
            // Assumes 16-bit samples: e.g. 3840 bytes in stereo gives 3840 / 4 = 960 samples per
            // channel.
            audioFrame.numOfSamples = length / (channels * 2);
            audioFrame.channels = channels;
            audioFrame.samplesPerSec = samplesPerSec;
            audioFrame.pts = pts;
            frameObserver.onPlaybackFrameBeforeMixing(playbackFrame, 0);
        }
    }

    @Override 
    public void onRenderError(int i) {
        JLog.error("AudioSender", "onRenderError " + i);
    }

}
