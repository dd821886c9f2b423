/*
 * Declares an empty final class with no fields or methods.
 */
package com.dornezo.device;

public final class DeviceHelper {

}
