/*
 * Scaling modes, each carrying an int code equal to its position in the declaration.
 */
package com.selranor.sdk.api.video;

public enum ScaleMode {
    AspectFit(0),
    FillParent(1),
    ClipToBounds(2),
    ClipToBounds2(3),
    ClipToBounds3_16X9(4),
    ClipToBounds4_4X3(5);

    public final int value;

    private ScaleMode(int value) {
        this.value = value;
    }
}
