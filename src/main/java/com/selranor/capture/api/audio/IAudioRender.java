/*
 * Declares an empty class with no fields or behaviour of its own.
 */
package com.selranor.capture.api.audio;

public class IAudioRender {
}
