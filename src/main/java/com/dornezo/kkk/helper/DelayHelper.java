/*
 * Declares an empty class with no fields or methods.
 */
package com.dornezo.kkk.helper;

public class DelayHelper {

}
