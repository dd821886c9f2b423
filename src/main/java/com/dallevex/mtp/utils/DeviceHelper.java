/*
 * Declares an empty class with no fields or methods.
 */
package com.dallevex.mtp.utils;

public class DeviceHelper {
}
