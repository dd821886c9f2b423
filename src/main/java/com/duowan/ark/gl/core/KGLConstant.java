/*
 * Declares an empty final class with no members or behavior.
 */
package com.duowan.ark.gl.core;

public final class KGLConstant {

}
