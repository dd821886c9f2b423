/*
 * Declares an empty class with no fields or methods.
 */
package com.dornezo.mtp.utils.gl.tools;

public class Camera {
}
