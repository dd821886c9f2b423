package com.duowan.ark.gl.buffer;

import com.duowan.ark.gl.core.KGLAbsGLObject;

/**
 * 封装了 GLES 提供的 framebuffer, renderbuffer 和 buffer
 */
public abstract class KGLAbsBufferObject extends KGLAbsGLObject {
}
