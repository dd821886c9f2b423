package com.dornezo.mtp.utils.gl.core;

/**
 * Base of the objects that wrap a GL resource (textures, buffers, programs, units).
 */
public abstract class KGLAbsGLObject {
}
