/*
 * Callback given the texture id and timestamp of a texture frame.
 */
package com.selranor.sdk.api.video;

public interface TextureRelease {
    void onTextureRelease(int text, long timestamp);
}
