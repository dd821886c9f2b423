/*
 * Forwards a decoded video size to the app's error listener after logging it; sizes with a zero or
 * negative side, or no listener set, are dropped.
 */
package decode;

import com.selranor.sdk.api.log.JLog;

public final class InfoListener {
    public final HardDecoder decoder;

    public InfoListener(HardDecoder decoder) {
        this.decoder = decoder;
    }

    public final void notifyVideoSize(int w, int h) {
        if (w <= 0 || h <= 0 || decoder.errorListener == null)
            return;
        JLog.info("decodeLJHardDecoder", "onOutputVideoSize " + w + "x" + h);
        decoder.errorListener.onVideoSizeChanged(w, h);
    }
}
