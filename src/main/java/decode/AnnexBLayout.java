/*
 * Fieldless NalLayout variant, shared through one static instance.
 */
package decode;

public final class AnnexBLayout implements NalLayout {
    public static final AnnexBLayout instance = new AnnexBLayout();
}
