/*
 * Declares no methods; AudioRenderJni keeps a field of this type.
 */
package com.selranor.capture.audio;

public interface AudioRenderCallback {
}
