/*
 * Declares an empty public class with no fields or methods.
 */
package com.dornezo.mtp.utils;

public class DeviceHelper {

}
