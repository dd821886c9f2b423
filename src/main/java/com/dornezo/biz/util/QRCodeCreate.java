/*
 * Declares an empty utility class with no fields or methods.
 */
package com.dornezo.biz.util;

public class QRCodeCreate {
}
