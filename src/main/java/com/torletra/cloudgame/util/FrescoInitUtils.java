/*
 * Empty class with no fields or methods.
 */
package com.torletra.cloudgame.util;

public class FrescoInitUtils {
}
