/*
 * Receives decoder callbacks for one player. Size changes update the player first and then reach
 * the SDK's decode observer. Decode actions become either a key-frame request or a lag report, and
 * errors pass straight to the observer. The observer is fetched again from the SDK instance on
 * every callback, so a missing observer just drops the notification.
 */
package decode;

import android.media.MediaFormat;

import com.selranor.decode.api.IDecodeListener;
import com.selranor.decode.api.statistics.ExceptionLogger;
import com.selranor.sdk.LJSDK;
import com.selranor.sdk.api.IDecodeObserver;
import com.selranor.transfer.api.IMediaEvent;
import com.selranor.transfer.api.TransferHelper;
import com.selranor.transfer.upload.api.DefaultEvent;

/**
 * Bridges decoder callbacks to the player's media event channel and SDK-level observers.
 */
public final class DecodeEventListener implements IDecodeListener {
    public final HardDecodePlayer player;

    public DecodeEventListener(HardDecodePlayer player) {
        this.player = player;
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
        player.updateRemoteVideoSize(width, height);
        IDecodeObserver observer = LJSDK.instance().getDecodeObserver();
        if (observer != null) {
            try {
                // An exception from the observer is logged here so it does not propagate back into
                // the decoder's callback.
                observer.onDecodedOutputSizeChanged(width, height);
            } catch (Exception e) {
                ExceptionLogger.logException(e, new StringBuilder("onDecodedOutputSizeChanged failed: "),
                        "decode/LJHardDecodePlayer");
            }
        }
    }

    @Override
    public void onDecodeAction(int need, String reason) {
        // need 1 asks for a key frame: it goes over the media event channel with the observer
        // fallback attached as a runnable, or runs that fallback directly when there is no
        // channel. need 2 reports lag, and any other value is ignored.
        if (need == 1) {
            IMediaEvent me = HardDecodePlayer.getMediaEvent(player);
            if (me != null) {
                DefaultEvent event = new DefaultEvent();
                // 2001: request an I-frame through the media event channel
                me.sendMediaEvent(
                    2001,
                    TransferHelper.createPushMinEventData(event),
                    (Runnable) () -> HardDecodePlayer.requestIFrameFallback(reason));
            } else {
                HardDecodePlayer.requestIFrameFallback(reason);
            }
        } else if (need == 2) {
            IDecodeObserver observer = LJSDK.instance().getDecodeObserver();
            if (observer != null) {
                observer.onDecodeLag(reason);
            }
        }
    }

    @Override
    public void onDecodeError(int errorCode) {
        IDecodeObserver observer = LJSDK.instance().getDecodeObserver();
        if (observer != null) {
            observer.onDecodeError(errorCode);
        }
    }

    @Override
    public void onVideoFormatChanged(MediaFormat mediaFormat) {}
}
