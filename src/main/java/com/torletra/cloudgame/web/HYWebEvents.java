/*
 * Holds event types for web pages; Close is an empty marker event.
 */
package com.torletra.cloudgame.web;

public class HYWebEvents {
    public static final class Close {
    }

}
