package com.duowan.ark.gl.core;

/**
 * description : GL对象的接口
 */
public interface KGLIGLObject {
}
