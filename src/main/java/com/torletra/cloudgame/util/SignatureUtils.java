/*
 * Utility class that declares no members and has no behaviour.
 */
package com.torletra.cloudgame.util;

public class SignatureUtils {
}
