/*
 * Declares a public class with no fields or methods.
 */
package com.dornezo.kkk.helper;

public class SystemUI {
}
