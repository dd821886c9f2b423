package decode;

import com.selranor.sdk.api.log.JLog;

/**
 * Applies a stream's codec config on the work thread: a new codec or size rebuilds the decoder,
 * otherwise the parameter sets are fed to the running one.
 */
public final class ConfigureTask implements Runnable {
    public final HardDecoder decoder;
    public final String mime;
    public final int width;
    public final int height;
    public final byte[] csd;

    public ConfigureTask(HardDecoder decoder, String mime, int width, int height, byte[] csd) {
        this.decoder = decoder;
        this.mime = mime;
        this.width = width;
        this.height = height;
        this.csd = csd;
    }

    @Override
    public void run() {
        if (decoder.released) {
            return;
        }
        boolean changed = (mime != null && !mime.equalsIgnoreCase(decoder.activeMime))
                || width != decoder.videoWidth || height != decoder.videoHeight;
        if (mime != null) {
            decoder.mimeType = mime;
        }
        decoder.videoWidth = width;
        decoder.videoHeight = height;
        decoder.csdBuffer = csd;
        if (changed || decoder.decoder == null) {
            JLog.info("decodeLJHardDecoder", "configure " + mime + " " + width + "x" + height);
            decoder.releaseDecoder();
            decoder.tryStartDecoder();
        } else if (csd != null && csd.length > 0) {
            decoder.decoder.inputData(csd, true, false);
        }
    }
}
