/*
 * NalLayout variant carrying one int value fixed at construction.
 */
package decode;

public final class LengthPrefixedLayout implements NalLayout {
    public final int value;

    public LengthPrefixedLayout(int v) {
        this.value = v;
    }
}
