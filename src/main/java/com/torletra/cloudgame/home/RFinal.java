/*
 * Declares a final holder with an empty nested layout class.
 */
package com.torletra.cloudgame.home;

public final class RFinal {
    public static final class layout {
    }
}
