/*
 * Three actions for a decode fault: ignore it, force an I-frame, or recreate.
 */
package decode;

public enum DecodeFaultAction {
    IGNORE,
    FORCE_IFRAME,
    RECREATE
}
