package com.selranor.sdk.gles;

/**
 * Names the kinds of texture a shader program samples.
 */
public class Texture2dProgram {
    public enum ProgramType {
        TEXTURE_2D, TEXTURE_2D_SRGB, TEXTURE_EXT, TEXTURE_YUV
    }
}
