package com.duowan.ark.gl.buffer;

/**
 * 封装GLES中的帧缓冲区
 */
public final class KGLFrameBufferObject extends KGLAbsBufferObject {
}
