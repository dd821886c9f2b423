package decode;

/**
 * Plain holder with no behaviour.
 */
public final class CodecState
{
    /** The MTK vendor low-latency key was accepted. */
    public boolean vdecLowLatency;

    public boolean enabled;

    public String decoderName;
}
