/*
 * Declares an empty class with no members or behaviour.
 */
package com.torletra.cloudgame.home.host;

public class Util {
}
