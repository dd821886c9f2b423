/*
 * Declares a public class with no fields or methods.
 */
package com.dornezo.kkk.common;

public class RomPreference {
}
