/*
 * Declares an empty utility class with no members.
 */
package com.draviria.krouter.utils;

public class KErrorUtils {
}
