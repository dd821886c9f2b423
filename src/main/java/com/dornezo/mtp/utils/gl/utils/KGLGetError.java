/*
 * Declares an empty final class with no members.
 */
package com.dornezo.mtp.utils.gl.utils;

public final class KGLGetError {
}
