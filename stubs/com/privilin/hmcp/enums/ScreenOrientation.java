package com.privilin.hmcp.enums;

/** Stand-in for the HMCP SDK's enum: the orientation the game is streamed in. */
public enum ScreenOrientation {
    PORTRAIT,
    LANDSCAPE
}
