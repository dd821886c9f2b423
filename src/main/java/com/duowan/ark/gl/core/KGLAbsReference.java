package com.duowan.ark.gl.core;

/**
 * description : 引用的抽象基类
 */
public abstract class KGLAbsReference {

}
