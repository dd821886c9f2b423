package com.duowan.ark.gl.core;

/**
 * description : KGLObject的抽象类
 */
public abstract class KGLAbsGLObject extends KGLAbsReference implements KGLIGLObject {

}
