package com.guoxiaoxing.phoenix.core.model;

/**
 * Stand-in for the media picker library's media types: which kinds the picker offers and a picked
 * item is.
 */
public final class MimeType {

    private static final int ALL = 0;
    private static final int IMAGE = 1;
    private static final int VIDEO = 2;

    private MimeType() {
    }

    /** Images and videos alike. */
    public static int f() {
        return ALL;
    }

    public static int ofImage() {
        return IMAGE;
    }

    public static int ofVideo() {
        return VIDEO;
    }
}
