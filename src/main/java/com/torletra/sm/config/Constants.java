/*
 * Declares an empty Constants class with no fields or methods.
 */
package com.torletra.sm.config;

public class Constants {
}
