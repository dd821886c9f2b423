/*
 * Holds a reference to a HardDecoder and has no behaviour.
 */
package decode;

public final class ForceIFrameHolder {
    public final HardDecoder decoder;

    public ForceIFrameHolder(HardDecoder decoder) {
        this.decoder = decoder;
    }
}
