/*
 * Logs a decoder fault with its codec diagnostics and, only for the active instance, passes
 * RECREATE faults on to the app's error listener. Ownership comes from comparing the reporting
 * instance with HardDecoder's current decoder and its pending-release decoder. Callbacks from any
 * other instance are logged but never acted on.
 */
package decode;

import android.media.MediaCodec;

import com.selranor.sdk.api.log.JLog;

import java.util.Locale;

public final class DecodeCallback {
    public final HardDecoder decoder;

    public DecodeCallback(HardDecoder decoder) {
        this.decoder = decoder;
    }

    public final void reportDecodeError(HardwareDecoder instance, MediaCodec.CodecException codecException,
                                   Exception exception, DecodeFaultAction action, String reason) {
        // Stays "null" when the fault came only as a plain Exception with no CodecException.
        String codecInfo = "null";
        if (codecException != null) {
            codecInfo = "code=" + codecException.getErrorCode()
                    + " recoverable=" + codecException.isRecoverable()
                    + " transient=" + codecException.isTransient()
                    + " diag=" + codecException.getDiagnosticInfo()
                    + " msg=" + codecException.getMessage();
        }
        HardwareDecoder activeInstance = decoder.decoder;
        HardwareDecoder releasingInstance = decoder.pendingRelease;
        String ownership;
        // A null instance counts as "current" when the active decoder is null too; the instance !=
        // null guard stops a null from matching a null pendingRelease.
        if (instance == activeInstance) {
            ownership = "current";
        } else if (instance != null && instance == releasingInstance) {
            ownership = "releasing";
        } else {
            ownership = "destroyed";
        }

        JLog.error("decodeLJHardDecoder", "HardwareDecode onDecodeError instance="
                + ownership + " action=" + action
                + " reason=" + reason
                + " err=" + HardDecoder.instanceId(instance)
                + " cur=" + HardDecoder.instanceId(activeInstance)
                + " releasingId=" + HardDecoder.instanceId(releasingInstance)
                + " codec=" + codecInfo
                + " cause=" + (exception != null
                ? exception.getClass().getSimpleName() + ":" + exception.getMessage()
                : "null")
                + " activeMime=" + decoder.activeMime);

        if (!"current".equals(ownership)) {
            // this is a callback from destroyed or releasing instance, ignore
            return;
        }
        // Any action other than RECREATE is only logged.
        if (action == DecodeFaultAction.RECREATE) {
            if (decoder.errorListener != null) {
                // Reports 200 when the active mime contains "hevc" in any case, e.g. "video/hevc";
                // any other mime, or a null one, gives 0.
                int code = (decoder.activeMime != null && decoder.activeMime.toLowerCase(Locale.US).contains("hevc")) ? 200 : 0;
                JLog.warn("decodeLJHardDecoder", "HardwareDecode onDecodeError notify App code="
                        + code + " reason=" + reason);
                decoder.errorListener.onDecodeError(code);
            }
        }
    }
}
