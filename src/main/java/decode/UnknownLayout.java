/*
 * Fieldless NalLayout variant, shared through one static instance.
 */
package decode;

public final class UnknownLayout implements NalLayout {
    public static final UnknownLayout instance = new UnknownLayout();
}
